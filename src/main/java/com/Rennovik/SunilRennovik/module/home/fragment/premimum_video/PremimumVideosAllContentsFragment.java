/*
 * Shows the content files of one course in a vertical list that does not scroll on its own, and
 * loads them once from the server. The course comes in through the fragment arguments.
 * onViewCreated builds the list and adapter around the shared file_metaArrayList, then hitApi asks
 * MyNetworkCall to send the request. MyNetworkCall calls back getAPIB to build the request, then
 * SuccessCallBack or ErrorCallBack with the result. On success the same list object is refilled in
 * place and the adapter is told to redraw.
 */
package com.Rennovik.SunilRennovik.module.home.fragment.premimum_video;

import util.ApiRequestBuilder;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Rennovik.SunilRennovik.CustomViews.NonScrollRecyclerView;
import com.Rennovik.SunilRennovik.R;
import com.Rennovik.SunilRennovik.Utils.AES;
import com.Rennovik.SunilRennovik.Utils.Helper;
import com.Rennovik.SunilRennovik.Utils.Network.ApiInterface;
import com.Rennovik.SunilRennovik.Utils.Network.MyNetworkCall;
import com.Rennovik.SunilRennovik.Utils.PreferencesHelper;
import com.Rennovik.SunilRennovik.module.home.adapter.online_course.AllContentsAdapter;
import com.Rennovik.SunilRennovik.module.home.model.online_courses.Curriculam;
import com.Rennovik.SunilRennovik.module.home.model.online_courses.SingleCourseData;
import com.Rennovik.SunilRennovik.module.login.SignUpResponse;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import androidx.core.view.ViewCompat;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;

public class PremimumVideosAllContentsFragment extends Fragment implements MyNetworkCall.MyNetworkCallBack {


    NonScrollRecyclerView all_contents_recycler;
    /**
     * The adapter built in initViews holds this same list object, so SuccessCallBack refills it in
     * place rather than replacing it, and notifyDataSetChanged is then enough to show the new
     * rows.
     */
    ArrayList<Curriculam.File_meta> file_metaArrayList = new ArrayList<>();
    AllContentsAdapter allContentsAdapter;
    SignUpResponse signUpResponse;
    SingleCourseData singleCourseData;
    MyNetworkCall myNetworkCall;

    /**
     * This must run before hitApi, because hitApi and the callbacks use the myNetworkCall and
     * allContentsAdapter fields that are set here.
     */
    private void initViews(View view) {
        myNetworkCall = new MyNetworkCall(this, getActivity());
        all_contents_recycler = view.findViewById(R.id.all_contents_recycler);
        all_contents_recycler.setLayoutManager(new LinearLayoutManager(getActivity(),RecyclerView.VERTICAL,false));
        allContentsAdapter = new AllContentsAdapter(PremimumVideosAllContentsFragment.this, getActivity(), file_metaArrayList);
        all_contents_recycler.setAdapter(allContentsAdapter);
        // Nested scrolling is turned off so the list moves with its scrolling parent instead of
        // scrolling by itself.
        ViewCompat.setNestedScrollingEnabled(all_contents_recycler, false);
    }

    public PremimumVideosAllContentsFragment() {

    }

    /**
     * The course is stored as a Serializable under the key "All Contents", and onCreate reads it
     * back under the same key, so the two strings must stay the same.
     */
    public static PremimumVideosAllContentsFragment newInstance(SingleCourseData singleCourseData) {
        PremimumVideosAllContentsFragment fragment = new PremimumVideosAllContentsFragment();
        Bundle args = new Bundle();
        args.putSerializable("All Contents", singleCourseData);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        signUpResponse = PreferencesHelper.getInstance().getObjectValue("LOGIN_USER", SignUpResponse.class);
        if (getArguments() != null) {
            // With no arguments, singleCourseData stays null, yet getAPIB and SuccessCallBack both
            // read it, so this fragment has to be created through newInstance.
            singleCourseData = (SingleCourseData) getArguments().getSerializable("All Contents");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_all_contents, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // When Helper.check_proxy returns true, a dialog is shown that cannot be cancelled, and
        // its Ok button finishes the host activity. The setup below still runs while the dialog is
        // showing.
        if(Helper.check_proxy(getActivity())){
            final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage("Your Device is using vpn or proxy that's why you can't access this application.").setCancelable(
                    false).setPositiveButton("Ok",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            getActivity().finish();
                        }
                    });

            final AlertDialog alertDialog = builder.create();
            alertDialog.setTitle(getString(R.string.app_name));
            alertDialog.show();
        }
        initViews(view);
        hitApi();
    }

    public void hitApi() {
        // The request is sent only while the list is empty. If the view is rebuilt while the
        // fragment keeps its loaded list, the old rows are reused and no new request is made.
        if (file_metaArrayList.size() == 0) {
            myNetworkCall.NetworkAPICall("https://api.learnportal.example/index.php/json_api/courses/Course/get_all_file_info", true);
        }
    }


    @Override
    public Call<String> getAPIB(String apiName, ApiInterface apiInterface) {
        // Starts from the common parameters from ApiRequestBuilder.createParams and adds the
        // fields for each endpoint. An api name not matched below sends only the common
        // parameters.
        HashMap<String, String> hashMap = util.ApiRequestBuilder.createParams(apiName);
        switch (apiName) {
            case "https://api.learnportal.example/index.php/json_api/courses/Course/get_all_file_info":
                hashMap.put("user_id", "");
                hashMap.put("course_id", singleCourseData.getId());
                break;
        }

        // The key and the vector are both derived from AES.encryptionKey and passed with the
        // parameters into the built call.
        return ApiRequestBuilder.buildCall(hashMap, AES.generatekey(AES.encryptionKey), AES.generateVector(AES.encryptionKey), apiInterface, apiName);
    }


    @Override
    public void ErrorCallBack(String apiName, String strError) {

        // Any network failure shows the premium-video error layout, and the list is left as it
        // was.
        Helper.showErrorPremimumVideosLayout(getActivity());
    }

    @Override
    public void SuccessCallBack(JSONObject response, String apiName) {

        // The code reads only the first element of "data" and its "file_meta" array. For example,
        // three objects in file_meta give three rows, each with view type 2 and the course's
        // purchase flag. A missing data or file_meta still clears the list, which then stays
        // empty.
        if (response.optBoolean("status")) {
            // The list is cleared first so that a repeated successful response does not add the
            // same rows twice.
            file_metaArrayList.clear();
            JSONArray dataArray = response.optJSONArray("data");
            JSONObject firstData = dataArray != null ? dataArray.optJSONObject(0) : null;
            JSONArray jsonArray = firstData != null ? firstData.optJSONArray("file_meta") : null;
            Curriculam.File_meta fileMeta = new Curriculam.File_meta();
            for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                fileMeta = new Gson().fromJson(jsonArray.optJSONObject(i).toString(), Curriculam.File_meta.class);
                fileMeta.setIsPurchased(singleCourseData.getIs_purchased());
                fileMeta.setViewType(2);
                file_metaArrayList.add(fileMeta);
            }
            // The adapter is notified even when no items were added, so rows left from an earlier
            // load disappear.
            allContentsAdapter.notifyDataSetChanged();

        } else {
            // A false status shows the same error layout as a network failure.
            Helper.showErrorPremimumVideosLayout(getActivity());
        }

    }

}
