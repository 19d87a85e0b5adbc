/*
 * Reads the My AF data behavior file, through the TopHeaderBehavior superclass, into a list of
 * HomeScreenItems used as the data table of contents, and keeps one shared instance of it.
 */
package com.obvetix.catchme_patient.my_af_data;

import android.content.Context;

import com.bbi.utility.utils.behavior.TopHeaderBehavior;
import com.bbi.utility.utils.viewBehavior.Target;
import com.obvetix.catchme.catchme_common.constants.ConstantsPaths;
import com.obvetix.catchme_patient.homescreen.HomeScreenBehavior;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyAfDataBehavior extends TopHeaderBehavior
{
    private static MyAfDataBehavior instance;

    private ArrayList<HomeScreenBehavior.HomeScreenItem> tocListItems;

    public MyAfDataBehavior(Context context) throws JSONException, IOException
    {
        super(context, ConstantsPaths.getMyAfDataBehaviorFile(context));

        tocListItems = new ArrayList<>();

        // Each entry of the "girdItems" array supplies a string resource name under "text" plus
        // the fields Target.init reads.
        JSONArray itemsJsonArray = rootJsonObject.getJSONArray("girdItems");

        for (int i = 0; i < itemsJsonArray.length(); i++)
        {
            JSONObject itemJsonObject = itemsJsonArray.getJSONObject(i);
            // The name is resolved at runtime, so "foo" becomes R.string.foo. A name with no such
            // resource gives id 0, and getString(0) then throws Resources.NotFoundException, which
            // getInstance does not catch.
            int stringId = context.getResources().getIdentifier(itemJsonObject.getString("text"), "string", context.getPackageName());
            tocListItems.add(new HomeScreenBehavior.HomeScreenItem(context.getString(stringId), Target.init(itemJsonObject)));
        }
    }


    /**
     * Builds the instance on first use only. If the file fails to read or parse, the error is
     * printed, null is returned and the next call tries again.
     */
    public static MyAfDataBehavior getInstance(Context context)
    {
        if (instance == null)
        {
            try
            {
                instance = new MyAfDataBehavior(context);
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
        return instance;
    }

    public void clear()
    {
        // Drops the shared static instance, although called on an instance, so the next
        // getInstance rereads the file.
        instance = null;
    }


    public ArrayList<HomeScreenBehavior.HomeScreenItem> getTocListItems()
    {
        return tocListItems;
    }

    public void setTocListItems(ArrayList<HomeScreenBehavior.HomeScreenItem> tocListItems)
    {
        this.tocListItems = tocListItems;
    }


}
