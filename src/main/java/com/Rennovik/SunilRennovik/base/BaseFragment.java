/*
 * Abstract fragment base that inflates a layout whose resource id is stored by an overloaded
 * onCreate, and offers shared helpers: one tracked progress dialog, keyboard hiding, batch
 * permission requests and back-stack popping. The framework never calls onCreate(Bundle, int), so
 * a subclass must call it from its own onCreate before onCreateView runs.
 */
package com.Rennovik.SunilRennovik.base;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

import com.Rennovik.SunilRennovik.CustomViews.Vimeos.Progress;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

public abstract class BaseFragment extends Fragment {

    /**
     * Request code for requestPermissions; results come back in onRequestPermissionsResult under
     * this code.
     */
    public final static int REQUEST_ID_MULTIPLE_PERMISSIONS = 404;
    public boolean check = true;
    private int mLayoutXml;
    private View mView;

    Progress progress;

    public static void closeKeyboard(Context context, IBinder windowToken) {
        InputMethodManager mgr = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        mgr.hideSoftInputFromWindow(windowToken, 0);
    }

    public void cancelProgressDialog() {
        if (progress != null && progress.isShowing())
            progress.dismiss();
    }

    public void showProgressDialog(Activity activity) {
        // Each call overwrites the reference, so cancelProgressDialog dismisses only the most
        // recently shown dialog.
        progress = new Progress(activity);
        progress.show();
    }

    /**
     * Check and ask the permission
     */
    public boolean checkPermissions(Context context, String[] permissionArray) {
        // Returns true only when every permission is granted, so an empty array gives true.
        // Otherwise it requests just the missing ones and returns false at once, with the outcome
        // arriving later. For example, with [CAMERA, RECORD_AUDIO] and only CAMERA granted, it
        // requests only RECORD_AUDIO.
        ArrayList<String> listPermissionsNeeded = new ArrayList<>();
        for (String p : permissionArray) {
            int result = ContextCompat.checkSelfPermission(context, p);
            if (result != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(p);
            }
        }
        if (!listPermissionsNeeded.isEmpty()) {
            requestPermissions(
                    listPermissionsNeeded.toArray(
                            new String[listPermissionsNeeded.size()]),
                    REQUEST_ID_MULTIPLE_PERMISSIONS
            );
            return false;
        }
        return true;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    public void onCreate(Bundle savedInstanceState, int layoutXml) {
        super.onCreate(savedInstanceState);
        mLayoutXml = layoutXml;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        mView = inflater.inflate(mLayoutXml, container, false);
        // Consume touches so they don't reach views underneath the fragment
        mView.setClickable(true);
        return mView;
    }

    public void popBackStack() {
        // Needs the fragment to be attached, since getActivity() is null otherwise; pops the top
        // entry of the activity's back stack.
        getActivity().getSupportFragmentManager().popBackStack();
    }
}
