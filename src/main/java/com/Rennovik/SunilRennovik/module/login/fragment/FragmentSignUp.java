/*
 * Runs the sign-up screen of the login flow: it collects profile fields, looks up country, state
 * and city lists, picks and uploads a profile photo, and submits a registration request.
 * Social-login data arrives as arguments in onCreate and pre-fills the name, email and picture
 * before the form is shown. Clicks route through onClick to network calls, whose replies come back
 * through SuccessCallBack or ErrorCallBack keyed by endpoint URL. Photos pass from a camera or
 * gallery intent, through a crop screen with request code 203, to an upload whose first result URL
 * becomes the picture sent on registration. The fields act as shared state that getAPIB reads when
 * building each request, so it must be filled before a call starts.
 */
package com.Rennovik.SunilRennovik.module.login.fragment;

import util.ApiRequestBuilder;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.Rennovik.SunilRennovik.R;
import com.Rennovik.SunilRennovik.Utils.AES;
import com.Rennovik.SunilRennovik.Utils.AmazonUpload.AmazonCallBack;
import com.Rennovik.SunilRennovik.Utils.AmazonUpload.s3ImageUploading;
import com.Rennovik.SunilRennovik.Utils.Helper;
import com.Rennovik.SunilRennovik.Utils.Network.ApiInterface;
import com.Rennovik.SunilRennovik.Utils.Network.MyNetworkCall;
import com.Rennovik.SunilRennovik.Utils.PreferencesHelper;
import com.Rennovik.SunilRennovik.Utils.imagecropper.TakeImageClass;
import com.Rennovik.SunilRennovik.base.BaseFragment;
import com.Rennovik.SunilRennovik.module.home.fragment.DialogClickDispatcher;
import com.Rennovik.SunilRennovik.module.login.activity.LoginActivity;
import com.Rennovik.SunilRennovik.module.login.model.MediaFile;
import com.Rennovik.SunilRennovik.module.login.model.ModelStates;
import com.bumptech.glide.Glide;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;

import cropper.FullscreenClickListener;

import de.hdodenhof.circleimageview.CircleImageView;

import imagecrop.CropSettings;
import imagecrop.OverlayMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Acts as the network callback, click listener, upload callback and cropper callback at once, so
 * one instance owns all the state that those callbacks read and write.
 */
