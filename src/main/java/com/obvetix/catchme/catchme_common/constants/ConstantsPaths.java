package com.obvetix.catchme.catchme_common.constants;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.bbi.utility.R;

import java.io.File;

public class ConstantsPaths {

	/**
	 * Mutable, process-wide static shared by any caller; it starts at 0 until something assigns
	 * it, and nothing in this class reads or writes it.
	 */
	public static int CURRENT_PAGE;

	/**
	 * Like every getter that calls getResourceRootPath, this ignores the current language. If
	 * defaultLanguagePath holds "xx", the result is "resources/xx/BottomBar/BottomBar.json".
	 */
	public static String getBottomBarBehaviorFile(Context mContext) {
		return getResourceRootPath(mContext) + "/BottomBar/BottomBar.json";
	}

	public static String getHomeScreenBehaviorFile(Context mContext) {
		return getResourceRootPath(mContext) + "/HomeScreen/HomeScreen.json";
	}

	public static String getTocBehaviorFile(Context mContext) {
		return getResourceRootPath(mContext) + "/Toc/Toc.json";
	}

	public static String getFurtherInfoBehaviorFile(Context mContext) {
		return getResourceRootPath(mContext) + "/FurtherInfo/FurtherInfo.json";
	}

	public static String getForgetPasswordBehaviorFile(Context mContext) {
		return getResourceRootPath(mContext) + "/ForgetPassword/ForgetPassword.json";
	}

	public static String getChangePasswordBehaviorFile(Context mContext) {
		return getResourceRootPath(mContext) + "/ChangePassword/ChangePassword.json";
	}

	public static String getConsultationBehaviorFile(Context mContext) {
		return getResourceRootPath(mContext) + "/Consultation/Consultation.json";
	}

	public static String getInfoViewBehaviorFile(Context mContext) {
		return getResourceRootPath(mContext) + "/InfoView/InfoView.json";
	}

	public static String getImprintBehaviorFile(Context mContext) {
		return getResourceRootPath(mContext) + "/Imprint/Imprint.json";
	}

	public static String getSupportBehaviorFile(Context mContext) {
		return getResourceRootPath(mContext) + "/Support/Support.json";
	}

	/**
	 * Credits lives in the Support folder rather than a folder of its own.
	 */
	public static String getCreditsBehaviouralFile(Context mContext) {
		return getResourceRootPath(mContext) + "/Support/Credits.json";
	}

	public static String getHealthConditionBehaviorFile(Context mContext) {
		return getResourceRootPath(mContext) + "/HealthCondition/HealthCondition.json";
	}

	public static String getAfEpisodesBehaviorFile(Context mContext) {
		return getResourceRootPath(mContext) + "/AfEpisodes/AfEpisodes.json";
	}

	/**
	 * The path comes from the current-language root, and mContext is not used. assetsPath becomes
	 * a subfolder, so "a" gives resources/<lang>/Toc/a/TocTreeAF.json; a null becomes the text
	 * "null" through string concatenation.
	 */
	public static String getContentTocTocDataFile(Context mContext, String assetsPath) {
		return getResourceLanguagePath() + "/Toc/" + assetsPath + "/TocTreeAF.json";
	}

	/**
	 * Resolves to exactly the same path as getToolsJsonFile.
	 */
	public static String getToolsTocDataFile(Context mContext) {
		return getResourceRootPath(mContext) + "/InteractiveBrowser/Tools.json";
	}

	public static String getContentViewBehaviorFile(Context mContext) {
		return getResourceRootPath(mContext) + "/ContentView/ContentView.json";
	}

	public static String getSearchBehaviorFile(Context mContext) {
		return getResourceRootPath(mContext) + "/Search/Search.json";
	}

	public static String getMyAfDataBehaviorFile(Context mContext) {
		return getResourceRootPath(mContext) + "/MyAfData/MyAfData.json";
	}

	public static String getMyAfPatientsBehaviorFile(Context mContext) {
		return getResourceRootPath(mContext) + "/AfPatients/AfPatients.json";
	}

