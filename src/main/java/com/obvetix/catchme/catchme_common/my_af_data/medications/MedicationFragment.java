/*
 * A form screen for adding one medication: it lists the medications already saved under its view
 * id, then offers a spinner of catalogue names above the base form. initializeData places index
 * just past the saved entries, setInitConfig must build the spinner before save reads it, and save
 * writes the chosen name into the form data before the base class stores it. The catalogue comes
 * from MedicationListFragment.names(), which reads the static array MedicationReaderAsync fills,
 * so that array must be loaded before this screen builds.
 */
package com.obvetix.catchme.catchme_common.my_af_data.medications;

import android.content.Context;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.bbi.utility.utils.history.HistoryPiece;
import com.bbi.utility.utils.mvp.annotation.RequiresPresenter;
import com.bbi.utility.utils.mvp.presenter.Presenter;
import com.obvetix.catchme.catchme_common.R;
import com.obvetix.catchme.catchme_common.Views;
import com.obvetix.catchme.catchme_common.constants.ConstantsPaths;
import com.obvetix.catchme.catchme_common.my_af_data.FormScreenFragment;

import org.json.JSONObject;

@RequiresPresenter(presenter = Presenter.class, viewId = "MED_VIEW")
public class MedicationFragment extends FormScreenFragment {
    private Spinner spinner;

    /**
     * The mode goes into the arguments. The third argument is false here and true in getInstance,
     * which builds the screen from a HistoryPiece's saved arguments.
     */
    public static MedicationFragment newInstance(int mode) {
        Bundle arguments = new Bundle();
        arguments.putInt("mode", mode);
        return withArguments(new MedicationFragment(), arguments, false);
    }

    public static MedicationFragment getInstance(HistoryPiece piece) {
        return withArguments(new MedicationFragment(), piece.arguments, true);
    }

    @Override
    protected int titleId() {
        return R.string.medications;
    }

    @Override
    protected String behaviorFile(Context context) {
        return ConstantsPaths.getMedicationsBehaviorFile(context);
    }

    /** Each save adds a medication, so the form is always a new entry. */
    @Override
    public void initializeData() {
        super.initializeData();
        // Example: with two medications saved, index becomes 2, the position right after them.
        index = entries(viewId()).size();
        // A fresh object, so the form starts with no values.
        data = new JSONObject();
    }

    /** The patient's medications, then a catalogue name and the form's dose for a new one. */
    @Override
    public void setInitConfig() {
        for (JSONObject medication : entries(viewId())) {
            // optString gives an empty string for a missing name or dose, so a row still appears.
            Views.row(content, medication.optString("name") + "  " + medication.optString("dose"), null);
        }
        spinner = new Spinner(getContext());
        spinner.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, MedicationListFragment.names()));
        content.addView(spinner);
        // The spinner is added before the base setup runs, so anything that setup appends to
        // content comes after it.
        super.setInitConfig();
    }

    @Override
    protected void save() {
        // The selected catalogue name is put before super.save, so the stored entry includes it.
        put("name", spinner.getSelectedItem());
        super.save();
    }
}
