/*
 * Reads the home screen's list items from a behaviour file once and shares them through a single
 * instance that is built on first request. The constructor resolves each item's "text" to a string
 * resource of the app's package. It then pairs that text with a Target built from the same JSON
 * item.
 */
package com.obvetix.catchme_patient.homescreen;

import android.content.Context;

import com.bbi.utility.utils.behavior.TopHeaderBehavior;
import com.bbi.utility.utils.viewBehavior.Target;
import com.obvetix.catchme.catchme_common.constants.ConstantsPaths;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the home screen list items and header bar configuration, parsed once from the behaviour
 * file. As in MyAfDataBehavior, an item's "text" holds a string resource name.
 */
public class HomeScreenBehavior extends TopHeaderBehavior
{
    /**
     * Stays null until the first successful build; a failed build leaves it null, so getInstance
     * returns null and the next call tries again.
     */
    private static HomeScreenBehavior instance;

    private ArrayList<HomeScreenItem> homeScreenItemlist = new ArrayList<>();

    public HomeScreenBehavior(Context context) throws JSONException, IOException
    {
        super(context, ConstantsPaths.getHomeScreenBehaviorFile(context));
        // The key is spelled "girdItems" and must match the file as written.
        JSONArray itemsJsonArray = rootJsonObject.getJSONArray("girdItems");
        for (int i = 0; i < itemsJsonArray.length(); i++)
        {
            JSONObject itemJsonObject = itemsJsonArray.getJSONObject(i);
            // getIdentifier returns 0 for an unknown name, and getString(0) then throws
            // Resources.NotFoundException, which getInstance does not catch.
            int stringId = context.getResources().getIdentifier(itemJsonObject.getString("text"), "string", context.getPackageName());
            homeScreenItemlist.add(new HomeScreenItem(context.getString(stringId), Target.init(itemJsonObject)));
        }
    }

    public static HomeScreenBehavior getInstance(Context context)
    {
        if (instance == null)
        {
            try
            {
                instance = new HomeScreenBehavior(context);
            }
            catch (JSONException | IOException e)
            {
                e.printStackTrace();
            }
        }
        return instance;
    }

    public ArrayList<HomeScreenItem> getHomeScreenItemlist()
    {
        // Returns the list itself, so callers share, and can change, the single instance's items.
        return homeScreenItemlist;
    }

    public static class HomeScreenItem
    {
        private final String text;
        private final Target target;

        public HomeScreenItem(String text, Target target)
        {
            this.text = text;
            this.target = target;
        }

        public String getText()
        {
            return text;
        }

        public Target getTarget()
        {
            return target;
        }
    }
}
