/*
 * Screen for auditing topics one at a time. The user classifies the shown topic with one of eight
 * buttons, each mapped to a FeedType. submitAudit posts the current topicId with that type's
 * value, along with a LoadFinishCallback and a VerifyErrorListener. onCreate restores the last
 * topicId from preferences and starts an auth check through SessionManager. showAuditItem displays
 * a returned VerifyItemRes and stores its id both in topicId and in preferences, so the next
 * submission refers to it.
 */
package com.braletia.cryptolalia.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.chat.SessionManager;
import com.braletia.cryptolalia.data.model.ResourceRequest;
import com.braletia.cryptolalia.res.BaseResource;
import com.braletia.cryptolalia.res.VerifyItemRes;
import com.braletia.cryptolalia.util.DateUtil;
import com.braletia.cryptolalia.util.EmojiHelper;
import com.braletia.cryptolalia.util.PreferenceHelper;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class UserVerfiyActivity extends BaseActivity implements View.OnClickListener {

    /**
     * This activity itself, used as the Context for preferences and EmojiHelper.
     */
    Activity activity;
    View verifyTitleLayout;
    TextView verifyTitle;
    TextView verifyContent;
    TextView verifyTime;

    private View backButton;
    View loadingHint;
    private TextView loadingText;
    View emptyView;
    TextView emptyText;
    PreferenceHelper prefs;


    /**
     * Id of the item on screen and the id sent with the next submission. A value of 0 is shown as
     * the empty state.
     */
    int topicId;

    /**
     * Preference key under which topicId is written by showAuditItem and read back in onCreate.
     */
    private final String topicIdKey = "VERIFY_TOPIC_ID_KEY";

    // Shows the loaded item to be audited and remembers its topic id
    static void showAuditItem(UserVerfiyActivity verifyActivity, BaseResource resource) {
        // Loading is hidden first, even when resource is null.
        verifyActivity.hideLoading();
        if (verifyActivity.loadingHint != null) {
            verifyActivity.loadingHint.setVisibility(View.GONE);
        }
        // A null resource leaves the shown item and topicId unchanged.
        if (resource != null) {
            // The cast requires the loaded resource to be a VerifyItemRes.
            VerifyItemRes res = (VerifyItemRes) resource;
            // An empty or null uniqueKey hides the whole title row instead of showing a blank
            // title.
            if (TextUtils.isEmpty(res.uniqueKey)) {
                verifyActivity.verifyTitleLayout.setVisibility(View.GONE);
            } else {
                verifyActivity.verifyTitleLayout.setVisibility(View.VISIBLE);
                SpannableString title = EmojiHelper.getInstance().toSpannable(verifyActivity.activity, res.uniqueKey);
                verifyActivity.verifyTitle.setText(title);
            }
            SpannableString content = EmojiHelper.getInstance().toSpannable(verifyActivity.activity, res.name);
            verifyActivity.verifyContent.setText(content);
            DateUtil.getInstance();
            // The time is read from res.reason in the pattern yyyy-MM-dd HH:mm:ss and shown again
            // as MM-dd HH:mm, without the year or seconds.
            Date date = DateUtil.parse(res.reason, "yyyy-MM-dd HH:mm:ss");
            TextView timeView = verifyActivity.verifyTime;
            DateUtil.getInstance();
            timeView.setText(DateUtil.format(date, "MM-dd HH:mm"));
            verifyActivity.topicId = res.id;
            // Saved as soon as it arrives, so onCreate can resume from this item next time.
            verifyActivity.prefs.putInt(verifyActivity.topicIdKey, verifyActivity.topicId);
            // An id of 0 means there is nothing left to audit, so the empty view is shown with the
            // text "已经没有审核数据".
            if (verifyActivity.topicId == 0) {
                verifyActivity.emptyView.setVisibility(View.VISIBLE);
                verifyActivity.emptyText.setText("已经没有审核数据");
            } else {
                verifyActivity.emptyView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Static bridge to the private submitAudit, so classes in this package that hold the activity
     * can submit.
     */
    static void submitAudit(UserVerfiyActivity verifyActivity, FeedType type) {
        verifyActivity.submitAudit(type);
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.layout_user_verfiy_activity);
        activity = this;
        prefs = PreferenceHelper.getInstance(activity);
        // Defaults to 0 when nothing has been saved under the key.
        topicId = prefs.getInt(topicIdKey, 0);
        loadingHint = findViewById(R.id.detail_loading_hint);
        loadingText = (TextView) findViewById(R.id.text_loading);
        final TextView titleView = (TextView) findViewById(R.id.tv_header_title);
        titleView.setText("我来审核");
        backButton = findViewById(R.id.iv_header_back);
        backButton.setOnClickListener(this);
        backButton.setVisibility(View.VISIBLE);
        loadingView = findViewById(R.id.pb_header_loading);
        emptyView = findViewById(R.id.rl_common_null);
        emptyText = (TextView) findViewById(R.id.tv_common_null);
        verifyTitleLayout = findViewById(R.id.verify_title_lay);
        verifyTitle = (TextView) findViewById(R.id.verify_title);
        verifyContent = (TextView) findViewById(R.id.verify_content);
        verifyTime = (TextView) findViewById(R.id.verify_time);
        // All eight classification buttons route to onClick.
        findViewById(R.id.verfiy_gaoxiao).setOnClickListener(this);
        findViewById(R.id.verfiy_youliao).setOnClickListener(this);
        findViewById(R.id.verfiy_tongqing).setOnClickListener(this);
        findViewById(R.id.verfiy_xihuan).setOnClickListener(this);
        findViewById(R.id.verfiy_jiandan).setOnClickListener(this);
        findViewById(R.id.verfiy_wuliao).setOnClickListener(this);
        findViewById(R.id.verfiy_tiaoguo).setOnClickListener(this);
        findViewById(R.id.verfiy_jubao).setOnClickListener(this);
        final SessionManager sessionManager = SessionManager.getInstance(activity);
        // The auth check comes last, after every view field has been bound.
        sessionManager.checkAuth(3, new CheckAuthCallback(this));
    }

    public void finish() {
        super.finish();
    }

    public void onClick(View view) {
        final int viewId = view.getId();
        // Each id maps to one FeedType. Any id not listed falls through and does nothing.
        // StartLoad has no button.
        switch (viewId) {
            case R.id.iv_header_back:
                finish();
                break;
            case R.id.verfiy_gaoxiao:
                //搞笑
                submitAudit(FeedType.GaoXiao);
                break;
            case R.id.verfiy_youliao:
                //有料
                submitAudit(FeedType.YouLiao);
                break;
            case R.id.verfiy_tongqing:
                submitAudit(FeedType.TongQing);
                break;
            case R.id.verfiy_xihuan:
                //喜欢
                submitAudit(FeedType.XiHuan);
                break;
            case R.id.verfiy_jiandan:
                submitAudit(FeedType.JianDan);
                break;
            case R.id.verfiy_wuliao:
                //无聊
                submitAudit(FeedType.WuLiao);
                break;
            case R.id.verfiy_jubao:
                //举报
                submitAudit(FeedType.JuBao);
                break;
            case R.id.verfiy_tiaoguo:
                //跳过
                submitAudit(FeedType.TiaoGuo);
                break;
        }
    }

    /**
     * Both parameters are sent as strings. For example, topicId 42 and a type whose getValue is 5
     * give topicid "42" and choosetype "5".
     */
    private void submitAudit(FeedType type) {
        final Map params = new HashMap();
        params.put("topicid", String.valueOf(topicId));
        params.put("choosetype", String.valueOf(type.getValue()));

        ResourceRequest request = new ResourceRequest("http://api.service.example/api/forum/audittopic",
                params);

        // The callback gets the type and the request, and the error listener gets the type.
        request.addCallback(new LoadFinishCallback(this,type, request));
        request.addListener(new VerifyErrorListener(this, type));
        showLoading();
        // For StartLoad the hint stays hidden. For a user choice, the hint shows app_loading_next
        // while the request runs.
        if(type!= FeedType.StartLoad&& loadingHint!= null) {
            loadingHint.setVisibility(View.VISIBLE);
            loadingText.setText(R.string.app_loading_next);
        }

        // load is called last, after the listeners are attached and loading is shown.
        request.load();
    }
}
