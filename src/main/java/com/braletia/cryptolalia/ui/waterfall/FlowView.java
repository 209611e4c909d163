/*
 * Builds one waterfall card, made of an image under a rounded-corner overlay, a title, and a row
 * with price and like count, and drives its image loading and placement. The caller sets the
 * sizes, URL, handler and column width. Then buildLayout measures the card, and addToParent posts
 * it with its measured height to the handler, which picks the column. Image loading goes through
 * ItemViewHelper, guarded by the loading flag that FlowImageCallback and clearImage reset.
 */
package com.braletia.cryptolalia.ui.waterfall;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.itemview.ItemViewHelper;
import com.braletia.cryptolalia.util.ClickGuard;

public class FlowView extends LinearLayout {
	private ImageView image;
	private TextView title;
	private LinearLayout priceRow;
	private TextView price;
	private TextView likeButton;
	/**
	 * Pixel size the image view is given in buildLayout before any bitmap arrives, so the card's
	 * height is known up front.
	 */
	private int imageWidth = 0;
	private int imageHeight = 0;
	
	private int column;
	/**
	 * When positive, the exact width used to measure the card in buildLayout.
	 */
	private int columnWidth;
	private int row;
	private int sortOrder;
	/**
	 * Measured height plus vertical margins, computed by buildLayout and sent as arg2 by
	 * addToParent.
	 */
	private int itemHeight = 0;
	private String imageUrl;
	private boolean messageSent = false;
	private int messageArg;
	
	private Handler handler;
	/**
	 * Package-private so FlowImageCallback can reset it; it is true while a load is in flight and
	 * blocks another one.
	 */
	boolean loading = false;
	private boolean loaded = false;
	private Context context;
	
	public FlowView(Context context) {
		super(context);
		this.context = context;
		buildViews();
	}
	
