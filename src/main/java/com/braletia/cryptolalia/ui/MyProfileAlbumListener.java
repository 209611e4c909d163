package com.braletia.cryptolalia.ui;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Picks the new avatar from the album; the result comes back under request code 1.
 */
final class MyProfileAlbumListener implements DialogInterface.OnClickListener {
    private final MyProfileActivity activity;

    MyProfileAlbumListener(MyProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        activity.startActivityForResult(intent, 1);
    }
}
