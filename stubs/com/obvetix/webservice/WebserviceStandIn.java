// Stand-in for the app's web service, which these machines cannot reach: a small real server on the JDK's
// HttpServer, JSON over HTTP on this machine at the base URL of Webservice.json, keeping its accounts in memory.
package com.obvetix.webservice;

import android.content.Context;

import com.obvetix.catchme.catchme_common.webservice.WebserviceClient;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each route takes the call's JSON body and gives the JSON answer; whatever it throws refuses the call
 * (status 400, {"message"}). Calls are served one at a time.
 */
public class WebserviceStandIn {
    public interface Route {
        JSONObject answer(JSONObject body) throws Exception;
    }

    /** email -> {"password", "firstName", "lastName", and the parts below} */
    public static final Map<String, JSONObject> accounts = new HashMap<>();
    public static final Map<String, Route> routes = new HashMap<>();
    private static HttpServer server;

    static {
        routes.put("/account/register", body -> {
            if (accounts.containsKey(body.getString("email"))) {
                throw new Exception("This email is taken.");
            }
            accounts.put(body.getString("email"), new JSONObject().put("password", body.getString("password")));
            return new JSONObject();
        });
        routes.put("/account/login", body -> {
            checkPassword(body, "password");
            return new JSONObject();
        });
        routes.put("/account/complete", body -> {
            account(body).put("firstName", body.getString("firstName")).put("lastName", body.getString("lastName"));
            return new JSONObject();
        });
        routes.put("/account/forgotPassword", body -> {
            account(body);
            return new JSONObject();
        });
        routes.put("/account/changePassword", body -> {
            checkPassword(body, "oldPassword").put("password", body.getString("newPassword"));
            return new JSONObject();
        });
        routes.put("/patientData/send", body -> {
            part(body, "patients", new JSONObject()).put(body.getString("patient"), body.getJSONObject("data"));
            return new JSONObject();
        });
        routes.put("/patientData/fetch", body -> new JSONObject()
                .putOpt("data", part(body, "patients", new JSONObject()).optJSONObject(body.getString("patient"))));
        routes.put("/requests/send", body -> {
            part(body, "requests", new JSONArray()).put(new JSONObject().put("doctor", body.getString("doctor")));
            return new JSONObject();
        });
        routes.put("/requests/list", body -> new JSONObject().put("requests", part(body, "requests", new JSONArray()))
                .put("viewingRequests", part(body, "viewingRequests", new JSONArray())));
        routes.put("/requests/answer", body -> {
            part(body, "viewingRequests", new JSONArray()).getJSONObject(body.getInt("index")).put("accepted", body.getBoolean("accepted"));
            return new JSONObject();
        });
    }

    /** What the account of the call keeps under key: its patients' data, its requests, doctors' viewing requests. */
    @SuppressWarnings("unchecked")
    public static <T> T part(JSONObject body, String key, T empty) throws Exception {
        JSONObject account = account(body);
        if (!account.has(key)) {
            account.put(key, empty);
        }
        return (T) account.get(key);
    }

    /** The account the call names by its "email"; an unknown one refuses the call. */
    public static JSONObject account(JSONObject body) throws Exception {
        JSONObject account = accounts.get(body.getString("email"));
        if (account == null) {
            throw new Exception("Unknown account.");
        }
        return account;
    }

    private static JSONObject checkPassword(JSONObject body, String key) throws Exception {
        JSONObject account = account(body);
        if (!account.getString("password").equals(body.getString(key))) {
            throw new Exception("Wrong password.");
        }
        return account;
    }

    /** Serves at the app's base URL until the process ends; once running, further calls do nothing. */
    public static synchronized void start(Context context) throws Exception {
        if (server != null) {
            return;
        }
        URI baseUrl = URI.create(WebserviceClient.baseUrl(context));
        server = HttpServer.create(new InetSocketAddress(baseUrl.getHost(), baseUrl.getPort()), 0);
        server.createContext("/", exchange -> {
            int status = 200;
            JSONObject answer;
            try {
                answer = routes.get(exchange.getRequestURI().getPath())
                        .answer(new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            } catch (Exception e) {
                status = 400;
                answer = new JSONObject(Collections.singletonMap("message", String.valueOf(e.getMessage())));
            }
            byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
    }

    /** Stops serving, as when the service is down; start serves again. */
    public static synchronized void stop() {
        server.stop(0);
        server = null;
    }
}
