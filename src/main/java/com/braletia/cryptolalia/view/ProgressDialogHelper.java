/*
 * Shows a progress dialog built on CustomDialogBuilder, with a spinning or horizontal bar in a
 * custom view. Settings made before show() are kept in fields and copied onto the bar when show()
 * first builds the dialog; later calls reuse that dialog. While the dialog is showing, setProgress
 * writes to the bar directly. In style 1, each update posts a message so that ProgressHandler
 * refreshes the percentage text.
 */
package com.braletia.cryptolalia.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.braletia.cryptolalia.R;

import java.text.NumberFormat;

public final class ProgressDialogHelper {
	private Context context;
	/**
	 * 1 selects the horizontal layout and percentage updates. Any other value gives the cycle
	 * layout with no updates.
	 */
	private int style;
	private String title;
	private boolean cancelable;
	private DialogInterface.OnCancelListener cancelListener;
	private DialogInterface.OnClickListener buttonListener;
	private CharSequence messageText;
	/**
	 * show() applies max and the other pending numbers only when they are greater than zero, so
	 * zero leaves the bar's own value.
	 */
	private int max;
	private int progress;
	private int secondaryProgress;
	private int incrementProgress;
	private int secondaryIncrement;
	private boolean indeterminate;
	private Drawable progressDrawable;
	private Drawable indeterminateDrawable;
	/**
	 * Created in show() before the first sendUpdate, which needs it.
	 */
	private Handler handler;
	ProgressBar progressBar;
	TextView percentView;
	NumberFormat percentFormat;
	private TextView messageView;
	private Dialog2 dialog;
	/**
	 * Decides whether setProgress writes to the bar or stores the value.
	 */
	private boolean showing;

	public ProgressDialogHelper(Context context, int style, String title, boolean cancelable, DialogInterface.OnCancelListener listener) {
		this.style = 0;
		indeterminate = false;
		this.context = context;
		this.style = style;
		this.title = title;
		this.cancelable = cancelable;
		cancelListener = null;
	}

	public ProgressDialogHelper(Context context, String title) {
		this(context, 0, title, true, null);
	}

	private void sendUpdate() {
		// Only the horizontal style posts. The empty message has what 0, which ProgressHandler
		// does not check.
		if (style == 1) {
			handler.sendEmptyMessage(0);
		}
	}

