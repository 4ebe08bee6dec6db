/*
 * Shows the logged-in user's purchased courses as a list. Once the view exists, it sends a
 * course-list request through MyNetworkCall, which calls back into getAPIB for the request body
 * and then into SuccessCallBack or ErrorCallBack. A successful response clears and refills the one
 * SingleCourseData list that the adapter renders. A failure or an empty result hides the list and
 * shows a retry message, and tapping it asks again. showSingleCourse opens the course at a given
 * list position in SingleCourseFragment through HomeActivity.
 */
package com.Rennovik.SunilRennovik.module.home.fragment;

import util.ApiRequestBuilder;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Rennovik.SunilRennovik.R;
import com.Rennovik.SunilRennovik.Utils.AES;
import com.Rennovik.SunilRennovik.Utils.Helper;
import com.Rennovik.SunilRennovik.Utils.Network.ApiInterface;
import com.Rennovik.SunilRennovik.Utils.Network.MyNetworkCall;
import com.Rennovik.SunilRennovik.Utils.PreferencesHelper;
import com.Rennovik.SunilRennovik.module.home.activity.HomeActivity;
import com.Rennovik.SunilRennovik.module.home.adapter.MyEventsAdapter;
import com.Rennovik.SunilRennovik.module.home.fragment.online_course.SingleCourseFragment;
import com.Rennovik.SunilRennovik.module.home.model.online_courses.SingleCourseData;
import com.Rennovik.SunilRennovik.module.login.SignUpResponse;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;

public class MyCourseFragment extends Fragment implements MyNetworkCall.MyNetworkCallBack, View.OnClickListener {

    TextView tv_retry;
    RecyclerView course_recycler;
    MyEventsAdapter myEventsAdapter;
    /**
     * The adapter is given this same list object, so SuccessCallBack clears and refills it in
     * place before notifying the adapter.
     */
    ArrayList<SingleCourseData> singleCourseDataArrayList = new ArrayList<>();
    SignUpResponse signUpResponse;
    MyNetworkCall myNetworkCall;

    String userId, type;
    SingleCourseData singleCourseData;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        signUpResponse = PreferencesHelper.getInstance().getObjectValue("LOGIN_USER", SignUpResponse.class);
        // Arguments exist only when the fragment was built through a newInstance; userId is later
        // sent as user_id in the course request.
        if (getArguments() != null) {
            userId = getArguments().getString("user_id");
            type = getArguments().getString("type");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_my_course, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The toolbar title is set only when the host is HomeActivity; other hosts are left as
        // they are.
        if (getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).manageToolbar(getString(R.string.mycourse), false);
        }
        // Devices behind a VPN or proxy are told to close the app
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
        // initViews must run before hitApi, because hitApi calls through myNetworkCall, which
        // initViews creates.
        initViews(view);
        hitApi();
    }

    private void initViews(View view) {
        myNetworkCall = new MyNetworkCall(this, getActivity());
        course_recycler = view.findViewById(R.id.course_recycler);
        tv_retry = view.findViewById(R.id.tv_retry);
        course_recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        myEventsAdapter = new MyEventsAdapter(getActivity(), singleCourseDataArrayList, this);
        course_recycler.setAdapter(myEventsAdapter);
        tv_retry.setOnClickListener(this);
    }


    /**
     * Builds the fragment for one user's course list; onCreate reads type and user_id back from
     * these arguments.
     */
    public static MyCourseFragment newInstance(String string, String userId) {
        MyCourseFragment myCourseFragment = new MyCourseFragment();
        Bundle b = new Bundle();
        b.putString("type", string);
        b.putString("user_id", userId);
        myCourseFragment.setArguments(b);
        return myCourseFragment;
    }

    /**
     * Stores the course under the key "All Contents" next to type; onCreate reads only type and
     * user_id from the arguments.
     */
    public static MyCourseFragment newInstance(String string, SingleCourseData allContents) {
        MyCourseFragment myCourseFragment = new MyCourseFragment();
        Bundle b = new Bundle();
        b.putString("type", string);
        b.putSerializable("All Contents", allContents);
        myCourseFragment.setArguments(b);
        return myCourseFragment;
    }

    private void hitApi() {
        // The request is sent only while the list is empty, so a view recreated over rows that are
        // already loaded does not fetch again.
        if (singleCourseDataArrayList.size() == 0)
            myNetworkCall.NetworkAPICall("https://api.coursehub.example/index.php/json_api/courses/my_courses/get_list_of_my_courses", true);
    }

    @Override
    public void ErrorCallBack(String message, String from) {
        // from is not used, so every failure shows the same retry text, including the empty-result
        // case sent here by SuccessCallBack.
        tv_retry.setText(message + "\nTap screen to retry");
        course_recycler.setVisibility(View.GONE);
        tv_retry.setVisibility(View.VISIBLE);
    }

    @Override
    public void SuccessCallBack(JSONObject data, String from) {
        // Success needs status true and a non-empty order_history array; every other case falls
        // through to ErrorCallBack with the server's message. For example, status true with
        // order_history [] clears the list and then shows that message with the retry hint.
        if (data.optBoolean("status")) {
            course_recycler.setVisibility(View.VISIBLE);
            tv_retry.setVisibility(View.GONE);
            singleCourseDataArrayList.clear();
            JSONArray orderHistoryArray = data.optJSONObject("data").optJSONArray("order_history");
            if (orderHistoryArray.length() != 0) {
                for (int i = 0; i < orderHistoryArray.length(); i++) {
                    // Each element is turned back into JSON text and parsed by Gson into a
                    // SingleCourseData.
                    singleCourseData = new Gson().fromJson(orderHistoryArray.optJSONObject(i).toString(), SingleCourseData.class);
                    singleCourseDataArrayList.add(singleCourseData);
                }
                myEventsAdapter.notifyDataSetChanged();
                // Returning here skips the error call below, which would otherwise hide the list
                // that was just filled.
                return;
            }
        }
        ErrorCallBack(data.optString("message"), "");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_retry:
                // The list is shown again before retrying. If it still holds rows, hitApi sends
                // nothing and the old rows stay visible.
                course_recycler.setVisibility(View.VISIBLE);
                tv_retry.setVisibility(View.GONE);
                hitApi();
                break;
        }
    }

    @Override
    public Call<String> getAPIB(String url, ApiInterface apiInterface) {
        // Starts from the shared parameters for this url and adds user_id only for the course-list
        // url. The body then goes to buildCall with a key and a vector, both derived from
        // AES.encryptionKey.
        HashMap<String, String> body = ApiRequestBuilder.createParams(url);
        switch (url) {

            case "https://api.coursehub.example/index.php/json_api/courses/my_courses/get_list_of_my_courses":
                body.put("user_id", userId);
                break;
        }
        return ApiRequestBuilder.buildCall(body, AES.generatekey(AES.encryptionKey),
                AES.generateVector(AES.encryptionKey), apiInterface, url);

    }

    /**
     * position indexes the current list directly, and the host must be HomeActivity for the cast
     * below.
     */
    public void showSingleCourse(int position) {
        SingleCourseData singleCourseData1 = singleCourseDataArrayList.get(position);
        ((HomeActivity) getActivity()).replaceFragment(SingleCourseFragment.newInstance("myCourse_singleCourse", singleCourseData1));
    }
}
