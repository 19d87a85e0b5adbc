/*
 * Builds the INFO_SCREEN_VIEW screen as one row for each entry of the "items" array in the info
 * behaviour file. Each row loads the view named by its item's "id" through the event interface. A
 * static popup, usable from any context, asks the user to log in. Its Login and optional Register
 * buttons load USER_LOGIN or USER_REGISTRATION through a given event interface, and Not now only
 * dismisses it.
 */
package com.obvetix.catchme.catchme_common.infoscreen;

import android.content.Context;
import android.os.Bundle;

import com.bbi.utility.utils.mvp.annotation.RequiresPresenter;
import com.bbi.utility.utils.mvp.presenter.Presenter;
import com.bbi.utility.utils.viewBehavior.Target;
import com.obvetix.catchme.catchme_common.MessageAlertDialog;
import com.obvetix.catchme.catchme_common.R;
import com.obvetix.catchme.catchme_common.ScreenFragment;
import com.obvetix.catchme.catchme_common.TabletViewEventInterface;
import com.obvetix.catchme.catchme_common.Views;
import com.obvetix.catchme.catchme_common.constants.ConstantsPaths;

import org.json.JSONArray;
import org.json.JSONObject;

@RequiresPresenter(presenter = Presenter.class, viewId = "INFO_SCREEN_VIEW")
public class InfoScreenFragment extends ScreenFragment<Presenter> {
    public static InfoScreenFragment newInstance() {
        Bundle arguments = new Bundle();
        return withArguments(new InfoScreenFragment(), arguments, false);
    }

    public static InfoScreenFragment getInstanceForHistory() {
        return withArguments(new InfoScreenFragment(), new Bundle(), true);
    }

    /** The message with Login, which opens the login, Not now, and with withRegistration also Register. */
    public static void showLoginPopup(Context context, String message, TabletViewEventInterface eventInterface, boolean withRegistration) {
        MessageAlertDialog dialog = new MessageAlertDialog(context);
        dialog.setTitle(context.getString(R.string.login));
        dialog.setMessage(message);
        // The login target is built with an extra empty argument, while the registration target
        // has none.
        dialog.addButton(context.getString(R.string.login), (d, which) -> eventInterface.onViewLoad(new Target("USER_LOGIN", "")));
        dialog.addButton(context.getString(R.string.notNow), true, (d, which) -> d.dismiss());
        // Register is added only when withRegistration is true; otherwise the dialog offers just
        // Login and Not now.
        if (withRegistration) {
            dialog.addButton(context.getString(R.string.registration), (d, which) -> eventInterface.onViewLoad(new Target("USER_REGISTRATION")));
        }
        dialog.show();
    }

    @Override
    protected int titleId() {
        return R.string.info;
    }

    @Override
    public void setInitConfig() {
        // optJSONArray returns null when "items" is missing or not an array, and items.length()
        // would then throw, so the behaviour file must contain that array.
        JSONArray items = Views.json(getContext(), ConstantsPaths.getInfoViewBehaviorFile(getContext())).optJSONArray("items");
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            // item is a fresh variable on each pass, so each row's click loads its own item's id.
            Views.row(content, item.optString("text"), v -> eventInterface.onViewLoad(new Target(item.optString("id"))));
        }
    }
}
