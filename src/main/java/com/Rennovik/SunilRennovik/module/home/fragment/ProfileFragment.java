/*
 * Shows the signed-in user's stored profile in an editable form, lets the user change the photo,
 * location, date of birth and other details, and sends the update to the server. onCreate loads
 * the saved user and the type argument, then onViewCreated binds the views and fills them from
 * that user. On submit, Validation copies the field texts into string fields, and getAPIB later
 * reads those fields into the update request. A photo change goes through a permission check, a
 * chooser dialog, the camera or gallery, a cropper and an upload task, whose callback stores the
 * returned file value in profilepicture. The country, state and city pickers fetch lists over the
 * network into one shared list, and the chosen name and id come back through the
 * set...ClickListener methods, which clear the lower levels that depend on them.
 */
package com.Rennovik.SunilRennovik.module.home.fragment;

import util.ApiRequestBuilder;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.core.content.FileProvider;

import com.Rennovik.SunilRennovik.R;
import com.Rennovik.SunilRennovik.Utils.AES;
import com.Rennovik.SunilRennovik.Utils.AmazonUpload.AmazonCallBack;
import com.Rennovik.SunilRennovik.Utils.AmazonUpload.s3ImageUploading;
import com.Rennovik.SunilRennovik.Utils.AppPermissionsRunTime;
import com.Rennovik.SunilRennovik.Utils.Helper;
import com.Rennovik.SunilRennovik.Utils.Network.ApiInterface;
import com.Rennovik.SunilRennovik.Utils.Network.MyNetworkCall;
import com.Rennovik.SunilRennovik.Utils.PreferencesHelper;
import com.Rennovik.SunilRennovik.Utils.imagecropper.TakeImageClass;
import com.Rennovik.SunilRennovik.base.BaseFragment;
import com.Rennovik.SunilRennovik.module.home.activity.HomeActivity;
import com.Rennovik.SunilRennovik.module.login.SignUpResponse;
import com.Rennovik.SunilRennovik.module.login.model.MediaFile;
import com.Rennovik.SunilRennovik.module.login.model.ModelStates;
import com.bumptech.glide.Glide;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import de.hdodenhof.circleimageview.CircleImageView;

import imagecrop.CropSettings;
import imagecrop.OverlayMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

import cropper.FullscreenClickListener;

public class ProfileFragment extends BaseFragment implements View.OnClickListener, MyNetworkCall.MyNetworkCallBack, TakeImageClass.imagefromcropper, AmazonCallBack {

    /**
     * One list serves countries, states and cities in turn. SuccessCallBack clears it before each
     * fill, so it only ever holds the list from the last response, and modelStates ends up as the
     * last parsed entry.
     */
    ModelStates modelStates;
    ArrayList<ModelStates> modelStateList = new ArrayList<>();
    private HomeActivity activity;
    private ImageView ivAddProfil;
    private CircleImageView civProfilePlaceHolder;
    EditText etFullName, etEmail, etDob, etProfession, etExperience, etMob, et_country_code, etPw, etCpw, etSpinState, etSpinCity, etgender;
    Button btnSignUp;
    MyNetworkCall myNetworkCall;
    TextInputLayout TIL_Pw, TIL_Cpw;
    s3ImageUploading s3ImageUploading;
    Bitmap bitmap;
    ArrayList<MediaFile> mediafile;
    SignUpResponse signUpResponse;

    /**
     * These are snapshots, not live views. Validation fills most of them and getAPIB reads them,
     * so the update request always carries the text as it was at the last successful Validation.
     * onClick keeps that order by calling Validation first.
     */
    private String strEmail, strPhone, strCountryCode, strPassword, strCnfrmPassword, strName, strCity, strState, strUser_id, strProfession, strExpInStockMrkt;
    private TakeImageClass takeImageClass;
    private ArrayList<AppPermissionsRunTime.MyPermissionConstants> myPermissionConstantsArrayList;

    /**
     * Starts empty, is set from the stored user in setdata and is replaced by the upload result.
     * Whatever it holds when Update is pressed is sent as profile_picture.
     */
    String profilepicture = "";
    /**
     * "1" shows the password fields and the my-profile title, and "2" hides them and uses the
     * update title. Any other value, including the empty default when no arguments are set,
     * changes neither.
     */
    String type = "";
    String gender = "";
    private RadioGroup radioGroup;

