/*
 * Collects a title, a message, button texts and listeners, list items and a custom view; build()
 * then fills a single custom_dialog layout hosted in a Dialog2 and returns it. The layout and the
 * dialog are created in the constructor, so each builder yields one dialog, and build() changes
 * that same view tree. During build, sections without content are hidden or removed, a list
 * replaces the message scroll view, and a lone button is centred. Button taps go to
 * ButtonClickListener, which sends copies of per-button Messages to a DialogHandler; the handler
 * calls the listeners and then dismisses the dialog.
 */
package com.braletia.cryptolalia.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.braletia.cryptolalia.R;

public final class CustomDialogBuilder {
    private Context context; // 上下文
    private String title; // 标题
    private String message; // 信息
    private String positiveText;
    private String negativeText;
    private String neutralText;
    private DialogInterface.OnClickListener positiveListener;
    private DialogInterface.OnClickListener negativeListener;
    private DialogInterface.OnClickListener neutralListener;
    private DialogInterface.OnClickListener closeListener;
    private DialogInterface.OnCancelListener cancelListener;
    private ListAdapter listAdapter;
    private String[] items;
    /**
     * Package-visible so that ItemClickListener can call it with the tapped position. When it is
     * null, build sets no item click listener.
     */
    DialogInterface.OnClickListener listItemListener;
    private int checkedItem;
    /**
     * True switches rows to the single-choice layout and choice mode, and keeps the dialog open
     * after an item tap.
     */
    boolean singleChoice;
    // 布局View
    private View dialogView;
    private View customView;
    private ListView listView;
    /**
     * ButtonClickListener reads these button fields to match the clicked view. They are set only
     * during build.
     */
    Button positiveButton;
    Button negativeButton;
    Button neutralButton;
    View closeButton;
    View.OnClickListener buttonClickListener;

    private boolean cancelable;

    Dialog2 dialog;
    /**
     * Created in build before setButton runs, because setButton obtains messages from it.
     */
    Handler handler;
    /**
     * Message templates for each button, with the button id as what and the listener as obj. A
     * null template means a tap only dismisses the dialog.
     */
    Message positiveMessage;
    Message negativeMessage;
    Message neutralMessage;
    Message closeMessage;


    public CustomDialogBuilder(Context context) {
        checkedItem = 0;
        singleChoice = false;
        cancelable = true;
        buttonClickListener = new ButtonClickListener(this);

        this.context = context;
        Dialog2.active = false;
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so it becomes the root of the dialog's content view.
        View dialogView = inflater.inflate(R.layout.custom_dialog, null);
        if (dialogView != null) {
            this.dialogView = dialogView;
            // The dialog exists from construction onward, so build and ItemClickListener can refer
            // to it before show is called.
            Dialog2 dialog = new Dialog2(this.context, R.style.CustomDialog);
            dialog.setContentView(this.dialogView);
            this.dialog = dialog;
        }
    }

    /**
     * An explicit message takes precedence over the listener. Otherwise the listener is wrapped in
     * a message whose what is the button id, and DialogHandler uses that id when it calls onClick.
     * -10 is the id used here for the close view.
     */
    private void setButton(int whichButton, DialogInterface.OnClickListener listener, Message message) {
        if (message == null && listener != null) {
            // handler must already be set, which build ensures by creating it first. A null
            // listener together with a null message leaves the slot null.
            message = handler.obtainMessage(whichButton, listener);
        }
        switch (whichButton) {
            case DialogInterface.BUTTON_POSITIVE:
                positiveMessage = message;
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                negativeMessage = message;
                break;
            case DialogInterface.BUTTON_NEUTRAL:
                neutralMessage = message;
                break;
            case -10:
                closeMessage = message;
                break;

            default:
                // Only the three DialogInterface button constants and -10 are accepted.
                throw new IllegalArgumentException("Button does not exist");
        }
    }

