/*
 * Stand-in for a speech recognition service: hears the recognized texts and the end.
 */
package com.iflytek.ui;

import com.iflytek.speech.SpeechError;

import java.util.ArrayList;

public interface RecognizerDialogListener {
    void onResults(ArrayList results, boolean isLast);

    void onEnd(SpeechError error);
}
