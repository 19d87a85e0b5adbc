/*
 * Helpers that the account screens use to build their forms and send them. field and button append
 * views to a parent in call order, so a form's children follow the order in which its screen
 * creates them. post checks the key-value pairs and sends them as one JSON object through
 * WebserviceClient on an IO thread. It then hands the answer, or the error message, back on the
 * main thread.
 */
package com.obvetix.catchme.catchme_common.user_account;

import android.app.Activity;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.obvetix.catchme.catchme_common.R;
import com.obvetix.catchme.catchme_common.constants.ConstantsMethods;
import com.obvetix.catchme.catchme_common.webservice.WebserviceClient;

import java.util.HashMap;

import org.json.JSONObject;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/** The fields and buttons of the account screens and dialogs, and their calls to the web service. */
public class AccountForm {
    public static EditText field(ViewGroup parent, int hint, String text, boolean password) {
        EditText field = new EditText(parent.getContext());
        field.setHint(hint);
        field.setText(text);
        if (password) {
            // Text class plus the password variation masks what is typed.
            field.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        parent.addView(field);
        return field;
    }

    public static void button(ViewGroup parent, int text, View.OnClickListener listener) {
        Button button = new Button(parent.getContext());
        button.setText(text);
        button.setOnClickListener(listener);
        parent.addView(button);
    }

    public static String text(EditText field) {
        return field.getText().toString();
    }

    /**
     * Sends the keys and their values off the main thread, then runs onAnswer on it; a refusal is shown.
     * With an empty value only a message is shown and nothing is sent.
     */
    public static void post(Activity activity, Action onAnswer, String path, String... keysAndValues) {
        post(activity, answer -> onAnswer.run(), path, keysAndValues);
    }

    public static void post(Activity activity, Consumer<JSONObject> onAnswer, String path, String... keysAndValues) {
        HashMap<String, String> body = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            if (keysAndValues[i + 1].isEmpty()) {
                ConstantsMethods.showOkButtonDialog(activity, activity.getString(R.string.fillInAllFields));
                return;
            }
            // A repeated key keeps its last value.
            body.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        Single.fromCallable(() -> WebserviceClient.post(activity, path, new JSONObject(body)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onAnswer, e -> ConstantsMethods.showOkButtonDialog(activity, e.getMessage()));
    }
}