@SuppressWarnings("FieldCanBeLocal")
public class FragmentSignUp extends BaseFragment implements AmazonCallBack, View.OnClickListener,
        MyNetworkCall.MyNetworkCallBack, TakeImageClass.imagefromcropper {

    private static final String TAG = "FragmentSignUp";
    private Context context;
    private LoginActivity activity;
    private View viewFragmentLogin;
    private ImageView ivAddProfil;
    private CircleImageView civProfilePlaceHolder;
    CheckBox ivAcceptTc;
    private TextView tvSignIn, tvT_AndC;
    private Button btnSignUp;
    private EditText etFullName, etEmail, etPhone, etPassword, etConfPassword,
            etState, etCity, etProfession, etExpInStockMrkt;
    /**
     * These are filled only in checkValidation, or in onCreate from social-login data, and are
     * read later by getAPIB when it builds the registration request.
     */
    private String strName, strEmail, strPhone, strState, strStateId, strCityId,
            strCity, strProfession, strExpInStockMrkt, deviceType, strPassword,
            strCountryCode = "", strConfPassword;

    private TakeImageClass takeImageClass;

    /**
     * Shared by the country, state and city lookups; each successful reply clears it before
     * refilling, so it only ever holds the most recent list.
     */
    private ArrayList<ModelStates> modelStateList = new ArrayList<>();
    ModelStates modelStates;
    MyNetworkCall myNetworkCall;
    /**
     * Default country id sent with the states request until setCountryClickListener replaces it
     * with the id of the chosen country.
     */
    public String strCountry_id = "101";
    private EditText et_country_code;

    /**
     * Social-login source from the arguments ("fb_login", "gmail_login" or empty); getAPIB maps it
     * to login_type 1, 2 or 0.
     */
    public String type = "";
    /**
     * Remote picture URL, taken from social-login data or from the latest upload result, and sent
     * as profile_picture.
     */
    public String profilepicture = "";
    /**
     * Social account id, sent as fb_id or g_id depending on type.
     */
    public String strid = "";

    /**
     * Date of birth as set by setDob; it stays 0 until a date is chosen, and it is sent as text in
     * the dob field.
     */
    private long timeStamp;

    /**
     * Resolved lazily in checkValidation from this field, then from preferences, then from
     * Firebase.
     */
    private String deviceTokken;
    s3ImageUploading s3ImageUploading;
    ArrayList<MediaFile> mediafile;
    private EditText etdob;
    /**
     * Permission set for devices below API 33, which still use the external storage permissions.
     */
    public static String storge_permissions[] = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Permission set for API 33 and above, where READ_MEDIA_IMAGES replaces the storage
     * permissions.
     */
    public static String storge_permissions_33[] = {Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES};
    private RadioGroup radioGroup;

    TextInputLayout TIL_Pw, TIL_Cpw, TIL_spinState;

    String[] permissionsRequired = new String[]{Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};


    Bitmap bitmap;
    /**
     * Records whether the camera or the gallery was used, so the crop result (code 203) can take
     * the matching branch.
     */
    String str_imgTypeClick = "";

    private String gender = "";

    /**
     * Starts from the base parameters for the URL, then adds the fields that endpoint needs; a URL
     * not listed keeps only the base parameters. For example, a Gmail sign-up sends the form
     * fields plus login_type "2" and g_id set to strid.
     */
    @Override
    public Call<String> getAPIB(String url, ApiInterface apiService) {
        HashMap hashMap = ApiRequestBuilder.createParams(url);
        switch (url) {
            case "https://api.signup.example/index.php/json_api/Country/countries":
                hashMap.put("token", "");
                break;

            case "https://api.signup.example/index.php/json_api/Country/states":
                hashMap.put("country_id", strCountry_id);
                break;

            case "https://api.signup.example/index.php/json_api/Country/cities":
                hashMap.put("state_id", strStateId);
                break;

            case "https://api.signup.example/index.php/json_api/user/Users/registration":
                hashMap.put("name", strName);
                hashMap.put("email", strEmail);
                hashMap.put("gender", gender);
                hashMap.put("dob", String.valueOf(timeStamp));
                hashMap.put("c_code", strCountryCode);
                hashMap.put("profile_picture", profilepicture);
                hashMap.put("mobile", strPhone);
                hashMap.put("password", strPassword);
                hashMap.put("device_type", deviceType);
                hashMap.put("device_token", deviceTokken);
                hashMap.put("country_id", strCountry_id);
                hashMap.put("state_id", strStateId);
                hashMap.put("city_id", strCityId);
                hashMap.put("profession", strProfession);
                hashMap.put("experience", strExpInStockMrkt);

                // Only the registration request carries the social-login fields; an empty or
                // unknown type is sent as a plain sign-up with login_type "0".
                if (type.equalsIgnoreCase("fb_login")) {
                    hashMap.put("login_type", "1");
                    hashMap.put("fb_id", strid);

                } else if (type.equalsIgnoreCase("gmail_login")) {
                    hashMap.put("login_type", "2");
                    hashMap.put("g_id", strid);

                } else {
                    hashMap.put("login_type", "0");

                }
                break;
        }
        // The key and vector are both derived from the same AES helper constant, and the whole map
        // is handed to the request builder along with them.
        return ApiRequestBuilder.buildCall(hashMap, AES.generatekey(AES.encryptionKey), AES.generateVector(AES.encryptionKey), apiService, url);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (LoginActivity) getActivity();
        context = getActivity();
        Bundle getBundle = getArguments();
        if (getBundle != null) {
            try {
                type = getArguments().getString("type");
                // The profile comes as a JSON string because newInstance stores it with toString.
                JSONObject jsonObject = new JSONObject(getBundle.getString("userProfileString"));
                if (type.equalsIgnoreCase("fb_login")) {
                    JSONObject picture = jsonObject.optJSONObject("picture");
                    // Walks picture, then data, then url, with null checks at each level, so a
                    // Facebook profile without a picture leaves profilepicture empty.
                    JSONObject pictureData = picture != null ? picture.optJSONObject("data") : null;
                    if (pictureData != null && !TextUtils.isEmpty(pictureData.optString("url"))) {
                        profilepicture = pictureData.optString("url");
                    }
                    strName = jsonObject.optString("name");
                    strEmail = jsonObject.optString("email");
                    strid = jsonObject.optString("id");
                } else if (type.equalsIgnoreCase("gmail_login")) {

                    // optString returns an empty string when "image" is absent, so the picture
                    // is skipped and name, email and id are still set.
                    if (!TextUtils.isEmpty(jsonObject.optString("image"))) {
                        profilepicture = jsonObject.optString("image");
                    }
                    strName = jsonObject.optString("name");
                    strEmail = jsonObject.optString("email");
                    strid = jsonObject.optString("id");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        viewFragmentLogin = inflater.inflate(R.layout.fragment_signup, container, false);
        return viewFragmentLogin;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ((LoginActivity) getActivity()).manageToolbar(getString(R.string.SignUp), true);
        //show vpn notification
        if (Helper.check_proxy(getActivity())) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage("Your Device is using vpn or proxy that's why you can't access this application.")
                    .setCancelable(false)
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            getActivity().finish();
                        }
                    });
            final AlertDialog alert = builder.create();
            alert.setTitle(getString(R.string.app_name));
            alert.show();
        }

        // Must exist before any click handler runs, because onClick and checkValidation both call
        // it.
        myNetworkCall = new MyNetworkCall(this, getActivity());
        etFullName = view.findViewById(R.id.etFullName);
        etEmail = view.findViewById(R.id.etEmail);
        etdob = view.findViewById(R.id.etdob);
        et_country_code = view.findViewById(R.id.et_country_code);
        etPhone = view.findViewById(R.id.etMob);
        etPassword = view.findViewById(R.id.etPw);
        etConfPassword = view.findViewById(R.id.etCpw);
        etState = view.findViewById(R.id.etSpinState);
        etCity = view.findViewById(R.id.etSpinCity);
        etProfession = view.findViewById(R.id.etProfession);
        etExpInStockMrkt = view.findViewById(R.id.etExperience);
        ivAcceptTc = view.findViewById(R.id.imgAcceptTc);
        ivAddProfil = view.findViewById(R.id.imgAddProfile);
        civProfilePlaceHolder = view.findViewById(R.id.imgProfilePlacHolder);
        tvSignIn = view.findViewById(R.id.tvSignIn);
        tvT_AndC = view.findViewById(R.id.tvTandC);
        btnSignUp = view.findViewById(R.id.btnSignUp);
        radioGroup = view.findViewById(R.id.radioGroup);

        TIL_Pw = view.findViewById(R.id.TIL_Pw);
        TIL_Cpw = view.findViewById(R.id.TIL_Cpw);
        TIL_spinState = view.findViewById(R.id.TIL_spinState);

        et_country_code.setOnClickListener(this);
        etState.setOnClickListener(this);
        etCity.setOnClickListener(this);
        etExpInStockMrkt.setOnClickListener(this);
        ivAddProfil.setOnClickListener(this);
        ivAcceptTc.setOnClickListener(this);
        tvT_AndC.setOnClickListener(this);
        tvSignIn.setOnClickListener(this);
        btnSignUp.setOnClickListener(this);
        etdob.setOnClickListener(this);

        // Called last because it writes into the views that were just looked up.
        bindControls();
    }

    /**
     * Puts the default country code in place, loads any social-login picture with Ion off the main
     * thread, and copies the pre-filled name and email into the form. The gender listener stores
     * the label text of the checked button, which is what validation and registration then use.
     */
    private void bindControls() {
        et_country_code.setText("+91");
        if (profilepicture != null && !TextUtils.isEmpty(profilepicture)) {
            Builders.Any.B builder = Ion.with(getActivity()).load(profilepicture);
            builder.asBitmap().setCallback(new FutureCallback<Bitmap>() {
                @Override
                public void onCompleted(Exception e, Bitmap result) {
                    civProfilePlaceHolder.setImageBitmap(result);
                }
            });
        }
        etFullName.setText(strName);
        etEmail.setText(strEmail);

        // The gender value is the button's visible label, so changing those labels changes what
        // the server receives.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton selectedbutton = group.findViewById(checkedId);
                gender = selectedbutton.getText().toString();
                Log.d(TAG, "onCheckedChanged: " + gender);
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //state and city post get
            case R.id.et_country_code:
                myNetworkCall.NetworkAPICall("https://api.signup.example/index.php/json_api/Country/countries", true);
                break;
            case R.id.etSpinState:
                showProgressDialog(getActivity());
                myNetworkCall.NetworkAPICall("https://api.signup.example/index.php/json_api/Country/states", false);
                break;
            case R.id.etSpinCity:
                // Cities depend on strStateId, so a lookup is allowed only once a state name is
                // present; otherwise an error dialog is shown instead.
                if (!TextUtils.isEmpty(etState.getText().toString()) && etState.getText().toString() != null) {
                    showProgressDialog(getActivity());
                    myNetworkCall.NetworkAPICall("https://api.signup.example/index.php/json_api/Country/cities", false);
                } else {
                    Helper.showErrorDialog(getActivity(), "Please select state first", getString(R.string.app_name));
                }
                break;

            case R.id.tvTandC:
                ((LoginActivity) getActivity()).replaceFragment(TermAndConditionFragment.newInstance("SIGNUP"));
                break;
            case R.id.tvSignIn:
                popBackStack();
                break;
            case R.id.btnSignUp:
                checkValidation();
                break;
            case R.id.etExperience:
                Helper.setExperianceData(getActivity(), etExpInStockMrkt);
                break;
            case R.id.imgAddProfile:

                pickImage();

                break;
            case R.id.etdob:
                // Passes this fragment so the chosen date can come back through setDob, which
                // stores both the display text and the timestamp.
                Helper.selectDob(activity, this);
                break;
        }
    }


    /**
     * Asks for the camera and image permissions that suit the API level. onPermissionsChecked
     * opens the photo options whatever the report says, so denied permissions only surface when
     * the camera or gallery intent runs.
     */
    private void pickImage() {
        Dexter.withContext(activity).withPermissions(permissions()).withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {


                imgClick();
            }

            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> p0, PermissionToken token) {
                // Continues straight to the system prompt without showing a custom rationale.
                token.continuePermissionRequest();
            }
        }).check();
    }

    /**
     * Chooses the permission array by SDK level; for example, API 33 returns the CAMERA plus
     * READ_MEDIA_IMAGES pair.
     */
    public static String[] permissions() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? storge_permissions_33 : storge_permissions;
    }

    /**
     * Static entry that lets other classes open the photo options on a given fragment.
     */
    public static void showImageOptions(FragmentSignUp signUp) {
        signUp.imgClick();
    }

    /**
     * Shows the three photo options. The selection reaches onImageOptionSelected through the
     * static handleImageOption bridge, since that method is private.
     */
    private void imgClick() {


        final CharSequence[] items = {"Take Photo", "Choose from Gallery",
                "Cancel"};

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);


        builder.setTitle("Add Photo!");
        DialogInterface.OnClickListener listener = new DialogClickDispatcher(FragmentSignUp.this, items, 1);
        builder.setItems(items, listener);
        builder.show();


    }


    /**
     * Static bridge that forwards a dialog choice to the fragment's private handler.
     */
    public static void handleImageOption(FragmentSignUp FragmentSignUp, CharSequence[] items, DialogInterface dialog, int item) {
        FragmentSignUp.onImageOptionSelected(items, dialog, item);
    }

    /**
     * Matches on the label text, so these strings must stay identical to the items array built in
     * imgClick.
     */
    private void onImageOptionSelected(CharSequence[] items, DialogInterface dialog, int item) {
        // Camera Click
        if (items[item].equals("Take Photo")) {
            try {
                Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);

                // Fixed file name in the app's own pictures folder; onActivityResult searches for
                // the same name after the camera returns.
                File image = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "temp_image.jpg");
                Uri uriSavedImage;
                // From API 24 on, file URIs cannot be handed to another app, so a FileProvider
                // content URI is used; its authority must match the provider declared for the app.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uriSavedImage = FileProvider.getUriForFile(activity, "com.example.signup.provider", image);
                } else {
                    uriSavedImage = Uri.fromFile(image);
                }
                str_imgTypeClick = PhotoCameraRequest;
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uriSavedImage);
                // The static request code is set before launch. The intent is started from the
                // activity, so the result arrives at the activity's onActivityResult rather than
                // directly at this fragment's.
                com.Rennovik.SunilRennovik.module.login.activity.LoginActivity.requestCodeOfCurrent = TakeImageClass.REQUEST_CAMERA;
                getActivity().startActivityForResult(cameraIntent, TakeImageClass.REQUEST_CAMERA);
            } catch (Exception e) {
                Helper.showShortToast(activity, "Unable to open camera");
            }
        } else if (items[item].equals("Choose from Gallery")) {


            // Gallery pick; the chosen image comes back as the data URI in onActivityResult, and
            // the EXTRA_OUTPUT file is not read afterwards.
            Intent cropintent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            File galleryimagepath = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "temp_gallery.jpg");
            Uri gimageUri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                gimageUri = FileProvider.getUriForFile(activity, "com.example.signup.provider", galleryimagepath);
            } else {
                gimageUri = Uri.fromFile(galleryimagepath);
            }
            str_imgTypeClick = PhotoGalleryRequest;
            cropintent.putExtra(MediaStore.EXTRA_OUTPUT, gimageUri);
            com.Rennovik.SunilRennovik.module.login.activity.LoginActivity.requestCodeOfCurrent = TakeImageClass.REQUEST_GALLERY;
            getActivity().startActivityForResult(cropintent, TakeImageClass.REQUEST_GALLERY);
        } else if (items[item].equals("Cancel")) {
            dialog.dismiss();
        }
    }

    /**
     * Routes each reply by URL. The three address lookups share one pattern: clear the list, parse
     * each data entry into ModelStates, then open the picker in mode "1", "2" or "3" for country,
     * state or city. The countries case has no failure branch and no progress dialog to cancel.
     */
    @Override
    public void SuccessCallBack(JSONObject jsonObject, String url) throws JSONException {
        switch (url) {
            case "https://api.signup.example/index.php/json_api/Country/countries":
                if (jsonObject.optBoolean("status")) {
                    modelStateList.clear();
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        modelStates = new Gson().fromJson(jsonArray.getJSONObject(i).toString(), ModelStates.class);
                        modelStateList.add(modelStates);
                    }
                    Helper.setAddressDialog(getActivity(), this, "1", modelStateList);
                }
                break;

            case "https://api.signup.example/index.php/json_api/Country/states":
                if (jsonObject.optBoolean("status")) {
                    modelStateList.clear();
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        modelStates = new Gson().fromJson(jsonArray.getJSONObject(i).toString(), ModelStates.class);
                        modelStateList.add(modelStates);
                    }
                    Helper.setAddressDialog(getActivity(), this, "2", modelStateList);
                    cancelProgressDialog();
                } else {
                    Helper.showShortToast(getActivity(), jsonObject.optString("message"));
                    // Reuses the error path so the progress dialog shown for this lookup is
                    // dismissed when the reply reports failure.
                    ErrorCallBack("", url);
                }
                break;

            case "https://api.signup.example/index.php/json_api/Country/cities":
                if (jsonObject.optBoolean("status")) {
                    modelStateList.clear();
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {

                        modelStates = new Gson().fromJson(jsonArray.getJSONObject(i).toString(), ModelStates.class);
                        modelStateList.add(modelStates);
                    }
                    Helper.setAddressDialog(getActivity(), this, "3", modelStateList);
                    cancelProgressDialog();
                } else {
                    Helper.showShortToast(getActivity(), jsonObject.optString("message"));
                    ErrorCallBack("", url);
                }
                break;

            // On success it stores the gst value and the JWT in preferences, then moves to the OTP
            // screen with the returned data object. On failure it shows the server message and
            // stays on the form.
            case "https://api.signup.example/index.php/json_api/user/Users/registration":
                if (jsonObject.optBoolean("status")) {
                    JSONObject loginObject = jsonObject.optJSONObject("data");
                    PreferencesHelper.getInstance().setValue("gst_percent", loginObject.optString("gst"));
                    String jwt = loginObject.optString("jwt");
                    PreferencesHelper.getInstance().setValue("jwt", jwt);

                    Log.d(TAG, "SuccessCallBack : jwt saved");

                    ((LoginActivity) getActivity()).replaceFragment(FragmentOtp.newInstance(loginObject, "signup"));
                } else {
                    Helper.showShortToast(getActivity(), jsonObject.optString("message"));
                }

                break;
        }
    }

    @Override
    public void ErrorCallBack(String message, String url) {
        if (url.equalsIgnoreCase("https://api.signup.example/index.php/json_api/Country/states")
                || url.equalsIgnoreCase("https://api.signup.example/index.php/json_api/Country/cities")) {
            cancelProgressDialog();
        }
    }

    /**
     * Picking a new country clears the state and city texts, since they belonged to the previous
     * country; the next states lookup then uses the new id.
     */
    public void setCountryClickListener(String name, String id) {
        Helper.stateDialog.dismiss();
        et_country_code.setText(name);
        strCountry_id = id;
        etState.setText("");
        etCity.setText("");

    }

    /**
     * A new state clears the city text, so validation will demand a city again before
     * registration.
     */
    public void setStateClickListener(String name, String id) {
        Helper.stateDialog.dismiss();
        etState.setText(name);
        strStateId = id;
        etCity.setText("");
    }

    /**
     * The city id stored here is sent as city_id on registration.
     */
    public void setCityClickListener(String name, String id) {
        Helper.stateDialog.dismiss();
        etCity.setText(name);
        strCityId = id;
    }


    /**
     * Static accessors that expose the picture view and the gender value to other classes.
     */
    public static CircleImageView getCivProfilePlaceHolder(FragmentSignUp signUp) {
        return signUp.civProfilePlaceHolder;
    }

    public static String getGender(FragmentSignUp checkGender) {
        return checkGender.gender;
    }

    public static void setGender(FragmentSignUp getGender, String gender) {
        getGender.gender = gender;
    }


    /**
     * Packs the login type and the profile JSON as a string; onCreate reads them back with
     * getString and parses the JSON. For example, newInstance("gmail_login", profile) pre-fills
     * the form from the profile's name, email, id and image.
     */
    public static FragmentSignUp newInstance(String type, JSONObject jsonObject) {
        Bundle args = new Bundle();
        FragmentSignUp fragment = new FragmentSignUp();
        args.putSerializable("type", type);
        args.putString("userProfileString", jsonObject.toString());
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Copies the form into the fields, then checks them in a fixed order and shows the first
     * failure in a dialog. Registration is sent only when every check passes, after the device
     * token has been resolved. deviceType is always "1".
     */
    public void checkValidation() {
        strName = Helper.GetText(etFullName);
        strEmail = Helper.GetText(etEmail);
        strCountryCode = et_country_code.getText().toString();
        strPhone = Helper.GetText(etPhone);
        strPassword = Helper.GetText(etPassword);
        strConfPassword = Helper.GetText(etConfPassword);
        strState = Helper.GetText(etState);
        strCity = Helper.GetText(etCity);
        strProfession = Helper.GetText(etProfession);
        strExpInStockMrkt = Helper.GetText(etExpInStockMrkt);
        deviceType = "1";

        boolean flag = false;
        String strMsg = "";
        // A one-letter name such as "A" fails the minimum length of 2.
        if (TextUtils.isEmpty(strName) || strName.length() < 2) {
            strMsg = "Please enter valid name. it must contain atleast 2 character.";
            flag = Helper.showErrorDialog(getActivity(), strMsg, getString(R.string.app_name));

        } else if (TextUtils.isEmpty(strEmail) || !Patterns.EMAIL_ADDRESS.matcher(strEmail).matches()) {
            strMsg = "Please enter valid email id.";
            flag = Helper.showErrorDialog(getActivity(), strMsg, getString(R.string.app_name));

        } else if (TextUtils.isEmpty(etdob.getText().toString().trim())) {
            strMsg = "Please select date of birth.";
            flag = Helper.showErrorDialog(getActivity(), strMsg, getString(R.string.app_name));
        } else if (TextUtils.isEmpty(gender)) {
            strMsg = "Please select gender.";
            flag = Helper.showErrorDialog(getActivity(), strMsg, getString(R.string.app_name));
        } else if (TextUtils.isEmpty(strPhone) || !TextUtils.isDigitsOnly(strPhone) || strPhone.length() < 6) {
            strMsg = "Please enter valid contact number.";
            flag = Helper.showErrorDialog(getActivity(), strMsg, getString(R.string.app_name));
        } else if (TextUtils.isEmpty(strPassword)) {
            strMsg = "Please enter password, password must contain atlest 8 characters.";
            flag = Helper.showErrorDialog(getActivity(), strMsg, getString(R.string.app_name));
        } else if (!(strPassword.trim().length() >= 8)) {
            strMsg = "password must contain atlest 8 characters";
            flag = Helper.showErrorDialog(getActivity(), strMsg, getString(R.string.app_name));
        } else if (TextUtils.isEmpty(strConfPassword)) {
            strMsg = "Please enter confirm password.";
            flag = Helper.showErrorDialog(getActivity(), strMsg, getString(R.string.app_name));
        } else if (!strPassword.trim().equals(strConfPassword.trim())) {
            strMsg = "Password did not matched. Please enter correct password.";
            flag = Helper.showErrorDialog(getActivity(), strMsg, getString(R.string.app_name));
        } else if (TextUtils.isEmpty(strState)) {
            strMsg = "Please select state.";
            flag = Helper.showErrorDialog(getActivity(), strMsg, getString(R.string.app_name));
        } else if (TextUtils.isEmpty(strCity)) {
            strMsg = "Please select city.";
            flag = Helper.showErrorDialog(getActivity(), strMsg, getString(R.string.app_name));

        } else if (!ivAcceptTc.isChecked()) {

            // The flag is set to false explicitly here, so an unticked terms box always blocks the
            // request.
            Helper.showErrorDialog(getActivity(), "Please select terms and conditions to register.", getString(R.string.app_name));
            flag = false;
        } else {
            flag = true;
        }

        if (flag) {
            // Looks for the token first in this field, then in preferences, and only then asks
            // Firebase, caching that answer in preferences for later runs.
            if (TextUtils.isEmpty(deviceTokken)) {
                deviceTokken = PreferencesHelper.getInstance().getStringValue("firebase_token_id", "");
                if (TextUtils.isEmpty(deviceTokken)) {
                    deviceTokken = FirebaseInstanceId.getInstance().getToken();
                    PreferencesHelper.getInstance().setValue("firebase_token_id", deviceTokken);
                }
            }
            myNetworkCall.NetworkAPICall("https://api.signup.example/index.php/json_api/user/Users/registration", true);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 404:
                ArrayList<String> str = new ArrayList<>();
                if (grantResults.length > 0) {
                    for (int i = 0; i < permissions.length; i++) {
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            str.add(String.valueOf(grantResults[i]));
                        }
                    }
                    if (str.size() == 0) {
                        pickImage();
                    } else {
                        Helper.showNeturalDialog(getActivity(), "These Permissions required for this app. Go to settings and enable permissions.", "Permissions");
                    }
                }
                break;
        }
    }


    // getting data from image cropper
    @Override
    public void imagePath(String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        s3ImageUploading = new s3ImageUploading("/appprojectuploads/user_images", activity, this, null);
        ArrayList<MediaFile> mediafile = new ArrayList<>();
        MediaFile mediaFile = new MediaFile();
        mediaFile.setFile_type("image");
        mediaFile.setImage(bitmap);
        mediafile.add(mediaFile);
        s3ImageUploading.execute(mediafile);
    }


    @Override
    public void onS3UploadData(ArrayList<MediaFile> s3Data) {
        if (s3Data.size() > 0) {
            profilepicture = s3Data.get(0).getFile();
            if (!TextUtils.isEmpty(profilepicture))
                Glide.with(getActivity()).load(profilepicture).into(civProfilePlaceHolder);
        } else {
            Helper.showLongToast(activity, "Error on uploading Profile Image");
        }

    }


    /**
     * Stores both the text shown in the date field and the timestamp that getAPIB sends as dob.
     */
    public void setDob(String todayDate, long timeStamp) {
        etdob.setText(todayDate);
        this.timeStamp = timeStamp;
    }


    /**
     * Tags stored in str_imgTypeClick so the crop result can tell which source started it.
     */
    private static final String PhotoCameraRequest = "PhotoCameraRequest";
    private static final String PhotoGalleryRequest = "PhotoGalleryRequest";

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        OverlayMode cropMode = OverlayMode.ON;
        File imgFile;
        // Request codes REQUEST_CAMERA, REQUEST_GALLERY and 203 (crop) must match the codes used
        // in onImageOptionSelected and the values stored in LoginActivity.requestCodeOfCurrent.
        if (requestCode == TakeImageClass.REQUEST_CAMERA && resultCode == Activity.RESULT_OK) {
            try {
                // Scans the app's pictures folder for temp_image.jpg. If it is not found, imgFile
                // is still the folder itself; if the listing is null, the exception is caught and
                // no crop starts.
                imgFile = new File(String.valueOf(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)));
                File[] files = imgFile.listFiles();
                int count = files.length;

                for (int index = 0; index < count; ++index) {
                    File imageurl = files[index];
                    if (imageurl.getName().equals("temp_image.jpg")) {
                        imgFile = imageurl;
                        break;
                    }
                }

                Uri uri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uri = FileProvider.getUriForFile(activity, "com.example.signup.provider", imgFile);
                } else {
                    uri = Uri.fromFile(imgFile);
                }

                // open the cropper for the captured photo
                FullscreenClickListener cropRequest = new FullscreenClickListener(uri, 0);
                ((CropSettings) cropRequest.settings).overlayMode = cropMode;
                // Camera crops start from the fragment, so code 203 comes back to this method
                // directly.
                startActivityForResult(cropRequest.getIntent(activity), 203);
                com.Rennovik.SunilRennovik.module.login.activity.LoginActivity.requestCodeOfCurrent = 203;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (requestCode == TakeImageClass.REQUEST_GALLERY && resultCode == Activity.RESULT_OK) {
            try {
                Uri gImageUri = data.getData();

                FullscreenClickListener cropRequest = new FullscreenClickListener(gImageUri, 0);
                ((CropSettings) cropRequest.settings).overlayMode = cropMode;
                // Gallery crops start from the activity, with the same code 203 stored in
                // requestCodeOfCurrent.
                cropRequest.start(activity);
                com.Rennovik.SunilRennovik.module.login.activity.LoginActivity.requestCodeOfCurrent = 203;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Both branches do the same work: load the cropped bitmap, save a copy as a JPEG named by
        // the current millisecond time, then upload the bitmap in memory. If str_imgTypeClick
        // matches neither tag, the crop result is ignored.
        if (requestCode == 203 && resultCode == Activity.RESULT_OK) {
            if (str_imgTypeClick.equalsIgnoreCase(PhotoCameraRequest)) {
                Uri resultUri = com.bumptech.glide.d_2.t(data).b;

                try {
                    //getting bitmap object from uri
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(activity.getContentResolver(), resultUri);

                    String root = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/sm/ProfileImage/";
                    File folder = new File(root);
                    // Creates the ProfileImage folder on first use so the FileOutputStream below
                    // does not fail.
                    if (!folder.exists()) folder.mkdirs();
                    String imgName = Calendar.getInstance().getTimeInMillis() + "";
                    File file = new File(root + File.separator + imgName + ".jpg");
                    FileOutputStream out = new FileOutputStream(file);
                    // JPEG quality 60 applies only to the saved copy; the upload is built from the
                    // bitmap itself, not from this file.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 60, out);
                    out.flush();
                    out.close();
                    s3ImageUploading = new s3ImageUploading("/appprojectuploads/user_images", activity, this, null);
                    ArrayList<MediaFile> mediafile = new ArrayList<>();
                    MediaFile mediaFile = new MediaFile();
                    mediaFile.setFile_type("image");
                    mediaFile.setImage(bitmap);
                    mediafile.add(mediaFile);
                    s3ImageUploading.execute(mediafile);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (str_imgTypeClick.equalsIgnoreCase(PhotoGalleryRequest)) {
                // Gallery branch, identical to the camera branch except that it catches only
                // IOException.
                Uri resultUri = com.bumptech.glide.d_2.t(data).b;

                try {
                    //getting bitmap object from uri
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(activity.getContentResolver(), resultUri);

                    String root = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/sm/ProfileImage/";
                    File folder = new File(root);
                    if (!folder.exists()) folder.mkdirs();
                    String imgName = Calendar.getInstance().getTimeInMillis() + "";
                    File file = new File(root + File.separator + imgName + ".jpg");
                    FileOutputStream out = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 60, out);
                    out.flush();
                    out.close();
                    s3ImageUploading = new s3ImageUploading("/appprojectuploads/user_images", activity, this, null);
                    ArrayList<MediaFile> mediafile = new ArrayList<>();
                    MediaFile mediaFile = new MediaFile();
                    mediaFile.setFile_type("image");
                    mediaFile.setImage(bitmap);
                    mediafile.add(mediaFile);
                    s3ImageUploading.execute(mediafile);

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

}
