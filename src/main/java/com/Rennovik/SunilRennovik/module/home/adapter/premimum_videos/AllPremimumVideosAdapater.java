/*
 * Feeds a vertical RecyclerView with one row per course category, each listing its courses as
 * inflated views, plus one carousel row holding a horizontal list of courses from categories
 * flagged in_carousel. The constructor keeps the caller's category list and builds the carousel
 * subset from it once. getItemCount, getItemViewType and onBindViewHolder then share one position
 * mapping: position 1 is the carousel, position 0 is the first category, and positions above 1 are
 * shifted down by one. Tapping a course or a category's see-all control starts PremimumActivity,
 * with a frag_type extra naming the screen to show.
 */
package com.Rennovik.SunilRennovik.module.home.adapter.premimum_videos;

import util.ApiRequestBuilder;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Rennovik.SunilRennovik.R;
import com.Rennovik.SunilRennovik.Utils.PreferencesHelper;
import com.Rennovik.SunilRennovik.module.home.activity.PremimumActivity;
import com.Rennovik.SunilRennovik.module.home.fragment.premimum_video.CommonFragForPremimumVideos;
import com.Rennovik.SunilRennovik.module.home.model.online_courses.Course;
import com.Rennovik.SunilRennovik.module.home.model.online_courses.CoursesData;
import com.Rennovik.SunilRennovik.module.login.SignUpResponse;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Categories live in coursesDatasArrayList; caraouselCourseList is the subset that
 * makeCaraouselList derives from it.
 */
public class AllPremimumVideosAdapater extends RecyclerView.Adapter {
    Context context;
    /**
     * Only read to size the index 1 layout in initCourseHorView; at its initial 0, width / 3 is
     * also 0.
     */
    int width=0;
    ArrayList<CoursesData> coursesDatasArrayList;
    ArrayList<CoursesData> caraouselCourseList;
    CommonFragForPremimumVideos commonFragForPremimumVideos;
    SignUpResponse signUpResponse;

    /**
     * The list is kept by reference and the carousel subset is built here, so makeCaraouselList
     * has to run again if the categories change later. Every element needs non-null category info
     * for that filter.
     */
    public AllPremimumVideosAdapater(Context context,ArrayList<CoursesData> CoursesDatasArrayList,CommonFragForPremimumVideos commonFragForPremimumVideos){
        this.context=context;
        this.coursesDatasArrayList =CoursesDatasArrayList;
        this.commonFragForPremimumVideos=commonFragForPremimumVideos;
        signUpResponse = PreferencesHelper.getInstance().getObjectValue("LOGIN_USER", SignUpResponse.class);
        makeCaraouselList();
    }

    @Override
    public int getItemCount() {
        // The extra slot for the carousel row exists only when there is at least one category. For
        // example, 3 categories give 4 rows and an empty list gives 0 rows, so no carousel is
        // shown.
        int addOne=coursesDatasArrayList.isEmpty() ? 0 : 1;
        return coursesDatasArrayList.size()+addOne;
    }

