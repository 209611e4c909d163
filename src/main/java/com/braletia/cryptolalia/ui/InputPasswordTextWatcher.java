/*
 * Drives the four PIN dots of InputPasswrodActivity from the field's length after each edit, and
 * starts verification once four characters are in. Each length case fills the dot for its own
 * position and blanks the dots after it. Dots before it stay as earlier edits set them, which
 * matches typing or deleting one character at a time.
 */
package com.braletia.cryptolalia.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.braletia.cryptolalia.R;

final class InputPasswordTextWatcher
        implements TextWatcher {
    final InputPasswrodActivity activity;

    InputPasswordTextWatcher(InputPasswrodActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        switch (editable.toString()
                .length()) {
            // Longer text, such as a pasted 6 digits, is checked too, without updating the dots.
            default:
                if (editable.toString()
                        .length() > 4) {
                    InputPasswrodActivity.verifyPassword(activity);
                }
                break;
            // Resource 0 clears the ImageView's image, which is how a dot is shown as empty.
            case 0:
                activity.pinDot1.setImageResource(0);
                activity.pinDot2.setImageResource(0);
                activity.pinDot3.setImageResource(0);
                activity.pinDot4.setImageResource(0);
                return;
            case 1:
                // The reset control appears as soon as the first character is typed.
                InputPasswrodActivity.setResetVisible(activity, true);
                activity.pinDot1.setImageResource(R.drawable.input_pwd_pwd);
                activity.pinDot2.setImageResource(0);
                activity.pinDot3.setImageResource(0);
                activity.pinDot4.setImageResource(0);
                return;
            case 2:
                activity.pinDot2.setImageResource(R.drawable.input_pwd_pwd);
                activity.pinDot3.setImageResource(0);
                activity.pinDot4.setImageResource(0);
                return;
            case 3:
                activity.pinDot3.setImageResource(R.drawable.input_pwd_pwd);
                activity.pinDot4.setImageResource(0);
                return;
            case 4:
                activity.pinDot4.setImageResource(R.drawable.input_pwd_pwd);
                // Example: typing the fourth digit fills dot 4 and checks the code at once, with
                // no confirm step.
                InputPasswrodActivity.verifyPassword(activity);
                return;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
