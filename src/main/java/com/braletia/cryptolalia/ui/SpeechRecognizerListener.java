/*
 * Receives speech-recognition results for CommentPublishActivity's voice dialog. onResults joins
 * every result's text in order, puts it into contentEdit at the cursor and moves the cursor to
 * just after it. onEnd destroys the dialog and clears the activity's reference through
 * clearVoiceDialog.
 */
package com.braletia.cryptolalia.ui;

import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechError;
import com.iflytek.ui.RecognizerDialogListener;

import java.util.ArrayList;

final class SpeechRecognizerListener
  implements RecognizerDialogListener
{
  final CommentPublishActivity activity;
  
  SpeechRecognizerListener(CommentPublishActivity paramCommentPublishActivity)
  {
    activity = paramCommentPublishActivity;
  }
  
  @Override
  public final void onEnd(SpeechError paramSpeechError)
  {
    if (activity.voiceDialog != null)
    {
      activity.voiceDialog.destory();
      CommentPublishActivity.clearVoiceDialog(activity, null);
    }
  }
  
  @Override
  public final void onResults(ArrayList paramArrayList, boolean paramBoolean)
  {
    // The boolean flag is not read, so each call inserts its own batch of text.
    StringBuffer localStringBuffer = new StringBuffer();
    int i = 0;
    while (i < paramArrayList.size())
    {
      localStringBuffer.append(((RecognizerResult)paramArrayList.get(i)).text);
      i += 1;
    }
    if (activity.contentEdit != null)
    {
      String str1 = activity.contentEdit.getText().toString();
      i = activity.contentEdit.getSelectionStart();
      // insert the recognized text at the cursor
      String str2 = str1;
      // A cursor beyond the text leaves the text unchanged; for example, "abc" with the cursor at
      // 1 and recognized "XY" becomes "aXYbc".
      if (i <= str1.length()) {
        str2 = new StringBuilder(String.valueOf(str1.substring(0, i))).append(localStringBuffer.toString()).append(str1.substring(i)).toString();
      }
      activity.contentEdit.setText(str2);
      i = localStringBuffer.toString().length() + i;
      // In the example the new cursor is 1 + 2 = 3, just after "XY"; a position past the end,
      // which happens when the text was left unchanged, is clamped to the end.
      if (i <= activity.contentEdit.getText().length())
      {
        activity.contentEdit.setSelection(i);
        return;
      }
      activity.contentEdit.setSelection(activity.contentEdit.getText().length());
    }
  }
}
