/*
 * Shows the live chat for one video and handles the viewer's side of it in Firebase Realtime
 * Database. When the view is created it reads the video id from the arguments and the logged-in
 * user from preferences. It then writes the user's presence under SM_Live/vid_<id> and watches
 * that node's loginStatus so it can stop the host's player when the value turns "false". It also
 * listens to the last 500 messages under SM_chat/vid_<id>, keeping only those this user should
 * see. Typed messages, optionally tagged as replies, are pushed to the same chat node. Picked
 * images and PDFs are uploaded through s3ImageUploading, and the uploaded file value is placed in
 * the message box to be sent.
 */
package com.Rennovik.SunilRennovik.LiveChat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.Rennovik.SunilRennovik.LiveChat.adapter.ChatAdapter;
import com.Rennovik.SunilRennovik.LiveChat.adapter.chatadaptervod_new;
import com.Rennovik.SunilRennovik.LiveChat.model.chatPojo;
import com.Rennovik.SunilRennovik.LiveChat.model.chatpojovod;
import com.Rennovik.SunilRennovik.R;
import com.Rennovik.SunilRennovik.Utils.AmazonUpload.AmazonCallBack;
import com.Rennovik.SunilRennovik.Utils.AmazonUpload.s3ImageUploading;
import com.Rennovik.SunilRennovik.Utils.AppPermissionsRunTime;
import com.Rennovik.SunilRennovik.Utils.Helper;
import com.Rennovik.SunilRennovik.Utils.PreferencesHelper;
import com.Rennovik.SunilRennovik.Utils.RealPathUtil;
import com.Rennovik.SunilRennovik.Utils.imagecropper.TakeImageClass;
import com.Rennovik.SunilRennovik.module.login.SignUpResponse;
import com.Rennovik.SunilRennovik.module.login.model.MediaFile;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class ChatFragment extends Fragment implements AmazonCallBack, TakeImageClass.imagefromcropper {
    private static final String TAG = "ChatFragment";
    /**
     * Cached in onCreate; setUserOffline and the logout listener use it, and setUserOffline
     * dereferences it without a null check.
     */
    public Activity activity;

    private Button chatAddButton;

    /*Reply Chat*/
    public static RelativeLayout replylayout;
    public static TextView msgusername;
    public static ImageView repliedimage,replycross;
    public static TextView type;

    private Button startaudio,stopaudio;
    private ImageView file_upload;



    private LinearLayout llChat;
    private LinearLayout trans_llChat;
    private TextView errorTV;
    private EditText etMessage, chat_massage;

    private ImageView ivSend;
    private ImageView ivChat;
    private ImageView trans_iv_send;

    private RecyclerView recyclerChat;


    /**
     * Chat node SM_chat/vid_<VideoID>. Messages are pushed here and its 500-message window is
     * listened to.
     */
    private DatabaseReference mFirebaseDatabaseReference = null;
    /**
     * Presence node SM_Live/vid_<VideoID>. It stays null until setUserOnline succeeds, which makes
     * that method run once and makes setUserOffline do nothing before it.
     */
    private DatabaseReference mFirebaseDatabaseReference1 = null;
    private DatabaseReference mFirebaseDatabaseReferencevod = null;
    private DatabaseReference mFirebaseDatabaseReference1vod = null;
    private DatabaseReference mFirebaseDatabaseReferenceNotification = null;
    /**
     * This user's node under SM_Live/vid_<VideoID>. Being non-null also keeps setUserOnline_logout
     * from registering a second listener.
     */
    private DatabaseReference mFirebaseDatabaseReference_logout = null;
    private DatabaseReference checkuseronline = null;

    private DatabaseReference mFirebaseDatabaseReferenceincreasevalue = null;

    private DatabaseReference blockStatusFirebaseDatabaseReference = null;

    private DatabaseReference mFirebaseDatabaseReference_demo_count = null;


    private SignUpResponse signUpResponse;

    private ChatAdapter chatAdapter;
    private chatadaptervod_new chatAdapterVod;
    String VideoID,isLive;
    private boolean isUserBlocked;
    private String[] teacherids;
    private int teachersval = 0;

    /**
     * The live message and logout listeners are kept in fields so they can be removed later: the
     * first in onDestroyView, the second in removelogoutListner.
     */
    private ChildEventListener childEventListener;
    public final int REQUEST_CODE_PERMISSION_MULTIPLE = 123;
    public ArrayList<AppPermissionsRunTime.MyPermissionConstants> myPermissionConstantsArrayList;

    /**
     * Only the messages that passed the filter in onChildAdded, in arrival order. ChatAdapter is
     * built on this same list, so adding here and then calling notifyItemInserted is how rows
     * appear.
     */
    public ArrayList<chatPojo> arrChat = new ArrayList<>();
    private final ArrayList<chatpojovod> arrChatvod = new ArrayList<>();

    /**
     * Overwritten by onS3UploadData from the uploaded file's name.
     */
    private String filetype = "text";// text, image, pdf or audio
    private MediaFile mediaFile;
    private s3ImageUploading s3IU;


    private int STORAGE_PERMISSION_TYPE = 0;
    private final int RESULT_LOAD_IMAGE = 200; // the image picker's request code (com.bumptech.glide.d_2.T)
    private int PERMISSION_TYPE = 0;


    private String subjectid = "";
    private String course_id = "";

    private ChildEventListener childEventListener_forlive;
    private ValueEventListener childEventListener_forlogout;


    private final ArrayList<rc.a_2> wordFiles = new ArrayList<>();
    private final String[] suffixes = new String[]{"pdf"};

    private final pc.b_2 configs;

    /**
     * Builds configs once per instance from the wordFiles list and the pdf-only suffix array; the
     * builder's other settings are fixed values.
     */
    public ChatFragment() {
        pc.a_2 configBuilder = new pc.a_2();
        configBuilder.a = true;
        configBuilder.g = wordFiles;
        configBuilder.d = true;
        configBuilder.b = false;
        configBuilder.c = false;
        configBuilder.f = suffixes;
        configBuilder.e = 0;
        configs = new pc.b_2(configBuilder);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captured before the view exists, so callbacks that cast it to LiveDRMActivity see the
        // host that attached this fragment.
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_chat, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // The query is rebuilt with the same limitToLast(500) spec it was registered with, so
        // Firebase can match it and detach the listener. Otherwise messages would keep arriving
        // after the views are gone.
        if (mFirebaseDatabaseReference != null && childEventListener_forlive != null) {
            mFirebaseDatabaseReference.limitToLast(500).removeEventListener(childEventListener_forlive);
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // VideoID must be set before opertion runs, because every Firebase path is built from it.
        // With no arguments it stays null and the paths become "vid_null".
        Bundle extras = getArguments();
        if (extras != null) {
            VideoID = extras.getString("id");
            isLive = extras.getString("live");
        }
        chatAddButton = view.findViewById(R.id.chatAddButton);

        errorTV = view.findViewById(R.id.errorTV);

        startaudio = view.findViewById(R.id.startaudio);

        replylayout = view.findViewById(R.id.replyrelative);


        stopaudio = view.findViewById(R.id.stopaudio);


        file_upload = view.findViewById(R.id.file_upload);


        llChat = view.findViewById(R.id.linearLayout);

        ivSend = view.findViewById(R.id.iv_send);


        etMessage = view.findViewById(R.id.et_message);
        recyclerChat = view.findViewById(R.id.recyclerChat);

        msgusername = view.findViewById(R.id.msgusername);

        repliedimage = view.findViewById(R.id.repliedimage);

        replycross = view.findViewById(R.id.replycross);

        type = view.findViewById(R.id.type);



        // Loaded before opertion because the presence writes, the message filter and sendMessage
        // all dereference signUpResponse.
        signUpResponse = PreferencesHelper.getInstance().getObjectValue("LOGIN_USER", SignUpResponse.class);
        opertion();



        replycross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the shared reply status is what makes sendMessage treat the next
                // message as a plain one rather than a reply.
                chatadaptervod_new.status="";
                replylayout.setVisibility(View.GONE);
            }
        });

        file_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Records which flow asked for storage before the permission check and document
                // chooser run.
                STORAGE_PERMISSION_TYPE = 3;
                checkStoragePermission2();


            }
        });


        chatAddButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkStoragePermission();
            }
        });

    }


    public void opertion() {

        llChat.setVisibility(View.VISIBLE);
        fireBaseOperation();
    }

    /**
     * The order is presence first, then the logout watcher, then the chat node and adapter. The
     * chat listener is registered last, on another thread, so chatAdapter and recyclerChat are
     * ready before onChildAdded can touch them.
     */
    private void fireBaseOperation(){


        setUserOnline();
        setUserOnline_logout("0");

        mFirebaseDatabaseReference = FirebaseDatabase.getInstance().getReference().child("SM_chat/vid_"+VideoID);

        ivSend.setOnClickListener(this::sendMessage);

        // Clearing first means a second call starts from an empty list that matches the new
        // adapter.
        arrChat.clear();
        chatAdapter = new ChatAdapter(getActivity(), "", arrChat);

        recyclerChat.setLayoutManager(new WrapContentLinearLayoutManager(getActivity()));
        recyclerChat.setAdapter(chatAdapter);
        recyclerChat.setItemAnimator(null);


        ValueEventListener valueEventListener_socket = new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // The snapshot is read and discarded; only the one-time read of the chat node is
                // triggered.
                dataSnapshot.getValue();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        };
        mFirebaseDatabaseReference.addListenerForSingleValueEvent(valueEventListener_socket);
        etMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Only a lone space is rejected. Example: typing " " into an empty box calls
                // setText(""), which re-enters this method with "" and shows the button. Control
                // then returns here and hides it, so the box ends empty with no send button. Any
                // other text, including "" after deleting, shows the button.
                if(!(s.toString().equalsIgnoreCase(" "))){
                    ivSend.setVisibility(View.VISIBLE);
                }else{
                    etMessage.setText("");
                    ivSend.setVisibility(View.GONE);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Only the listener registration runs on this thread. The Firebase Android SDK delivers
        // its callbacks on the main thread, so the view updates inside onChildAdded run there.
        Thread addchieldbackground = new Thread(this::ChildKeyTemp);
        addchieldbackground.start();

    }

    private void ChildKeyTemp() {

        childEventListener_forlive = new ChildEventListener() {
            @Override
            public void onChildAdded(@NonNull DataSnapshot dataSnapshot, @Nullable String previousChildKey) {
                // Snapshots without a message field are ignored entirely, so they neither add a
                // row nor trigger the empty-state text.
                chatPojo mchieldpojo = dataSnapshot.getValue(chatPojo.class);
                if (mchieldpojo.getMessage() != null) {
                    // Keep own messages, replies to own messages and admin broadcasts
                    if (signUpResponse.getId().equals(mchieldpojo.getId()) && !mchieldpojo.getType().equals("admin")
                            || mchieldpojo.getOriginal() != null
                            && mchieldpojo.getOriginal().getId().equals(signUpResponse.getId())
                            || mchieldpojo.getType().equals("admin") && mchieldpojo.getOriginal() == null) {
                        arrChat.add(mchieldpojo);
                    } else if (arrChat.size() > 0) {
                        // A dropped message causes no redraw once something is listed. While the
                        // list is still empty, it falls through so the empty-state text can be
                        // shown.
                        return;
                    }

                    if (arrChat != null && arrChat.size() == 0) {
                        recyclerChat.setVisibility(View.GONE);
                        errorTV.setVisibility(View.VISIBLE);
                        errorTV.setText("No Chat Found");
                        return;
                    }

                    recyclerChat.setVisibility(View.VISIBLE);
                    errorTV.setVisibility(View.GONE);
                    // Inserting only the last position works because each new child is appended.
                    // The scroll then follows the newest message.
                    chatAdapter.notifyItemInserted(arrChat.size() - 1);
                    recyclerChat.smoothScrollToPosition(arrChat.size() - 1);
                }
            }

            @Override
            public void onChildChanged(@NonNull DataSnapshot dataSnapshot, @Nullable String previousChildKey) {

            }

            @Override
            public void onChildRemoved(@NonNull DataSnapshot dataSnapshot) {

            }

            @Override
            public void onChildMoved(@NonNull DataSnapshot dataSnapshot, @Nullable String previousChildKey) {

            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        };
        // Attached to the newest 500 children only, so on start at most 500 existing messages are
        // replayed through onChildAdded before new ones arrive.
        mFirebaseDatabaseReference.limitToLast(500).addChildEventListener(childEventListener_forlive);

    }

    private void sendMessage(View v) {

        Calendar calendar = Calendar.getInstance();
        // The timestamp is built on the device clock with its default locale and time zone, in
        // 12-hour form with an AM/PM marker. It is stored as a plain string.
        @SuppressLint("SimpleDateFormat") SimpleDateFormat df = new SimpleDateFormat("MMM dd,yyyy hh:mm a");
        String stTime = df.format(calendar.getTime());

        if (arrChat.size() == 0) {
            HashMap<String, Object> mapChild = new HashMap<>();
            mapChild.put("name", signUpResponse.getName());
            mapChild.put("id", signUpResponse.getId());
            mapChild.put("date", stTime);
        }

        // Only an exactly empty box is refused. Text of spaces only, other than the single space
        // the watcher clears, is sent.
        if (!etMessage.getText().toString().equals("")) {

            chatPojo message = new chatPojo(signUpResponse.getId(), etMessage.getText().toString(),
                    signUpResponse.getName(), stTime,"1", signUpResponse.getProfile_picture(), "android","");
            if (!chatadaptervod_new.status.isEmpty()) {
                // a reply carries the message it answers (set by a long press on that message)
                message.setOriginal(chatadaptervod_new.original);
                replycross.performClick();
            }
            // push() generates a new child key that sorts in creation order. The message then
            // comes back through onChildAdded like any other and is shown only if it passes the
            // filter.
            DatabaseReference push = mFirebaseDatabaseReference.push();
            push.setValue(message);
            etMessage.setText("");
            Helper.hideKeyboard(getActivity());
        } else {
            Helper.showSnackBar(ivSend,"Please enter your message first.");
        }
    }



    public void removelogoutListner() {

        if (mFirebaseDatabaseReference_logout != null) {
            // This detaches the same instance that setUserOnline_logout attached, so the
            // loginStatus watcher stops reacting after the first logout.
            mFirebaseDatabaseReference_logout.removeEventListener(childEventListener_forlogout);
        }
    }

    public void setUserOffline() {


        // Nothing is written once the host activity is destroyed.
        if (activity.isDestroyed()) {
            return;
        }

        if (mFirebaseDatabaseReference1 != null) {
            if (ka.m_2.a != null) {
                try {
                    // Presence write failures are caught and printed so they cannot crash the
                    // caller.
                    mFirebaseDatabaseReference1.child(signUpResponse.getId()).child("online").setValue(false);
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        }
    }

    private void setUserOnline_logout(String listnerwork) {

        // Runs once per fragment. The node reference doubles as the guard, so repeated calls
        // neither rewrite loginStatus nor add more listeners.
        if (mFirebaseDatabaseReference_logout == null) {
            try {
                mFirebaseDatabaseReference_logout = FirebaseDatabase.getInstance().getReference().child("SM_Live/vid_"+VideoID).child(signUpResponse.getId());
                // Marks this session as logged in before listening. The listener reacts only when
                // loginStatus is later read as the string "false".
                mFirebaseDatabaseReference_logout.child("loginStatus").setValue("true");
                childEventListener_forlogout = new ValueEventListener() {

                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        // The value event gives the whole user node, so loginStatus is found by
                        // scanning its children by key, ignoring case.
                        for (DataSnapshot userSnapshot : dataSnapshot.getChildren()) {
                            if (userSnapshot.getValue() != null && userSnapshot.getKey().equalsIgnoreCase("loginStatus")) {
                                if (((String) userSnapshot.getValue()).equalsIgnoreCase("false")) {
                                    // Acts only when hosted by LiveDRMActivity. The player is
                                    // paused and released first, then the listener removes itself
                                    // so the logout is handled once.
                                    if (getActivity() instanceof LiveDRMActivity) {
                                        ((LiveDRMActivity) activity).pausePlayer();
                                        ((LiveDRMActivity) activity).releasePlayer();
                                        // With "0", as fireBaseOperation passes, the user is also
                                        // marked offline on the presence node.
                                        if (listnerwork.equalsIgnoreCase("0")) {
                                            setUserOffline();
                                        }
                                        removelogoutListner();
                                    }else if(getActivity() instanceof LiveDRMActivity){
                                        ((LiveDRMActivity) activity).pausePlayer();
                                        ((LiveDRMActivity) activity).releasePlayer();
                                        if (listnerwork.equalsIgnoreCase("0")) {
                                            setUserOffline();
                                        }
                                        removelogoutListner();
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {

                    }
                };
                // A persistent value listener, called on start with the current node and then
                // after every change, until removelogoutListner detaches it.
                mFirebaseDatabaseReference_logout.addValueEventListener(childEventListener_forlogout);
            } catch (Exception e) {

                e.printStackTrace();
            }

        }
    }


    private void setUserOnline() {

        if (mFirebaseDatabaseReference1 == null) {
            try {
                // Uses the same SM_Live/vid_<VideoID> parent as the logout watcher. Presence
                // fields and loginStatus therefore live side by side under the user's id.
                mFirebaseDatabaseReference1 =FirebaseDatabase.getInstance().getReference().child("SM_Live/vid_"+VideoID);

                // Each field is a separate write. A failure part-way leaves the fields written so
                // far, and the catch below only prints it.
                mFirebaseDatabaseReference1.child(signUpResponse.getId()).child("online").setValue("true");
                mFirebaseDatabaseReference1.child(signUpResponse.getId()).child("name").setValue(signUpResponse.getName());
                mFirebaseDatabaseReference1.child(signUpResponse.getId()).child("profile_picture").setValue(signUpResponse.getProfile_picture());
                mFirebaseDatabaseReference1.child(signUpResponse.getId()).child("erp_token").setValue("");
                mFirebaseDatabaseReference1.child(signUpResponse.getId()).child("type").setValue("android");
                mFirebaseDatabaseReference1.child(signUpResponse.getId()).child("id").setValue(signUpResponse.getId());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Image Crop
    public void cropRequest(Uri uri) {
        // Receives the Uri read from the picker result in onActivityResult, sets two options on
        // the request's settings and starts it against the host activity.
        x3.d_2 cropImage = new x3.d_2(uri, 0);
        ((j5.i_2) cropImage.c).d = j5.l_2.ON;
        ((j5.i_2) cropImage.c).v_3 = true;
        cropImage.l(getActivity());
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Three request codes are handled independently: RESULT_LOAD_IMAGE starts a crop, 203
        // uploads the cropped image, and 101 is the PDF chooser started by OpenChooser.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK) {
            Uri imageUri = com.bumptech.glide.d_2.A(getActivity(), data);
            cropRequest(imageUri);
        }

        // Result of the crop screen
        if (requestCode == 203) {
            // The result is read before resultCode is checked, and it is used only on RESULT_OK.
            j5.j_2 result = com.bumptech.glide.d_2.t(data);
            if (resultCode == Activity.RESULT_OK) {
                try {
                    // The cropped image Uri is loaded as a full bitmap and uploaded with file type
                    // "image_vod". Its result comes back through the AmazonCallBack methods, since
                    // this fragment is passed as the callback.
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), result.b);
                    s3IU = new s3ImageUploading("/sampleprojectuploads/user_images", getActivity(), this, null);
                    ArrayList<MediaFile> imagesEncodedList = new ArrayList<>();
                    MediaFile mediaFile = new MediaFile();
                    mediaFile.setFile_type("image_vod");
                    mediaFile.setImage(bitmap);
                    imagesEncodedList.add(mediaFile);
                    s3IU.execute(imagesEncodedList);
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }


        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {



            if (data != null) {
                try {
                    // The picked document Uri is turned into a file path so setupDoc can check the
                    // extension and use the file name. Any failure is printed and the pick is
                    // dropped.
                    String filePath = RealPathUtil.getPath(getActivity(), data.getData());
                    setupDoc(filePath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void OpenChooser() {
        try {
            // Limited to openable PDF documents. Request code 101 ties the answer to the branch in
            // onActivityResult; a failure to start, such as no app to handle it, is only printed.
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("application/pdf");
            startActivityForResult(intent, 101);
        } catch (Exception e) {
            try {
                e.printStackTrace();

            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }




    private void checkStoragePermission() {
        // Only the camera permission is checked here. The follow-up runs right away only when
        // checkPermission returns true for it.
        myPermissionConstantsArrayList = new ArrayList<>();
        myPermissionConstantsArrayList.add(AppPermissionsRunTime.MyPermissionConstants.PERMISSION_CAMERA);
        if (AppPermissionsRunTime.checkPermission(getActivity(), myPermissionConstantsArrayList, REQUEST_CODE_PERMISSION_MULTIPLE)) {
            com.bumptech.glide.d_2.T(this.getActivity());
        }
    }

    /**
     * Method for store permission
     */
    private void checkStoragePermission2() {
        myPermissionConstantsArrayList = new ArrayList<>();
        PERMISSION_TYPE = 2;
        // The list passed here is empty, so whether OpenChooser runs depends entirely on what
        // checkPermission returns for no permissions.
        if (AppPermissionsRunTime.checkPermission(getActivity(), myPermissionConstantsArrayList, REQUEST_CODE_PERMISSION_MULTIPLE)) {
            OpenChooser();
        }
    }


    @Override
    public void imagePath(String imagepath) {
        // Same upload as the crop result branch in onActivityResult, but starting from a file
        // path. If decodeFile cannot read the file, the bitmap is null.
        Bitmap bitmap = BitmapFactory.decodeFile(imagepath);
        s3IU = new s3ImageUploading("/sampleprojectuploads/user_images", getActivity(), this, null);
        ArrayList<MediaFile> imagesEncodedList = new ArrayList<>();
        MediaFile mediaFile = new MediaFile();
        mediaFile.setFile_type("image_vod");
        mediaFile.setImage(bitmap);
        imagesEncodedList.add(mediaFile);
        s3IU.execute(imagesEncodedList);
    }


    public void setupDoc(String imagePath) {
        MediaFile mediaFile = new MediaFile();


        ArrayList<MediaFile> imagesEncodedList = new ArrayList<>();


        // A path is rejected only when it is non-empty and contains none of the pdf, doc or xls
        // extension strings. An empty path passes this check and reaches the contains calls below.
        if (!TextUtils.isEmpty(imagePath)
                && !imagePath.contains(getString(R.string.pdf_extension))
                && !imagePath.contains(getString(R.string.doc_extension))
                && !imagePath.contains(getString(R.string.xls_extension))) {
            Toast.makeText(getActivity(), R.string.file_format_error, Toast.LENGTH_SHORT).show();
        } else {


            // Only PDF paths get the bundled pdf icon as their bitmap. doc and xls files are
            // uploaded without one.
            if (imagePath.contains(getString(R.string.pdf_extension))) {
                mediaFile.setImage(BitmapFactory.decodeResource(getResources(), R.mipmap.pdf));
                mediaFile.setFile_type("pdf");
            }


            s3IU = new s3ImageUploading("/sampleprojectuploads/user_images", getActivity(), this, null);

            // The file name is the last path segment. For example, "/storage/docs/notes.pdf" gives
            // "notes.pdf".
            String[] path = imagePath.split("/");
            String name = path[path.length - 1];
            mediaFile.setFile_name(name);
            mediaFile.setFile(imagePath);

            // This runs after the check above, so every accepted document is uploaded with file
            // type "pdf", whatever its extension.
            mediaFile.setFile_type("pdf");
            imagesEncodedList.add(mediaFile);
            s3IU.execute(imagesEncodedList);
        }


    }


    @Override
    public void onS3UploadData(ArrayList<MediaFile> data) {
        // An empty or missing upload result leaves filetype, mediaFile and the message box
        // unchanged.
        if (data == null || data.isEmpty()) {
            return;
        } else {
            mediaFile = data.get(0);
            // Only the first uploaded file is used. Its type is taken from its file value: ".mp3"
            // gives audio, else ".pdf" gives pdf, else image. For example, ".../notes.pdf" gives
            // pdf.
            filetype = mediaFile.getFile().contains(".mp3") ? "audio" : mediaFile.getFile().
                    contains(".pdf") ? "pdf" : "image";
            // Putting the file value in the message box fires the text watcher, which shows the
            // send button, so the user sends the upload as an ordinary text message.
            etMessage.setText(mediaFile.getFile());
        }
    }

}
