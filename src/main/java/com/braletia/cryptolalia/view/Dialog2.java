package com.braletia.cryptolalia.view;

import android.app.Dialog;
import android.content.Context;

/**
 * The dialog that CustomDialogBuilder fills and shows.
 */
public class Dialog2 extends Dialog {
    public static boolean active;
    CustomDialogBuilder builder;

    public Dialog2(Context context, int theme) {
        super(context, theme);
    }
}
