/*
 * Shows a tab of server-provided text inside AboutActivity. The fragment inflates its layout
 * first; once the activity exists it reads the type argument, picks one of two URLs and starts a
 * ParamsLoader. Results go to HtmlTextListener and the loader's other listener is
 * HideOnErrorListener, both given this fragment. The loading view belongs to the activity rather
 * than this layout, and is made visible just before load.
 */
package com.braletia.cryptolalia.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.data.model.ParamsLoader;
import com.braletia.cryptolalia.fragment.BaseFragment;

public final class AboutTabFragment extends BaseFragment {
	TextView agreementText;
	View loadingView;
	private View rootView;
	private int type;
	AboutActivity activity;

	public AboutTabFragment(final AboutActivity activity, final int type) {
		this.type = 0;
		this.activity = activity;
		this.type = type;
		// The type is also stored in the arguments, so a fragment re-created through the empty
		// constructor still gets it back in onActivityCreated.
		final Bundle arguments = new Bundle();
		arguments.putInt("type", type);
		setArguments(arguments);
	}

	public AboutTabFragment() {
	}

	@Override
	public final void onActivityCreated(final Bundle bundle) {
		super.onActivityCreated(bundle);
		this.activity = (AboutActivity) getActivity();
		// Requires arguments that carry type; both fields are read again here because the empty
		// constructor sets neither.
		this.type = getArguments().getInt("type");
		// rootView is assigned in onCreateView, which runs before onActivityCreated.
		this.agreementText = (TextView)this.rootView.findViewById(R.id.user_register_dialog_tv_agreement);
		this.loadingView = this.activity.findViewById(R.id.detail_loading_hint);
		String s;
		// Type 0 loads the terms path; any other value loads the help path.
		if (this.type == 0) {
			s = "http://api.service.example/api/about/terms";
		} else {
			s = "http://api.service.example/api/about/help";
		}
		final ParamsLoader paramsLoader = new ParamsLoader(s, null, true, false);
		paramsLoader.addCallback(new HtmlTextListener(this, paramsLoader));
		paramsLoader.addListener(new HideOnErrorListener(this));
		this.loadingView.setVisibility(View.VISIBLE);
		paramsLoader.load();
	}

	@Override
	public final View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
		return this.rootView = layoutInflater.inflate(R.layout.inc_about_tab, (ViewGroup)null);
	}
}
