/*
 * Receives the speech recognizer dialog's callbacks for PublishActivity. Each batch of results is
 * concatenated and appended to whichever of titleEdit or contentEdit has focus, and onEnd releases
 * the dialog.
 */
package com.braletia.cryptolalia.ui;

import android.widget.EditText;

import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechError;
import com.iflytek.ui.RecognizerDialogListener;

import java.util.ArrayList;

final class PublishSpeechListener implements RecognizerDialogListener {
	final PublishActivity activity;

	PublishSpeechListener(final PublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onEnd(final SpeechError speechError) {
		// Guarded so that onEnd with no dialog does nothing. Otherwise the dialog is destroyed and
		// voiceDialog is set to null.
		if (this.activity.voiceDialog != null) {
			this.activity.voiceDialog.destory();
			this.activity.voiceDialog = null;
		}
	}

	@Override
	public final void onResults(final ArrayList obj, final boolean b) {
		final StringBuffer sb = new StringBuffer();
		// Every element of the list is cast to RecognizerResult, so any other type throws
		// ClassCastException.
		for (int i = 0; i < obj.size(); ++i) {
			final RecognizerResult recognizerResult = (RecognizerResult)obj.get(i);
			sb.append(recognizerResult.text);
		}
		EditText editText;
		// titleEdit is used only while it is focused; otherwise text goes to contentEdit, even
		// when neither field has focus.
		if (this.activity.titleEdit.isFocused()) {
			editText = this.activity.titleEdit;
		} else {
			editText = this.activity.contentEdit;
		}
		if (editText != null) {
			editText.getText().append((CharSequence)sb.toString());
			// Moves the cursor after the appended text, so the next batch of results continues
			// from there.
			editText.setSelection(editText.getText().length());
		}
	}
}
