/*
 * Builds a title bar as a relative layout with a bottom divider. It holds a back area with the
 * home icon on the left, a centered title, an optional page title, and a right-aligned menu strip
 * whose first child is a hidden progress spinner. init creates all child views first, then reads
 * the TitleBar styleable attributes by index and passes them through the public setters, so those
 * setters can rely on the children existing. Callers then add icons, text items and buttons to the
 * menu strip and toggle the spinner. The defaultSelector field is shared state: views created
 * after a setItemSelector call take the new background.
 */
package com.galmetra.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.daldania.bingo.R;
import com.galmetra.App;
import com.galmetra.control.util.UnitUtils;
import com.galmetra.utils.CompatUtils;

public class TitleBar extends DivideRelativeLayout{
	/**
	 * Sentinel for "no id, resource, width or anchor". As a rule subject it equals
	 * RelativeLayout.TRUE, and as a view id it equals View.NO_ID, both -1, so passing it to setId
	 * and addRule works.
	 */
	public static final int NONE = -1;
	public static final int TEXT_UNIT_SP = TypedValue.COMPLEX_UNIT_SP;
	public static final int MENU_TEXT_SIZE = 18;
	public static final int ICON_WIDTH_DP = 60;
	public static final int DEFAULT_TEXT_COLOR = com.daldania.ad.R.color.white;

	/**
	 * Background drawable given to the back area and to each icon and text view created
	 * afterwards. setItemSelector replaces it, so only views built after that call inherit the new
	 * value.
	 */
	public int defaultSelector = R.drawable.title_item_selector_filter;

	/**
	 * Mirrors the home icon's visibility and gates setBackListener.
	 */
	public boolean displayHome;

	public DivideLinearLayout backLayout;
	public ImageView homeIcon;
	public TextView titleView, pageTitleView;

	public DivideLinearLayout menuLayout;

	public TitleBar(Context context) {
		this(context, null);
	}

