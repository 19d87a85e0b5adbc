package com.obvetix.catchme_patient;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start example, not run by the plain test command: launches MainActivity as the
 * launcher does (-Dtablet=true for a sw600dp tablet, -Dlink=URI for a deep link) and prints what the
 * screen shows, pane by pane.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        AppTestSupport.startWebservice();
        if (Boolean.getBoolean("tablet")) {
            RuntimeEnvironment.setQualifiers("+sw600dp");
        }
        Intent intent = new Intent(Intent.ACTION_MAIN);
        if (System.getProperty("link") != null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(System.getProperty("link")));
        }
        intent.setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        AppTestSupport.idle();
        for (int pane : new int[]{R.id.layoutMaster, R.id.layoutSlave, R.id.layoutBottom}) {
            View view = activity.findViewById(pane);
            if (view.getVisibility() == View.VISIBLE) {
                System.out.println(activity.getResources().getResourceEntryName(pane) + ": "
                        + String.join(" | ", AppTestSupport.texts(view)));
            }
        }
    }
}
