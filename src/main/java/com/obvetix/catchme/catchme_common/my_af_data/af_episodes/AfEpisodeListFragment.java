/*
 * Lists a patient's AF episodes using the episode behaviour file. Its setInitConfig replaces the
 * form with showList over the AF_EPISODES_VIEW rows, giving one row per episode and a last row for
 * adding one. Its own viewId, AF_EPISODES_LIST, is the status row that AfEpisodesFragment sets
 * when an episode is saved.
 */
package com.obvetix.catchme.catchme_common.my_af_data.af_episodes;

import android.content.Context;
import android.os.Bundle;

import com.bbi.utility.utils.history.HistoryPiece;
import com.bbi.utility.utils.mvp.annotation.RequiresPresenter;
import com.bbi.utility.utils.mvp.presenter.Presenter;
import com.obvetix.catchme.catchme_common.R;
import com.obvetix.catchme.catchme_common.constants.ConstantsPaths;
import com.obvetix.catchme.catchme_common.my_af_data.FormScreenFragment;

@RequiresPresenter(presenter = Presenter.class, viewId = "AF_EPISODES_LIST")
public class AfEpisodeListFragment extends FormScreenFragment {
    public static AfEpisodeListFragment newInstance(int mode) {
        Bundle arguments = new Bundle();
        arguments.putInt("mode", mode);
        return withArguments(new AfEpisodeListFragment(), arguments, false);
    }

    public static AfEpisodeListFragment newInstance(HistoryPiece piece) {
        return withArguments(new AfEpisodeListFragment(), piece.arguments, true);
    }

    @Override
    protected int titleId() {
        return R.string.afEpisodes;
    }

    @Override
    protected String behaviorFile(Context context) {
        return ConstantsPaths.getAfEpisodesBehaviorFile(context);
    }

    @Override
    public void setInitConfig() {
        // The rows come from the patient chosen in initializeData; the episode fields shape each
        // row's summary.
        showList("AF_EPISODES_VIEW");
    }
}
