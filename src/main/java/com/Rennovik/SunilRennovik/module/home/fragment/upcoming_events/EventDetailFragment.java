/*
 * Shows one event record taken from the fragment arguments. The screen has a title, a cover that
 * is either a video thumbnail or a still image, four tabs and a list of success stories loaded
 * over the network. onCreate reads the record, and onViewCreated finds the views, builds the tabs,
 * fills the cover and attaches the stories adapter before it sends any request. Results come back
 * through SuccessCallBack and ErrorCallBack, which switch on the request URL. getAPIB supplies the
 * request body for that call. successArr is handed to the adapter once and is then refilled in
 * place, so notifyDataSetChanged is enough to show new stories.
 */
package com.Rennovik.SunilRennovik.module.home.fragment.upcoming_events;

import util.ApiRequestBuilder;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Rennovik.SunilRennovik.R;
import com.Rennovik.SunilRennovik.Utils.AES;
import com.Rennovik.SunilRennovik.Utils.Helper;
import com.Rennovik.SunilRennovik.Utils.Network.ApiInterface;
import com.Rennovik.SunilRennovik.Utils.Network.MyNetworkCall;
import com.Rennovik.SunilRennovik.base.BaseFragment;
import com.Rennovik.SunilRennovik.module.home.activity.HomeActivity;
import com.Rennovik.SunilRennovik.module.home.activity.PlayYoutubeVideoActivity;
import com.Rennovik.SunilRennovik.module.home.adapter.SuccessStoriesAdapter;
import com.Rennovik.SunilRennovik.module.home.fragment.FaqFragment;
import com.Rennovik.SunilRennovik.module.home.model.success_stories.SuccessData;
import com.Rennovik.SunilRennovik.module.home.model.upcoming_events.Record;
import com.Rennovik.SunilRennovik.module.home.model.upcoming_events.Venue;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;

public class EventDetailFragment extends BaseFragment implements MyNetworkCall.MyNetworkCallBack {
    /**
     * Event shown on this screen, set in onCreate from the arguments; setTab, setData and the
     * cover and FAQ click handlers all dereference it.
     */
    Record record;
    WebView webview;
    RelativeLayout tab_container;
    TextView tv_title, tv_retry;
    ImageView iv_cover, play_icon;
    CardView faq_cv;
    /**
     * Replaced in setTab by the record's venues; tabs 1 to 3 read HTML only from the element at
     * index 0.
     */
    List<Venue> venueList = new ArrayList<>();

    private TabLayout tabLayout;

    SuccessData successData;
    /**
     * The same list instance is given to the adapter in setSuccessStories, so SuccessCallBack must
     * clear and refill it rather than replace it. The list lives as long as this fragment
     * instance, which lets onViewCreated skip the request when it still holds stories.
     */
    private ArrayList<SuccessData> successArr = new ArrayList<>();
    RecyclerView recycler_success;
    SuccessStoriesAdapter successStoriesAdapter;
    LinearLayout success_ll;

    MyNetworkCall myNetworkCall;

    public EventDetailFragment() {}

    /**
     * Used by the retry text's click handler; reuses the myNetworkCall created in initViewS, so it
     * only works after the view exists.
     */
    public static void retryApi(EventDetailFragment eventDetailFragment) {
        eventDetailFragment.hitApi();
    }

    private void setSuccessStories() {

        recycler_success.setLayoutManager(new LinearLayoutManager(getActivity()));
        successStoriesAdapter = new SuccessStoriesAdapter(getActivity(),successArr,getString(R.string.successs));
        recycler_success.setAdapter(successStoriesAdapter);
        // Turns off nested scrolling for the list, so it does not scroll on its own inside its
        // parent.
        ViewCompat.setNestedScrollingEnabled(recycler_success, false);
    }

