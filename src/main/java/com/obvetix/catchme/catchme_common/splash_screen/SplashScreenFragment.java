/*
 * Shows an image from the app's assets over the screen, then removes its own fragment after
 * DURATION_MILLIS. onCreateView decodes the asset into the inflated view and posts the removal to
 * the main looper, so each call to onCreateView schedules its own removal.
 */
package com.obvetix.catchme.catchme_common.splash_screen;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obvetix.catchme.catchme_common.R;
import com.obvetix.catchme.catchme_common.constants.ConstantsPaths;

import java.io.IOException;
import java.io.InputStream;

/** Shows the splash image over the app for a moment, then removes itself. */
public class SplashScreenFragment extends Fragment {
    public static final long DURATION_MILLIS = 2000;

    public static SplashScreenFragment newInstance() {
        return new SplashScreenFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView view = (ImageView) inflater.inflate(R.layout.fragment_splash_screen, container, false);
        try (InputStream in = getContext().getAssets().open(ConstantsPaths.getSplashImagePath(getContext()))) {
            view.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            // A missing or unreadable image is only logged; the view is still returned, without a
            // bitmap, and is still removed on time.
            e.printStackTrace();
        }
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            // Skips the removal once the fragment is no longer added; commitAllowingStateLoss lets
            // the removal run even after the activity has saved its state, where a plain commit
            // would throw.
            if (isAdded()) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }, DURATION_MILLIS);
        return view;
    }
}
