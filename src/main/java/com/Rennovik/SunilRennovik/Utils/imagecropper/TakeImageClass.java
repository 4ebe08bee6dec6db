package com.Rennovik.SunilRennovik.Utils.imagecropper;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

import androidx.appcompat.app.AlertDialog;

/**
 * Asks where a new picture comes from and opens the camera (result 10000) or the gallery (result
 * 20000); the screen's onActivityResult crops it and hands the image on.
 */
public class TakeImageClass {

    public static final int REQUEST_CAMERA = 10000;
    public static final int REQUEST_GALLERY = 20000;

    /**
     * Screens that receive the path of a cropped image.
     */
    public interface imagefromcropper {
        void imagePath(String path);
    }

    public void getImagePickerDialog(final Activity activity, String title, String message) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("Camera", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
                    }
                })
                .setNeutralButton("Gallery", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        activity.startActivityForResult(intent, REQUEST_GALLERY);
                    }
                })
                .show();
    }
}
