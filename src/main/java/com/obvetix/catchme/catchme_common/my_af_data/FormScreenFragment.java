/*
 * Base of the AF data form screens. initializeData picks the patient, reads the behaviour file and
 * loads the patientData entry at "index". setInitConfig then builds one EditText per field and a
 * Save button. Saving collects the trimmed texts into data. store then writes the entry, the
 * statuses and the patient's unsynced flag, and rebuilds the screen by running initializeData and
 * setInitConfig again. Subclasses override behaviorFile and may override statusIds, patientValues
 * or setInitConfig, for example to show a list through showList.
 */
package com.obvetix.catchme.catchme_common.my_af_data;

import android.content.ContentValues;
import android.database.Cursor;
import android.widget.Button;
import android.widget.EditText;

import com.bbi.utility.utils.behavior.TopHeaderBehavior;
import com.bbi.utility.utils.history.HistoryPiece;
import com.bbi.utility.utils.mvp.annotation.RequiresPresenter;
import com.bbi.utility.utils.mvp.presenter.Presenter;
import com.bbi.utility.utils.viewBehavior.Target;
import com.obvetix.catchme.catchme_common.R;
import com.obvetix.catchme.catchme_common.ScreenFragment;
import com.obvetix.catchme.catchme_common.Views;
import com.obvetix.catchme.catchme_common.database.AfDbCommon;
import com.obvetix.catchme.catchme_common.my_af_data.personaldata.PersonalDataBaseManager;
import com.obvetix.catchme.catchme_common.my_af_data.personaldata.PersonalDataProfile;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A screen of a patient's AF data (the active one unless the "email" argument names another): the
 * "fields" of its behaviour file as a form over entry "index" (past the end: a new one) of its rows.
 */
public abstract class FormScreenFragment extends ScreenFragment<Presenter> {
    protected PersonalDataProfile patient;
    protected JSONObject behavior;
    protected JSONObject data;
    protected int index;
    /**
     * Kept parallel to fields(): inputs.get(i) edits field i, which save relies on when it reads
     * keys by position.
     */
    private final List<EditText> inputs = new ArrayList<>();

    /** The id its rows are kept and its history recorded under. */
    protected String viewId() {
        // Throws NullPointerException if a subclass lacks the RequiresPresenter annotation.
        return getClass().getAnnotation(RequiresPresenter.class).viewId();
    }

    /** The list rows whose status its data sets. */
    protected String[] statusIds() {
        return new String[]{viewId()};
    }

    /** The piece also keeps the patient, who is made active again when it comes back. */
    @Override
    public HistoryPiece saveHistory() {
        // The piece holds the fragment's arguments, which store updates with the saved index, so a
        // restored screen reopens the same entry. patient must already be set by initializeData.
        HistoryPiece piece = new HistoryPiece(viewId(), getArguments());
        piece.dataObject.patientEmail = patient.emailAddress;
        return piece;
    }

