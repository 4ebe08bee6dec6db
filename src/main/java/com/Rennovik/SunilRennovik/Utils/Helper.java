package com.Rennovik.SunilRennovik.Utils;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Rennovik.SunilRennovik.CustomViews.ExoSpeedDemo.AudioActivity;
import com.Rennovik.SunilRennovik.CustomViews.ExoSpeedDemo.DownloadedVideoPlayer;
import com.Rennovik.SunilRennovik.CustomViews.ExoSpeedDemo.PlayerActivity;
import com.Rennovik.SunilRennovik.CustomViews.ExoSpeedDemo.PlayerActivityNONDRM;
import com.Rennovik.SunilRennovik.R;
import com.Rennovik.SunilRennovik.Utils.Network.CheckConnection;
import com.Rennovik.SunilRennovik.Utils.OfflineData.eMedicozDownloadManager;
import com.Rennovik.SunilRennovik.fetch.Fetch;
import com.Rennovik.SunilRennovik.module.home.model.online_courses.offlineData;
import com.Rennovik.SunilRennovik.module.home.activity.CourseActivity;
import com.Rennovik.SunilRennovik.module.home.activity.NewsLetterActivity;
import com.Rennovik.SunilRennovik.module.home.activity.PremimumActivity;
import com.Rennovik.SunilRennovik.module.home.fragment.ProfileFragment;
import com.Rennovik.SunilRennovik.module.home.model.online_courses.Curriculam;
import com.Rennovik.SunilRennovik.module.login.activity.LoginActivity;
import com.Rennovik.SunilRennovik.module.login.adapter.StateAdapter;
import com.Rennovik.SunilRennovik.module.login.fragment.FragmentSignUp;
import com.Rennovik.SunilRennovik.module.login.model.ModelStates;
import com.google.android.material.snackbar.Snackbar;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;
import java.security.GeneralSecurityException;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The app's shared helpers: dialogs and toasts, input checks, dates and prices, device state
 * (network, proxy/VPN, screenshots, keyboard), the player launchers and the signed-in session.
 */
public class Helper {

    // Release/review switches, filled from the server's get_version reply.
    public static String android_release = "";
    public static String is_android_release = "";
    public static String in_release_user_id;
    public static String in_app_courseApi_id = "";
    public static String yt_from_course = "";
    /** Request code of results that the course screens hand on to their current fragment. */
    public static int requestCode = 1000;
    /** The open country/state/city chooser; its pick handlers dismiss it. */
    public static Dialog stateDialog;

    private static boolean canTakeScreenShot;

    private static final String[] DATE_FORMATS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd", "dd-MM-yyyy", "dd/MM/yyyy"};
    private static final String DISPLAY_DATE_FORMAT = "dd MMM yyyy";

    // ---------------------------------------------------------------- device state

    public static void setCanTakeScreenShot(boolean canTake) {
        canTakeScreenShot = canTake;
    }

    /**
     * Screens showing paid content call this: screenshots are blocked unless the app allows them.
     */
    public static void enableScreenShot(Activity activity) {
        if (canTakeScreenShot) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } else {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    /**
     * True when this device sends its traffic through a proxy or a VPN: the JVM/system proxy
     * properties, the active network's proxy, or a VPN transport.
     */
    public static boolean check_proxy(Context context) {
        if (!TextUtils.isEmpty(System.getProperty("http.proxyHost"))
                || !TextUtils.isEmpty(System.getProperty("https.proxyHost"))) {
            return true;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        if (manager.getDefaultProxy() != null) {
            return true;
        }
        Network network = manager.getActiveNetwork();
        if (network == null) {
            return false;
        }
        NetworkCapabilities capabilities = manager.getNetworkCapabilities(network);
        if (capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
            return true;
        }
        LinkProperties properties = manager.getLinkProperties(network);
        return properties != null && properties.getHttpProxy() != null;
    }

    public static boolean isConnected(Context context) {
        return CheckConnection.isConnection(context);
    }

    public static boolean isNetworkConnected(Context context) {
        return CheckConnection.isConnection(context);
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static long getAvailableInternalMemorySize() {
        return new StatFs(Environment.getDataDirectory().getPath()).getAvailableBytes();
    }

    public static void setLightStatusBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = activity.getWindow();
            View decor = window.getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            window.setStatusBarColor(Color.WHITE);
        }
    }

    public static void HideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideKeyboard(Activity activity) {
        HideKeyboard(activity);
    }

    public static void closeKeyboard(Activity activity) {
        HideKeyboard(activity);
    }

    // ---------------------------------------------------------------- messages and dialogs

    public static void showShortToast(Activity activity, String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(Activity activity, String message) {
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }

    public static void showSnackBar(View view, String message) {
        Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show();
    }

    public static void showSnackBar(Activity activity, View view, String message) {
        showSnackBar(view, message);
    }

    /**
     * Shows the message; returns false, the validity of the form that failed.
     */
    public static boolean showErrorDialog(Activity activity, String message, String title) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
        return false;
    }

    public static void showNeturalDialog(Activity activity, String message, String title) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setNeutralButton(android.R.string.ok, null)
                .show();
    }

