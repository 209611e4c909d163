/*
 * Starts the system camera with EXTRA_OUTPUT set to a fixed external-storage file, so the photo is
 * saved there instead of coming back in the result Intent.
 */
package com.braletia.cryptolalia.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/**
 * Takes the new avatar with the camera into the temp file that request code 2 crops.
 */
final class MyProfileCameraListener implements DialogInterface.OnClickListener {
    private final MyProfileActivity activity;

    MyProfileCameraListener(MyProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/hulutantemp.jpg")));
        activity.startActivityForResult(intent, 2);
    }
}
