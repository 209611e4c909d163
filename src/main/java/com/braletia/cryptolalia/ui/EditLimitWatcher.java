/*
 * Enforces a weighted length limit on a comment EditText and keeps an optional grey quote at the
 * start of the text. beforeTextChanged saves the old text in previousText. afterTextChanged weighs
 * the new text and updates the remaining-count view. It restores previousText when the quote was
 * edited or the limit was passed. Otherwise it re-renders through Html.fromHtml and EmojiHelper
 * when the text grew by more than one character or shrank, and then puts the cursor back. Each
 * setText inside afterTextChanged runs this watcher again, which is why pendingChange exists.
 */
package com.braletia.cryptolalia.ui;

import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.widget.EditText;

import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.util.EmojiHelper;
import com.braletia.cryptolalia.util.ToastUtil;

final class EditLimitWatcher implements TextWatcher {
    /**
     * Text as it was just before the current edit, set in beforeTextChanged and used to revert.
     */
    String previousText;
    private final EditText editText;
    /**
     * When false, the remaining-count view is never updated.
     */
    private final boolean showCount;
    /**
     * Weighted limit, where a character wider than one byte counts as 2.
     */
    private final int maxLength;
    /**
     * True only during the nested afterTextChanged that the grow branch's own setText triggers.
     */
    boolean pendingChange;
    final CommentPublishActivity activity;

    EditLimitWatcher(final CommentPublishActivity activity, final EditText editText, final
    boolean showCount, final int maxLength) {
        super();
        this.activity = activity;
        this.editText = editText;
        this.showCount = showCount;
        this.maxLength = maxLength;
        this.pendingChange = false;
    }

    public final void afterTextChanged(final Editable editable) {
        // Cursor position captured before any setText below can move it.
        int selection = this.editText.getSelectionStart();
        final String content = this.editText.getText().toString();
        int length = 0;
        // Characters wider than one byte count twice
        for (int i=0;i<content.length();i++) {
            String temp = content.subSequence(i, i + 1).toString();
            // With the platform default charset (UTF-8 on Android), "a" is 1 byte and weighs 1,
            // while "中" is 3 bytes and weighs 2. So "ab中" weighs 4, and with maxLength 140 the
            // count view shows 136.
            length += temp.length() < temp.getBytes().length ? 2 : 1;
        }
        // The shown value can go negative, for example -2 for weight 12 against maxLength 10,
        // until the revert below runs the watcher again.
        if (this.showCount && (this.activity.wordCountView != null)) {
            this.activity.wordCountView.setText(String.valueOf(this.maxLength - length));
        }
        // The quote is set but the text no longer starts with it, which means the edit reached
        // into the quote. The old text after the quote is kept, the grey quote is put back in
        // front, and the cursor goes right after the quote.
        if ((this.activity.quoteSpanned != null) &&
                (!content.startsWith(this.activity.quoteSpanned.toString()))) {
            // The quote's plain-text length is used to cut the old quote off the front of
            // previousText before the HTML quote is prepended.
            this.previousText = "<font color='#afafaf'>" + activity.quoteHtml + "</font>" +
                    this.previousText.substring(this.activity.quoteSpanned.toString().length());
            // Newlines become <br> because Html.fromHtml treats a raw newline as plain whitespace.
            final Spanned temp = Html.fromHtml(this.previousText.replace("\n", "<br>"));
            this.editText.setText(temp);
            this.editText.setSelection(this.activity.quoteSpanned.toString().length());
        }
        else {
            // Over the limit, the field goes back to the text from before this edit, with emoji
            // spans, and an input_limit toast is shown.
            if (this.maxLength - length < 0) {
                if (this.activity.quoteSpanned != null) {
                    this.previousText = "<font color='#afafaf'>" + activity.quoteHtml + "</font>" + this
                            .previousText.substring(this.activity.quoteSpanned.toString().length());
                }
                // This runs whether or not a quote was rebuilt above, so line breaks survive the
                // HTML round trip.
                this.previousText = this.previousText.replace("\n", "<br>");
                final SpannableString limited = EmojiHelper.getInstance().toSpannable(this.activity.context,
                        Html.fromHtml(this.previousText));
                this.editText.setText(limited);
                ToastUtil.getInstance(this.activity.context).show(R.string
                        .input_limit);
            }
            else {
                // The comparison uses raw string lengths, not weights. Going from 10 to 14
                // characters, as with a paste or an emoji code, re-renders. Going from 10 to 11, a
                // single typed character, keeps the text as typed. Any shrink also re-renders.
                final int lengthAfter = editable.toString().length();
                final int lengthBefore = this.previousText.length();
                String temp = editable.toString();
                if (this.activity.quoteSpanned != null) {
                    // The grey quote is rebuilt only when both quoteSpanned and quoteHtml are set.
                    if (this.activity.quoteHtml != null) {
                        temp = "<font color='#afafaf'>" + activity.quoteHtml + "</font>" + temp
                                .substring(this.activity.quoteSpanned.toString().length());
                    }
                }
                temp = temp.replace("\n", "<br>");
                final Spanned spanned = Html.fromHtml(temp);
                final SpannableString replaced = EmojiHelper.getInstance().toSpannable(this.activity.context, spanned);
                if ((lengthAfter - lengthBefore > 1) && (!this.pendingChange)) {
                    // Set before setText, so the nested watcher call sees true and skips this
                    // branch instead of setting the text again.
                    this.pendingChange = true;
                    this.editText.setText(replaced);
                } else if (lengthAfter - lengthBefore < 0) {
                    // A shrink re-renders so deleted text cannot leave broken spans behind, and no
                    // guard is needed because the nested call's diff is 0.
                    this.editText.setText(replaced);
                }
                // Cleared after every path here, so the next user edit can re-render again.
                this.pendingChange = false;
            }
            // Puts the cursor back where it was if it still fits, or at the end of a shorter text.
            // For example, selection 7 in a 5-character text goes to 5.
            if (this.editText.getText().length() - 1 >= selection) {
                this.editText.setSelection(selection);
            }
            else {
                this.editText.setSelection(this.editText.getText().length());
            }
        }
    }

    public final void beforeTextChanged(final CharSequence s, final int start, final int
            count, final int after) {
        // Reads the EditText itself rather than s, and runs before every change, including the
        // ones this watcher makes.
        this.previousText = this.editText.getText().toString();
    }

    public final void onTextChanged(final CharSequence s, final int start, final int
            before, final int count) {
    }
}
