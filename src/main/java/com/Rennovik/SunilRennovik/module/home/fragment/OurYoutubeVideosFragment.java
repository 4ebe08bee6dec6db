/*
 * Shows a landing screen of YouTube video categories and videos loaded from one server endpoint.
 * onViewCreated binds the views, then hitApi either requests the landing data through
 * MyNetworkCall or, when both lists are already filled, rebinds the recycler views from them.
 * MyNetworkCall calls getAPIB to build the request and reports back through SuccessCallBack or
 * ErrorCallBack. On success the JSON is mapped into the two lists with Gson and the adapters are
 * rebuilt. showVideosByCategory and showSingleVideo take list positions and open other fragments
 * through HomeActivity.
 */
package com.Rennovik.SunilRennovik.module.home.fragment;

import util.ApiRequestBuilder;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Rennovik.SunilRennovik.R;
import com.Rennovik.SunilRennovik.Utils.AES;
import com.Rennovik.SunilRennovik.Utils.Helper;
import com.Rennovik.SunilRennovik.Utils.Network.ApiInterface;
import com.Rennovik.SunilRennovik.Utils.Network.MyNetworkCall;
import com.Rennovik.SunilRennovik.base.BaseFragment;
import com.Rennovik.SunilRennovik.module.home.activity.HomeActivity;
import com.Rennovik.SunilRennovik.module.home.adapter.ShowGalleryCayegoryAdapter;
import com.Rennovik.SunilRennovik.module.home.adapter.UpcomingEventAdapter;
import com.Rennovik.SunilRennovik.module.home.model.Video;
import com.Rennovik.SunilRennovik.module.home.model.VideoAndGalleryCategory;
import com.Rennovik.SunilRennovik.module.home.model.VideoCategory;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;

public class OurYoutubeVideosFragment extends BaseFragment implements MyNetworkCall.MyNetworkCallBack, View.OnClickListener {
    LinearLayout main_ll;
    TextView tv_retry, tv_see_all;
    RecyclerView videos_recycler, category_recycler;
    MyNetworkCall myNetworkCall;
    ShowGalleryCayegoryAdapter showGalleryCayegoryAdapter;
    UpcomingEventAdapter upcomingEventAdapter;
    Video video;
    VideoAndGalleryCategory videoAndGalleryCategory;
    String categoryId;
    VideoCategory videoCategory;
    /**
     * These lists live on the fragment instance, not the view, so when the same instance gets a
     * new view hitApi can rebind from them instead of requesting again.
     */
    ArrayList<VideoAndGalleryCategory> videoCategoryArrayList = new ArrayList<>();
    ArrayList<Video> videoArrayList = new ArrayList<>();
    /**
     * Starts as "0" and is replaced in onCreate from the category's own offset; it is sent as a
     * string request parameter.
     */
    String paginationOffset = "0";
    String type="";

