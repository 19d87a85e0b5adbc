/*
 * Turns navigation requests into screens for the patient app. A Target carries a view id plus
 * string extras, and a HistoryPiece carries a saved view id and its state. Each loadView overload
 * switches on that id and calls a private loader, which builds the matching fragment and passes it
 * to the inherited loadNextFragment with the id as its tag. Because the tag equals the id,
 * findFragmentByTagName can later find the same screen, and both loadView overloads use this to
 * re-add an existing fragment when the caller asks for it. A few ids start an action instead of a
 * screen, such as composing an email, opening a link, rating or showing a dialog. Every loader
 * reads the shared static noAnimation flag at call time, so callers set it before calling
 * loadView.
 */
package com.obvetix.catchme_patient.fragment_ope;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.bbi.utility.utils.history.HistoryPiece;
import com.bbi.utility.utils.viewBehavior.Target;
import com.obvetix.catchme.catchme_common.af_patients.AfPatientsFragment;
import com.obvetix.catchme.catchme_common.bottombar.BottomBarFragment;
import com.obvetix.catchme.catchme_common.constants.ConstantsMethods;
import com.obvetix.catchme.catchme_common.content_view.ContentView;
import com.obvetix.catchme.catchme_common.credits.credits.CreditFragment;
import com.obvetix.catchme.catchme_common.imprint.ImprintFragment;
import com.obvetix.catchme.catchme_common.infoscreen.InfoScreenFragment;
import com.obvetix.catchme.catchme_common.interactive_tools_browser.InteractiveBrowserFragment;
import com.obvetix.catchme.catchme_common.my_af_data.AfDataPresenter;
import com.obvetix.catchme.catchme_common.my_af_data.af_episodes.AfEpisodeListFragment;
import com.obvetix.catchme.catchme_common.my_af_data.af_episodes.AfEpisodesFragment;
import com.obvetix.catchme.catchme_common.my_af_data.af_episodes.graph.DisplayGraphFragment;
import com.obvetix.catchme.catchme_common.my_af_data.consultations.ConsultationFragment;
import com.obvetix.catchme.catchme_common.my_af_data.further_info.FurtherInfoFragment;
import com.obvetix.catchme.catchme_common.my_af_data.health_condition.HealthConditionFragment;
import com.obvetix.catchme.catchme_common.my_af_data.medications.MedicationFragment;
import com.obvetix.catchme.catchme_common.my_af_data.medications.MedicationListFragment;
import com.obvetix.catchme.catchme_common.my_af_data.my_health_today.MyHealthTodayFragment;
import com.obvetix.catchme.catchme_common.my_af_data.personaldata.PersonalDataFragment;
import com.obvetix.catchme.catchme_common.my_af_data.scores.ScoreFragment;
import com.obvetix.catchme.catchme_common.my_af_data.scores.ScoreListFragment;
import com.obvetix.catchme.catchme_common.notes_bookmarks.NotesBookmarksFragment;
import com.obvetix.catchme.catchme_common.request_management.InvitationFragment;
import com.obvetix.catchme.catchme_common.search.SearchFragment;
import com.obvetix.catchme.catchme_common.support.SupportFragment;
import com.obvetix.catchme.catchme_common.toc.TocFragment;
import com.obvetix.catchme.catchme_common.user_account.change_password.ChangePasswordFragment;
import com.obvetix.catchme.catchme_common.user_account.forget_password.ForgetPasswordFragment;
import com.obvetix.catchme.catchme_common.user_account.login.LoginFragment;
import com.obvetix.catchme.catchme_common.user_account.my_account.MyAccountFragment;
import com.obvetix.catchme.catchme_common.user_account.registration.Phase2RegistrationFragment;
import com.obvetix.catchme.catchme_common.user_account.registration.RegistrationFragment;
import com.obvetix.catchme.catchme_common.user_guide.UserGuideFragment;
import com.obvetix.catchme_patient.R;
import com.obvetix.catchme_patient.homescreen.HomeScreenFragment;
import com.obvetix.catchme_patient.my_af_data.MyAfDataFragment;

/**
 * Inheriting from the common loader lets calls here use loadNextFragment either bare or as
 * FragmentLoader.loadNextFragment. This class declares no method of that name, so both forms reach
 * the same inherited static method.
 */
public class FragmentLoader extends com.obvetix.catchme.catchme_common.fragment.FragmentLoader {

    /**
     * Shared, mutable switch that is passed as the last argument of every loadNextFragment call in
     * this class. It is read each time a loader runs, so a value set by one caller stays in force
     * for all later navigation until someone changes it. It starts as false.
     */
    public static boolean noAnimation = false;

    /**
     * Builds a new home screen and shows it under the HOME_VIEW tag. That is the same string
     * loadView switches on, so findFragmentByTagName can locate this screen later.
     */
    private static void loadHomeScreen(AppCompatActivity activity)
    {
        Fragment fragment = HomeScreenFragment.newInstance();
        loadNextFragment(fragment,activity,"HOME_VIEW",noAnimation);
    }

    /**
     * patientEmail is forwarded unchanged. When the target has no extras, loadView passes an empty
     * string here rather than null.
     */
    private static void loadLoginView(AppCompatActivity activity,String patientEmail)
    {
        Fragment fragment = LoginFragment.newInstance(patientEmail);
        loadNextFragment(fragment,activity,"USER_LOGIN",noAnimation);
    }

