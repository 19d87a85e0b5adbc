/*
 * Binds home-screen menu items to rows that show a label and a status indicator icon, and turns a
 * row tap into a view load on the event interface. The indicator comes from the DataStatusProfile
 * given to the constructor. The MY_AF_DATA_VIEW row shows the overall status, every other row
 * shows the status of its own target id, and a null profile hides all indicators. On tap,
 * MY_ACCOUNT is gated by login, while other targets first get the userMode written into their
 * extras when it is not -1.
 */
package com.obvetix.catchme_patient.homescreen;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvetix.catchme.catchme_common.TabletViewEventInterface;
import com.obvetix.catchme.catchme_common.infoscreen.InfoScreenFragment;
import com.obvetix.catchme.catchme_common.my_af_data.AfDataPresenter;
import com.obvetix.catchme.catchme_common.my_af_data.DataStatusProfile;
import com.obvetix.catchme_patient.R;

import java.util.ArrayList;

public class HomeScreenGridAdapter extends RecyclerView.Adapter<HomeScreenGridAdapter.ViewHolder>
{
    private static final String TAG = "HomeScreenGridAdapter";
    private ArrayList<HomeScreenBehavior.HomeScreenItem> items;
    private Context context;
    private TabletViewEventInterface eventInterface;
    /**
     * Only created, read and replaced through its getter and setter; binding does not consult it.
     */
    private ArrayList<Integer> newItems;
    /**
     * -1 means no user mode: taps then leave target extras untouched.
     */
    private int userMode=-1;
    /**
     * Stays null with the two-argument constructor, which hides every indicator.
     */
    private DataStatusProfile dataStatusProfile;



    /**
     * Leaves dataStatusProfile null and userMode at -1, so rows show no indicator and tapped
     * targets get no extras.
     */
    public HomeScreenGridAdapter(Context context, ArrayList<HomeScreenBehavior.HomeScreenItem> items)
    {
        this.items = items;
        this.context = context;
        this.newItems = new ArrayList<>();
        userMode = -1;
    }

    public HomeScreenGridAdapter(Context context, ArrayList<HomeScreenBehavior.HomeScreenItem> items , int userMode ,DataStatusProfile dataStatusProfile)
    {
        this.items = items;
        this.context = context;
        this.newItems = new ArrayList<>();
        this.userMode = userMode;
        this.dataStatusProfile = dataStatusProfile;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.layout_homescreen_list_item, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position)
    {
        final HomeScreenBehavior.HomeScreenItem item = items.get(position);

        holder.textView.setText(item.getText());

        if(dataStatusProfile != null)
        {
            // Made visible again on each bind because a recycled holder may have been set
            // INVISIBLE for an earlier item.
            holder.indicator.setVisibility(View.VISIBLE);
            if (item.getTarget().getId().equals("MY_AF_DATA_VIEW"))
            {
                // The My AF data row stands for all sections, so it uses the overall status
                // instead of a per-target one.
                int status = dataStatusProfile.calculateOverAllStatus();
                if (status == DataStatusProfile.INCOMPLETE)
                {
                    holder.indicator.setImageResource(R.mipmap.incomplete_data);
                } else if (status == DataStatusProfile.APPROVED)
                {
                    holder.indicator.setImageResource(R.mipmap.hcp_approved_data);
                } else if (status == DataStatusProfile.NEW_DATA)
                {
                    holder.indicator.setImageResource(R.mipmap.new_data);
                } else
                {
                    // Any status other than the three mapped ones hides the icon.
                    holder.indicator.setVisibility(View.INVISIBLE);
                }
            } else
            {
                // Per-target status, looked up by the target's id string.
                int status = dataStatusProfile.calculateStatusOf(item.getTarget().getId());
                if (status == DataStatusProfile.INCOMPLETE)
                {
                    holder.indicator.setImageResource(R.mipmap.incomplete_data);
                } else if (status == DataStatusProfile.APPROVED)
                {
                    holder.indicator.setImageResource(R.mipmap.hcp_approved_data);
                } else if (status == DataStatusProfile.NEW_DATA)
                {
                    holder.indicator.setImageResource(R.mipmap.new_data);
                } else
                {
                    holder.indicator.setVisibility(View.INVISIBLE);
                }
            }
        }
        else
        {
            holder.indicator.setVisibility(View.INVISIBLE);
        }

        // The listener is replaced on every bind and captures the final item, so a recycled row
        // always acts on its current item.
        holder.itemView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (item.getTarget().getId().equals("MY_ACCOUNT"))
                {
                    // The account view needs a logged-in user; otherwise a login popup with the
                    // patient account message is shown and nothing loads.
                    if(new AfDataPresenter().isLoggedIn(context))
                    {
                        eventInterface.onViewLoad(item.getTarget());
                    }

                    else
                    {
                        InfoScreenFragment.showLoginPopup(context, context.getString(R.string.userAccountPatientMsgBody), eventInterface, false);
                    }
                }
                else
                {
                    // Pass the user mode on to the target view
                    if (userMode != -1)
                    {
                        // The two score views take the mode as their second extra, so an empty
                        // first element is put in front: userMode 5 gives {"", "5"}, any other
                        // target gets {"5"}.
                        if (item.getTarget().getId().equals("mEHRA_SCORE") || item.getTarget().getId().equals("STROKE_RISK_SCORE_VIEW"))
                            item.getTarget().setExtras(new String[]{"", String.valueOf(userMode)});
                        else
                            item.getTarget().setExtras(new String[]{String.valueOf(userMode)});
                    }


                    // eventInterface must have been set through setEventInterface before any row
                    // is tapped.
                    eventInterface.onViewLoad(item.getTarget());
                }
            }
        });
    }

    @Override
    public int getItemCount()
    {
        return this.items.size();
    }

    public TabletViewEventInterface getEventInterface()
    {
        return eventInterface;
    }

    public void setEventInterface(TabletViewEventInterface eventInterface)
    {
        this.eventInterface = eventInterface;
    }

    public ArrayList<Integer> getNewItems()
    {
        return newItems;
    }

    public void setNewItems(ArrayList<Integer> newItems)
    {
        this.newItems = newItems;
    }


    /**
     * Caches the label and indicator views of layout_homescreen_list_item so binding does no view
     * lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        public TextView textView;
        public ImageView indicator;

        public ViewHolder(View view)
        {
            super(view);
            textView = view.findViewById(R.id.textHomeScreenLabel);
            indicator = view.findViewById(R.id.viewIndicator);
        }
    }
}
