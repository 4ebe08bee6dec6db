/*
 * Shows an event booking as either a QR ticket or a pay-now summary, chosen by the "type" argument
 * and filled from a Venue. onCreate reads the arguments, onViewCreated sets the toolbar title and
 * calls initView, which looks up the views, registers this fragment as click listener and then
 * calls setData. In the "qr_code" case the venue's QR string is turned into a bitmap off the main
 * thread by MyAsync behind a progress dialog. Ok pops the back stack and pay now opens
 * ConfirmationFragment for the same venue.
 */
package com.Rennovik.SunilRennovik.module.home.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.zxing.WriterException;

import com.Rennovik.SunilRennovik.R;
import com.Rennovik.SunilRennovik.Utils.Helper;
import com.Rennovik.SunilRennovik.base.BaseFragment;
import com.Rennovik.SunilRennovik.module.home.activity.HomeActivity;
import com.Rennovik.SunilRennovik.module.home.model.upcoming_events.UserDetail;
import com.Rennovik.SunilRennovik.module.home.model.upcoming_events.Venue;

import android.os.AsyncTask;

public class QR_codeFragment extends BaseFragment implements View.OnClickListener {


    ImageView imageView;
    /**
     * Defaults to empty, so without arguments setData takes the pay-now branch.
     */
    String type = "";
    Venue venue;
    String qr_string = "";
    TextView tv_payment_status, tv_place_name, tv_name, tv_email, tv_phone, tv_place, tv_date, tv_ok, tv_pay_now;

    Bitmap bitmap;
    EditText et_place, et_start_date, et_payment_status, et_due_amount, et_due_date;
    LinearLayout qr_code_ll, pay_now_ll;

    public QR_codeFragment() {
        // Required empty public constructor
    }

    private void initView(View view) {
        tv_payment_status = view.findViewById(R.id.tv_payment_status);
        tv_place_name = view.findViewById(R.id.tv_place_name);
        tv_name = view.findViewById(R.id.tv_name);
        tv_email = view.findViewById(R.id.tv_email);
        tv_phone = view.findViewById(R.id.tv_phone);
        tv_place = view.findViewById(R.id.tv_place);
        tv_date = view.findViewById(R.id.tv_date);
        imageView = view.findViewById(R.id.imageView);

        et_place = view.findViewById(R.id.et_place);
        et_start_date = view.findViewById(R.id.et_start_date);
        et_payment_status = view.findViewById(R.id.et_payment_status);
        et_due_amount = view.findViewById(R.id.et_due_amount);
        et_due_date = view.findViewById(R.id.et_due_date);
        tv_pay_now = view.findViewById(R.id.tv_pay_now);

        tv_ok = view.findViewById(R.id.tv_ok);

        qr_code_ll = view.findViewById(R.id.qr_code_ll);
        pay_now_ll = view.findViewById(R.id.pay_now_ll);

        tv_ok.setOnClickListener(this);

        tv_pay_now.setOnClickListener(this);

        // setData must follow the lookups above because it writes into these views.
        setData();
    }

    private void setData() {
        // "qr_code" in any case shows the ticket panel; any other type shows the payment panel.
        if (type.equalsIgnoreCase("qr_code")) {
            qr_code_ll.setVisibility(View.VISIBLE);
            pay_now_ll.setVisibility(View.GONE);

            UserDetail userDetail = venue.getUserDetail();
            tv_place_name.setText(venue.getVenue());
            tv_name.setText(userDetail.getName());
            tv_email.setText(userDetail.getEmail());
            tv_phone.setText(userDetail.getMobile());
            tv_date.setText(venue.getEventStartDate());
            // The payment status here is fixed text, not read from the venue.
            tv_payment_status.setText("Done");


            // A null or empty QR string skips encoding, so imageView keeps its layout image and no
            // progress dialog appears.
            if (venue.getQr_string() != null && !venue.getQr_string().isEmpty()) {
                qr_string = venue.getQr_string();
                new MyAsync().execute(qr_string);
            }
        } else {
            qr_code_ll.setVisibility(View.GONE);
            pay_now_ll.setVisibility(View.VISIBLE);

            et_payment_status.setText("Due");
            et_place.setText(venue.getVenue());
            et_start_date.setText(venue.getEventStartDate());
            // The due date field is filled from the event's end date.
            et_due_date.setText(venue.getEventEndDate());
            et_due_amount.setText(venue.getDue_amount());
        }
    }

    /**
     * Stores type and venue as arguments so onCreate can read them back, including when the
     * fragment is recreated.
     */
    public static QR_codeFragment newInstance(String type, Venue param1) {
        QR_codeFragment fragment = new QR_codeFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putSerializable("venue", param1);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getString("type");
            venue = (Venue) getArguments().getSerializable("venue");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_qr_code, container, false);
    }

    /**
     * The toolbar title comes from the venue, so venue must be non-null and the host must be
     * HomeActivity.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((HomeActivity) getActivity()).manageToolbar(venue.getEvent_title(), false);

        // Same proxy dialog as elsewhere: it cannot be cancelled, Ok finishes the host activity,
        // and initView still runs meanwhile.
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

        initView(view);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // tv_ok returns to the previous back-stack entry; tv_pay_now replaces this screen with a
        // ConfirmationFragment for this venue, passing "book free event" as its first argument.
        if (id == R.id.tv_ok) {
            ((HomeActivity) getActivity()).getSupportFragmentManager().popBackStack();
        } else if (id == R.id.tv_pay_now) {
            ((HomeActivity) getActivity()).replaceFragment(ConfirmationFragment.newInstance("book free event", venue));
        }
    }

    /**
     * Encodes one string into a QR bitmap: the progress dialog opens on the main thread,
     * Helper.TextToImageEncode runs on a background thread, and the result is set on imageView
     * back on the main thread.
     */
    public class MyAsync extends AsyncTask<String, Void, Bitmap> {


        @Override
        public void onPreExecute() {
            showProgressDialog(getActivity());
        }

        @Override
        public Bitmap doInBackground(String... strings) {
            // Stays null if encoding throws WriterException; onPostExecute then sets a null
            // bitmap, clearing the image.
            Bitmap bitmap = null;
            try {
                bitmap = Helper.TextToImageEncode(getActivity(), strings[0]);
            } catch (WriterException e) {
                e.printStackTrace();
            }

            return bitmap;
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            imageView.setImageBitmap(bitmap);
            // Closed after the image is set, whether encoding succeeded or failed.
            cancelProgressDialog();
        }
    }

}
