/*
 * Shows a contact screen that loads contact details into four text views and sends an enquiry
 * form. On view creation it requests the details. The subject and reference fields open a picker
 * dialog instead of taking typed text. Send runs checkValidation, which copies every field into
 * the str* fields, checks them in order and requests contact_us only when all of them pass.
 * getAPIB reads those same str* fields, so they must be filled before that request starts, and
 * SuccessCallBack branches on the URL to handle each of the two responses.
 */
package com.Rennovik.SunilRennovik.module.home.fragment;

import util.ApiRequestBuilder;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.Rennovik.SunilRennovik.R;
import com.Rennovik.SunilRennovik.Utils.AES;
import com.Rennovik.SunilRennovik.Utils.Helper;
import com.Rennovik.SunilRennovik.Utils.Network.ApiInterface;
import com.Rennovik.SunilRennovik.Utils.Network.MyNetworkCall;
import com.Rennovik.SunilRennovik.module.home.activity.HomeActivity;

import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;

public class ContactUsFragment extends Fragment implements MyNetworkCall.MyNetworkCallBack, View.OnClickListener {
    /**
     * These hold a snapshot of the form that checkValidation takes and getAPIB reads when it
     * builds the contact_us request.
     */
    String strFullName, strEmail, strPhone, strState, strCity, strSubject, strRefrence, strMessage;
    EditText etFullName, etEmail, etPhone, etState, etCity, etSubject, etRefrence, etMessage;
    MyNetworkCall myNetworkCall;
    Button btnSend;
    TextView tv_header, tv_contact, tv_whatsapp, tv_mail, tv_website;
    ListView listview;
    TextView tv_cancel;
    /**
     * The dialog and its views, together with adapter, are replaced on each setDialogData call, so
     * they always refer to the picker that is open now.
     */
    Dialog stateDialog;
    /**
     * The subject options; a tapped row's position maps straight to an entry here through the
     * adapter.
     */
    String[] listItem1 = {"Premimum Videos", "New", "Sponsorship", "Query","Corporate Program",
            "Advertisement","Demet Account","Work Shop","Online Courses"};
    /**
     * The reference options, shown when the reference field is tapped.
     */
    String[] listItem2 = {"Youtube", "Website", "Tv", "Friends", "NewsPaper","Google Search"};
    ArrayAdapter<String> adapter;

    public static ContactUsFragment newInstance() {
        ContactUsFragment contactUsFragment = new ContactUsFragment();
        Bundle bundle = new Bundle();
        contactUsFragment.setArguments(bundle);
        return contactUsFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_contact_us, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((HomeActivity) getActivity()).manageToolbar(getString(R.string.contactus), false);
        // When check_proxy returns true, a non-cancelable dialog offers only a button that
        // finishes the activity, though setup and the details request still run.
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
        initViews(view);
        hitApi();
    }

    private void initViews(View view) {
        myNetworkCall = new MyNetworkCall(this, getActivity());
        tv_contact = view.findViewById(R.id.tv_contact);
        tv_whatsapp = view.findViewById(R.id.tv_whatsapp);
        tv_mail = view.findViewById(R.id.tv_mail);
        tv_website = view.findViewById(R.id.tv_website);
        etMessage = view.findViewById(R.id.etMessage);
        etRefrence = view.findViewById(R.id.etRefrence);
        etSubject = view.findViewById(R.id.etSubject);
        etCity = view.findViewById(R.id.etCity);
        etState = view.findViewById(R.id.etState);
        etPhone = view.findViewById(R.id.etPhone);
        etEmail = view.findViewById(R.id.etEmail);
        etFullName = view.findViewById(R.id.etFullName);
        btnSend = view.findViewById(R.id.btnSend);
        btnSend.setOnClickListener(this);
        // The two fields act as buttons here, and taps on them open the picker dialogs through
        // onClick.
        etRefrence.setOnClickListener(this);
        etSubject.setOnClickListener(this);
    }

    private void hitApi() {
        myNetworkCall.NetworkAPICall("https://api.videoportal.example/index.php/json_api/Pages/contact_detail", true);
    }

    @Override
    public Call<String> getAPIB(String strUrl, ApiInterface request) {
        // Every request starts from the base parameters; only the contact_us URL adds the form
        // fields, so contact_detail sends the base parameters alone.
        HashMap<String, String> map = ApiRequestBuilder.createParams(strUrl);
        if (strUrl.equals("https://api.videoportal.example/index.php/json_api/Pages/contact_us")) {
            map.put("name", strFullName);
            map.put("mobile", strPhone);
            map.put("email", strEmail);
            map.put("state", strState);
            map.put("city", strCity);
            map.put("subject", strSubject);
            map.put("reference", strRefrence);
            map.put("message", strMessage);
        }
        return ApiRequestBuilder.buildCall(map, AES.generatekey(AES.encryptionKey), AES.generateVector(AES.encryptionKey), request, strUrl);
    }