    @Override
    public void initializeData() {
        AfDataPresenter presenter = new AfDataPresenter();
        presenter.initializeUserInfo(getContext());
        // A missing or empty email selects the active patient from AfDataPresenter.
        String email = getArguments().getString("email", "");
        patient = email.isEmpty() ? presenter.patientInfo : PersonalDataBaseManager.getInstance(getContext()).getPatient(email);
        String file = behaviorFile(getContext());
        try {
            // A null behaviour file gives an empty object, so fields() is empty and the form shows
            // only Save.
            behavior = new JSONObject(file == null ? "{}" : TopHeaderBehavior.readAsset(getContext(), file));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        List<JSONObject> entries = entries(viewId());
        // A missing index reads as 0. The index is capped at the entry count: with 2 entries,
        // index 5 becomes 2, which is past the end and so starts a new empty entry.
        index = Math.min(getArguments().getInt("index"), entries.size());
        data = index < entries.size() ? entries.get(index) : new JSONObject();
    }

    protected List<JSONObject> entries(String viewId) {
        List<JSONObject> entries = new ArrayList<>();
        // Rows come sorted by entryIndex, so list position i matches entry index i while the
        // stored indexes run 0, 1, 2 with no gaps.
        try (Cursor cursor = AfDbCommon.getDatabase().rawQuery("SELECT data FROM patientData WHERE patientId = ? AND viewId = ? ORDER BY entryIndex",
                new String[]{String.valueOf(patient.uniqueId), viewId})) {
            while (cursor.moveToNext()) {
                // patient.uniqueId is used in the query, so entries needs initializeData to have
                // set patient first.
                entries.add(new JSONObject(cursor.getString(0)));
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return entries;
    }

    protected JSONArray fields() {
        JSONArray fields = behavior.optJSONArray("fields");
        return fields == null ? new JSONArray() : fields;
    }

    @Override
    public void setInitConfig() {
        for (int i = 0; i < fields().length(); i++) {
            EditText input = new EditText(getContext());
            input.setHint(fields().optJSONObject(i).optString("label"));
            // optString gives empty text for a key that data does not have yet, so a new entry
            // shows blank fields with their labels as hints.
            input.setText(data.optString(fields().optJSONObject(i).optString("key")));
            content.addView(input);
            inputs.add(input);
        }
        Button save = new Button(getContext());
        save.setText(R.string.save);
        save.setOnClickListener(v -> save());
        content.addView(save);
    }

    /** Keeps the form's fields; the status is incomplete while a required one is empty. */
    protected void save() {
        // Starts as new data and drops to incomplete once any required field is empty. With field
        // a required and field b optional, saving a="" and b="x" stores INCOMPLETE.
        int status = DataStatusProfile.NEW_DATA;
        for (int i = 0; i < inputs.size(); i++) {
            String text = inputs.get(i).getText().toString().trim();
            // Every field is written, empty ones as empty strings, so clearing a field overwrites
            // its old value.
            put(fields().optJSONObject(i).optString("key"), text);
            if (text.isEmpty() && fields().optJSONObject(i).optBoolean("required")) {
                status = DataStatusProfile.INCOMPLETE;
            }
        }
        store(status);
    }

    protected void put(String key, Object value) {
        try {
            data.put(key, value);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Writes the entry, sets the statuses, marks the patient unsynced and shows the screen again. */
    protected void store(int status) {
        String[] key = {String.valueOf(patient.uniqueId), viewId(), String.valueOf(index)};
        // Deleting then inserting replaces the entry at this index. key doubles as the
        // where-arguments here and supplies the patient id below.
        AfDbCommon.getDatabase().delete("patientData", "patientId = ? AND viewId = ? AND entryIndex = ?", key);
        ContentValues values = new ContentValues();
        values.put("patientId", patient.uniqueId);
        values.put("viewId", viewId());
        values.put("entryIndex", index);
        values.put("data", data.toString());
        AfDbCommon.getDatabase().insert("patientData", null, values);
        // Every id from statusIds gets the same status. The default is only this view's own id.
        for (String id : statusIds()) {
            new DataStatusDbManager(getContext()).setStatus(patient.uniqueId, id, status);
        }
        values = patientValues();
        values.put("synced", 0);
        // patientValues lets a subclass copy form data into patient columns in the same update
        // that sets synced to 0.
        AfDbCommon.getDatabase().update("patients", values, "uniqueId = ?", new String[]{key[0]});
        // Saving the capped index makes the rebuilt form, and later history, point at the entry
        // just stored. For a new entry at index 2, the reload finds 3 entries and shows entry 2.
        getArguments().putInt("index", index);
        // Views and inputs are cleared before the rebuild; otherwise setInitConfig would add a
        // second form and inputs would no longer line up with fields.
        content.removeAllViews();
        inputs.clear();
        initializeData();
        setInitConfig();
    }

    /** Columns of the patients table the data sets. */
    protected ContentValues patientValues() {
        return new ContentValues();
    }

    /** The entries kept under entryId, each opening that view at its index, then one for a new entry. */
    protected void showList(String entryId) {
        List<JSONObject> entries = entries(entryId);
        // Runs up to entries.size() inclusive. With 2 entries, rows 0 and 1 show summaries and row
        // 2 reads Add; its index is past the end, so it opens a new entry.
        for (int i = 0; i <= entries.size(); i++) {
            // at is a fresh variable on each pass, so each row's target carries its own index
            // along with the patient's email.
            String at = String.valueOf(i);
            Views.row(content, i < entries.size() ? summary(entries.get(i)) : getString(R.string.add),
                    v -> eventInterface.onViewLoad(new Target(entryId, new String[]{patient.emailAddress, at})));
        }
    }

    protected String summary(JSONObject entry) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < fields().length(); i++) {
            // Joins the field values in field order with two spaces between them; trim drops the
            // trailing gap and any blanks from empty fields.
            text.append(entry.optString(fields().optJSONObject(i).optString("key"))).append("  ");
        }
        return text.toString().trim();
    }
}