    /**
     * Stops a single visible button from stretching: weight 0.5 with both spacers shown leaves it
     * centred in the button row.
     */
    private void centerButton(Button button) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) button.getLayoutParams();
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.weight = 0.5f;
        button.setLayoutParams(params);
        View leftSpacer = dialogView.findViewById(R.id.leftSpacer);
        leftSpacer.setVisibility(View.VISIBLE);
        View rightSpacer = dialogView.findViewById(R.id.rightSpacer);
        rightSpacer.setVisibility(View.VISIBLE);
    }

    public final CustomDialogBuilder setTitleResource(int resourceId) {
        this.title = context.getString(resourceId);
        return this;
    }

    public final CustomDialogBuilder setPositiveButton(int resourceId,
                                                       DialogInterface.OnClickListener listener) {
        this.positiveText = context.getString(resourceId);
        this.positiveListener = listener;
        return this;
    }

    public final CustomDialogBuilder setOnCancelListener(DialogInterface.OnCancelListener listener) {
        this.cancelListener = listener;
        return this;
    }

    /**
     * Stores the listener for the close view, which build registers under id -10.
     */
    public final CustomDialogBuilder setNeutralButton(DialogInterface.OnClickListener listener) {
        closeListener = listener;
        return this;
    }

    public final CustomDialogBuilder setView(View view) {
        customView = view;
        return this;
    }

    /**
     * 设置标题
     *
     * @param title 标题
     * @return builder
     */
    public final CustomDialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * 设置对话框是否可以取消
     *
     * @param cancelable 是否可以取消
     * @return builder
     */
    public final CustomDialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    /**
     * Builds the dialog, links it back to this builder and shows it. Build once per builder:
     * calling it again with a custom view would add that view a second time, and the platform
     * rejects this because the view already has a parent.
     */
    public final Dialog2 show() {
        Dialog2 dialog = this.build();
        dialog.builder = this;
        dialog.show();
        return dialog;
    }

    /**
     * Set a message as the content of your dialog.
     */
    public final CustomDialogBuilder setMessageResource(int resourceId) {
        message = context.getString(resourceId);
        return this;
    }

    public final CustomDialogBuilder setNegativeButton(int resourceId,
                                                       DialogInterface.OnClickListener listener) {
        this.negativeText = context.getString(resourceId);
        this.negativeListener = listener;
        return this;
    }

    /**
     * Set a message as the content of your dialog.
     */
    public final CustomDialogBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    /**
     * Every visibility decision is read from the fields at call time, so all setters must run
     * before this.
     */
    public final Dialog2 build() {
        // -------- handle title
        if (!TextUtils.isEmpty(this.title)) {
            // Without a title, the whole title panel is hidden, not just the text.
            TextView titleMessage = (TextView) this.dialogView.findViewById(R.id.title_message);
            titleMessage.setText(this.title);
        } else {
            dialogView.findViewById(R.id.title_panel).setVisibility(View.GONE);
        }
        // -------- handle message
        if (!TextUtils.isEmpty(this.message)) {
            TextView messageView = (TextView) this.dialogView.findViewById(R.id.message);
            messageView.setText(this.message);
        } else {
            // The list section below adds its ListView to this same panel.
            dialogView.findViewById(R.id.contentPanel).setVisibility(View.GONE);
        }
        // -------- handle list
        boolean hasList = false;
        // Platform row layouts: radio-style rows for single choice, plain rows otherwise.
        int layout = this.singleChoice ? android.R.layout.select_dialog_singlechoice : android.R.layout.select_dialog_item;
        ListAdapter adapter;
        // The labelled block is left early when there is neither a custom adapter nor items, so
        // hasList stays false.
        label0:
        {
            // An adapter supplied by the caller takes precedence over the items array.
            adapter = this.listAdapter;
            if (adapter == null) {
                if (this.items == null) {
                    break label0;
                }
                adapter = new ChoiceAdapter(this, context, layout, android.R.id.text1, items);
            }
            LinearLayout contentPanel = (LinearLayout) dialogView.findViewById(R.id.contentPanel);
            // The list takes the scroll view's place in the content panel, so the list is not
            // nested inside a scroll view.
            contentPanel.removeView(dialogView.findViewById(R.id.scrollView));
            this.listView = new ListView(this.context);
            // 1 is CHOICE_MODE_SINGLE and 0 is CHOICE_MODE_NONE.
            int choiceMode = this.singleChoice ? 1 : 0;
            listView.setChoiceMode(choiceMode);
            // A transparent selector and cache colour hint stop the platform's default row
            // highlight and scroll background from showing.
            listView.setSelector(new ColorDrawable(0));
            listView.setCacheColorHint(0);
            contentPanel.addView(this.listView, new LinearLayout.LayoutParams(-1, -1));
            // Height 0 with weight 1 lets the panel take the space left over by the title and the
            // buttons.
            contentPanel.setLayoutParams(new LinearLayout.LayoutParams(-1, 0, 1.0F));
            listView.setAdapter(adapter);
            // In single-choice mode, checkedItem (0 by default) starts checked. With no choice
            // mode, the call has no effect.
            listView.setItemChecked(checkedItem, true);
            if (listItemListener != null) {
                listView.setOnItemClickListener(new ItemClickListener(this));
            }

            hasList = true;
        }
        // -------- handle button
        int flag = 0;
        this.positiveButton = (Button) this.dialogView.findViewById(R.id.button1);
        // Listeners are attached even to hidden buttons; ButtonClickListener tells buttons apart
        // by identity.
        this.positiveButton.setOnClickListener(this.buttonClickListener);
        if (TextUtils.isEmpty(this.positiveText)) {
            positiveButton.setVisibility(View.GONE);
        } else {
            positiveButton.setText(this.positiveText);
            positiveButton.setVisibility(View.VISIBLE);
            flag |= 1;
        }
        this.negativeButton = (Button) this.dialogView.findViewById(R.id.button2);
        this.negativeButton.setOnClickListener(this.buttonClickListener);
        if (TextUtils.isEmpty(this.negativeText)) {
            negativeButton.setVisibility(View.GONE);
        } else {
            negativeButton.setText(this.negativeText);
            negativeButton.setVisibility(View.VISIBLE);
            flag |= 2;
        }
        this.neutralButton = (Button) this.dialogView.findViewById(R.id.button3);
        this.neutralButton.setOnClickListener(this.buttonClickListener);
        if (TextUtils.isEmpty(this.neutralText)) {
            neutralButton.setVisibility(View.GONE);
        } else {
            neutralButton.setText(this.neutralText);
            neutralButton.setVisibility(View.VISIBLE);
            flag |= 4;
        }

        // flag is a bit set of the visible buttons: 1 positive, 2 negative, 4 neutral. Positive
        // plus negative gives 3, so nothing is centred; a negative button alone gives 2, so it is
        // centred.
        if (flag == 1) {
            centerButton(positiveButton);
        } else if (flag == 2) {
            centerButton(negativeButton);
        } else if (flag == 4) {
            centerButton(neutralButton);
        }
        // Any visible button keeps the button panel.
        boolean flag2 = flag != 0;

        // -------- handle custom add
        boolean addCustomLayout = false;
        // A custom view replaces the message and the list entirely: below, contentPanel is emptied
        // and hidden.
        if (this.customView != null) {
            FrameLayout customPanel = (FrameLayout) dialogView.findViewById(R.id.custom);
            customPanel.addView(this.customView, new FrameLayout.LayoutParams(-1, -1));
            addCustomLayout = true;
        }
        if (hasList) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) dialogView.findViewById(R.id.customPanel).getLayoutParams();
            // With a list, the custom panel's weight is set to zero so the list panel gets the
            // remaining height.
            lp.weight = 0.0F;
        }
        if (addCustomLayout) {
            ((LinearLayout) dialogView.findViewById(R.id.contentPanel)).removeAllViews();
            dialogView.findViewById(R.id.contentPanel).setVisibility(View.GONE);
        } else {
            dialogView.findViewById(R.id.customPanel).setVisibility(View.GONE);
        }
        // -------- handle no button remove
        if (!flag2) {
            View buttonPanel = dialogView.findViewById(R.id.buttonPanel);
            // The removal below casts the dialog root to a ViewGroup.
            buttonPanel.setVisibility(View.GONE);
            ((ViewGroup) dialogView).removeView(buttonPanel);
        }
        // -------- final settings
        this.dialog.setCancelable(this.cancelable);
        // The handler holds the dialog weakly, and it must exist before setButton obtains messages
        // from it.
        this.handler = new DialogHandler(this.dialog);
        setButton(DialogInterface.BUTTON_POSITIVE, positiveListener, positiveMessage);
        setButton(DialogInterface.BUTTON_NEGATIVE, negativeListener, negativeMessage);
        setButton(DialogInterface.BUTTON_NEUTRAL, neutralListener, neutralMessage);
        // The close view is always wired and uses closeListener when one has been set.
        closeButton = dialogView.findViewById(R.id.dialog_close);
        setButton(-10, closeListener, closeMessage);
        closeButton.setOnClickListener(buttonClickListener);
        if (this.cancelListener != null) {
            this.dialog.setOnCancelListener(this.cancelListener);
        }
        return this.dialog;
    }
}
