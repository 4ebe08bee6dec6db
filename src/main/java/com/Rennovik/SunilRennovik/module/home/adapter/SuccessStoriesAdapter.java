/*
 * One adapter serves two kinds of list over the success_stories_adapter row, chosen by the type
 * string. "My NewsLetters Detail" binds Curriculam.File_meta entries as PDF rows, and any other
 * type binds SuccessData entries with video thumbnails. Each kind has its own constructor, which
 * fills only its own list. getItemCount, onBindViewHolder and the click handler all repeat the
 * same case-insensitive type check, so they read the list that constructor filled. A tap on a
 * newsletter row calls showPdf on the fragment. A tap on a story opens CourseActivity with that
 * story attached.
 */
package com.Rennovik.SunilRennovik.module.home.adapter;

import util.ApiRequestBuilder;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Rennovik.SunilRennovik.R;
import com.Rennovik.SunilRennovik.Utils.Helper;
import com.Rennovik.SunilRennovik.module.home.activity.CourseActivity;
import com.Rennovik.SunilRennovik.module.home.fragment.premimum_video.MyPremimumVideosFragment;
import com.Rennovik.SunilRennovik.module.home.model.online_courses.Curriculam;
import com.Rennovik.SunilRennovik.module.home.model.success_stories.SuccessData;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.ArrayList;

public class SuccessStoriesAdapter extends RecyclerView.Adapter<SuccessStoriesAdapter.SuccessHolder> {
    /**
     * Holds the last value getItemCount returned; nothing else in this class reads it.
     */
    int size;
    Context context;
    /**
     * Holds the entry most recently bound by setSuccessData. The click handler fetches its own
     * entry from successArr by position instead.
     */
    SuccessData successData;
    private ArrayList<SuccessData> successArr;
    String type;
    /**
     * Set only by the newsletter constructor, so it stays null for success-story adapters.
     */
    ArrayList<Curriculam.File_meta> file_metaArrayList;
    MyPremimumVideosFragment myPremimumVideosFragment;

    @Override
    public SuccessStoriesAdapter.SuccessHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = ApiRequestBuilder.inflate(viewGroup, R.layout.success_stories_adapter, viewGroup, false);
        SuccessStoriesAdapter.SuccessHolder viewHolder = new SuccessStoriesAdapter.SuccessHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final SuccessStoriesAdapter.SuccessHolder holder,final int position) {


        // the newsletter type lists PDF files, every other type lists success stories
        if(type.equalsIgnoreCase("My NewsLetters Detail")){
            setNewsLetterDetails(holder,position);
        }else {
            setSuccessData(holder, position);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(type.equalsIgnoreCase("My NewsLetters Detail")){
                    // Passes the row position, the same index setNewsLetterDetails used into
                    // file_metaArrayList.
                    myPremimumVideosFragment.showPdf(position);
                }else{
                    SuccessData successData = successArr.get(position);
                    Intent intent = new Intent(context, CourseActivity.class);
                    // The "frag_type" extra tells CourseActivity which screen to show, and
                    // "success_data" carries the tapped story. For Intent to accept the story,
                    // SuccessData must be Parcelable or Serializable.
                    intent.putExtra("frag_type", "play_success_story");
                    intent.putExtra("success_data", successData);
                    context.startActivity(intent);
                }

            }
        });

    }

    /**
     * Success-story constructor. It leaves file_metaArrayList and myPremimumVideosFragment unset,
     * so type must not be "My NewsLetters Detail".
     */
    public SuccessStoriesAdapter(Context context, ArrayList<SuccessData> dataSet,String type) {
        this.context = context;
        this.successArr = dataSet;
        this.type=type;
    }

    @Override
    public int getItemCount() {
        // Selects the list the same way onBindViewHolder does. For example, type "my newsletters
        // detail" counts file_metaArrayList, and "stories" counts successArr.
        size = type.equalsIgnoreCase("My NewsLetters Detail") ? file_metaArrayList.size() : successArr.size();
        return size;
    }

    public class SuccessHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        TextView tv_venue;
        ImageView iv_cover_image;
        ImageView play_icon;

        public SuccessHolder(View itemView) {
            super(itemView);
            iv_cover_image = (ImageView) itemView.findViewById(R.id.iv_cover_image);
            play_icon = (ImageView) itemView.findViewById(R.id.play_icon);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_venue = (TextView) itemView.findViewById(R.id.tv_venue);


        }
    }

    /**
     * Newsletter constructor. It leaves successArr unset, so type must equal "My NewsLetters
     * Detail", ignoring case, or binding and counting would read the missing list.
     */
    public SuccessStoriesAdapter(String type,Context context, ArrayList<Curriculam.File_meta> file_metaArrayList, MyPremimumVideosFragment myPremimumVideosFragment) {
        this.context = context;
        this.file_metaArrayList=file_metaArrayList;
        this.type=type;
        this.myPremimumVideosFragment=myPremimumVideosFragment;
    }

    private void setNewsLetterDetails(SuccessStoriesAdapter.SuccessHolder holder, int position) {
        Curriculam.File_meta file_meta = file_metaArrayList.get(position);
        // PDF rows show no play icon. setSuccessData sets the icon back to visible, so each branch
        // fully sets the visibility it needs.
        holder.play_icon.setVisibility(View.GONE);
        holder.tv_title.setText(file_meta.getTitle());
        holder.tv_venue.setText(file_meta.getDescription());
        holder.iv_cover_image.setScaleType(ImageView.ScaleType.FIT_XY);
        // Every newsletter row uses the same local pdf drawable, stretched with FIT_XY to fill the
        // cover.
        holder.iv_cover_image.setImageResource(R.drawable.pdf);

    }


    private void setSuccessData(SuccessStoriesAdapter.SuccessHolder successHolder, int position) {
        successData = successArr.get(position);
        successHolder.play_icon.setVisibility(View.VISIBLE);
        // With no video URL, null or empty, the small placeholder is drawn centered and unscaled
        // instead of loading a thumbnail.
        if (TextUtils.isEmpty(successData.getVideo()) || successData.getVideo() == null) {
            successHolder.iv_cover_image.setScaleType(ImageView.ScaleType.CENTER);
            successHolder.iv_cover_image.setImageResource(R.drawable.placeholder_small);
        } else {
            successHolder.iv_cover_image.setScaleType(ImageView.ScaleType.FIT_XY);
            // The thumbnail URL is built from the video URL by Helper.createThumbnailFromUrl.
            // Glide shows placeholder_small until the image loads.
            RequestBuilder<Drawable> thumb = Glide.with(context).load(Helper.createThumbnailFromUrl(successData.getVideo())).placeholder(R.drawable.placeholder_small);
            thumb.into(successHolder.iv_cover_image);
        }
        successHolder.tv_title.setText(successData.getTitle());
        boolean isVenueEmpty = TextUtils.isEmpty(successData.getVenue());
        // For venue "Hall A" and created "X", the text is "Hall A | X". An empty or null venue
        // leaves only the created value.
        successHolder.tv_venue.setText(isVenueEmpty ? successData.getCreated() : successData.getVenue() + " | " + successData.getCreated());
    }


}
