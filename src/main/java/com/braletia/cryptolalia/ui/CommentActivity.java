/*
 * Shows the comment list for one source id and lets the user open the comment dialog for that same
 * id. onCreate reads the id from the INTENT_KEY_1 extra and wires the header buttons. It then
 * builds a ResourcePaginatedList against the comment-list endpoint with the id as the sid
 * parameter, attaches response and error listeners, starts the first fetch and hands the same list
 * to a CommentAdapter for the ListView. The loading, loadFinished, loadingHint, emptyView and
 * pullRefreshView fields are package-private, so other classes in this package can reach them.
 */
package com.braletia.cryptolalia.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.adapter.CommentAdapter;
import com.braletia.cryptolalia.data.model.ResourcePaginatedList;
import com.braletia.cryptolalia.view.PullToRefreshView;

public class CommentActivity extends Activity implements View.OnClickListener {

	private ListView commentList;

    /**
     * Set to true just before the first refresh; the request block in onCreate runs only while it
     * is false.
     */
    boolean loading;
    /**
     * When true, onCreate does not force the loading hint visible as it starts a request.
     */
    boolean loadFinished;

    View loadingHint;
    View emptyView;
    private TextView emptyText;

	private TextView titleText;
	private View backButton;
	private TextView publishButton;

	private CommentAdapter commentAdapter;

	PullToRefreshView pullRefreshView;

    private int sourceId;
	private Activity activity;

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_header_back:
			finish();
			break;
		case R.id.header_tv_publish: {
			// Passes the same INTENT_KEY_1 key that onCreate read, so the dialog posts against the
			// source id this list shows.
			Intent intent = new Intent(activity, CommentDialogActivity.class);
			intent.putExtra("INTENT_KEY_1", sourceId);
			activity.startActivity(intent);
			break;
		}
		default:
			break;
		}
	}

	@Override
	public void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_comments);

		activity = this;
        Intent intent = getIntent();
		// A missing extra yields 0, which is then sent as the sid value "0".
		sourceId = intent.getIntExtra("INTENT_KEY_1", 0);

		commentList = (ListView) findViewById(R.id.lv_comment);
		emptyView = findViewById(R.id.rl_common_null);
        loadingHint = findViewById(R.id.detail_loading_hint);

        pullRefreshView = (PullToRefreshView) findViewById(R.id.pull_refresh_view);

		emptyText = (TextView) findViewById(R.id.tv_common_null);
		emptyText.setText(R.string.tv_comment_null);

		titleText = (TextView) findViewById(R.id.tv_header_title);
		titleText.setText("评论列表");

        if(loadingHint.getVisibility() != View.VISIBLE) {
            loadingHint.setVisibility(View.VISIBLE);
        }

		backButton = findViewById(R.id.iv_header_back);
		backButton.setOnClickListener(this);
		backButton.setVisibility(View.VISIBLE);

		publishButton = (TextView) findViewById(R.id.header_tv_publish);
		publishButton.setVisibility(View.VISIBLE);
		publishButton.setOnClickListener(this);
		publishButton.setText("评论");

        if (!loading)
        {
	            ResourcePaginatedList resList = new ResourcePaginatedList("http://app-server.example/api/commentlist", true, false, false);
	            resList.putParam("sid", String.valueOf(sourceId));
	            // Both listeners receive this activity and the list they report on.
	            resList.setResponseListener(new CommentListResponseListener(this, resList));
	            resList.setErrorListener(new CommentListErrorListener(this, resList));
	            loading = true;
                if (loadingHint != null && !loadFinished) {
                    loadingHint.setVisibility(View.VISIBLE);
                }
	            // The fetch starts before the adapter exists; the adapter is then built on this
	            // same list object rather than on a separate result.
	            resList.refresh();
				commentAdapter = new CommentAdapter(activity, resList);
            
		}

		commentList.setAdapter(commentAdapter);

	};

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }
    
}
