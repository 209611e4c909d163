/*
 * Builds a menu screen with three choice buttons and a header back arrow, and swaps the host
 * activity's fragment container to the chosen screen. Each tap first goes through
 * ClickGuard.isFastClick, and a tap it rejects only shows a toast. Before each swap, the host's
 * canGoBack flag is set to true. The new fragment then replaces whatever sits in
 * rl_baby_home_fragment_container, with a slide animation. The two BabyForecastFragment choices
 * differ only in the "type" argument they pass, 1 or 0.
 */
package com.braletia.cryptolalia.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;
import android.widget.Toast;

import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.ui.BabyForecastActivity;
import com.braletia.cryptolalia.util.ClickGuard;

public class BabyForecastMenuFragment extends ShierBaseFragment implements
		OnClickListener {

	private View rootView;

	@Override
	protected final View createView(LayoutInflater inflater) {
		rootView = inflater.inflate(R.layout.layout_baby_forecast_mian, null);
		// All four clickable views route to this fragment's onClick, which tells them apart by
		// view id.
		rootView.findViewById(R.id.baby_forecast_ibtn_nan)
				.setOnClickListener(this);
		rootView.findViewById(R.id.baby_forecast_ibtn_yuce)
				.setOnClickListener(this);
		rootView.findViewById(R.id.baby_forecast_ibtn_nv)
				.setOnClickListener(this);
		((TextView) rootView.findViewById(R.id.tv_header_title))
				.setText(R.string.title_baby);
		rootView.findViewById(R.id.iv_header_back).setOnClickListener(this);
		// The back arrow is shown explicitly, so its visibility in the header layout itself is not
		// relied on.
		rootView.findViewById(R.id.iv_header_back).setVisibility(View.VISIBLE);
		return rootView;
	}

	@Override
	public void onClick(View v) {

		// A tap that ClickGuard treats as too quick starts no transaction, so a double tap does
		// not stack two screen swaps.
		if (ClickGuard.isFastClick()) {
			Toast.makeText(this.context, R.string.toast_setting_tofast,
					Toast.LENGTH_SHORT).show();
			return;
		} else {
			FragmentTransaction fragmentTransaction;
			switch (v.getId()) {
			// Back on the menu closes the whole host activity rather than returning to an earlier
			// fragment.
			case R.id.iv_header_back:
				getActivity().finish();
				break;
			// getActivity() must be a BabyForecastActivity, or the cast to set canGoBack throws
			// ClassCastException.
			case R.id.baby_forecast_ibtn_yuce:
				((BabyForecastActivity) getActivity()).canGoBack = true;
				fragmentTransaction = getFragmentManager().beginTransaction();
				fragmentTransaction
						.setCustomAnimations(R.anim.slide_right_in,
								R.anim.slide_left_out);
				BabyForecastResultFragment yuceFragment = new BabyForecastResultFragment();
				// replace is used without addToBackStack, so the menu fragment is removed and the
				// fragment manager has no entry to pop back to it.
				fragmentTransaction.replace(R.id.rl_baby_home_fragment_container,
						yuceFragment);
				fragmentTransaction.commit();
				break;
			case R.id.baby_forecast_ibtn_nan:
				((BabyForecastActivity) getActivity()).canGoBack = true;
				fragmentTransaction = getFragmentManager().beginTransaction();
				fragmentTransaction
						.setCustomAnimations(R.anim.slide_right_in,
								R.anim.slide_left_out);
				BabyForecastFragment babyForecastFragment = new BabyForecastFragment();
				Bundle bundle = new Bundle();
				// The nv case below builds the same fragment with 0 under the same "type" key.
				bundle.putInt("type", 1);
				babyForecastFragment.setArguments(bundle);
				fragmentTransaction.replace(R.id.rl_baby_home_fragment_container,
						babyForecastFragment);
				fragmentTransaction.commit();
				break;
			case R.id.baby_forecast_ibtn_nv:
				((BabyForecastActivity) getActivity()).canGoBack = true;
				fragmentTransaction = getFragmentManager().beginTransaction();
				fragmentTransaction
						.setCustomAnimations(R.anim.slide_right_in,
								R.anim.slide_left_out);
			    // This reuses the babyForecastFragment and bundle variables declared in the
			    // previous case. All cases of a Java switch share one scope, so the variables are
			    // assigned here, not redeclared.
			    babyForecastFragment = new BabyForecastFragment();
				bundle = new Bundle();
				bundle.putInt("type", 0);
				babyForecastFragment.setArguments(bundle);
				fragmentTransaction.replace(R.id.rl_baby_home_fragment_container,
						babyForecastFragment);
				fragmentTransaction.commit();
				break;
			// Clicks from any other view id are ignored.
			default:
				break;
			}
		}
	}

}
