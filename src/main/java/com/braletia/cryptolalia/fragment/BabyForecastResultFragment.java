/*
 * Reads an age and a month from two number fields and shows one of two results, looked up in a
 * fixed 28 by 12 table. Input is checked in a set order: age present, age within 18 to 45, month
 * present, month within 1 to 12. The first failure shows a toast and changes nothing else. On
 * success, the hint view is hidden, and the result text, its background and the image come from
 * the *_nan resources when the table cell is 1 and from the *_nv resources when it is 0. The
 * header back arrow asks the host BabyForecastActivity to show its home fragment.
 */
package com.braletia.cryptolalia.fragment;

import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.ui.BabyForecastActivity;
import com.braletia.cryptolalia.util.ClickGuard;
import com.braletia.cryptolalia.util.ToastUtil;

public final class BabyForecastResultFragment extends ShierBaseFragment implements OnClickListener {

	/**
	 * These views are looked up once in createView and reused on every click.
	 */
	private EditText ageEdit;
	private EditText monthEdit;
	private TextView resultText;
	private ImageView resultImage;
	private View rootView;

	@Override
	protected final  View createView(LayoutInflater inflater) {
		rootView = inflater.inflate(R.layout.layout_baby_forecast_yuce, null);
		ageEdit = (EditText) rootView
				.findViewById(R.id.baby_forecast_et_age);
		// Both fields take digits only, as they are parsed as plain integers below.
		ageEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		monthEdit = (EditText) rootView
				.findViewById(R.id.baby_forecast_et_mouth);
		monthEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		resultText = (TextView) rootView
				.findViewById(R.id.baby_forecast_tv_result);
		resultImage = (ImageView) rootView
				.findViewById(R.id.baby_forecast_iv_result);
		rootView.findViewById(R.id.baby_forecast_btn_go)
				.setOnClickListener(this);
		((TextView) rootView.findViewById(R.id.tv_header_title))
				.setText(R.string.title_baby_forecast);
		rootView.findViewById(R.id.iv_header_back).setOnClickListener(this);
		rootView.findViewById(R.id.iv_header_back).setVisibility(View.VISIBLE);
		return rootView;
	}

