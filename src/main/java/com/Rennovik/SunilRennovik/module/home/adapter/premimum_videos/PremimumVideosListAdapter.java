/*
 * Shows a list of Course items in one of two row layouts picked from the type string, and opens
 * PremimumActivity for a tapped course. getItemViewType maps type to a view type,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills title, price, cover
 * and a GST note. It also stores the Course as the row's tag. One shared click listener reads that
 * tag back, so a tap only works on a row that binding has already tagged.
 */
package com.Rennovik.SunilRennovik.module.home.adapter.premimum_videos;

import util.ApiRequestBuilder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Rennovik.SunilRennovik.R;
import com.Rennovik.SunilRennovik.Utils.PreferencesHelper;
import com.Rennovik.SunilRennovik.module.home.activity.PremimumActivity;
import com.Rennovik.SunilRennovik.module.home.model.online_courses.Course;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class PremimumVideosListAdapter extends RecyclerView.Adapter<PremimumVideosListAdapter.PreMimumViewHolder>{

    ArrayList<Course> coursesArrayList;
    Context context;
    /**
     * Decides the row layout; it is compared with equals, so case must match exactly.
     */
    String type;
    

    public PremimumVideosListAdapter(Context context, ArrayList<Course> coursesArrayList, String type) {
        this.context = context;
        this.coursesArrayList = coursesArrayList;
        this.type = type;
    }

    // 1 = vertical row layout, 2 = horizontal row layout
    @Override
    public int getItemViewType(int position) {

        // For example, "course_categry" gives 1, while "My Courses" or "seeall_course_list" gives
        // 2.
        if (type.equals("course_categry"))
            return 1;
        else if (type.equals("My Courses") || type.equals("seeall_course_list"))
            return 2;

        return 0;
    }

    @Override
    public PreMimumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == 1) {
            
            final View v = ApiRequestBuilder.inflate(parent, R.layout.single_row_course_ver, parent, false);

            return new PreMimumViewHolder(v);
        }
        else if (viewType == 2) {

            final View v = ApiRequestBuilder.inflate(parent, R.layout.single_row_course_hor, parent, false);

            return new PreMimumViewHolder(v);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(PreMimumViewHolder holder, final int position) {

        holder.tv_gst.setVisibility(View.VISIBLE);
        // GST percent comes from preferences with "" as the default; a stored "18" reads "*plus
        // 18% GST extra.", and a missing value reads "*plus % GST extra.".
        holder.tv_gst.setText("*plus " + PreferencesHelper.getInstance().getStringValue("gst_percent", "") + "% GST extra.");

        holder.tv_title.setText(coursesArrayList.get(position).getTitle());
        // The rs string is joined to mrp with no space between them.
        holder.tv_price.setText(context.getString(R.string.rs) + coursesArrayList.get(position).getMrp());
        // The buy label is always hidden in this list; taps go through parentLL instead.
        holder.tv_buy.setVisibility(View.GONE);
        Glide.with(context).load(coursesArrayList.get(position).getCover_image())
                .error(R.drawable.placeholder_small).into(holder.iv_cover);

        // The Course is stored as the tag so the single shared listener knows which item was
        // tapped without capturing position.
        holder.parentLL.setTag(coursesArrayList.get(position));
        holder.parentLL.setOnClickListener(itemclickListener);
    }

    @Override
    public int getItemCount() {
        return coursesArrayList.size();
    }

    public class PreMimumViewHolder extends RecyclerView.ViewHolder {

        /**
         * Both layouts must supply tv_gst, tv_title, tv_price, tv_buy, iv_cover and parentLL,
         * since binding uses them without null checks.
         */
        TextView courseTV, priceTV, learnerTV, ratingTV, tv_price, tv_title, tv_buy, tv_gst;
        RatingBar ratingRB;
        ImageView imageIV, iv_cover;
        LinearLayout parentLL;

        public PreMimumViewHolder(View itemView) {
            super(itemView);

            courseTV = itemView.findViewById(R.id.nameTV);
            priceTV = itemView.findViewById(R.id.priceTV);
            learnerTV = itemView.findViewById(R.id.learnerTV);
            ratingTV = itemView.findViewById(R.id.ratingTV);
            ratingRB = itemView.findViewById(R.id.ratingRB);
            imageIV = itemView.findViewById(R.id.imageIV);
            parentLL = itemView.findViewById(R.id.parentLL);

            tv_price = itemView.findViewById(R.id.tv_price);
            iv_cover = itemView.findViewById(R.id.iv_cover);
            tv_title = itemView.findViewById(R.id.tv_title);

            tv_buy = itemView.findViewById(R.id.tv_buy);
            tv_gst = itemView.findViewById(R.id.tv_gst);
        }
    }

    /**
     * One listener instance serves all rows; it opens PremimumActivity with frag_type
     * "singel_course" and the Course under "Courses", which putExtra accepts only if Course is
     * Serializable or Parcelable.
     */
    View.OnClickListener itemclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            
            Course courses = (Course) v.getTag();

            Intent intent = new Intent(context, PremimumActivity.class);
            intent.putExtra("frag_type","singel_course");
            intent.putExtra("Courses", courses);
            context.startActivity(intent);

        }
    };

}