	public TitleBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs);
		// In the layout editor init is skipped, so every child field stays null in the preview.
		if (!isInEditMode()) {
			init(context, attrs);
		}
	}

	private void init(Context context, AttributeSet attrs) {
        setDivideGravity(DIVIDE_BOTTOM);
		setId(R.id.titlebar_container);

		// Attributes are read below by raw index into this styleable, and the array is recycled at
		// the end.
		TypedArray array = context.obtainStyledAttributes(attrs, com.galmetra.bwguesssong.R.styleable.TitleBar);

		// Index 11 picks how the back area is placed. With 0 it is added at wrap-content width and
		// full height with no rule. Any other value stretches it to full width, left of the menu
		// container id, which RelativeLayout resolves at layout time even though the menu is added
		// later.
		int mode = array.getInt(11, 0);
		if(mode == 0) {
			backLayout = new DivideLinearLayout(context);
			addView(backLayout, -2, -1);
		}else{
			backLayout = new DivideLinearLayout(context);
			addRelativeView(backLayout, 0 ,0, R.id.titlebar_menu_container);
		}

		// Created with no text (stringId NONE), horizontally centered and full height.
		pageTitleView = createPaddedTextView(R.id.titlebar_page, -1);
		addRelativeView(pageTitleView, NONE, RelativeLayout.CENTER_HORIZONTAL, NONE);

		menuLayout = new DivideLinearLayout(context);
		menuLayout.setId(R.id.titlebar_menu_container);
		addRelativeView(menuLayout, NONE, RelativeLayout.ALIGN_PARENT_RIGHT, NONE);

        // The main title carries the titlebar_home id that both setTextColor overloads look up. It
        // is capped at 12 ems and ellipsized at the end.
        titleView = createPaddedTextView(R.id.titlebar_home, NONE);
        titleView.setMaxEms(12);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        // The text and icon helpers apply defaultSelector as background; these calls replace it
        // with transparency so only the back area shows press feedback.
        titleView.setBackgroundColor(Color.TRANSPARENT);

        // A NONE id gives the icon View.NO_ID, and a NONE descId skips the long-click handler.
        homeIcon = createIconView(NONE, R.drawable.ic_gf_back, NONE);
        homeIcon.setBackgroundColor(Color.TRANSPARENT);
        pageTitleView.setBackgroundColor(Color.TRANSPARENT);

		backLayout.setId(R.id.titlebar_back);
		backLayout.setBackgroundResource(defaultSelector);

        addToLayout(backLayout, homeIcon, Gravity.CENTER);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // NONE here acts as RelativeLayout.TRUE, so this is a plain CENTER_IN_PARENT rule.
        params.addRule(RelativeLayout.CENTER_IN_PARENT, NONE);
        addView(titleView, params);
        
		// Runs before any menu item is added through this class, so the spinner comes before all
		// of them.
		initProgressBar();

		// Must follow the creation of homeIcon and backLayout, which setDisplayHome touches. Index
		// 0 defaults to showing the home icon.
		setDisplayHome(array.getBoolean(0, true));

		/* 设置Title文本 */
		setTitle(array.getResourceId(10, NONE));

		/* 设置Title图标 */
		setIcon(array.getResourceId(1, NONE));

		/* 设置Title文本颜色 */
		setTextColor(array.getColor(9,
				getResources().getColor(com.daldania.ad.R.color.white)));
		// The int color from index 9 (white by default) is applied first. This call overrides it
		// only when the attribute holds a state list, because getColorStateList returns null when
		// the attribute is absent and the overload ignores null.
		setTextColor(array.getColorStateList(9));

		/* 初始化pagetitile */
		setPageTitle(array.getResourceId(7, NONE));
		setPageTextColor(array.getColor(6,
				getResources().getColor(com.daldania.ad.R.color.white)));
		// Same int-then-state-list order as the title color, using index 6.
		setPageTextColor(array.getColorStateList(6));

		//是否显示pagetitle
		setPageTitleVisible(array.getBoolean(8, false));

		/* 设置菜单中的分隔线是否可见 */
		setMenuDividerVisible(array.getBoolean(3, false));
		/* 设置项目分隔符颜色 */
		setItemDivideColor(array.getColor(4, getResources().getColor(R.color.menu_line)));
		/* 设置菜单中Under资源 */
		setItemSelector(array.getResourceId(5, defaultSelector));

		/* 设置图标过滤器 */
		setIconFilter(array.getColor(2, Color.WHITE));

		// Returns the array to the pool; it must not be read after this.
		array.recycle();
	}

	/**
	 * Arguments are drawable resource ids, where 0 means no drawable on that side. Drawables sit 2
	 * dp from the text.
	 */
	public void setPageDrawables(int leftImg , int rightImg){
		if (pageTitleView != null) {
			pageTitleView.setCompoundDrawablePadding(UnitUtils.dp2px(getContext(), 2));
			pageTitleView.setCompoundDrawablesWithIntrinsicBounds(leftImg, 0,
					rightImg, 0);
		}
	}

	public String getTitle() {
		return titleView.getText().toString();
	}

	/**
	 * Ignored while displayHome is false or the listener is null, so call setDisplayHome(true)
	 * first. Passing null cannot clear an existing listener; only setDisplayHome(false) does.
	 */
	public void setBackListener(OnClickListener listener) {
		if (displayHome && listener != null) {
			backLayout.setOnClickListener(listener);
		}
	}

	/**
	 * Hiding drops the back area's click listener, and showing again does not restore it, so
	 * setBackListener must be called again.
	 */
	public void setDisplayHome(boolean visible) {
		this.displayHome = visible;
		homeIcon.setVisibility(visible ? VISIBLE : GONE);

		if (!visible) {
			backLayout.setOnClickListener(null);
		}
	}

	public void setIcon(int icon) {
		if (NONE != icon) {
			homeIcon.setImageResource(icon);
		}
	}

	public void setIconFilter(int color) {
		int count = menuLayout.getChildCount();
		for (int i = 0; i < count; i++) {
			View view = menuLayout.getChildAt(i);
			if (view == progressBar) {
				continue;
			}
			boolean isImageView = view instanceof ImageView;
		}
	}

	/**
	 * The color goes to both the back area and the menu strip.
	 */
	public void setItemDivideColor(int color) {
		backLayout.setItemDivideColor(color);
		menuLayout.setItemDivideColor(color);
	}

	@SuppressWarnings("deprecation")
	public void setItemSelector(@DrawableRes int resId) {
		// Stored first so views created later also use resId. Existing menu children get it now,
		// except the progress spinner, whose background stays as it was.
		defaultSelector = resId;
		backLayout.setBackgroundResource(resId);

		int count = menuLayout.getChildCount();
		for (int i = 0; i < count; i++) {
			View view = menuLayout.getChildAt(i);
			if (view == progressBar) {
				continue;
			}
			view.setBackgroundResource(resId);
		}
	}

	public void setPageTextColor(int color){
		if (pageTitleView != null){
			pageTitleView.setTextColor(color);
		}
	}

	public void setPageTitle(int resId){
		if (pageTitleView != null && NONE != resId) {
			pageTitleView.setText(resId);
		}
	}

	public void setPageTitle(String resId){
		if (pageTitleView != null) {
			pageTitleView.setText(resId);
		}
	}

	/**
	 * Attaching a listener also gives the page title the text selector background for press
	 * feedback.
	 */
	public void setPageTitleClickListener(OnClickListener listener){
		if (pageTitleView != null) {
			pageTitleView.setBackgroundResource(R.drawable.titlebar_textselector);
			pageTitleView.setOnClickListener(listener);
		}
	}

	public void setPageTitleVisible(boolean visible){
		if (pageTitleView == null ){
			return;
		}
		pageTitleView.setVisibility(visible ? TextView.VISIBLE:TextView.GONE);
	}

	@SuppressWarnings("deprecation")
	public void setTextColor(int color) {
		// Looks the title up by id and writes only when that id resolves to titleView, so another
		// descendant reusing titlebar_home is never recolored.
		if (findViewById(R.id.titlebar_home) == null) {
			return;
		}

		if (findViewById(R.id.titlebar_home) == titleView) {
			titleView.setTextColor(color);
        }

	}

	@SuppressWarnings("deprecation")
	public void setTextColor(ColorStateList color) {
		if (findViewById(R.id.titlebar_home) == null) {
			return;
		}

		// A null state list is ignored and the current color stays.
		if (findViewById(R.id.titlebar_home) == titleView && null != color) {
			titleView.setTextColor(color);
		}
	}

	public void setPageTextColor(ColorStateList color){
		if (pageTitleView == null || null == color){
			return;
		}
			pageTitleView.setTextColor(color);
	}

	public void setTitle(int resId) {
		if (NONE != resId) {
			titleView.setText(resId);
		}
	}

	/**
	 * Null or empty strings are ignored, so this overload cannot clear the title; the int overload
	 * skips NONE in the same way.
	 */
	public void setTitle(String title) {
		if (!TextUtils.isEmpty(title)) {
			titleView.setText(title);
		}
	}

	/**
	 * Spinner created by initProgressBar; it is the one menu child that setItemSelector skips.
	 */
	public ProgressBar progressBar;

	/**
	 * Does nothing before initProgressBar has run; the fade itself is left to CompatUtils.
	 */
	public void setProgressVisible(boolean visible) {
		if (null != progressBar) {
			CompatUtils.setVisibleWithFade(progressBar, visible);
		}
	}

	private void initProgressBar() {
		final Context context = getContext();
		progressBar = new ProgressBar(context, null,
				android.R.attr.progressBarStyle);
		// 12 dp padding inside the default 60 x 60 dp menu slot leaves the spinner about 36 dp
		// across.
		int padding = UnitUtils.dp2px(context, 12.0f);
		progressBar.setPadding(padding, padding, padding, padding);
		// Stays hidden until setProgressVisible(true).
		progressBar.setVisibility(GONE);
		addMenuView(progressBar);
	}

	/**
	 * width is only a flag: NONE gives WRAP_CONTENT and any other value gives MATCH_PARENT, while
	 * height is always MATCH_PARENT. With anchor NONE the rule is added on its own; otherwise it
	 * is tied to the anchor view id.
	 */
	private void addRelativeView(View view, int width, int rule, int anchor) {
		int widthParams = RelativeLayout.LayoutParams.WRAP_CONTENT;
		if (NONE != width) {
			widthParams = RelativeLayout.LayoutParams.MATCH_PARENT;
		}

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(widthParams, RelativeLayout.LayoutParams.MATCH_PARENT);
		if (NONE == anchor) {
			params.addRule(rule);
		} else {
			params.addRule(rule, anchor);
		}
		addView(view, params);
	}

	private void addToLayout(DivideLinearLayout layout, View view, int gravity) {
		// -2 and -1 are WRAP_CONTENT and MATCH_PARENT.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -1);
		params.gravity = gravity;
		layout.addView(view, params);
	}

	private ImageView createIconView(int id, int icon, int descId) {
		ImageView imageView = new ImageView(getContext());
		imageView.setId(id);
		imageView.setImageResource(icon);
		imageView.setBackgroundResource(defaultSelector);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// 5 dp padding on each side, with the image scaled to fit inside.
		int padding = UnitUtils.dp2px(getContext(), 5);
		imageView.setPadding(padding, padding, padding, padding);

		// When a description id is given, long presses are consumed by returning true, so no outer
		// long-click handler sees them.
		if (NONE != descId) {
			imageView.setOnLongClickListener(new OnLongClickListener() {

				@Override
				public boolean onLongClick(View view) {
					return true;
				}
			});
		}
		return imageView;
	}

	public void setMenuDividerVisible(boolean visible) {
		menuLayout.setDividerEnabled(visible);
	}

	private TextView createTextView(int id, int stringId, int left, int top, int right, int bottom) {
		TextView textView = new TextView(getContext());
		textView.setId(id);
		textView.setGravity(Gravity.CENTER);
		textView.setPadding(left, top, right, bottom);
		// This replaces the CENTER gravity set above, leaving text vertically centered and
		// horizontally at the start. Size (18 sp) and color (white) are defaults that callers
		// override afterwards.
		textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setSingleLine();
        textView.setBackgroundResource(defaultSelector);
		textView.setTextSize(TEXT_UNIT_SP, MENU_TEXT_SIZE);
		textView.setTextColor(getResources().getColor(com.daldania.ad.R.color.white));

		if (NONE != stringId) {
			textView.setText(stringId);
		}
		return textView;
	}

	private TextView createPaddedTextView(int id, int stringId) {
		// 2 dp padding on every side.
		int padding = UnitUtils.dp2px(getContext(), 2);
		return createTextView(id, stringId, padding, padding, padding, padding);
	}

	/**
	 * 添加Wide菜单View--------------（View的宽度不是自定的，固定的）
	 * @param view
	 */
	public void addMenuWideView(View view) {
		// Fixed width of ICON_WIDTH_DP (60 dp) at full height, the same slot that addMenuIcon
		// uses.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(UnitUtils.dp2px(getContext(), ICON_WIDTH_DP), RelativeLayout.LayoutParams.MATCH_PARENT);
		menuLayout.addView(view, params);
	}

	/**
	 * 添加菜单View--------------width、height都是默认60dp
	 * @param view
	 */
	public void addMenuView(View view) {
		// -1 selects the 60 dp default for both sides.
		addMenuViewWithSize(view, -1, -1);
	}

	/**
	 * 添加菜单View width、height都是自定的
	 * @param view
	 * @param width
	 * @param height
	 */
	public void addMenuViewWithSize(View view, int width, int height){
		addMenuViewWithSizeMargin(view, width, height, 5);
	}


	public void addMenuViewWithSizeMargin(View view, int width, int height , int rightMargin) {

		if (null != view) {
			// Sizes and margin are in dp, and -1 for width or height means 60 dp. For example
			// width 40, height -1 and margin 5 give a 40 x 60 dp slot, vertically centered, 5 dp
			// before the next item. A null view is ignored.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					-1 == width ? UnitUtils.dp2px(getContext(), 60) :  UnitUtils.dp2px(getContext(),width),
					-1 == height ? UnitUtils.dp2px(getContext(), 60) :  UnitUtils.dp2px(getContext(),height));
			params.gravity = Gravity.CENTER_VERTICAL;
			params.rightMargin = UnitUtils.dp2px(getContext(), rightMargin);
			menuLayout.addView(view, params);
		}
	}

	/***
	 * 添加一个绿色按钮
	 * @param id
	 * @param stringId
     */
	public void addGreenButton(int id, @StringRes int stringId, OnClickListener listener){


		Context cxt = getContext();
		int hpadding = UnitUtils.dp2px(cxt, 10);
		int vpadding = UnitUtils.dp2px(cxt, 7);

		// Built like menu text, then restyled: green selector background, white 14 sp text, 10 dp
		// horizontal and 7 dp vertical padding, and a 15 dp right margin.
		TextView textView = createTextView(id, stringId, hpadding, vpadding,hpadding , vpadding);
		textView.setBackgroundResource(R.drawable.green_btn_selector);
		textView.setTextColor(App.getColorValue(com.daldania.ad.R.color.white));
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);

		textView.setOnClickListener(listener);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
		params.gravity = Gravity.CENTER_VERTICAL;
		params.rightMargin = UnitUtils.dp2px(cxt, 15);
		menuLayout.addView(textView, params);
	}

	public boolean hasMenuItem(int id) {
		// Searches the whole menu subtree, so ids of views nested inside menu items also count.
		return null != menuLayout.findViewById(id);
	}

	public ImageView addMenuIcon(int id, @DrawableRes int icon, int descId, OnClickListener click) {
		// The returned view lets callers change the icon later; a null click leaves it without a
		// click listener.
		ImageView menuIcon = createIconView(id, icon, descId);
		if (null != click) {
			menuIcon.setOnClickListener(click);
		}
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(UnitUtils.dp2px(getContext(), ICON_WIDTH_DP), RelativeLayout.LayoutParams.MATCH_PARENT);
		menuLayout.addView(menuIcon, params);
		return menuIcon;
	}

	public void removeMenuItem(int id) {
		// Only a direct child of the menu strip is removed; a match nested deeper is left in
		// place.
		View view = menuLayout.findViewById(id);
		if (null != view) {
			menuLayout.removeView(view);
		}
	}

	public TextView addMenuText(int id, @StringRes int stringId, OnClickListener click) {
		// 15 sp text in the main font color with a 12 dp right margin; the click listener is set
		// even when it is null.
		TextView textView = createPaddedTextView(id, stringId);
		textView.setOnClickListener(click);
		textView.setTextColor(App.getColorValue(R.color.main_font_color));
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
		params.gravity = Gravity.CENTER_VERTICAL;
		params.rightMargin = UnitUtils.dp2px(getContext(), 12);
		menuLayout.addView(textView, params);
		return textView;
	}

	public TextView addMenuTextColored(int id, @StringRes int stringId, @ColorRes int color, OnClickListener click) {
		// Same as addMenuText, but with a caller-chosen color resource and no right margin.
		TextView textView = createPaddedTextView(id, stringId);
		textView.setOnClickListener(click);
		textView.setTextColor(App.getColorValue(color));
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
		params.gravity = Gravity.CENTER_VERTICAL;
		menuLayout.addView(textView, params);
		return textView;
	}
}
