/*
 * Feeds a ViewPager with banner pages, one per HomeData, each an image that Glide loads from the
 * item's link. instantiateItem adds each page view to the container and returns that view as its
 * own key. isViewFromObject matches that key by identity, and destroyItem removes it.
 */
package com.Rennovik.SunilRennovik.module.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.Rennovik.SunilRennovik.R;
import com.Rennovik.SunilRennovik.module.home.model.HomeData;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class HomeSlideAdapter extends PagerAdapter {

    Context context;
    ArrayList<HomeData> bannerArrayList;

    public HomeSlideAdapter(Context context, ArrayList<HomeData> bannerArrayList) {
        this.context = context;
        this.bannerArrayList = bannerArrayList;
    }

    @Override
    public int getCount() {
        return bannerArrayList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflated with attachToRoot false, because the view is attached explicitly by addView
        // below.
        View view = LayoutInflater.from(context).inflate(R.layout.sliding_image_layout, container, false);
        ImageView slide_image = view.findViewById(R.id.slide_image);

        Glide.with(context)
                .load(bannerArrayList.get(position).getImageLink())
                .into(slide_image);


        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The key object is the page view itself, so it can be cast and removed directly.
        container.removeView((View) object);
    }
}
