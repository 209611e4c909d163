/*
 * Shows a bottom panel with confirm and cancel buttons over a mask, slides it in and out, and
 * closes the host activity once it has slid out. createView builds the animations and posts
 * ShowPanelRunnable, which fades in the mask and plays hideAnimation to slide the panel up from
 * below. Confirm reports true through BearingNoAnimationActivity.notifyResult. Confirm, cancel and
 * back all call hidePanel, whose runnable plays showAnimation; HidePanelAnimationListener then
 * finishes the activity.
 */
package com.braletia.cryptolalia.fragment;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;

import com.braletia.cryptolalia.CLApp;
import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.ui.BearingNoAnimationActivity;
import com.braletia.cryptolalia.util.ClickGuard;

public class DetailOperateFragment extends ShierBaseFragment
        implements OnClickListener
{

    private View rootView;

    private int operateType = 0;

    private Button confirmButton;

    private Button cancelButton;

    Animation hideAnimation;

    Animation showAnimation;

    AlphaAnimation fadeAnimation;

    View maskView;

    View operateLayout;

    @Override
    protected final View createView(LayoutInflater inflater)
    {
        rootView = inflater.inflate(R.layout.layout_detail_operate, null);

        operateType = getArguments().getInt("type");

        maskView = rootView.findViewById(R.id.fl_mask);
        operateLayout = rootView.findViewById(R.id.ll_operate_btn);
        operateLayout.setVisibility(View.GONE);
        confirmButton = (Button) rootView
                .findViewById(R.id.detail_operete_btn_confirm);
        cancelButton = (Button) rootView
                .findViewById(R.id.detail_operete_btn_cancel);
        // Type 1 relabels the confirm button; other types keep the layout's label.
        if (operateType == 1) {
            confirmButton.setText("删除");
        }
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        fadeAnimation = new AlphaAnimation(0.3F, 1.0F);
        fadeAnimation.setDuration(300L);
        // Starts one panel height below and ends in place, so this animation slides the panel in.
        // showAnimation below moves the other way and slides it out.
        hideAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, 1.0F, Animation.RELATIVE_TO_SELF,
                0.0F);

        hideAnimation.setDuration(300L);
        showAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF,
                1.0F);
        showAnimation.setDuration(300L);

        hideAnimation.setAnimationListener(new NoopAnimationListener(this));
        showAnimation.setAnimationListener(new HidePanelAnimationListener(this));
        Handler handler = CLApp.getInstance().getMainHandler();
        // Posted rather than run at once, so the slide-in starts on a later main-loop pass after
        // createView returns.
        handler.post(new ShowPanelRunnable(this));
        return rootView;
    }

    @Override
    public void onClick(View v)
    {
        if (ClickGuard.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.detail_operete_btn_confirm:
                getActivity();
                BearingNoAnimationActivity.notifyResult(true);
                hidePanel();
                break;
            case R.id.detail_operete_btn_cancel:
                hidePanel();
                break;
            default:
                break;
        }
    }
    /**
     * Posts the slide-out 10 ms later; the activity is finished by the animation's end listener,
     * not here.
     */
    private void hidePanel()
    {
        Handler handler = CLApp.getInstance().getMainHandler();
        handler.postDelayed(new HidePanelRunnable(this), 10L);
    }
    /**
     * Back is consumed and closes the panel the same way cancel does.
     */
    @Override
    public final boolean onBackPressed()
    {
        hidePanel();
        return true;
    }
}
