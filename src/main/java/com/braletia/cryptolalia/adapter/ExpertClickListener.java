/*
 * Click handler for expert rows. The view's tag carries the ExpertItemRes, and a non-null tag is
 * forwarded to openExpertProfile on the owning adapter.
 */
package com.braletia.cryptolalia.adapter;

import android.view.View;

import com.braletia.cryptolalia.res.ExpertItemRes;

final class ExpertClickListener implements View.OnClickListener {
    final ExpertAdapter owner;

    ExpertClickListener(ExpertAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        ExpertItemRes p = (ExpertItemRes)v.getTag();
        if (p != null) {
            owner.openExpertProfile(p);
        }
    }
}
