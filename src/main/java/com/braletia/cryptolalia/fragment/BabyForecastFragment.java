/*
 * Shows the "want a boy" or "want a girl" page and, for an entered age, lists the months whose
 * flag in a fixed age-by-month table matches the wanted sex. createView inflates the layout, reads
 * the "type" argument and sets the title, tip and result texts to match it. onClick checks the
 * age, reads that age's table row, builds month labels and hands them to BabyMouthAdapter for the
 * grid. The back button calls showHomeFragment on the hosting BabyForecastActivity, so this
 * fragment has to be hosted by that activity.
 */
package com.braletia.cryptolalia.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.adapter.BabyMouthAdapter;
import com.braletia.cryptolalia.ui.BabyForecastActivity;
import com.braletia.cryptolalia.util.ClickGuard;
import com.braletia.cryptolalia.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 要宝宝 界面
 */
public final class BabyForecastFragment extends ShierBaseFragment implements View.OnClickListener {
    private TextView tipText, resultText;
    private EditText ageInput;
    private GridView resultGrid;
    private View rootView;
    private TextView titleText;
    /**
     * Wanted sex from the "type" argument. 1 selects the boy texts and any other value the girl
     * texts, and onClick keeps only the months whose table flag equals this value.
     */
    private int type = 0;

    @Override
    protected final View createView(LayoutInflater inflate) {
        rootView = inflate.inflate(R.layout.layout_baby_forecast_baby_i_want, null);
        Bundle arguments = getArguments();
        // getArguments() must have been set by whoever created the fragment. A missing "type" key
        // reads as 0, which selects the girl page.
        type = arguments.getInt("type");
        ageInput = (EditText) rootView.findViewById(R.id.baby_forecast_et_age);
        // Number-only keyboard, but the text is still parsed and range-checked in onClick.
        ageInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        resultText = (TextView) rootView.findViewById(R.id.baby_forecast_tv_result);
        tipText = (TextView) rootView.findViewById(R.id.baby_forecast_tv_tishi);
        resultGrid = (GridView) rootView.findViewById(R.id.baby_forecast_gv_result);
        resultGrid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        // A transparent cache hint and selector mean grid cells show no highlight or scroll tint.
        resultGrid.setCacheColorHint(0);
        resultGrid.setSelector(new ColorDrawable(0));
        resultGrid.setVerticalScrollBarEnabled(false);
        rootView.findViewById(R.id.baby_forecast_btn_go).setOnClickListener(this);
        titleText = (TextView) rootView.findViewById(R.id.tv_header_title);
        rootView.findViewById(R.id.iv_header_back).setOnClickListener(this);
        rootView.findViewById(R.id.iv_header_back).setVisibility(View.VISIBLE);
        if(1 == type){
            titleText.setText(R.string.title_baby_want_boy);
            tipText.setText(R.string.tv_baby_forecast_tishi_nan);
            resultText.setText(R.string.tv_baby_forecast_want_result_nan);
        } else {
            titleText.setText(R.string.title_baby_want_girl);
            tipText.setText(R.string.tv_baby_forecast_tishi_nv);
            resultText.setText(R.string.tv_baby_forecast_want_result_nv);
        }
        return rootView;
    }

