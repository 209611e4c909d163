/*
 * An emoji panel attached to a text input. After inflation it finds the input row, the panel, a
 * ViewPager and a dot strip, then builds one seven-column GridView per emoji group from
 * EmojiHelper, with a transparent placeholder page at each end. The dot strip mirrors the pages
 * one to one with the end dots hidden, and highlightDot moves the highlight. A delete cell removes
 * text before the cursor, and a cell with a name inserts that name drawn as a scaled image. The
 * face button toggles the panel, hiding the soft keyboard when it opens.
 */
package com.braletia.cryptolalia.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.braletia.cryptolalia.R;
import com.braletia.cryptolalia.adapter.FaceAdapter;
import com.braletia.cryptolalia.adapter.ViewPagerAdapter;
import com.braletia.cryptolalia.model.CodeEntry;
import com.braletia.cryptolalia.util.EmojiHelper;

import java.util.ArrayList;
import java.util.List;

public class FaceRelativeLayout extends RelativeLayout implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	ViewPager viewPager;
	private List adapters;
	private LinearLayout imageContainer;
	/**
	 * Index into adapters for the grid being shown, read by onItemClick. Value 0 matches pager
	 * item 1, the first real grid, because adapters run one behind the pages.
	 */
	int currentPage = 0;
	/**
	 * Pager pages in order: placeholder, one grid per emoji group, placeholder, so the size is the
	 * group count plus two.
	 */
	private ArrayList pages;

	private EditText inputField;

	private View faceChooser;
	private View inputLayout;

	private List faceGroups;
	ArrayList dotViews;

	private ListenerMarker listener;
	private Context context;

	public FaceRelativeLayout(Context context) {
		super(context);
		this.context = context;
	}

	public FaceRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public FaceRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	/**
	 * Adds one 8 by 8 pixel dot per page with 10 pixel side margins. Dots 0 and size-1 sit over
	 * the placeholders and are GONE, and dot 1 starts highlighted to match the pager's opening
	 * item. Example: 3 groups give 5 pages, so dots 0 and 4 are hidden and dot 1 is d2. pages must
	 * be filled first, since its size sets the count.
	 */
	private void createDots() {
		dotViews = new ArrayList();
		for (int i = 0; i < pages.size(); i++) {
			ImageView faceDot = new ImageView(context);
			faceDot.setBackgroundResource(R.drawable.d1);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					new ViewGroup.LayoutParams(-2, -2));
			layoutParams.leftMargin = 10;
			layoutParams.rightMargin = 10;
			layoutParams.width = 8;
			layoutParams.height = 8;
			imageContainer.addView(faceDot, layoutParams);
			if (i == 0 || i == pages.size() - 1)
				faceDot.setVisibility(GONE);
			if (i == 1)
				faceDot.setBackgroundResource(R.drawable.d2);
			dotViews.add(faceDot);
		}
	}

	/**
	 * Gives d2 to the dot at position and d1 to every other dot from index 1 up, including the
	 * hidden last one. Dot 0 is never touched. A position of 0 or past the end leaves all visited
	 * dots at d1.
	 */
	public final void highlightDot(int position) {
		for (int i = 1; i < dotViews.size(); i++)
			if (position == i)
				((ImageView) dotViews.get(i)).setBackgroundResource(R.drawable.d2);
			else
				((ImageView) dotViews.get(i)).setBackgroundResource(R.drawable.d1);

	}

	public final void setInputField(EditText et) {
		inputField = et;
	}

	public final void setChatMode(boolean hasText) {
		faceChooser.setVisibility(GONE);
		inputLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Returns true only when the panel was visible and has just been hidden, so the caller knows
	 * the event was used; otherwise nothing changes.
	 */
	public final boolean hideFacePanel() {
		if (faceChooser.getVisibility() == View.VISIBLE) {
			faceChooser.setVisibility(GONE);
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_face:
			// Opening the panel first hides the soft keyboard through the input field's window
			// token, so the keyboard and the panel are not shown together.
			if (faceChooser.getVisibility() == View.VISIBLE) {
				faceChooser.setVisibility(GONE);
			} else {
				((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
						inputField.getWindowToken(), 0);
				faceChooser.setVisibility(View.VISIBLE);
			}
			break;
		// A tap on the input field closes the panel if it is open; otherwise this method does
		// nothing for it.
		case R.id.et_sendmessage:
			if (faceChooser.getVisibility() == View.VISIBLE) {
				faceChooser.setVisibility(GONE);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Each element of the EmojiHelper singleton's list is cast to a List and given to a
		// FaceAdapter, so every group must be a List.
		faceGroups = EmojiHelper.getInstance().emojiLists;
		inputLayout = findViewById(R.id.rl_input);
		faceChooser = findViewById(R.id.ll_facechoose);
		faceChooser.setVisibility(View.VISIBLE);
		viewPager = (ViewPager) findViewById(R.id.vp_contains);
		imageContainer = ((LinearLayout) findViewById(R.id.iv_image));
		inputField = ((EditText) findViewById(R.id.et_sendmessage));
		// One handler serves both the input field and the face button, told apart by id in
		// onClick.
		inputField.setOnClickListener(this);
		findViewById(R.id.btn_face).setOnClickListener(this);
		pages = new ArrayList();
		// A blank first page; together with the blank last page it brackets the grids.
		View firstPlaceholder = new View(context);
		firstPlaceholder.setBackgroundColor(Color.TRANSPARENT);
		pages.add(firstPlaceholder);
		adapters = new ArrayList();
		for (int i = 0; i < faceGroups.size(); i++) {
			GridView gridView = new GridView(context);
			FaceAdapter adapter = new FaceAdapter(context,
					(List) faceGroups.get(i));
			gridView.setAdapter(adapter);
			// adapters[k] backs pages[k + 1], and onItemClick depends on this offset through
			// currentPage.
			adapters.add(adapter);
			gridView.setOnItemClickListener(this);
			// Stretch mode 2 is STRETCH_COLUMN_WIDTH and gravity 17 is CENTER, so the seven cells
			// widen to fill the row and are centred.
			gridView.setNumColumns(7);
			gridView.setBackgroundColor(Color.TRANSPARENT);
			gridView.setHorizontalSpacing(1);
			gridView.setVerticalSpacing(1);
			gridView.setStretchMode(2);
			gridView.setCacheColorHint(0);
			gridView.setPadding(5, 0, 5, 0);
			gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
			gridView.setLayoutParams(new LayoutParams(-1, -2));
			gridView.setGravity(17);
			pages.add(gridView);
		}

		View lastPlaceholder = new View(context);
		lastPlaceholder.setBackgroundColor(Color.TRANSPARENT);
		pages.add(lastPlaceholder);
		// Dots are built only now, once pages holds every page including both placeholders.
		createDots();
		viewPager.setAdapter(new ViewPagerAdapter(pages));
		// Opens on the first real grid rather than the placeholder, and currentPage 0 names that
		// grid's adapter.
		viewPager.setCurrentItem(1);
		currentPage = 0;
		viewPager.setOnPageChangeListener(new FacePageChangeListener(this));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Nothing is inserted or deleted until an input field exists, either found in the layout
		// or given through setInputField.
		if (inputField == null) {
			return;
		} else {
			// The adapter is picked by currentPage, not by the clicked parent, so currentPage must
			// match the visible grid.
			CodeEntry face = (CodeEntry) ((FaceAdapter) adapters
					.get(currentPage)).getItem(position);
			// The delete cell is recognised by its drawable id. It removes a bracketed token
			// ending at the cursor in one step, and otherwise one character. Example: with text
			// hi[ok] and the cursor at 6, [ is found at 2 and chars 2 to 6 go, leaving hi. With
			// the cursor at 0 nothing is removed.
			if (face.getCode() == R.drawable.face_del_icon) {
				int i = inputField.getSelectionStart();
				String text = inputField.getText().toString();
				if (i > 0) {
					if ("]".equals(text.substring(i - 1, i))) {
						int j = text.substring(0, i).lastIndexOf("[");
						if (j >= 0) {
							inputField.getText().delete(j, i);
							return;
						}
					}
					// Reached when the character before the cursor is not ] or no [ precedes it,
					// so only that one character is deleted.
					inputField.getText().delete(i - 1, i);
				}
			}
			// The resource is decoded, scaled to 35 by 35 pixels and attached as an ImageSpan over
			// the whole name. The field draws the picture, while its text still holds the name's
			// characters.
			if (!TextUtils.isEmpty(face.getName())) {
				if (listener != null && listener != null)
					;
				EmojiHelper.getInstance();
				Context ctx = getContext();
				int code = face.getCode();
				String name = face.getName();
				SpannableString spannableString = null;
				if (TextUtils.isEmpty(name)) {
					spannableString = null;
				} else {
					int scaling = 35;
					Bitmap bitmap = BitmapFactory.decodeResource(ctx.getResources(),
							code);
					Bitmap scaled = Bitmap.createScaledBitmap(bitmap, scaling,
							scaling, true);
					ImageSpan imageSpan = new ImageSpan(ctx, scaled);
					SpannableString ss = new SpannableString(name);
					ss.setSpan(imageSpan, 0, name.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					spannableString = ss;
				}
				// Insertion happens at the selection start, so a selected range is kept and the
				// emoji goes in before it.
				int cursorPosition = inputField.getSelectionStart();
				inputField.getText().insert(cursorPosition, spannableString);
			}
		}
	}
}
