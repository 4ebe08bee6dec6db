/*
 * One adapter over upcoming_event_adapter rows covers three kinds of content, selected by the type
 * string. "event" binds Record entries, "youtube_video" binds Video entries, and any other value
 * binds GalleryList entries. Each constructor fills just one of the three lists plus the host
 * fragment and type. getItemCount and onBindViewHolder branch the same way, so type must match the
 * constructor used. Each bind helper sets the title block, play icon and GST note visibility for
 * its kind. It also attaches a click listener that casts the host fragment to the class that kind
 * expects and calls it with the row position.
 */
package com.Rennovik.SunilRennovik.module.home.adapter;

import util.ApiRequestBuilder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.Rennovik.SunilRennovik.R;
import com.Rennovik.SunilRennovik.Utils.Helper;
import com.Rennovik.SunilRennovik.Utils.PreferencesHelper;
import com.Rennovik.SunilRennovik.module.home.fragment.CommonPaginationFragment;
import com.Rennovik.SunilRennovik.module.home.fragment.GalleryCategoryFragment;
import com.Rennovik.SunilRennovik.module.home.fragment.OurYoutubeVideosFragment;
import com.Rennovik.SunilRennovik.module.home.fragment.upcoming_events.UpcomingEventFragment;
import com.Rennovik.SunilRennovik.module.home.model.GalleryList;
import com.Rennovik.SunilRennovik.module.home.model.Video;
import com.Rennovik.SunilRennovik.module.home.model.upcoming_events.Record;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.ArrayList;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class UpcomingEventAdapter extends RecyclerView.Adapter<UpcomingEventAdapter.EventViewHolder> {
    /**
     * Holds the last count returned by getItemCount and is only written there.
     */
    int size;
    Context context;
    private ArrayList<Record> recordArr;
    /**
     * Cast inside the click listeners to UpcomingEventFragment, GalleryCategoryFragment,
     * CommonPaginationFragment or OurYoutubeVideosFragment, depending on the bound kind.
     */
    Fragment fragment;
    private String type;
    ArrayList<GalleryList> galleryListArrayList;
    ArrayList<Video> videoArrayList;

    @Override
    public UpcomingEventAdapter.EventViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = ApiRequestBuilder.inflate(viewGroup, R.layout.upcoming_event_adapter, viewGroup, false);
        UpcomingEventAdapter.EventViewHolder viewHolder = new UpcomingEventAdapter.EventViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final EventViewHolder holder, final int position) {

        // type decides which of the three lists backs this adapter
        if (type.equalsIgnoreCase("event")) {
            setEventData(holder, position);
        } else if (type.equalsIgnoreCase("youtube_video")) {
            setYoutubeVideos(holder, position);
        } else {
            setGalleryList(holder, position);
        }

    }

    /**
     * Event constructor, for type "event". Book-now taps cast the fragment to
     * UpcomingEventFragment. The three constructors differ by parameter order, since their list
     * parameters all erase to ArrayList.
     */
    public UpcomingEventAdapter(String type, Fragment fragment, Context context, ArrayList<Record> recordList) {
        this.context = context;
        this.recordArr = recordList;
        this.fragment = fragment;
        this.type = type;
    }

    /**
     * Gallery constructor. It is used with any type other than "event" or "youtube_video", and
     * image taps cast the fragment to GalleryCategoryFragment.
     */
    public UpcomingEventAdapter(Fragment fragment, Context context, ArrayList<GalleryList> galleryListArrayList, String type) {
        this.context = context;
        this.galleryListArrayList = galleryListArrayList;
        this.fragment = fragment;
        this.type = type;
    }

    /**
     * Video constructor, for type "youtube_video". The host should be a CommonPaginationFragment
     * or an OurYoutubeVideosFragment.
     */
    public UpcomingEventAdapter(Fragment fragment, String type, Context context, ArrayList<Video> videoArrayList) {
        this.context = context;
        this.videoArrayList = videoArrayList;
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public int getItemCount() {
        // Same branch order as onBindViewHolder. For example, "YouTube_Video" counts
        // videoArrayList, and "gallery" falls through to galleryListArrayList.
        size = type.equalsIgnoreCase("event") ? recordArr.size() :
                type.equalsIgnoreCase("youtube_video") ? videoArrayList.size() : galleryListArrayList.size();

        return size;
    }


    @Override
    public int getItemViewType(int position) {
        // Defers to the default, so every row shares one view type and one holder layout.
        return super.getItemViewType(position);

    }

    public class EventViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title, tv_booknow, tv_gst;
        TextView tv_price;
        TextView tv_venue;
        LinearLayout Ll_title;
        ImageView iv_cover;
        ImageView play_icon;

        public EventViewHolder(View itemView) {
            super(itemView);
            Ll_title = (LinearLayout) itemView.findViewById(R.id.Ll_title);
            play_icon = (ImageView) itemView.findViewById(R.id.play_icon);
            iv_cover = (ImageView) itemView.findViewById(R.id.iv_cover);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_venue = (TextView) itemView.findViewById(R.id.tv_venue);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            tv_booknow = (TextView) itemView.findViewById(R.id.tv_booknow);
            tv_gst = (TextView) itemView.findViewById(R.id.tv_gst);
        }
    }

    private void setEventData(EventViewHolder holder, int position) {
        Record record = recordArr.get(position);
        holder.Ll_title.setVisibility(View.VISIBLE);
        holder.tv_title.setText(record.getTitle());
        holder.play_icon.setVisibility(View.GONE);
        holder.tv_gst.setVisibility(View.VISIBLE);
        // Builds the note from the stored "gst_percent" preference, with "" as the default. The
        // value "5" gives "*plus 5% GST extra.", and a missing value gives "*plus % GST extra.".
        holder.tv_gst.setText("*plus " + PreferencesHelper.getInstance().getStringValue("gst_percent", "") + "% GST extra.");
        // Loads the event's cover image, with placeholder_small shown until it arrives.
        RequestBuilder<Drawable> thumb = Glide.with(context).load(record.getCoverImage()).placeholder(R.drawable.placeholder_small);
        thumb.into(holder.iv_cover);
        // Only the book-now button is clickable for events; the row itself gets no listener here.
        holder.tv_booknow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((UpcomingEventFragment) fragment).bookNow(position);
            }
        });
    }

    private void setGalleryList(EventViewHolder holder, final int position) {
        GalleryList gallery = galleryListArrayList.get(position);
        holder.Ll_title.setVisibility(View.GONE);
        holder.play_icon.setVisibility(View.GONE);
        holder.tv_gst.setVisibility(View.GONE);
        // Gallery images are the only ones loaded with DiskCacheStrategy.ALL, so Glide keeps both
        // the original and the resized image on disk.
        RequestBuilder<Drawable> thumb = Glide.with(context).load(gallery.getImage()).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.placeholder_small);
        thumb.into(holder.iv_cover);
        holder.iv_cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((GalleryCategoryFragment) fragment).showImage(position);
            }
        });
    }

    private void setYoutubeVideos(EventViewHolder holder, final int position) {
        final Video videos = videoArrayList.get(position);
        holder.Ll_title.setVisibility(View.VISIBLE);
        holder.play_icon.setVisibility(View.GONE);
        // Videos hide the booking button and GST note, keeping only the title and thumbnail.
        holder.tv_booknow.setVisibility(View.GONE);
        holder.tv_gst.setVisibility(View.GONE);
        holder.tv_title.setText(videos.getTitle());
        // The thumbnail URL is derived from the video URL by Helper.createThumbnailFromUrl.
        RequestBuilder<Drawable> thumb = Glide.with(context).load(Helper.createThumbnailFromUrl(videos.getUrl())).placeholder(R.drawable.placeholder_small);
        thumb.into(holder.iv_cover);
        holder.iv_cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CommonPaginationFragment is checked first. Any other host is cast to
                // OurYoutubeVideosFragment, and either way showSingleVideo receives the row
                // position.
                if (fragment instanceof CommonPaginationFragment) {
                    ((CommonPaginationFragment) fragment).showSingleVideo(position);
                } else {
                    ((OurYoutubeVideosFragment) fragment).showSingleVideo(position);
                }
            }
        });
    }


}
