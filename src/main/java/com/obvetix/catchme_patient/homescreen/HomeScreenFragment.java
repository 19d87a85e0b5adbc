/*
 * Builds the patient home screen: a vertical RecyclerView of menu items under a header toolbar.
 * init finds the views and sets the layout manager. initializeData loads the HomeScreenBehavior
 * item lists and the current patient's data status. setDrawConfig wires the header bar, and
 * setInitConfig creates the HomeScreenGridAdapter from those fields, so behavior and
 * dataStatusProfile must be set before those two run. Taps on header items and on list rows both
 * end in onViewLoad on the host activity, held as eventHandler.
 */
package com.obvetix.catchme_patient.homescreen;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bbi.utility.utils.history.HistoryPiece;
import com.bbi.utility.utils.mvp.annotation.RequiresPresenter;
import com.bbi.utility.utils.mvp.view.MVPFragment;
import com.bbi.utility.utils.viewBehavior.Target;
import com.obvetix.catchme.catchme_common.TabletViewEventInterface;
import com.obvetix.catchme.catchme_common.headerbar.TopHeaderBar;
import com.obvetix.catchme.catchme_common.my_af_data.DataStatusProfile;
import com.obvetix.catchme.catchme_common.user_account.PasswordAccessFragment;
import com.obvetix.catchme_patient.R;

@RequiresPresenter(presenter = HomeScreenPresenter.class, viewId = "HOME_VIEW")
public class HomeScreenFragment extends MVPFragment<HomeScreenPresenter>
{

    private HomeScreenGridAdapter adapter;


    /**
     * The attached activity, cast in onAttach; the same instance is handed to the adapter so row
     * taps reach it as well.
     */
    private TabletViewEventInterface eventHandler;

    private RecyclerView listHomeScreen;

    private LinearLayoutManager linearLayoutManager;

    private DataStatusProfile dataStatusProfile;


    private HomeScreenBehavior behavior;


    /**
     * Creates the fragment with an empty argument bundle, leaving loadedFromHistory at its
     * default.
     */
    public static HomeScreenFragment newInstance()
    {
        HomeScreenFragment fragment = new HomeScreenFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    /**
     * Same as newInstance but sets the inherited loadedFromHistory flag to true.
     */
    public static HomeScreenFragment getInstance()
    {
        HomeScreenFragment fragment = new HomeScreenFragment();
        fragment.loadedFromHistory = true;
        fragment.setArguments(new Bundle());

        return fragment;
    }


    PasswordAccessFragment passwordAccessFrag;
    private Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        View view = inflater.inflate(R.layout.fragment_home_screen, container, false);

        super.onCreateView(view);
        return view;
    }


    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // The host must implement TabletViewEventInterface; any other context makes this cast
        // throw ClassCastException.
        eventHandler = (TabletViewEventInterface) context;
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
    }

    @Override
    public void init(View view)
    {
        listHomeScreen = view.findViewById(R.id.listHomeScreen);
        toolbar = view.findViewById(R.id.main_toolbar);

        setUpRecyclerView();
    }

    private void setUpRecyclerView()
    {
        // Fixed size lets RecyclerView skip re-laying out itself when item contents change.
        listHomeScreen.setHasFixedSize(true);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        listHomeScreen.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void initializeData()
    {

        behavior = HomeScreenBehavior.getInstance(getActivity());
        // patientInfo.uniqueId is read only after initializeUserInfo has run, and the profile it
        // returns drives the status icons the adapter draws.
        getPresenter().initializeUserInfo(getContext());
        dataStatusProfile = getPresenter().getDataStatus(getContext(),getPresenter().patientInfo.uniqueId);


    }

    @Override
    public void setEvents()
    {

    }



    @Override
    public void setDrawConfig() {
        new TopHeaderBar((AppCompatActivity) getActivity(), behavior.getTopHeaderBarItemList()).initHeaderBar(toolbar, new TopHeaderBar.TopHeaderBarItemClickListener() {
            @Override
            public void onHeaderBarItemClick(View v, Target vId) {
                // Header clicks are not handled here; the clicked item's Target goes straight to
                // the activity.
                eventHandler.onViewLoad(vId);
            }
        });
    }

    @Override
    public void setInitConfig()
    {

        // 5 is the adapter's userMode: when a row other than MY_ACCOUNT is tapped it is written
        // into the target's extras, as {"5"}, or {"", "5"} for the two score views.
        adapter = new HomeScreenGridAdapter(getActivity(), behavior.getHomeScreenItemlist(), 5,dataStatusProfile);
        adapter.setEventInterface(eventHandler);
        listHomeScreen.setAdapter(adapter);
    }

    @Override
    public HistoryPiece saveHistory()
    {
        return super.saveHistory();
    }
}
