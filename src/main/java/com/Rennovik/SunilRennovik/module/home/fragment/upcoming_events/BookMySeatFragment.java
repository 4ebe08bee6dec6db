/*
 * Books a seat at one of an event record's venues, for a free event or through
 * EventBookingFragment. The record and a type string come in through the arguments. Only the type
 * "book" attaches a BookSeatAdapter, which is given this fragment. The public methods
 * setBookMySeatData and bookFreeEvent take a venue position and start a chain of requests through
 * MyNetworkCall. setBookMySeatData first fetches the server's current date and then the user's
 * registration detail. bookFreeEvent asks for confirmation and then fetches the registration
 * detail directly. That detail response decides whether to show a message, open
 * EventBookingFragment, or start a free transaction. The fields position, strFree, strCurrentDate
 * and payment_type carry state from one step to the next, and getAPIB reads position and venueList
 * to build each request.
 */
package com.Rennovik.SunilRennovik.module.home.fragment.upcoming_events;

import util.ApiRequestBuilder;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Rennovik.SunilRennovik.R;
import com.Rennovik.SunilRennovik.Utils.AES;
import com.Rennovik.SunilRennovik.Utils.Helper;
import com.Rennovik.SunilRennovik.Utils.Network.ApiInterface;
import com.Rennovik.SunilRennovik.Utils.Network.MyNetworkCall;
import com.Rennovik.SunilRennovik.Utils.PreferencesHelper;
import com.Rennovik.SunilRennovik.base.BaseFragment;
import com.Rennovik.SunilRennovik.module.home.activity.HomeActivity;
import com.Rennovik.SunilRennovik.module.home.adapter.BookSeatAdapter;
import com.Rennovik.SunilRennovik.module.home.fragment.HomeFragment;
import com.Rennovik.SunilRennovik.module.home.fragment.ProfileFragment;
import com.Rennovik.SunilRennovik.module.home.model.upcoming_events.Record;
import com.Rennovik.SunilRennovik.module.home.model.upcoming_events.Venue;
import com.Rennovik.SunilRennovik.module.login.SignUpResponse;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import androidx.core.view.ViewCompat;

import org.json.JSONObject;

import retrofit2.Call;

public class BookMySeatFragment extends BaseFragment implements MyNetworkCall.MyNetworkCallBack {


    RecyclerView recycler_book_seat;
    /**
     * This is the index into venueList of the venue being booked. It is set before a request chain
     * starts, because getAPIB and SuccessCallBack read it only after each call returns.
     */
    int position;
    SignUpResponse signUpResponse;
    MyNetworkCall networkCall;
    public Record record;
    Venue venue;
    /**
     * strFree becomes "free" only when bookFreeEvent is passed that value. payment_type holds
     * "is_payment_complete" from the last registration-detail response, and strCurrentDate holds
     * the date from the last current-date response.
     */
    String type,strFree="",payment_type="",strCurrentDate="";
    private List<Venue> venueList = new ArrayList<>();

    private void initViews(View view) {
        networkCall = new MyNetworkCall(this, getActivity());
        recycler_book_seat = view.findViewById(R.id.recycler_book_seat);
        recycler_book_seat.setLayoutManager(new LinearLayoutManager(getActivity(),RecyclerView.VERTICAL,false));
        // The type comparison ignores letter case. Any type other than "book" leaves the list
        // without an adapter, so no venues are shown.
        if (type.equalsIgnoreCase("book")) {
            BookSeatAdapter bookSeatAdapter = new BookSeatAdapter(this, "0", getActivity(), venueList);
            recycler_book_seat.setAdapter(bookSeatAdapter);
            ViewCompat.setNestedScrollingEnabled(recycler_book_seat, false);

        }

    }

    public BookMySeatFragment() {

    }

