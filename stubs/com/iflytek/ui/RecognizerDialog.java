/*
 * Stand-in for a speech recognition service's dialog. No recognizer is at hand: the dialog shows
 * that, and when it closes the listener hears the end, without a result.
 */
package com.iflytek.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import com.iflytek.speech.SpeechError;

public class RecognizerDialog extends Dialog {
    private RecognizerDialogListener listener;

    public RecognizerDialog(Context context, String params) {
        super(context);
        setTitle("语音输入");
        TextView message = new TextView(context);
        message.setPadding(24, 24, 24, 24);
        message.setText("没有可用的语音识别");
        setContentView(message);
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (listener != null) {
                    listener.onEnd(new SpeechError());
                }
            }
        });
    }

    public void setEngine(String engine, String params, String grammar) {
    }

    public void setListener(RecognizerDialogListener listener) {
        this.listener = listener;
    }

    /** Closes the dialog without telling the listener again. */
    public void destory() {
        listener = null;
        if (isShowing()) {
            dismiss();
        }
    }
}