    public static OurYoutubeVideosFragment newInstance(String param1, VideoAndGalleryCategory videoAndGalleryCategory) {
        OurYoutubeVideosFragment fragment = new OurYoutubeVideosFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getString("type", "");
            // Only this type reads a category argument, and it must be present, because getId is
            // called on the cast result directly.
            if (type.equalsIgnoreCase("view_all_youtube_videos")) {
               videoCategory = (VideoCategory) getArguments().getSerializable("video_category");
               categoryId=videoCategory.getId();
               paginationOffset=String.valueOf(videoCategory.getPagination_offset());
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_our_youtube_videos, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The toolbar title is set only when the host is a HomeActivity; other hosts keep their
        // own toolbar.
        if (getActivity() instanceof HomeActivity) ((HomeActivity) getActivity()).manageToolbar(getString(R.string.ouryoutubevideos), false);
        // Block usage while a VPN or proxy is active
        if (Helper.check_proxy(getActivity())){
            // The dialog cannot be cancelled, so its only way out is Ok, which finishes the
            // activity. show() does not block, so initViews and hitApi below still run behind it.
            AlertDialog.Builder dialog1 = new AlertDialog.Builder(getActivity());
            dialog1.setMessage("Your Device is using vpn or proxy that's why you can't access this application.")
                    .setCancelable(false)
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            getActivity().finish();
                        }
                    });
            AlertDialog alert1 = dialog1.create();
            alert1.setTitle(getString(R.string.app_name));
            alert1.show();
        }
        initViews(view);
        hitApi();
    }

    private void hitApi() {
        // A request is made when either list is empty, so loaded categories with no videos still
        // trigger a refetch. Content and retry views are both hidden while it runs.
        if (videoCategoryArrayList.size() == 0 || videoArrayList.size() == 0) {
            tv_retry.setVisibility(View.GONE);
            main_ll.setVisibility(View.GONE);
            myNetworkCall.NetworkAPICall("https://api.coachapp.example/index.php/json_api/youtube/Youtube/youtube_landing_page_data", true);
        } else {
            main_ll.setVisibility(View.VISIBLE);
            tv_retry.setVisibility(View.GONE);
            setVideoCategory();
            setVideo();
        }
    }

    private void initViews(View view) {
        myNetworkCall = new MyNetworkCall(this, getActivity());
        main_ll = view.findViewById(R.id.main_ll);
        tv_retry = view.findViewById(R.id.tv_retry);
        tv_see_all = view.findViewById(R.id.tv_see_all);
        videos_recycler = view.findViewById(R.id.videos_recycler);
        category_recycler = view.findViewById(R.id.category_recycler);
        clickListener();
    }

    @Override
    public void ErrorCallBack(String error_message, String url) {
        // Also reached from SuccessCallBack with empty strings when status is false; the arguments
        // are not used, and the retry text invites a tap that calls hitApi again.
        main_ll.setVisibility(View.GONE);
        tv_retry.setVisibility(View.VISIBLE);
        tv_retry.setText(getString(R.string.loadfailedtaptoretry));
    }

    @Override
    public void SuccessCallBack(JSONObject response, String url) {
        switch (url) {
            case "https://api.coachapp.example/index.php/json_api/youtube/Youtube/youtube_landing_page_data":
                // A false or missing status is handled like a network error.
                if (response.optBoolean("status")) {
                    main_ll.setVisibility(View.VISIBLE);
                    tv_retry.setVisibility(View.GONE);
                    JSONObject dataObject = response.optJSONObject("data");
                    // The data object must hold both keys as arrays, because length() is called on
                    // these results without a null check.
                    JSONArray videoCategoryArray = dataObject.optJSONArray("category");
                    JSONArray videosArray = dataObject.optJSONArray("videos");
                    // An empty array leaves the previous list and adapter untouched; a list is
                    // cleared only when replacement entries have arrived.
                    if (videoCategoryArray.length()!=0) {
                        videoCategoryArrayList.clear();
                        for (int i = 0; i < videoCategoryArray.length(); i++) {
                            // Each element is turned back into a string and mapped by Gson; the
                            // shared field ends up holding the last category parsed.
                            videoAndGalleryCategory = new Gson().fromJson(videoCategoryArray.optJSONObject(i).toString(), VideoAndGalleryCategory.class);
                            videoCategoryArrayList.add(videoAndGalleryCategory);
                        }
                        setVideoCategory();
                    }
                    if (videosArray.length()!=0) {
                        videoArrayList.clear();
                        for (int i = 0; i < videosArray.length(); i++) {
                            video = new Gson().fromJson(videosArray.optJSONObject(i).toString(), Video.class);
                            videoArrayList.add(video);
                        }
                        setVideo();
                    }
                }else {
                    ErrorCallBack("","");
                }
                break;
        }
    }

    public void showVideosByCategory(int category_selected_position) {
        // The position indexes videoCategoryArrayList, so it must match the order the adapter was
        // built with.
        VideoAndGalleryCategory videoAndGalleryCategory = videoCategoryArrayList.get(category_selected_position);
        ((HomeActivity) getActivity()).replaceFragment(CommonPaginationFragment.newInstance("youtube_category", videoAndGalleryCategory));
    }

    public void showSingleVideo(int video_selected) {
        Video video = videoArrayList.get(video_selected);
        ((HomeActivity) getActivity()).replaceFragment(PlayVideoSuccessStoriesFragment.newInstance("youtube_video", video));
    }

    private void setVideoCategory() {
        // A new adapter is built on each call from the current list; it receives this fragment and
        // the "gallery_category" mode string.
        showGalleryCayegoryAdapter = new ShowGalleryCayegoryAdapter("gallery_category", this, videoCategoryArrayList, getActivity());
        category_recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        category_recycler.setAdapter(showGalleryCayegoryAdapter);
    }

    private void setVideo() {
        upcomingEventAdapter = new UpcomingEventAdapter(this, "youtube_video", getActivity(), videoArrayList);
        videos_recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        videos_recycler.setAdapter(upcomingEventAdapter);
    }

    @Override
    public Call<String> getAPIB(String url, ApiInterface apiInterface) {
        // Every URL gets the base parameters from createParams; only the paged list URL adds
        // category_id and pagination_offset, so the landing request carries neither.
        HashMap<String, String> params = ApiRequestBuilder.createParams(url);
              // The category video list is paged
              switch (url){
                  case "https://api.coachapp.example/index.php/json_api/youtube/Youtube/get_youtube_list":
                      params.put("category_id",categoryId);
                      params.put("pagination_offset",paginationOffset);
                      break;
              }
        // Key and vector are both derived from AES.encryptionKey and handed to buildCall together
        // with the params and URL.
        Call<String> call = ApiRequestBuilder.buildCall(params, AES.generatekey(AES.encryptionKey), AES.generateVector(AES.encryptionKey), apiInterface, url);
        return call;
    }

    private void clickListener() {
        tv_retry.setOnClickListener(this);
        tv_see_all.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_retry:
                hitApi();
                break;
            case R.id.tv_see_all:
                // See all opens the paged list with an empty category and the
                // "sell_all_youtube_videos" type rather than a chosen category.
                VideoAndGalleryCategory videoAndGalleryCategorys= new VideoAndGalleryCategory();
                ((HomeActivity) getActivity()).replaceFragment(CommonPaginationFragment.newInstance("sell_all_youtube_videos", videoAndGalleryCategorys));
                break;
        }
    }
}