    @Override
    public final void onClick(View view) {
        // Taps that ClickGuard reports as too fast are ignored entirely.
        if (!ClickGuard.isFastClick()) {
            switch (view.getId()) {
            case R.id.iv_header_back:
                ((BabyForecastActivity) getActivity()).showHomeFragment();
                break;
            case R.id.baby_forecast_btn_go:
                int age;
                String ageText = this.ageInput.getText().toString();
                if (TextUtils.isEmpty(ageText)) {
                    ToastUtil.getInstance(getActivity()).show("请输入年龄");
                    break;
                }
                try {
                    // Non-numeric text, or digits beyond int range such as "99999999999", throw
                    // here and get the same message as an out-of-range age.
                    age = Integer.valueOf(ageText);
                } catch (NumberFormatException e) {
                    ToastUtil.getInstance(getActivity()).show("正常年龄应该是18岁到45岁之间");
                    break;
                }
                // Only ages 18 to 45 pass, matching the table's 28 rows, one per age; age 46 would
                // need row 28, which does not exist.
                if((age < 18) || (age > 45)){
                    ToastUtil.getInstance(getActivity()).show("正常年龄应该是18岁到45岁之间");
                    break;
                }
                ClickGuard.hideSoftInput(this.ageInput, getActivity());
                // 每行对应一个年龄（18 到 45 岁），每列对应一个月份；1 为男孩月份，0 为女孩月份
                int[][] dies = new int[][] {
                        new int[] { 0, 1, 0, 1, 1, 1, 1, 1, 1, 1, 1, 1 },
                        new int[] { 1, 0, 1, 0, 0, 1, 1, 1, 1, 1, 0, 0 },
                        new int[] { 0, 1, 0, 1, 1, 1, 1, 1, 1, 0, 1, 0 },
                        new int[] { 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 },
                        new int[] { 0, 1, 1, 0, 1, 0, 0, 1, 0, 0, 0, 0 },
                        new int[] { 1, 1, 0, 1, 1, 0, 1, 0, 1, 1, 1, 0 },
                        new int[] { 1, 0, 1, 1, 0, 1, 1, 0, 0, 0, 0, 0 },
                        new int[] { 0, 1, 1, 0, 0, 1, 0, 1, 1, 1, 1, 1 },
                        new int[] { 1, 0, 1, 0, 0, 1, 1, 1, 0, 0, 0, 0 },
                        new int[] { 0, 1, 0, 1, 0, 0, 1, 1, 1, 1, 0, 1 },
                        new int[] { 1, 0, 1, 0, 0, 0, 1, 1, 1, 1, 0, 0 },
                        new int[] { 0, 1, 0, 0, 1, 1, 1, 1, 1, 0, 0, 0 },
                        new int[] { 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 1 },
                        new int[] { 1, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 1 },
                        new int[] { 1, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 1 },
                        new int[] { 0, 1, 0, 1, 0, 0, 0, 1, 0, 0, 0, 1 },
                        new int[] { 1, 0, 1, 0, 0, 0, 0, 0, 0, 0, 1, 1 },
                        new int[] { 1, 1, 0, 1, 0, 0, 0, 1, 0, 0, 1, 1 },
                        new int[] { 0, 1, 1, 0, 1, 0, 0, 0, 1, 1, 1, 1 },
                        new int[] { 1, 0, 1, 1, 0, 1, 0, 1, 0, 1, 0, 1 },
                        new int[] { 0, 1, 0, 1, 1, 0, 1, 0, 1, 0, 1, 0 },
                        new int[] { 1, 1, 1, 1, 1, 0, 0, 1, 0, 1, 0, 0 },
                        new int[] { 0, 1, 0, 1, 0, 1, 1, 0, 1, 0, 1, 0 },
                        new int[] { 1, 0, 1, 0, 1, 0, 1, 1, 0, 1, 0, 1 },
                        new int[] { 0, 1, 0, 1, 0, 1, 0, 1, 1, 0, 1, 0 },
                        new int[] { 1, 0, 1, 0, 1, 0, 1, 0, 1, 1, 1, 1 },
                        new int[] { 1, 1, 0, 1, 1, 1, 0, 1, 0, 1, 0, 0 },
                        new int[] { 0, 1, 1, 0, 0, 0, 1, 0, 1, 0, 1, 1 } };
                int[] monthFlags = null;
                // The range check above means this branch always runs, so monthFlags is never null
                // in the loop below. Row age - 18 maps age 18 to row 0 and age 45 to row 27.
                if ((age >= 18) && (age <= 45)){
                    monthFlags = new int[12];
                    for(int i = 0; i < monthFlags.length; i++) {
                        monthFlags[i] = dies[age - 18][i];
                    }
                }
                List<String> monthsList = new ArrayList<String>();
                // Index i is the month minus one, so a match at i = 2 adds "3月". The list stays in
                // month order and is empty if no flag equals type.
                for (int i = 0; i < monthFlags.length; i++) {
                    if (type == monthFlags[i])
                        monthsList.add((i + 1) + "月");
                }
                // Each accepted tap installs a new adapter, replacing any earlier result in the
                // grid.
                BabyMouthAdapter adapter = new BabyMouthAdapter(monthsList, getActivity(), type);
                resultGrid.setAdapter(adapter);
                // The tip is hidden and the result layout shown only after a valid lookup; invalid
                // input leaves the previous screen as it was.
                tipText.setVisibility(View.GONE);
                rootView.findViewById(R.id.baby_forecast_rl_result).setVisibility(View.VISIBLE);
                break;
            }
        }
    }
}