    /**
     * The first factory argument is fixed at 1. Email and password are both null when the target
     * carried fewer than two extras.
     */
    private static void loadRegistrationView(AppCompatActivity activity,String patientEmail, String patientPassword)
    {
        Fragment fragment = RegistrationFragment.newInstance(1,patientEmail,patientPassword);
        loadNextFragment(fragment,activity,"USER_REGISTRATION",noAnimation);
    }

    /**
     * The email comes straight from the target's first extra. loadView does not check this case
     * for a missing or empty extras array.
     */
    private static void loadRegistrationPhase2View(AppCompatActivity activity, String patientEmail)
    {
        Fragment fragment = Phase2RegistrationFragment.newInstance(patientEmail);
        loadNextFragment(fragment,activity,"USER_REGISTRATION_PHASE2",noAnimation);
    }


    /**
     * The second factory argument is always this app's guidelineName string resource, and the
     * third is fixed at 2. Only the link, the fromToc flag and the section id change from call to
     * call.
     */
    private static void loadContentView(AppCompatActivity activity, String hyperLinkUrl, boolean fromToc, String tocSectionHeaderId)
    {
        Fragment fragment = ContentView.newInstance(hyperLinkUrl,activity.getString(R.string.guidelineName),2,fromToc,tocSectionHeaderId);
        loadNextFragment(fragment,activity,"CONTENT_VIEW",noAnimation);
    }

    private static void loadSearch(AppCompatActivity activity)
    {
        Fragment fragment = SearchFragment.newInstance();
        loadNextFragment(fragment,activity,"SEARCH_VIEW",noAnimation);
    }

    /**
     * page is the target's first extra parsed as an integer, or 1 when the target's extra string
     * is empty.
     */
    private static void loadTocView(AppCompatActivity activity,int page)
    {
        Fragment fragment = TocFragment.newInstance(page);
        loadNextFragment(fragment,activity,"TOC_VIEW",noAnimation);
    }

    private static void loadContentTocView(AppCompatActivity activity)
    {
        Fragment fragment = TocFragment.newContentTocInstance();
        loadNextFragment(fragment,activity,"TOC_VIEW",noAnimation);
    }


    /**
     * Notes and bookmarks both come from NotesBookmarksFragment with argument 0. The two loaders
     * differ only in the factory method and the tag.
     */
    private static void loadNoteView(AppCompatActivity activity)
    {
        Fragment fragment = NotesBookmarksFragment.newInstanceForNote(0);
        loadNextFragment(fragment,activity,"NOTE_VIEW",noAnimation);
    }


    private static void loadBookmarkView(AppCompatActivity activity)
    {
        Fragment fragment = NotesBookmarksFragment.newInstanceForBookmark(0);
        loadNextFragment(fragment,activity,"BOOKMARK_VIEW",noAnimation);
    }

