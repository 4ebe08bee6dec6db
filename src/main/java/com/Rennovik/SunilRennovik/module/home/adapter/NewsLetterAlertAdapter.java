/*
 * Lists notifications as text-only cards, reusing the success-stories row layout. The cover image
 * is hidden and the date line is shown. Each NotificationList supplies the title, the full
 * description and the creation time.
 */
package com.Rennovik.SunilRennovik.module.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.Rennovik.SunilRennovik.R;
import com.Rennovik.SunilRennovik.module.home.model.notification.NotificationList;

import java.util.ArrayList;

public class NewsLetterAlertAdapter extends RecyclerView.Adapter<NewsLetterAlertAdapter.MyViewHolder> {

    Context context;
    ArrayList<NotificationList> listArrayNotificationList;

    public NewsLetterAlertAdapter(Context context, ArrayList<NotificationList> listArrayNotificationList) {
        this.context = context;
        this.listArrayNotificationList = listArrayNotificationList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.success_stories_adapter, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        NotificationList notificationList = listArrayNotificationList.get(position);

        // These visibility calls run on every bind, so the shared layout always shows the
        // notification form, whatever its defaults.
        holder.cv_cover_image.setVisibility(View.GONE);
        holder.tv_date.setVisibility(View.VISIBLE);

        holder.tv_title.setText(notificationList.getTitle());
        // Removes any line cap so the whole description is shown rather than a shortened preview.
        holder.tv_venue.setMaxLines(Integer.MAX_VALUE);
        holder.tv_venue.setText(notificationList.getDescription());
        holder.tv_date.setText(notificationList.getCreationTime());
    }

    @Override
    public int getItemCount() {
        return listArrayNotificationList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        CardView cv_cover_image;
        TextView tv_title, tv_venue, tv_date;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            cv_cover_image = itemView.findViewById(R.id.cv_cover_image);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_venue = itemView.findViewById(R.id.tv_venue);
            tv_date = itemView.findViewById(R.id.tv_date);
        }
    }
}
