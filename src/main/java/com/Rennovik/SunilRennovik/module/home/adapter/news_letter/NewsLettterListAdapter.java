/*
 * Shows a flat list of Course items, picking the row layout from the type string given at
 * construction. "course_categry" uses the vertical card layout, while "My Courses" and
 * "seeall_course_list" use the horizontal row layout. Both layouts bind through one CourseHolder,
 * which sets the title, GST note, viewer count and cover and hides price and buy. Tapping a row
 * opens NewsLetterActivity on that course.
 */
package com.Rennovik.SunilRennovik.module.home.adapter.news_letter;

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
import com.Rennovik.SunilRennovik.module.home.activity.NewsLetterActivity;
import com.Rennovik.SunilRennovik.module.home.fragment.news_letters.NewsLettersCommonFragment;
import com.Rennovik.SunilRennovik.module.home.model.online_courses.Course;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class NewsLettterListAdapter extends RecyclerView.Adapter {

    Context context;
    ArrayList<Course> coursesArrayList;
    /**
     * Fixed for the adapter's life; it alone decides the view type of every position.
     */
    String type;

    NewsLettersCommonFragment newsLettersCommonFragment;

    public NewsLettterListAdapter(Context context, ArrayList<Course> coursesArrayList, String type,
                                  NewsLettersCommonFragment newsLettersCommonFragment) {
        this.context = context;
        this.coursesArrayList = coursesArrayList;
        this.type = type;
        this.newsLettersCommonFragment = newsLettersCommonFragment;
    }


    public int getItemCount() {
        return coursesArrayList.size();
    }

    @Override
    public int getItemViewType(int position) {

        if (type.equals("course_categry")) {//vertical
            return 1;
        } else if (type.equals("My Courses") || type.equals("seeall_course_list")) {//horizontal
            return 2;
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case 1:
                final View courseHolderVer = ApiRequestBuilder.inflate(parent, R.layout.single_row_course_ver, parent, false);
                RecyclerView.ViewHolder courseHolderVer1 = new NewsLettterListAdapter.CourseHolder(courseHolderVer);
                return courseHolderVer1;
            case 2:
                final View courseHolderHor = ApiRequestBuilder.inflate(parent, R.layout.single_row_course_hor, parent, false);
                RecyclerView.ViewHolder courseHolderHor1 = new NewsLettterListAdapter.CourseHolder(courseHolderHor);
                return courseHolderHor1;
            default:
                return viewHolder;
        }
    }

    /**
     * Serves both layouts, so each field is found by the same id in whichever layout was inflated.
     * onBindViewHolder touches tv_gst, tv_title, tv_price, tv_buy, learnerTV, iv_cover and
     * parentLL, so both layouts must contain those ids.
     */
    public class CourseHolder extends RecyclerView.ViewHolder {
        TextView courseTV, priceTV, learnerTV, ratingTV;
        RatingBar ratingRB;

        ImageView imageIV;
        LinearLayout parentLL;
        TextView tv_price;
        ImageView iv_cover;
        TextView tv_title;
        TextView tv_buy;
        TextView tv_gst;

        public CourseHolder(View itemView) {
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

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CourseHolder courseHolder = (CourseHolder) holder;
        courseHolder.tv_gst.setVisibility(View.VISIBLE);
        // The GST percentage is read from preferences on every bind.
        courseHolder.tv_gst.setText("*plus "+PreferencesHelper.getInstance().getStringValue("gst_percent","")+"% GST extra.");

        courseHolder.tv_title.setText(coursesArrayList.get(position).getTitle());
        courseHolder.tv_price.setVisibility(View.GONE);
        courseHolder.tv_buy.setVisibility(View.GONE);

        // A learner value of 120 shows as "120 Viewers"; the else branch clears text kept from a
        // recycled holder's previous course.
        if (coursesArrayList.get(position).getLearner() != null) {
            courseHolder.learnerTV.setText(coursesArrayList.get(position).getLearner() +" Viewers");
        } else {
            courseHolder.learnerTV.setText("");
        }

        // The small placeholder shows while the cover loads.
        Glide.with(context).load(coursesArrayList.get(position).getCover_image())
                .placeholder(R.drawable.placeholder_small)
                .into(courseHolder.iv_cover);

        // The tag is the only link from the clicked view back to its Course.
        courseHolder.parentLL.setTag(coursesArrayList.get(position));
        courseHolder.parentLL.setOnClickListener(itemclickListener);
    }

    /**
     * Opens the single-course screen with the tapped Course, using the same extras as
     * AllNewsLetterAdapter's course listener.
     */
    View.OnClickListener itemclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Course item = (Course) v.getTag();

            Intent intent = new Intent(context, NewsLetterActivity.class);
            intent.putExtra("frag_type", "singel_course");
            intent.putExtra("Courses", item);
            context.startActivity(intent);
        }
    };
}
