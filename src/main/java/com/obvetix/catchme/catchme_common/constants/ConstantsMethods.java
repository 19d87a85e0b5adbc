/*
 * Static helpers for a screen's actions: an email chooser, opening a link, the store page for
 * rating, and a one-button message dialog built on MessageAlertDialog.
 */
package com.obvetix.catchme.catchme_common.constants;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.obvetix.catchme.catchme_common.MessageAlertDialog;
import com.obvetix.catchme.catchme_common.R;

public class ConstantsMethods {
    /** The language whose content folder is read; the app ships one. */
    private static String currentLanguage = "en";

    public static String getCurrentLanguage() {
        return currentLanguage;
    }

    /** Any of to, cc and attachment may be null. */
    public static void sendEmail(Activity activity, String to, String cc, String subject, String body, Uri attachment) {
        // ACTION_SEND with the message/rfc822 type asks for apps that can send email.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("message/rfc822");
        if (to != null) {
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{to});
        }
        if (cc != null) {
            intent.putExtra(Intent.EXTRA_CC, new String[]{cc});
        }
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        if (attachment != null) {
            intent.putExtra(Intent.EXTRA_STREAM, attachment);
            // Grants read access so that the chosen app can open the attachment URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        // The chooser's title is the email subject.
        activity.startActivity(Intent.createChooser(intent, subject));
    }

    /**
     * Throws ActivityNotFoundException if no installed app can view the link.
     */
    public static void loadLink(Activity activity, String link) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }

    /** Opens this app's page in the store. */
    public static void doRate(Activity activity) {
        // Builds the store's market: URI from this app's package name.
        loadLink(activity, "market://details?id=" + activity.getPackageName());
    }

    public static void showOkButtonDialog(Activity activity, String message) {
        MessageAlertDialog dialog = new MessageAlertDialog(activity);
        dialog.setMessage(message);
        // The only button is the positive one, and it just dismisses the dialog.
        dialog.addButton(activity.getString(R.string.ok), (d, which) -> d.dismiss());
        dialog.show();
    }
}
