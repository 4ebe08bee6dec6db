/*
 * Shows the file list of one course. newInstance stores a SingleCourseData in the arguments, and
 * onCreate reads it back. onViewCreated builds the list and then calls hitApi, which asks
 * MyNetworkCall for the file-info endpoint only while the list is empty. MyNetworkCall calls
 * getAPIB to build the request with the course id, then calls SuccessCallBack or ErrorCallBack.
 * SuccessCallBack refills the same list object that was handed to the adapter and then notifies
 * the adapter.
 */
package com.Rennovik.SunilRennovik.module.home.fragment.online_course;

import util.ApiRequestBuilder;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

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

public class AllContentsFragment extends Fragment implements MyNetworkCall.MyNetworkCallBack {
    MyNetworkCall myNetworkCall;
    SignUpResponse signUpResponse;
    SingleCourseData singleCourseData;
    NonScrollRecyclerView all_contents_recycler;
    AllContentsAdapter allContentsAdapter;
    /**
     * Filled in place and never reassigned, so the adapter built in initViews keeps working on
     * this same object; hitApi also uses its emptiness to decide whether to fetch.
     */
    ArrayList<Curriculam.File_meta> file_metaArrayList = new ArrayList<>();
    private void initViews(View v) {
        // myNetworkCall is created only here, so initViews must run before hitApi or the fetch
        // would hit a null field.
        myNetworkCall = new MyNetworkCall(this,getActivity());
        all_contents_recycler = v.findViewById(R.id.all_contents_recycler);
        all_contents_recycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        allContentsAdapter = new AllContentsAdapter(this,getActivity(), file_metaArrayList);
        all_contents_recycler.setAdapter(allContentsAdapter);
        ViewCompat.setNestedScrollingEnabled(all_contents_recycler, false);

    }
    @Override
    public Call<String> getAPIB(String apiName, ApiInterface apiInterface) {
        Call<String> call = null;
        // createParams supplies the base fields for the endpoint, and the switch adds the fields
        // each endpoint needs; an apiName matching no case is built with the base fields only.
        HashMap<String, String> parms = ApiRequestBuilder.createParams(apiName);
        switch (apiName) {
            //All contents of the course
            case "https://api.learning.example/index.php/json_api/courses/Course/get_all_file_info":
                parms.put("user_id", "");
                // Needs singleCourseData to have been restored from the arguments in onCreate, so
                // the fragment has to be made through newInstance.
                parms.put("course_id", singleCourseData.getId());
                break;
        }
        call = ApiRequestBuilder.buildCall(parms, AES.generatekey(AES.encryptionKey), AES.generateVector(AES.encryptionKey), apiInterface, apiName);
        return call;
    }

    public static AllContentsFragment newInstance(SingleCourseData singleCourseData) {

        AllContentsFragment fragment = new AllContentsFragment();
        Bundle args = new Bundle();
        // The key "All Contents" must match the one read in onCreate, or singleCourseData stays
        // null.
        args.putSerializable("All Contents",singleCourseData);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void ErrorCallBack(String errorCode, String apiName) {
        Helper.showErrorLayout(getActivity());
    }

    @Override
    public void SuccessCallBack(JSONObject response, String apiName) {
        // A false or missing status leaves the current list untouched and shows the shared error
        // layout instead.
        if (response.optBoolean("status")) {
            file_metaArrayList.clear();
            JSONArray jsonArray = response.optJSONArray("data");
            // Only the first element of data is read; when data is missing or empty, no rows are
            // added, but the list was already cleared, so the adapter shows an empty list.
            JSONObject firstData = jsonArray != null ? jsonArray.optJSONObject(0) : null;
            JSONArray file_meta = firstData != null ? firstData.optJSONArray("file_meta") : null;
            Curriculam.File_meta  file_meta1 = new Curriculam.File_meta();
            for(int k=0;file_meta != null && k<file_meta.length();k++){
                file_meta1 = new Gson().fromJson(file_meta.optJSONObject(k).toString(), Curriculam.File_meta.class);
                // Each row is stamped with the course's purchase flag and view type 2 before it is
                // added.
                file_meta1.setIsPurchased(singleCourseData.getIs_purchased());
                file_meta1.setViewType(2);
                file_metaArrayList.add(file_meta1);
            }
            allContentsAdapter.notifyDataSetChanged();

        } else {
            Helper.showErrorLayout(getActivity());
        }
    }


    public void hitApi() {
        // For example, after one response has added rows, later calls do nothing; a response with
        // no file_meta leaves the list empty, so the next call fetches again.
        if(file_metaArrayList.size() == 0) {
            myNetworkCall.NetworkAPICall("https://api.learning.example/index.php/json_api/courses/Course/get_all_file_info", true);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        signUpResponse = PreferencesHelper.getInstance().getObjectValue("LOGIN_USER", SignUpResponse.class);
        if (getArguments() != null){
            singleCourseData = (SingleCourseData) getArguments().getSerializable("All Contents");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_all_contents, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // When Helper.check_proxy is true, a dialog that cannot be cancelled is shown and its OK
        // button finishes the activity; the views and the fetch below still run meanwhile.
        if (Helper.check_proxy(getActivity())) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage("Your Device is using vpn or proxy that's why you can't access this application.").setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    getActivity().finish();
                }
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.setTitle(getString(R.string.app_name));
            alertDialog.show();
        }
        initViews(view);
        hitApi();
    }
}