	@Override
	public final void onClick(View v) {
		// Unlike the menu screen, this screen drops a too-fast tap silently, with no toast.
		if (!ClickGuard.isFastClick()) {
			switch (v.getId()) {
			case R.id.iv_header_back:
				((BabyForecastActivity)getActivity()).showHomeFragment();
				break;
			case R.id.baby_forecast_btn_go:
				// The field text is read fresh on every tap, so each result reflects the current
				// input.
				String strAge = ageEdit.getText().toString();
				String strMonth = monthEdit.getText().toString();

				if (TextUtils.isEmpty(strAge)) {
					// This return, like the later ones, leaves onClick at once, which has the same
					// effect as reaching the break.
					ToastUtil.getInstance(getActivity()).show("请输入年龄");
					return;
				} else {
					// The number input type limits the text to digits. A digit string beyond int
					// range, such as 9999999999, makes Integer.valueOf throw
					// NumberFormatException, and nothing here catches it.
					int age = Integer.valueOf(strAge);
					// Ages 18 through 45 inclusive are accepted, which is 28 values, one per table
					// row. For example, 17 or 46 falls to the toast in the else branch.
					if (!(age < 18 || age > 45)) {
						if (TextUtils.isEmpty(strMonth)) {
							ToastUtil.getInstance(getActivity()).show("请输入受孕月份");
							return;
						} else{
							int month = Integer.valueOf(strMonth);
							// Months 1 through 12 map to the 12 columns. A month of 0 or 13 only
							// shows a toast and leaves any earlier result on screen.
							if(!(month < 1 || month > 12)){
								ClickGuard.hideSoftInput(ageEdit, getActivity());
								// Indexed by [age - 18][month - 1]: 1 means boy, 0 means girl
								int[][] table = new int[28][12];
								// Only the cells holding 1 are written. Every other cell keeps
								// Java's default of 0, so a cell not listed here yields the nv
								// result. The table is rebuilt on each valid tap.
								table[0][1] = 1;
								table[0][3] = 1;
								table[0][4] = 1;
								table[0][5] = 1;
								table[0][6] = 1;
								table[0][7] = 1;
								table[0][8] = 1;
								table[0][9] = 1;
								table[0][10] = 1;
								table[0][11] = 1;
								table[1][0] = 1;
								table[1][2] = 1;
								table[1][5] = 1;
								table[1][6] = 1;
								table[1][7] = 1;
								table[1][8] = 1;
								table[1][9] = 1;
								table[2][1] = 1;
								table[2][3] = 1;
								table[2][4] = 1;
								table[2][5] = 1;
								table[2][6] = 1;
								table[2][7] = 1;
								table[2][8] = 1;
								table[2][10] = 1;
								table[3][0] = 1;
								table[4][1] = 1;
								table[4][2] = 1;
								table[4][4] = 1;
								table[4][7] = 1;
								table[5][0] = 1;
								table[5][1] = 1;
								table[5][3] = 1;
								table[5][4] = 1;
								table[5][6] = 1;
								table[5][8] = 1;
								table[5][9] = 1;
								table[5][10] = 1;
								table[6][0] = 1;
								table[6][2] = 1;
								table[6][3] = 1;
								table[6][5] = 1;
								table[6][6] = 1;
								table[7][1] = 1;
								table[7][2] = 1;
								table[7][5] = 1;
								table[7][7] = 1;
								table[7][8] = 1;
								table[7][9] = 1;
								table[7][10] = 1;
								table[7][11] = 1;
								table[8][0] = 1;
								table[8][2] = 1;
								table[8][5] = 1;
								table[8][6] = 1;
								table[8][7] = 1;
								table[9][1] = 1;
								table[9][3] = 1;
								table[9][6] = 1;
								table[9][7] = 1;
								table[9][8] = 1;
								table[9][9] = 1;
								table[9][11] = 1;
								table[10][0] = 1;
								table[10][2] = 1;
								table[10][6] = 1;
								table[10][7] = 1;
								table[10][8] = 1;
								table[10][9] = 1;
								table[11][1] = 1;
								table[11][4] = 1;
								table[11][5] = 1;
								table[11][6] = 1;
								table[11][7] = 1;
								table[11][8] = 1;
								table[12][0] = 1;
								table[12][10] = 1;
								table[12][11] = 1;
								table[13][0] = 1;
								table[13][2] = 1;
								table[13][11] = 1;
								table[14][0] = 1;
								table[14][2] = 1;
								table[14][11] = 1;
								table[15][1] = 1;
								table[15][3] = 1;
								table[15][7] = 1;
								table[15][11] = 1;
								table[16][0] = 1;
								table[16][2] = 1;
								table[16][10] = 1;
								table[16][11] = 1;
								table[17][0] = 1;
								table[17][1] = 1;
								table[17][3] = 1;
								table[17][7] = 1;
								table[17][10] = 1;
								table[17][11] = 1;
								table[18][1] = 1;
								table[18][2] = 1;
								table[18][4] = 1;
								table[18][8] = 1;
								table[18][9] = 1;
								table[18][10] = 1;
								table[18][11] = 1;
								table[19][0] = 1;
								table[19][2] = 1;
								table[19][3] = 1;
								table[19][5] = 1;
								table[19][7] = 1;
								table[19][9] = 1;
								table[19][11] = 1;
								table[20][1] = 1;
								table[20][3] = 1;
								table[20][4] = 1;
								table[20][6] = 1;
								table[20][8] = 1;
								table[20][10] = 1;
								table[21][0] = 1;
								table[21][1] = 1;
								table[21][2] = 1;
								table[21][3] = 1;
								table[21][4] = 1;
								table[21][7] = 1;
								table[21][9] = 1;
								table[22][1] = 1;
								table[22][3] = 1;
								table[22][5] = 1;
								table[22][6] = 1;
								table[22][8] = 1;
								table[22][10] = 1;
								table[23][0] = 1;
								table[23][2] = 1;
								table[23][4] = 1;
								table[23][6] = 1;
								table[23][7] = 1;
								table[23][9] = 1;
								table[23][11] = 1;
								table[24][1] = 1;
								table[24][3] = 1;
								table[24][5] = 1;
								table[24][7] = 1;
								table[24][8] = 1;
								table[24][10] = 1;
								table[25][0] = 1;
								table[25][2] = 1;
								table[25][4] = 1;
								table[25][6] = 1;
								table[25][8] = 1;
								table[25][9] = 1;
								table[25][10] = 1;
								table[25][11] = 1;
								table[26][0] = 1;
								table[26][1] = 1;
								table[26][3] = 1;
								table[26][4] = 1;
								table[26][5] = 1;
								table[26][7] = 1;
								table[26][9] = 1;
								table[27][1] = 1;
								table[27][2] = 1;
								table[27][6] = 1;
								table[27][8] = 1;
								table[27][10] = 1;
								table[27][11] = 1;
								// sex starts at 2, a value neither result branch matches. The
								// lookup replaces it whenever age and month lie in the ranges
								// already checked above.
								int sex = 2;
								if(age >=18 && age <= 45 && month > 0 && month <=12){
									// Worked cases: age 18, month 2 reads table[0][1], which is
									// set to 1. Age 21, month 1 reads table[3][0], also 1. Age 21,
									// month 2 reads table[3][1], which is never set, so it is 0.
									sex = table[age-18][month-1];
								}
								// The result views are shown and the hint view is hidden before
								// the branch, so they stay in that state on later taps.
								resultText.setVisibility(View.VISIBLE);
								resultImage.setVisibility(View.VISIBLE);
								rootView.findViewById(R.id.baby_forecast_yuce_tv_tishi).setVisibility(View.GONE);
								// A cell of 0 selects the nv text, background and icon.
								if (sex == 0) {
									resultText.setText(R.string.tv_baby_forecast_yuce_result_nv);
									resultText.setBackgroundResource(R.drawable.tv_nv_result_bg);
									resultImage.setImageResource(R.drawable.icon_nv);
								}
								// A cell of 1 selects the nan set. Only one of the two ifs can
								// match, since sex holds a single value.
								if (1 == sex) {
									resultImage.setImageResource(R.drawable.icon_nan);
									resultText.setBackgroundResource(R.drawable.tv_nan_result_bg);
									resultText.setText(R.string.tv_baby_forecast_yuce_result_nan);
								}
								
							}else {
								// There is no return here, so control reaches the break below,
								// with the same effect.
								ToastUtil.getInstance(getActivity()).show("受孕月份1-12月之间");
							}
						}
					} else {
						ToastUtil.getInstance(getActivity()).show("正常年龄应该是18岁到45岁之间");
						return;
					}
				}
				break;
			default:
				break;
			}
		}
		
	}
}
