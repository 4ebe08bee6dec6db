/*
 * Checks Android runtime permissions and asks the user for the ones still missing. checkPermission
 * maps each MyPermissionConstants value to a manifest permission. addPermission keeps only the
 * ones not yet granted, and checkPermission requests them all in one system call. The answer comes
 * back through the activity's onRequestPermissionsResult with the given request code.
 * aDialogOnPermissionDenied is separate and sends the user to the app's system settings page. The
 * permission lists are static, so every call shares them.
 */
package com.Rennovik.SunilRennovik.Utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.Rennovik.SunilRennovik.R;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

/**
 * Purpose : class is used to manage runtime permissions
 */
public class AppPermissionsRunTime {

    /**
     * List of Required permission which app needed
     */
    private static ArrayList<String> requiredPermissionsList;
    /**
     * Created together with requiredPermissionsList on the first checkPermission call, and cleared
     * with it on each later call.
     */
    private static ArrayList<String> requiredPermissionMsgs;

    /**
     * method is used to show dialog when permission got denied
     *
     * @param mContext
     */
    public static void aDialogOnPermissionDenied(final Context mContext) {
        // Builds a dialog whose only button opens this app's details screen in system settings,
        // where permissions can be granted by hand.
        android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(
                mContext);
        alertDialog.setTitle(mContext.getResources().getString(
                R.string.alert));
        alertDialog.setMessage(mContext.getResources().getString(
                R.string.reGrantPermissionMsg));
        alertDialog.setPositiveButton(
                mContext.getResources().getString(R.string.action_settings),
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // A "package" URI built from this app's package name tells the settings
                        // screen which app's details page to open.
                        Uri uri = Uri
                                .fromParts("package", mContext.getPackageName(),
                                        null);
                        Intent intent = new Intent(
                                android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                uri);
                        // Starting an activity from a Context that is not an Activity requires
                        // FLAG_ACTIVITY_NEW_TASK.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    }
                });
        android.app.AlertDialog alert = alertDialog.create();
        // With no cancel option, the user can leave only through the settings button.
        alert.setCancelable(false);
        alert.show();
    }

    /**
     * Appends the permission to the shared static list only when it is not already granted. The
     * list must exist first, so this is only reached from checkPermission after it sets the list
     * up.
     */
    private static void addPermission(String permission,
                                      final Activity mContext) {

        if (ContextCompat.checkSelfPermission(mContext,
                permission) != PackageManager.PERMISSION_GRANTED) {

            requiredPermissionsList.add(permission);
        }
    }

    /**
     * method is used to make permission list which are required to run app and asked from user.
     *
     * @param activity
     * @param permissions
     * @return false if permission still not granted
     */
    public static boolean checkPermission(Activity activity, ArrayList<MyPermissionConstants> permissions, int request_code) {
        // The lists are created on the first call and emptied on later ones, so each call starts
        // from an empty list and earlier results do not carry over.
        if (requiredPermissionsList == null) {
            requiredPermissionsList = new ArrayList<String>();
            requiredPermissionMsgs = new ArrayList<String>();
        } else {
            requiredPermissionsList.clear();
            requiredPermissionMsgs.clear();
        }
        // A null or empty list skips the loop and falls through to return true. If a constant
        // appears twice and is not granted, its permission is added twice.
        if (permissions != null && permissions.size() > 0) {
            for (MyPermissionConstants currentPermission : permissions) {
                switch (currentPermission) {

                    case PERMISSION_READ_PHONE_STATE:
                        addPermission(Manifest.permission.READ_PHONE_STATE,
                                activity);
                        break;
                    case PERMISSION_CALL:
                        addPermission(Manifest.permission.CALL_PHONE,
                                activity);
                        break;
                    case PERMISSION_ACCESS_FINE_LOCATION:
                        addPermission(Manifest.permission.ACCESS_FINE_LOCATION,
                                activity);
                        break;
                    case PERMISSION_ACCESS_COARSE_LOCATION:
                        addPermission(Manifest.permission.ACCESS_COARSE_LOCATION,
                                activity);
                        break;
                    case PERMISSION_CAMERA:
                        addPermission(Manifest.permission.CAMERA,
                                activity);
                        break;
                    case PERMISSION_SEND_SMS:
                        addPermission(Manifest.permission.SEND_SMS,
                                activity);
                        break;
                    case PERMISSION_RECEIVE_SMS:
                        addPermission(Manifest.permission.RECEIVE_SMS,
                                activity);
                        break;
                    case PERMISSION_READ_SMS:
                        addPermission(Manifest.permission.READ_SMS,
                                activity);
                        break;
                    case PERMISSSION_READ_CALENDAR:
                        addPermission(Manifest.permission.READ_CALENDAR,
                                activity);
                        break;
                    case PERMISSION_WRITE_CALENDAR:
                        addPermission(Manifest.permission.WRITE_CALENDAR,
                                activity);
                        break;
                    case PERMISSSION_READ_CONTACTS:
                        addPermission(Manifest.permission.READ_CONTACTS,
                                activity);
                        break;
                    case PERMISSION_WRITE_CONTACTS:
                        addPermission(Manifest.permission.WRITE_CONTACTS,
                                activity);
                        break;
                    // Every current constant has its own case, so this branch is reached only by a
                    // constant that lacks one.
                    default:
                        break;
                }
            }
        }
        // Example: given CAMERA (already granted) and CALL (not granted), the list is
        // [CALL_PHONE]. That one permission is requested and false is returned.
        if (requiredPermissionsList.size() > 0) {
            activity.requestPermissions(
                    requiredPermissionsList
                            .toArray(new String[requiredPermissionsList
                                    .size()]), request_code);
            // false means a request is now pending; the outcome arrives later through the
            // activity's result callback, not here.
            return false;
        } else {
            return true;
        }
    }

    /**
     * Names the permissions callers may ask for. Each is turned into an Android manifest
     * permission by the switch in checkPermission.
     */
    public enum MyPermissionConstants {

        PERMISSION_CAMERA, PERMISSION_ACCESS_FINE_LOCATION, PERMISSION_ACCESS_COARSE_LOCATION, PERMISSION_READ_PHONE_STATE, PERMISSION_CALL, PERMISSION_SEND_SMS, PERMISSION_READ_SMS, PERMISSION_RECEIVE_SMS, PERMISSSION_READ_CALENDAR, PERMISSION_WRITE_CALENDAR, PERMISSSION_READ_CONTACTS, PERMISSION_WRITE_CONTACTS,
    }

}
