/*
 * Lets a signed-in user write a feedback message about one FeedBack item and post it to the
 * feedback endpoint. onCreate loads the stored login user and the FeedBack from the arguments, and
 * onViewCreated sets the toolbar, warns about a VPN or proxy and wires the send button. A click
 * keeps the trimmed text in strMessage and starts the request; getAPIB then builds it from the
 * state those steps set, and SuccessCallBack or ErrorCallBack handle the reply.
 */
package com.Rennovik.SunilRennovik.module.home.fragment;

import util.ApiRequestBuilder;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.Rennovik.SunilRennovik.R;
import com.Rennovik.SunilRennovik.Utils.AES;
import com.Rennovik.SunilRennovik.Utils.Helper;
import com.Rennovik.SunilRennovik.Utils.Network.ApiInterface;
import com.Rennovik.SunilRennovik.Utils.Network.MyNetworkCall;
import com.Rennovik.SunilRennovik.Utils.PreferencesHelper;
import com.Rennovik.SunilRennovik.module.home.activity.HomeActivity;
import com.Rennovik.SunilRennovik.module.home.model.FeedBack;
import com.Rennovik.SunilRennovik.module.login.SignUpResponse;

import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;

public class SendFeedBackFragment extends Fragment implements MyNetworkCall.MyNetworkCallBack {

    /**
     * The FeedBack goes in as a Serializable under "feed_section", the same key onCreate reads
     * back.
     */
    public static SendFeedBackFragment newInstance(FeedBack feedBack) {
        SendFeedBackFragment fragment = new SendFeedBackFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("feed_section", feedBack);
        fragment.setArguments(bundle);
        return fragment;
    }

    EditText et_message;
    Button btnSendFeedBack;
    MyNetworkCall myNetworkCall;
    SignUpResponse signUpResponse;
    FeedBack feedBack;
    String strMessage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_send_feed_back, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((HomeActivity) getActivity()).manageToolbar(getString(R.string.writefeedback), false);
        // When a VPN or proxy is found, the dialog is shown without returning, so initViews still
        // runs and the form stays wired behind the dialog.
        if (Helper.check_proxy(getActivity())) {
            AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
            builder1.setMessage("Your Device is using vpn or proxy that's why you can't access this application.")
                    .setCancelable(false)
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // The dialog can't be cancelled, so closing the host activity is the
                            // only way out of it.
                            getActivity().finish();
                        }
                    });

            AlertDialog alert11 = builder1.create();
            alert11.setTitle(getString(R.string.app_name));
            alert11.show();
        }

        initViews(view);
    }

    private void initViews(View v) {
        // The helper is given this fragment, which implements the callback interface that handles
        // the replies.
        myNetworkCall = new MyNetworkCall(this, getContext());
        btnSendFeedBack = v.findViewById(R.id.btnSendFeedBack);
        et_message = v.findViewById(R.id.et_message);
        btnSendFeedBack.setOnClickListener(view -> {
            // Kept in a field because getAPIB reads the message later instead of reading the
            // EditText.
            strMessage = et_message.getText().toString().trim();
            // A message of only spaces trims to empty and gets the toast instead of a request.
            if (!TextUtils.isEmpty(strMessage)) {
                myNetworkCall.NetworkAPICall("https://api.learningapp.example/index.php/json_api/Pages/feedback", true);
            } else {
                Helper.showLongToast(getActivity(), "Please Write Your Message");
            }
        });

    }

    @Override
    public void SuccessCallBack(JSONObject object, String apiMethod) {
        // optBoolean gives false when "status" is missing, so such a reply takes the error path.
        boolean b = object.optBoolean("status");
        if (b) {
            ((HomeActivity) getActivity()).popStack();
            Helper.showNeturalDialog(getActivity(), object.optString("message"), getString(R.string.app_name));
        } else {
            // A false status reuses the error path, which only toasts the server's message.
            ErrorCallBack(object.optString("message"), apiMethod);
        }
    }

    @Override
    public void ErrorCallBack(String serverMessage, String apiMethod) {
        Helper.showLongToast(getActivity(), serverMessage);
    }

    @Override
    public Call<String> getAPIB(String apiMethod, ApiInterface apiService) {
        HashMap<String, String> params = new HashMap<>();
        // Without a stored login user the map stays empty, and the request carries no fields.
        if (signUpResponse != null) {
            params.put("user_id", signUpResponse.getId());
            params.put("transaction_id", feedBack.getTransactionId());
            params.put("message", strMessage);
        }
        // The key and the IV are both derived from AES.encryptionKey and handed with the params to
        // ApiRequestBuilder, which builds the call for apiMethod.
        return ApiRequestBuilder.buildCall(params, AES.generatekey(AES.encryptionKey), AES.generateVector(AES.encryptionKey), apiService, apiMethod);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before the view exists, so the user and the FeedBack are in place before
        // any click reaches getAPIB.
        signUpResponse = PreferencesHelper.getInstance().getObjectValue("LOGIN_USER", SignUpResponse.class);
        if (getArguments() != null) {
            // Without arguments feedBack stays null.
            feedBack = (FeedBack) getArguments().getSerializable("feed_section");
        }
    }
}
