/*
 * Shows the booking options for one event venue and lets the user pick one of three radio rows:
 * pay the registration fee ("1"), pay in full ("2"), or register interest ("3"). The venue comes
 * from onCreate, either as the venue at a given index of a Record's venue list (payment_type "0")
 * or as a Venue passed directly (payment_type "1"). onViewCreated finds the views, and setData
 * fills in prices, dates and texts and restores any earlier choice from
 * HomeActivity.payment_status. On Next, onClick checks dates and prices and then either opens
 * ConfirmationFragment or starts a request through MyNetworkCall. MyNetworkCall calls back into
 * getAPIB to build the request and into SuccessCallBack or ErrorCallBack with the result, while
 * radio_position carries the current choice between clicks.
 */
package com.Rennovik.SunilRennovik.module.home.fragment.upcoming_events;

import util.ApiRequestBuilder;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Rennovik.SunilRennovik.R;
import com.Rennovik.SunilRennovik.Utils.AES;
import com.Rennovik.SunilRennovik.Utils.Helper;
import com.Rennovik.SunilRennovik.Utils.Network.ApiInterface;
import com.Rennovik.SunilRennovik.Utils.Network.MyNetworkCall;
import com.Rennovik.SunilRennovik.Utils.PreferencesHelper;
import com.Rennovik.SunilRennovik.base.BaseFragment;
import com.Rennovik.SunilRennovik.module.home.activity.HomeActivity;
import com.Rennovik.SunilRennovik.module.home.fragment.ConfirmationFragment;
import com.Rennovik.SunilRennovik.module.home.fragment.HomeFragment;
import com.Rennovik.SunilRennovik.module.home.model.upcoming_events.Record;
import com.Rennovik.SunilRennovik.module.home.model.upcoming_events.Venue;
import com.Rennovik.SunilRennovik.module.login.SignUpResponse;

import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;

import com.koushikdutta.async.future.FutureCallback;

public class EventBookingFragment extends BaseFragment implements View.OnClickListener, MyNetworkCall.MyNetworkCallBack {

    /**
     * Set in onCreate only in mode "0"; it supplies the cover image and title there.
     */
    Record record;
    /**
     * Index into record's venue list; it is read only in mode "0".
     */
    int position;
    /**
     * Venue being booked; setData, onClick and getAPIB all dereference it, so one of the
     * newInstance factories must have supplied it.
     */
    Venue venue;
    /**
     * Current choice: "" for none, otherwise "1", "2" or "3", matching rl_radio1 to rl_radio3.
     */
    String radio_position = "";


    RelativeLayout rl_radio1, rl_radio2, rl_radio3;
    ImageView iv_radio1, iv_radio2, iv_radio3, iv_cover_image;
    TextView tv_next,tv_register;

    TextView tv_address, tv_des, tv_book_my_seat, tv_valid_till, tv_offer_price,
            tv_total_price, tv_date, tv_place,tv_title,tv_registration,tv_full_payment;
    TextView tv_yes_interested;
    SignUpResponse signUpResponse;

    /**
     * Replaced by the record's own list in mode "0", so the empty default list is only a
     * placeholder until onCreate runs.
     */
    private List<Venue> venueList = new ArrayList<>();

    /**
     * Created in initViews with this fragment as its callback target.
     */
    MyNetworkCall networkCall;

    /**
     * Mode "0" factory; position must be a valid index into record.getVenues(), because onCreate
     * calls get(position) with no bounds check.
     */
    public static EventBookingFragment newInstance(String payment_type, int position,Record record) {
        EventBookingFragment eventBookingFragment = new EventBookingFragment();
        Bundle args = new Bundle();
        args.putString("payment_type", payment_type);
        args.putInt("position", position);
        args.putSerializable("record", record);
        eventBookingFragment.setArguments(args);
        return eventBookingFragment;
    }

    /**
     * Mode "1" factory for a venue already registered for; in this mode setData shows the
     * remaining amount and onClick refuses option 1.
     */
    public static EventBookingFragment newInstance(String payment_type, Venue venue) {
        EventBookingFragment eventBookingFragment = new EventBookingFragment();
        Bundle args = new Bundle();
        args.putString("payment_type", payment_type);
        args.putSerializable("venue", venue);
        eventBookingFragment.setArguments(args);
        return eventBookingFragment;
    }

    public EventBookingFragment() {
    }

