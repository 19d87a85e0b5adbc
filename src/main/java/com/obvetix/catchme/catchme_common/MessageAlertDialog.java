package com.obvetix.catchme.catchme_common;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * An alert with a title, a message and up to three buttons: the first added is the positive one,
 * one added as negative is the negative one, and any other the neutral one.
 */
public class MessageAlertDialog {
    private final AlertDialog.Builder builder;
    private boolean hasPositive;

    public MessageAlertDialog(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    public void setTitle(String title) {
        builder.setTitle(title);
    }

    public void setMessage(String message) {
        builder.setMessage(message);
    }

    public void addButton(String text, DialogInterface.OnClickListener listener) {
        addButton(text, false, listener);
    }

    public void addButton(String text, boolean negative, DialogInterface.OnClickListener listener) {
        if (negative) {
            builder.setNegativeButton(text, listener);
        } else if (!hasPositive) {
            builder.setPositiveButton(text, listener);
            hasPositive = true;
        } else {
            builder.setNeutralButton(text, listener);
        }
    }

    public AlertDialog show() {
        return builder.show();
    }
}
