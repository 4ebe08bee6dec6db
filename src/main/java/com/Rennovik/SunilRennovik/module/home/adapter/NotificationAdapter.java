/*
 * Shows NotificationList entries in a RecyclerView, reusing the success_stories_adapter row layout
 * with its cover card hidden and its date shown. Each row gets the entry's title, description and
 * creation time. A tap on a row is passed as the row position to handleNotification on the host
 * fragment, but only when the fragment given to the constructor is a NotificationFragment. The
 * list is kept as passed rather than copied, so the item count and bound rows follow whatever that
 * list holds when the RecyclerView asks.
 */
package com.Rennovik.SunilRennovik.module.home.adapter;

import util.ApiRequestBuilder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.Rennovik.SunilRennovik.R;
import com.Rennovik.SunilRennovik.module.home.fragment.NotificationFragment;
import com.Rennovik.SunilRennovik.module.home.model.notification.NotificationList;

import java.util.ArrayList;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.MyViewHolder> {
    Context context;
    ArrayList<NotificationList> listArrayNotificationList;
    Fragment fragment;

    @Override
    public NotificationAdapter.MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The row view comes from ApiRequestBuilder.inflate with the layout SuccessStoriesAdapter
        // also uses, which is why onBindViewHolder hides the parts a notification does not need.
        View v = ApiRequestBuilder.inflate(viewGroup, R.layout.success_stories_adapter, viewGroup, false);
        NotificationAdapter.MyViewHolder viewHolder = new NotificationAdapter.MyViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final NotificationAdapter.MyViewHolder holder,final int position) {

        NotificationList notificationList=listArrayNotificationList.get(position);
        // Visibility is set on every bind, not left to the layout, so each notification row shows
        // the date and no cover.
        holder.cv_cover_image.setVisibility(View.GONE);
        holder.tv_date.setVisibility(View.VISIBLE);
        holder.tv_title.setText(notificationList.getTitle());
        // Lifts any line limit on this view so the whole description is shown, however long.
        holder.tv_venue.setMaxLines(Integer.MAX_VALUE);
        holder.tv_venue.setText(notificationList.getDescription());
        holder.tv_date.setText(notificationList.getCreationTime());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For a host fragment of any other class, the tap has no effect.
                if(fragment instanceof NotificationFragment){
                    ((NotificationFragment) fragment).handleNotification(position);
                }
            }
        });

    }

    /**
     * Holds the list and fragment by reference; the fragment decides whether taps do anything.
     */
    public NotificationAdapter(Context context, ArrayList<NotificationList> dataSet,Fragment fragment) {
        this.context = context;
        this.listArrayNotificationList = dataSet;
        this.fragment=fragment;
    }

    @Override
    public int getItemCount() {
        return listArrayNotificationList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title,tv_venue,tv_date;
        CardView cv_cover_image;

        public MyViewHolder(View itemView) {
            super(itemView);
            cv_cover_image = (CardView) itemView.findViewById(R.id.cv_cover_image);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_venue = (TextView) itemView.findViewById(R.id.tv_venue);
            tv_date=(TextView)itemView.findViewById(R.id.tv_date);


        }
    }

}