    /**
     * onCreate reads both values back under the keys "type" and "record", so these keys must stay
     * the same.
     */
    public static BookMySeatFragment newInstance(String type, Record record) {
        BookMySeatFragment fragment = new BookMySeatFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putSerializable("record", record);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        signUpResponse = PreferencesHelper.getInstance().getObjectValue("LOGIN_USER", SignUpResponse.class);
        if (getArguments() != null) {
            type = getArguments().getString("type");
            record = (Record) getArguments().getSerializable("record");
            // After this line, every position passed to this fragment indexes the record's own
            // venue list.
            venueList = record.getVenues();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_book_my_seat, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // When Helper.check_proxy returns true, a dialog is shown that cannot be cancelled, and
        // its Ok button finishes the host activity. initViews still runs right after it.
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
    }

    /**
     * bookFreeEvent shows this dialog when a required profile field is empty. Ok replaces the
     * screen with ProfileFragment.newInstance("2"), and cancel only closes the dialog.
     */
    private void alertDialogForSignup() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("Please complete your profile first, after that you can apply for free event.");
        builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                ((HomeActivity) getActivity()).replaceFragment(ProfileFragment.newInstance("2"));
            }
        });
        builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.setTitle("Alert");
        alertDialog.show();
    }

    public void setBookMySeatData(int position) {
        // If no user is stored under "LOGIN_USER", the login dialog is shown and no request is
        // sent.
        if (PreferencesHelper.getInstance().getObjectValue("LOGIN_USER", SignUpResponse.class) != null && !PreferencesHelper.getInstance().getObjectValue("LOGIN_USER", SignUpResponse.class).equals("")) {
            this.position = position;
            // The progress dialog stays up through both the date request and the
            // registration-detail request. It is closed either in the registration-detail success
            // branch or in ErrorCallBack.
            showProgressDialog(getActivity());
            networkCall.NetworkAPICall("https://api.learnportal.example/index.php/json_api/courses/Course/get_current_date",false);
        }else {
            Helper.ShowLoginDialog(getActivity());
        }
    }

    @Override
    public Call<String> getAPIB(String apiName, ApiInterface apiInterface) {
        // This starts from an empty map. The current-date request and any name not listed here
        // send no fields.
        HashMap<String, String> hashMap = new HashMap<>();
        switch (apiName) {
            case "https://api.learnportal.example/index.php/json_api/events/Events/get_event_registration_detail":
                hashMap.put("user_id", signUpResponse.getId());
                hashMap.put("event_venue_id",venueList.get(position).getId());
                break;
            // This starts the free-event transaction. It sends the venue's event id as course_id,
            // the venue's total price, an empty post_transaction_id, and the fixed values "5", "3"
            // and "1" for category, payment_type and transaction_device.
            case "https://api.learnportal.example/index.php/json_api/courses/Course/initialize_course_transaction":
                hashMap.put("user_id", signUpResponse.getId());
                hashMap.put("course_id", venueList.get(position).getEventId());
                hashMap.put("category", "5");
                hashMap.put("payment_type", "3");
                hashMap.put("event_venue_id", venueList.get(position).getId());
                hashMap.put("post_transaction_id", "");
                hashMap.put("transaction_device", "1");
                hashMap.put("course_price", venueList.get(position).getTotalPrice());
                break;

        }

        return ApiRequestBuilder.buildCall(hashMap, AES.generatekey(AES.encryptionKey), AES.generateVector(AES.encryptionKey), apiInterface, apiName);
    }


    @Override
    public void ErrorCallBack(String apiName, String strError) {
        // SuccessCallBack also calls this with empty strings when a response has a false status,
        // so a failed status and a network error both close the progress dialog and show a "Retry"
        // toast.
        cancelProgressDialog();
        Helper.showShortToast(getActivity(),"Retry");
    }

    @Override
    public void SuccessCallBack(JSONObject response, String apiName) {
        switch (apiName){
            case "https://api.learnportal.example/index.php/json_api/courses/Course/get_current_date":
                if (response.optBoolean("status")){
                    // The date is kept for the venue in the booking branch below. Only a
                    // successful date response moves the chain on to the registration-detail
                    // request.
                    strCurrentDate = response.optJSONObject("data").optString("current_date");
                    hitEventRegistrationDetailApi();
                }else {
                    ErrorCallBack("","");
                }
                break;
            case "https://api.learnportal.example/index.php/json_api/events/Events/get_event_registration_detail":
                if (response.optBoolean("status")) {
                    cancelProgressDialog();
                    payment_type = response.optString("is_payment_complete");
                    // In the free branch, payment_type "0" means the seat is checked.
                    // Capacity_status "2" shows the full message. Registration_status "2" shows
                    // the closed message. Only when both statuses are "1" is the transaction
                    // started, and any other mix does nothing. Payment_type "1" or "3" shows the
                    // saved message, and "2" shows the selected message.
                    if (strFree.equalsIgnoreCase("free")){
                        if (payment_type.equalsIgnoreCase("0")){
                            if (!venueList.get(position).getCapacity_status().equalsIgnoreCase("2")){
                                if (venueList.get(position).getRegistration_status().equalsIgnoreCase("2")){
                                    Helper.showErrorDialog(getActivity(), "Registration date has been over.", getString(R.string.alert));

                                }else if (venueList.get(position).getCapacity_status().equalsIgnoreCase("1")&&venueList.get(position).getRegistration_status().equalsIgnoreCase("1")){
                                    networkCall.NetworkAPICall("https://api.learnportal.example/index.php/json_api/courses/Course/initialize_course_transaction",true);
                                }
                            }else {
                                Helper.showErrorDialog(getActivity(), "Capacity of this event has been full.", getString(R.string.alert));
                            }
                        }else {
                            if (payment_type.equalsIgnoreCase("1")||payment_type.equalsIgnoreCase("3")){
                                Helper.showNeturalDialog(getActivity(), getString(R.string.your_request_hass_been_saved), getString(R.string.app_name));
                            }else if (payment_type.equalsIgnoreCase("2")){
                                Helper.showNeturalDialog(getActivity(), getString(R.string.congrates_you_have_been_selected_for_this_event_please_check_myevents_for_authentication_ticket), getString(R.string.app_name));
                            }
                        }

                    }else {
                        // In the other branch, payment_type "0" with free capacity opens
                        // EventBookingFragment with the position and the record. "1" opens it with
                        // a Venue built from the response. "2" and "3" show the server's message.
                        if (payment_type.equalsIgnoreCase("0")) {
                            if (!venueList.get(position).getCapacity_status().equalsIgnoreCase("2")) {
                                // The venue list is read again from the record, and the chosen
                                // venue gets the payment type and server date before the position
                                // and record are passed on.
                                venueList = record.getVenues();
                                venue = venueList.get(position);
                                venue.setPayment_type(payment_type);
                                venue.setCurrentDate(strCurrentDate);
                                ((HomeActivity) getActivity()).replaceFragment(EventBookingFragment.newInstance(payment_type,position, record));
                            } else {
                                Helper.showErrorDialog(getActivity(), "Capacity of this event has been full.", getString(R.string.alert));
                            }
                        } else if (payment_type.equalsIgnoreCase("1")) {
                            // For "1", the venue comes from the response's "data" object instead
                            // of the record, and it gets the same two fields.
                            JSONObject jsonObject = response.optJSONObject("data");
                            venue = new Gson().fromJson(jsonObject.toString(), Venue.class);
                            venue.setPayment_type(payment_type);
                            venue.setCurrentDate(strCurrentDate);
                            ((HomeActivity) getActivity()).replaceFragment(EventBookingFragment.newInstance(payment_type, venue));
                        } else if (payment_type.equalsIgnoreCase("3") || payment_type.equalsIgnoreCase("2")) {
                            Helper.showNeturalDialog(getActivity(), response.optString("message"), getString(R.string.app_name));
                        }
                    }
                }else {
                    ErrorCallBack("","");
                }

                break;
                case "https://api.learnportal.example/index.php/json_api/courses/Course/initialize_course_transaction":

                    boolean status = response.optBoolean("status");
                    String message = response.optString("message");
                        // On success, the server message is shown, the back stack is cleared and
                        // the screen is replaced with HomeFragment. On failure, only the message
                        // is shown and the user stays on this screen.
                        if (status){
                            Helper.showNeturalDialog(getActivity(),response.optString("message"), getResources().getString(R.string.app_name));
                            ((HomeActivity) getActivity()).popAllStack();
                            ((HomeActivity) getActivity()).replaceFragment(HomeFragment.newInstance());

                        }else {
                            Helper.showNeturalDialog(getActivity(),response.optString("message"), getResources().getString(R.string.app_name));
                        }

                    break;
        }

    }

    /**
     * This is the second step of the setBookMySeatData chain. It is called only after a successful
     * current-date response.
     */
    private void hitEventRegistrationDetailApi() {
        networkCall.NetworkAPICall("https://api.learnportal.example/index.php/json_api/events/Events/get_event_registration_detail",false);

    }

    /**
     * The value of free is stored before the login check, so it takes effect in later
     * registration-detail responses even when this call stops at the login or profile dialog.
     */
    public void bookFreeEvent(int position, String free) {
        strFree = free;
        if (PreferencesHelper.getInstance().getObjectValue("LOGIN_USER", SignUpResponse.class)!=null
                && !PreferencesHelper.getInstance().getObjectValue("LOGIN_USER", SignUpResponse.class).equals("")){
            String prof = signUpResponse.getProfession();
            String exp = signUpResponse.getExperience();

            // The free booking needs email, date of birth, gender, profession and experience. If
            // any of these is null or empty, the user is sent to the profile prompt instead.
            if (TextUtils.isEmpty(signUpResponse.getEmail()) || TextUtils.isEmpty(signUpResponse.getDob()) || TextUtils.isEmpty(signUpResponse.getGender()) || TextUtils.isEmpty(prof) || TextUtils.isEmpty(exp)) {
                alertDialogForSignup();
            } else {
                showAlertForFreeSeat(position);
            }

        }else {
            Helper.ShowLoginDialog(getActivity());
        }

    }

    private void showAlertForFreeSeat(int pos) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(getString(R.string.to_attend_this_event));
        builder.setPositiveButton("confirm", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // position is set only when the user confirms, so cancelling leaves the earlier
                // position in place. This path skips the date request, so strCurrentDate keeps any
                // earlier value.
                position = pos;
                networkCall.NetworkAPICall("https://api.learnportal.example/index.php/json_api/events/Events/get_event_registration_detail",true);
            }
        });
        builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.setTitle("Alert");
        alertDialog.show();
    }

}
