/*
 * Feeds one RecyclerView list of the my_event_adapter row from one of three data lists, chosen by
 * a type string given at construction: newsletters, courses or feedback items. The type is checked
 * case-insensitively in onBindViewHolder, getItemCount and the click handlers, so it must name the
 * same list the chosen constructor received, because the other two lists stay null. Binding fills
 * row views that all modes share and toggles which button group shows. Taps are passed back to the
 * owning fragment with the row position.
 */
package com.Rennovik.SunilRennovik.module.home.adapter.premimum_videos;

import util.ApiRequestBuilder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Rennovik.SunilRennovik.R;
import com.Rennovik.SunilRennovik.module.home.fragment.premimum_video.MyPremimumVideosFragment;
import com.Rennovik.SunilRennovik.module.home.model.FeedBack;
import com.Rennovik.SunilRennovik.module.home.model.news_letter.MyNewsLetter;
import com.Rennovik.SunilRennovik.module.home.model.online_courses.SingleCourseData;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class MyPremimumVideosAdapter extends RecyclerView.Adapter<MyPremimumVideosAdapter.MyViewHolder> {
    
    Context context;
    ArrayList<MyNewsLetter> myNewsLetterArrayList;
    ArrayList<FeedBack> feedBackArrayList;
    MyPremimumVideosFragment myPremimumVideosFragment;
    ArrayList<SingleCourseData> courseArrayList;
    /**
     * Selects the mode; the code checks for "My NewsLetters", "sm_secret_room" and "Feedback",
     * matched ignoring case.
     */
    String type;
    /**
     * Holds the course of the row most recently bound in course mode; each bind overwrites it, so
     * it does not stay tied to any one row.
     */
    SingleCourseData singleCourseData;
    /**
     * Count cached by getItemCount; if type matches no mode it keeps its last value, which starts
     * at 0.
     */
    int size;

    /**
     * Course-mode constructor; the three constructors are told apart only by parameter order, and
     * each sets just one list.
     */
    public MyPremimumVideosAdapter(Context context, ArrayList<SingleCourseData> courseArrayList, MyPremimumVideosFragment myPremimumVideosFragment, String type) {
        this.context = context;
        this.courseArrayList = courseArrayList;
        this.myPremimumVideosFragment = myPremimumVideosFragment;
        this.type = type;
    }

    /**
     * Feedback-mode constructor, with type placed before the fragment.
     */
    public MyPremimumVideosAdapter(Context context, ArrayList<FeedBack> feedBackArrayList, String type, MyPremimumVideosFragment myPremimumVideosFragment) {
        this.context = context;
        this.feedBackArrayList = feedBackArrayList;
        this.myPremimumVideosFragment = myPremimumVideosFragment;
        this.type = type;
    }

    /**
     * Newsletter-mode constructor, with type as the first parameter.
     */
    public MyPremimumVideosAdapter(String type, Context context, ArrayList<MyNewsLetter> myNewsLetterArrayList, MyPremimumVideosFragment myPremimumVideosFragment) {
        this.context = context;
        this.myNewsLetterArrayList = myNewsLetterArrayList;
        this.myPremimumVideosFragment = myPremimumVideosFragment;
        this.type = type;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        // Every mode uses the same row layout; the set methods below show or hide its parts for
        // each mode.
        final View view = ApiRequestBuilder.inflate(viewGroup, R.layout.my_event_adapter, viewGroup, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        
        // Each set method reads its own list at position, so that list must be the non-null one
        // for this type.
        if(type.equalsIgnoreCase("My NewsLetters")){            
            setNewsLetters(holder, position);
        } else if(type.equalsIgnoreCase("sm_secret_room")){
            setPremimumVideos(holder, position);
        } else if(type.equalsIgnoreCase("Feedback")){
            setFeedBacks(holder, position);
        }

        // Listeners are reattached on every bind because rows are recycled; each one captures this
        // bind's position and reports that index when tapped.
        holder.tv_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The shared view button opens a course or sends feedback; in newsletter mode it
                // does nothing.
                if(type.equalsIgnoreCase("sm_secret_room")){
                    myPremimumVideosFragment.showSingleCourse(position);
                }else if(type.equalsIgnoreCase("Feedback")){
                    myPremimumVideosFragment.sendFeedBcak(position);
                }
                
            }
        });
        
        holder.tv_view_newsletter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(type.equalsIgnoreCase("My NewsLetters")){
                    myPremimumVideosFragment.showSignleNewsLetter(position);
                }
            }
        });

        // Unlike the other two buttons, this one calls updateNewsletterPlan without checking the
        // type.
        holder.tv_update_newsletter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myPremimumVideosFragment.updateNewsletterPlan(position);
            }
        });

    }

    private void setFeedBacks(MyViewHolder holder, int position) {
        
        FeedBack feedBack = feedBackArrayList.get(position);

        // Shows the view button group and hides the newsletter buttons, reversing what a recycled
        // newsletter row may have set.
        holder.view_ll.setVisibility(View.VISIBLE);
        holder.ll_view_newsletter.setVisibility(View.GONE);

        holder.tv_venue.setVisibility(View.VISIBLE);

        holder.tv_date.setText(feedBack.getCreationTime());

        holder.tv_title.setText(feedBack.getTitle());
        // Price is the rs string, a space, then the raw price; for example, price "250" gives the
        // rs string followed by " 250".
        holder.tv_venue.setText(context.getString(R.string.rs) + " " + feedBack.getPrice());

        // Glide shows placeholder_small if the cover fails to load.
        Glide.with(context).load(feedBack.getCoverImage())
                .error(R.drawable.placeholder_small).into(holder.iv_cover_image);

        
    }

    private void setNewsLetters(MyViewHolder holder, int position) {
        
        MyNewsLetter myNewsLetter = myNewsLetterArrayList.get(position);

        // Hides the view group and price line and shows the newsletter buttons and date line,
        // undoing course or feedback state left in a recycled row.
        holder.view_ll.setVisibility(View.GONE);
        holder.ll_view_newsletter.setVisibility(View.VISIBLE);

        holder.tv_venue.setVisibility(View.GONE);
        
        holder.tv_date.setVisibility(View.VISIBLE);

        holder.tv_title.setText(myNewsLetter.getTitle());
        // With start A and end B this reads "Valid till : A to B".
        holder.tv_date.setText("Valid till : " + myNewsLetter.getStartDate() + " to " + myNewsLetter.getEndDate());

        Glide.with(context).load(myNewsLetter.getCoverImage())
                .error(R.drawable.placeholder_small).into(holder.iv_cover_image);
        
    }

    private void setPremimumVideos(MyViewHolder holder, int position) {

        singleCourseData = courseArrayList.get(position);

        holder.view_ll.setVisibility(View.VISIBLE);
        holder.ll_view_newsletter.setVisibility(View.GONE);

        // Made visible here, then possibly hidden again by the price check below.
        holder.tv_venue.setVisibility(View.VISIBLE);

        holder.tv_title.setText(singleCourseData.getTitle());
        holder.tv_date.setText("Valid till : " + singleCourseData.getValidity());

        // Price shows only when mrp is not null, not empty and not the string "0"; "499" shows the
        // rs string directly followed by 499 with no space, while null, "" or "0" hides the line.
        if (!TextUtils.isEmpty(singleCourseData.getMrp()) && !singleCourseData.getMrp().equalsIgnoreCase("0")) {
            holder.tv_venue.setVisibility(View.VISIBLE);

            holder.tv_venue.setText(context.getString(R.string.rs) + singleCourseData.getMrp());
        } else {
            holder.tv_venue.setVisibility(View.GONE);
        }

        // Falls back to placeholder_small when the course cover cannot be loaded.
        Glide.with(context).load(singleCourseData.getCover_image())
                .error(R.drawable.placeholder_small).into(holder.iv_cover_image);

    }

    @Override
    public int getItemCount() {
        // Reads the size of the list that matches type; a type that matches none returns the
        // previous size.
        if(type.equalsIgnoreCase("My NewsLetters")){
            size = myNewsLetterArrayList.size();
        } else if(type.equalsIgnoreCase("sm_secret_room")){
            size = courseArrayList.size();
        } else if(type.equalsIgnoreCase("Feedback")){
            size = feedBackArrayList.size();
        }
        
        return size;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        /**
         * Looked up once per holder and shared by all three modes.
         */
        TextView tv_view, tv_view_newsletter, tv_date, tv_title, tv_venue, tv_update_newsletter;
        ImageView iv_cover_image;
        LinearLayout view_ll, ll_view_newsletter;

        public MyViewHolder(View view) {
            super(view);

            view_ll = view.findViewById(R.id.view_ll);
            ll_view_newsletter = view.findViewById(R.id.ll_view_newsletter);

            tv_update_newsletter = view.findViewById(R.id.tv_update_newsletter);

            tv_date = view.findViewById(R.id.tv_date);
            tv_view = view.findViewById(R.id.tv_view);
            tv_title = view.findViewById(R.id.tv_title);
            tv_view_newsletter = view.findViewById(R.id.tv_view_newsletter);
            tv_venue = view.findViewById(R.id.tv_venue);
            iv_cover_image = view.findViewById(R.id.iv_cover_image);
        }
    }

}
