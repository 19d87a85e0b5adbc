package com.obvetix.catchme.catchme_common.webservice;

import android.content.Context;

import com.bbi.utility.utils.behavior.TopHeaderBehavior;
import com.obvetix.catchme.catchme_common.constants.ConstantsPaths;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import org.json.JSONException;
import org.json.JSONObject;

/** The app's web service at the base URL its behaviour file names: a JSON body to a path, a JSON answer back. */
public class WebserviceClient {
    public static String baseUrl(Context context) throws IOException, JSONException {
        return new JSONObject(TopHeaderBehavior.readAsset(context, ConstantsPaths.getWebserviceBehaviorFile(context))).getString("baseUrl");
    }

    /** Blocks, so call it off the main thread; a refused call throws an IOException with the service's message. */
    public static JSONObject post(Context context, String path, JSONObject body) throws IOException, JSONException {
        HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl(context) + path).openConnection();
        try {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes("UTF-8"));
            }
            boolean ok = connection.getResponseCode() == HttpURLConnection.HTTP_OK;
            Scanner in = new Scanner(ok ? connection.getInputStream() : connection.getErrorStream(), "UTF-8");
            JSONObject answer = new JSONObject(in.useDelimiter("\\A").next());
            if (!ok) {
                throw new IOException(answer.getString("message"));
            }
            return answer;
        } finally {
            connection.disconnect();
        }
    }
}