    // Position 1 is reserved for the horizontal list; other positions map to list items around it.
    @Override
    public int getItemViewType(int position) {
        if(position==1){
            return 2;
        }
        // Position 0 reads index 0, and positions from 2 read index position - 1, so position 3
        // reads index 2. The type returned mirrors the category's viewItemType.
        if(position<1){
            if(coursesDatasArrayList.get(position).getViewItemType()==0){
                return 0;
            }
        }else{
            if(coursesDatasArrayList.get(position-1).getViewItemType()==0){
                return 0;
            }
        }
        if(position<1){
            if(coursesDatasArrayList.get(position).getViewItemType()==1){
                return 1;
            }
        }else{
            if(coursesDatasArrayList.get(position-1).getViewItemType()==1){
                return 1;
            }
        }
        // Reached when viewItemType is neither 0 nor 1; onCreateViewHolder has no case for this
        // value.
        return -3;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // All three types inflate the same row layout and differ only in which child views
        // onBindViewHolder makes visible.
        switch (viewType) {
            case 0:
                View viewLayout = ApiRequestBuilder.inflate(parent, R.layout.singlecourse_category_row, parent, false);
                return new ViewHolder(viewLayout);
            case 1:
                View viewLayout1 = ApiRequestBuilder.inflate(parent, R.layout.singlecourse_category_row, parent, false);
                return new ViewHolder(viewLayout1);
            case 2:
                View viewLayout2 = ApiRequestBuilder.inflate(parent, R.layout.singlecourse_category_row, parent, false);
                return new ViewHolder(viewLayout2);
            default:
                return null;
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // The carousel row hides the category header and course container and shows only the
        // nested horizontal list.
        if (position==1 && getItemViewType(position)==2) {
            viewHolder.courseLL.setVisibility(View.GONE);
            viewHolder.courseVerticalRV.setVisibility(View.VISIBLE);
            viewHolder.topViewItem.setVisibility(View.GONE);
            // the carousel: the videos of the categories marked in_carousel
            ArrayList<Course> carousel = new ArrayList<>();
            // Course lists are concatenated in category order, so carousel categories with 2 and 3
            // courses yield 5 items. A new adapter is built on every bind and also kept in
            // courseListAdapter.
            for (CoursesData coursesData : caraouselCourseList) carousel.addAll(coursesData.getCourse_list());
            viewHolder.courseVerticalRV.setAdapter(courseListAdapter = new PremimumVideosListAdapter(context, carousel, "course_categry"));
        } else {
            CoursesData coursesData;
            // Uses the same position-to-index mapping as getItemViewType.
            if (position<1){
                coursesData=coursesDatasArrayList.get(position);
            }else{
                coursesData=coursesDatasArrayList.get(position-1);
            }

            switch (getItemViewType(position)) {
                case 0:
                    viewHolder.topViewItem.setVisibility(View.VISIBLE);
                    viewHolder.courseLL.setVisibility(View.VISIBLE);
                    viewHolder.courseVerticalRV.setVisibility(View.GONE);
                    viewHolder.courseCategoryTitle.setText(coursesData.getCategory_info().getName());

                    // The holder may be recycled from another category, so its old course rows are
                    // cleared before new ones are added; otherwise they would pile up.
                    viewHolder.courseLL.removeAllViews();

                    for (int i = 0; i < coursesData.getCourse_list().size(); i++) {
                        viewHolder.courseLL.setOrientation(LinearLayout.VERTICAL);
                        // Index 0 selects the horizontal row layout with price and GST text.
                        LinearLayout layout = initCourseHorView(coursesData.getCourse_list().get(i), 0);
                        viewHolder.courseLL.addView(layout);
                    }


                    break;
                case 1:

                    // This case runs the same steps as case 0, so both item types look identical
                    // once bound.
                    viewHolder.topViewItem.setVisibility(View.VISIBLE);
                    viewHolder.courseLL.setVisibility(View.VISIBLE);
                    viewHolder.courseVerticalRV.setVisibility(View.GONE);
                    viewHolder.courseCategoryTitle.setText(coursesData.getCategory_info().getName());

                    viewHolder.courseLL.removeAllViews();

                    for (int i = 0; i < coursesData.getCourse_list().size(); i++) {
                        viewHolder.courseLL.setOrientation(LinearLayout.VERTICAL);
                        LinearLayout layout = initCourseHorView(coursesData.getCourse_list().get(i), 0);
                        viewHolder.courseLL.addView(layout);
                    }

                    break;
            }

            // The see-all control carries its category in its tag, which onseeAllClickListener
            // reads back.
            viewHolder.seeAll.setTag(coursesData);
            viewHolder.seeAll.setOnClickListener(onseeAllClickListener);
        }
    }

    /**
     * Builds one tappable course view. Index 0 gives the horizontal row, 1 gives the card, and any
     * other index returns null without a listener. The Course goes into the view's tag for
     * onCourseClickListener.
     */
    public LinearLayout initCourseHorView(Course coursesData, int index) {
        LinearLayout layout = null;
        switch (index) {
            case 0:
                layout = (LinearLayout) View.inflate(context, R.layout.single_row_course_hor, null);
                LinearLayout.LayoutParams lpa = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                TextView title = (TextView) layout.findViewById(R.id.tv_title);
                TextView tv_buy = (TextView) layout.findViewById(R.id.tv_buy);
                TextView tv_gst_txt = (TextView) layout.findViewById(R.id.tv_gst);
                TextView tv_price = (TextView) layout.findViewById(R.id.tv_price);
                ImageView iv_cover = (ImageView) layout.findViewById(R.id.iv_cover);

                tv_buy.setVisibility(View.GONE);
                tv_gst_txt.setVisibility(View.VISIBLE);
                // The percentage comes from the stored gst_percent preference; with nothing
                // stored, the text reads "*plus % GST extra.".
                tv_gst_txt.setText("*plus "+PreferencesHelper.getInstance().getStringValue("gst_percent","")+"% GST extra.");

                title.setText(coursesData.getTitle());
                // The price is the rs string resource followed directly by the course's mrp.
                tv_price.setText(context.getString(R.string.rs)+coursesData.getMrp());
                Glide.with(context).load(coursesData.getCover_image()).placeholder(R.drawable.placeholder_small).into(iv_cover);

                break;
            case 1:
                layout = (LinearLayout) View.inflate(context, R.layout.single_row_course_ver, null);
                // When the parent is a horizontal LinearLayout, a width of 0 with weight 1.0 lets
                // the cards share the row's width evenly.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width / 3, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);

                TextView nameTV = (TextView) layout.findViewById(R.id.nameTV);
                TextView priceTV = (TextView) layout.findViewById(R.id.priceTV);
                TextView learnerTV = (TextView) layout.findViewById(R.id.learnerTV);
                ImageView imageIV = (ImageView) layout.findViewById(R.id.imageIV);

                nameTV.setText(coursesData.getTitle());

                // Learner text and cover image are set only when present; the view is freshly
                // inflated, so otherwise the layout's defaults remain.
                if (coursesData.getLearner() != null) {
                    learnerTV.setText(coursesData.getLearner());
                }

                priceTV.setText(context.getString(R.string.rs) + coursesData.getMrp() + "/-");

                if (!TextUtils.isEmpty(coursesData.getCover_image())) {

                    Glide.with(context).load(coursesData.getCover_image()).centerCrop().placeholder(R.drawable.login_logo).into(imageIV);
                }
                layout.setLayoutParams(lp);
                break;
            default:
                return null;
        }
        // Both layouts reach here, so every returned view carries its Course and opens it on tap.
        layout.setTag(coursesData);
        layout.setOnClickListener(onCourseClickListener);

        return layout;
    }

    /**
     * Child views are looked up once per holder, and binding only changes their content and
     * visibility.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView courseCategoryTitle, seeAll;
        LinearLayout  parentLL, courseLL;
        RelativeLayout topViewItem;
        RecyclerView courseVerticalRV;
        public ViewHolder(View itemView) {
            super(itemView);
            courseCategoryTitle = (TextView) itemView.findViewById(R.id.tv1);
            seeAll = (TextView) itemView.findViewById(R.id.courseCatseeAllBtn);
            topViewItem = (RelativeLayout) itemView.findViewById(R.id.topViewItem);
            courseLL = (LinearLayout) itemView.findViewById(R.id.coursesoptionLL);
            parentLL = (LinearLayout) itemView.findViewById(R.id.parentLL);
            courseVerticalRV = (RecyclerView) itemView.findViewById(R.id.categoryRV);
            // The layout manager is attached once per holder, so a carousel bind only needs to
            // swap in an adapter.
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false);
            courseVerticalRV.setLayoutManager(mLayoutManager);

            // Makes sure the category title shows even if the inflated layout starts with it
            // hidden.
            if (courseCategoryTitle.getVisibility() == View.GONE) {
                courseCategoryTitle.setVisibility(View.VISIBLE);
            }
        }
    }

    View.OnClickListener onCourseClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag was set in initCourseHorView. Passing Course through putExtra requires
                // it to be Parcelable or Serializable.
                Course course = (Course) view.getTag();

                Intent intent = new Intent(context, PremimumActivity.class);
                intent.putExtra("frag_type", "singel_course");
                intent.putExtra("Courses", course);
                context.startActivity(intent);
            }
        };

    View.OnClickListener onseeAllClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag was set in onBindViewHolder; only the category info is forwarded, under
                // the key course_categry.
                CoursesData coursesData = (CoursesData) view.getTag();

                Intent intent = new Intent(context, PremimumActivity.class);
                intent.putExtra("frag_type", "seeall_course_list");
                intent.putExtra("course_categry", coursesData.getCategory_info());
                context.startActivity(intent);
            }
        };


    PremimumVideosListAdapter courseListAdapter;
    /**
     * Keeps, in list order, the categories whose in_carousel string equals "1"; any other value,
     * such as "0", leaves a category out of the carousel.
     */
    public void makeCaraouselList() {
        caraouselCourseList = new ArrayList<CoursesData>();
        for (CoursesData coursesData : coursesDatasArrayList) {
            if (coursesData.getCategory_info().getIn_carousel().equals("1")) {
                caraouselCourseList.add(coursesData);
            }
        }
    }
}
