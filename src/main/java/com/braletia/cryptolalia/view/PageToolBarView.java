/*
 * A pagination bar built entirely in code and bound to a ResourcePaginatedList. The constructor
 * lays out a sort button, first and previous buttons, a centred page spinner, next and last
 * buttons and a publish button, with a hidden translucent mask on top. bind must be called before
 * any navigation: it stores the labels and the list, registers this view's listeners on the list
 * and fills the spinner through refreshPages. warnIfFirstPage and warnIfLastPage step the list and
 * show a toast when it refuses. The mask methods show or hide the mask and forward to an optional
 * callback.
 */
package com.braletia.cryptolalia.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.data.model.ChangeListener;
import com.braletia.cryptolalia.data.model.LoadStateListener;
import com.braletia.cryptolalia.data.model.RequestStartListener;
import com.braletia.cryptolalia.data.model.ResourcePaginatedList;
import com.braletia.cryptolalia.util.ClickGuard;
import com.braletia.cryptolalia.util.ToastUtil;

public class PageToolBarView extends RelativeLayout {
	Context context;

	private TextView sortButton, publishButton;
	private ImageView firstButton, prevButton, nextButton, lastButton;
	Spinner pageSpinner;

	/**
	 * The RelativeLayout rules below refer to siblings by these ids, so the ids must stay distinct
	 * from one another within this layout.
	 */
	private final int sortButtonId = 9000;
	private final int publishButtonId = 9500;
	private final int pageSpinnerId = 10000;
	private final int prevButtonId = 11000;
	private final int nextButtonId = 12000;
	private final int firstButtonId = 13000;
	private final int lastButtonId = 14000;
	private final int dividerId = 15000;
	private final int dividerId2 = 16000;

	/**
	 * Set by bind. Index 0 and 1 are the sort button's HTML labels for sort value 0 and for any
	 * other value, and index 2 is the publish label.
	 */
	private String[] labels;

	private RequestStartListener paginatedListener;
	private ChangeListener pageListener;
	private com.a.a.u stateListener;

	LoadStateListener callback;
	View loadingMask;

	ResourcePaginatedList paginatedList;
	/**
	 * Page count of the bound list, raised to 1 when the list reports 0.
	 */
	int pageCount;

