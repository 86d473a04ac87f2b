/*
 * Implements a title bar by inflating a fixed layout into the toolbar itself and caching its child
 * views, which the public setters then fill in. Each setter makes its target view VISIBLE and sets
 * text, image or click handler; apart from the tips count, none hides a view again. The back
 * handlers cast the stored context to Activity and finish it, so those handlers work only when the
 * bar is built with an Activity context. All three constructors run initViews first, and every
 * setter and getter depends on the views it caches.
 */
package com.garlania.user.xiongxiaoxian.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.util.LogUtil;

public class BaseToolBar extends Toolbar {

    /**
     * Kept from construction for resource lookups and for the Activity casts in the back handlers.
     */
    private Context context;
    private EditText searchEditText;
	private TextView titleView;
	private TextView searchTextView;
	private TextView tipsTextView;
	private ImageButton leftImageButton;
	private ImageButton rightImageButton;
	private ImageButton tipsImageButton;
	private RelativeLayout leftContainer;
    private Button leftButton;
    private Button rightButton;
	private View tipsView;

	public BaseToolBar(Context context) {
        super(context);
        initViews(context);
    }

    public BaseToolBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public BaseToolBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }
	private void initViews(Context mContext) {
		setMinimumHeight(mContext.getResources().getDimensionPixelOffset(R.dimen.titlebar_minheight));
		// Zero title margin and content insets let the inflated layout span the whole toolbar
		// width instead of leaving the default start inset.
		setTitleMargin(0, 0, 0, 0);
		setContentInsetsAbsolute(0, 0);

		context = mContext;

		// Inflating with this as root attaches the layout as a child, so the returned view is the
		// toolbar itself and the lookups below search its tree.
		View view = LayoutInflater.from(context).inflate(R.layout.view_title_toolbar, this);
		titleView = (TextView) view.findViewById(R.id.txt_title);
		leftImageButton = (ImageButton) view.findViewById(R.id.imgbtn_left);
        leftButton = (Button) view.findViewById(R.id.btn_left);
        rightImageButton = (ImageButton) view.findViewById(R.id.imgbtn_right);
        rightButton = (Button) view.findViewById(R.id.btn_right);
		searchEditText = (EditText) view.findViewById(R.id.edittext_search);
		tipsView = view.findViewById(R.id.view_title_tips);
		tipsImageButton = (ImageButton) view.findViewById(R.id.imgbtn_right_tips);
		tipsTextView = (TextView) view.findViewById(R.id.txt_title_tips);
		searchTextView = (TextView) view.findViewById(R.id.tv_title_search);
		leftContainer = (RelativeLayout) view.findViewById(R.id.rlayout_left);

		// Runs after the superclass constructor, so it replaces any background given in XML
		// attributes.
		setBackgroundColor(ContextCompat.getColor(context, R.color.white));
	}

	/**
	 * Overload for String, chosen over Toolbar's CharSequence setter when a String is passed; it
	 * writes to the custom title view, not the built-in title.
	 */
	public void setTitle(String title) {
		titleView.setVisibility(VISIBLE);
		titleView.setCompoundDrawablePadding(0);
		titleView.setText(title);
	}

	/**
	 * Routes resource titles to the custom title view too, so the Toolbar's own title view is not
	 * used by these calls.
	 */
	@Override
	public void setTitle(int resId) {
		titleView.setVisibility(VISIBLE);
		titleView.setCompoundDrawablePadding(0);
		titleView.setText(resId);
	}

	public void setTitleWithColor(int resId, @ColorInt int colorId) {
		titleView.setVisibility(VISIBLE);
		titleView.setTextColor(colorId);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		titleView.setCompoundDrawablePadding(0);
		titleView.setText(resId);
	}

    /**
     * Unlike the resource overload, this one leaves the compound drawable padding unchanged.
     */
    public void setTitleWithColor(String title,@ColorInt int colorId){
        titleView.setVisibility(VISIBLE);
        titleView.setTextColor(colorId);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP,17);
        titleView.setText(title);
    }

	/**
	 * Shows the given icon on the left and finishes the hosting Activity on click; a non-Activity
	 * context throws ClassCastException at click time.
	 */
	public void setBack(int resourceId) {
		leftImageButton.setVisibility(VISIBLE);
		leftImageButton.setImageResource(resourceId);
		leftImageButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				((Activity) context).finish();
			}
		});
	}

	/**
	 * Uses the default back icon; a null listener leaves the button visible but clicks do nothing.
	 */
	public void setBack(final OnClickListener backLisenter) {
        leftImageButton.setVisibility(VISIBLE);
        leftImageButton.setImageResource(R.mipmap.icon_back);
        leftImageButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
				if(backLisenter!=null)
					backLisenter.onClick(v);
            }
        });
	}

	public void setBackDefault() {
		leftImageButton.setVisibility(VISIBLE);
		leftImageButton.setImageResource(R.mipmap.icon_back);
		leftImageButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				((Activity) context).finish();
			}
		});
	}

    /**
     * Text-style back button: orange label with the back icon on its left, separated by the
     * default padding, finishing the Activity on click.
     */
    public void setTextBack() {
        leftButton.setVisibility(VISIBLE);
        Drawable drawable = ContextCompat.getDrawable(context, R.mipmap.icon_back);
        leftButton.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        int paddingRight = context.getResources().getDimensionPixelOffset(R.dimen.padding_default);
        leftButton.setCompoundDrawablePadding(paddingRight);
        leftButton.setText(context.getString(R.string.back));
        leftButton.setTextColor(ContextCompat.getColor(context, R.color.font_orange));
        leftButton.setGravity(Gravity.CENTER_VERTICAL);
        leftButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) context).finish();
            }
        });
    }

    public void setDarkTextBack(OnClickListener clickListener) {
        setTextBack();
        // Must come after setTextBack, whose finish handler it replaces; a null listener removes
        // click handling.
        leftButton.setOnClickListener(clickListener);
    }

    /**
     * Same as setTextBack but with the white icon and white text.
     */
    public void setWhiteTextBack() {
        leftButton.setVisibility(VISIBLE);
        Drawable drawable = ContextCompat.getDrawable(context, R.mipmap.icon_back_white);
        leftButton.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        int paddingRight = context.getResources().getDimensionPixelOffset(R.dimen.padding_default);
        leftButton.setCompoundDrawablePadding(paddingRight);
        leftButton.setText(context.getString(R.string.back));
        leftButton.setTextColor(ContextCompat.getColor(context, R.color.white));
        leftButton.setGravity(Gravity.CENTER_VERTICAL);
        leftButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) context).finish();
            }
        });
    }

	public void setLeftImage(int resourceId, OnClickListener clickListener) {
		leftImageButton.setVisibility(VISIBLE);
		leftImageButton.setImageResource(resourceId);
		leftImageButton.setOnClickListener(clickListener);
	}

    /**
     * Keeps the button's current text colour and size, unlike the two variants below, which set
     * white or a given colour at 15sp.
     */
    public void setRightText(int resId, OnClickListener clickListener) {
        rightButton.setVisibility(VISIBLE);
        rightButton.setText(resId);
        rightButton.setOnClickListener(clickListener);
    }

	public void setRightTextWhite(int resId, OnClickListener clickListener) {
		rightButton.setVisibility(VISIBLE);
		rightButton.setTextColor(ContextCompat.getColor(context, R.color.white));
        rightButton.setText(resId);
		rightButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        rightButton.setOnClickListener(clickListener);
	}

    /**
     * colorResId is a colour resource id resolved through ContextCompat, not a colour int.
     */
    public void setRightTextWithColor(int resId, int colorResId, OnClickListener clickListener) {
        rightButton.setVisibility(VISIBLE);
        rightButton.setTextColor(ContextCompat.getColor(context, colorResId));
        rightButton.setText(resId);
        rightButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        rightButton.setOnClickListener(clickListener);
    }

    /**
     * The listener is set on the edit text itself, so a tap on the search field is reported to
     * clickListener.
     */
    public void setSearchHint(int resId, OnClickListener clickListener) {
        searchEditText.setVisibility(VISIBLE);
        searchEditText.setHint(resId);
        searchEditText.setOnClickListener(clickListener);
    }

    public void setSearView(int resId){
        searchEditText.setVisibility(VISIBLE);
        searchEditText.setHint(resId);
    }

    public void setSearchText(int resId, OnClickListener clickListener) {
        searchTextView.setVisibility(VISIBLE);
        searchTextView.setText(resId);
		searchTextView.setOnClickListener(clickListener);
    }

    public void setRightImage(int resId, OnClickListener clickListener) {
        rightImageButton.setVisibility(VISIBLE);
        rightImageButton.setImageResource(resId);
        rightImageButton.setOnClickListener(clickListener);
    }

    /**
     * Shows the tips container together with its image button; setTipsCount shows a count only
     * while this button is VISIBLE.
     */
    public void setTipsImage(int resId, OnClickListener clickListener) {
        tipsView.setVisibility(VISIBLE);
        tipsImageButton.setVisibility(VISIBLE);
        tipsImageButton.setImageResource(resId);
        tipsImageButton.setOnClickListener(clickListener);
    }

    /**
     * Clears anything added by an earlier call before adding the view at full width, vertically
     * centred.
     */
    public void setLeftCustomView(View contentView){
		leftContainer.setVisibility(VISIBLE);
		leftContainer.removeAllViews();

		RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutparams.addRule(RelativeLayout.CENTER_VERTICAL);
		leftContainer.addView(contentView, layoutparams);
    }

    public ImageButton getTipsImgBtn(){
        return tipsImageButton;
    }

    /**
     * Shows the count badge only for a positive count while the tips image is visible; e.g. 5
     * shows 5, 150 shows 99, and 0 or a hidden image sets the badge to GONE.
     */
    public void setTipsCount(int count){
        if(count>0&&tipsImageButton.getVisibility()==VISIBLE){
	        tipsTextView.setVisibility(VISIBLE);
            tipsTextView.setText(count > 99 ? "99" : count + "");
        } else{
			tipsTextView.setVisibility(View.GONE);
        }
    }

    public void setTitleBackgroundColor(@ColorInt int colorId){
        setBackgroundColor(colorId);
    }

	/**
	 * Resolves the resource through ContextCompat and the stored context instead of the View
	 * default.
	 */
	@Override
	public void setBackgroundResource(int resId) {
		setBackground(ContextCompat.getDrawable(context, resId));
	}

    public void setStatusBarColor(@ColorInt int resId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        }
    }

	/**
	 * Looks up the platform status_bar_height dimension by name and returns its pixel size, or 0
	 * when the identifier lookup returns 0; the result is also written to the debug log.
	 */
	public int getStatusBarHeight(){
		int result = 0;
		int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			result = getResources().getDimensionPixelSize(resourceId);
		}
		LogUtil.debug("xyz=getStatusBarHeight=>>" + result);
		return result;
	}

	/**
	 * The getters hand out the cached child views for changes the setters do not cover.
	 */
	public TextView getTitleTV() {
		return titleView;
	}

    public ImageButton getImgbtn_left(){
        return leftImageButton;
    }

    public Button getBtn_left() {
        return leftButton;
    }

	public ImageButton getImgbtn_right() {
		return rightImageButton;
	}

	public Button getBtn_right() {
		return rightButton;
	}

	public EditText getEditText(){
	    return searchEditText;
    }

	public TextView getmSearchTv() {
		return searchTextView;
	}
}
