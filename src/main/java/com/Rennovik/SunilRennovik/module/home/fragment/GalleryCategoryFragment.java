package com.Rennovik.SunilRennovik.module.home.fragment;

import util.ApiRequestBuilder;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Rennovik.SunilRennovik.R;
import com.Rennovik.SunilRennovik.Utils.AES;
import com.Rennovik.SunilRennovik.Utils.Network.ApiInterface;
import com.Rennovik.SunilRennovik.Utils.Network.MyNetworkCall;
import com.Rennovik.SunilRennovik.base.BaseFragment;
import com.Rennovik.SunilRennovik.module.home.activity.HomeActivity;
import com.Rennovik.SunilRennovik.module.home.activity.NewsLetterActivity;
import com.Rennovik.SunilRennovik.module.home.adapter.ShowGalleryCayegoryAdapter;
import com.Rennovik.SunilRennovik.module.home.adapter.UpcomingEventAdapter;
import com.Rennovik.SunilRennovik.module.home.model.GalleryList;
import com.Rennovik.SunilRennovik.module.home.model.VideoAndGalleryCategory;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * The photo gallery. Type "gallery_category" lists the gallery's categories (drawer, in
 * HomeActivity); a category opens in NewsLetterActivity as type "gallery_list", which lists its
 * images; an image opens full screen in ImageViewFragment.
 */
public class GalleryCategoryFragment extends BaseFragment implements MyNetworkCall.MyNetworkCallBack, View.OnClickListener {
    TextView tv_retry;
    RecyclerView gallery_recycler;
    MyNetworkCall myNetworkCall;
    String type = "";
    VideoAndGalleryCategory videoAndGalleryCategory;
    ArrayList<VideoAndGalleryCategory> categoryArrayList = new ArrayList<>();
    ArrayList<GalleryList> galleryListArrayList = new ArrayList<>();

    public static GalleryCategoryFragment newInstance(VideoAndGalleryCategory videoAndGalleryCategory, String type) {
        GalleryCategoryFragment fragment = new GalleryCategoryFragment();
        Bundle args = new Bundle();
        args.putSerializable("gallery_list", videoAndGalleryCategory);
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getString("type");
            videoAndGalleryCategory = (VideoAndGalleryCategory) getArguments().getSerializable("gallery_list");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_gallery_category, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getActivity() instanceof HomeActivity)
            ((HomeActivity) getActivity()).manageToolbar(getString(R.string.gallery), false);
        myNetworkCall = new MyNetworkCall(this, getActivity());
        tv_retry = view.findViewById(R.id.tv_retry);
        gallery_recycler = view.findViewById(R.id.gallery_recycler);
        gallery_recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        tv_retry.setOnClickListener(this);
        hitApi();
    }

    private void hitApi() {
        tv_retry.setVisibility(View.GONE);
        if (type.equalsIgnoreCase("gallery_category")) {
            myNetworkCall.NetworkAPICall("https://api.coachapp.example/index.php/json_api/gallery/Gallery/get_gallery_list", true);
        } else {
            myNetworkCall.NetworkAPICall("https://api.coachapp.example/index.php/json_api/gallery/Gallery/get_gallery_image_list", true);
        }
    }

    @Override
    public Call<String> getAPIB(String url, ApiInterface apiInterface) {
        HashMap<String, String> params = ApiRequestBuilder.createParams(url);
        switch (url) {
            case "https://api.coachapp.example/index.php/json_api/gallery/Gallery/get_gallery_image_list":
                params.put("category_id", videoAndGalleryCategory.getId());
                break;
        }
        return ApiRequestBuilder.buildCall(params, AES.generatekey(AES.encryptionKey), AES.generateVector(AES.encryptionKey), apiInterface, url);
    }

    @Override
    public void SuccessCallBack(JSONObject response, String url) {
        JSONArray data = response.optJSONArray("data");
        if (!response.optBoolean("status") || data == null || data.length() == 0) {
            ErrorCallBack(response.optString("message"), url);
            return;
        }
        gallery_recycler.setVisibility(View.VISIBLE);
        switch (url) {
            case "https://api.coachapp.example/index.php/json_api/gallery/Gallery/get_gallery_list":
                categoryArrayList.clear();
                for (int i = 0; i < data.length(); i++) {
                    categoryArrayList.add(new Gson().fromJson(data.optJSONObject(i).toString(), VideoAndGalleryCategory.class));
                }
                gallery_recycler.setAdapter(new ShowGalleryCayegoryAdapter("image", this, categoryArrayList, getActivity()));
                break;
            case "https://api.coachapp.example/index.php/json_api/gallery/Gallery/get_gallery_image_list":
                galleryListArrayList.clear();
                for (int i = 0; i < data.length(); i++) {
                    galleryListArrayList.add(new Gson().fromJson(data.optJSONObject(i).toString(), GalleryList.class));
                }
                gallery_recycler.setAdapter(new UpcomingEventAdapter(this, getActivity(), galleryListArrayList, "gallery"));
                break;
        }
    }

    @Override
    public void ErrorCallBack(String message, String url) {
        gallery_recycler.setVisibility(View.GONE);
        tv_retry.setText(message + "\n" + getString(R.string.loadfailedtaptoretry));
        tv_retry.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_retry) {
            hitApi();
        }
    }

    /** Opens the images of the category at this position. */
    public void showGallery(int position) {
        Intent intent = new Intent(getActivity(), NewsLetterActivity.class);
        intent.putExtra("frag_type", "gallery_list");
        intent.putExtra("gallery_list", categoryArrayList.get(position));
        startActivity(intent);
    }

    /** Opens the image at this position full screen. */
    public void showImage(int position) {
        Intent intent = new Intent(getActivity(), NewsLetterActivity.class);
        intent.putExtra("frag_type", "image");
        intent.putExtra("image", galleryListArrayList.get(position));
        startActivity(intent);
    }
}
