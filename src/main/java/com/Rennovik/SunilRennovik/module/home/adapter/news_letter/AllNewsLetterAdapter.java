/*
 * Builds a two-level newsletter list where each outer row is one CoursesData category. A row shows
 * either as a sideways strip backed by a NewsLettterListAdapter or as a vertical stack of inflated
 * course views, chosen by the category's getViewItemType. An extra carousel row is inserted at
 * adapter position 1, fed by the courses of the categories whose in_carousel flag is "1";
 * makeCaraouselList builds that filtered list once, in the constructor. Data positions after the
 * carousel are shifted by one. Tapping a course opens NewsLetterActivity on that course, and
 * tapping a row's see-all control opens it on the category.
 */
package com.Rennovik.SunilRennovik.module.home.adapter.news_letter;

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
import com.Rennovik.SunilRennovik.module.home.activity.NewsLetterActivity;
import com.Rennovik.SunilRennovik.module.home.fragment.news_letters.NewsLettersCommonFragment;
import com.Rennovik.SunilRennovik.module.home.model.online_courses.Course;
import com.Rennovik.SunilRennovik.module.home.model.online_courses.CoursesData;
import com.Rennovik.SunilRennovik.module.login.SignUpResponse;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class AllNewsLetterAdapter extends RecyclerView.Adapter {

    Context context;
    /**
     * coursesDatasArrayList holds every category row; caraouselCourseList is the carousel subset
     * and is rebuilt only when makeCaraouselList runs.
     */
    ArrayList<CoursesData> coursesDatasArrayList, caraouselCourseList;
    NewsLettersCommonFragment newsLettersCommonFragment;
    SignUpResponse signUpResponse;
    /**
     * Holds only the adapter of the most recently bound strip row, because each bind of a type-0
     * row replaces it.
     */
    NewsLettterListAdapter newsLettterListAdapter;

    public AllNewsLetterAdapter(Context context, ArrayList<CoursesData> coursesDatasArrayList,
                                NewsLettersCommonFragment newsLettersCommonFragment) {
        this.context = context;
        this.coursesDatasArrayList = coursesDatasArrayList;
        this.newsLettersCommonFragment = newsLettersCommonFragment;
        // The logged-in user's sign-up response, read once from preferences under LOGIN_USER when
        // the adapter is built.
        signUpResponse = PreferencesHelper.getInstance().getObjectValue("LOGIN_USER", SignUpResponse.class);
        // Must run after coursesDatasArrayList is assigned, since it filters that list; the
        // carousel is a snapshot, so later changes to the list are not reflected until it is
        // called again.
        makeCaraouselList();
    }


    /**
     * One more than the data size, to make room for the extra slot at position 1, or 0 when
     * there is no data.
     */
    public int getItemCount() {
        // With 3 categories this returns 4: positions 0, 2 and 3 show categories 0, 1 and 2, and
        // position 1 is the carousel.
        return coursesDatasArrayList.isEmpty() ? 0 : coursesDatasArrayList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // -3 is what remains when the item's getViewItemType is neither 0 nor 1.
        int viewType = -3;
        // Position 1 is always the carousel slot, whatever the data holds.
        if (position == 1) {
            viewType = 2;
            return viewType;
        }
        // Position 0 maps straight to data index 0; every later position skips the carousel slot,
        // so position p reads index p - 1, e.g. position 2 reads index 1.
        if (position < 1) {
            if (coursesDatasArrayList.get(position).getViewItemType() == 0) {
                viewType = 0;
            } else if (coursesDatasArrayList.get(position).getViewItemType() == 1) {
                viewType = 1;
            }
        } else {
            if (coursesDatasArrayList.get(position - 1).getViewItemType() == 0) {
                viewType = 0;
            } else if (coursesDatasArrayList.get(position - 1).getViewItemType() == 1) {
                viewType = 1;
            }
        }
        return viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // All three types inflate the same row layout; onBindViewHolder tells them apart only by
        // which child views it makes visible.
        switch (viewType) {
            case 0:
                final View courseHorizontlHolderView = ApiRequestBuilder.inflate(parent, R.layout.singlecourse_category_row, parent, false);
                RecyclerView.ViewHolder courseHorizontlHolder = new AllNewsLetterAdapter.ViewHolder(courseHorizontlHolderView);
                return courseHorizontlHolder;
            case 1:
                final View courseVerticlHolderView = ApiRequestBuilder.inflate(parent, R.layout.singlecourse_category_row, parent, false);
                RecyclerView.ViewHolder courseVerticlHolder = new AllNewsLetterAdapter.ViewHolder(courseVerticlHolderView);
                return courseVerticlHolder;
            case 2:
                final View courseCarouselHolderView = ApiRequestBuilder.inflate(parent, R.layout.singlecourse_category_row, parent, false);
                RecyclerView.ViewHolder courseCarouselHolder = new AllNewsLetterAdapter.ViewHolder(courseCarouselHolderView);
                return courseCarouselHolder;

            default:
                return null;
        }
    }


    /**
     * Looks up the row's title, see-all control, header, stacked-course container and nested list
     * once per holder, and gives the nested list a horizontal LinearLayoutManager, so strip rows
     * and the carousel both scroll sideways.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout courseLL, parentLL;
        RelativeLayout topViewItem;
        RecyclerView courseVerticalRV;
        TextView courseCategoryTitle, seeAll;

        public ViewHolder(View itemView) {
            super(itemView);
            courseCategoryTitle = itemView.findViewById(R.id.tv1);
            seeAll = itemView.findViewById(R.id.courseCatseeAllBtn);
            topViewItem = itemView.findViewById(R.id.topViewItem);
            courseLL = itemView.findViewById(R.id.coursesoptionLL);
            parentLL = itemView.findViewById(R.id.parentLL);
            courseVerticalRV = itemView.findViewById(R.id.categoryRV);

            LinearLayoutManager horizontalLayoutManagaer
                    = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            courseVerticalRV.setLayoutManager(horizontalLayoutManagaer);

            // Forces the title visible in case the layout starts it as gone.
            if (courseCategoryTitle.getVisibility() == View.GONE) {
                courseCategoryTitle.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Nothing in this class assigns width, so the vertical card in initCourseHorView gets width 0
     * with weight 1, letting a horizontal LinearLayout parent share out space by weight.
     */
    int width = 0;

    /**
     * Inflates one standalone course view for a LinearLayout: viewType 0 gives the horizontal
     * layout with title, cover and GST note, with price and buy hidden; viewType 1 gives a
     * vertical card with name, learner count, price and cover; any other viewType returns null.
     * The returned view carries its Course as the tag for onCourseClickListener.
     */
    public LinearLayout initCourseHorView(Course course, int viewType) {
        LinearLayout coursehorizontalLL = null;
        switch (viewType) {
            case 0:
                coursehorizontalLL = (LinearLayout) View.inflate(context, R.layout.single_row_course_hor, null);
                LinearLayout.LayoutParams horpamrams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                TextView nameTV = coursehorizontalLL.findViewById(R.id.nameTV),
                        priceTV = coursehorizontalLL.findViewById(R.id.priceTV),
                        learnerTV = coursehorizontalLL.findViewById(R.id.learnerTV),
                        ratingTV = coursehorizontalLL.findViewById(R.id.ratingTV);
                ImageView imageIV = coursehorizontalLL.findViewById(R.id.imageIV);
                TextView tv_price = coursehorizontalLL.findViewById(R.id.tv_price);
                ImageView iv_cover = coursehorizontalLL.findViewById(R.id.iv_cover);
                TextView tv_title = coursehorizontalLL.findViewById(R.id.tv_title);
                TextView tv_buy = coursehorizontalLL.findViewById(R.id.tv_buy);
                TextView tv_gst = coursehorizontalLL.findViewById(R.id.tv_gst);
                tv_gst.setVisibility(View.VISIBLE);
                // The GST percentage is read from preferences on every call, so a changed value
                // shows on the next bind.
                tv_gst.setText("*plus "+ PreferencesHelper.getInstance().getStringValue("gst_percent","")+"% GST extra.");
                tv_buy.setVisibility(View.GONE);
                tv_title.setText(course.getTitle());
                tv_price.setVisibility(View.GONE);
                // TextUtils.isEmpty covers both null and empty, so no load is started without a
                // URL and the layout's default image stays.
                if (!TextUtils.isEmpty(course.getCover_image())) {
                    Glide.with(context).load(course.getCover_image()).into(iv_cover);
                }

                break;
            case 1:
                coursehorizontalLL = (LinearLayout) View.inflate(context, R.layout.single_row_course_ver, null);

                LinearLayout.LayoutParams boxprams = new LinearLayout.LayoutParams(width / 3, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                TextView nameTV1 = coursehorizontalLL.findViewById(R.id.nameTV),
                        priceTV1 = coursehorizontalLL.findViewById(R.id.priceTV),
                        learnerTV1 = coursehorizontalLL.findViewById(R.id.learnerTV),
                        ratingTV1 = coursehorizontalLL.findViewById(R.id.ratingTV);
                ImageView imageIV1 = coursehorizontalLL.findViewById(R.id.imageIV);

                nameTV1.setText(course.getTitle());
                if (course.getLearner() != null) {
                    learnerTV1.setText(course.getLearner());
                }
                // Shows the rs string resource followed by the MRP and "/-", e.g. an MRP of 499
                // ends in "499/-".
                priceTV1.setText(context.getString(R.string.rs) + course.getMrp() + "/-");
                if (!TextUtils.isEmpty(course.getCover_image())) {
                    Glide.with(context).load(course.getCover_image()).centerCrop().placeholder(R.drawable.login_logo).into(imageIV1);
                }
                coursehorizontalLL.setLayoutParams(boxprams);

                break;
            default:
                return null;
        }


        // The tag is how the shared click listener finds which course was tapped.
        coursehorizontalLL.setTag(course);
        coursehorizontalLL.setOnClickListener(onCourseClickListener);

        return coursehorizontalLL;
    }

    /**
     * Rebuilds caraouselCourseList from scratch, keeping each category whose in_carousel equals
     * "1", in its original order. Categories are kept whole; onBindViewHolder flattens their
     * course lists.
     */
    public void makeCaraouselList() {
        caraouselCourseList = new ArrayList<>();

        for (CoursesData coursesData : coursesDatasArrayList) {
            // Every category needs a non-null category info and in_carousel value for this
            // comparison.
            if (coursesData.getCategory_info().getIn_carousel().equals("1")){
                caraouselCourseList.add(coursesData);
            }
        }
    }

    /**
     * Shared by every view from initCourseHorView and relies on the view's tag being a Course.
     */
    View.OnClickListener onCourseClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Course course = (Course) v.getTag();

            Intent intent = new Intent(context, NewsLetterActivity.class);
            intent.putExtra("frag_type", "singel_course");
            intent.putExtra("Courses", course);
            context.startActivity(intent);

        }
    };

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only this ViewHolder class.
        final ViewHolder vholder = (ViewHolder) holder;
        // Carousel row: hides the header and stacked container and shows only the nested list.
        if (position == 1 && getItemViewType(position) == 2) {
            vholder.courseLL.setVisibility(View.GONE);
            vholder.courseVerticalRV.setVisibility(View.VISIBLE);
            vholder.topViewItem.setVisibility(View.GONE);
            // the carousel: the newsletters of the categories marked in_carousel
            ArrayList<Course> carousel = new ArrayList<>();
            // Two flagged categories with 3 and 2 courses give a 5-item carousel.
            for (CoursesData coursesData : caraouselCourseList) carousel.addAll(coursesData.getCourse_list());
            // A new inner adapter is made on each bind, so the carousel reflects
            // caraouselCourseList as it stands at that bind.
            vholder.courseVerticalRV.setAdapter(new NewsLettterListAdapter(context, carousel, "course_categry", newsLettersCommonFragment));
        } else {
            CoursesData coursesData = null;

            // Same index mapping as getItemViewType.
            if (position < 1) {
                coursesData = coursesDatasArrayList.get(position);
            } else {
                coursesData = coursesDatasArrayList.get(position - 1);
            }


            switch (getItemViewType(position)) {
                case 0:
                    // Strip row: the nested horizontal list shows the category's courses through
                    // NewsLettterListAdapter.
                    vholder.courseVerticalRV.setVisibility(View.VISIBLE);
                    vholder.courseLL.setVisibility(View.GONE);
                    vholder.topViewItem.setVisibility(View.VISIBLE);
                    vholder.courseCategoryTitle.setText(coursesData.getCategory_info().getName());

                    newsLettterListAdapter = new NewsLettterListAdapter(context, coursesData.getCourse_list(), "course_categry", newsLettersCommonFragment);
                    vholder.courseVerticalRV.setAdapter(newsLettterListAdapter);

                    break;
                case 1:
                    // Stacked row: each course is inflated with initCourseHorView's horizontal
                    // layout and added to courseLL.
                    vholder.topViewItem.setVisibility(View.VISIBLE);
                    vholder.courseLL.setVisibility(View.VISIBLE);
                    vholder.courseVerticalRV.setVisibility(View.GONE);
                    vholder.courseCategoryTitle.setText(coursesData.getCategory_info().getName());
                    // Clears views left from the row this holder showed before being recycled, so
                    // courses are not appended twice.
                    vholder.courseLL.removeAllViews();
                    for (int i = 0; i < coursesData.getCourse_list().size(); i++) {
                        // Courses stack top to bottom in the container.
                        vholder.courseLL.setOrientation(LinearLayout.VERTICAL);
                        vholder.courseLL.addView(initCourseHorView(coursesData.getCourse_list().get(i), 0));
                    }

                    break;
                case 2:
                    break;
            }

            //seeall
            vholder.seeAll.setTag(coursesData);
            // Tagging the row's CoursesData tells the shared see-all listener which category to
            // open; the carousel row gets no see-all handler.
            vholder.seeAll.setOnClickListener(onseeAllClickListener);
        }


    }

    /**
     * Opens NewsLetterActivity in see-all mode, passing the tapped row's category info rather than
     * its course list.
     */
    View.OnClickListener onseeAllClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            CoursesData category = (CoursesData) v.getTag();
            Intent intent = new Intent(context, NewsLetterActivity.class);
            intent.putExtra("frag_type", "seeall_course_list");
            intent.putExtra("course_categry", category.getCategory_info());
            context.startActivity(intent);
        }
    };
}