	public PageToolBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		// When the view is inflated from XML, these params are replaced by the ones the inflater
		// creates from the layout attributes.
		setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, ClickGuard.dpToPx(
						this.context, 45)));
		setBackgroundResource(R.drawable.page_tool_bg);
		setGravity(Gravity.CENTER_VERTICAL);

		// The three list listeners are created once here and handed to the list in bind; each one
		// holds this view.
		paginatedListener = new PageToolBarActionListener(this);

		this.pageListener = new PageToolBarPageListener(this);

		stateListener = new PageJumpListener(this);

		sortButton = new TextView(this.context);
		sortButton.setId(sortButtonId);
		sortButton.setText("回复排序");
		sortButton.setTextColor(android.graphics.Color.WHITE);
		sortButton.setTextSize(12);
		sortButton.setGravity(Gravity.CENTER);
		sortButton.setBackgroundResource(R.drawable.page_tool_bar_side_bg);
		RelativeLayout.LayoutParams sortButtonParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The button is FILL_PARENT wide but bounded by LEFT_OF the first divider, so it takes all
		// the space left of the navigation group. The publish button does the same on the right.
		sortButtonParams.addRule(RelativeLayout.CENTER_VERTICAL);
		sortButtonParams.addRule(RelativeLayout.LEFT_OF, dividerId2);
		sortButtonParams.leftMargin = ClickGuard.dpToPx(this.context, 2);
		this.addView(sortButton, sortButtonParams);

		View divider = new View(this.context);
		divider.setId(dividerId2);
		RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(
				ClickGuard.dpToPx(this.context, 1), RelativeLayout.LayoutParams.FILL_PARENT);
		// Rules may name siblings that are added later, because RelativeLayout resolves ids when
		// it lays out, not when the view is added.
		dividerParams.addRule(RelativeLayout.LEFT_OF, firstButtonId);
		dividerParams.rightMargin = ClickGuard.dpToPx(this.context, 4);
		dividerParams.leftMargin = ClickGuard.dpToPx(this.context, 2);
		this.addView(divider, dividerParams);

		firstButton = new ImageView(this.context);
		firstButton.setId(firstButtonId);
		firstButton.setBackgroundResource(R.drawable.page_tool_tofirst_bg);
		RelativeLayout.LayoutParams firstButtonParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		firstButtonParams.addRule(RelativeLayout.LEFT_OF, prevButtonId);
		firstButtonParams.addRule(RelativeLayout.CENTER_VERTICAL);
		firstButtonParams.rightMargin = ClickGuard.dpToPx(this.context, 8);
		this.addView(firstButton, firstButtonParams);

		prevButton = new ImageView(this.context);
		prevButton.setId(prevButtonId);
		prevButton.setBackgroundResource(R.drawable.page_tool_topre_bg);
		RelativeLayout.LayoutParams prevButtonParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		prevButtonParams.addRule(RelativeLayout.LEFT_OF, pageSpinnerId);
		prevButtonParams.addRule(RelativeLayout.CENTER_VERTICAL);
		prevButtonParams.rightMargin = ClickGuard.dpToPx(this.context, 9);
		this.addView(prevButton, prevButtonParams);

		pageSpinner = new Spinner(this.context);
		pageSpinner.setId(pageSpinnerId);
		RelativeLayout.LayoutParams seekParams = new RelativeLayout.LayoutParams(
				ClickGuard.dpToPx(this.context, 74),
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The spinner is centred and the rest chain outward from it: previous, then first, to its
		// left, and next, then last, to its right. The dividers and side buttons follow, so the
		// navigation group stays centred.
		seekParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		seekParams.addRule(RelativeLayout.CENTER_VERTICAL);
		pageSpinner.setBackgroundResource(R.drawable.page_tool_input);
		pageSpinner.setOnItemSelectedListener(new PageNumberSelectListener(this));
		this.addView(pageSpinner, seekParams);

		nextButton = new ImageView(this.context);
		nextButton.setId(nextButtonId);
		nextButton.setBackgroundResource(R.drawable.page_tool_tonext_bg);
		RelativeLayout.LayoutParams nextButtonParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		nextButtonParams.addRule(RelativeLayout.RIGHT_OF, pageSpinnerId);
		nextButtonParams.addRule(RelativeLayout.CENTER_VERTICAL);
		nextButtonParams.leftMargin = ClickGuard.dpToPx(this.context, 9);
		this.addView(nextButton, nextButtonParams);

		lastButton = new ImageView(this.context);
		lastButton.setId(lastButtonId);
		lastButton.setBackgroundResource(R.drawable.page_tool_tolast_bg);
		RelativeLayout.LayoutParams lastButtonParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lastButtonParams.addRule(RelativeLayout.RIGHT_OF, nextButtonId);
		lastButtonParams.addRule(RelativeLayout.CENTER_VERTICAL);
		lastButtonParams.leftMargin = ClickGuard.dpToPx(this.context, 8);
		this.addView(lastButton, lastButtonParams);

		View divider2 = new View(this.context);
		divider2.setId(dividerId);
		RelativeLayout.LayoutParams dividerParams2 = new RelativeLayout.LayoutParams(
				ClickGuard.dpToPx(this.context, 1), RelativeLayout.LayoutParams.FILL_PARENT);
		dividerParams2.addRule(RelativeLayout.RIGHT_OF, lastButtonId);
		dividerParams2.leftMargin = ClickGuard.dpToPx(this.context, 4);
		dividerParams2.rightMargin = ClickGuard.dpToPx(this.context, 2);
		this.addView(divider2, dividerParams2);

		publishButton = new TextView(this.context);
		publishButton.setId(publishButtonId);
		publishButton
				.setBackgroundResource(R.drawable.page_tool_bar_side_bg);
		publishButton.setText("发表");
		publishButton.setTextColor(android.graphics.Color.WHITE);
		publishButton.setTextSize(12);
		publishButton.setGravity(Gravity.CENTER);
		publishButton.setPadding(ClickGuard.dpToPx(this.context, 2), 0,
				ClickGuard.dpToPx(this.context, 2), 0);
		RelativeLayout.LayoutParams publishButtonParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		publishButtonParams.addRule(RelativeLayout.CENTER_VERTICAL);
		publishButtonParams.addRule(RelativeLayout.RIGHT_OF, dividerId);
		publishButtonParams.rightMargin = ClickGuard.dpToPx(this.context, 2);
		this.addView(publishButton, publishButtonParams);

		// Added last so it draws over every other child. Because it is clickable, it takes the
		// taps on the bar while it is visible.
		loadingMask = new View(this.context);
		loadingMask.setBackgroundColor(Color.argb(100, 100, 100, 100));
		RelativeLayout.LayoutParams maskParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		loadingMask.setClickable(true);
		loadingMask.setVisibility(View.GONE);
		this.addView(loadingMask, maskParams);
	}

	/**
	 * Rebuilds the spinner with a fresh adapter holding one label per page, page n shown as 第n页,
	 * then picks a selection from oldCount and refreshes the sort label.
	 */
	void refreshPages(int oldCount) {
		pageCount = paginatedList.getPageCount();
		// An empty list still shows a single page entry.
		if (pageCount == 0) {
			pageCount = 1;
		}

		String[] values = new String[pageCount];
		for (int i = 0; i < pageCount; i++){
			values[i] = "第" + (i + 1) + "页";
		}
		PageSpinnerAdapter pageSpinnerAdapter = new PageSpinnerAdapter(this,
				this.context, android.R.layout.simple_spinner_item, values);
		pageSpinner.setAdapter(pageSpinnerAdapter);
		// Picks index oldCount - 1 when the count did not grow past oldCount, and otherwise index
		// oldCount. Example: oldCount 3 selects 2 with 3 pages and 3 with 5 pages. bind passes 0,
		// which selects 0.
		if (pageCount < oldCount + 1) {
			pageSpinner.setSelection(oldCount - 1);
		} else {
			pageSpinner.setSelection(oldCount);
		}

		// Uses labels[0] when the sort parameter is the string 0, and labels[1] for any other
		// value or when it is absent. labels must already be set by bind.
		if ("0".equals(paginatedList.getParams().get("sort")))
			sortButton.setText(Html.fromHtml(labels[0]));
		else
			sortButton.setText(Html.fromHtml(labels[1]));
	}

	/**
	 * The callback is optional and is told through onLoadFinished; the mask is shown either way.
	 */
	void showLoadingMask() {
		if (callback != null) {
			callback.onLoadFinished();
		}
		loadingMask.setVisibility(View.VISIBLE);
	}

	/**
	 * Passes the load result to the callback, if one is set, and then hides the mask.
	 */
	void hideLoadingMask(boolean result) {
		if (callback != null) {
			callback.onLoadResult(result);
		}
		loadingMask.setVisibility(View.GONE);
	}

	/**
	 * When previousPage returns false, a toast says 已是首页.
	 */
	public final void warnIfFirstPage() {
		if (!paginatedList.previousPage())
			ToastUtil.getInstance(context).show("已是首页");
	}

	/**
	 * A null argument is ignored, so an existing callback cannot be cleared this way.
	 */
	public final void setCallback(LoadStateListener cb) {
		if (cb != null) {
			callback = cb;
		}
	}

	/**
	 * labels needs at least three entries and listeners at least two. listeners[0] handles sort
	 * taps and listeners[1] handles publish taps.
	 */
	public final void bind(OnClickListener[] listeners, String[] labels,
			ResourcePaginatedList pages) {
		this.labels = labels;
		sortButton.setText(Html.fromHtml(this.labels[0]));
		publishButton.setText(Html.fromHtml(this.labels[2]));

		sortButton.setOnClickListener(listeners[0]);
		publishButton.setOnClickListener(listeners[1]);

		if (this.labels[0].length() > 2) {
			sortButton.setTextSize(12);
		}

		// The list must be stored before refreshPages runs, since that method reads its page count
		// and sort parameter.
		this.paginatedList = pages;
		this.paginatedList.setRefreshListener(this.paginatedListener);

		this.paginatedList.addCallback(this.pageListener);
		this.paginatedList.addListener(this.stateListener);

		refreshPages(0);

		// The page buttons get their listeners only here, once a list is bound.
		firstButton.setOnClickListener(new FirstPageClickListener(this));
		prevButton.setOnClickListener(new PrevPageClickListener(this));
		nextButton.setOnClickListener(new NextPageClickListener(this));

		lastButton.setOnClickListener(new LastPageClickListener(this));
	}

	/**
	 * When nextPage returns false, a toast says 已是末页.
	 */
	public final void warnIfLastPage() {
		if (!paginatedList.nextPage())
			ToastUtil.getInstance(context).show("已是末页");
	}

	/**
	 * Flips sort between 0 and 1 and reloads, so any value other than 0 becomes 0. Without a sort
	 * key nothing changes and no reload happens.
	 */
	public final void toggle() {
		if (paginatedList.getParams().containsKey("sort")) {
			if ("0".equals(paginatedList.getParams().get("sort")))
				paginatedList.putParam("sort", String.valueOf(1));
			else
				paginatedList.putParam("sort", String.valueOf(0));
			paginatedList.reload();
		}
	}
}