    /**
     * Unlike the other loaders, this one does not go through loadNextFragment. It replaces
     * whatever sits in the layoutBottom container under the BOTTOM_BAR tag, so noAnimation has no
     * effect here. commitAllowingStateLoss lets the commit run even after the activity saved its
     * state, at the cost that the change can be lost if that state is restored.
     */
    public static void loadBottomBar(AppCompatActivity activity)
    {
        Fragment bottomBarFragment = BottomBarFragment.newInstance();
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.layoutBottom,bottomBarFragment,"BOTTOM_BAR").commitAllowingStateLoss();
    }

    private static void loadMyAccountView(AppCompatActivity activity)
    {
        Fragment fragment = MyAccountFragment.newInstance();
        loadNextFragment(fragment,activity,"MY_ACCOUNT",noAnimation);
    }

    /**
     * patientIndex is parsed from the target's extra string by loadView. This method itself does
     * no range check on it.
     */
    private static void loadHealthConditionView(AppCompatActivity activity, int patientIndex)
    {
        Fragment fragment = HealthConditionFragment.newInstance(patientIndex);
        loadNextFragment(fragment,activity,"MY_HEALTH_CONDITION",noAnimation);
    }

    /**
     * Passes 1 as the first factory argument. The history variant of this loader passes 2 instead.
     */
    private static void loadPersonalData(AppCompatActivity activity,int patientIndex)
    {
        Fragment fragment = PersonalDataFragment.newInstance(1,patientIndex);
        loadNextFragment(fragment,activity,"PERSONAL_DATA_VIEW",noAnimation);
    }

    private static void loadMyAfDataView(AppCompatActivity activity)
    {
        Fragment fragment = MyAfDataFragment.newInstance();
        loadNextFragment(fragment,activity,"MY_AF_DATA_VIEW",noAnimation);
    }

    private static void loadMyFurtherInfoView(AppCompatActivity activity, int patientIndex)
    {
        Fragment fragment = FurtherInfoFragment.newInstance(patientIndex);
        loadNextFragment(fragment,activity,"MY_FURTHER_INFO",noAnimation);
    }

    private static void loadInfoScreenInfoView(AppCompatActivity activity)
    {
        Fragment fragment = InfoScreenFragment.newInstance();
        loadNextFragment(fragment,activity,"INFO_SCREEN_VIEW",noAnimation);
    }

    private static void loadImprintInfoView(AppCompatActivity activity)
    {
        Fragment fragment = ImprintFragment.newInstance();
        loadNextFragment(fragment,activity,"IMPRINT_VIEW",noAnimation);
    }

    /**
     * segue is the target's raw extra string, handed to the fragment factory unchanged.
     */
    private static void loadSupportInfoView(AppCompatActivity activity, String segue)
    {
        Fragment fragment = SupportFragment.newInstance(segue);
        loadNextFragment(fragment,activity,"SUPPORT_VIEW",noAnimation);
    }

    private static void loadCreditInfoView(AppCompatActivity activity, String segue)
    {
        Fragment fragment = CreditFragment.newInstance(segue);
        loadNextFragment(fragment,activity,"CREDITS",noAnimation);
    }

    /**
     * index is the first extra of the target parsed as an integer.
     */
    private static void loadConsultationView(AppCompatActivity activity, int index)
    {
        Fragment fragment = ConsultationFragment.newInstance(index);
        loadNextFragment(fragment,activity,"CONSULTATION",noAnimation);
    }


    /**
     * Produces a display name for the device from the platform build constants. If the model
     * already begins with the manufacturer, only the capitalized model is returned, which keeps
     * the manufacturer from appearing twice. Example: manufacturer "maker" with model "Z5" gives
     * "Maker Z5", while model "maker Z5" gives "Maker Z5".
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // startsWith compares case-sensitively. For example, manufacturer "Maker" with model
        // "maker Z5" does not match and gives "Maker maker Z5".
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    /**
     * Upper-cases the first letter of each whitespace-separated word and leaves every other
     * character as it is; no letter is lower-cased. Null or empty input is returned unchanged,
     * because TextUtils.isEmpty covers both.
     */
    private static String capitalize(String s) {
        if (TextUtils.isEmpty(s)) {
            return s;
        }
        char[] arr = s.toCharArray();
        boolean capitalizeNext = true;
        StringBuilder phrase = new StringBuilder();
        for (char c : arr) {
            // capitalizeNext stays true across leading non-letters, so the first letter of a word
            // is raised even after digits or symbols. Trace for "3d printer": '3' is appended and
            // the flag stays true, 'd' becomes 'D' and clears the flag, the space sets it again,
            // and 'p' becomes 'P', giving "3D Printer".
            if (capitalizeNext && Character.isLetter(c)) {
                phrase.append(Character.toUpperCase(c));
                capitalizeNext = false;
                continue;
            } else if (Character.isWhitespace(c)) {
                capitalizeNext = true;
            }
            phrase.append(c);
        }
        return phrase.toString();
    }

    /**
     * Composes a feedback email. The body holds the app's feedback text followed by the OS
     * release, the app version name and the device name. The recipient, subject and body text come
     * from string resources, and sendEmail does the actual sending.
     */
    private static void sendFeedback(AppCompatActivity activity)
    {
        // If the package lookup below fails, the version stays an empty string, so the email is
        // still built, just without a version value.
        String versionName ="";
        try {
            PackageInfo pInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            versionName = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        String osVersion = String.valueOf(android.os.Build.VERSION.RELEASE);
        String device = android.os.Build.DEVICE;


        // The parts are joined with no separators beyond those written here. The newline sits
        // between the App-Version label and its value, and Device Type follows the version on the
        // same line.
        String mainBody = activity.getString(R.string.feedbackMainBody) +  "Software Version of the device: " + osVersion + "\n" +
                "    App-Version: " +"\n"+versionName+ "    Device Type: "+ getDeviceName();

        // Only the recipient, subject and body are supplied. The third and last arguments are
        // passed as null.
        ConstantsMethods.sendEmail(activity,activity.getString(R.string.feedbackEmailAddress),null,
                activity.getString(R.string.feedbackMyAf), mainBody,null);
    }

    /**
     * Opens the recommendation email. No recipient is given here; only the subject and body
     * resources are passed to sendEmail.
     */
    private static void tellAFriend(AppCompatActivity activity)
    {
        ConstantsMethods.sendEmail(activity,null,null,
                activity.getString(R.string.recommendMyAfAndroid), activity.getString(R.string.recommendationMainBody),null);
    }

    /**
     * Shown as a dialog through show() with the FORGET_PASSWORD tag, not through loadNextFragment,
     * so noAnimation does not apply. The same holds for the change-password dialog below.
     */
    private static void loadForgetPasswordView(AppCompatActivity activity, String email)
    {
        ForgetPasswordFragment.newInstance(email).show(activity.getSupportFragmentManager(),"FORGET_PASSWORD");
    }

    private static void loadChangePasswordView(AppCompatActivity activity, String email)
    {
        ChangePasswordFragment.newInstance(email).show(activity.getSupportFragmentManager(),"CHANGE_PASSWORD");
    }

    /**
     * episodeIndex is parsed from the target's second extra, and patientEmail is the first extra.
     */
    private static void loadAfEpisodes(AppCompatActivity activity, String patientEmail,int episodeIndex)
    {
        Fragment fragment = AfEpisodesFragment.newInstance(patientEmail,episodeIndex);
        FragmentLoader.loadNextFragment(fragment,activity,"AF_EPISODES_VIEW",noAnimation);
    }

    private static void loadAfEpisodesList(AppCompatActivity activity,int targetMode)
    {
        Fragment fragment = AfEpisodeListFragment.newInstance(targetMode);
        FragmentLoader.loadNextFragment(fragment,activity,"AF_EPISODES_LIST",noAnimation);
    }

    /**
     * The mEHRA loaders pass 1 as the first argument and the stroke-risk loaders pass 2. Both the
     * list and the single-score loaders keep this pairing, and a new score type would need its own
     * value and tag.
     */
    private static void loadmEHRAScoreList(AppCompatActivity activity, int targetMode)
    {
        Fragment fragment = ScoreListFragment.newInstance(1,targetMode);
        FragmentLoader.loadNextFragment(fragment,activity,"mEHRA_SCORE_LIST",noAnimation);
    }

    private static void loadStrokeRiskScoreList(AppCompatActivity activity, int targetMode)
    {
        Fragment fragment = ScoreListFragment.newInstance(2,targetMode);
        // The tag spelling here must match the case label in both loadView overloads exactly, or a
        // saved screen will not be found again.
        FragmentLoader.loadNextFragment(fragment,activity,"STROKE_RIST_SCORE_LIST_VIEW",noAnimation);
    }


    /**
     * The first extra is the patient email and the second is parsed into scoreIndex. The leading 2
     * matches the stroke-risk list loader.
     */
    private static void loadStrokeRiskScore(AppCompatActivity activity, String patientEmail,int scoreIndex)
    {
        Fragment fragment = ScoreFragment.newInstance(2,patientEmail,scoreIndex);
        FragmentLoader.loadNextFragment(fragment,activity,"STROKE_RISK_SCORE_VIEW",noAnimation);
    }


    private static void loadmEHRAScore(AppCompatActivity activity, String patientEmail,int scoreIndex)
    {
        Fragment fragment = ScoreFragment.newInstance(1,patientEmail,scoreIndex);
        FragmentLoader.loadNextFragment(fragment,activity,"mEHRA_SCORE",noAnimation);
    }

    private static void loadMedList(AppCompatActivity activity)
    {
        Fragment fragment = MedicationListFragment.newInstance();
        FragmentLoader.loadNextFragment(fragment,activity,"MED_LIST_VIEW",noAnimation);
    }

    private static void loadMedication(AppCompatActivity activity, int targetMode)
    {
        Fragment fragment = MedicationFragment.newInstance(targetMode);
        FragmentLoader.loadNextFragment(fragment,activity,"MED_VIEW",noAnimation);
    }

    /**
     * The flag reaches this loader from Boolean.valueOf on the target's extra. That call yields
     * true only for "true" in any letter case and false for every other string.
     */
    private static void loadAfPatientsView(AppCompatActivity activity, boolean loadDoNotHaveToAnswerAcceptedPatientList)
    {
        Fragment fragment = AfPatientsFragment.newInstance(loadDoNotHaveToAnswerAcceptedPatientList);
        FragmentLoader.loadNextFragment(fragment,activity,"AF_PATIENTS_VIEW",noAnimation);
    }

    private static void loadPatientRequest(AppCompatActivity activity)
    {
        Fragment fragment = InvitationFragment.newInstanceForPatientRequest();
        FragmentLoader.loadNextFragment(fragment,activity,"PATIENT_REQUEST",noAnimation);
    }

    private static void loadPatientViewingRequest(AppCompatActivity activity)
    {
        Fragment fragment = InvitationFragment.newInstanceForPatientViewingRequest();
        FragmentLoader.loadNextFragment(fragment,activity,"PATIENT_VIEWING_REQUEST",noAnimation);
    }


    private static void loadHealthTodayView(AppCompatActivity activity, int targetMode)
    {
        Fragment healthToday = MyHealthTodayFragment.newInstance(targetMode);
        FragmentLoader.loadNextFragment(healthToday,activity,"MY_HEALTH_TODAY",noAnimation);
    }

    /**
     * hyperlink is the target's extra string. The flag comes from the second element of the extras
     * array when there is one, and is false otherwise.
     */
    private static void loadInteractiveBrowser(AppCompatActivity activity, String hyperlink, boolean otherClassification)
    {
        Fragment fragment = InteractiveBrowserFragment.newInstance(hyperlink,otherClassification);
        loadNextFragment(fragment,activity,"INTERACTIVE_BROWSER",noAnimation);
    }

    private static void loadGraphView(AppCompatActivity activity, int targetMode)
    {
        Fragment fragment = DisplayGraphFragment.newInstance(targetMode);
        loadNextFragment(fragment,activity,"MY_GRAPH_VIEW",noAnimation);
    }

    private static void loadUserGuide(AppCompatActivity activity)
    {
        Fragment fragment = UserGuideFragment.newInstance();
        loadNextFragment(fragment,activity,"USER_GUIDE",noAnimation);
    }


    /**
     * Entry point for fresh navigation. It looks up any fragment already registered under the
     * target's id. If one exists and removeOldFragment is set, it removes that fragment and adds
     * the same instance back under the same tag. Otherwise it switches on the id and builds a new
     * fragment from the target's extras. Ids without a case do nothing.
     */
    public static void loadView(Target target, AppCompatActivity activity, boolean removeOldFragment)
    {
        // findFragmentByTagName returns null when no fragment is registered under that tag, so the
        // reuse branch below is skipped for first visits.
        Fragment fragment = findFragmentByTagName(activity,target.getId());

        if(fragment != null && removeOldFragment)
        {
            // The removal is committed and then forced through with executePendingTransactions, so
            // the fragment is detached before loadNextFragment receives the same instance again.
            // Without the forced execution, the re-add could run while the old transaction is
            // still pending.
            activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
            activity.getSupportFragmentManager().executePendingTransactions();
            loadNextFragment(fragment,activity,target.getId(),noAnimation);
            return;
        }

        // When a fragment exists but removeOldFragment is false, control still reaches this
        // switch, and a new instance is built under the same tag.
        switch(target.getId())
        {
            case "HOME_VIEW":
                loadHomeScreen(activity);
                break;
            case "CONTENT_VIEW":
                // Three extras are read as link, fromToc and section id. With fewer, only the link
                // is used, with false and an empty section id. Boolean.parseBoolean gives true
                // only for "true" in any letter case.
                if(target.getExtras().length > 2)
                {
                    loadContentView(activity,target.getExtras()[0],Boolean.parseBoolean(target.getExtras()[1]),target.getExtras()[2]);

                }else
                {
                    loadContentView(activity,target.getExtras()[0],false,"");
                }
                break;
            case "TOC_VIEW":
                // This tests the single extra string for emptiness but parses the first element of
                // the extras array. An empty string means page 1, and any other value must be a
                // decimal integer, or parseInt throws NumberFormatException.
                if(target.getExtra().length() < 1)
                {
                    loadTocView(activity,1);
                }else
                {
                    loadTocView(activity,Integer.parseInt(target.getExtras()[0]));
                }
                break;
            case "SEARCH_VIEW":
                loadSearch(activity);
                break;
            case "NOTE_VIEW":
                loadNoteView(activity);
                break;
            case "BOOKMARK_VIEW":
                loadBookmarkView(activity);
                break;
            case "USER_LOGIN":
                // This case guards both null and empty extras and falls back to an empty email, so
                // a login screen always opens.
                if(target.getExtras() != null && target.getExtras().length > 0)
                {
                    loadLoginView(activity,target.getExtras()[0]);
                }
                else
                {
                    loadLoginView(activity,"");
                }

                break;
            case "USER_REGISTRATION":
                // Both email and password are taken only when at least two extras exist. Otherwise
                // both are null.
                if(target.getExtras() != null && target.getExtras().length > 1)
                {
                    loadRegistrationView(activity,target.getExtras()[0],target.getExtras()[1]);
                }else
                {
                    loadRegistrationView(activity,null,null);
                }
                break;
            case "USER_REGISTRATION_PHASE2":
                loadRegistrationPhase2View(activity,target.getExtras()[0]);
                break;
            case "MY_ACCOUNT":
                loadMyAccountView(activity);
                break;
            case "PERSONAL_DATA_VIEW":
                // Integer extras such as this one must be plain decimal text. parseInt throws
                // NumberFormatException for anything else, including an empty string.
                loadPersonalData(activity,Integer.parseInt(target.getExtra()));
                break;
            case "MY_AF_DATA_VIEW":
                loadMyAfDataView(activity);
                break;
            case "MY_FURTHER_INFO":
                loadMyFurtherInfoView(activity,Integer.parseInt(target.getExtra()));
                break;
            case "MY_HEALTH_CONDITION":
                loadHealthConditionView(activity,Integer.parseInt(target.getExtra()));
                break;
            case "INFO_SCREEN_VIEW":
                loadInfoScreenInfoView(activity);
                break;
            case "IMPRINT_VIEW":
                loadImprintInfoView(activity);
                break;
            case "SUPPORT_VIEW":
                loadSupportInfoView(activity,target.getExtra());
                break;
            // The cases from here to RATE_APP start actions rather than screens, so nothing is
            // registered under these ids for findFragmentByTagName.
            case "LOAD_EXTERNAL_LINK":
                ConstantsMethods.loadLink(activity,target.getExtra());
                break;
            case "FEEDBACK":
                sendFeedback(activity);
                break;
            case "TELL_A_FRIEND":
                tellAFriend(activity);
                break;
            case "RATE_APP":
                ConstantsMethods.doRate(activity);
                break;
            case "CONSULTATION":
                // Cases that index the extras array directly, like this one, need the target to
                // carry at least as many extras as they read. Otherwise the array access throws.
                loadConsultationView(activity,Integer.parseInt(target.getExtras()[0]));
                break;
            case "FORGET_PASSWORD":
                loadForgetPasswordView(activity,target.getExtra());
                break;
            case "CHANGE_PASSWORD":
                loadChangePasswordView(activity,target.getExtra());
                break;
            case "AF_EPISODES_VIEW":
                // Extra 0 is the patient email and extra 1 is the episode index, in that order.
                // The two score cases below use the same layout.
                loadAfEpisodes(activity,target.getExtras()[0],Integer.parseInt(target.getExtras()[1]));
                break;
            case "AF_EPISODES_LIST":
                loadAfEpisodesList(activity,Integer.parseInt(target.getExtras()[0]));
                break;
            case "mEHRA_SCORE":
                loadmEHRAScore(activity,target.getExtras()[0],Integer.parseInt(target.getExtras()[1]));
                break;
            case "STROKE_RISK_SCORE_VIEW":
                loadStrokeRiskScore(activity,target.getExtras()[0],Integer.parseInt(target.getExtras()[1]));
                break;
            case "mEHRA_SCORE_LIST":
                loadmEHRAScoreList(activity, Integer.parseInt(target.getExtras()[0]));
                break;
            case "STROKE_RIST_SCORE_LIST_VIEW":
                loadStrokeRiskScoreList(activity, Integer.parseInt(target.getExtras()[0]));
                break;
            case "MED_LIST_VIEW":
                loadMedList(activity);
                break;
            case "MED_VIEW":
                loadMedication(activity, Integer.parseInt(target.getExtra()));
                break;
            case "AF_PATIENTS_VIEW":
                // A null extra falls back to false. A non-null one goes through Boolean.valueOf,
                // so for example "yes" also gives false.
                if(target.getExtra() != null)
                {
                    loadAfPatientsView(activity,Boolean.valueOf(target.getExtra()));
                }
                else
                {
                    loadAfPatientsView(activity,false);
                }
                break;
            case "PATIENT_REQUEST":
                loadPatientRequest(activity);
                break;
            case "PATIENT_VIEWING_REQUEST":
                loadPatientViewingRequest(activity);
                break;
            case "INTERACTIVE_BROWSER":
                // The link is read through getExtra while the flag is read from the second array
                // slot. The flag defaults to false when there is no second slot.
                if(target.getExtras().length > 1)
                {
                    loadInteractiveBrowser(activity,target.getExtra(),Boolean.valueOf(target.getExtras()[1]));
                }else
                {
                    loadInteractiveBrowser(activity,target.getExtra(),false);
                }
                break;
            case "OK_DIALOG_VIEW":
                // Shows a simple dialog with the extra as its content. No fragment is tagged with
                // this id.
                ConstantsMethods.showOkButtonDialog(activity,target.getExtra());
                break;
            case "MY_HEALTH_TODAY":
                loadHealthTodayView(activity,Integer.parseInt(target.getExtra()));
                break;
            case "MY_GRAPH_VIEW":
                loadGraphView(activity,Integer.parseInt(target.getExtras()[0]));
                break;
            case "USER_GUIDE":
                loadUserGuide(activity);
                break;
            case "CREDITS":
                loadCreditInfoView(activity,target.getExtra());
                break;
            // An unknown id does nothing at all, so a misspelled id fails silently.
            default:
                break;
        }
    }

    /**
     * The overloads from here on rebuild screens from a saved HistoryPiece instead of a Target.
     * They use getInstance-style factories, and several of them take the history piece. Each one
     * registers its fragment under the same tag as its Target-based counterpart, so both loadView
     * paths share one tag space.
     */
    private static void loadHomeScreen(AppCompatActivity activity,HistoryPiece historyPiece)
    {
        Fragment fragment = HomeScreenFragment.getInstance();
        loadNextFragment(fragment,activity,"HOME_VIEW",noAnimation);
    }

    private static void loadSearch(AppCompatActivity activity,HistoryPiece historyPiece)
    {
        Fragment fragment = SearchFragment.getInstance();
        loadNextFragment(fragment,activity,"SEARCH_VIEW",noAnimation);
    }

    private static void loadContentTocView(AppCompatActivity activity, HistoryPiece historyPiece)
    {
        // The history variant of the table of contents builds its fragment from the history piece.
        // It does not parse a page number, unlike loadTocView.
        Fragment fragment = TocFragment.getInstance(historyPiece);
        loadNextFragment(fragment,activity,"TOC_VIEW",noAnimation);
    }

    private static void loadNoteView(AppCompatActivity activity, HistoryPiece historyPiece)
    {
        Fragment fragment = NotesBookmarksFragment.getInstanceForNote(0);
        loadNextFragment(fragment,activity,"NOTE_VIEW",noAnimation);
    }


    private static void loadBookmarkView(AppCompatActivity activity, HistoryPiece historyPiece)
    {
        Fragment fragment = NotesBookmarksFragment.getInstanceForBookmark(0);
        loadNextFragment(fragment,activity,"BOOKMARK_VIEW",noAnimation);
    }

    private static void loadMyAccountView(AppCompatActivity activity,HistoryPiece historyPiece)
    {
        Fragment fragment = MyAccountFragment.getInstance();
        loadNextFragment(fragment,activity,"MY_ACCOUNT",noAnimation);
    }

    private static void loadPersonalData(AppCompatActivity activity, HistoryPiece historyPiece)
    {
        // Passes 2 as the first factory argument, where the Target-based loader passes 1. The
        // history piece is handed over as well.
        Fragment fragment = PersonalDataFragment.getInstance(2,historyPiece);
        loadNextFragment(fragment,activity,"PERSONAL_DATA_VIEW",noAnimation);
    }

    private static void loadMyAfDataView(AppCompatActivity activity,HistoryPiece historyPiece)
    {
        Fragment fragment = MyAfDataFragment.getInstance();
        loadNextFragment(fragment,activity,"MY_AF_DATA_VIEW",noAnimation);
    }

    private static void loadMyFurtherInfoView(AppCompatActivity activity,HistoryPiece historyPiece)
    {
        Fragment fragment = FurtherInfoFragment.getInstance(historyPiece);
        loadNextFragment(fragment,activity,"MY_FURTHER_INFO",noAnimation);
    }

    private static void loadHealthConditionView(AppCompatActivity activity,HistoryPiece historyPiece)
    {
        Fragment fragment = HealthConditionFragment.getInstance(historyPiece);
        loadNextFragment(fragment,activity,"MY_HEALTH_CONDITION",noAnimation);
    }

    private static void loadInfoScreenInfoView(AppCompatActivity activity, HistoryPiece historyPiece)
    {
        Fragment fragment = InfoScreenFragment.getInstanceForHistory();
        loadNextFragment(fragment,activity,"INFO_SCREEN_VIEW",noAnimation);
    }

    private static void loadImprintInfoView(AppCompatActivity activity,HistoryPiece historyPiece)
    {
        Fragment fragment = ImprintFragment.getInstance();
        loadNextFragment(fragment,activity,"IMPRINT_VIEW",noAnimation);
    }

    private static void loadSupportInfoView(AppCompatActivity activity, HistoryPiece historyPiece)
    {
        Fragment fragment = SupportFragment.getInstance(historyPiece);
        loadNextFragment(fragment,activity,"SUPPORT_VIEW",noAnimation);
    }

    private static void loadCreditInfoView(AppCompatActivity activity, HistoryPiece historyPiece)
    {
        Fragment fragment = CreditFragment.getInstance(historyPiece);
        loadNextFragment(fragment,activity,"CREDITS",noAnimation);
    }

    private static void loadConsultationView(AppCompatActivity activity, HistoryPiece historyPiece)
    {
        Fragment fragment = ConsultationFragment.getInstance(historyPiece);
        loadNextFragment(fragment,activity,"CONSULTATION",noAnimation);
    }

    private static void loadAfEpisodes(AppCompatActivity activity,HistoryPiece historyPiece)
    {
        Fragment fragment = AfEpisodesFragment.getInstance(historyPiece);
        FragmentLoader.loadNextFragment(fragment,activity,"AF_EPISODES_VIEW",noAnimation);
    }

    private static void loadAfEpisodesList(AppCompatActivity activity, HistoryPiece historyPiece)
    {
        // This loader and the graph loader use a newInstance factory with the history piece, while
        // most other history loaders use getInstance.
        Fragment fragment = AfEpisodeListFragment.newInstance(historyPiece);
        FragmentLoader.loadNextFragment(fragment,activity,"AF_EPISODES_LIST",noAnimation);
    }

    private static void loadmEHRAScoreList(AppCompatActivity activity, HistoryPiece historyPiece)
    {
        Fragment fragment = ScoreListFragment.getInstance(historyPiece);
        FragmentLoader.loadNextFragment(fragment,activity,"mEHRA_SCORE_LIST",noAnimation);
    }

    /**
     * This is the same factory call as the mEHRA list loader; only the tag differs. The only input
     * that can tell the two lists apart is the history piece itself. The two score-view loaders
     * below follow the same pattern.
     */
    private static void loadStrokeRiskScoreList(AppCompatActivity activity, HistoryPiece historyPiece)
    {
        Fragment fragment = ScoreListFragment.getInstance(historyPiece);
        FragmentLoader.loadNextFragment(fragment,activity,"STROKE_RIST_SCORE_LIST_VIEW",noAnimation);
    }

    private static void loadStrokeRiskScore(AppCompatActivity activity, HistoryPiece historyPiece)
    {
        Fragment fragment = ScoreFragment.getInstance(historyPiece);
        FragmentLoader.loadNextFragment(fragment,activity,"STROKE_RISK_SCORE_VIEW",noAnimation);
    }

    private static void loadmEHRAScore(AppCompatActivity activity, HistoryPiece historyPiece)
    {
        Fragment fragment = ScoreFragment.getInstance(historyPiece);
        FragmentLoader.loadNextFragment(fragment,activity,"mEHRA_SCORE",noAnimation);
    }


    private static void loadMedication(AppCompatActivity activity, HistoryPiece historyPiece)
    {
        Fragment fragment = MedicationFragment.getInstance(historyPiece);
        FragmentLoader.loadNextFragment(fragment,activity,"MED_VIEW",noAnimation);
    }

    private static void loadAfPatientsView(AppCompatActivity activity, HistoryPiece historyPiece)
    {
        Fragment fragment = AfPatientsFragment.getInstance(historyPiece);
        FragmentLoader.loadNextFragment(fragment,activity,"AF_PATIENTS_VIEW",noAnimation);
    }

    private static void loadPatientRequest(AppCompatActivity activity, HistoryPiece historyPiece)
    {
        Fragment fragment = InvitationFragment.getInstanceForPatientRequest(historyPiece);
        FragmentLoader.loadNextFragment(fragment,activity,"PATIENT_REQUEST",noAnimation);
    }

    private static void loadPatientViewingRequest(AppCompatActivity activity, HistoryPiece historyPiece)
    {
        Fragment fragment = InvitationFragment.getInstanceForPatientViewingRequest(historyPiece);
        FragmentLoader.loadNextFragment(fragment,activity,"PATIENT_VIEWING_REQUEST",noAnimation);
    }


    private static void loadHealthTodayView(AppCompatActivity activity,HistoryPiece historyPiece)
    {
        Fragment healthToday = MyHealthTodayFragment.getInstance(historyPiece);
        FragmentLoader.loadNextFragment(healthToday,activity,"MY_HEALTH_TODAY",noAnimation);
    }

    private static void loadGraphView(AppCompatActivity activity,HistoryPiece historyPiece)
    {
        Fragment fragment = DisplayGraphFragment.newInstance(historyPiece);
        loadNextFragment(fragment,activity,"MY_GRAPH_VIEW",noAnimation);
    }

    private static void loadInteractiveBrowser(AppCompatActivity activity, HistoryPiece historyPiece)
    {
        Fragment fragment = InteractiveBrowserFragment.getInstance(historyPiece);
        loadNextFragment(fragment,activity,"INTERACTIVE_BROWSER",noAnimation);
    }

    private static void loadUserGuide(AppCompatActivity activity, HistoryPiece historyPiece)
    {
        Fragment fragment = UserGuideFragment.getInstance(historyPiece);
        loadNextFragment(fragment,activity,"USER_GUIDE",noAnimation);
    }

    /**
     * Entry point for restoring a saved screen. It first makes the saved patient active, then
     * either re-adds an existing fragment registered under the saved view id or rebuilds the
     * screen from the history piece.
     */
    public static void loadView(HistoryPiece history, AppCompatActivity activity, boolean removeOldFragment)
    {
        Fragment fragment = findFragmentByTagName(activity,history.viewId);

        // Both dataObject and its patientEmail must be non-null before the active patient changes.
        // The patient is set before the reuse check, so both the re-added fragment and a rebuilt
        // one run with that patient active.
        if(history.dataObject != null && history.dataObject.patientEmail != null)
        {
            AfDataPresenter.setActivePatient(activity,history.dataObject.patientEmail);
        }

        // This is the same remove, flush and re-add sequence as in the Target overload. It keeps
        // the existing instance and its state instead of building from history.
        if(fragment != null && removeOldFragment)
        {
            activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
            activity.getSupportFragmentManager().executePendingTransactions();
            loadNextFragment(fragment,activity,history.viewId,noAnimation);
            return;
        }

        // This switch covers fewer ids than the Target overload. Ids such as CONTENT_VIEW,
        // USER_LOGIN, MED_LIST_VIEW and the action ids reach the default case and load nothing.
        switch(history.viewId)
        {
            case "HOME_VIEW":
                loadHomeScreen(activity,history);
                break;
            case "TOC_VIEW":
                loadContentTocView(activity,history);
                break;
            case "SEARCH_VIEW":
                loadSearch(activity,history);
                break;
            case "NOTE_VIEW":
                loadNoteView(activity,history);
                break;
            case "BOOKMARK_VIEW":
                loadBookmarkView(activity,history);
                break;
            case "MY_ACCOUNT":
                loadMyAccountView(activity,history);
                break;
            case "PERSONAL_DATA_VIEW":
                loadPersonalData(activity,history);
                break;
            case "MY_AF_DATA_VIEW":
                loadMyAfDataView(activity,history);
                break;
            case "MY_FURTHER_INFO":
                loadMyFurtherInfoView(activity,history);
                break;
            case "MY_HEALTH_CONDITION":
                loadHealthConditionView(activity,history);
                break;
            case "INFO_SCREEN_VIEW":
                loadInfoScreenInfoView(activity,history);
                break;
            case "IMPRINT_VIEW":
                loadImprintInfoView(activity,history);
                break;
            case "SUPPORT_VIEW":
                loadSupportInfoView(activity,history);
                break;
            case "CONSULTATION":
                loadConsultationView(activity,history);
                break;
            case "AF_EPISODES_VIEW":
                loadAfEpisodes(activity,history);
                break;
            case "AF_EPISODES_LIST":
                loadAfEpisodesList(activity,history);
                break;
            case "mEHRA_SCORE":
                loadmEHRAScore(activity,history);
                break;
            case "STROKE_RISK_SCORE_VIEW":
                loadStrokeRiskScore(activity,history);
                break;
            case "mEHRA_SCORE_LIST":
                loadmEHRAScoreList(activity,history);
                break;
            case "STROKE_RIST_SCORE_LIST_VIEW":
                loadStrokeRiskScoreList(activity,history);
                break;
            case "MED_VIEW":
                loadMedication(activity,history);
                break;
            case "AF_PATIENTS_VIEW":
                loadAfPatientsView(activity,history);
                break;
            case "PATIENT_REQUEST":
                loadPatientRequest(activity,history);
                break;
            case "PATIENT_VIEWING_REQUEST":
                loadPatientViewingRequest(activity,history);
                break;
            case "INTERACTIVE_BROWSER":
                loadInteractiveBrowser(activity,history);
                break;
            case "MY_HEALTH_TODAY":
                loadHealthTodayView(activity,history);
                break;
            case "MY_GRAPH_VIEW":
                loadGraphView(activity,history);
                break;
            case "USER_GUIDE":
                loadUserGuide(activity,history);
                break;
            case "CREDITS":
                loadCreditInfoView(activity,history);
                break;
            // An unmatched saved view id leaves the current screen as it is. Any active patient
            // set above still stays changed.
            default:
                break;
        }
    }

    /**
     * This is a thin wrapper over the support FragmentManager lookup. It returns the fragment
     * added under the tag, or null if there is none, and both loadView overloads depend on that
     * null to decide whether to reuse.
     */
    public static Fragment findFragmentByTagName(AppCompatActivity activity, String tag)
    {
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }
}
