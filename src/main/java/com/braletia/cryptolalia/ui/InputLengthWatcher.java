/*
 * Enforces a weighted length limit on an EditText and keeps an optional remaining-count label in
 * step. beforeTextChanged snapshots the text into previousText. afterTextChanged then measures the
 * new text and either reverts to that snapshot with a toast, or re-renders the text through
 * EmojiHelper when more than one character arrived at once. The changing flag keeps the nested
 * callback caused by that setText from converting again.
 */
package com.braletia.cryptolalia.ui;

import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.widget.EditText;

import com.braletia.cryptolalia.CLApp;
import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.util.EmojiHelper;
import com.braletia.cryptolalia.util.ToastUtil;

final class InputLengthWatcher implements TextWatcher {
	boolean changing;
	String previousText;
	private final boolean limited;
	private final int maxLength;
	private final EditText editText;

	InputLengthWatcher(UpdateProfileActivity act, EditText edit, boolean lim, int max) {
		activity = act;
		editText = edit;
		limited = lim;
		maxLength = max;
		changing = false;
	}

	final UpdateProfileActivity activity;

	@Override
	public final void afterTextChanged(Editable s) {
		// Count the length; multi-byte characters count as two
		String text = editText.getText().toString();
		int length = 0;
		for (int i = 0; i < text.length(); i++) {
			String temp = text.subSequence(i, i + 1).toString();
			// Each char whose default-charset bytes outnumber its chars counts 2, others count 1:
			// with UTF-8, "ab中" measures 1 + 1 + 2 = 4.
			length = length
					+ (temp.length() < temp.getBytes().length ? 2 : 1);
		}

		// Update number of input characters remaining
		if (limited && activity.counterView != null) {
			activity.counterView.setText(String.valueOf(maxLength
					- length));
		}

		// Stop input if they exceed the maximum
		if (maxLength - length < 0) {
			// Over the limit, the text captured in beforeTextChanged is put back and the cursor is
			// moved to its end.
			editText.setText(previousText);
			// The length check keeps substring from being called with an end of -1 on an empty
			// string.
			if (previousText.length() > 0) {
				previousText = previousText.substring(0,
						previousText.length() - 1);
			}
			editText.setSelection(editText.getText().toString().length());

			ToastUtil.getInstance(CLApp.getInstance())
					.show(R.string.input_limit);
		} else {
			// A jump of more than one char, such as a paste, converts the whole text to emoji
			// spans.
			if (editText.getText().toString().length()
					- previousText.length() > 1 && !changing) // spannable
			{
				changing = true;
				String str = s.toString();
				SpannableString content = EmojiHelper.getInstance()
						.toSpannable(CLApp.getInstance(), str);
				int selectionIndex = editText.getSelectionStart();
				editText.setText(content);

				// fix cursor position
				int length2 = editText.getText().length();
				// The old cursor index is kept when it still lies inside the new text; otherwise
				// the cursor goes to the end.
				if (length2 - 1 >= selectionIndex) {
					editText.setSelection(selectionIndex);
				} else {
					editText.setSelection(editText.getText().length());
				}
			}
			changing = false;
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		// Snapshot taken before each change; afterTextChanged reverts to it when the limit is
		// exceeded.
		previousText = editText.getText().toString();
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
	}
}
