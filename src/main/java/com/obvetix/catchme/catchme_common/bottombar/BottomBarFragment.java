/*
 * Bottom navigation fragment whose items come from the bottomBarItems array of the behaviour
 * asset. Each item is a TextView tagged with its target id. Clicks go to the host activity through
 * BottomBarItemClickListener; the two history ids step through HistoryManager instead of opening a
 * target. resetViewSelection marks the item whose tag matches the shared SELECTED_ITEM.
 */
package com.obvetix.catchme.catchme_common.bottombar;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bbi.utility.utils.behavior.TopHeaderBehavior;
import com.bbi.utility.utils.history.HistoryManager;
import com.bbi.utility.utils.history.HistoryPiece;
import com.bbi.utility.utils.viewBehavior.Target;
import com.obvetix.catchme.catchme_common.R;
import com.obvetix.catchme.catchme_common.constants.ConstantsPaths;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The bar at the bottom with the items of BottomBar.json; the item of the master view shown is
 * selected. The history items step back and forth through the views opened.
 */
public class BottomBarFragment extends Fragment {
    /** The id of the item shown as selected. */
    public static String SELECTED_ITEM = "HOME_VIEW";
    /**
     * The host activity, set in onAttach; the host must implement the listener, or the cast fails.
     */
    private BottomBarItemClickListener listener;
    /**
     * The inflated bar that holds the item views; it is null until onCreateView runs.
     */
    private ViewGroup items;

    public static BottomBarFragment newInstance() {
        return new BottomBarFragment();
    }

    /**
     * Finds the bar only if the host added it with the tag BOTTOM_BAR; otherwise the result is
     * null.
     */
    public static BottomBarFragment findBottomBarFragment(AppCompatActivity activity) {
        return (BottomBarFragment) activity.getSupportFragmentManager().findFragmentByTag("BOTTOM_BAR");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        listener = (BottomBarItemClickListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        items = (ViewGroup) inflater.inflate(R.layout.fragment_bottom_bar, container, false);
        try {
            // Any failure to read or parse the asset, or a missing key, is rethrown unchecked, so
            // a bad file stops the screen at once.
            JSONArray array = new JSONObject(TopHeaderBehavior.readAsset(getContext(),
                    ConstantsPaths.getBottomBarBehaviorFile(getContext()))).getJSONArray("bottomBarItems");
            for (int i = 0; i < array.length(); i++) {
                final Target target = Target.init(array.getJSONObject(i));
                TextView item = (TextView) inflater.inflate(R.layout.layout_bottom_bar_item, items, false);
                item.setText(array.getJSONObject(i).getString("text"));
                // The tag holds the target id, which resetViewSelection compares with
                // SELECTED_ITEM.
                item.setTag(target.getId());
                item.setOnClickListener(v -> onItemClick(target));
                items.addView(item);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        // Selection is set as soon as the items exist, so the bar opens with the current item
        // marked.
        resetViewSelection();
        return items;
    }

    private void onItemClick(Target target) {
        // The two history ids never reach onBottomBarItemClick; they move through history instead.
        if (target.getId().equals("HISTORY_PREVIOUS") || target.getId().equals("HISTORY_NEXT")) {
            HistoryPiece piece = target.getId().equals("HISTORY_PREVIOUS")
                    ? HistoryManager.getInstance().previous() : HistoryManager.getInstance().next();
            // A null piece is ignored, so the click does nothing.
            if (piece != null) {
                listener.onBottomBarHistoryItemClick(piece);
            }
        } else {
            listener.onBottomBarItemClick(target);
        }
    }

    /** Selects the item whose id is SELECTED_ITEM. */
    public void resetViewSelection() {
        // The items null check makes this a no-op if it is called before the view is created.
        for (int i = 0; items != null && i < items.getChildCount(); i++) {
            View item = items.getChildAt(i);
            item.setSelected(SELECTED_ITEM.equals(item.getTag()));
        }
    }

    public interface BottomBarItemClickListener {
        void onBottomBarItemClick(Target target);

        void onBottomBarHistoryItemClick(HistoryPiece targetHistoryPiece);
    }
}
