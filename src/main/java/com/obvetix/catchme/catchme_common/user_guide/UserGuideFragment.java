/*
 * Builds the user guide from a JSON behaviour file. For each entry of its "pages" array it adds a
 * text row and, below it, an image loaded from the assets, so the guide reads in file order.
 */
package com.obvetix.catchme.catchme_common.user_guide;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;

import com.bbi.utility.utils.history.HistoryPiece;
import com.bbi.utility.utils.mvp.annotation.RequiresPresenter;
import com.bbi.utility.utils.mvp.presenter.Presenter;
import com.obvetix.catchme.catchme_common.R;
import com.obvetix.catchme.catchme_common.ScreenFragment;
import com.obvetix.catchme.catchme_common.Views;
import com.obvetix.catchme.catchme_common.constants.ConstantsPaths;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONObject;

@RequiresPresenter(presenter = Presenter.class, viewId = "USER_GUIDE")
public class UserGuideFragment extends ScreenFragment<Presenter> {
    public static UserGuideFragment newInstance() {
        Bundle arguments = new Bundle();
        return withArguments(new UserGuideFragment(), arguments, false);
    }

    public static UserGuideFragment getInstance(HistoryPiece piece) {
        return withArguments(new UserGuideFragment(), piece.arguments, true);
    }

    @Override
    protected int titleId() {
        return R.string.userGuide;
    }

    @Override
    public void setInitConfig() {
        JSONArray pages = Views.json(getContext(), ConstantsPaths.getUserGuideBehaviorFile(getContext())).optJSONArray("pages");
        for (int i = 0; i < pages.length(); i++) {
            JSONObject page = pages.optJSONObject(i);
            // An entry without "text" gives an empty row.
            Views.row(content, page.optString("text"), null);
            ImageView image = new ImageView(getContext());
            // The image path is the guide's image folder, a slash, then the entry's "image" name.
            try (InputStream in = getContext().getAssets().open(ConstantsPaths.getUserGuideImagesPath(getContext()) + "/" + page.optString("image"))) {
                image.setImageDrawable(Drawable.createFromStream(in, null));
            } catch (IOException e) {
                // Unlike the splash screen, a missing image fails the screen setup with
                // IllegalStateException instead of being skipped.
                throw new IllegalStateException(e);
            }
            content.addView(image);
        }
    }
}
