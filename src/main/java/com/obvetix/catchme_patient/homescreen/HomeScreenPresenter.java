/*
 * Presenter named by the home screen fragment. Every lifecycle override only calls super, so it
 * behaves exactly as MyAfDataPresenter, including the getDataStatus lookup the fragment uses for
 * its status icons.
 */
package com.obvetix.catchme_patient.homescreen;

import android.os.Bundle;
import android.view.View;

import com.obvetix.catchme_patient.my_af_data.MyAfDataPresenter;

public class HomeScreenPresenter extends MyAfDataPresenter
{


    @Override
    public void onCreate(Bundle savedState)
    {
        super.onCreate(savedState);
    }

    @Override
    public void onCreateView(View view)
    {
        super.onCreateView(view);
    }

    @Override
    public void onConfigurationChange()
    {
        super.onConfigurationChange();
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void onSave(Bundle state)
    {
        super.onSave(state);
    }

    @Override
    public void onDropView()
    {
        super.onDropView();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }


}
