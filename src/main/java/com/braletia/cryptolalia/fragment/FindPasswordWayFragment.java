/*
 * Lets the user choose phone or email recovery. A click swaps the shared
 * find_pwd_fragment_container to the matching fragment with a slide animation, after setting the
 * activity's fragmentShown flag. The back button finishes the hosting activity instead.
 */
package com.braletia.cryptolalia.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.braletia.cryptolalia.CLApp;
import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.ui.FindPwdActivity;
import com.braletia.cryptolalia.util.ClickGuard;

public final class FindPasswordWayFragment extends BaseFragment
  implements View.OnClickListener
{
  private View rootView;

  @Override
  public final void onClick(View view)
  {
    // A fast click, as reported by ClickGuard, shows a toast and is ignored.
    if (ClickGuard.isFastClick())
    {
      Toast.makeText(getActivity(), R.string.toast_setting_tofast, Toast.LENGTH_SHORT).show();
      return;
    }
    switch (view.getId())
    {
    // Unknown ids return at once. The email case has no body, so control leaves the switch and
    // reaches the email transaction below, which is the only way to get there.
    default:
      return;
    case R.id.iv_header_back:
      getActivity().finish();
      return;
    case R.id.btn_find_pwd_by_phone:
      ((FindPwdActivity)getActivity()).fragmentShown = true;
      FragmentTransaction phoneTransaction = getFragmentManager().beginTransaction();
      phoneTransaction.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_left_out);
      phoneTransaction.replace(R.id.find_pwd_fragment_container, new FindPasswordByPhoneFragment());
      phoneTransaction.commit();
      return;
    case R.id.btn_find_pwd_by_email:
    }
    ((FindPwdActivity)getActivity()).fragmentShown = true;
    FragmentTransaction emailTransaction = getFragmentManager().beginTransaction();
    emailTransaction.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_left_out);
    emailTransaction.replace(R.id.find_pwd_fragment_container, new FindPasswordByEmailFragment());
    emailTransaction.commit();
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    this.rootView = inflater.inflate(R.layout.layout_findpwd_way, null);
    // -2 is LayoutParams.WRAP_CONTENT, and the width matches the app's minimum screen size, as in
    // the other recovery fragments.
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(CLApp.getInstance().getMinScreenSize(), -2);
    this.rootView.setLayoutParams(layoutParams);
    ((TextView)this.rootView.findViewById(R.id.tv_header_title)).setText("找回密码");
    this.rootView.findViewById(R.id.iv_header_back).setOnClickListener(this);
    this.rootView.findViewById(R.id.iv_header_back).setVisibility(View.VISIBLE);
    this.rootView.findViewById(R.id.btn_find_pwd_by_phone).setOnClickListener(this);
    this.rootView.findViewById(R.id.btn_find_pwd_by_email).setOnClickListener(this);
    return this.rootView;
  }
}
