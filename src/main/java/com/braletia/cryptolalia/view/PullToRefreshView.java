/*
 * Wraps a scrollable child with a header that can be pulled down to start a refresh, and a footer
 * for pulling up past the end. The constructor adds the header as the first child, with a negative
 * top margin equal to its measured height, so it starts hidden. onFinishInflate appends the footer
 * after the XML children and finds the AdapterView or ScrollView. onInterceptTouchEvent decides
 * from the child's scroll position whether a drag belongs to this layout and records its
 * direction. onTouchEvent then moves the header margin, flips the arrow at thresholds and, on
 * release, starts the refresh or hides the header again.
 */
package com.braletia.cryptolalia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.util.DateUtil;

import java.util.Date;

public class PullToRefreshView extends LinearLayout {

	/**
	 * Drag damping: the header margin moves 0.4 px per pixel of finger travel, so a 50 px drag
	 * moves it 20 px.
	 */
	private static final float SPEED = 0.4f;

	// 下拉刷新
	private static final int PULL_DOWN = 1;
	// 上拉刷新
	private static final int PULL_UP = 0;

	/**
	 * Header and footer states reuse the codes 2, 3 and 4, so each state field is only compared
	 * against its own set of constants.
	 */
	private static final int HEADER_PULL_TO_REFRESH = 2;
	private static final int HEADER_RELEASE_TO_REFRESH = 3;
	private static final int HEADER_REFRESHING = 4;

	private static final int FOOTER_RELEASE_TO_REFRESH = 3;
	private static final int FOOTER_PULL_TO_REFRESH = 2;
	private static final int FOOTER_REFRESHING = 4;

	// 头布局、尾布局对应的headerHeight、footerHeight
	private int headerHeight;
	private int footerHeight;

	// 加载头部视图
	private View headerView;
	private View footerView;

	// 开始滑动的y坐标
	private int startY;

	// 加载头部视图的状态
	private int headerRefreshState;
	/**
	 * Both state fields start at 0, which matches none of the named constants until a drag or a
	 * refresh sets them.
	 */
	private int footerRefreshState;

	// 加载头部视图上的箭头Arrow
	private ImageView headerArrow;
	private ImageView footerArrow;
	// 加载头部视图上的文字
	private TextView headerText;
	private TextView footerText;
	// 加载头部时间
	private TextView headerUpdatedText;
	// 加载头部进度条
	private ProgressBar headerProgress;
	private ProgressBar footerProgress;

	// 动画
	private RotateAnimation flipUpAnimation;
	private RotateAnimation flipDownAnimation;

	// listener
	private OnRefreshListener refreshListener;
	private LoadMoreListener loadMoreListener;

	// 这两个view用于判断是否滑到底部或顶部
	private AdapterView adapterView;
	private ScrollView scrollView;

	/**
	 * When true, onTouchEvent consumes every event without moving anything.
	 */
	private boolean touchLocked;

	private LayoutInflater inflater;

	/**
	 * Set by onInterceptTouchEvent to PULL_DOWN or PULL_UP; its initial value 0 equals PULL_UP.
	 */
	private int pullDirection;