    /**
     * Stays "" when no arguments are set; neither mode branch in onCreate or setData then runs,
     * and venue remains null.
     */
    String payment_type = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logged-in user read from preferences under "LOGIN_USER"; its id is sent as user_id in
        // the interest request.
        signUpResponse = PreferencesHelper.getInstance().getObjectValue("LOGIN_USER", SignUpResponse.class);
        if (getArguments() != null) {
            payment_type = getArguments().getString("payment_type");
            if (payment_type.equalsIgnoreCase("0")) {
                position = getArguments().getInt("position");
                record = (Record) getArguments().getSerializable("record");
                // Example: with position 2 the third venue of the record becomes the venue shown.
                venueList = record.getVenues();
                venue = venueList.get(position);
            }else if (payment_type.equalsIgnoreCase("1")){
                venue = (Venue) getArguments().getSerializable("venue");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_event_booking, container, false);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((HomeActivity) getActivity()).manageToolbar(getResources().getString(R.string.booking), false);

        // When Helper.check_proxy reports a proxy or VPN, a non-cancelable dialog appears whose
        // only button finishes the host activity; initViews still runs behind the dialog.
        if (Helper.check_proxy(getActivity())) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage("Your Device is using vpn or proxy that's why you can't access this application.")
                    .setCancelable(false)
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int id) {
                            getActivity().finish();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.setTitle(getString(R.string.app_name));
            alert.show();
        }


