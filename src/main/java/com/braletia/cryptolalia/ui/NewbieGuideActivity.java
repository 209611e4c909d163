/*
 * Shows a guide text fetched from the server. onCreate shows the loading hint, then starts a
 * ParamsLoader with a content listener and an error listener, and passes this activity to both.
 * That is why contentText and loadingHint are not private. launch opens the screen from any
 * Context.
 */
package com.braletia.cryptolalia.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.data.model.ParamsLoader;

public class NewbieGuideActivity extends BaseActivity implements View.OnClickListener {
    TextView contentText;
    private TextView titleText;
    private View backButton;
    View loadingHint;

    public static void launch(Context context) {
        Intent intent = new Intent(context, NewbieGuideActivity.class);
        // With NEW_TASK, a Context that is not an Activity, such as the application, can start
        // this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_header_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_guide);
        this.contentText = (TextView) findViewById(R.id.guide_tv_content);
        this.loadingHint = findViewById(R.id.detail_loading_hint);
        this.backButton = findViewById(R.id.iv_header_back);
        this.backButton.setOnClickListener(this);
        this.backButton.setVisibility(View.VISIBLE);
        this.titleText = (TextView) findViewById(R.id.tv_header_title);
        this.titleText.setText("新手引导");
        // The hint is made visible before the load starts, and the listeners receive the activity
        // that owns it.
        loadingHint.setVisibility(View.VISIBLE);
        ParamsLoader paramsLoader = new ParamsLoader("http://api.service.example/api/about/guide", null, false, false);
        paramsLoader.addCallback(new NewbieGuideContentListener(this, paramsLoader));
        paramsLoader.addListener(new NewbieGuideErrorListener(this));
        paramsLoader.load();
    }
}
