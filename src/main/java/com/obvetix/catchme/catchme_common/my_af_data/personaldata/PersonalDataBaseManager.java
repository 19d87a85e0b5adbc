/*
 * Keeps the device's patients in the patients table of the shared AfDbCommon database. getInstance
 * lazily makes the single manager and opens the database for writing, so callers should obtain the
 * manager through it before making other calls. Patients are looked up by email address:
 * addPatient skips an email that is already stored, and setName updates by email. getPatient and
 * getAllPatients both go through one query helper, which maps each row to a PersonalDataProfile.
 */
package com.obvetix.catchme.catchme_common.my_af_data.personaldata;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.obvetix.catchme.catchme_common.database.AfDbCommon;

import java.util.ArrayList;

/** The patients kept on this device, in the patients table of AfDbCommon. */
public class PersonalDataBaseManager {
    /** The patient whose data is entered before any login. */
    public static final String guestUserEmailAddress = "guest";
    private static PersonalDataBaseManager instance;

    public static PersonalDataBaseManager getInstance(Context context) {
        if (instance == null) {
            instance = new PersonalDataBaseManager();
        }
        // This runs on every call, not only when the instance is first made.
        AfDbCommon.openToWrite(context);
        return instance;
    }

    public void addGuestUser() {
        // Uses the guest address with fromServer false; repeated calls add nothing, since
        // addPatient checks for the email first.
        addPatient(guestUserEmailAddress, false);
    }

    /** Adds a patient unless one with that email is kept already. */
    public void addPatient(String emailAddress, boolean fromServer) {
        ContentValues values = new ContentValues();
        values.put("emailAddress", emailAddress);
        // Stored as 1 or 0; query turns it back into a boolean by comparing with 1.
        values.put("fromServer", fromServer ? 1 : 0);
        // This lookup prevents a duplicate email. For an existing patient, the fromServer flag is
        // left unchanged.
        if (getPatient(emailAddress) == null) {
            AfDbCommon.getDatabase().insert("patients", null, values);
        }
    }

    public void setName(String emailAddress, String firstName, String lastName) {
        ContentValues values = new ContentValues();
        values.put("firstName", firstName);
        values.put("lastName", lastName);
        // Updates every row with that email; if none matches, nothing is written and no patient is
        // created.
        AfDbCommon.getDatabase().update("patients", values, "emailAddress = ?", new String[]{emailAddress});
    }

    /** The patient with that email, or null. */
    public PersonalDataProfile getPatient(String emailAddress) {
        ArrayList<PersonalDataProfile> patients = query("emailAddress = ?", new String[]{emailAddress});
        // If more than one row matched, the first row the cursor returned is used.
        return patients.isEmpty() ? null : patients.get(0);
    }

    public ArrayList<PersonalDataProfile> getAllPatients() {
        // The condition "1" is always true, so every row is returned.
        return query("1", null);
    }

    private ArrayList<PersonalDataProfile> query(String where, String[] args) {
        ArrayList<PersonalDataProfile> patients = new ArrayList<>();
        // try-with-resources closes the cursor even if reading a column throws. The column indexes
        // below follow the order of the SELECT list.
        try (Cursor cursor = AfDbCommon.getDatabase().rawQuery(
                "SELECT uniqueId, emailAddress, firstName, lastName, fromServer FROM patients WHERE " + where, args)) {
            while (cursor.moveToNext()) {
                PersonalDataProfile patient = new PersonalDataProfile();
                patient.uniqueId = cursor.getInt(0);
                patient.emailAddress = cursor.getString(1);
                patient.firstName = cursor.getString(2);
                patient.lastName = cursor.getString(3);
                patient.fromServer = cursor.getInt(4) == 1;
                patients.add(patient);
            }
        }
        return patients;
    }
}
