/*
 * Shows a list of file items as rows in a RecyclerView, where each item is either a date header or
 * a content row, depending on its own view type. Content rows hand view lookup and binding to an
 * AllContentsAdapterClickListener that each holder creates for itself, passing it the item, the
 * whole list and the isSmBulletin flag fixed in the constructor. Holders can write a status back
 * into the shared list and redraw every row.
 */
package com.Rennovik.SunilRennovik.module.home.adapter.online_course;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.Rennovik.SunilRennovik.R;
import com.Rennovik.SunilRennovik.module.home.fragment.premimum_video.MyPremimumVideosFragment;
import com.Rennovik.SunilRennovik.module.home.model.online_courses.Curriculam;

import java.util.ArrayList;

public class AllContentsAdapter extends RecyclerView.Adapter {
    Context context;
    ArrayList<Curriculam.File_meta> file_metaArrayList;
    Fragment fragment;
    /**
     * Fixed in the constructor and passed unchanged to every content row's setData call.
     */
    private boolean isSmBulletin;
    /**
     * These ids are also the values returned by getItemViewType, so onCreateViewHolder and
     * onBindViewHolder switch on the same numbers.
     */
    private static int TYPE_DATE = 1;
    private static int TYPE_CONTENT = 2;


    public AllContentsAdapter(Fragment fragment, FragmentActivity context, ArrayList<Curriculam.File_meta> file_metaArrayList) {
        this.context = context;
        this.fragment = fragment;
        this.file_metaArrayList = file_metaArrayList;
        // True only when the owning fragment is a MyPremimumVideosFragment whose type matches "My
        // NewsLetters Detail", ignoring case; any other fragment gives false.
        if (fragment instanceof MyPremimumVideosFragment && ((MyPremimumVideosFragment) fragment).type.equalsIgnoreCase("My NewsLetters Detail")) {
            isSmBulletin=true;
        } else {
            isSmBulletin = false;
        }
    }


    @Override
    public int getItemCount() {
        return file_metaArrayList.size();
    }


    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }


    @Override
    public int getItemViewType(int position) {


        // Only an item view type of exactly 2 gives a content row; any other value, such as 0, 1
        // or 7, falls through to a date header.
        if(file_metaArrayList.get(position).getViewType()==TYPE_CONTENT)
        return TYPE_CONTENT;
        else return TYPE_DATE;

    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position)
    {

        // The last-row hiding below is never undone in bind, so keeping holders out of reuse stops
        // a hidden divider from carrying over to another position.
        holder.setIsRecyclable(false);
        Curriculam.File_meta file_meta=file_metaArrayList.get(position);

        if(getItemViewType(position)==TYPE_CONTENT)
        {
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            // The listener gets the holder, this row's item and the flag, and then the full list,
            // so it can work with other rows as well.
            myViewHolder.allContentsAdapterClickListener.setData((MyViewHolder) holder, file_meta, isSmBulletin);

            myViewHolder.allContentsAdapterClickListener.bindData(file_metaArrayList);

            // With 5 items only position 4 hides this view, so the final row has no trailing
            // separator.
            if(position==getItemCount()-1)
            {
                myViewHolder.all_contents_view.setVisibility(View.GONE);
            }

        }else
        {
            ((DateViewHolder) holder).tv_date.setText(file_meta.getDate());
        }


    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {

       // The holder class chosen here must match the cast in onBindViewHolder, and both depend on
       // the same view type.
       if(viewType==TYPE_CONTENT)
       {
           View rootview = LayoutInflater.from(context).inflate(R.layout.all_contents_adapter, parent, false);
           return new MyViewHolder(rootview);
       }
       else
       {
           View rootview = LayoutInflater.from(context).inflate(R.layout.date_item, parent, false);
           return new DateViewHolder(rootview);
       }



    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        AllContentsAdapterClickListener allContentsAdapterClickListener;
        View all_contents_view;

        public MyViewHolder(View rootView) {
            super(rootView);
            allContentsAdapterClickListener = new AllContentsAdapterClickListener(context);
            allContentsAdapterClickListener.InitViews(rootView);
            all_contents_view=rootView.findViewById(R.id.all_contents_view);



        }



        public void dataNotify() {
            Toast.makeText(context, "notifyDataSetChanged", Toast.LENGTH_SHORT).show();
            notifyDataSetChanged();
        }

        /**
         * Stores the status in the videoId field of the item at this holder's current adapter
         * position, then redraws every row; if the holder has no position (-1), the loop matches
         * no index and only the refresh runs.
         */
        public void setDownloadStatus(String status) {
            int pos = getAdapterPosition();
            Log.d("", "setDownloadStatus: " + pos);
            for (int i = 0; i < file_metaArrayList.size(); i++) {
                if (i == pos) {
                    file_metaArrayList.get(i).setVideoId(status);
                }
            }
            notifyDataSetChanged();
        }

    }

    public class DateViewHolder extends RecyclerView.ViewHolder
    {

        private TextView tv_date;

        public DateViewHolder(View rootView) {
            super(rootView);

            tv_date=(TextView)rootView.findViewById(R.id.tv_date);
        }
    }
}
