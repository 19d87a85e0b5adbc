/*
 * A form screen for a patient, chosen by the patientIndex argument, whose patientValues returns
 * the first and last name from the form data for the base class. A header click only requests
 * storage write permission. The permission callback then runs share, which draws one text line per
 * behavior-file field on a single PDF page and writes it to a temp file. It then hands that file's
 * FileProvider URI, with the same lines as the body, to ConstantsMethods.sendEmail.
 */
package com.obvetix.catchme.catchme_common.my_af_data.personaldata;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.graphics.pdf.PdfDocument;
import android.os.Bundle;
import android.support.v4.content.FileProvider;

import com.bbi.utility.utils.history.HistoryPiece;
import com.bbi.utility.utils.mvp.annotation.RequiresPresenter;
import com.bbi.utility.utils.mvp.presenter.Presenter;
import com.bbi.utility.utils.viewBehavior.Target;
import com.obvetix.catchme.catchme_common.R;
import com.obvetix.catchme.catchme_common.constants.ConstantsMethods;
import com.obvetix.catchme.catchme_common.constants.ConstantsPaths;
import com.obvetix.catchme.catchme_common.my_af_data.FormScreenFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** The patient's personal data; its share item sends them as a PDF once storage may be written. */
@RequiresPresenter(presenter = Presenter.class, viewId = "PERSONAL_DATA_VIEW")
public class PersonalDataFragment extends FormScreenFragment {
    public static PersonalDataFragment newInstance(int mode, int patientIndex) {
        Bundle arguments = new Bundle();
        arguments.putInt("mode", mode);
        arguments.putInt("patientIndex", patientIndex);
        return withArguments(new PersonalDataFragment(), arguments, false);
    }

    public static PersonalDataFragment getInstance(int mode, HistoryPiece piece) {
        return withArguments(new PersonalDataFragment(), piece.arguments, true);
    }

    @Override
    protected int titleId() {
        return R.string.personalData;
    }

    @Override
    protected String behaviorFile(Context context) {
        return ConstantsPaths.getPersonalDataBehaviorFile(context);
    }

    @Override
    protected ContentValues patientValues() {
        ContentValues values = new ContentValues();
        // optString gives "" for a missing name, so the values always hold both keys.
        values.put("firstName", data.optString("firstName"));
        values.put("lastName", data.optString("lastName"));
        return values;
    }

    @Override
    protected void onHeaderBarItemClick(Target target) {
        // The target is not checked, so every header item makes this request. Request code 1 is
        // matched in onRequestPermissionsResult, the only place share runs from.
        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty grantResults array, as when the request is interrupted, is excluded before
        // index 0 is read; a denial does nothing.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            share();
        }
    }

    private void share() {
        PdfDocument document = new PdfDocument();
        // 595 by 842 points is an A4 page at 72 points per inch; this is page number 1.
        PdfDocument.Page page = document.startPage(new PdfDocument.PageInfo.Builder(595, 842, 1).create());
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < fields().length(); i++) {
            // A field's "key" picks the form value and its "label" the text placed before it.
            String line = fields().optJSONObject(i).optString("label") + ": " + data.optString(fields().optJSONObject(i).optString("key"));
            // Each line sits 20 points below the previous one, starting at y 40; for example, i =
            // 2 is drawn at y 80. From i = 41 (y 860) the text falls below the 842-point page,
            // though it still goes into the email body.
            page.getCanvas().drawText(line, 40, 40 + 20 * i, new Paint());
            body.append(line).append('\n');
        }
        document.finishPage(page);
        File file = new File(ConstantsPaths.getTempPdfPath(getContext()), "PersonalData.pdf");
        // Creates the temp directory if it is missing; the fixed file name means each share
        // replaces the previous file.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            document.writeTo(out);
        } catch (IOException e) {
            // A write failure becomes an unchecked exception, so share stops before the email
            // step.
            throw new IllegalStateException(e);
        }
        document.close();
        // The authority is the package name plus ".fileprovider", which has to match a
        // FileProvider declared for the app.
        ConstantsMethods.sendEmail(getActivity(), null, null, getString(R.string.personalData), body.toString(),
                FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".fileprovider", file));
    }
}