    /**
     * Used for the states request and the update request until setCountryClickListener replaces it
     * with a picked id.
     */
    private String strCountryId = "101";
    /**
     * Holds the date of birth in seconds as setdata stores it, and getAPIB sends it as the dob
     * parameter. It stays 0 when no stored date exists and none is picked.
     */
    private long timeStamp;


    public ProfileFragment() {
    }

    /**
     * Checks run in a fixed order and the first failure ends the method, so only one error dialog
     * shows at a time. For example, name "A" with an empty email reports the name error only.
     * Name, email and phone failures return whatever showErrorDialog returns. An empty password
     * skips all three password checks and returns true, so the update is sent without a password
     * key.
     */
    private boolean Validation() {
        strName = Helper.GetText(etFullName);
        strEmail = Helper.GetText(etEmail);
        strCountryCode = Helper.GetText(et_country_code);
        strPhone = Helper.GetText(etMob);
        strPassword = Helper.GetText(etPw);
        strCnfrmPassword = Helper.GetText(etCpw);
        strState = Helper.GetText(etSpinState);
        strCity = Helper.GetText(etSpinCity);
        strProfession = Helper.GetText(etProfession);
        strExpInStockMrkt = Helper.GetText(etExperience);
        // A name must have at least 2 characters. "Al" passes and "A" fails.
        if (TextUtils.isEmpty(strName) || strName.length() < 2) {
            return Helper.showErrorDialog(getActivity(), "Please enter valid name. it must contain atleast 2 character.", getString(R.string.app_name));
        } else if (TextUtils.isEmpty(strEmail)) {
            return Helper.showErrorDialog(getActivity(), "Please enter email id.", getString(R.string.app_name));
        } else if (!android.util.Patterns.EMAIL_ADDRESS.matcher(strEmail.toString()).matches()) {
            // The match uses the platform's email pattern on the whole string, so surrounding
            // spaces make it fail unless GetText trims them.
            return Helper.showErrorDialog(getActivity(), "Please enter valid email id.", getString(R.string.app_name));
        } else if (TextUtils.isEmpty(strPhone) || strPhone.length() < 10) {
            // Only the length is checked, at 10 characters or more, so any 10 characters pass. The
            // country code is a separate field and is not validated here.
            return Helper.showErrorDialog(getActivity(), "Please enter valid contact number.", getString(R.string.app_name));
        } else if (!TextUtils.isEmpty(strPassword)) {
            // password errors always fail validation, whatever the dialog reports
            if (strPassword.length() < 8) {
                Helper.showErrorDialog(getActivity(), "Password must contain atlest 8 characters.", getString(R.string.app_name));
                return false;
            } else if (TextUtils.isEmpty(strCnfrmPassword)) {
                Helper.showErrorDialog(getActivity(), "Please enter confirm password.", getString(R.string.app_name));
                return false;
            } else if (!strPassword.equals(strCnfrmPassword)) {
                Helper.showErrorDialog(getActivity(), "Password did not matched. Please enter correct password.", getString(R.string.app_name));
                return false;
            } else
                return true;
        } else
            return true;
    }

