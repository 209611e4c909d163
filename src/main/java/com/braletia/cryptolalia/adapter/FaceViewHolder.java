/*
 * Caches an emoji cell's ImageView so FaceAdapter can rebind recycled cells without lookups.
 */
package com.braletia.cryptolalia.adapter;

import android.widget.ImageView;

final class FaceViewHolder {
    public ImageView icon;
}