	public static String getLoginBehaviorFile(Context mContext) {
		return getResourceRootPath(mContext) + "/Login/Login.json";
	}

	public static String getMyAccountBehaviorFile(Context mContext) {
		return getResourceRootPath(mContext) + "/MyAccount/MyAccount.json";
	}

	public static String getPinAccessBehaviorFile(Context mContext) {
		return getResourceRootPath(mContext) + "/PinAccess/PinAccess.json";
	}

	public static String getRegistrationBehaviorFile(Context mContext) {
		return getResourceRootPath(mContext) + "/Registration/Registration.json";
	}

	public static String getPhase2RegistrationBehaviorFile(Context mContext) {
		return getResourceRootPath(mContext) + "/Phase2Registration/Phase2Registration.json";
	}

	public static String getWebserviceBehaviorFile(Context mContext) {
		return getResourceRootPath(mContext) + "/Webservice/Webservice.json";
	}

	/**
	 * Uses the current-language root, so the search index changes with the selected language while
	 * the Search behaviour file does not.
	 */
	public static String getFullTextSearchFile(Context mContext) {
		return getResourceLanguagePath() + "/Search/gts.json";
	}

	public static String getBookmarkFile(Context mContext) {
		return getResourceRootPath(mContext) + "/Bookmark/Bookmark.json";
	}

	public static String getNoteFile(Context mContext) {
		return getResourceRootPath(mContext) + "/Note/Note.json";
	}

	public static String getUserGuideBehaviorFile(Context mContext) {
		return getResourceRootPath(mContext) + "/UserGuide/UserGuide.json";
	}

	/**
	 * Returns a folder with no trailing slash, so callers must add "/" before an image name.
	 */
	public static String getUserGuideImagesPath(Context mContext) {
		return getResourceRootPath(mContext) + "/UserGuide/Images";
	}

	public static String getPersonalDataBehaviorFile(Context mContext) {
		return getResourceRootPath(mContext) + "/PersonalData/PersonalData.json";
	}

	public static String getPatientRequestBehaviorFile(Context mContext) {
		return getResourceRootPath(mContext) + "/PatientRequest/PatientRequest.json";
	}

	public static String getPatientViewingRequestBehaviorFile(Context mContext) {
		return getResourceRootPath(mContext) + "/PatientViewingRequest/PatientViewingRequest.json";
	}

	public static String getAFTMBehaviorFile(Context mContext) {
		return getResourceRootPath(mContext) + "/AftmNative/AF_treatment.json";
	}

	public static String getInteractiveBrowserBehaviorFile(Context mContext) {
		return getResourceRootPath(mContext) + "/InteractiveBrowser/InteractiveBrowser.json";
	}

	public static String getToolsJsonFile(Context mContext) {
		return getResourceRootPath(mContext) + "/InteractiveBrowser/Tools.json";
	}

	public static String getManagePatientsBehavior(Context mContext) {
		return getResourceRootPath(mContext) + "/ManagePatients/ManagePatients.json";
	}

	public static String getResourceRootPath(Context mContext) {
		return "resources/" + mContext.getResources().getString(R.string.defaultLanguagePath);
	}

	/**
	 * The language is fetched on every call, so a language switch takes effect on the next path
	 * built here without any reset.
	 */
	public static String getResourceLanguagePath() {
		return "resources/" + ConstantsMethods.getCurrentLanguage();
	}

	/**
	 * getIdentifier needs the bare resource name with no extension and searches only the mipmap
	 * type in this app's package. When nothing matches it yields 0, which is logged at info level
	 * and still returned, so callers must check for 0.
	 */
	public static int getImageResourceIdFromName(Context mContext, String name) {
		int resourceId = mContext.getResources().getIdentifier(name, "mipmap", mContext.getPackageName());
		if (resourceId == 0) {
			Log.i("NotFound", "'" + name + "' image not found");
		}
		return resourceId;
	}