    private void setTab() {
        venueList = record.getVenues();

       // Tab order matters: positions 0 to 3 in onTabSelected map to booking, about, itinerary and
       // venue details in exactly this order.
       tabLayout.addTab(tabLayout.newTab().setText(R.string.bookmyseat));
       tabLayout.addTab(tabLayout.newTab().setText(R.string.aboutprogram));
       tabLayout.addTab(tabLayout.newTab().setText(R.string.itinerary));
       tabLayout.addTab(tabLayout.newTab().setText(R.string.venuedetail));

        // Adding the first tab to an empty TabLayout selects it, but the listener is registered
        // only afterwards, so no onTabSelected call fires for it; the booking page is therefore
        // placed here by hand.
        replaceFragment(BookMySeatFragment.newInstance("book",record));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switch (tab.getPosition()) {
                    case 0:
                        // manageVisibility hides the child container, so returning to tab 0 must
                        // show it again and hide the WebView before the booking page is swapped
                        // back in.
                        tab_container.setVisibility(View.VISIBLE);
                        webview.setVisibility(View.GONE);
                        replaceFragment(BookMySeatFragment.newInstance("book", record));
                        break;
                    case 1:
                        // For example, choosing position 2 (itinerary) loads the first venue's
                        // getIternity() HTML into the WebView in place of the child page.
                        manageVisibility(venueList.get(0).getAboutProgram());
                        break;
                    case 2:
                        manageVisibility(venueList.get(0).getIternity());
                        break;
                    case 3:
                        manageVisibility(venueList.get(0).getVenueDetails());
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            // Reselecting the current tab does nothing, so its page is not reloaded.
            @Override public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public Call<String> getAPIB(String url, ApiInterface api) {
        // Sends one user_id parameter, with the key and the vector both derived from
        // AES.encryptionKey.
        return ApiRequestBuilder.buildCall(ApiRequestBuilder.createParams("user_id", ""), AES.generatekey(AES.encryptionKey), AES.generateVector(AES.encryptionKey), api, url);
    }

    /**
     * Shows tab content as HTML. With a null base URL, relative links and images in the HTML are
     * not resolved against any site.
     */
    public void manageVisibility(String data) {
        tab_container.setVisibility(View.GONE);

        webview.setVisibility(View.VISIBLE);
        webview.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
        ViewCompat.setNestedScrollingEnabled(webview, false);
    }
    /**
     * Tab pages go into R.id.tab_container in this fragment's layout, using this fragment's
     * child fragment manager; each call replaces the page shown before.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace removes whatever page was in the container. commit() schedules the transaction
        // rather than running it at once, and it throws if called after the host's state has been
        // saved.
        fragmentTransaction.replace(R.id.tab_container, fragment,null);
        fragmentTransaction.commit();
    }

    private void hitApi() {
        // This exact URL is also the case label in SuccessCallBack, so the two must stay identical
        // or the response is ignored.
        myNetworkCall.NetworkAPICall("https://api.eventsapp.example/index.php/json_api/video/Video_channel/success_story", true);
    }

    private void initViewS(View view) {
        // Created first because the retry handler and hitApi both depend on it.
        myNetworkCall = new MyNetworkCall(this, getActivity());
        success_ll = view.findViewById(R.id.success_ll);
        tv_title = view.findViewById(R.id.tv_title);
        iv_cover = view.findViewById(R.id.iv_cover);
        faq_cv = view.findViewById(R.id.faq_cv);
        webview = view.findViewById(R.id.webview);
        play_icon = view.findViewById(R.id.play_icon);
        tv_retry = view.findViewById(R.id.tv_retry);
        tab_container = view.findViewById(R.id.tab_container);
        recycler_success=(RecyclerView)view.findViewById(R.id.recycler_success);
        tabLayout = view.findViewById(R.id.tabs);

        tv_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retryApi(EventDetailFragment.this);
            }
        });

        iv_cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the cover opens the player only when the record has a cover video; the
                // whole record goes along as a Serializable extra.
                if(!TextUtils.isEmpty(record.getCoverVideo())) {
                    Intent intent = new Intent(getActivity(), PlayYoutubeVideoActivity.class);
                    intent.putExtra("type", "event");
                    intent.putExtra("record", record);
                    getActivity().startActivity(intent);
                }
            }
        });

        // The FAQ card asks the host HomeActivity to show the FAQ for this record's id.
        faq_cv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HomeActivity) getActivity()).replaceFragment(FaqFragment.newInstance(record.getId()));
            }
        });

        // setTab and setData need record and the views found above. setSuccessStories must create
        // the adapter before onViewCreated calls hitApi, because SuccessCallBack calls
        // notifyDataSetChanged on it.
        setTab();

        setData();

        setSuccessStories();
    }

    /**
     * The record travels in the arguments Bundle under "record", so it is restored when the system
     * recreates the fragment; onCreate reads it back under the same key.
     */
    public static EventDetailFragment newInstance(Record record) {
        EventDetailFragment fragment = new EventDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable("record", record);
        fragment.setArguments(args);
        return  fragment;
    }

    private void setData() {
        tv_title.setText(record.getTitle());

        Future<Bitmap> bitmapFuture;
        // A cover video takes precedence over a cover image: the cover shows a thumbnail URL built
        // by Helper.createThumbnailFromUrl.
        if(!TextUtils.isEmpty(record.getCoverVideo()))
        {
            bitmapFuture = Ion.with(getActivity()).load(Helper.createThumbnailFromUrl(record.getCoverVideo())).asBitmap();
            bitmapFuture.setCallback(new FutureCallback<Bitmap>() {
                @Override
                public void onCompleted(Exception e, Bitmap result) {
                    // On a load error or a null bitmap, the cover is left unchanged and play_icon
                    // shows the placeholder.
                    if (e != null || result == null) {
                        play_icon.setVisibility(View.VISIBLE);
                        play_icon.setImageResource(R.drawable.placeholder_small);
                    } else {
                        iv_cover.setImageBitmap(result);
                        // The video icon overlay marks the cover as tappable; the iv_cover click
                        // handler acts only when a cover video exists.
                        play_icon.setVisibility(View.VISIBLE);
                        play_icon.setImageResource(R.drawable.video_icon);
                    }
                }
            });
        }
        else if(!TextUtils.isEmpty(record.getCoverImage())) {
            bitmapFuture = Ion.with(getActivity()).load(record.getCoverImage()).asBitmap();
            bitmapFuture.setCallback(new FutureCallback<Bitmap>() {
                @Override
                public void onCompleted(Exception e, Bitmap result) {
                    if (e != null || result == null) {
                        play_icon.setVisibility(View.VISIBLE);
                        play_icon.setImageResource(R.drawable.placeholder_small);
                    } else {
                        // With an image-only cover, the play icon is hidden, and tapping the cover
                        // does nothing.
                        play_icon.setVisibility(View.GONE);
                        iv_cover.setImageBitmap(result);
                    }
                }
            });
        }
        else {
            // With neither a video nor an image, nothing is loaded and only the placeholder shows.
            play_icon.setVisibility(View.VISIBLE);
            play_icon.setImageResource(R.drawable.placeholder_small);
        }
    }

    @Override
    public void ErrorCallBack(String errcode, String err_string) {
        // Both arguments are ignored, so every failure shows the same "load failed" text and hides
        // the whole stories section.
        tv_retry.setVisibility(View.VISIBLE);
        tv_retry.setText(getString(R.string.loadfailedtaptoretry));
        success_ll.setVisibility(View.GONE);
    }

    @Override
    public void SuccessCallBack(JSONObject response, String from) {
        switch(from)
        {
            case "https://api.eventsapp.example/index.php/json_api/video/Video_channel/success_story":
                // optBoolean gives false when "status" is missing or not a boolean, so such
                // responses take the error path.
                if(response.optBoolean("status"))
                {
                    tv_retry.setVisibility(View.GONE);
                    success_ll.setVisibility(View.VISIBLE);
                    // Cleared before parsing so that a retry does not append duplicates.
                    successArr.clear();
                    JSONArray array = response.optJSONArray("data");
                    if(array != null && array.length() != 0)
                    {
                        for(int i=0; i<array.length(); i++)
                        {
                            JSONObject object = array.optJSONObject(i);
                            // Each element is converted separately from its JSON text; successData
                            // is left holding the last item parsed.
                            successData = new Gson().fromJson(object.toString(), SuccessData.class);
                            successArr.add(successData);
                        }
                        successStoriesAdapter.notifyDataSetChanged();
                    }
                    else {
                        // A missing or empty "data" array shows "no data" instead of "load
                        // failed", with the same retry tap.
                        tv_retry.setVisibility(View.VISIBLE);
                        tv_retry.setText(getString(R.string.nodatafoundtaptoretry));
                        success_ll.setVisibility(View.GONE);
                    }
                }
                else {
                    ErrorCallBack("", "");
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null only when the fragment is built without newInstance, and record then
        // stays null.
        if(getArguments() != null)
        {
            record = (Record) getArguments().getSerializable("record");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_event_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((HomeActivity) getActivity()).manageToolbar(getResources().getString(R.string.eventdetails),false);

        // Writes the static payment_status shared through HomeActivity each time this view is
        // created.
        HomeActivity.payment_status = "1";


        // The dialog cannot be cancelled, and its OK button finishes the host activity. show()
        // does not block, so the setup below still runs while the dialog is open.
        if(Helper.check_proxy(getActivity())){
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
            alertDialogBuilder.setMessage("Your Device is using vpn or proxy that's why you can't access this application.").setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    getActivity().finish();
                }
            });
            AlertDialog dialog= alertDialogBuilder.create();
            dialog.setTitle(getString(R.string.app_name));
            dialog.show();

        }



        initViewS(view);

        // When this fragment instance comes back with its stories still loaded, the view is
        // rebuilt from them without a new request.
        if (successArr.size() == 0) {
            hitApi();
        }
    }
}