	public final void show() {
		// The dialog is built only on the first show. Later calls show the same dialog again with
		// its bar as it was left.
		if (this.dialog == null) {
			Context context = this.context;
			String title = this.title;
			CharSequence messageText = this.messageText;
			boolean cancelable = this.cancelable;
			DialogInterface.OnCancelListener cancelListener = this.cancelListener;
			LayoutInflater layoutinflater = LayoutInflater.from(context);
			CustomDialogBuilder customdialogbuilder = new CustomDialogBuilder(context);
			this.handler = new ProgressHandler(this);
			View view;
			if (style == 1) {
				view = layoutinflater.inflate(R.layout.custom_progress_hori, null);
			} else {
				view = layoutinflater.inflate(R.layout.custom_progress_cycle, null);
			}
			this.progressBar = (ProgressBar) view.findViewById(android.R.id.progress);
			this.percentView = (TextView) view.findViewById(android.R.id.text1);
			// The percentage stays hidden until ProgressHandler first runs.
			this.percentView.setVisibility(View.GONE);
			this.messageView = (TextView) view.findViewById(android.R.id.message);
			// With zero fraction digits, a ratio of 0.25 formats as a whole percentage such as
			// 25%.
			this.percentFormat = NumberFormat.getPercentInstance();
			this.percentFormat.setMaximumFractionDigits(0);
			customdialogbuilder.setView(view);
			customdialogbuilder.setTitle(title);
			customdialogbuilder.setCancelable(cancelable);
			customdialogbuilder.setOnCancelListener(cancelListener);
			// The button listener goes to the builder's close view.
			customdialogbuilder.setNeutralButton(this.buttonListener);
			// The else branches store the same value again and run only if the layout has no
			// progress bar.
			if (this.max > 0) {
				int max = this.max;
				ProgressBar progressBar = this.progressBar;
				if (progressBar != null) {
					progressBar.setMax(max);
					this.sendUpdate();
				} else {
					this.max = max;
				}
			}
			if (this.progress > 0) {
				if (this.progressBar != null) {
					this.progressBar.setProgress(this.progress);
					this.sendUpdate();
				}
			}
			if (this.secondaryProgress > 0) {
				int secondaryProgress = this.secondaryProgress;
				ProgressBar progressBar = this.progressBar;
				if (progressBar != null) {
					progressBar.setSecondaryProgress(secondaryProgress);
					this.sendUpdate();
				} else {
					this.secondaryProgress = secondaryProgress;
				}
			}
			// Increments are added on top of progress already set above: for example, progress 30
			// plus increment 5 leaves the bar at 35 before the dialog appears.
			if (this.incrementProgress > 0) {
				int incrementProgress = this.incrementProgress;
				ProgressBar progressBar = this.progressBar;
				if (progressBar != null) {
					progressBar.incrementProgressBy(incrementProgress);
					this.sendUpdate();
				} else {
					this.incrementProgress += incrementProgress;
				}
			}
			if (this.secondaryIncrement > 0) {
				int secondaryIncrement = this.secondaryIncrement;
				ProgressBar progressBar = this.progressBar;
				if (progressBar != null) {
					progressBar.incrementSecondaryProgressBy(secondaryIncrement);
					this.sendUpdate();
				} else {
					this.secondaryIncrement += secondaryIncrement;
				}
			}
			if (this.progressDrawable != null) {
				Drawable drawable = this.progressDrawable;
				ProgressBar progressBar = this.progressBar;
				if (progressBar != null) {
					progressBar.setProgressDrawable(drawable);
				} else {
					this.progressDrawable = drawable;
				}
			}
			if (this.indeterminateDrawable != null) {
				Drawable drawable = this.indeterminateDrawable;
				ProgressBar progressBar = this.progressBar;
				if (progressBar != null) {
					progressBar.setIndeterminateDrawable(drawable);
				} else {
					this.indeterminateDrawable = drawable;
				}
			}
			// Runs after progressBar has been assigned, so setMessage writes the view instead of
			// storing the text again.
			if (this.messageText != null) {
				this.setMessage(this.messageText);
			}
			boolean indeterminate = this.indeterminate;
			ProgressBar progressBar = this.progressBar;
			if (progressBar != null)
			{
				progressBar.setIndeterminate(indeterminate);
			} else {
				this.indeterminate = indeterminate;
			}
			// The update is queued on the handler, so the percentage is computed after this method
			// has applied every value.
			this.sendUpdate();
			// The built dialog is kept so that dismiss() and later show() calls use it.
			this.dialog = customdialogbuilder.build();
			
			Dialog2 dialog = this.dialog;
		}
		this.dialog.show();
		this.showing = true;
	}

	public final void setProgress(int value) {
		if (showing) {
			// While the dialog is not showing, the value is only stored. show() copies stored
			// values only when it first builds the dialog.
			progressBar.setProgress(value);
			sendUpdate();
		} else {
			progress = value;
		}
	}

	public final void setButtonListener(DialogInterface.OnClickListener listener) {
		buttonListener = listener;
	}

	public final void setMessage(CharSequence message) {
		// Before show() creates the views, the text is stored and applied there.
		if (progressBar != null) {
			if (style == 1) {
				messageView.setText(message);
			} else {
				messageView.setText(message);
			}
		} else {
			messageText = message;
		}
	}

	public final void dismiss() {
		// Requires show() to have run, because dialog is only set there.
		dialog.dismiss();
		showing = false;
	}
	
	public final void setStyle(int newStyle) {
		style = 0;
	}
}
