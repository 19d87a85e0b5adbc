// Stand-in for the com.bbi.utility library (the maker's own, not served): written from this app's callers.
package com.bbi.utility.utils.viewBehavior;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** A view id and its string extras, as behaviour files and screens hand them to the loader. */
public class Target {
    private final String id;
    private String[] extras;

    public Target(String id) {
        this(id, new String[0]);
    }

    public Target(String id, String extra) {
        this(id, new String[]{extra});
    }

    public Target(String id, String[] extras) {
        this.id = id;
        this.extras = extras;
    }

    /** Reads an item's "id" and its optional "extras" array. */
    public static Target init(JSONObject item) throws JSONException {
        JSONArray array = item.optJSONArray("extras");
        String[] extras = new String[array == null ? 0 : array.length()];
        for (int i = 0; i < extras.length; i++) {
            extras[i] = array.getString(i);
        }
        return new Target(item.getString("id"), extras);
    }

    public String getId() {
        return id;
    }

    /** The first extra, or "" when there is none. */
    public String getExtra() {
        return extras == null || extras.length == 0 || extras[0] == null ? "" : extras[0];
    }

    public String[] getExtras() {
        return extras;
    }

    public void setExtras(String[] extras) {
        this.extras = extras;
    }
}
