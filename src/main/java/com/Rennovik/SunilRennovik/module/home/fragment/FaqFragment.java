package com.Rennovik.SunilRennovik.module.home.fragment;

import util.ApiRequestBuilder;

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
import com.Rennovik.SunilRennovik.module.home.adapter.online_course.CommonListAdapter;
import com.Rennovik.SunilRennovik.module.home.model.online_courses.FAQ;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * The FAQ of a course, a newsletter or an event, named by its id: questions that open to show
 * their answers.
 */
public class FaqFragment extends BaseFragment implements MyNetworkCall.MyNetworkCallBack, CommonListAdapter.RecyclerViewClickListener {
    MyNetworkCall myNetworkCall;
    RecyclerView commonListRV;
    TextView errorTV;
    String id = "";
    ArrayList<FAQ> faqArrayList = new ArrayList<>();

    public static FaqFragment newInstance(String id) {
        FaqFragment fragment = new FaqFragment();
        Bundle args = new Bundle();
        args.putString("id", id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            id = getArguments().getString("id");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_blank, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getActivity() instanceof HomeActivity)
            ((HomeActivity) getActivity()).manageToolbar(getString(R.string.faq_title), false);
        myNetworkCall = new MyNetworkCall(this, getActivity());
        commonListRV = view.findViewById(R.id.courseListRV);
        commonListRV.setLayoutManager(new LinearLayoutManager(getActivity()));
        errorTV = view.findViewById(R.id.errorTV);
        errorTV.setOnClickListener(v -> hitApi());
        hitApi();
    }

    private void hitApi() {
        myNetworkCall.NetworkAPICall("https://api.learning.example/index.php/json_api/courses/Course/get_faq", true);
    }

    @Override
    public Call<String> getAPIB(String url, ApiInterface apiInterface) {
        HashMap<String, String> params = ApiRequestBuilder.createParams(url);
        switch (url) {
            case "https://api.learning.example/index.php/json_api/courses/Course/get_faq":
                params.put("user_id", "");
                params.put("course_id", id);
                break;
        }
        return ApiRequestBuilder.buildCall(params, AES.generatekey(AES.encryptionKey), AES.generateVector(AES.encryptionKey), apiInterface, url);
    }

    @Override
    public void SuccessCallBack(JSONObject response, String url) {
        switch (url) {
            case "https://api.learning.example/index.php/json_api/courses/Course/get_faq":
                faqArrayList.clear();
                JSONArray jsonArray = response.optJSONArray("data");
                if (response.optBoolean("status") && jsonArray != null) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        faqArrayList.add(new Gson().fromJson(jsonArray.optJSONObject(i).toString(), FAQ.class));
                    }
                }
                if (faqArrayList.size() > 0) {
                    commonListRV.setAdapter(new CommonListAdapter(getActivity(), "faq", faqArrayList, this, null));
                    errorTV.setVisibility(View.GONE);
                    commonListRV.setVisibility(View.VISIBLE);
                } else {
                    errorTV.setText(getString(R.string.nodatafoundtaptoretry));
                    errorTV.setVisibility(View.VISIBLE);
                    commonListRV.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void ErrorCallBack(String message, String url) {
        errorTV.setText(getString(R.string.loadfailedtaptoretry));
        errorTV.setVisibility(View.VISIBLE);
        commonListRV.setVisibility(View.GONE);
    }

    @Override
    public void recyclerViewListClicked(View v, int position) {
        // The tapped row opens or closes in place; the list keeps its scroll position.
    }
}