	public PullToRefreshView(Context context) {
		super(context);
		init();
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * Runs from onFinishInflate after the footer has been appended, so the children are the
	 * header, the XML content and then the footer. The loop stops before the last child to skip
	 * the footer. If several matches exist, the last AdapterView and the last ScrollView found are
	 * kept, and both fields may be set at once.
	 */
	private void findScrollableChild() {
		int childCount = getChildCount();
		if (childCount < 3) {
			throw new IllegalArgumentException(
					"this layout must contain 3 child views,"
							+ "and AdapterView or ScrollView must in the second position!");
		}

		for (int i = 0; i < childCount - 1; i++) {
			View view = getChildAt(i);
			if (view instanceof AdapterView) {
				adapterView = (AdapterView) view;
			}
			if (view instanceof ScrollView) {
				scrollView = (ScrollView) view;
			}
		}
		if (adapterView == null && scrollView == null) {
			throw new IllegalArgumentException(
					"must contain a AdapterView or ScrollView in this layout!");
		}
	}

	/**
	 * Shifts the header's top margin by deltaY scaled by SPEED and returns the resulting margin,
	 * which callers read as the pull distance. 0 means the header is fully shown and -headerHeight
	 * means it is fully hidden. For example, a margin of -100 with deltaY 30 becomes -88. The two
	 * guards return the current margin without moving anything.
	 */
	private int moveHeader(int deltaY) {

		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) headerView
				.getLayoutParams();

		float f = layoutParams.topMargin + deltaY * SPEED;

		// With pullDirection 0 (PULL_UP), a downward move is ignored while the margin is within
		// headerHeight of zero.
		if (deltaY > 0 && pullDirection == 0
				&& Math.abs(layoutParams.topMargin) <= headerHeight) {
			return layoutParams.topMargin;
		}

		// With pullDirection 1 (PULL_DOWN), an upward move is ignored once the header is already
		// fully hidden.
		if (deltaY < 0 && pullDirection == 1
				&& layoutParams.topMargin <= -headerHeight) {
			return layoutParams.topMargin;
		}

		// The int cast truncates toward zero: a margin of -100 with deltaY 1 gives -99.6, which is
		// stored as -99.
		layoutParams.topMargin = (int) f;

		headerView.setLayoutParams(layoutParams);
		invalidate();

		return layoutParams.topMargin;
	}

	/**
	 * Ends a refresh. It hides the header, restores the down arrow, the pull label and the hidden
	 * progress bar, resets the state, and writes the current time into the updated-at line.
	 * Nothing in this class calls it, so the owner must call it when its onRefresh work completes.
	 */
	public final void refreshFinished() {
		// 隐藏下拉刷新视图
		setHeaderMargin(-headerHeight);
		// 将下拉刷新箭头变为向下箭头
		headerArrow.setVisibility(VISIBLE);
		headerArrow.setImageResource(R.drawable.ic_pulltorefresh_arrow);
		// 设置文本
		headerText.setText(R.string.pull_to_refresh_pull_label);
		// 隐藏刷新旋转条
		headerProgress.setVisibility(GONE);

		// This also lets onInterceptTouchEvent take drags again, since it refuses them while the
		// header state is HEADER_REFRESHING.
		headerRefreshState = HEADER_PULL_TO_REFRESH;

		DateUtil.getInstance();
		String updatedAt = "更新于："
				+ DateUtil.format(new Date(), "yyyy-MM-dd HH:mm:ss");

		if (updatedAt != null) {
			headerUpdatedText.setVisibility(View.VISIBLE);
			headerUpdatedText.setText(updatedAt);
		} else {
			headerUpdatedText.setVisibility(View.GONE);
		}
	}

	/**
	 * Measures a view before it is attached so its natural height is known. A positive layout
	 * height is measured exactly; otherwise UNSPECIFIED lets a wrap-content view report its full
	 * height. Missing params default to match-width, wrap-height.
	 */
	private static void measureView(View child) {
		ViewGroup.LayoutParams lp = child.getLayoutParams();
		if (lp == null) {
			lp = new ViewGroup.LayoutParams(-1, -2);
		}
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, lp.width);
		int lpHeight = lp.height;
		int childHeightSpec;

		if (lpHeight > 0) {
			childHeightSpec = View.MeasureSpec.makeMeasureSpec(lpHeight,
					MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = View.MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}

	public final void setRefreshListener(OnRefreshListener onRefreshListener) {
		this.refreshListener = onRefreshListener;
	}

	/**
	 * Shows the header in its refreshing state from code and calls onRefresh. The margin of 1 set
	 * here is replaced by 0 inside showRefreshing.
	 */
	public final void startHeaderRefresh() {
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) headerView
				.getLayoutParams();
		layoutParams.topMargin = 1;

		headerView.setLayoutParams(layoutParams);
		invalidate();

		showRefreshing(true);
	}

