/*
 * Holds string identifiers for the app's screens, dialogs and actions, grouped by feature. All of
 * them are public static final String constants, so the compiler inlines them into callers, and a
 * changed value only takes effect once callers are rebuilt. Code that compares identifiers
 * compares these string values, not the constant names, so a few constants whose value differs
 * from their name must be matched by value.
 */
package com.obvetix.catchme.catchme_common.constants;

/**
 * Holds only constants; it defines no constructor or methods.
 */
public class ConstantsViewIds {

	//Common view
	public final static String OK_DIALOG_VIEW = "OK_DIALOG_VIEW";
	/**
	 * The value equals the name, as for most entries here; the ones listed below are exceptions.
	 */
	public final static String BOTTOM_BAR = "BOTTOM_BAR";

	//History
	public final static String HISTORY_PREVIOUS = "HISTORY_PREVIOUS";
	public final static String HISTORY_NEXT = "HISTORY_NEXT";

	//Feedback
	public final static String FEEDBACK = "FEEDBACK";
	public final static String RATE_APP = "RATE_APP";
	public final static String TELL_A_FRIEND = "TELL_A_FRIEND";

	/**
	 * Identifies a request to open a link outside the app rather than a screen.
	 */
	public final static String LOAD_EXTERNAL_LINK = "LOAD_EXTERNAL_LINK";

	//user registration
	public final static String USER_REGISTRATION = "USER_REGISTRATION";
	public final static String USER_REGISTRATION_PHASE2 = "USER_REGISTRATION_PHASE2";

	//user active account
	public final static String USER_ACCOUNT_POPUP = "USER_ACCOUNT_POPUP";

	//user login and logout
	public final static String USER_LOGIN = "USER_LOGIN";
	public final static String USER_GUIDE = "USER_GUIDE";

	public final static String MY_ACCOUNT = "MY_ACCOUNT";
	public final static String FORGET_PASSWORD = "FORGET_PASSWORD";
	public final static String CHANGE_PASSWORD = "CHANGE_PASSWORD";

	//General Views
	public final static String HOME_VIEW = "HOME_VIEW";
	public final static String TOC_VIEW = "TOC_VIEW";
	public final static String INFO_SCREEN_VIEW = "INFO_SCREEN_VIEW";
	public final static String CONSULTATION = "CONSULTATION";
	public final static String IMPRINT_VIEW = "IMPRINT_VIEW";
	public final static String SUPPORT_VIEW = "SUPPORT_VIEW";
	public final static String CREDITS = "CREDITS";
	public final static String SEARCH_VIEW = "SEARCH_VIEW";
	public final static String BOOKMARK_VIEW = "BOOKMARK_VIEW";
	/**
	 * The value "NOTE_VIEW" drops the S in the constant name, so any stored or compared id must
	 * use the singular form.
	 */
	public final static String NOTES_VIEW = "NOTE_VIEW";
	public final static String CONTENT_VIEW = "CONTENT_VIEW";
	public final static String NEXT_INFO_DATA_VIEW = "NEXT_INFO_DATA_VIEW";
	public final static String PASSWORD_ACCESS_VIEW = "PASSWORD_ACCESS_VIEW";

	//Pin access view
	public final static String PIN_VIEW = "PIN_VIEW";

	//Maintenance implementation
	public final static String PERSONAL_DATA_VIEW = "PERSONAL_DATA_VIEW";
	public final static String AF_PATIENTS_VIEW = "AF_PATIENTS_VIEW";
	public final static String MY_AF_DATA_VIEW = "MY_AF_DATA_VIEW";
	public final static String MED_VIEW = "MED_VIEW";
	public final static String AF_EPISODES_VIEW = "AF_EPISODES_VIEW";
	/**
	 * The stored value is "SCORE_VIEW", not the constant name, so lookups keyed by this string see
	 * "SCORE_VIEW".
	 */
	public final static String SCORE_RISK_LIST_VIEW = "SCORE_VIEW";
	public final static String STROKE_RISK_SCORE_VIEW = "STROKE_RISK_SCORE_VIEW";
	/**
	 * The misspelt "RIST" appears in both the name and the value and must stay as it is to keep
	 * matching.
	 */
	public final static String STROKE_RIST_SCORE_LIST_VIEW = "STROKE_RIST_SCORE_LIST_VIEW";
	public final static String MY_HEALTH_TODAY = "MY_HEALTH_TODAY";

	/**
	 * These two keep a lowercase m prefix and leave "_VIEW" out of their values, so the value and
	 * the name differ.
	 */
	public final static String mEHRA_SCORE_VIEW = "mEHRA_SCORE";
	public final static String mEHRA_SCORE_LIST_VIEW = "mEHRA_SCORE_LIST";

	public final static String MY_FURTHER_INFO = "MY_FURTHER_INFO";
	public final static String MY_HEALTH_CONDITION = "MY_HEALTH_CONDITION";

	/**
	 * The medication list has its own id alongside MED_VIEW.
	 */
	public final static String MED_LIST_VIEW = "MED_LIST_VIEW"; //Medication list
	public final static String AF_SUMMARY_LIST = "AF_SUMMARY_LIST"; // AF Summary List Page
	public final static String AF_SUMMARY = "AF_SUMMARY"; // AF Summary list Entry Page
	public final static String MY_GRAPH_VIEW = "MY_GRAPH_VIEW";
	public final static String MANAGE_PATIENTS = "MANAGE_PATIENTS";

	//AF Episodes
	public final static String AF_EPISODES_LIST_VIEW = "AF_EPISODES_LIST";
	public final static String AFTM_NATIVE = "AFTM_NATIVE";

	//Patient request views
	public final static String PATIENT_REQUEST = "PATIENT_REQUEST";
	public final static String PATIENT_VIEWING_REQUEST = "PATIENT_VIEWING_REQUEST";

	//Aftm view
	public final static String AFTM_VIEW = "AFTM_VIEW";

	//Interactive browser
	public final static String INTERACTIVE_BROWSER = "INTERACTIVE_BROWSER";

}
