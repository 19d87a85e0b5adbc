/*
 * Builds the guideline's contents tree and the tool list from JSON assets. contentNodes starts
 * from an unnamed root and lets add walk the nested "children" arrays depth first, collecting
 * every node below the root in visiting order. pages indexes that list by page, and tools reads a
 * separate file into a map keyed by page.
 */
package com.obvetix.catchme.catchme_common.toc;

import android.content.Context;

import com.bbi.utility.utils.toclib.Node;
import com.obvetix.catchme.catchme_common.R;
import com.obvetix.catchme.catchme_common.Views;
import com.obvetix.catchme.catchme_common.constants.ConstantsPaths;
import com.obvetix.catchme.catchme_common.interactive_tools_browser.InteractiveToolProfile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** The guideline's TOC (nodes numbered by their place, leaves with a "page") and the interactive tools. */
public class TocData {
    /** Every node of the guideline's tree, depth first. */
    public static List<Node> contentNodes(Context context) {
        List<Node> nodes = new ArrayList<>();
        // The root node has all its fields null and is never added, so the list starts with the
        // first top-level entry.
        add(Views.json(context, ConstantsPaths.getContentTocTocDataFile(context, context.getString(R.string.guidelineFolder))),
                new Node(null, null, null, null), nodes);
        return nodes;
    }

    private static void add(JSONObject item, Node parent, List<Node> nodes) {
        JSONArray children = item.optJSONArray("children");
        for (int i = 0; children != null && i < children.length(); i++) {
            JSONObject child = children.optJSONObject(i);
            // Numbers are 1-based within each sibling list: the third child of any parent gets
            // "3", and the full number path is left to Node.
            String name = child.optString("name"), num = String.valueOf(i + 1);
            // An entry becomes a clickable leaf only if it has a "page" key; otherwise its page
            // stays null.
            Node node = child.has("page") ? new ContentTocItemNode(name, num, child.optString("page"), parent) : new Node(name, num, null, parent);
            nodes.add(node);
            add(child, node, nodes);
        }
    }

    /** The guideline's nodes by their page. */
    public static HashMap<String, Node> pages(Context context) {
        HashMap<String, Node> pages = new HashMap<>();
        for (Node node : contentNodes(context)) {
            // Entries without a page all land under the null key, so only the last of them
            // survives, and a page that appears twice maps to the node visited later. Each call
            // parses the file again.
            pages.put(node.htmlPage, node);
        }
        return pages;
    }

    /** The tools by their page, in the file's order. */
    public static LinkedHashMap<String, InteractiveToolProfile> tools(Context context) {
        LinkedHashMap<String, InteractiveToolProfile> tools = new LinkedHashMap<>();
        JSONArray items = Views.json(context, ConstantsPaths.getToolsJsonFile(context)).optJSONArray("tools");
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            InteractiveToolProfile tool = new InteractiveToolProfile();
            tool.id = item.optString("id");
            tool.name = item.optString("name");
            tool.htmlPage = item.optString("htmlPage");
            // A repeated htmlPage replaces the earlier tool but keeps its first place in the
            // order; missing keys read as empty strings.
            tools.put(tool.htmlPage, tool);
        }
        return tools;
    }
}
