/*
 * A read-only screen that lists the medication catalogue's names, one row each with no click
 * action; its static names() also fills the spinner in MedicationFragment.
 */
package com.obvetix.catchme.catchme_common.my_af_data.medications;

import android.os.Bundle;

import com.bbi.utility.utils.mvp.annotation.RequiresPresenter;
import com.bbi.utility.utils.mvp.presenter.Presenter;
import com.obvetix.catchme.catchme_common.R;
import com.obvetix.catchme.catchme_common.Views;
import com.obvetix.catchme.catchme_common.my_af_data.FormScreenFragment;

import java.util.ArrayList;
import java.util.List;

@RequiresPresenter(presenter = Presenter.class, viewId = "MED_LIST_VIEW")
public class MedicationListFragment extends FormScreenFragment {
    public static MedicationListFragment newInstance() {
        Bundle arguments = new Bundle();
        return withArguments(new MedicationListFragment(), arguments, false);
    }

    @Override
    protected int titleId() {
        return R.string.medicationList;
    }

    /** The names in the catalogue MedicationReaderAsync read. */
    static List<String> names() {
        List<String> names = new ArrayList<>();
        // Reads the static array MedicationReaderAsync fills, so that array must be loaded first;
        // an entry without a name yields an empty string.
        for (int i = 0; i < MedicationReaderAsync.medications.length(); i++) {
            names.add(MedicationReaderAsync.medications.optJSONObject(i).optString("name"));
        }
        return names;
    }

    @Override
    public void setInitConfig() {
        for (String name : names()) {
            // A null listener leaves the row with no click action.
            Views.row(content, name, null);
        }
    }
}
