/*
 * Edits one AF episode of a given patient, with the email and index arguments choosing the patient
 * and the entry. Its entries are kept under AF_EPISODES_VIEW, and it shares the episode behaviour
 * file with the list screen. On save it sets the AF_EPISODES_LIST status instead of its own.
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

@RequiresPresenter(presenter = Presenter.class, viewId = "AF_EPISODES_VIEW")
public class AfEpisodesFragment extends FormScreenFragment {
    public static AfEpisodesFragment newInstance(String email, int index) {
        Bundle arguments = new Bundle();
        arguments.putString("email", email);
        arguments.putInt("index", index);
        return withArguments(new AfEpisodesFragment(), arguments, false);
    }

    public static AfEpisodesFragment getInstance(HistoryPiece piece) {
        return withArguments(new AfEpisodesFragment(), piece.arguments, true);
    }

    @Override
    protected int titleId() {
        return R.string.afEpisode;
    }

    @Override
    protected String behaviorFile(Context context) {
        return ConstantsPaths.getAfEpisodesBehaviorFile(context);
    }

    @Override
    protected String[] statusIds() {
        // Replaces the default, so store writes no status row for AF_EPISODES_VIEW itself.
        return new String[]{"AF_EPISODES_LIST"};
    }
}