	/**
	 * context is unused; the language comes from the static lookup.
	 */
	public static String getContentViewHtmlPath(Context context) {
		return "file:///android_asset/" + getResourceLanguagePath() + "/ContentView/Html";
	}

	public static String getAssetHtmlPath(Context context) {
		return "file:///android_asset/" + getResourceLanguagePath();
	}

	public static String getImprintHtmlPath(Context context) {
		return "file:///android_asset/" + getResourceLanguagePath()
				+ "/Imprint/Html/impressum.html";
	}

	public static String getSupportHtmlPath(Context context) {
		return "file:///android_asset/" + getResourceLanguagePath()
				+ "/Support/Html/support.html";
	}

	public static String getCreditHTMLPath(Context context) {
		return "file:///android_asset/" + getResourceLanguagePath()
				+ "/Support/Html/specialthanks.html";
	}

	/**
	 * Only builds a File object and creates nothing on disk; it points at a child named "files"
	 * inside getFilesDir, so the path ends in .../files/files.
	 */
	public static File getTempPdfPath(Context context) {
		return new File(context.getFilesDir(), "files");
	}

	/**
	 * Built from the default-language root, so it names the same impressum.html as
	 * getImprintHtmlPath only when the current language equals the default folder.
	 */
	public static String getSponsorHtmlPath(Context context) {
		return "file:///android_asset/" + getResourceRootPath(context)
				+ "/Imprint/Html/impressum.html";
	}

	/**
	 * The language is passed in but the folder comes from the default root; a key "fr" gives
	 * .../Abbreviations/Abbreviations_fr.json.
	 */
	public static String getAbbrFilePath(Context context, String languageKey) {
		return getResourceRootPath(context) + "/Abbreviations/Abbreviations_" + languageKey + ".json";
	}

	public static String getSplashImagePath(Context context) {
		// Orientation is read at call time. Only ORIENTATION_LANDSCAPE gets "-land.png"; portrait
		// and undefined both fall back to ".png".
		String orientation = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? "-land.png" : ".png";
		return getResourceRootPath(context) + "/Splash/default" + orientation;
	}

	public static String getScoreBehaviorFile(Context mContext) {
		return getResourceRootPath(mContext) + "/Score/SymptomScore.json";
	}

	public static String getStrokeScoreBehaviorFile(Context mContext) {
		return getResourceRootPath(mContext) + "/Score/StrokeRiskScore.json";
	}

	public static String getMedicationsBehaviorFile(Context mContext) {
		return getResourceRootPath(mContext) + "/Medications/MedicationsBehv.json";
	}

	public static String getHealthTodayBehaviorFile(Context mContext) {
		return getResourceRootPath(mContext) + "/HealthToday/HealthToday.json";
	}

	public static String getGraphBehaviorFile(Context mContext) {
		// The graph behaviour shares the AfEpisodes folder with getAfEpisodesBehaviorFile.
		return getResourceRootPath(mContext) + "/AfEpisodes/GraphView.json";
	}

	public static String getAfSummaryBehaviorFile(Context mContext) {
		return getResourceRootPath(mContext) + "/AfSummary/AfSummaryList.json";
	}

	/**
	 * This file and the two below sit in the AftmNative folder beside AF_treatment.json from
	 * getAFTMBehaviorFile.
	 */
	public static String getAFTMMedications(Context mContext) {
		return getResourceRootPath(mContext) + "/AftmNative/aftm_medications.json";
	}

	public static String getRhythmResultFilePath(Context mContext) {
		return getResourceRootPath(mContext) + "/AftmNative/RhythmControl.json";
	}

	public static String getStrokeResultFilePath(Context mContext) {
		return getResourceRootPath(mContext) + "/AftmNative/ChoiceOfAnticoagulant.json";
	}

	public static String getPasswordAccessBehaviorFile(Context mContext) {
		return getResourceRootPath(mContext) + "/PasswordAccess/PasswordAccess.json";
	}
}
