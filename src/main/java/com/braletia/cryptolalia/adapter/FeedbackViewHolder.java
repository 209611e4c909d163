/*
 * Cached views of one feedback row; systemRow is the container FeedbackAdapter shows or hides for
 * the reply.
 */
package com.braletia.cryptolalia.adapter;

import android.view.View;
import android.widget.TextView;

final class FeedbackViewHolder {
    TextView content;
    TextView time;
    TextView systemTime;
    TextView systemContent;
    View     systemRow;
}
