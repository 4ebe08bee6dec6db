/*
 * Shows course categories as rows in a RecyclerView, with one extra carousel row placed at
 * position 1. Each category's own view type decides its layout: type 0 shows its courses in a
 * nested horizontal RecyclerView through CourseListAdapter, and type 1 builds one card per course
 * with initCourseHorView and stacks the cards in a vertical LinearLayout. The carousel row joins
 * the courses of every category flagged in_carousel "1"; the constructor collects those categories
 * once by calling makeCaraouselList. All three row types use the same layout and ViewHolder, and
 * binding turns the title bar, the nested list and the stacked cards on or off. Tapping a course
 * card or a category's See All opens CourseActivity, with a frag_type extra that tells which
 * screen to show.
 */
package com.Rennovik.SunilRennovik.module.home.adapter.online_course;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Rennovik.SunilRennovik.R;
import com.Rennovik.SunilRennovik.Utils.PreferencesHelper;
import com.Rennovik.SunilRennovik.module.home.activity.CourseActivity;
import com.Rennovik.SunilRennovik.module.home.fragment.online_course.CommonFragForCourse;
import com.Rennovik.SunilRennovik.module.home.model.online_courses.Course;
import com.Rennovik.SunilRennovik.module.home.model.online_courses.CoursesData;
import com.Rennovik.SunilRennovik.module.login.SignUpResponse;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.ArrayList;

public class AllCoursesAdapater extends RecyclerView.Adapter
{