	public FlowView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		buildViews();
	}

	private void buildViews() {
		setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// This bottom margin is counted into itemHeight by buildLayout, so changing it changes
		// where later cards are placed.
		params.setMargins(0, 0, 0, ClickGuard.dpToPx(context, 5.0F));
		setLayoutParams(params);
		setBackgroundResource(R.drawable.shopping_goods_item_bg);
		
		RelativeLayout relativeLayout = new RelativeLayout(context);
		relativeLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		image = new ImageView(context);
		// Initial size only; buildLayout replaces these params with the fixed image size.
		image.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		image.setAdjustViewBounds(true);
		
		
		ImageView imagevBg = new ImageView(context);
		imagevBg.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		imagevBg.setScaleType(ImageView.ScaleType.FIT_XY);
		imagevBg.setImageResource(R.drawable.shopping_item_rounded_corne);
	    
		relativeLayout.addView(image);
		// Added after the image so the rounded-corner drawable is drawn on top of it.
		relativeLayout.addView(imagevBg);
		
		title = new TextView(context);
		LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		titleParams.setMargins(ClickGuard.dpToPx(context, 8.0F), ClickGuard.dpToPx(context, 4.0F), 0, 0);
		title.setLayoutParams(titleParams);
		title.setTextColor(context.getResources().getColor(R.color.text_color_676767));
		title.setTextSize(15);
		
		priceRow = new LinearLayout(context);
		priceRow.setOrientation(HORIZONTAL);
		priceRow.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			
		price = new TextView(context);
		price.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		price.setPadding(ClickGuard.dpToPx(context, 9.0F), 0, 0, 0);
		price.setTextColor(context.getResources().getColor(R.color.text_color_676767));
		price.setTextSize(15);
		Drawable drawablePriceMark = context.getResources().getDrawable(R.drawable.shopping_price_mark);
		price.setCompoundDrawablesWithIntrinsicBounds(drawablePriceMark, null, null, null);
		price.setCompoundDrawablePadding(ClickGuard.dpToPx(context, 2.0F));
		
		likeButton = new TextView(context);
		LinearLayout.LayoutParams likeViewParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		likeViewParams.setMargins(ClickGuard.dpToPx(context, 17.0F), 0, 0, ClickGuard.dpToPx(context, 5.0F));
		likeButton.setLayoutParams(likeViewParams);
		likeButton.setTextColor(context.getResources().getColor(R.color.text_color_676767));
		likeButton.setTextSize(15);
		likeButton.setId(100639);
		Drawable drawableLikeMark = context.getResources().getDrawable(R.drawable.shopping_like_mark);
		likeButton.setCompoundDrawablesWithIntrinsicBounds(drawableLikeMark, null, null, null);
		likeButton.setCompoundDrawablePadding(ClickGuard.dpToPx(context, 2.0F));

		priceRow.addView(price);
		priceRow.addView(likeButton);
		addView(relativeLayout);
		addView(title);
		addView(priceRow);
	}
	
	private void loadImageIfNeeded() {
		// Stops a second load while one is in flight; prefetchImage and requestImage both enter
		// here, so repeated scroll callbacks do not stack requests.
		if (loading) {
			return;
		}
		loading = true;
		// loaded is set when the request starts, not when it completes.
		loaded = true;
		ItemViewHelper.loadNormalBitmap(this.image, imageUrl, null, new FlowImageCallback(this));
	}
	
	/**
	 * Returns this so setters can be chained during card setup.
	 */
	public final FlowView setHandler(Handler handler) {
		this.handler = handler;
		return this;
	}
	
	public final void buildLayout() {
		// FIT_XY with fixed layout params stretches whatever bitmap arrives to imageWidth by
		// imageHeight, so loading it does not change the card height already sent to the handler.
		image.setScaleType(ImageView.ScaleType.FIT_XY);
		image.setBackgroundResource(R.drawable.shopping_item_bg);
		RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(imageWidth, imageHeight);
		image.setLayoutParams(relativeLayoutParams);
		
		
		ViewGroup.LayoutParams lp = getLayoutParams();
		if (lp == null) {
			lp = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		}
		// The parent spec is the column width when it is set, so a MATCH_PARENT or WRAP_CONTENT
		// width is bounded by the column and the title wraps as it will on screen. Without a
		// column width the spec is UNSPECIFIED. An explicit width stays exact.
		int viewWidth = ViewGroup.getChildMeasureSpec(
				columnWidth > 0 ? MeasureSpec.makeMeasureSpec(columnWidth, MeasureSpec.EXACTLY) : 0,
				0, lp.width);
		int lpHeight = lp.height;
		int viewHeight;
		// Only an explicit positive height is exact; MATCH_PARENT and WRAP_CONTENT are negative
		// constants and fall to UNSPECIFIED, so the card takes its content height.
		if (lpHeight > 0) {
			viewHeight = MeasureSpec.makeMeasureSpec(lpHeight,
					MeasureSpec.EXACTLY);
		} else {
			viewHeight = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
		}
		measure(viewWidth, viewHeight);
		LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) getLayoutParams();
		// For a measured height of 400 px, a bottom margin of 10 px and no top margin, itemHeight
		// is 410.
		itemHeight = ((getMeasuredHeight() + lp2.bottomMargin) + lp2.topMargin);
	}

	public final void setLoveCount(int likeCount) {
		likeButton.setText(String.valueOf(likeCount));
	}
	
	public final void setOnLoveClickListener(OnClickListener onClickListener) {
		likeButton.setOnClickListener(onClickListener);
		// Tagging with the card id lets one shared listener tell which card's like was tapped.
		likeButton.setTag(getId());
	}
	
	public final void setTitle(String t) {
		title.setText(t);
	}
	
	public final void setImageWidth(int iw) {
		imageWidth = iw;
	}
	
	public final void setPrice(String p) {
		price.setText(p);
	}

	public final boolean isLoading() {
		return this.loading;
	}

	public final void setImageHeight(int ih) {
		imageHeight = ih;
	}

	public final void setImageUrl(String imgUrl) {
		imageUrl = imgUrl;
	}

	public final boolean isLoaded() {
		return this.loaded;
	}

	public final void requestImage() {
		loadImageIfNeeded();
	}

	public final void setColumn(int column2) {
		column = column2;
	}

	public final void setColumnWidth(int columnWidth) {
		this.columnWidth = columnWidth;
	}

	/**
	 * Same as requestImage; ColumnVisibilityHelper calls this when a card enters the load window.
	 */
	public final void prefetchImage() {
		loadImageIfNeeded();
	}

	public final void setRow(int row2) {
		row = row2;
	}

	/**
	 * Sends what=1 with arg1=messageArg, arg2=itemHeight and obj=this, at most once per card.
	 * setHandler and buildLayout must run first.
	 */
	public final void addToParent() {
		if (!messageSent) {
			Handler h = handler;
			h.sendMessage(h.obtainMessage(1, messageArg, itemHeight, this));
			messageSent = true;
		}
	}

	public final void setMessageArg(int arg) {
		messageArg = arg;
	}

	public final void clearImage() {
		// Drops the bitmap but keeps the fixed layout size, so the column does not shift; clearing
		// loading allows a later reload.
		image.setImageBitmap(null);
		loading = false;
		loaded = true;
	}

	public final void setSortOrder(int so) {
		sortOrder = so;
	}


	public final int getColumn() {
		return this.column;
	}
	
	public final int getRow() {
		return this.row;
	}
	
	public final String getImageUrl() {
		return this.imageUrl;
	}

	public final int getSortOrder() {
		return this.sortOrder;
	}
}