    /**
     * The null check is needed because clearCheck fires this listener with id -1, and
     * findViewById(-1) finds no view. A cleared group therefore leaves gender at its previous
     * value instead of emptying it.
     */
    private void bindControls() {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radioButton = (RadioButton) group.findViewById(checkedId);
                if (radioButton != null) {
                    gender = radioButton.getText().toString();
                    Log.d("ProfileFragment", "onCheckedChanged: " + gender);
                }
            }
        });
    }


    /**
     * Set when the photo is tapped and read in onRequestPermissionsResult to decide whether to
     * open the picker. Nothing resets it to false.
     */
    boolean IS_THIS = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_profile, container, false);
    }

    /**
     * Must run before setdata, which writes into every view found here. A new MyNetworkCall is
     * also created each time the view is created.
     */
    private void initViews(View view) {

        myNetworkCall = new MyNetworkCall(this, getActivity());

        civProfilePlaceHolder = view.findViewById(R.id.imgProfilePlacHolder);
        ivAddProfil = view.findViewById(R.id.imgAddProfile);
        etFullName = view.findViewById(R.id.etFullName);
        etEmail = view.findViewById(R.id.etEmail);
        etDob = view.findViewById(R.id.etDob);
        et_country_code = view.findViewById(R.id.et_country_code);
        etMob = view.findViewById(R.id.etMob);
        TIL_Pw = view.findViewById(R.id.TIL_Pw);
        TIL_Cpw = view.findViewById(R.id.TIL_Cpw);
        etPw = view.findViewById(R.id.etPw);
        etCpw = view.findViewById(R.id.etCpw);
        etSpinState = view.findViewById(R.id.etSpinState);
        etSpinCity = view.findViewById(R.id.etSpinCity);
        etProfession = view.findViewById(R.id.etProfession);
        etExperience = view.findViewById(R.id.etExperience);
        btnSignUp = view.findViewById(R.id.btnSignUp);
        radioGroup = view.findViewById(R.id.radioGroup);

        et_country_code.setOnClickListener(this);
        ivAddProfil.setOnClickListener(this);
        etSpinState.setOnClickListener(this);
        etSpinCity.setOnClickListener(this);
        etExperience.setOnClickListener(this);
        btnSignUp.setOnClickListener(this);
        etDob.setOnClickListener(this);
        bindControls();
    }

    /**
     * Records which source started the flow: "PhotoCameraRequest" or "PhotoGalleryRequest". The
     * crop-result branch of onActivityResult picks its path from it and returns without uploading
     * while it is still empty.
     */
    String str_imgTypeClick = "";

    private void imgClick() {
        CharSequence[] items = {"Take Photo", "Choose from Gallery", "Cancel"};

        // Uses the activity field set in onCreate, so this must not run before onCreate.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Add Photo!");
        // The items array goes to the handler because choices are matched by their label text, not
        // by index.
        builder.setItems(items, (dialog, item) -> handleImgChoice(items, dialog, item));
        builder.show();
    }

    void handleImgChoice(CharSequence[] items, DialogInterface dialog, int item) {
        // Comparison is by exact label, so the strings here must stay identical to those in
        // imgClick.
        if (items[item].equals("Take Photo")) {
            try {
                Intent takeImageAction = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The name is fixed, so each capture overwrites the same file in the app's own
                // Pictures folder. onActivityResult finds the photo by this same name.
                File imgFile = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "temp_image.jpg");
                Uri imgUri = null;
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    imgUri = FileProvider.getUriForFile(activity, "com.example.profileapp.provider", imgFile);
                } else {
                    imgUri = Uri.fromFile(imgFile);
                }
                str_imgTypeClick = "PhotoCameraRequest";
                takeImageAction.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
                // The shared static is set to the pending request code before the camera launches.
                HomeActivity.requestCodeOfCurrent = TakeImageClass.REQUEST_CAMERA;
                // This is started on the activity, not the fragment, so REQUEST_CAMERA arrives
                // at the activity's onActivityResult.
                getActivity().startActivityForResult(takeImageAction, TakeImageClass.REQUEST_CAMERA);
            } catch (Exception e) {
                e.printStackTrace();
                Helper.showShortToast(activity, "Unable to open camera");
            }
        } else if (items[item].equals("Choose from Gallery")) {
            // For a pick, the chosen image comes back as data.getData() in onActivityResult. The
            // temp_gallery.jpg URI is only attached as EXTRA_OUTPUT.
            Intent pickImageAction = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            File imgFile = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "temp_gallery.jpg");
            Uri imgUri = null;
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                imgUri = FileProvider.getUriForFile(activity, "com.example.profileapp.provider", imgFile);
            } else {
                imgUri = Uri.fromFile(imgFile);
            }
            str_imgTypeClick = "PhotoGalleryRequest";
            pickImageAction.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
            HomeActivity.requestCodeOfCurrent = TakeImageClass.REQUEST_GALLERY;
            getActivity().startActivityForResult(pickImageAction, TakeImageClass.REQUEST_GALLERY);
        } else if (items[item].equals("Cancel")) {
            dialog.dismiss();
        }
    }

    @Override
    public void imagePath(String path) {
        // Decodes the image at the path and uploads it the same way the crop branch does.
        // BitmapFactory returns null for a file it cannot decode, and that null is passed to the
        // upload unchanged.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        // Passing this as the callback routes the upload result to onS3UploadData.
        s3ImageUploading = new s3ImageUploading("/profileuploads/user_images", activity, this, null);
        ArrayList<MediaFile> mediafile = new ArrayList<>();
        MediaFile file = new MediaFile();
        file.setFile_type("image");
        file.setImage(bitmap);
        mediafile.add(file);
        s3ImageUploading.execute(mediafile);

    }

    /**
     * Handles three stages in sequence. A camera result finds the saved photo and opens the
     * cropper. A gallery result opens the cropper on the picked URI. The crop result (203) saves a
     * JPEG copy and uploads the bitmap. The three checks are separate ifs, but each call carries
     * only one request code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {


        super.onActivityResult(requestCode, resultCode, data);
        OverlayMode mode = OverlayMode.ON;
        if (requestCode == TakeImageClass.REQUEST_CAMERA && resultCode == Activity.RESULT_OK) {
            try {
                // If temp_image.jpg is not found, sourceFile stays the folder itself. If the
                // folder is missing, listFiles returns null and the loop throws, which the catch
                // below absorbs.
                File sourceFile = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "");
                for (File fle : sourceFile.listFiles()) {
                    if (fle.getName().equals("temp_image.jpg")) {
                        sourceFile = fle;
                        break;
                    }
                }
                Uri imagePathUri = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    imagePathUri = FileProvider.getUriForFile(activity, "com.example.profileapp.provider", sourceFile);
                } else {
                    imagePathUri = Uri.fromFile(sourceFile);
                }
                // open the cropper on the captured photo
                FullscreenClickListener fullscreenClickListener = new FullscreenClickListener(imagePathUri, 0);
                // The cast assumes settings is a CropSettings. Overlay mode ON is set before
                // start.
                CropSettings cropSettings = (CropSettings) fullscreenClickListener.settings;
                cropSettings.overlayMode = mode;
                // Started on the activity, like the gallery crop: HomeActivity hands the result
                // (203) to this fragment once.
                fullscreenClickListener.start(activity);
                // Set after the cropper is started, so the shared static names the crop request
                // that is now pending.
                HomeActivity.requestCodeOfCurrent = 203;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (requestCode == TakeImageClass.REQUEST_GALLERY && resultCode == Activity.RESULT_OK) {
            try {
                // A missing data intent throws here and is caught below, so a gallery result
                // without data just ends the flow.
                Uri imagePathUri = data.getData();

                FullscreenClickListener fullscreenClickListener = new FullscreenClickListener(imagePathUri, 0);
                CropSettings cropSettings = (CropSettings) fullscreenClickListener.settings;
                cropSettings.overlayMode = mode;
                fullscreenClickListener.start(activity);
                HomeActivity.requestCodeOfCurrent = 203;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The camera and gallery branches do the same work. When str_imgTypeClick matches neither,
        // the method returns with nothing uploaded.
        if (requestCode == 203 && resultCode == Activity.RESULT_OK) {
            if (str_imgTypeClick.equalsIgnoreCase("PhotoCameraRequest")) {
                Uri resultUri = com.bumptech.glide.d_2.t(data).b;
                try {
                    // Loads the cropped image at full size through the content resolver.
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(activity.getContentResolver(), resultUri);
                    // Creates the nested sm/ProfileImage folder if needed. The name is the current
                    // millisecond count plus .jpg, so each save gets a new file.
                    String file_path = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/sm/ProfileImage/";
                    File dir = new File(file_path);
                    dir.mkdirs();
                    long timeInMilli = Calendar.getInstance().getTimeInMillis();
                    String file_name = timeInMilli + ".jpg";
                    File file = new File(file_path + File.separator + file_name);
                    FileOutputStream fOut = new FileOutputStream(file);
                    // Quality 60 on the 0 to 100 JPEG scale. This only writes the local copy, and
                    // the upload below receives the in-memory bitmap.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 60, fOut);
                    fOut.flush();
                    fOut.close();

                    s3ImageUploading = new s3ImageUploading("/profileuploads/user_images", activity, this, null);
                    ArrayList<MediaFile> mediafile = new ArrayList<>();
                    MediaFile file1 = new MediaFile();
                    file1.setFile_type("image");
                    file1.setImage(bitmap);
                    mediafile.add(file1);
                    s3ImageUploading.execute(mediafile);
                    // Returning here skips the gallery branch and the method's end once the upload
                    // has been queued.
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (str_imgTypeClick.equalsIgnoreCase("PhotoGalleryRequest")) {
                Uri resultUri = com.bumptech.glide.d_2.t(data).b;
                try {
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(activity.getContentResolver(), resultUri);
                    String file_path = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/sm/ProfileImage/";
                    File dir = new File(file_path);
                    dir.mkdirs();
                    long timeInMilli = Calendar.getInstance().getTimeInMillis();
                    String file_name = timeInMilli + ".jpg";
                    File file = new File(file_path + File.separator + file_name);
                    FileOutputStream fOut = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 60, fOut);
                    fOut.flush();
                    fOut.close();

                    s3ImageUploading = new s3ImageUploading("/profileuploads/user_images", activity, this, null);
                    ArrayList<MediaFile> mediafile = new ArrayList<>();
                    MediaFile file1 = new MediaFile();
                    file1.setFile_type("image");
                    file1.setImage(bitmap);
                    mediafile.add(file1);
                    s3ImageUploading.execute(mediafile);
                    return;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else
                return;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The title depends on type, and the activity is cast to HomeActivity, so the fragment
        // must be hosted there.
        if (type.equalsIgnoreCase("1")) {
            ((HomeActivity) getActivity()).manageToolbar(getString(R.string.myprofile), false);
        } else if (type.equalsIgnoreCase("2")) {
            ((HomeActivity) getActivity()).manageToolbar(getString(R.string.updateprofile), false);
        }

        // When Helper.check_proxy reports true, a dialog that cannot be cancelled appears, and its
        // Ok button finishes the activity. The dialog does not block, so the views are still set
        // up and filled below.
        if (Helper.check_proxy(getActivity())) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
            alertDialog.setMessage("Your Device is using vpn or proxy that's why you can't access this application.").setCancelable(false)
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id1) {
                            getActivity().finish();
                        }
                    });
            AlertDialog dialog = alertDialog.create();
            dialog.setTitle(getString(R.string.app_name));
            dialog.show();
        }
        // initViews has to come before setdata because setdata writes into the views it binds.
        initViews(view);
        setdata();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Casts the host to HomeActivity. imgClick, handleImgChoice and the other helpers use this
        // field.
        activity = (HomeActivity) getActivity();
        // Reads the user under "LOGIN_USER", the same key the update response writes to. setdata
        // dereferences this object, so a stored user must exist.
        signUpResponse = PreferencesHelper.getInstance().getObjectValue("LOGIN_USER", SignUpResponse.class);

        if (getArguments() != null) {
            type = getArguments().getString("type");
        }
    }

    /**
     * Creates the fragment with the type string that onCreate reads back from the arguments.
     */
    public static ProfileFragment newInstance(String type) {
        ProfileFragment fragment = new ProfileFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    public void setdata() {
        if (type.equalsIgnoreCase("1")) {
            TIL_Pw.setVisibility(View.VISIBLE);
            TIL_Cpw.setVisibility(View.VISIBLE);
        } else if (type.equalsIgnoreCase("2")) {
            TIL_Pw.setVisibility(View.GONE);
            TIL_Cpw.setVisibility(View.GONE);
        }


        // Loads the image only when a stored address exists, and seeds profilepicture so an
        // unchanged photo is sent back as it was.
        if (!TextUtils.isEmpty(signUpResponse.getProfile_picture())) {
            profilepicture = signUpResponse.getProfile_picture();
            Glide.with(getActivity()).load(profilepicture).into(civProfilePlaceHolder);
        }

        // An empty date or "0" leaves the field blank and timeStamp at 0. For example, "1000"
        // becomes 1,000,000 ms for display, and timeStamp goes back to 1000.
        if (!TextUtils.isEmpty(signUpResponse.getDob())) {
            if (!signUpResponse.getDob().equalsIgnoreCase("0")) {
                // stored in seconds, shown from milliseconds
                long dob = Long.parseLong(signUpResponse.getDob()) * 1000L;
                etDob.setText(getDate(dob));
                // kept for the update request, which sends it back unless a new date is picked
                timeStamp = dob / 1000L;
            }
        }

        // Matching ignores case and compares against the male, female and other strings.
        // radioGroup.check fires the listener, which sets gender to the button text, and the next
        // line then replaces it with the stored value. An unmatched value clears the group and
        // leaves gender as it was.
        if (!TextUtils.isEmpty(signUpResponse.getGender())) {
            if (signUpResponse.getGender().equalsIgnoreCase(getString(R.string.male))) {

                radioGroup.check(R.id.radioMale);
                gender = signUpResponse.getGender();
            } else if (signUpResponse.getGender().equalsIgnoreCase(getString(R.string.female))) {
                radioGroup.check(R.id.radioFemale);
                gender = signUpResponse.getGender();
            } else if (signUpResponse.getGender().equalsIgnoreCase(getString(R.string.other))) {
                radioGroup.check(R.id.radioOther);
                gender = signUpResponse.getGender();
            } else {
                radioGroup.clearCheck();
            }
        } else {
            radioGroup.clearCheck();
        }


        // The stored state and city ids are loaded too, so the city picker and the update request
        // work without picking the state again.
        strUser_id = signUpResponse.getId();
        etFullName.setText(signUpResponse.getName());
        etEmail.setText(signUpResponse.getEmail());
        et_country_code.setText(signUpResponse.getC_code());
        etMob.setText(signUpResponse.getMobile());
        etSpinState.setText(signUpResponse.getState());
        etSpinCity.setText(signUpResponse.getCity());
        etProfession.setText(signUpResponse.getProfession() != null ? signUpResponse.getProfession() : "");
        etExperience.setText(signUpResponse.getExperience());

        strStateId = signUpResponse.getState_id();
        strCityId = signUpResponse.getCity_id();
        strExpInStockMrkt = signUpResponse.getExperience();
    }

    /**
     * Formats milliseconds as dd/MM/yyyy in the device's default time zone, and returns "xx" if
     * formatting throws.
     */
    private String getDate(long timeStamp) {
        try {
            DateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            Date netDate = (new Date(timeStamp));
            return sdf.format(netDate);
        } catch (Exception ex) {
            return "xx";
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.imgAddProfile:
                // Marks that the permission flow came from the photo tap, for
                // onRequestPermissionsResult.
                IS_THIS = true;
                pickImage();
                break;
            case R.id.btnSignUp:
                // The update request only goes out when Validation returns true, so getAPIB always
                // reads fresh snapshots.
                if (Validation())
                    myNetworkCall.NetworkAPICall("https://api.profileapp.example/index.php/json_api/user/Users/update_user", true);
                break;
            case R.id.et_country_code:
                myNetworkCall.NetworkAPICall("https://api.profileapp.example/index.php/json_api/Country/countries", true);
                break;
            case R.id.etSpinState:
                myNetworkCall.NetworkAPICall("https://api.profileapp.example/index.php/json_api/Country/states", true);
                break;
            case R.id.etSpinCity:
                // TextUtils.isEmpty is true for null as well, so a missing or blank state id shows
                // the error instead of requesting cities.
                if (TextUtils.isEmpty(strStateId) || strStateId == null) {
                    Helper.showErrorDialog(getActivity(), "Please select state first", getString(R.string.app_name));
                } else {
                    myNetworkCall.NetworkAPICall("https://api.profileapp.example/index.php/json_api/Country/cities", true);
                }
                break;
            case R.id.etExperience:
                Helper.setExperianceData(getActivity(), etExperience);
                break;
            case R.id.etDob:
                // Helper.selectDob receives this fragment. setDob is the public method that writes
                // a chosen date's text and timestamp.
                Helper.selectDob(activity, ProfileFragment.this);
                break;
        }
    }

    /**
     * The same code is matched in onRequestPermissionsResult, so both must stay equal.
     */
    private final int REQUEST_CODE_PERMISSION_MULTIPLE = 123;
    public static String[] storge_permissions = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    public static String[] storge_permissions_33 = {
            Manifest.permission.CAMERA,
            Manifest.permission.READ_MEDIA_IMAGES,
    };

    /**
     * From API 33 (TIRAMISU), the platform grants media access through READ_MEDIA_IMAGES instead
     * of the storage permissions, so the array is chosen by SDK level.
     */
    public static String[] permissions() {
        String[] p;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            p = storge_permissions_33;
        } else {
            p = storge_permissions;
        }
        return p;
    }

    private void checkStoragePermission() {
        myPermissionConstantsArrayList = new ArrayList<>();
        myPermissionConstantsArrayList.add(AppPermissionsRunTime.MyPermissionConstants.PERMISSION_CAMERA);
        myPermissionConstantsArrayList.add(AppPermissionsRunTime.MyPermissionConstants.PERMISSION_CAMERA);
        if (AppPermissionsRunTime.checkPermission(activity, myPermissionConstantsArrayList, REQUEST_CODE_PERMISSION_MULTIPLE)) {
            imgClick();
        }
    }

    private void pickImage() {
        // Requests the permissions for the current SDK through Dexter. When the rationale callback
        // fires, it continues the request without showing an explanation.
        Dexter.withContext(activity)
                .withPermissions(permissions())
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        // The report is not checked. The chooser opens once the check completes,
                        // whichever permissions were granted.
                        showImgPicker(ProfileFragment.this);
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        token.continuePermissionRequest();
                    }
                }).check();
    }

    /**
     * Counts denial rounds over the fragment's life. The first denial sets it to 1 and asks again,
     * and the second sets it to 2 and shows the helper's denial dialog.
     */
    private int multiplePermissionCounter = 0;

    /**
     * Only results for REQUEST_CODE_PERMISSION_MULTIPLE are handled here, and all others go to
     * super. The loop stops at the first denied permission, so each round adds at most 1 to the
     * counter.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_CODE_PERMISSION_MULTIPLE) {
            boolean permissionDenied = false;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    permissionDenied = true;
                    multiplePermissionCounter++;
                    break;
                }
            }

            if (permissionDenied) {
                if (multiplePermissionCounter >= 2) {
                    Helper.aDialogOnPermissionDenied(activity);
                } else {
                    AppPermissionsRunTime.checkPermission(activity, myPermissionConstantsArrayList, REQUEST_CODE_PERMISSION_MULTIPLE);
                }
            } else {
                if (IS_THIS) {
                    takeImageClass.getImagePickerDialog(activity, getString(R.string.app_name), getString(R.string.choose_image));
                }
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private String strStateId, strCityId;


    @Override
    public Call<String> getAPIB(String Api, ApiInterface apiInterface) {

        HashMap<String, String> mapData = ApiRequestBuilder.createParams(Api);

        switch (Api) {
            case "https://api.profileapp.example/index.php/json_api/user/Users/update_user":
                // These values come from the Validation snapshot, the picker ids and the upload
                // result. The password key is added only when one was typed.
                mapData.put("id", strUser_id);
                mapData.put("profile_picture", profilepicture);
                mapData.put("name", strName);
                mapData.put("email", strEmail);
                mapData.put("gender", gender);
                // Sent as a decimal string of seconds, and "0" when no date is known.
                mapData.put("dob", String.valueOf(timeStamp));
                mapData.put("c_code", strCountryCode);
                mapData.put("mobile", strPhone);
                if (!TextUtils.isEmpty(strPassword)) {
                    mapData.put("password", strPassword);
                }
                mapData.put("country_id", strCountryId);
                mapData.put("state_id", strStateId);
                mapData.put("city_id", strCityId);
                mapData.put("profession", strProfession);
                mapData.put("experience", strExpInStockMrkt);
                break;
            case "https://api.profileapp.example/index.php/json_api/Country/countries":
                // The countries request sends an empty token value.
                mapData.put("token", "");
                break;
            case "https://api.profileapp.example/index.php/json_api/Country/cities":
                mapData.put("state_id", strStateId);
                break;
            case "https://api.profileapp.example/index.php/json_api/Country/states":
                mapData.put("country_id", strCountryId);
                break;
            // Any other URL is sent with only the parameters createParams produced.
            default:
                break;
        }
        return ApiRequestBuilder.buildCall(mapData, AES.generatekey(AES.encryptionKey), AES.generateVector(AES.encryptionKey), apiInterface, Api);
    }

    /**
     * A static entry point so the anonymous Dexter listener can open the chooser on a given
     * fragment.
     */
    public static void showImgPicker(ProfileFragment profileFragment) {
        profileFragment.imgClick();
    }

    @Override
    public void SuccessCallBack(JSONObject responseObject, String api) throws JSONException {
        switch (api) {
            case "https://api.profileapp.example/index.php/json_api/Country/cities":
                if (responseObject.optBoolean("status")) {
                    modelStateList.clear();
                    // getJSONArray throws JSONException when "data" is missing, and that is passed
                    // on to the caller through the method's throws clause.
                    JSONArray jsonArray = responseObject.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        modelStates = new Gson().fromJson(jsonArray.getJSONObject(i).toString(), ModelStates.class);
                        modelStateList.add(modelStates);
                    }
                    Helper.setAddressDialog(getActivity(), this, "3", modelStateList);
                }
                break;
            case "https://api.profileapp.example/index.php/json_api/Country/countries":
                if (responseObject.optBoolean("status")) {
                    modelStateList.clear();
                    JSONArray jsonArray = responseObject.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        modelStates = new Gson().fromJson(jsonArray.getJSONObject(i).toString(), ModelStates.class);
                        modelStateList.add(modelStates);
                    }
                    Helper.setAddressDialog(getActivity(), this, "1", modelStateList);
                }
                break;
            case "https://api.profileapp.example/index.php/json_api/Country/states":
                if (responseObject.optBoolean("status")) {
                    modelStateList.clear();
                    JSONArray jsonArray = responseObject.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        modelStates = new Gson().fromJson(jsonArray.getJSONObject(i).toString(), ModelStates.class);
                        modelStateList.add(modelStates);
                    }
                    Helper.setAddressDialog(getActivity(), this, "2", modelStateList);
                }
                break;
            case "https://api.profileapp.example/index.php/json_api/user/Users/update_user":
                if (responseObject.optBoolean("status")) {
                    JSONObject jsonObject = responseObject.optJSONObject("data");
                    // Stores the returned user under "LOGIN_USER", replacing the object onCreate
                    // read. The activity is then refreshed, its back stack popped, a message shown
                    // and HomeFragment put in place.
                    SignUpResponse model = new Gson().fromJson(jsonObject.toString(), SignUpResponse.class);
                    PreferencesHelper.getInstance().setValue("LOGIN_USER", model);
                    ((HomeActivity) getActivity()).updateProfile();
                    ((HomeActivity) getActivity()).popAllStack();
                    Helper.showNeturalDialog(getActivity(), responseObject.optString("message"), getString(R.string.app_name));
                    ((HomeActivity) getActivity()).replaceFragment(HomeFragment.newInstance());
                } else {
                    ErrorCallBack(responseObject.optString("message"), api);
                }
                break;
        }
    }

    @Override
    public void ErrorCallBack(String message, String api) {
        // Shows the message as a short toast. Update failures in SuccessCallBack are routed here
        // too.
        Helper.showShortToast(getActivity(), message);
    }

    @Override
    public void onS3UploadData(ArrayList<MediaFile> imageData) {
        // Only the first entry's file value is used. It is not sent to the server until Update is
        // pressed and getAPIB reads profilepicture.
        if (imageData.size() > 0) {
            profilepicture = imageData.get(0).getFile();
            if (!TextUtils.isEmpty(profilepicture))
                Glide.with(getActivity()).load(profilepicture).into(civProfilePlaceHolder);
        } else {
            Helper.showLongToast(activity, "Error on uploading Profile Image");
        }

    }

    /**
     * Choosing a state clears the city text and strCityId.
     */
    public void setStateClickListener(String name, String id) {
        // The picker dialog is a static on Helper, so it is dismissed before the fields change.
        Helper.stateDialog.dismiss();
        etSpinState.setText(name);
        strStateId = id;
        etSpinCity.setText("");
        strCityId = "";
    }

    /**
     * Picking a city keeps the state and country as they are.
     */
    public void setCityClickListener(String name, String id) {
        Helper.stateDialog.dismiss();
        etSpinCity.setText(name);
        strCityId = id;
    }

    /**
     * Changing the country clears the state and city texts, and strStateId and strCityId.
     */
    public void setCountryClickListener(String name, String id) {
        Helper.stateDialog.dismiss();
        // The country code field shows the chosen name, and the id replaces the default used by
        // the states and update requests.
        et_country_code.setText(name);
        strCountryId = id;
        etSpinState.setText("");
        etSpinCity.setText("");
        strStateId = "";
        strCityId = "";
    }

    /**
     * The timestamp is stored as given and sent unchanged as the dob parameter, overriding the
     * value setdata loaded.
     */
    public void setDob(String date, long timeStamp) {
        etDob.setText(date);
        this.timeStamp = timeStamp;
    }
}
