/*
 * One score form serves both score types, chosen by the scoreType argument. type() maps 1 and 2 to
 * index 0 and 1 of the paired IDS and LISTS arrays. Those arrays pick the view id and status ids,
 * and type() == 0 picks the title and behavior file. setInitConfig builds one checkable button per
 * item and restores ticks from the saved answers. save walks those buttons in the same order to
 * record each tick and add up the total, then stores the entry as new data.
 */
package com.obvetix.catchme.catchme_common.my_af_data.scores;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.bbi.utility.utils.history.HistoryPiece;
import com.bbi.utility.utils.mvp.annotation.RequiresPresenter;
import com.bbi.utility.utils.mvp.presenter.Presenter;
import com.obvetix.catchme.catchme_common.R;
import com.obvetix.catchme.catchme_common.Views;
import com.obvetix.catchme.catchme_common.constants.ConstantsPaths;
import com.obvetix.catchme.catchme_common.my_af_data.DataStatusProfile;
import com.obvetix.catchme.catchme_common.my_af_data.FormScreenFragment;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/** Type 1 symptom score, 2 stroke risk: the file's "items", one choice if "single"; the total sums their "points" (default 1). */
@RequiresPresenter(presenter = Presenter.class, viewId = "mEHRA_SCORE")
public class ScoreFragment extends FormScreenFragment {
    /**
     * Index 0 belongs to scoreType 1 and index 1 to scoreType 2. Both arrays must stay in this
     * order, and ScoreListFragment reads them too.
     */
    static final String[] IDS = {"mEHRA_SCORE", "STROKE_RISK_SCORE_VIEW"}, LISTS = {"mEHRA_SCORE_LIST", "STROKE_RIST_SCORE_LIST_VIEW"};
    /**
     * Filled by setInitConfig in item order; save relies on button i matching item i.
     */
    private final List<CompoundButton> answers = new ArrayList<>();

    public static ScoreFragment newInstance(int scoreType, String email, int index) {
        Bundle arguments = new Bundle();
        arguments.putInt("scoreType", scoreType);
        arguments.putString("email", email);
        // With no email, the index becomes Integer.MAX_VALUE instead of the one given.
        arguments.putInt("index", TextUtils.isEmpty(email) ? Integer.MAX_VALUE : index);
        return withArguments(new ScoreFragment(), arguments, false);
    }

    public static ScoreFragment getInstance(HistoryPiece piece) {
        return withArguments(new ScoreFragment(), piece.arguments, true);
    }

    private int type() {
        // scoreType must be 1 or 2; other values give an index outside IDS and LISTS.
        return getArguments().getInt("scoreType") - 1;
    }

    @Override
    protected int titleId() {
        // Any type other than 0 gets the stroke-risk title, and behaviorFile below does the same
        // with the file.
        return type() == 0 ? R.string.symptomScore : R.string.strokeRiskScore;
    }

    @Override
    protected String behaviorFile(Context context) {
        return type() == 0 ? ConstantsPaths.getScoreBehaviorFile(context) : ConstantsPaths.getStrokeScoreBehaviorFile(context);
    }

    @Override
    protected String viewId() {
        return IDS[type()];
    }

    @Override
    protected String[] statusIds() {
        return new String[]{IDS[type()], LISTS[type()]};
    }

    @Override
    public void setInitConfig() {
        JSONArray items = behavior.optJSONArray("items");
        // Null before the first save, in which case every button starts unchecked.
        JSONArray checked = data.optJSONArray("answers");
        RadioGroup group = new RadioGroup(getContext());
        content.addView(group);
        // Cleared so that a rebuild keeps no buttons from an earlier layout, which would shift the
        // positions save reads.
        answers.clear();
        for (int i = 0; i < items.length(); i++) {
            // RadioGroup lets only one RadioButton be checked at a time; it does not govern check
            // boxes, so several of those can be ticked.
            CompoundButton answer = behavior.optBoolean("single") ? new RadioButton(getContext()) : new CheckBox(getContext());
            answer.setText(items.optJSONObject(i).optString("text"));
            group.addView(answer);
            // optBoolean(i) is false for a missing or non-boolean position, so a shorter saved
            // array leaves the later items unchecked.
            answer.setChecked(checked != null && checked.optBoolean(i));
            answers.add(answer);
        }
        // Shows the saved total, 0 before the first save; it is not recomputed as buttons change.
        Views.row(content, getString(R.string.total, data.optInt("total")), null);
        super.setInitConfig();
    }

    @Override
    protected void save() {
        JSONArray checked = new JSONArray();
        int total = 0;
        for (int i = 0; i < answers.size(); i++) {
            checked.put(answers.get(i).isChecked());
            // Example: three items with points 2, none given and 3, where the second and third are
            // ticked, give 1 + 3 = 4.
            total += answers.get(i).isChecked() ? behavior.optJSONArray("items").optJSONObject(i).optInt("points", 1) : 0;
        }
        put("answers", checked);
        put("total", total);
        // Stored with the NEW_DATA status rather than through super.save().
        store(DataStatusProfile.NEW_DATA);
    }
}
