/*
 * Shows one of several lists for the signed-in user: premium videos, subscribed newsletters, the
 * contents of a single newsletter, or feedback topics. The "type" argument picks the toolbar
 * title, the adapter and the request. onViewCreated runs initViews and then hitApi. MyNetworkCall
 * calls back into getAPIB to build the encrypted request, then into SuccessCallBack or
 * ErrorCallBack with the same URL. Those callbacks fill the list fields and update the views. The
 * adapter reports taps by list position through the public show and send methods, which open
 * another screen. Tapping the retry text runs hitApi again.
 */
package com.Rennovik.SunilRennovik.module.home.fragment.premimum_video;

import util.ApiRequestBuilder;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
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
import com.Rennovik.SunilRennovik.module.home.activity.HomeActivity;
import com.Rennovik.SunilRennovik.module.home.activity.NewsLetterActivity;
import com.Rennovik.SunilRennovik.module.home.adapter.SuccessStoriesAdapter;
import com.Rennovik.SunilRennovik.module.home.adapter.online_course.AllContentsAdapter;
import com.Rennovik.SunilRennovik.module.home.adapter.premimum_videos.MyPremimumVideosAdapter;
import com.Rennovik.SunilRennovik.module.home.fragment.SendFeedBackFragment;
import com.Rennovik.SunilRennovik.module.home.model.FeedBack;
import com.Rennovik.SunilRennovik.module.home.model.news_letter.MyNewsLetter;
import com.Rennovik.SunilRennovik.module.home.model.online_courses.Course;
import com.Rennovik.SunilRennovik.module.home.model.online_courses.Curriculam;
import com.Rennovik.SunilRennovik.module.home.model.online_courses.SingleCourseData;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class MyPremimumVideosFragment extends Fragment implements MyNetworkCall.MyNetworkCallBack, View.OnClickListener {
    /**
     * transaction_id and title start as empty strings. They are replaced only for the
     * "notification_newsletter_content" type, and getString gives null if the key was never
     * stored.
     */
    String userId, transaction_id = "", title = "";

    MyNetworkCall networkCall;
    RecyclerView premimumVideo_recycler;
    TextView tv_retry;
    MyNewsLetter myNewsLetter;
    /**
     * Each list backs one adapter from initViews and is refilled in SuccessCallBack, followed by
     * notifyDataSetChanged. A list that is not empty makes hitApi skip its request.
     */
    ArrayList<SingleCourseData> singleCourseDataArrayList = new ArrayList<>();
    ArrayList<MyNewsLetter> myNewsLetterArrayList = new ArrayList<>();
    /**
     * Holds the flattened contents of one newsletter, which is shown through an AllContentsAdapter
     * rather than the adapter from initViews.
     */
    ArrayList<Curriculam.File_meta> file_metaArrayList = new ArrayList<>();
    SingleCourseData singleCourseData;
    Curriculam.File_meta fileMeta;
    MyPremimumVideosAdapter myPremimumVideosAdapter;

    SuccessStoriesAdapter successStoriesAdapter;
    FeedBack feedBack;
    ArrayList<FeedBack> feedBackArrayList = new ArrayList<>();
    public String type;
    /**
     * Passed to manageToolbar2 only in onViewCreated. It drops from 1 to 0 when the server reports
     * no newsletter order history, so the change reaches the toolbar only the next time the view
     * is created.
     */
    int api_status = 1;

    public MyPremimumVideosFragment() {
        // Required empty public constructor
    }

    /**
     * Used for types that need only the user id, such as the video and feedback lists; no
     * newsletter is stored.
     */
    public static MyPremimumVideosFragment newInstance(String type ,String userId) {
        MyPremimumVideosFragment fragment = new MyPremimumVideosFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putString("user_id", userId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores no user_id, so userId stays null for fragments made this way. The newsletter must be
     * present for the detail request in getAPIB.
     */
    public static MyPremimumVideosFragment newInstance(String type ,MyNewsLetter myNewsLetter) {
        MyPremimumVideosFragment fragment = new MyPremimumVideosFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putSerializable("My NewsLetters", myNewsLetter);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The transaction_id and title put here are read back in onCreate only when type equals
     * "notification_newsletter_content".
     */
    public static MyPremimumVideosFragment newInstance(String type, String userId, String transactionId, String title) {
        MyPremimumVideosFragment fragment = new MyPremimumVideosFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putString("user_id", userId);
        args.putString("transaction_id", transactionId);
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments every field stays at its default and type stays null. The
        // equalsIgnoreCase calls in onViewCreated and initViews need it to be non-null.
        if (getArguments() != null) {
            type = getArguments().getString("type");
            // This check is case-sensitive, unlike the equalsIgnoreCase checks used everywhere
            // else on type.
            if ("notification_newsletter_content".equals(type)) {
                transaction_id = getArguments().getString("transaction_id");
                title = getArguments().getString("title");  // Retrieve the title
            }
            userId = getArguments().getString("user_id");
            // getSerializable returns null when the key is absent, which is the case for every
            // factory except the newsletter one.
            myNewsLetter = (MyNewsLetter) getArguments().getSerializable("My NewsLetters");

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_my_premimum_videos, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Helper.HideKeyboard(getActivity());
        // The toolbar is set only when hosted in HomeActivity. Types with no branch here, such as
        // "My NewsLetters Detail", leave the toolbar unchanged.
        if (getActivity() instanceof HomeActivity) {
            if (type.equalsIgnoreCase("My NewsLetters"))
            {
                ((HomeActivity) getActivity()).manageToolbar(getString(R.string.my_sm_bulletin), false);
                ((HomeActivity) getActivity()).manageToolbar2(api_status);
            }else if (type.equalsIgnoreCase("sm_secret_room")){
                ((HomeActivity) getActivity()).manageToolbar(getString(R.string.mypremimumvideos), false);
            } else if (type.equalsIgnoreCase("Feedback")){
                ((HomeActivity) getActivity()).manageToolbar(getString(R.string.feedback), false);
            }else if (type.equalsIgnoreCase("notification_newsletter_content")) {
                ((HomeActivity) getActivity()).manageToolbar(title, false);
            }
        }

        // The dialog cannot be cancelled, so its Ok button, which finishes the host activity, is
        // the only way to close it. initViews and hitApi still run below while it is showing.
        if (Helper.check_proxy(getActivity())) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage("Your Device is using vpn or proxy that's why you can't access this application.")
                    .setCancelable(false)
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int id) {
                            getActivity().finish();
                        }
                    });
            final AlertDialog alert = builder.create();
            alert.setTitle(getString(R.string.app_name));
            alert.show();
        }
        initViews(view);
        hitApi();
    }

    /**
     * Must run before hitApi, because hitApi and the callbacks use networkCall, the recycler and
     * tv_retry.
     */
    private void initViews(View view) {
        networkCall = new MyNetworkCall(this, getActivity());
        premimumVideo_recycler = view.findViewById(R.id.premimumVideo_recycler);
        tv_retry = view.findViewById(R.id.tv_retry);
        // tv_retry is the only view wired to onClick, so a tap on the error text becomes a new
        // hitApi call.
        tv_retry.setOnClickListener(this);
        premimumVideo_recycler.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        // The adapter constructors take their arguments in different orders for each type. A type
        // with no branch leaves myPremimumVideosAdapter null, so no adapter is attached until
        // SuccessCallBack or hitApi sets one.
        if (type.equalsIgnoreCase("My NewsLetters")) {
            myPremimumVideosAdapter = new MyPremimumVideosAdapter("My NewsLetters", getActivity(), myNewsLetterArrayList, MyPremimumVideosFragment.this);
        } else if (type.equalsIgnoreCase("sm_secret_room")) {
            myPremimumVideosAdapter = new MyPremimumVideosAdapter(getActivity(), singleCourseDataArrayList, MyPremimumVideosFragment.this, "sm_secret_room");
        } else if (type.equalsIgnoreCase("Feedback")) {
            myPremimumVideosAdapter = new MyPremimumVideosAdapter(getActivity(), feedBackArrayList, "Feedback", MyPremimumVideosFragment.this);
        }else if(type.equalsIgnoreCase("sm_bulletin")){

            // This type only launches NewsLetterAlertActivity. hitApi has no branch for it, so no
            // request is made.
            startActivity(new Intent(getActivity(),NewsLetterAlertActivity.class));
        }
        premimumVideo_recycler.setAdapter(myPremimumVideosAdapter);
    }

    /**
     * Chooses the URL from type. Each branch returns early when its list already holds data, so a
     * retry tap after a successful load sends nothing.
     */
    private void hitApi() {
        if (type.equalsIgnoreCase("My NewsLetters")) {
            if (myNewsLetterArrayList.size() != 0) {
                return;
            }
            networkCall.NetworkAPICall("https://api.coursehub.example/index.php/json_api/courses/my_courses/get_list_of_my_newsletter", true);
        } else if (type.equalsIgnoreCase("sm_secret_room")) {
            if (singleCourseDataArrayList.size() != 0) {
                return;
            }
            networkCall.NetworkAPICall("https://api.coursehub.example/index.php/json_api/courses/my_courses/get_list_of_my_videos", true);
        } else if (type.equalsIgnoreCase("My NewsLetters Detail") || type.equalsIgnoreCase("notification_newsletter_content")) {
            if (file_metaArrayList.size() != 0) {
                // The cached contents are reattached through a new AllContentsAdapter, because the
                // recycler still has the adapter set in initViews.
                premimumVideo_recycler.setAdapter(new AllContentsAdapter(this, getActivity(), file_metaArrayList));
                return;
            }
            networkCall.NetworkAPICall("https://api.coursehub.example/index.php/json_api/courses/Course/my_single_newsletter_info_raw", true);
        } else if (type.equalsIgnoreCase("Feedback")) {
            if (feedBackArrayList.size() != 0) {
                return;
            }
            networkCall.NetworkAPICall("https://api.coursehub.example/index.php/json_api/Pages/list_for_feedback", true);
        }
    }

    /**
     * The position comes from the adapter and must be a valid index into myNewsLetterArrayList, or
     * get throws IndexOutOfBoundsException.
     */
    public void showSignleNewsLetter(int position) {
        MyNewsLetter myNewsLetter = myNewsLetterArrayList.get(position);
        Intent intent = new Intent(getActivity(), NewsLetterActivity.class);
        intent.putExtra("frag_type", "My NewsLetters");
        intent.putExtra("My NewsLetters", myNewsLetter);
        getActivity().startActivity(intent);
    }

    /**
     * Only the newsletter's course id and title are copied into a new Course. NewsLetterActivity
     * is then opened with that Course under "Courses" and frag_type "singel_course".
     */
    public void updateNewsletterPlan(int position) {
        MyNewsLetter myNewsLetter = myNewsLetterArrayList.get(position);
        Course course = new Course();
        course.setId(myNewsLetter.getCourseId());
        course.setTitle(myNewsLetter.getTitle());
        Intent intent = new Intent(getActivity(), NewsLetterActivity.class);
        intent.putExtra("frag_type", "singel_course");
        intent.putExtra("Courses", course);
        getActivity().startActivity(intent);
    }

    public void showSingleCourse(int position) {
        // The cast requires the host to be HomeActivity. The selected item replaces this fragment
        // instead of starting a new activity.
        SingleCourseData singleCourseData = singleCourseDataArrayList.get(position);
        ((HomeActivity) getActivity()).replaceFragment(SinglePremimumVideosFragment.newInstance("myCourse_singleCourse", singleCourseData));
    }

    public void showPdf(int position) {
        Curriculam.File_meta file = file_metaArrayList.get(position);
        // TextUtils.isEmpty is true for both null and "", so an entry without a link ignores the
        // tap.
        if (!TextUtils.isEmpty(file.getLink())) {
            Intent intent = new Intent(getActivity(), NewsLetterActivity.class);
            intent.putExtra("frag_type", "show_pdf");
            intent.putExtra("title", file.getTitle());
            intent.putExtra("show_pdf", file.getLink());
            getActivity().startActivity(intent);
        }
    }

    public void sendFeedBcak(int position) {
        // Like showSingleCourse, this needs a HomeActivity host and a position that is in range
        // for feedBackArrayList.
        FeedBack feedBack = feedBackArrayList.get(position);
        ((HomeActivity) getActivity()).replaceFragment(SendFeedBackFragment.newInstance(feedBack));
    }

    @Override
    public Call<String> getAPIB(String url, ApiInterface api) {
        HashMap<String, String> map = ApiRequestBuilder.createParams(url);
        switch (url) {
            case "https://api.coursehub.example/index.php/json_api/courses/my_courses/get_list_of_my_videos":
            case "https://api.coursehub.example/index.php/json_api/Pages/list_for_feedback":
            case "https://api.coursehub.example/index.php/json_api/courses/my_courses/get_list_of_my_newsletter":
                map.put("user_id", userId);
                break;
            case "https://api.coursehub.example/index.php/json_api/courses/Course/my_single_newsletter_info_raw":
                // For a notification, the user_id argument is sent as course_id and the
                // transaction id comes from the arguments. Otherwise both values come from the
                // MyNewsLetter argument, which must then be non-null.
                if (type.equalsIgnoreCase("notification_newsletter_content")) {
                    map.put("course_id", userId);
                    map.put("transaction_id", transaction_id);
                } else {
                    map.put("course_id", myNewsLetter.getCourseId());
                    map.put("transaction_id", myNewsLetter.getTransactionId());
                }

                break;
        }
        // The key and IV are both derived from AES.encryptionKey, and buildCall applies them to
        // the parameter map.
        return ApiRequestBuilder.buildCall(map, AES.generatekey(AES.encryptionKey), AES.generateVector(AES.encryptionKey), api, url);
    }

    @Override
    public void ErrorCallBack(String msg, String url) {
        tv_retry.setText(msg + "\nTap screen to retry");
        tv_retry.setEnabled(true);
        tv_retry.setVisibility(View.VISIBLE);
        premimumVideo_recycler.setVisibility(View.GONE);
    }

    @Override
    public void SuccessCallBack(JSONObject response, String url) throws JSONException {
        switch (url) {
            case "https://api.coursehub.example/index.php/json_api/courses/my_courses/get_list_of_my_videos":
                if (response.optBoolean("status")) {
                    premimumVideo_recycler.setVisibility(View.VISIBLE);
                    tv_retry.setVisibility(View.GONE);
                    // Clearing only after a true status keeps the earlier list when the server
                    // reports failure.
                    singleCourseDataArrayList.clear();
                    JSONArray jsonData = response.optJSONObject("data").optJSONArray("order_history");
                    if (jsonData.length() != 0) {
                        // Reads the array from its last element back to the first, so the list
                        // order is reversed: an order_history of [a, b, c] is shown as c, b, a.
                        for (int i = jsonData.length() - 1; i >= 0; i--) {
                            singleCourseData = new Gson().fromJson(jsonData.optJSONObject(i).toString(), SingleCourseData.class);
                            singleCourseDataArrayList.add(singleCourseData);
                        }
                        myPremimumVideosAdapter.notifyDataSetChanged();
                    } else {
                        ErrorCallBack(response.optString("message"), "");
                    }
                } else {
                    ErrorCallBack(response.optString("message"), "");
                }
                break;
            case "https://api.coursehub.example/index.php/json_api/courses/my_courses/get_list_of_my_newsletter":
                if (response.optBoolean("status")) {
                    premimumVideo_recycler.setVisibility(View.VISIBLE);
                    tv_retry.setVisibility(View.GONE);
                    myNewsLetterArrayList.clear();
                    JSONArray jsonData = response.optJSONObject("data").optJSONArray("order_history");
                    if (jsonData.length() != 0) {
                        for (int i = jsonData.length() - 1; i >= 0; i--) {
                            myNewsLetter = new Gson().fromJson(jsonData.optJSONObject(i).toString(), MyNewsLetter.class);
                            myNewsLetterArrayList.add(myNewsLetter);
                        }
                        myPremimumVideosAdapter.notifyDataSetChanged();
                    } else {
                        ErrorCallBack(response.optString("message"), "");
                    }
                } else {
                    // Only this exact message changes the screen. tv_retry is disabled, so taps
                    // cannot retry, and api_status becomes 0. Any other failure message leaves the
                    // views as they were.
                    if (response.optString("message").equalsIgnoreCase("My order history not found.")) {
                        tv_retry.setVisibility(View.VISIBLE);
                        tv_retry.setEnabled(false);
                        tv_retry.setText("Please subscribe newsletter first");
                        premimumVideo_recycler.setVisibility(View.GONE);
                        api_status=0;
                    }
                }
                break;
            case "https://api.coursehub.example/index.php/json_api/courses/Course/my_single_newsletter_info_raw":
                if (response.optBoolean("status")) {
                    premimumVideo_recycler.setVisibility(View.VISIBLE);
                    tv_retry.setVisibility(View.GONE);
                    JSONArray jsonData = response.optJSONObject("data").
                            optJSONObject("curriculam").optJSONArray("file_meta");

                    // Each object in file_meta is scanned key by key. Only values that are
                    // non-empty JSONArrays are used, and other values are skipped.
                    if (jsonData != null) {
                        for (int i = 0; i < jsonData.length(); i++) {
                            JSONObject jsonObject1 = jsonData.optJSONObject(i);
                            Iterator<String> keys = jsonObject1.keys();
                            while (keys.hasNext()) {
                                String key = keys.next();
                                Log.d("TAG 1", "SuccessCallBack: " + key);
                                if (jsonObject1.get(key) instanceof JSONArray) {
                                    if (jsonObject1.get(key) != null && ((JSONArray) jsonObject1.get(key)).length() != 0) {
                                        // Each such key adds one entry made from the key name and
                                        // 1, followed by one entry per array element built with 2.
                                        // For example, {"Videos": [v1, v2]} appends three entries:
                                        // ("Videos", 1), then v1 and v2.
                                        file_metaArrayList.add(new Curriculam.File_meta(key, 1));
                                        JSONArray array = (JSONArray) jsonObject1.get(key);
                                        for (int j = 0; j < array.length(); j++) {
                                            // optJSONArray returns null when download_url is
                                            // missing. The entry then gets an empty download list
                                            // instead of null.
                                            JSONArray download_url_array = array.optJSONObject(j).optJSONArray("download_url");
                                            ArrayList<Curriculam.Download_url> download_urls = new ArrayList<>();
                                            if (download_url_array != null && download_url_array.length() > 0) {
                                                for (int k = 0; k < download_url_array.length(); k++) {
                                                    Curriculam.Download_url download_url = new Curriculam.Download_url();
                                                    JSONObject object = download_url_array.optJSONObject(k);
                                                    String title = object.optString("title");
                                                    String downloadUrl = object.optString("url");
                                                    download_url.setTitle(title);
                                                    download_url.setUrl(downloadUrl);
                                                    download_urls.add(download_url);
                                                }
                                            }
                                            // optString returns "" for any missing field, so every
                                            // string in the entry is non-null. The list is
                                            // appended to without clearing; hitApi only sends this
                                            // request while the list is empty.
                                            file_metaArrayList.add(new Curriculam.File_meta(
                                                    "1",
                                                    array.optJSONObject(j).optString("title"),
                                                    array.optJSONObject(j).optString("description"),
                                                    array.optJSONObject(j).optString("file"),
                                                    array.optJSONObject(j).optString("link"),
                                                    array.optJSONObject(j).optString("thumbnail_url"),
                                                    array.optJSONObject(j).optString("id"),
                                                    2,
                                                    array.optJSONObject(j).optString("url_type"),
                                                    array.optJSONObject(j).optString("live_status"),
                                                    array.optJSONObject(j).optString("is_download"),
                                                    array.optJSONObject(j).optString("lock_and_drm"),
                                                    array.optJSONObject(j).optString("is_drm_encrypted"),
                                                    download_urls,
                                                    array.optJSONObject(j).optString("videocrypt_id")

                                            ));
                                        }
                                    }
                                }
                            }
                        }
                        // Only the AllContentsAdapter is attached to the recycler. The
                        // SuccessStoriesAdapter built from the same list is kept in a field.
                        AllContentsAdapter successStoriesAdapter1 = new AllContentsAdapter(this, getActivity(), file_metaArrayList);
                        successStoriesAdapter = new SuccessStoriesAdapter("My NewsLetters Detail", getActivity(), file_metaArrayList, this);
                        premimumVideo_recycler.setAdapter(successStoriesAdapter1);
                    } else {
                        // Here the real URL is passed, unlike the other internal calls, though
                        // ErrorCallBack does not use it.
                        ErrorCallBack("No Data Found", url);
                    }
                } else {
                    ErrorCallBack("no_data", "");
                }
                break;

            case "https://api.coursehub.example/index.php/json_api/Pages/list_for_feedback":
                if (response.optBoolean("status")) {
                    premimumVideo_recycler.setVisibility(View.VISIBLE);
                    tv_retry.setVisibility(View.GONE);
                    // Unlike the other lists, feedback entries sit directly under "data" and are
                    // added in server order, from first to last.
                    JSONArray jsonData = response.optJSONArray("data");
                    if (jsonData.length() != 0) {
                        // The old entries are cleared only when the new array has items, so an
                        // empty reply keeps what was there and shows the message.
                        feedBackArrayList.clear();
                        for (int i = 0; i < jsonData.length(); ++i) {
                            feedBack = new Gson().fromJson(jsonData.optJSONObject(i).toString(), FeedBack.class);
                            feedBackArrayList.add(feedBack);
                        }
                        myPremimumVideosAdapter.notifyDataSetChanged();
                    } else {
                        ErrorCallBack(response.optString("message"), "");
                    }
                } else {
                    ErrorCallBack(response.optString("message"), "");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        hitApi();
    }
}
