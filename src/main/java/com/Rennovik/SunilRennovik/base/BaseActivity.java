package com.Rennovik.SunilRennovik.base;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.Rennovik.SunilRennovik.CustomViews.Vimeos.Progress;

import java.util.ArrayList;

public class BaseActivity extends AppCompatActivity {

    public final static int REQUEST_ID_MULTIPLE_PERMISSIONS = 404;

    Progress progress;

    public void showProgressDialog(Activity activity) {
        progress = new Progress(activity);
        progress.show();
    }

    public void cancelProgressDialog() {
        if (progress != null && progress.isShowing())
            progress.dismiss();
    }

    /**
     * Asks for the permissions of the array that are not granted yet (request code 404). True
     * when all of them are granted already.
     */
    public boolean checkPermissions(Activity activity, String[] permissionArray) {
        ArrayList<String> listPermissionsNeeded = new ArrayList<>();
        for (String p : permissionArray) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(p);
            }
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(activity,
                    listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]),
                    REQUEST_ID_MULTIPLE_PERMISSIONS);
            return false;
        }
        return true;
    }

    public void popAllStack() {
        FragmentManager manager = getSupportFragmentManager();
        if (manager.getBackStackEntryCount() > 0) {
            manager.popBackStackImmediate(manager.getBackStackEntryAt(0).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    public void popStack() {
        getSupportFragmentManager().popBackStack();
    }
}
