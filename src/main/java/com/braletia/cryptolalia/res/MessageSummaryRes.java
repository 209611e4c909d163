/*
 * Parses a JSON message summary into a timestamp plus topic, notice and feedback parts, each
 * linked back to the summary that owns it. Each part is read with getString and then parsed again
 * as its own JSONObject.
 */
package com.braletia.cryptolalia.res;

import android.text.TextUtils;

import org.json.JSONObject;

public final class MessageSummaryRes {
    public int timestamp;
    public TopicSummary topic;
    public NoticeSummary notice;
    public FeedbackSummary feedback;

    public static MessageSummaryRes parse(String text) {
        MessageSummaryRes res = null;
        // Null or empty text skips parsing, and null is returned.
        if (!TextUtils.isEmpty(text)) {
            try {
                // res exists before any parsing, so a failure later on still returns this object
                // rather than null.
                res = new MessageSummaryRes();
                JSONObject topObj = new JSONObject(text);
                res.timestamp = topObj.getInt("nexttimestamp");

                JSONObject topicObj = new JSONObject(topObj.getString("topic"));
                TopicSummary topic = new TopicSummary(res);
                topic.hasNew = topicObj.getInt("ishadnew");
                topic.msg = topicObj.getString("msg");

                JSONObject noticeObj = new JSONObject(topObj.getString("notice"));
                NoticeSummary notice = new NoticeSummary(res);
                notice.hasNew = noticeObj.getInt("ishadnew");

                JSONObject feedbackObj = new JSONObject(topObj.getString("feedback"));
                FeedbackSummary feedback = new FeedbackSummary(res);
                feedback.replyCount = feedbackObj.getInt("replycount");
                feedback.title = feedbackObj.getString("title");
                feedback.msg = feedbackObj.getString("msg");

                // The parts are attached only after all three parse, so a failure anywhere leaves
                // topic, notice and feedback all null.
                res.topic = topic;
                res.notice = notice;
                res.feedback = feedback;

            } catch (Exception e) {
                // Exceptions are printed, not rethrown.
                e.printStackTrace();
            }
        }

        return res;
    }
}
