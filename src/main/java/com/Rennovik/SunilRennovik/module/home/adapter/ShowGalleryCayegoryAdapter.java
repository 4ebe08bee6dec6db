/*
 * Lists VideoAndGalleryCategory entries and sends taps back to the host fragment. The type string
 * chosen at construction selects the row content: "image" shows the name and total count,
 * "gallery_category" shows the name and hides the count view, and any other type leaves both views
 * untouched. Taps call showGallery on a GalleryCategoryFragment or showVideosByCategory on an
 * OurYoutubeVideosFragment, passing the row position. Any other host ignores taps. Type checks
 * ignore case, so "Image" matches "image".
 */
package com.Rennovik.SunilRennovik.module.home.adapter;

import util.ApiRequestBuilder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.Rennovik.SunilRennovik.R;
import com.Rennovik.SunilRennovik.module.home.fragment.GalleryCategoryFragment;
import com.Rennovik.SunilRennovik.module.home.fragment.OurYoutubeVideosFragment;
import com.Rennovik.SunilRennovik.module.home.model.VideoAndGalleryCategory;

import java.util.ArrayList;

public class ShowGalleryCayegoryAdapter extends RecyclerView.Adapter<ShowGalleryCayegoryAdapter.MyViewHolder> {
    ArrayList<VideoAndGalleryCategory> videoAndGalleryCategoryArrayList;
    Context context;
    Fragment fragment;
    /**
     * Must be non-null, because onBindViewHolder calls equalsIgnoreCase on it for every row.
     */
    String type;

    @Override
    public ShowGalleryCayegoryAdapter.MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = ApiRequestBuilder.inflate(viewGroup, R.layout.gallery_category_adapter, viewGroup, false);
        ShowGalleryCayegoryAdapter.MyViewHolder viewHolder = new ShowGalleryCayegoryAdapter.MyViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ShowGalleryCayegoryAdapter.MyViewHolder holder,final int position) {

         VideoAndGalleryCategory videoAndGalleryCategory=videoAndGalleryCategoryArrayList.get(position);

                 // For "image", the count text comes from getTotalCount and the count view is left
                 // as the layout has it.
                 if(type.equalsIgnoreCase("image")){
            holder.tv_place.setText(videoAndGalleryCategory.getName());
            holder.tv_count.setText(videoAndGalleryCategory.getTotalCount());

        }else if(type.equalsIgnoreCase("gallery_category")){
            holder.tv_place.setText(videoAndGalleryCategory.getName());
            // The count view is hidden instead of being cleared, so category rows show only the
            // name.
            holder.tv_count.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Which callback runs depends only on the host fragment's class, not on type. The
                // position passed is the one captured when the row was bound.
                if(fragment instanceof GalleryCategoryFragment){
                    ((GalleryCategoryFragment) fragment).showGallery(position);
                }else if(fragment instanceof OurYoutubeVideosFragment){
                    ((OurYoutubeVideosFragment) fragment).showVideosByCategory(position);
                }

            }
        });
    }

    /**
     * Takes parameters in the order type, fragment, list, context, and stores the list without
     * copying it.
     */
    public ShowGalleryCayegoryAdapter(String type,Fragment fragment,ArrayList<VideoAndGalleryCategory> dataSet, Context context) {
        this.videoAndGalleryCategoryArrayList = dataSet;
        this.context = context;
        this.fragment=fragment;
        this.type=type;
    }

    @Override
    public int getItemCount() {
        return videoAndGalleryCategoryArrayList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_count,tv_place;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_count= (TextView)itemView.findViewById(R.id.tv_count);
            tv_place= (TextView)itemView.findViewById(R.id.tv_place);
        }
    }

}
