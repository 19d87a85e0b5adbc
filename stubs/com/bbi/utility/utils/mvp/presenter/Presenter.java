// Stand-in for the com.bbi.utility library (the maker's own, not served): written from this app's callers.
package com.bbi.utility.utils.mvp.presenter;

import android.os.Bundle;
import android.view.View;

/** Base of the presenters; MVPFragment forwards its lifecycle to these hooks. */
public class Presenter {
    public void onCreate(Bundle savedState) {
    }

    public void onCreateView(View view) {
    }

    public void onConfigurationChange() {
    }

    public void onPause() {
    }

    public void onSave(Bundle state) {
    }

    public void onDropView() {
    }

    public void onDestroy() {
    }
}