    /**
     * Used only as width / 3 for the vertical (type 1) course card width; that card also has
     * layout weight 1.
     */
    int width =0;
    ArrayList<CoursesData> coursesDatasArrayList;
    /**
     * The categories whose in_carousel flag is "1", in list order, built once from the
     * constructor.
     */
    ArrayList<CoursesData> caraouselCourseList;
    Context context;
    CommonFragForCourse commonFragForCourse;
    AllCoursesAdapater.ViewHolder TagHolder1;
    SignUpResponse signUpResponse;
    LayoutInflater layoutInflater;
    /**
     * Holds the adapter last created for the carousel row, replaced each time that row is bound.
     */
    CourseListAdapter courseListAdapter;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i)
    {
        // Types 0, 1 and 2 all inflate the same row layout into the same holder; onBindViewHolder
        // then decides which parts of it are visible.
        switch (i)
        {

            case 0:
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.singlecourse_category_row, viewGroup,
                        false);
                AllCoursesAdapater.ViewHolder rcv_caraoselviewHolder = new AllCoursesAdapater.ViewHolder(view);
                return rcv_caraoselviewHolder;

            case 1:
                View view2 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.singlecourse_category_row, viewGroup,
                        false);
                AllCoursesAdapater.ViewHolder rcv_caraoselviewHolder2 = new AllCoursesAdapater.ViewHolder(view2);
                return rcv_caraoselviewHolder2;

            case 2:
                View view3 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.singlecourse_category_row, viewGroup,
                        false);
                AllCoursesAdapater.ViewHolder rcv_caraoselviewHolder3 = new AllCoursesAdapater.ViewHolder(view3);
                return rcv_caraoselviewHolder3;


        }
        return null;

    }


    public AllCoursesAdapater(Context context, ArrayList<CoursesData> coursesDatasArrayList, CommonFragForCourse commonFragForCourse) {
        this.context = context;
        this.coursesDatasArrayList = coursesDatasArrayList;
        this.commonFragForCourse = commonFragForCourse;
        signUpResponse = PreferencesHelper.getInstance().getObjectValue("LOGIN_USER", SignUpResponse.class);
        // Has to run after the list field is assigned, because it loops over
        // coursesDatasArrayList.
        makeCaraouselList();
    }


    @Override
    public int getItemCount() {
        // The +1 is the extra row at position 1. With 3 categories, positions 0..3 map to list[0],
        // extra, list[1], list[2]. An empty list shows no rows, because position 0 always
        // reads list[0].
        return coursesDatasArrayList.isEmpty() ? 0 : coursesDatasArrayList.size()+1;
    }




    @Override
    public int getItemViewType(int position)
    {

        // Position 1 is the extra row; rows after it map to the list shifted by one
        if(position==1)
        {
            return 2;

        }

        else if(position<1 ? coursesDatasArrayList.get(position).getViewItemType()==0 : coursesDatasArrayList.get(position-1).getViewItemType() == 0)
        {

            return 0;

        }
        else if(position<1 ? coursesDatasArrayList.get(position).getViewItemType()==1 : coursesDatasArrayList.get(position-1).getViewItemType() == 1)
        {
            return 1;
        }
        return -3;


    }


    /**
     * Builds a detached course card: type 0 is a horizontal card with title, price, GST note, Buy
     * label and cover; type 1 is a vertical card with name, learner text, price and a
     * center-cropped cover; any other type returns null.
     */
    public LinearLayout initCourseHorView(Course courses, int type)
    {
        LinearLayout courseFinalView = null;

        switch (type)
        {
            case 0:
                courseFinalView = (LinearLayout) LinearLayout.inflate(context, R.layout.single_row_course_hor, null);
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                TextView price = courseFinalView.findViewById(R.id.tv_price);
                ImageView courseImageIV = courseFinalView.findViewById(R.id.iv_cover);
                TextView title = courseFinalView.findViewById(R.id.tv_title);
                TextView tv_buy = courseFinalView.findViewById(R.id.tv_buy);
                TextView textView = courseFinalView.findViewById(R.id.tv_gst);

                textView.setVisibility(View.VISIBLE);
                tv_buy.setVisibility(View.VISIBLE);


                title.setText(courses.getTitle());
                // The GST percent comes from the "gst_percent" preference, with an empty default;
                // "18" produces "*plus 18% GST extra.".
                textView.setText("*plus " + PreferencesHelper.getInstance().getStringValue("gst_percent", "") + "% GST extra.");
                // Only an MRP string of exactly "0" shows "Free"; "499" shows the rupee string
                // followed by "499/-".
                if(courses.getMrp().equalsIgnoreCase("0"))
                {
                    price.setText("Free");
                }
                else {
                    price.setText(context.getString(R.string.rs) + courses.getMrp() + "/-");
                }

                ((RequestBuilder) Glide.with(context).load(courses.getCover_image())
                        .placeholder(R.drawable.placeholder_small))
                        .into(courseImageIV);

                break;

            case 1:
                courseFinalView = (LinearLayout) LinearLayout.inflate(context, R.layout.single_row_course_ver, null);
                param = new LinearLayout.LayoutParams(width / 3, LinearLayout.LayoutParams.WRAP_CONTENT, 1);


                TextView crs_name = courseFinalView.findViewById(R.id.nameTV);
                TextView price1 = courseFinalView.findViewById(R.id.priceTV);
                TextView learner = courseFinalView.findViewById(R.id.learnerTV);
                ImageView imageView = courseFinalView.findViewById(R.id.imageIV);



                crs_name.setText(courses.getTitle());

                if(courses.getLearner()!=null)
                {
                    learner.setText(courses.getLearner());
                }

               price1.setText(context.getString(R.string.rs)+courses.getMrp()+"/-");
                // The cover is requested only for a non-empty URL, so an empty one leaves the
                // image view as the layout sets it.
                if (!TextUtils.isEmpty(courses.getCover_image())) {
                    ((RequestBuilder) Glide.with(context).load(courses.getCover_image())
                            .centerCrop()
                            .placeholder(R.drawable.login_logo))
                            .into(imageView);
                }
                courseFinalView.setLayoutParams(param);
                break;

            default:
                return null;
        }
        // The click listener is shared by every card and finds the tapped course only through this
        // tag.
        courseFinalView.setTag(courses);
        courseFinalView.setOnClickListener(onCourseClickListener);
        return courseFinalView;
    }

    /**
     * Opens CourseActivity on the single-course screen and passes the tapped Course as an extra,
     * which putExtra accepts only if Course is Serializable or Parcelable.
     */
    View.OnClickListener onCourseClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Course courses1 = (Course) v.getTag();
            Intent intent = new Intent(context, CourseActivity.class);
            intent.putExtra("frag_type", "singel_course");
            intent.putExtra("Courses", courses1);
            context.startActivity(intent);
        }
    };


    public void makeCaraouselList() {
        caraouselCourseList = new ArrayList<>();
        for (CoursesData coursesData : coursesDatasArrayList) {
            // Uses an exact string match, so only "1" counts; the carousel keeps category order.
            if (coursesData.getCategory_info().getIn_carousel().equals("1")) {
                caraouselCourseList.add(coursesData);
            }
        }


    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, int i)
    {
        AllCoursesAdapater.ViewHolder holder = (AllCoursesAdapater.ViewHolder) viewHolder;

        // For position 1 the carousel row hides the category header and stacked cards and shows
        // only the nested horizontal list.
        if(i==1 &&  getItemViewType(i)==2) {

            holder.courseLL.setVisibility(View.GONE);
            holder.courseVerticalRV.setVisibility(View.VISIBLE);
            holder.topViewItem.setVisibility(View.GONE);
            // the carousel: the courses of the categories marked in_carousel
            ArrayList<Course> carousel = new ArrayList<>();
            // Flattens the carousel categories into one list; categories with 3 and 2 courses give
            // a 5-course row, in category order.
            for (CoursesData coursesData : caraouselCourseList) carousel.addAll(coursesData.getCourse_list());
            // Casts the context to Activity, so the adapter must be built with an Activity
            // context.
            holder.courseVerticalRV.setAdapter(courseListAdapter = new CourseListAdapter((Activity) context, carousel, "course_categry", commonFragForCourse));
        }
        else
        {
            // Same offset as getItemViewType: row 0 is category 0, and row i > 1 is category i-1.
            CoursesData coursesData = i<1 ? coursesDatasArrayList.get(i) : coursesDatasArrayList.get(i-1);
            switch (getItemViewType(i))
            {
                case 0: {

                    // Type 0 categories show their courses in the nested horizontal list and hide
                    // the stacked-card container.
                    holder.courseVerticalRV.setVisibility(View.VISIBLE);
                    holder.courseLL.setVisibility(View.GONE);
                    holder.topViewItem.setVisibility(View.VISIBLE);
                    holder.courseCategoryTitle.setText(coursesData.getCategory_info().getName());
                    holder.courseVerticalRV.setAdapter(new CourseListAdapter((Activity) context, coursesData.getCourse_list(), "course_categry", commonFragForCourse));
                    break;

                }

                case 1:
                {

                    holder.topViewItem.setVisibility(View.VISIBLE);
                    holder.courseLL.setVisibility(View.VISIBLE);
                    holder.courseVerticalRV.setVisibility(View.GONE);

                    holder.courseCategoryTitle.setText(coursesData.getCategory_info().getName());
                    // Clears cards from an earlier bind so a reused holder does not show the same
                    // courses twice.
                    holder.courseLL.removeAllViews();
                    for (int j = 0; j < coursesData.getCourse_list().size(); j++) {
                        holder.courseLL.setOrientation(LinearLayout.VERTICAL);
                        // Every stacked card is built as type 0, the horizontal card with price
                        // and GST note.
                        LinearLayout child = initCourseHorView(coursesData.getCourse_list().get(j), 0);
                        holder.courseLL.addView(child);

                    }
                    break;


                }

            }



            // The shared See All listener reads the category back from this tag.
            holder.seeAll.setTag(coursesData);
            holder.seeAll.setOnClickListener(onseeAllClickListener);

        }

    }

    /**
     * Opens CourseActivity on the see-all screen for the tapped row's category, passing its
     * category info.
     */
    View.OnClickListener onseeAllClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            CoursesData courses1 = (CoursesData) v.getTag();
            Intent intent = new Intent(context, CourseActivity.class);
            intent.putExtra("frag_type", "seeall_course_list");
            intent.putExtra("course_categry", courses1.getCategory_info());
            context.startActivity(intent);
        }
    };

    /**
     * One holder class serves all row types; the bind code chooses between courseVerticalRV and
     * courseLL.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView courseCategoryTitle;
        TextView seeAll;
        RelativeLayout topViewItem;
        RecyclerView courseVerticalRV;
        LinearLayout parentLL, courseLL;

        public ViewHolder(View itemView)
        {
            super(itemView);

            courseCategoryTitle = itemView.findViewById(R.id.tv1);
            seeAll = itemView.findViewById(R.id.courseCatseeAllBtn);
            topViewItem = itemView.findViewById(R.id.topViewItem);
            courseLL = itemView.findViewById(R.id.coursesoptionLL);
            parentLL = itemView.findViewById(R.id.parentLL);
            courseVerticalRV = itemView.findViewById(R.id.categoryRV);
            // Every holder's nested list scrolls horizontally, both for category rows and for the
            // carousel.
            courseVerticalRV.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

            // Makes sure the category title is visible, in case the layout starts it as GONE.
            if(courseCategoryTitle.getVisibility()==View.GONE)

            {
                courseCategoryTitle.setVisibility(View.VISIBLE);
            }

        }
    }
}
