/*
 * Shows one gallery image full-screen in a ZoomageView. newInstance stores the GalleryList as a
 * serializable argument under gallery_list, and onCreate reads it back. onViewCreated first runs
 * the VPN or proxy check, whose dialog finishes the activity on OK, then loads the image through
 * Glide with disk caching set to ALL.
 */
package com.Rennovik.SunilRennovik.module.home.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.Rennovik.SunilRennovik.CustomViews.ZoomageView;
import com.Rennovik.SunilRennovik.R;
import com.Rennovik.SunilRennovik.Utils.Helper;
import com.Rennovik.SunilRennovik.module.home.model.GalleryList;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class ImageViewFragment extends Fragment {
    /**
     * Set in onCreate from the arguments; it stays null when the fragment is created without them,
     * so create it through newInstance.
     */
    GalleryList galleryList;
    ZoomageView myZoomageView;

    private void initViews(View view){
        myZoomageView=view.findViewById(R.id.myZoomageView);
        // DiskCacheStrategy.ALL caches both the downloaded source and the transformed result, so
        // reopening the same image can skip the network.
        Glide.with(getActivity()).load(galleryList.getImage()).diskCacheStrategy(DiskCacheStrategy.ALL).into(myZoomageView);
    }

    public static ImageViewFragment newInstance(GalleryList galleryList) {
        Bundle args = new Bundle();
        ImageViewFragment fragment = new ImageViewFragment();
        args.putSerializable("gallery_list",galleryList);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments()!=null){
            galleryList= (GalleryList) getArguments().getSerializable("gallery_list");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_image_view,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Unlike the home screen, this check runs without first testing for a network connection;
        // the dialog does not block, so the image still loads below.
        if (Helper.check_proxy(getActivity())) {
            final AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
            dialog.setMessage("Your Device is using vpn or proxy that's why you can't access this application.")
                    .setCancelable(false)
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            getActivity().finish();
                        }
                    });
            AlertDialog alert = dialog.create();
            alert.setTitle(getString(R.string.app_name));
            alert.show();
        }
        initViews(view);
    }
}
