/*
 * A search screen: setInitConfig adds a text field and a Find button as content's first two
 * children, and each click trims and lowercases the query before running search. search removes
 * every result row after those two children. It then reads the pages array of the full-text search
 * file and adds a row for each matching page, which opens that page in the content view. An empty
 * query, or a query with no matching page, leaves a single message row.
 */
package com.obvetix.catchme.catchme_common.search;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.bbi.utility.utils.mvp.annotation.RequiresPresenter;
import com.bbi.utility.utils.mvp.presenter.Presenter;
import com.bbi.utility.utils.viewBehavior.Target;
import com.obvetix.catchme.catchme_common.R;
import com.obvetix.catchme.catchme_common.ScreenFragment;
import com.obvetix.catchme.catchme_common.Views;
import com.obvetix.catchme.catchme_common.constants.ConstantsPaths;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

/** Lists the guideline's pages whose title or text hold all the typed words. */
@RequiresPresenter(presenter = Presenter.class, viewId = "SEARCH_VIEW")
public class SearchFragment extends ScreenFragment<Presenter> {
    public static SearchFragment newInstance() {
        Bundle arguments = new Bundle();
        return withArguments(new SearchFragment(), arguments, false);
    }

    public static SearchFragment getInstance() {
        return withArguments(new SearchFragment(), new Bundle(), true);
    }

    @Override
    protected int titleId() {
        return R.string.search;
    }

    @Override
    public void setInitConfig() {
        EditText query = new EditText(getContext());
        Button find = new Button(getContext());
        find.setText(R.string.find);
        // The query is read when Find is clicked; lowercasing it here makes matching
        // case-insensitive against the lowercased page text.
        find.setOnClickListener(v -> search(query.getText().toString().trim().toLowerCase()));
        content.addView(query);
        content.addView(find);
    }

    private void search(String query) {
        // Keeps children 0 and 1, the field and the button, and removes the rest; with 5 children,
        // 3 are removed starting at index 2.
        content.removeViews(2, content.getChildCount() - 2);
        if (query.isEmpty()) {
            Views.row(content, getString(R.string.searchEmpty), null);
            return;
        }
        // The search file is read again on every search.
        JSONArray pages = Views.json(getContext(), ConstantsPaths.getFullTextSearchFile(getContext())).optJSONArray("pages");
        for (int i = 0; i < pages.length(); i++) {
            JSONObject page = pages.optJSONObject(i);
            String text = (page.optString("title") + " " + page.optString("text")).toLowerCase();
            // Each whitespace-separated word must occur as a substring, in any order; for example,
            // "atrial rate" matches a page containing "moderate atrial".
            if (Arrays.stream(query.split("\\s+")).allMatch(text::contains)) {
                Views.row(content, page.optString("title"), v -> eventInterface.onViewLoad(new Target("CONTENT_VIEW", page.optString("page"))));
            }
        }
        // Still two children means no result row was added.
        if (content.getChildCount() == 2) {
            Views.row(content, getString(R.string.noResults), null);
        }
    }
}