        initViews(view);

    }

    private void initViews(View view) {
        // Passing this makes getAPIB, SuccessCallBack and ErrorCallBack the handlers for every
        // request started from onClick.
        networkCall = new MyNetworkCall(this, getActivity());
        iv_cover_image = view.findViewById(R.id.iv_cover_image);
        tv_address = view.findViewById(R.id.tv_address);
        tv_des = view.findViewById(R.id.tv_des);
        tv_book_my_seat = view.findViewById(R.id.tv_book_my_seat);
        tv_valid_till = view.findViewById(R.id.tv_valid_till);
        tv_offer_price = view.findViewById(R.id.tv_offer_price);
        tv_total_price = view.findViewById(R.id.tv_total_price);
        tv_date = view.findViewById(R.id.tv_date);
        tv_place = view.findViewById(R.id.tv_place);
        tv_title = view.findViewById(R.id.tv_title);
        tv_registration = view.findViewById(R.id.tv_registration);
        tv_full_payment = view.findViewById(R.id.tv_full_payment);
        tv_yes_interested = view.findViewById(R.id.tv_yes_interested);

        rl_radio1 = view.findViewById(R.id.rl_radio1);
        rl_radio2 = view.findViewById(R.id.rl_radio2);
        rl_radio3 = view.findViewById(R.id.rl_radio3);

        iv_radio1 = view.findViewById(R.id.iv_radio1);
        iv_radio2 = view.findViewById(R.id.iv_radio2);
        iv_radio3 = view.findViewById(R.id.iv_radio3);

        tv_next = view.findViewById(R.id.tv_next);
        tv_register = view.findViewById(R.id.tv_register);

        // Both the row and its radio icon route to the same onClick case, so tapping either
        // toggles the option.
        rl_radio1.setOnClickListener(this);
        rl_radio2.setOnClickListener(this);
        rl_radio3.setOnClickListener(this);

        iv_radio1.setOnClickListener(this);
        iv_radio2.setOnClickListener(this);
        iv_radio3.setOnClickListener(this);

        tv_next.setOnClickListener(this);

        // Runs last because it writes into every view found above.
        setData();
    }

    private void setData() {
        // The whole block runs only when an earlier Next click stored a choice in the static
        // HomeActivity.payment_status; otherwise the registration row keeps the state the layout
        // defines and no option is pre-selected.
        if (!TextUtils.isEmpty(HomeActivity.payment_status)) {
            radio_position = HomeActivity.payment_status;
            if (radio_position.equalsIgnoreCase("1")) {
                // A stored option 1 is dropped when Helper.subtractDays of the current date and
                // the registration end date is negative, which the code treats as registration
                // closed.
                if (Helper.subtractDays(venue.getCurrentDate(), venue.getRegistration_end_date()) < 0) {
                    radio_position = "";
                } else {
                    // The first argument is the icon switched on; the other two are reset.
                    storeSortSelection(iv_radio1, iv_radio2, iv_radio3, true);
                }
            } else if (radio_position.equalsIgnoreCase("2")) {
                storeSortSelection(iv_radio2, iv_radio1, iv_radio3, true);
            } else if (radio_position.equalsIgnoreCase("3")) {
                storeSortSelection(iv_radio3, iv_radio2, iv_radio1, true);
            }

            // Every branch below sets the registration row in the same way: closed registration
            // disables rl_radio1 and iv_radio1 and asks for full payment, while open registration
            // enables them. The branches differ only in the fee note. When the offer has expired
            // or there is no offer, the note gives a due date from Helper.getBeforeDate with the
            // event start date and 2. While the offer is alive, the note gives the offer end date
            // instead.
            if (venue.getAnyOffer().equalsIgnoreCase("1")){
                if (Helper.subtractDays(venue.getCurrentDate(), venue.getOfferEndDate()) < 0) {
                    //Offer Expire
                    if (Helper.subtractDays(venue.getCurrentDate(), venue.getRegistration_end_date()) < 0) {
                        //Registration Expire
                        rl_radio1.setEnabled(false);
                        iv_radio1.setEnabled(false);

                        tv_register.setTextColor(getResources().getColor(R.color.colorPrimary));
                        tv_register.setText("Registration closed");
                        tv_registration.setText("Please choose full payment");

                    }else{
                        //Registration Alive
                        rl_radio1.setEnabled(true);
                        iv_radio1.setEnabled(true);

                        tv_register.setTextColor(Color.parseColor("#FF484848"));
                        tv_register.setText("Registration open till " + venue.getRegistration_end_date());
                        String due_date = Helper.getBeforeDate(venue.getEventStartDate(), 2);
                        tv_registration.setText("Registration fee Rs. " + venue.getRegistrationPrice() + " non-refundable. Due date for balance payment " + due_date);


                    }

                }else{
                    //Offer alive
                    if (Helper.subtractDays(venue.getCurrentDate(), venue.getRegistration_end_date()) < 0) {
                        //Registration Expire
                        rl_radio1.setEnabled(false);
                        iv_radio1.setEnabled(false);

                        tv_register.setTextColor(getResources().getColor(R.color.colorPrimary));
                        tv_register.setText("Registration closed");
                        tv_registration.setText("Please choose full payment");
                    }else{
                        //Registration Alive
                        rl_radio1.setEnabled(true);
                        iv_radio1.setEnabled(true);

                        tv_register.setTextColor(Color.parseColor("#FF484848"));
                        tv_register.setText("Registration open till " + venue.getRegistration_end_date());
                        tv_registration.setText("Registration fee Rs. " + venue.getRegistrationPrice() + " non-refundable. Pay before " + venue.getOfferEndDate() + " to avail early bird offer.");

                    }
                }
            }else{
                //if Offer Not Available
                if (Helper.subtractDays(venue.getCurrentDate(), venue.getRegistration_end_date()) < 0) {
                    //Registration Expire
                    rl_radio1.setEnabled(false);
                    iv_radio1.setEnabled(false);

                    tv_register.setTextColor(getResources().getColor(R.color.colorPrimary));
                    tv_register.setText("Registration closed");
                    tv_registration.setText("Please choose full payment");
                } else {
                    rl_radio1.setEnabled(true);
                    iv_radio1.setEnabled(true);

                    tv_register.setTextColor(Color.parseColor("#FF484848"));
                    tv_register.setText("Registration open till " + venue.getRegistration_end_date());
                    String due_date = Helper.getBeforeDate(venue.getEventStartDate(), 2);
                    tv_registration.setText("Registration fee Rs. " + venue.getRegistrationPrice() + " non-refundable. Due date for balance payment " + due_date);
                }
            }
        }

        // Mode "0" takes the cover image and title from the record, and the full-payment line
        // shows the offer price while the offer runs, otherwise the total price.
        if (payment_type.equalsIgnoreCase("0")){
            if (!TextUtils.isEmpty(record.getCoverImage())) {
                Builders.Any.B imageBuilder = Ion.with(getActivity()).load(record.getCoverImage());
                // The image loads asynchronously; an exception or null bitmap falls back to the
                // centred placeholder, and a loaded bitmap is stretched with FIT_XY.
                imageBuilder.asBitmap().setCallback(new FutureCallback<Bitmap>() {
                    @Override
                    public void onCompleted(Exception e, Bitmap bitmap) {
                        if (e != null || bitmap == null) {
                            iv_cover_image.setScaleType(ImageView.ScaleType.CENTER);
                            iv_cover_image.setImageResource(R.drawable.placeholder_small);
                        } else {
                            iv_cover_image.setScaleType(ImageView.ScaleType.FIT_XY);
                            iv_cover_image.setImageBitmap(bitmap);
                        }
                    }
                });
            } else {
                iv_cover_image.setScaleType(ImageView.ScaleType.CENTER);
                iv_cover_image.setImageResource(R.drawable.placeholder_small);
            }

            tv_title.setText(record.getTitle());

            if (venue.getAnyOffer().equalsIgnoreCase("1")) {

                if (Helper.subtractDays(venue.getCurrentDate(), venue.getOfferEndDate()) < 0) {
                    //Offer Expire
                    tv_full_payment.setText("Full Payment Rs. "+venue.getTotalPrice()+" "+getString(R.string.ticket_come_with_barcode_which_scanned_at_venue));
                } else {
                    //Offer Given
                    tv_full_payment.setText("Full Payment Rs. "+venue.getOfferPrice()+" "+getString(R.string.ticket_come_with_barcode_which_scanned_at_venue));
                }

            }else{
                tv_full_payment.setText("Full Payment Rs. "+venue.getTotalPrice()+" "+getString(R.string.ticket_come_with_barcode_which_scanned_at_venue));
            }


        }else if (payment_type.equalsIgnoreCase("1")) {

            if (!TextUtils.isEmpty(venue.getCover_image())) {
                Builders.Any.B imageBuilder = Ion.with(getActivity()).load(venue.getCover_image());
                imageBuilder.asBitmap().setCallback(new FutureCallback<Bitmap>() {
                    @Override
                    public void onCompleted(Exception e, Bitmap bitmap) {
                        if (e != null || bitmap == null) {
                            iv_cover_image.setScaleType(ImageView.ScaleType.CENTER);
                            iv_cover_image.setImageResource(R.drawable.placeholder_small);
                        } else {
                            iv_cover_image.setScaleType(ImageView.ScaleType.FIT_XY);
                            iv_cover_image.setImageBitmap(bitmap);
                        }
                    }
                });
            } else {
                iv_cover_image.setScaleType(ImageView.ScaleType.CENTER);
                iv_cover_image.setImageResource(R.drawable.placeholder_small);
            }

            tv_title.setText(venue.getTitle());

            if (venue.getAnyOffer().equalsIgnoreCase("1")) {

                if (Helper.subtractDays(venue.getCurrentDate(), venue.getOfferEndDate()) < 0) {
                    //Offer Expire
                    tv_full_payment.setText("Full Payment Rs. "+Helper.getSubtractValue(venue.getTotalPrice(),venue.getRegistrationPrice())+" "+getString(R.string.ticket_come_with_barcode_which_scanned_at_venue));
                } else {
                    //Offer Given
                    tv_full_payment.setText("Full Payment Rs. "+venue.getDue_amount()+" "+getString(R.string.ticket_come_with_barcode_which_scanned_at_venue));
                }

            }else{
                tv_full_payment.setText("Full Payment Rs. "+venue.getDue_amount()+" "+getString(R.string.ticket_come_with_barcode_which_scanned_at_venue));
            }
        }

        // The offer summary and total price are shown in both modes; without an offer, the price
        // and validity fields get the not-available texts.
        if (venue.getAnyOffer().equalsIgnoreCase("1")) {
            tv_valid_till.setText(Helper.changeDateFormate(venue.getOfferStartDate()) + " to " + Helper.changeDateFormate(venue.getOfferEndDate()));
            tv_offer_price.setText("₹ " + venue.getOfferPrice() + "/-");
        } else {
            tv_offer_price.setText(getString(R.string.na));
            tv_valid_till.setText(getString(R.string.noOfferAvailable));
        }
        tv_total_price.setText("₹ " + venue.getTotalPrice() + "/-");

        tv_date.setText(Helper.changeDateFormate(venue.getEventStartDate()));
        tv_place.setText(venue.getVenue());

    }

    private void setRegistrationData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Only a non-empty choice is stored, so pressing Next with nothing selected leaves an
            // earlier stored choice in place.
            case R.id.tv_next:
                if (!TextUtils.isEmpty(radio_position)) {
                    HomeActivity.payment_status = radio_position;
                }

                // Option 1 is checked in this order: mode "1" (already registered), mode "2"
                // (already paid), payment window closed by the venue end date, and a registration
                // price of exactly "0". Only when all of these pass does it open the confirmation
                // with "1".
                if (radio_position.equalsIgnoreCase("1")) {

                    if (payment_type.equalsIgnoreCase("1")){
                        Helper.showNeturalDialog(getActivity(),"You are already registered. Please go in the MyEvents and pay the remaining amount.","Alert");
                        return;
                    } else if (payment_type.equalsIgnoreCase("2")) {
                        Helper.showNeturalDialog(getActivity(),"You are already pay for this event",getResources().getString(R.string.app_name));
                        return;
                    }

                    if (Helper.subtractDays(venue.getCurrentDate(),venue.getEnd_data())< 0){
                        Helper.showErrorDialog(getActivity(),getString(R.string.right_now_we_are_not_accepting_payments_for_this_event),getString(R.string.alert));
                        return;
                    }
                    // This is a plain string comparison, so only the text "0" counts as a zero
                    // fee, and that case returns without any message.
                    if (venue.getRegistrationPrice().equalsIgnoreCase("0")){
                        return;
                    }
                    ((HomeActivity) getActivity()).replaceFragment(ConfirmationFragment.newInstance("1", venue));

                } else if (radio_position.equalsIgnoreCase("2")) {

                    // Option 2 refuses a venue already paid for in full.
                    if (payment_type.equalsIgnoreCase("2")){
                        Helper.showNeturalDialog(getActivity(),"You are already pay for this event",getResources().getString(R.string.app_name));
                        return;
                    }
                    // A total price of "0" never opens a confirmation. With an active offer it
                    // returns and stays on this screen. With an expired offer it shows the closed
                    // message, and with no offer it goes straight on; both of these then clear the
                    // back stack and show HomeFragment.
                    if (venue.getTotalPrice().equalsIgnoreCase("0")){

                        if (venue.getAnyOffer().equalsIgnoreCase("1")){
                            if (Helper.subtractDays(venue.getCurrentDate(),venue.getOfferEndDate())< 0){
                                Helper.showNeturalDialog(getActivity(),"Sorry, Offer has been closed",getString(R.string.app_name));
                            }else{
                                return;
                            }
                        }
                        ((HomeActivity) getActivity()).popAllStack();
                        ((HomeActivity) getActivity()).replaceFragment(HomeFragment.newInstance());

                        return;
                    }

                    // Mode "1" skips the end-date check. Either way, the server's current date is
                    // fetched first, and SuccessCallBack continues to the confirmation.
                    if (payment_type.equalsIgnoreCase("1") || Helper.subtractDays(venue.getCurrentDate(),venue.getEnd_data())>= 0){
                        networkCall.NetworkAPICall("https://api.eventhost.example/index.php/json_api/courses/Course/get_current_date", true);
                    }else{
                        Helper.showErrorDialog(getActivity(),getString(R.string.right_now_we_are_not_accepting_payments_for_this_event),getString(R.string.alert));
                    }

                } else if (radio_position.equalsIgnoreCase("3")) {

                    // Interest is only sent while the venue end date has not passed; the request
                    // parameters are built in getAPIB.
                    if (Helper.subtractDays(venue.getCurrentDate(),venue.getEnd_data())>= 0){
                        networkCall.NetworkAPICall("https://api.eventhost.example/index.php/json_api/bookings/Booking/user_interest_in_event", true);
                    }else{
                        Helper.showErrorDialog(getActivity(),getString(R.string.right_now_we_are_not_receiving_your_interest_request),getString(R.string.alert));
                    }



                } else {
                    // The snackbar is anchored to the view with id scroll in this fragment's
                    // layout.
                    Helper.showSnackBar(getActivity(), getView().findViewById(R.id.scroll), "Select atlest one option to proceed");
                }


                break;
            case R.id.iv_radio1:
            case R.id.rl_radio1:
                // Tapping the selected option again clears it, and passing false turns all three
                // icons off.
                if (radio_position.equalsIgnoreCase("1")) {
                    radio_position = "";
                    storeSortSelection(iv_radio1, iv_radio2, iv_radio3, false);
                } else {
                    radio_position = "1";
                    storeSortSelection(iv_radio1, iv_radio2, iv_radio3, true);
                }

                break;
            case R.id.iv_radio2:
            case R.id.rl_radio2:
                if (radio_position.equalsIgnoreCase("2")) {
                    radio_position = "";
                    storeSortSelection(iv_radio2, iv_radio1, iv_radio3, false);
                } else {
                    radio_position = "2";
                    storeSortSelection(iv_radio2, iv_radio1, iv_radio3, true);
                }
                break;
            case R.id.iv_radio3:
            case R.id.rl_radio3:
                if (radio_position.equalsIgnoreCase("3")) {
                    radio_position = "";
                    storeSortSelection(iv_radio3, iv_radio2, iv_radio1, false);
                } else {
                    radio_position = "3";
                    storeSortSelection(iv_radio3, iv_radio2, iv_radio1, true);
                }
                break;
            default:
                break;
        }
    }


    /**
     * Changes only the icons; callers set radio_position themselves to keep it in step with what
     * is drawn.
     */
    public void storeSortSelection(ImageView sort_first, ImageView sort_second,
                                   ImageView sort_third, Boolean sort_flag) {
        if (sort_flag)
            sort_first.setImageResource(R.drawable.radio_on);
        else
            sort_first.setImageResource(R.drawable.radio);

        sort_second.setImageResource(R.drawable.radio);
        sort_third.setImageResource(R.drawable.radio);
    }

    @Override
    public Call<String> getAPIB(String url, ApiInterface apiInterface) {

        // Filled per endpoint; the current-date request sends an empty map.
        HashMap<String, String> params = new HashMap<>();
        switch (url) {
            case "https://api.eventhost.example/index.php/json_api/bookings/Booking/user_interest_in_event":
                // Needs a stored login, because signUpResponse is dereferenced here.
                params.put("user_id", signUpResponse.getId());
                params.put("event_id", venue.getEventId());
                params.put("event_venue_id", venue.getId());
                break;
            case "https://api.eventhost.example/index.php/json_api/courses/Course/get_current_date":

                break;
            default:
                break;
        }
        // Builds the request with the parameters encrypted using the app's AES key and vector
        return ApiRequestBuilder.buildCall(params, AES.generatekey(AES.encryptionKey), AES.generateVector(AES.encryptionKey), apiInterface, url);
    }

    @Override
    public void SuccessCallBack(JSONObject obj, String url) {
        switch (url) {
            case "https://api.eventhost.example/index.php/json_api/bookings/Booking/user_interest_in_event":
                // optBoolean gives false for a missing status, so such replies take the failure
                // branch, and optString gives "" for a missing message.
                if (obj.optBoolean("status")) {
                    String message = obj.optString("message");
                    // On success the message dialog is shown, then the back stack is cleared and
                    // HomeFragment replaces this screen.
                    Helper.showNeturalDialog(getActivity(),message, getResources().getString(R.string.app_name));
                    ((HomeActivity) getActivity()).popAllStack();
                    ((HomeActivity) getActivity()).replaceFragment(HomeFragment.newInstance());
                } else {
                    String message = obj.optString("message");
                    Helper.showNeturalDialog(getActivity(),message, getResources().getString(R.string.app_name));
                }
                break;

            case "https://api.eventhost.example/index.php/json_api/courses/Course/get_current_date":
                // When status is false, nothing happens and the user stays on this screen without
                // a message.
                if (obj.optBoolean("status")) {
                    JSONObject dataObj = obj.optJSONObject("data");
                    String current_date = dataObj.optString("current_date");

                    // The server date overwrites the venue's current date before the venue is
                    // handed to ConfirmationFragment with "2".
                    venue.setCurrentDate(current_date);

                    ((HomeActivity) getActivity()).replaceFragment(ConfirmationFragment.newInstance("2", venue));

                }
                break;
            default:
                break;

        }
    }

    @Override
    public void ErrorCallBack(String error, String url) {
        // Only the interest request shows the error text it received; every other failure shows
        // the generic string.
        if (url.equals("https://api.eventhost.example/index.php/json_api/bookings/Booking/user_interest_in_event")) {
            Helper.showShortToast(getActivity(), error);
        } else {
            Helper.showShortToast(getActivity(), getResources().getString(R.string.something_went_wrong));
        }
    }
}
