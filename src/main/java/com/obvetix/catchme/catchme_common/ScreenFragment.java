package com.obvetix.catchme.catchme_common;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bbi.utility.utils.behavior.TopHeaderBehavior;
import com.bbi.utility.utils.mvp.presenter.Presenter;
import com.bbi.utility.utils.mvp.view.MVPFragment;
import com.bbi.utility.utils.viewBehavior.Target;
import com.obvetix.catchme.catchme_common.headerbar.TopHeaderBar;

/**
 * A screen of the app: a toolbar with its title and the header bar items of its behaviour file, above
 * a content area (R.id.screenContent) that the screen fills. Header items go to the host as targets.
 */
public abstract class ScreenFragment<P extends Presenter> extends MVPFragment<P> {
    protected Toolbar toolbar;
    protected ViewGroup content;
    protected TabletViewEventInterface eventInterface;

    /** Sets the arguments; a screen rebuilt from history does not record itself again. */
    protected static <F extends ScreenFragment<?>> F withArguments(F fragment, Bundle arguments, boolean fromHistory) {
        fragment.setArguments(arguments == null ? new Bundle() : arguments);
        fragment.loadedFromHistory = fromHistory;
        return fragment;
    }

    protected abstract int titleId();

    /** The asset path of the behaviour file with the "topHeaderBar" items, or null for none. */
    protected String behaviorFile(Context context) {
        return null;
    }

    /** Called when a header bar item is clicked; the host opens its target. */
    protected void onHeaderBarItemClick(Target target) {
        eventInterface.onViewLoad(target);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        eventInterface = (TabletViewEventInterface) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater.inflate(R.layout.fragment_screen, container, false));
    }

    @Override
    public void init(View view) {
        toolbar = view.findViewById(R.id.main_toolbar);
        toolbar.setTitle(titleId());
        content = view.findViewById(R.id.screenContent);
    }

    @Override
    public void initializeData() {
    }

    @Override
    public void setDrawConfig() {
        String file = behaviorFile(getContext());
        if (file != null) {
            try {
                new TopHeaderBar((AppCompatActivity) getActivity(), new TopHeaderBehavior(getContext(), file).getTopHeaderBarItemList())
                        .initHeaderBar(toolbar, (v, target) -> onHeaderBarItemClick(target));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    @Override
    public void setInitConfig() {
    }

    @Override
    public void setEvents() {
    }
}
