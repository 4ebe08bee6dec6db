/*
 * Serves two screens with one row layout: a user's booked events from MyEventsFragment, or their
 * purchased courses from MyCourseFragment. Which one depends on the constructor that built the
 * adapter. Every method decides the mode by whether myEventsFragment is set, so binding, item
 * count and the tap handler all read the list that matches that constructor. Taps go back to the
 * owning fragment with the row position. In event mode the fragment generates a QR code; in course
 * mode it opens the course.
 */
package com.Rennovik.SunilRennovik.module.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.Rennovik.SunilRennovik.R;
import com.Rennovik.SunilRennovik.module.home.fragment.MyCourseFragment;
import com.Rennovik.SunilRennovik.module.home.fragment.MyEventsFragment;
import com.Rennovik.SunilRennovik.module.home.model.online_courses.SingleCourseData;
import com.Rennovik.SunilRennovik.module.home.model.upcoming_events.Venue;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class MyEventsAdapter extends RecyclerView.Adapter<MyEventsAdapter.MyEventViewHolder> {

    Context context;
    ArrayList<Venue> myEventArr;
    ArrayList<SingleCourseData> courseArrayList;
    /**
     * venue and singleCourseData are scratch fields overwritten on every bind, so they hold only
     * the last bound item.
     */
    Venue venue;
    MyCourseFragment myCourseFragment;
    SingleCourseData singleCourseData;
    MyEventsFragment myEventsFragment;
    /**
     * Recomputed on every getItemCount call from whichever list is active.
     */
    int size;

    public MyEventsAdapter(Context context, ArrayList<Venue> myEventArr, MyEventsFragment my_events) {
        this.context = context;
        this.myEventArr = myEventArr;
        this.myEventsFragment = my_events;
    }

    /**
     * Leaves myEventsFragment null, which puts the adapter in course mode.
     */
    public MyEventsAdapter(Context context, ArrayList<SingleCourseData> courseArrayList, MyCourseFragment myCourseFragment) {
        this.context = context;
        this.courseArrayList = courseArrayList;
        this.myCourseFragment = myCourseFragment;
    }

    @NonNull
    @Override
    public MyEventViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_event_adapter, parent, false);
        return new MyEventViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyEventViewHolder holder, int position) {

        // The layout also holds a newsletter section. Every bind shows the normal view block and
        // hides that section.
        holder.view_ll.setVisibility(View.VISIBLE);
        holder.ll_view_newsletter.setVisibility(View.GONE);

        // instanceof is false for null, so this is true only for adapters built with the events
        // constructor.
        if (myEventsFragment instanceof MyEventsFragment) {
            venue = myEventArr.get(position);

            holder.tv_title.setText(venue.getEvent_title());
            holder.tv_date.setText(venue.getVenue());
            holder.tv_venue.setText(venue.getEventStartDate());

            Glide.with(context)
                    .load(venue.getCover_image())
                    .placeholder(R.drawable.placeholder_small)
                    .into(holder.iv_cover_image);
        } else {
            singleCourseData = courseArrayList.get(position);

            holder.tv_title.setText(singleCourseData.getTitle());
            holder.tv_date.setText("Course valid till : " +singleCourseData.getValidity());
            // The price line appears only for a non-empty MRP other than "0". For example, "1999"
            // shows the rupee string followed by 1999, while "" or "0" hides the line. Both
            // branches set visibility, so a recycled row is always reset.
            if(!TextUtils.isEmpty(singleCourseData.getMrp()) && !singleCourseData.getMrp().equalsIgnoreCase("0")) {
                holder.tv_venue.setText(context.getString(R.string.rs) + singleCourseData.getMrp());
                holder.tv_venue.setVisibility(View.VISIBLE);
            }else{
                holder.tv_venue.setVisibility(View.GONE);
            }
            Glide.with(context)
                    .load(singleCourseData.getCover_image())
                    .placeholder(R.drawable.placeholder_small)
                    .into(holder.iv_cover_image);
        }

        // The listener captures this bind's position and routes it by the same mode test used for
        // binding.
        holder.tv_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myEventsFragment instanceof MyEventsFragment) {
                    myEventsFragment.generateQRcode(position);

                } else {
                    myCourseFragment.showSingleCourse(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {

        if (myEventsFragment instanceof MyEventsFragment) {
            size = myEventArr.size();
        } else {
            size = courseArrayList.size();
        }
        return size;
    }

    public class MyEventViewHolder extends RecyclerView.ViewHolder {

        LinearLayout view_ll,ll_view_newsletter;
        TextView tv_date, tv_view, tv_title, tv_venue;
        ImageView iv_cover_image;

        public MyEventViewHolder(@NonNull View itemView) {
            super(itemView);

            view_ll = itemView.findViewById(R.id.view_ll);
            ll_view_newsletter = itemView.findViewById(R.id.ll_view_newsletter);

            tv_date = itemView.findViewById(R.id.tv_date);
            tv_view = itemView.findViewById(R.id.tv_view);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_venue = itemView.findViewById(R.id.tv_venue);
            iv_cover_image = itemView.findViewById(R.id.iv_cover_image);
        }
    }
}