    public static void aDialogOnPermissionDenied(Activity activity) {
        AppPermissionsRunTime.aDialogOnPermissionDenied(activity);
    }

    /**
     * Guests asked to sign in before a member-only screen.
     */
    public static void ShowLoginDialog(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.app_name)
                .setMessage("Please login to continue.")
                .setPositiveButton(R.string.login, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent(activity, LoginActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        activity.startActivity(intent);
                        activity.finish();
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * The forced update: the only way on is the store page of the app.
     */
    public static void getVersionUpdateDialog(final Activity activity) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.update_app_dialog_title)
                .setMessage(R.string.update_app_dialog_message)
                .setCancelable(false)
                .setPositiveButton(R.string.update_all_caps, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String packageName = activity.getPackageName();
                        try {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                        } catch (ActivityNotFoundException e) {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                        }
                        activity.finish();
                    }
                })
                .create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Ends the stored session and returns to the login screen.
     */
    public static void SignOutUser(Activity activity) {
        PreferencesHelper preferences = PreferencesHelper.getInstance();
        preferences.removeKey("session");
        preferences.removeKey("LOGIN_USER");
        preferences.removeKey("jwt");
        preferences.removeKey("user_id");
        preferences.removeKey("gst_code");
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    public static void showErrorLayout(Activity activity) {
        if (activity instanceof CourseActivity) {
            ((CourseActivity) activity).replaceErrorLayout();
        } else if (activity instanceof NewsLetterActivity) {
            ((NewsLetterActivity) activity).replaceErrorLayout();
        }
    }

    public static void showErrorPremimumVideosLayout(Activity activity) {
        if (activity instanceof PremimumActivity) {
            ((PremimumActivity) activity).replaceErrorLayout();
        } else if (activity instanceof NewsLetterActivity) {
            ((NewsLetterActivity) activity).replaceErrorLayout();
        }
    }

    // ---------------------------------------------------------------- form input

    public static String GetText(EditText editText) {
        return editText.getText().toString().trim();
    }

    /**
     * Marks the field with the reason it failed (kind 1: email, 2: phone number, 3: email or
     * phone number, otherwise required) and returns false.
     */
    public static boolean DataNotValid(EditText editText) {
        return DataNotValid(editText, 0);
    }

    public static boolean DataNotValid(EditText editText, int kind) {
        String message;
        switch (kind) {
            case 1:
                message = "Please enter a valid email id";
                break;
            case 2:
                message = "Please enter a valid phone number";
                break;
            case 3:
                message = "Please enter a valid email id or phone number";
                break;
            default:
                message = "This field is required";
                break;
        }
        editText.setError(message);
        editText.requestFocus();
        return false;
    }

    /**
     * A date picker; the pick goes back to the screen's setDob as "dd/MM/yyyy" and Unix seconds.
     */
    public static void selectDob(Activity activity, final Fragment fragment) {
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(android.widget.DatePicker view, int year, int month, int dayOfMonth) {
                Calendar picked = Calendar.getInstance();
                picked.clear();
                picked.set(year, month, dayOfMonth);
                String date = new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(picked.getTime());
                long timeStamp = picked.getTimeInMillis() / 1000;
                if (fragment instanceof FragmentSignUp) {
                    ((FragmentSignUp) fragment).setDob(date, timeStamp);
                } else if (fragment instanceof ProfileFragment) {
                    ((ProfileFragment) fragment).setDob(date, timeStamp);
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        dialog.show();
    }

    /**
     * The country ("1"), state ("2") or city ("3") chooser with a search box; a pick goes to the
     * fragment's setCountry/State/CityClickListener, which dismisses stateDialog.
     */
    public static void setAddressDialog(Activity activity, Fragment fragment, String type, final ArrayList<ModelStates> list) {
        final int kind = Integer.parseInt(type);
        stateDialog = new Dialog(activity);
        stateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        stateDialog.setContentView(R.layout.dialog_country);
        EditText search = stateDialog.findViewById(R.id.et_search);
        RecyclerView recyclerView = stateDialog.findViewById(R.id.recycler_country);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        final StateAdapter adapter = new StateAdapter(kind, fragment, activity, list);
        recyclerView.setAdapter(adapter);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString().toLowerCase(Locale.ROOT);
                ArrayList<ModelStates> filtered = new ArrayList<>();
                for (ModelStates model : list) {
                    String name = kind == 1 ? model.getCountry() : kind == 2 ? model.getState() : model.getCity();
                    if (name != null && name.toLowerCase(Locale.ROOT).contains(text)) {
                        filtered.add(model);
                    }
                }
                adapter.filterList(filtered);
            }
        });
        stateDialog.show();
    }

    public static void setExperianceData(Activity activity, final EditText editText) {
        final String[] items = {"Less than 1 year", "1-3 years", "3-5 years", "5-10 years", "More than 10 years"};
        new AlertDialog.Builder(activity)
                .setTitle(R.string.expInStockMarket)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        editText.setText(items[which]);
                    }
                })
                .show();
    }

    // ---------------------------------------------------------------- text

    public static String CapitalizeText(String text) {
        StringBuilder builder = new StringBuilder(text.length());
        boolean start = true;
        for (char c : text.toCharArray()) {
            builder.append(start ? Character.toUpperCase(c) : c);
            start = Character.isWhitespace(c);
        }
        return builder.toString();
    }

    /**
     * Makes the first occurrence of link in the view's text clickable.
     */
    public static void makeLinks(TextView textView, String link, ClickableSpan clickableSpan) {
        SpannableString spannable = new SpannableString(textView.getText());
        int start = textView.getText().toString().indexOf(link);
        if (start < 0) {
            return;
        }
        spannable.setSpan(clickableSpan, start, start + link.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(spannable, TextView.BufferType.SPANNABLE);
    }

    /**
     * The id of a YouTube video from its watch, short, embed or youtu.be link (or the id itself).
     */
    public static String createVideoIdFromUrl(String url) {
        if (url == null) {
            return "";
        }
        Matcher matcher = Pattern.compile("(?:v=|/embed/|/shorts/|youtu\\.be/|/v/)([\\w-]{11})").matcher(url);
        return matcher.find() ? matcher.group(1) : url.trim();
    }

    public static String createThumbnailFromUrl(String url) {
        return "https://img.youtube.com/vi/" + createVideoIdFromUrl(url) + "/0.jpg";
    }

    /**
     * A QR code of the text, black on white.
     */
    public static Bitmap TextToImageEncode(Activity activity, String value) throws WriterException {
        int size = 500;
        BitMatrix matrix = new MultiFormatWriter().encode(value, BarcodeFormat.QR_CODE, size, size, null);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    // ---------------------------------------------------------------- dates

    private static Date parseDate(String value) {
        if (value == null) {
            return null;
        }
        String text = value.trim();
        if (text.matches("\\d{9,}")) {
            return new Date(Long.parseLong(text) * 1000L);
        }
        for (String format : DATE_FORMATS) {
            try {
                SimpleDateFormat parser = new SimpleDateFormat(format, Locale.US);
                parser.setLenient(false);
                return parser.parse(text);
            } catch (ParseException ignored) {
            }
        }
        return null;
    }

    /**
     * A server date as "dd MMM yyyy"; text that is no date is returned as it is.
     */
    public static String changeDateFormate(String date) {
        Date parsed = parseDate(date);
        return parsed == null ? date : new SimpleDateFormat(DISPLAY_DATE_FORMAT, Locale.US).format(parsed);
    }

    /**
     * The day the given number of days before date, as "dd MMM yyyy".
     */
    public static String getBeforeDate(String date, int days) {
        Date parsed = parseDate(date);
        if (parsed == null) {
            return date;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(parsed);
        calendar.add(Calendar.DAY_OF_MONTH, -days);
        return new SimpleDateFormat(DISPLAY_DATE_FORMAT, Locale.US).format(calendar.getTime());
    }

    /**
     * Whole days from currentDate to endDate: negative once endDate has passed.
     */
    public static long subtractDays(String currentDate, String endDate) {
        Date current = parseDate(currentDate);
        Date end = parseDate(endDate);
        if (current == null || end == null) {
            return -1;
        }
        return TimeUnit.MILLISECONDS.toDays(startOfDay(end) - startOfDay(current));
    }

    private static long startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    // ---------------------------------------------------------------- prices

    private static BigDecimal amount(String value) {
        try {
            return new BigDecimal(value.trim().replace(",", ""));
        } catch (RuntimeException e) {
            return BigDecimal.ZERO;
        }
    }

    private static String plain(BigDecimal value) {
        return value.stripTrailingZeros().toPlainString();
    }

    /**
     * percent % of value.
     */
    public static float getPercentage(String value, String percent) {
        return amount(value).multiply(amount(percent)).floatValue() / 100f;
    }

    public static float getAddVelue(String value, float add) {
        return amount(value).floatValue() + add;
    }

    public static String getSubtractValue(String value, String subtract) {
        return plain(amount(value).subtract(amount(subtract)));
    }

    /**
     * A rupee price with Indian digit grouping (1,00,000); text that is no number is returned as
     * it is.
     */
    public static String calculatePriceBasedOnCurrency(String price) {
        if (price == null || price.trim().isEmpty()) {
            return price;
        }
        try {
            BigDecimal value = new BigDecimal(price.trim().replace(",", ""));
            NumberFormat format = NumberFormat.getNumberInstance(new Locale("en", "IN"));
            format.setMaximumFractionDigits(2);
            return format.format(value);
        } catch (NumberFormatException e) {
            return price;
        }
    }

    // ---------------------------------------------------------------- players and downloads

    public static void GoToVideoActivity_NONDRM(Context context, String videoLink) {
        Intent intent = new Intent(context, PlayerActivityNONDRM.class);
        intent.putExtra("video_link", videoLink);
        context.startActivity(intent);
    }

    /**
     * A live or on-request stream link, played by the plain player.
     */
    public static void LiveVideoActivity(Context context, String title, String description, String link,
                                         String type, String isLive, String id, String streamName) {
        Intent intent = new Intent(context, PlayerActivityNONDRM.class);
        intent.putExtra("video_link", link);
        intent.putExtra("title", title);
        intent.putExtra("description", description);
        intent.putExtra("type", type);
        intent.putExtra("is_live", isLive);
        intent.putExtra("id", id);
        intent.putExtra("stream_name", streamName);
        context.startActivity(intent);
    }

    /**
     * A downloaded course video, played from its file.
     */
    public static void GoToDownloadVideoActivity(Curriculam.File_meta fileMeta, Context context, String path, String type) {
        Intent intent = new Intent(context, DownloadedVideoPlayer.class);
        intent.putExtra("join_url", path);
        intent.putExtra("id", fileMeta.getId());
        intent.putExtra("title", fileMeta.getTitle());
        intent.putExtra("description", fileMeta.getDescription());
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * A downloaded "Normal Video" file, in the main player.
     */
    public static void GoToVideoActivity(Context context, String path, String type, boolean isLatest) {
        Intent intent = new Intent(context, PlayerActivity.class);
        intent.putExtra("video_link", path);
        intent.putExtra("type", type);
        intent.putExtra("is_latest", isLatest);
        context.startActivity(intent);
    }

    /**
     * A downloaded audio file, played by the audio player.
     */
    public static void GoToAudioActivity(Context context, String title, String path, boolean isLatest)
            throws GeneralSecurityException, IOException {
        Intent intent = new Intent(context, AudioActivity.class);
        intent.putExtra("join_url", path);
        intent.putExtra("title", title);
        intent.putExtra("is_latest", isLatest);
        context.startActivity(intent);
    }

    /**
     * Pauses the offline downloads (the app was removed from the recent tasks): a tap on their
     * download button resumes them.
     */
    public static void StopDownloadService(Context context) {
        ArrayList<offlineData> downloads = eMedicozDownloadManager.getAllOfflineData(context);
        Fetch queue = eMedicozDownloadManager.getFetchInstance();
        for (int i = 0; downloads != null && i < downloads.size(); i++) {
            queue.pause(downloads.get(i).getDownloadid());
        }
        if (queue != eMedicozDownloadManager.fetch) {
            queue.release();
        }
        if (eMedicozDownloadManager.fetch != null) {
            eMedicozDownloadManager.fetch.release();
            eMedicozDownloadManager.fetch = null;
        }
    }

    // ---------------------------------------------------------------- record store

    public static RecordStore getStorageInstance(Context context) {
        return new RecordStore(context);
    }

    /**
     * Serializable objects kept under a key, one file each in the app's files.
     */
    public static class RecordStore {
        private final File directory;

        RecordStore(Context context) {
            directory = new File(context.getFilesDir(), "record_store");
        }

        public Object getRecordObject(String key) {
            File file = new File(directory, key);
            if (!file.isFile()) {
                return null;
            }
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                return in.readObject();
            } catch (IOException | ClassNotFoundException e) {
                e.printStackTrace();
                return null;
            }
        }

        public void addRecordStore(String key, Object value) {
            directory.mkdirs();
            try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(directory, key)))) {
                out.writeObject(value);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