    @Override
    public void SuccessCallBack(JSONObject response, String url) {
        // Branches on the exact URL strings passed to NetworkAPICall, so a URL changed in one
        // place must be changed here too.
        switch (url) {
            case "https://api.videoportal.example/index.php/json_api/Pages/contact_us":
                // On success the back stack is cleared, the server's message is shown in a dialog
                // and HomeFragment replaces this screen.
                if (response.optBoolean("status")) {
                    ((HomeActivity) getActivity()).popAllStack();
                    Helper.showNeturalDialog(getActivity(), response.optString("message"), getString(R.string.app_name));
                    ((HomeActivity) getActivity()).replaceFragment(HomeFragment.newInstance());
                } else {
                    // Failures are passed to ErrorCallBack, whose body is empty, so the message is
                    // not displayed.
                    ErrorCallBack(response.optString("message"), url);
                }
                break;
            case "https://api.videoportal.example/index.php/json_api/Pages/contact_detail":
                if (response.optBoolean("status")) {
                    JSONObject object = response.optJSONObject("data");
                    // optString returns an empty string for a missing key, so each view is updated
                    // only when the server sends a non-empty value and otherwise keeps its layout
                    // text.
                    if (!TextUtils.isEmpty(object.optString("mobile"))) {
                        tv_contact.setText(object.optString("mobile"));
                    }
                    if (!TextUtils.isEmpty(object.optString("whatsapp_number")))
                        tv_whatsapp.setText(object.optString("whatsapp_number"));
                    if (!TextUtils.isEmpty(object.optString("email")))
                        tv_mail.setText(object.optString("email"));
                    if (!TextUtils.isEmpty(object.optString("website")))
                        tv_website.setText(object.optString("website"));
                } else {
                    ErrorCallBack(response.optString("message"), url);
                }
                break;
        }
    }

    /**
     * Network and status failures for both URLs end here and produce no visible effect.
     */
    @Override
    public void ErrorCallBack(String message, String strUrl) {

    }


    public void checkValidation() {
        strFullName = Helper.GetText(etFullName);
        strEmail = Helper.GetText(etEmail);
        strPhone = Helper.GetText(etPhone);
        strState = Helper.GetText(etState);
        strCity = Helper.GetText(etCity);
        strSubject = Helper.GetText(etSubject);
        strRefrence = Helper.GetText(etRefrence);
        strMessage = Helper.GetText(etMessage);
        boolean isValid = false;
        if (TextUtils.isEmpty(strFullName)) {
            isValid = Helper.DataNotValid(etFullName);
        } else if (TextUtils.isEmpty(strEmail)) {
            isValid = Helper.DataNotValid(etEmail);
        } else if (!Patterns.EMAIL_ADDRESS.matcher(strEmail).matches()) {
            isValid = Helper.DataNotValid(etEmail, 1);
        } else if (TextUtils.isEmpty(strPhone)) {
            isValid = Helper.DataNotValid(etPhone);
        } else if (strPhone.length() < 10) {
            isValid = Helper.DataNotValid(etPhone, 2);
        } else if (TextUtils.isEmpty(strState)) {
            isValid = Helper.DataNotValid(etState);
        } else if (TextUtils.isEmpty(strCity)) {
            isValid = Helper.DataNotValid(etCity);
        } else if (TextUtils.isEmpty(strSubject)) {
            isValid = Helper.DataNotValid(etSubject);
        } else if (TextUtils.isEmpty(strRefrence)) {
            isValid = Helper.DataNotValid(etRefrence);
        } else if (TextUtils.isEmpty(strMessage)) {
            // The message field is reported through a dialog instead of DataNotValid.
            isValid = showErrorMessage(etMessage);
        } else
            isValid = true;
        // Failing branches set isValid from DataNotValid's return value, and only the final else
        // sets it to true directly.
        if (isValid) {
            myNetworkCall.NetworkAPICall("https://api.videoportal.example/index.php/json_api/Pages/contact_us", true);
        }
    }

    /**
     * Always returns false, so an empty message blocks sending.
     */
    private boolean showErrorMessage(EditText editText) {
        Helper.showNeturalDialog(getActivity(), "Please Write Your Message", getString(R.string.app_name));
        return false;
    }


    @Override
    public void onClick(View v) {
        // Dispatches on the tapped view's id; the subject and reference fields pass the type
        // strings that setDialogData checks.
        switch (v.getId()) {
            case R.id.btnSend:
                checkValidation();
                break;
            case R.id.etSubject:
                setDialogData("select");
                break;
            case R.id.etRefrence:
                setDialogData("reference");
                break;
        }
    }


    /**
     * A new dialog is built on each call; "select" fills it with the subject list and "reference"
     * with the reference list, compared ignoring case.
     */
    public void setDialogData(String type) {
        stateDialog = new Dialog(getActivity());
        stateDialog.setContentView(R.layout.select_subject_refrence);
        stateDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        stateDialog.setCancelable(true);
        tv_header = stateDialog.findViewById(R.id.tv_header);
        listview = stateDialog.findViewById(R.id.listview);
        tv_cancel = stateDialog.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stateDialog.dismiss();
            }
        });
        if (type.equalsIgnoreCase("select")) {
            tv_header.setText(getString(R.string.selectsubject));
            adapter = new ArrayAdapter<String>(getActivity(),
                    android.R.layout.simple_list_item_1, android.R.id.text1, listItem1);
            listview.setAdapter(adapter);
        } else if (type.equalsIgnoreCase("reference")) {
            tv_header.setText(getString(R.string.selectrefrence));
            adapter = new ArrayAdapter<String>(getActivity(),
                    android.R.layout.simple_list_item_1, android.R.id.text1, listItem2);
            listview.setAdapter(adapter);
        }
        // adapter was set just above for this dialog, so getItem(position) returns the tapped
        // option. The dialog is dismissed before that option is written into the matching field.
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                stateDialog.dismiss();
                if (type.equalsIgnoreCase("select"))
                    etSubject.setText(adapter.getItem(position));
                else if (type.equalsIgnoreCase("reference"))
                    etRefrence.setText(adapter.getItem(position));
            }
        });
        stateDialog.show();
    }

}
