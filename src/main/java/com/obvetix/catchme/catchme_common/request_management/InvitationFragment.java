/*
 * One screen serves two request lists, told apart by the "viewingRequest" argument, which also
 * sets the title and the history view id. setInitConfig first checks for a logged-in user; without
 * one, it shows a login popup and builds nothing. For the plain kind it adds a doctor email field
 * and a send button. For both kinds it posts to requests/list and renders each returned request as
 * a row. Sending and answering post to the server and then call reload, which clears content and
 * runs setInitConfig again, so the rows are rebuilt from a freshly fetched list.
 */
package com.obvetix.catchme.catchme_common.request_management;

import android.os.Bundle;
import android.widget.EditText;

import com.bbi.utility.utils.history.HistoryPiece;
import com.bbi.utility.utils.mvp.annotation.RequiresPresenter;
import com.bbi.utility.utils.mvp.presenter.Presenter;
import com.obvetix.catchme.catchme_common.MessageAlertDialog;
import com.obvetix.catchme.catchme_common.R;
import com.obvetix.catchme.catchme_common.ScreenFragment;
import com.obvetix.catchme.catchme_common.Views;
import com.obvetix.catchme.catchme_common.infoscreen.InfoScreenFragment;
import com.obvetix.catchme.catchme_common.my_af_data.AfDataPresenter;
import com.obvetix.catchme.catchme_common.user_account.AccountForm;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The logged-in patient's requests to doctors for care, sent and listed; or, for a viewing request, the
 * doctors' requests to view the patient's data, each accepted or declined.
 */
@RequiresPresenter(presenter = Presenter.class, viewId = "PATIENT_REQUEST")
public class InvitationFragment extends ScreenFragment<Presenter> {
    public static InvitationFragment newInstanceForPatientRequest() {
        Bundle arguments = new Bundle();
        return withArguments(new InvitationFragment(), arguments, false);
    }

    public static InvitationFragment newInstanceForPatientViewingRequest() {
        Bundle arguments = new Bundle();
        arguments.putBoolean("viewingRequest", true);
        return withArguments(new InvitationFragment(), arguments, false);
    }

    public static InvitationFragment getInstanceForPatientRequest(HistoryPiece piece) {
        return withArguments(new InvitationFragment(), piece.arguments, true);
    }

    public static InvitationFragment getInstanceForPatientViewingRequest(HistoryPiece piece) {
        return withArguments(new InvitationFragment(), piece.arguments, true);
    }

    @Override
    protected int titleId() {
        return getArguments().getBoolean("viewingRequest") ? R.string.viewingRequests : R.string.patientRequest;
    }

    @Override
    public HistoryPiece saveHistory() {
        HistoryPiece piece = super.saveHistory();
        // Only the viewing kind changes the view id; otherwise the base class's id is kept.
        piece.viewId = getArguments().getBoolean("viewingRequest") ? "PATIENT_VIEWING_REQUEST" : piece.viewId;
        return piece;
    }

    @Override
    public void setInitConfig() {
        // A new presenter is made for each build, and initializeUserInfo is called before the
        // login check and before loginUser is read.
        AfDataPresenter presenter = new AfDataPresenter();
        presenter.initializeUserInfo(getContext());
        if (!presenter.isLoggedIn(getContext())) {
            InfoScreenFragment.showLoginPopup(getContext(), getString(R.string.pleaseLoginForRequests), eventInterface, false);
            // Returning here leaves content empty.
            return;
        }
        String email = presenter.loginUser.emailAddress;
        boolean viewing = getArguments().getBoolean("viewingRequest");
        if (!viewing) {
            EditText doctor = AccountForm.field(content, R.string.doctorEmail, "", false);
            // The doctor field is read when the button is clicked, not when it is built; on
            // success, reload fetches the list again.
            AccountForm.button(content, R.string.send, v -> AccountForm.post(getActivity(), this::reload, "requests/send",
                    "email", email, "doctor", AccountForm.text(doctor)));
        }
        AccountForm.post(getActivity(), answer -> {
            JSONArray requests = answer.getJSONArray(viewing ? "viewingRequests" : "requests");
            for (int i = 0; i < requests.length(); i++) {
                JSONObject request = requests.getJSONObject(i);
                // The request's position in the returned array is what identifies it when
                // answering, sent as text.
                String index = String.valueOf(i);
                // No "accepted" key shows no state; otherwise the boolean picks the accepted or
                // declined label.
                String state = !request.has("accepted") ? "" : getString(request.getBoolean("accepted") ? R.string.accepted : R.string.declined);
                // Only viewing requests get a click action; the patient's own requests are
                // display-only.
                Views.row(content, request.getString("doctor") + " " + state, !viewing ? null : v -> {
                    MessageAlertDialog dialog = new MessageAlertDialog(getContext());
                    dialog.setMessage(request.optString("doctor"));
                    // Both buttons post an answer with the index captured for this row.
                    dialog.addButton(getString(R.string.accept), (d, which) -> answer(email, index, "true"));
                    dialog.addButton(getString(R.string.decline), true, (d, which) -> answer(email, index, "false"));
                    dialog.show();
                });
            }
        }, "requests/list", "email", email);
    }

    private void answer(String email, String index, String accepted) {
        // accepted is passed as the string "true" or "false"; success triggers reload so the row
        // shows its new state.
        AccountForm.post(getActivity(), this::reload, "requests/answer", "email", email, "index", index, "accepted", accepted);
    }

    private void reload() {
        // Cleared first because setInitConfig only appends to content.
        content.removeAllViews();
        setInitConfig();
    }
}
