/*
 * Shows a vertical list of videos that is fetched page by page from a JSON API, either for one
 * category or for all videos. onCreate reads the type and optional category from the arguments.
 * onViewCreated then sets the toolbar, builds the list, attaches the scroll listener and requests
 * the first page. Every request goes through MyNetworkCall, which calls back into getAPIB to build
 * the call and then into SuccessCallBack or ErrorCallBack. paginationOffset is the state these
 * callbacks share: each non-empty page replaces it, so the next request built by getAPIB continues
 * where the last one ended.
 */
package com.Rennovik.SunilRennovik.module.home.fragment;

import util.ApiRequestBuilder;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Rennovik.SunilRennovik.R;
import com.Rennovik.SunilRennovik.Utils.AES;
import com.Rennovik.SunilRennovik.Utils.Helper;
import com.Rennovik.SunilRennovik.Utils.Network.ApiInterface;
import com.Rennovik.SunilRennovik.Utils.Network.MyNetworkCall;
import com.Rennovik.SunilRennovik.base.BaseFragment;
import com.Rennovik.SunilRennovik.module.home.activity.HomeActivity;
import com.Rennovik.SunilRennovik.module.home.adapter.UpcomingEventAdapter;
import com.Rennovik.SunilRennovik.module.home.model.Video;
import com.Rennovik.SunilRennovik.module.home.model.VideoAndGalleryCategory;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;

public class CommonPaginationFragment extends BaseFragment implements MyNetworkCall.MyNetworkCallBack {
    private static final String TAG = "CommonPaginationFragmen";
    /**
     * paginationOffset starts at "0" for the first page and is later replaced by the offset the
     * server returns.
     */
    String type = "", paginationOffset = "0";
    LinearLayoutManager manager;
    ProgressBar progress;
    RecyclerView recyclerView;
    /**
     * The adapter holds this same list instance, so pages are appended here and the list is never
     * cleared.
     */
    ArrayList<Video> videoCategoryArrayList = new ArrayList<>();
    Video video;
    UpcomingEventAdapter upcomingEventAdapter;
    MyNetworkCall myNetworkCall;
    int scrollOutItems, currentItems, totalItems;
    /**
     * Set when the user starts dragging and reset when a page request starts, so one drag triggers
     * at most one request.
     */
    Boolean isScrolling = false;
    /**
     * loader is the bottom spinner for later pages, and its visibility also serves as the
     * in-flight guard; progress is the spinner for the first load.
     */
    ProgressBar loader;
    VideoAndGalleryCategory videoAndGalleryCategory;

    public static CommonPaginationFragment newInstance(String type, VideoAndGalleryCategory videoCategory) {
        CommonPaginationFragment commonVideoFragment = new CommonPaginationFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        // The category is stored under the same key that onCreate compares type against, so it is
        // read back only when type is "youtube_category".
        bundle.putSerializable("youtube_category", videoCategory);
        commonVideoFragment.setArguments(bundle);
        return commonVideoFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getString("type");
            // Any other type leaves videoAndGalleryCategory null, and getAPIB then sends category
            // "0" instead of reading it.
            if (type.equals("youtube_category")) {
                videoAndGalleryCategory = (VideoAndGalleryCategory) getArguments().getSerializable("youtube_category");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_common_pagination, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The host must be HomeActivity, because the cast throws otherwise.
        if (type.equals("youtube_category"))
            ((HomeActivity) getActivity()).manageToolbar(videoAndGalleryCategory.getName(), false);
        else
            ((HomeActivity) getActivity()).manageToolbar("All Videos", false);
        // When check_proxy returns true, a non-cancelable dialog is shown whose only button
        // finishes the activity; setup and the first request still run below it.
        if (Helper.check_proxy(getActivity())) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage("Your Device is using vpn or proxy that's why you can't access this application.")
                    .setCancelable(false)
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            getActivity().finish();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.setTitle(getString(R.string.app_name));
            alert.show();
        }
        initViews(view);
        hitApi();
    }

