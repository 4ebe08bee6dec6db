package com.Rennovik.SunilRennovik.module.home.adapter.online_course;

import util.ApiRequestBuilder;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Rennovik.SunilRennovik.R;
import com.Rennovik.SunilRennovik.Utils.PreferencesHelper;
import com.Rennovik.SunilRennovik.module.home.activity.CourseActivity;
import com.Rennovik.SunilRennovik.module.home.fragment.online_course.CommonFragForCourse;
import com.Rennovik.SunilRennovik.module.home.model.online_courses.Course;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Flat list of courses ("My Courses", "seeall_course_list": horizontal rows; "course_categry":
 * vertical rows). A tap opens the course on CourseActivity ("singel_course").
 */
public class CourseListAdapter extends RecyclerView.Adapter<CourseListAdapter.CourseHolder> {

    Activity activity;
    ArrayList<Course> coursesArrayList;
    String type;
    CommonFragForCourse commonFragForCourse;

    public CourseListAdapter(Activity activity, ArrayList<Course> coursesArrayList, String type, CommonFragForCourse commonFragForCourse) {
        this.activity = activity;
        this.coursesArrayList = coursesArrayList;
        this.type = type;
        this.commonFragForCourse = commonFragForCourse;
    }

    // 1 = vertical row layout, 2 = horizontal row layout
    @Override
    public int getItemViewType(int position) {
        if (type.equals("course_categry"))
            return 1;
        return 2;
    }

    @Override
    public CourseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = ApiRequestBuilder.inflate(parent, viewType == 1 ? R.layout.single_row_course_ver : R.layout.single_row_course_hor, parent, false);
        return new CourseHolder(v);
    }

    @Override
    public void onBindViewHolder(CourseHolder holder, int position) {
        Course course = coursesArrayList.get(position);
        holder.tv_gst.setVisibility(View.VISIBLE);
        holder.tv_gst.setText("*plus " + PreferencesHelper.getInstance().getStringValue("gst_percent", "") + "% GST extra.");
        holder.tv_title.setText(course.getTitle());
        holder.tv_price.setText(activity.getString(R.string.rs) + course.getMrp());
        holder.tv_buy.setVisibility(View.GONE);
        if (course.getLearner() != null) {
            holder.learnerTV.setText(course.getLearner() + " Viewers");
        } else {
            holder.learnerTV.setText("");
        }
        Glide.with(activity).load(course.getCover_image())
                .placeholder(R.drawable.placeholder_small).into(holder.iv_cover);

        holder.parentLL.setTag(course);
        holder.parentLL.setOnClickListener(itemclickListener);
    }

    @Override
    public int getItemCount() {
        return coursesArrayList.size();
    }

    public class CourseHolder extends RecyclerView.ViewHolder {
        TextView learnerTV, tv_price, tv_title, tv_buy, tv_gst;
        ImageView iv_cover;
        LinearLayout parentLL;

        public CourseHolder(View itemView) {
            super(itemView);
            learnerTV = itemView.findViewById(R.id.learnerTV);
            parentLL = itemView.findViewById(R.id.parentLL);
            tv_price = itemView.findViewById(R.id.tv_price);
            iv_cover = itemView.findViewById(R.id.iv_cover);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_buy = itemView.findViewById(R.id.tv_buy);
            tv_gst = itemView.findViewById(R.id.tv_gst);
        }
    }

    View.OnClickListener itemclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Course course = (Course) v.getTag();

            Intent intent = new Intent(activity, CourseActivity.class);
            intent.putExtra("frag_type", "singel_course");
            intent.putExtra("Courses", course);
            activity.startActivity(intent);
        }
    };
}
