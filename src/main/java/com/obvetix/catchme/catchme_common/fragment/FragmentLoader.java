package com.obvetix.catchme.catchme_common.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.bbi.utility.utils.info_classes.DeviceInfo;
import com.obvetix.catchme.catchme_common.R;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Shows screens in the master pane, or on a tablet in the details pane for the ids in detailsViewList.
 */
public class FragmentLoader {
    /** Ids shown in the details pane on a tablet. */
    public static final List<String> detailsViewList = Arrays.asList("USER_GUIDE", "CONTENT_VIEW",
            "INTERACTIVE_BROWSER", "IMPRINT_VIEW", "SUPPORT_VIEW", "CREDITS");
    /** Ids loaded again when already shown, since their extras tell what they show. */
    public static final List<String> multiLoadView = Arrays.asList("CONTENT_VIEW", "INTERACTIVE_BROWSER",
            "TOC_VIEW", "USER_LOGIN", "USER_REGISTRATION", "PERSONAL_DATA_VIEW", "AF_EPISODES_VIEW",
            "mEHRA_SCORE", "STROKE_RISK_SCORE_VIEW", "AF_PATIENTS_VIEW", "FORGET_PASSWORD", "CHANGE_PASSWORD");
    /** The master view shown beside a details view. */
    public static final HashMap<String, String> mapDetailsToMaster = new HashMap<>();

    static {
        mapDetailsToMaster.put("CONTENT_VIEW", "TOC_VIEW");
        mapDetailsToMaster.put("INTERACTIVE_BROWSER", "TOC_VIEW");
        mapDetailsToMaster.put("IMPRINT_VIEW", "INFO_SCREEN_VIEW");
        mapDetailsToMaster.put("SUPPORT_VIEW", "INFO_SCREEN_VIEW");
        mapDetailsToMaster.put("CREDITS", "INFO_SCREEN_VIEW");
    }

    /** Adds the fragment over what the container shows. */
    public static void loadFragment(AppCompatActivity activity, int containerId, Fragment fragment) {
        activity.getSupportFragmentManager().beginTransaction().add(containerId, fragment).commitAllowingStateLoss();
    }

    public static void loadNextFragment(Fragment fragment, AppCompatActivity activity, String tag, boolean noAnimation) {
        int container = DeviceInfo.isDeviceInTabletMode(activity) && detailsViewList.contains(tag) ? R.id.layoutSlave : R.id.layoutMaster;
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        if (!noAnimation) {
            transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        }
        transaction.replace(container, fragment, tag).commitAllowingStateLoss();
    }

    public static void showSlaveView(AppCompatActivity activity) {
        activity.findViewById(R.id.layoutSlave).setVisibility(View.VISIBLE);
    }

    public static void hideSlaveView(AppCompatActivity activity) {
        activity.findViewById(R.id.layoutSlave).setVisibility(View.GONE);
    }
}