    private void initViews(View view) {
        myNetworkCall = new MyNetworkCall(this, getActivity());
        loader = view.findViewById(R.id.loader);
        progress = view.findViewById(R.id.progress);
        recyclerView = view.findViewById(R.id.recyclerView);
        manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        // Sharing the list by reference means notifyDataSetChanged after appending is enough to
        // show new rows.
        upcomingEventAdapter = new UpcomingEventAdapter(this, "youtube_video", getActivity(), videoCategoryArrayList);
        recyclerView.setAdapter(upcomingEventAdapter);
        // This only registers the scroll listener; the first page is requested by hitApi.
        getPaginationData();
    }

    private void getPaginationData() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // AbsListView's SCROLL_STATE_TOUCH_SCROLL has the same value (1) as RecyclerView's
                // dragging state, so this fires when a finger drag begins.
                if (newState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    isScrolling = true;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) {
                    currentItems = manager.getChildCount();
                    totalItems = manager.getItemCount();
                    scrollOutItems = manager.findFirstVisibleItemPosition();
                    // load the next page once the last item has scrolled into view
                    if (isScrolling) {
                        // Example: 5 visible children starting at position 15 of 20 items gives 5
                        // + 15 == 20, so the last row is on screen; a visible loader means a
                        // request is already pending.
                        if ((currentItems + scrollOutItems) == totalItems && loader.getVisibility() != View.VISIBLE) {
                            isScrolling = false;
                            loader.setVisibility(View.VISIBLE);
                            myNetworkCall.NetworkAPICall("https://api.videoportal.example/index.php/json_api/youtube/Youtube/get_youtube_list", false);
                        }
                    }
                }
            }
        });
    }

    private void hitApi() {
        // The first page is requested only while the list is empty, so a retained instance whose
        // list already holds items does not fetch again.
        if (videoCategoryArrayList.size() == 0) {
            progress.setVisibility(View.VISIBLE);
            myNetworkCall.NetworkAPICall("https://api.videoportal.example/index.php/json_api/youtube/Youtube/get_youtube_list", false);
        }
    }

    @Override
    public Call<String> getAPIB(String strUrl, ApiInterface request) {
        HashMap<String, String> map = new HashMap<>();
        // Both the first load and later pages send the same fields; only pagination_offset
        // advances between them.
        map.put("category_id", (type.equals("youtube_category") ? videoAndGalleryCategory.getId() : "0"));
        map.put("pagination_offset", paginationOffset);
        return ApiRequestBuilder.buildCall(map, AES.generatekey(AES.encryptionKey), AES.generateVector(AES.encryptionKey), request, strUrl);
    }


    @Override
    public void SuccessCallBack(JSONObject response, String url) {
        progress.setVisibility(View.GONE);
        loader.setVisibility(View.GONE);
        if (response.optBoolean("status")) {
            JSONArray jsonArray = response.optJSONArray("data");
            // Expects the first element of "data" to carry both the "videos" array and the next
            // "pagination_offset".
            JSONObject object1 = jsonArray.optJSONObject(0);
            JSONArray array = object1.optJSONArray("videos");
            // An empty page leaves paginationOffset unchanged, so a later scroll asks for the same
            // offset again.
            if (array.length() != 0) {
                paginationOffset = object1.optString("pagination_offset");
                Log.d("TAG", "SuccessCallBack: " + paginationOffset);
                for (int i = 0; i < array.length(); i++) {
                    video = new Gson().fromJson(array.optJSONObject(i).toString(), Video.class);
                    videoCategoryArrayList.add(video);
                }
                upcomingEventAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void ErrorCallBack(String message, String strUrl) {
        // Hiding the loader reopens the scroll guard, so the user can retry by scrolling down
        // again.
        progress.setVisibility(View.GONE);
        loader.setVisibility(View.GONE);
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * position indexes videoCategoryArrayList and must be within its current size.
     */
    public void showSingleVideo(int position) {
        Video video = videoCategoryArrayList.get(position);
        ((HomeActivity) getActivity()).replaceFragment(PlayVideoSuccessStoriesFragment.newInstance("youtube_video", video));
    }
}