	/**
	 * Gives the same display as startHeaderRefresh but passes false, so onRefresh is not called.
	 * The header stays visible until refreshFinished hides it.
	 */
	public final void stopHeaderRefresh() {
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) headerView
				.getLayoutParams();
		layoutParams.topMargin = 1;

		headerView.setLayoutParams(layoutParams);
		invalidate();

		showRefreshing(false);
	}

	/**
	 * Every header position change goes through its top margin; setLayoutParams requests a new
	 * layout so the change takes effect.
	 */
	private void setHeaderMargin(int margin) {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) headerView
				.getLayoutParams();
		params.topMargin = margin;
		headerView.setLayoutParams(params);
		invalidate();
	}

	/**
	 * Puts the header into the refreshing state at margin 0 (fully shown) and swaps the arrow for
	 * the progress bar. onRefresh fires only when showAnima is true and a listener is set.
	 */
	private void showRefreshing(boolean showAnima) {
		headerRefreshState = HEADER_REFRESHING;

		setHeaderMargin(0);

		// 隐藏箭头
		headerArrow.setVisibility(GONE);
		// 清楚动画
		headerArrow.clearAnimation();
		// Because the drawable is dropped here, refreshFinished has to set the arrow image again.
		headerArrow.setImageDrawable(null);
		// 显示进度条
		headerProgress.setVisibility(VISIBLE);
		headerText.setText(R.string.pull_to_refresh_refreshing_label);

		if (refreshListener != null && showAnima) {
			refreshListener.onRefresh();
		}
	}

	/**
	 * Called from both constructors before any XML children are inflated, so the header becomes
	 * child 0 and inflater is ready for onFinishInflate.
	 */
	private void init() {
		// arrow rotation animations
		this.flipUpAnimation = new RotateAnimation(0f, -180f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		this.flipUpAnimation.setInterpolator(new LinearInterpolator());
		this.flipUpAnimation.setDuration(250L);
		// fillAfter keeps the arrow at its final angle after the 250 ms turn instead of snapping
		// back.
		this.flipUpAnimation.setFillAfter(true);

		// This reverse turn, from -180 back to 0 degrees, is used when a pull drops back below a
		// release threshold.
		this.flipDownAnimation = new RotateAnimation(-180f, 0f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		this.flipDownAnimation.setInterpolator(new LinearInterpolator());
		this.flipDownAnimation.setDuration(250L);
		this.flipDownAnimation.setFillAfter(true);

		inflater = LayoutInflater.from(getContext());

		// add header view
		headerView = inflater.inflate(R.layout.refresh_header, this, false);
		headerArrow = (ImageView) headerView
				.findViewById(R.id.pull_to_refresh_image);
		headerText = (TextView) headerView
				.findViewById(R.id.pull_to_refresh_text);
		headerUpdatedText = (TextView) headerView
				.findViewById(R.id.pull_to_refresh_updated_at);
		headerProgress = (ProgressBar) headerView
				.findViewById(R.id.pull_to_refresh_progress);

		measureView(headerView);

		// The header is placed at minus its own height so it starts fully hidden; for example, a
		// 120 px header gets a top margin of -120.
		headerHeight = headerView.getMeasuredHeight();
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, headerHeight);
		layoutParams.topMargin = -headerHeight;
		addView(headerView, layoutParams);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		footerView = inflater.inflate(R.layout.refresh_footer, this, false);
		footerArrow = (ImageView) footerView
				.findViewById(R.id.pull_to_load_image);
		footerText = (TextView) footerView.findViewById(R.id.pull_to_load_text);
		footerProgress = (ProgressBar) footerView
				.findViewById(R.id.pull_to_load_progress);

		measureView(footerView);
		footerHeight = footerView.getMeasuredHeight();
		addView(footerView, new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, 0));

		findScrollableChild();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Raw screen coordinates keep the delta unaffected by this view shifting as the header
		// margin changes.
		int y = (int) event.getRawY();

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// 记录y坐标
			startY = y;
			break;

		case MotionEvent.ACTION_MOVE:

			int deltaY = y - startY;

			boolean shouldIntercept = false;

			// Moves under 4 px are left to the child, so taps and small jitters are not taken.
			if (Math.abs(deltaY) < 4) {
				break;
			}

			// No new pull starts while either a refresh or a load is in progress.
			if (headerRefreshState == HEADER_REFRESHING
					|| footerRefreshState == FOOTER_REFRESHING) {
				break;
			}

			// In this labeled block, each successful test records the direction and breaks out. If
			// the AdapterView tests fail, the ScrollView tests still run.
			check: {
				// 当滑动到AdapterView头部或滑到AdapterView底部时
				if (adapterView != null) {
					if (deltaY > 0) {
						/*
						 * 滑到头部 头部的时候childView!有可能是HeaderView，特殊情况 还有可能是AdapterView最顶部
						 */
						View child = adapterView.getChildAt(0);
						if (child == null) {// 如果adapterView中没有数据,不拦截
							shouldIntercept = false;
							break check;
						}
						// This is the very top: the first item is visible and its top is flush
						// with the list.
						if (adapterView.getFirstVisiblePosition() == 0
								&& child.getTop() == 0) {
							pullDirection = PULL_DOWN;
							shouldIntercept = true;
							break check;
						}
						int top = child.getTop();
						int padding = adapterView.getPaddingTop();
						// It also counts as the top when the first item sits within 8 px of the
						// list's top padding, for example a top of 20 with padding 16.
						if (adapterView.getFirstVisiblePosition() == 0
								&& Math.abs(top - padding) <= 8) {
							pullDirection = PULL_DOWN;
							shouldIntercept = true;
							break check;
						}

					} else if (deltaY < 0) {
						// 滑到底部
						View lastChild = adapterView.getChildAt(adapterView
								.getChildCount() - 1);
						if (lastChild == null) {
							// 如果adapterView中没有数据,不拦截
							shouldIntercept = false;
							break check;
						}
						// 判断拉到底部，adapterView的高度是否大于它内容的高度
						if (lastChild.getBottom() <= getHeight()
								&& adapterView.getLastVisiblePosition() == adapterView
										.getCount() - 1) {
							pullDirection = PULL_UP;
							shouldIntercept = true;
							break check;
						}
					}
				}

				// The ScrollView is at its top when scrollY is 0. It is at its bottom when its
				// child's measured height is at most this layout's height plus scrollY, for
				// example a child of 1500, a height of 1000 and a scrollY of 500.
				if (scrollView != null) {
					// 判断ScrollView上下滑动时可能用到
					View childView = scrollView.getChildAt(0);

					if (deltaY > 0 && scrollView.getScrollY() == 0) {
						// 表示移动的是头布局
						pullDirection = PULL_DOWN;
						shouldIntercept = true;
						break check;
					} else if (deltaY < 0
							&& childView.getMeasuredHeight() <= getHeight()
									+ scrollView.getScrollY()) {
						// 表示移动的是尾布局
						pullDirection = PULL_UP;
						shouldIntercept = true;
						break check;
					}
				}
			}

			// Returning true makes the platform cancel the gesture for the child and send its
			// later events to onTouchEvent.
			if (shouldIntercept) {
				// 拦截ACTION_MOVE事件时锁定ListView的测量
				if (adapterView instanceof RefreshListView) {
					((RefreshListView) adapterView).setMeasureLocked(true);
				}
				return true;
			}

			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// 解除ListView的测量锁定
			if (adapterView instanceof RefreshListView) {
				((RefreshListView) adapterView).setMeasureLocked(false);
			}
			break;
		default:
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// 不允许刷新，则直接返回
		if (!touchLocked) {
			int y = (int) event.getRawY();
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				break;
			case MotionEvent.ACTION_MOVE:
				int deltaY = y - startY;
				// 处理下拉刷新 ，下拉刷新的时候headerView往下移
				// 处理上拉刷新 ，上拉刷新的时候footerView往上移
				if (pullDirection == 1) {
					// 下拉刷新
					if (refreshListener != null) {
						// The returned value is the header's top margin; at 0 or more, the header
						// is fully out.
						int bottomMargin = moveHeader(deltaY);
						// 头部已完全拉出
						if (bottomMargin >= 0
								&& headerRefreshState != HEADER_RELEASE_TO_REFRESH) {
							headerText
									.setText(R.string.pull_to_refresh_release_label);
							headerUpdatedText.setVisibility(VISIBLE);
							headerArrow.clearAnimation();
							headerArrow.startAnimation(flipUpAnimation);
							headerRefreshState = HEADER_RELEASE_TO_REFRESH;
						} else if (bottomMargin < 0
								&& bottomMargin > -(headerHeight)
								&& headerRefreshState == HEADER_RELEASE_TO_REFRESH) {
							headerArrow.clearAnimation();
							headerArrow.startAnimation(flipDownAnimation);
							headerText.setText(R.string.pull_to_refresh_pull_label);
							headerRefreshState = HEADER_PULL_TO_REFRESH;
						}
					}
				} else if (pullDirection == 0) {
					// 上拉刷新
					if (loadMoreListener != null) {
						// A pull-up is tracked only when a loadMoreListener is set. Its release
						// threshold is headerHeight plus footerHeight; for example, 120 + 80 gives
						// 200 px of negative margin.
						int topMargin = moveHeader(deltaY);
						// 上拉超过headerHeight+footerHeight,footer状态没有变成释放刷新
						if (Math.abs(topMargin) >= (headerHeight + footerHeight)
								&& footerRefreshState != FOOTER_RELEASE_TO_REFRESH) {
							footerText
									.setText(R.string.pull_to_refresh_footer_release_label);
							footerArrow.clearAnimation();
							footerArrow.startAnimation(flipUpAnimation);
							footerRefreshState = FOOTER_RELEASE_TO_REFRESH;
						} else if (Math.abs(topMargin) < (headerHeight + footerHeight)
								&& footerRefreshState == FOOTER_RELEASE_TO_REFRESH) {
							footerArrow.clearAnimation();
							footerArrow.startAnimation(flipDownAnimation);
							footerText
									.setText(R.string.pull_to_refresh_footer_pull_label);
							footerRefreshState = FOOTER_PULL_TO_REFRESH;
						}
					}
				}
				// 布局移动后，更新startY
				startY = y;
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// 解除ListView的测量锁定
				if (adapterView instanceof RefreshListView) {
					((RefreshListView) adapterView).setMeasureLocked(false);
				}
				// 当上拉或下拉到一定程度松开手时，要执行加载的操作
				int topMargin = ((LayoutParams) headerView.getLayoutParams()).topMargin;
				// A pull-down released with the header fully shown starts the refresh; otherwise
				// the header is hidden again at -headerHeight.
				if (pullDirection == 1) {
					// 执行刷新逻辑
					if(topMargin >= 0){
						showRefreshing(true);
					}else{
						setHeaderMargin(-headerHeight);
					}
				} else if (pullDirection == 0) {
					// When released past the threshold, the margin is held at -(headerHeight +
					// footerHeight) and the footer switches to its loading display. When released
					// short of it, the margin returns to -headerHeight.
					if (Math.abs(topMargin) >= (headerHeight + footerHeight)) {
						footerRefreshState = FOOTER_REFRESHING;
						// 加载更多
						setHeaderMargin(-(headerHeight + footerHeight));
						// 隐藏箭头
						footerArrow.setVisibility(GONE);
						// 清除动画
						footerArrow.clearAnimation();
						footerArrow.setImageDrawable(null);
						// 显示进度条
						footerProgress.setVisibility(VISIBLE);
						footerText
								.setText(R.string.pull_to_refresh_footer_refreshing_label);
						if (loadMoreListener != null) {
							LoadMoreListener listener = loadMoreListener;
						}
					}else{
						setHeaderMargin(-headerHeight);
					}
				}
				break;
			}
			// After the pull logic has run, the event is passed on to LinearLayout's own handling.
			return super.onTouchEvent(event);
		} else {
			// 不允许刷新
			return true;
		}
	}
}
