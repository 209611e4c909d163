/*
 * Enforces a weighted length limit on an EditText in PublishActivity and keeps emoji spans
 * applied. beforeTextChanged saves the current text. afterTextChanged weighs the new text and
 * updates the optional remaining-count view. Over the limit it restores the saved text and shows a
 * toast; otherwise it may re-set the emoji-spanned copy and then restores the cursor.
 */
package com.braletia.cryptolalia.ui;

import android.content.Context;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.widget.EditText;

import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.util.EmojiHelper;
import com.braletia.cryptolalia.util.ToastUtil;

final class LengthWatcher implements TextWatcher {
	/**
	 * Text before the current edit, set by beforeTextChanged; afterTextChanged uses it to undo an
	 * over-limit edit and to measure how many characters were added.
	 */
	String previousText;
	final PublishActivity activity;
	private final EditText editText;
	private final boolean showCount;
	private final int maxLength;
	/**
	 * Set while a multi-character insertion is replaced with its spanned form; every within-limit
	 * pass resets it to false at the end.
	 */
	boolean editing;

	LengthWatcher(final PublishActivity activity, final EditText editText, final boolean showCount, final int maxLength) {
		this.activity = activity;
		this.editText = editText;
		this.showCount = showCount;
		this.maxLength = maxLength;
		this.editing = false;
	}

	@Override
	public final void afterTextChanged(final Editable editable) {
		final String s = editable.toString();
		final SpannableString spannable = EmojiHelper.getInstance().toSpannable((Context)this.activity.activity, (CharSequence)s);
		final int selectionStart = this.editText.getSelectionStart();
		final String string = this.editText.getText().toString();
		int n = 0;
		// Multi-byte characters count as two
		for (int i = 0; i < string.length(); ++i) {
			final String string2 = string.subSequence(i, i + 1).toString();
			// A one-char string whose default-charset byte count exceeds its length weighs 2, e.g.
			// a CJK character takes 3 bytes in UTF-8, so "ab中" weighs 4.
			if (string2.length() < string2.getBytes().length) {
				n += 2;
			} else {
				++n;
			}
		}
		if (this.showCount && this.activity.countView != null) {
			this.activity.countView.setText((CharSequence)String.valueOf(this.maxLength - n));
		}
		// Example: maxLength 10 and weight 11 give -1, so the edit is undone and the cursor is
		// placed at the end.
		if (this.maxLength - n < 0) {
			this.editText.setText((CharSequence)this.previousText);
			this.editText.setSelection(this.editText.getText().toString().length());
			ToastUtil.getInstance(this.activity.activity).show(R.string.input_limit);
		} else {
			final int length = this.editText.getText().toString().length();
			final int length2 = this.previousText.length();
			// An insertion of more than one character, or any deletion, replaces the text with the
			// spanned copy; typing a single character keeps the Editable as it is.
			if (length - length2 > 1 && !this.editing) {
				this.editing = true;
				this.editText.setText((CharSequence)spannable);
			} else if (length - length2 < 0) {
				this.editText.setText((CharSequence)spannable);
			}
			final int length3 = this.editText.getText().length();
			// Restores the cursor position from before setText if it still lies inside the text,
			// otherwise moves it to the end.
			if (length3 - 1 >= selectionStart) {
				this.editText.setSelection(selectionStart);
			} else {
				this.editText.setSelection(length3);
			}
			this.editing = false;
		}
	}

	@Override
	public final void beforeTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
		this.previousText = this.editText.getText().toString();
	}

	@Override
	public final void onTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
	}
}
