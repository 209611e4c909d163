/*
 * Fills the first About tab with three things: intro text rendered from HTML, a version line built
 * from the package's version name and the client id, and a link that opens a URL. onCreateView
 * must run before onActivityCreated, because onActivityCreated reads the rootView and context set
 * there. Views are looked up through the activity, so the fragment's layout has to be attached by
 * the time onActivityCreated runs.
 */
package com.braletia.cryptolalia.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.data.network.HeaderManager;
import com.braletia.cryptolalia.fragment.BaseFragment;

public final class AboutTabsOneFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Replaced by getActivity() in onActivityCreated, so the null passed by the public constructor
     * is overwritten before loadVersionName reads it.
     */
    AboutActivity activity;
    private Context context;
    private View rootView;
    private TextView versionText;

    private AboutTabsOneFragment(AboutActivity activity) {
        super();
        this.activity = activity;
    }

    AboutTabsOneFragment(AboutActivity activity, byte unused) {
        this(activity);
    }

    public AboutTabsOneFragment() {
        this(null);
    }

    /**
     * Reads versionName for this package. On NameNotFoundException, or when the name is empty, the
     * version text stays as the layout left it.
     */
    private void loadVersionName() {
        PackageManager packageManager = this.activity.getPackageManager();
        String versionName = null;
        try {
            versionName = packageManager.getPackageInfo(this.activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (!TextUtils.isEmpty(versionName)) {
            // about_version is a format string that takes the version name first and then the
            // client id.
            String aboutText = String.format(getResources()
                            .getString(R.string.about_version),
                    new Object[]{versionName, HeaderManager.getClientId()});
            this.versionText.setText(aboutText);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.activity = (AboutActivity) getActivity();
        versionText = (TextView) this.activity.findViewById(R.id.text_version);
        ((TextView) this.activity.findViewById(R.id.about_tv))
                .setText(Html.fromHtml(this.context.getResources()
                        .getString(R.string.about_introduce)));
        loadVersionName();
        this.rootView.findViewById(R.id.about_tabs_one_url)
                .setOnClickListener(this);
    }

    @Override
    public void onClick(View paramView) {
        switch (paramView.getId()) {
            case R.id.about_tabs_one_url:
                // The URL comes from a string resource, and the VIEW intent lets the system pick
                // an app to open it.
                Uri uri = Uri.parse(getResources().getString(R.string.tv_about_url)
                        .toString());
                startActivity(new Intent("android.intent.action.VIEW", uri));
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout's root layout params are not applied; the
        // fragment manager attaches the returned view.
        this.rootView = inflater.inflate(R.layout.layout_about_tabs_one, null);
        this.context = inflater.getContext();
        return rootView;
    }
}
