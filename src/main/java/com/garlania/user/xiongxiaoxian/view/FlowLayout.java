/*
 * Lays children out left to right like words in text, starting a new line when the next child
 * would pass the right padding. onMeasure and onLayout apply the same wrap test, so the measured
 * height matches where children are placed. Gaps between children and between lines come from the
 * two spacing fields, 4dp by default or taken from the android:horizontalSpacing and
 * android:verticalSpacing attributes.
 */
package com.garlania.user.xiongxiaoxian.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.garlania.user.xiongxiaoxian.R;

/**
 * 所有的子组件，在当前布局内部按从左到右依次排列，排不下到下一行，使排列规则像文字一样
 */
public class FlowLayout extends ViewGroup {
	private float horizontalSpacing;
	private float verticalSpacing;

	public FlowLayout(Context context) {
		super(context);
		initAttrs(null, 0, 0);
	}

	public FlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttrs(attrs, 0, 0);
	}

	private void initAttrs(AttributeSet attrs, int defStyle, int defStyleSecondKey) {
		final Context context = getContext();
		// 4dp in pixels, e.g. 8 at density 2.0; the cast truncates fractional results.
		int defaultSpacing=(int)(4* getResources().getDisplayMetrics().density);
		if (attrs != null) {
			final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout,defStyle,defStyleSecondKey);
			setVerticalSpacing(a.getDimensionPixelOffset(R.styleable.FlowLayout_android_verticalSpacing,defaultSpacing));
			setHorizontalSpacing(a.getDimensionPixelOffset(R.styleable.FlowLayout_android_horizontalSpacing,defaultSpacing));
			a.recycle();
		}
		else {
			setVerticalSpacing(defaultSpacing);
			setHorizontalSpacing(defaultSpacing);
		}
	}

	/**
	 * Sets the horizontal spacing between child views.
	 */
	public void setHorizontalSpacing(float horizontalSpacing) {
		this.horizontalSpacing = horizontalSpacing;

	}

	/**
	 * Sets the vertical spacing between child views.
	 *
	 * @param verticalSpacing
	 *     The vertical spacing.
	 */
	public void setVerticalSpacing(float verticalSpacing) {
		this.verticalSpacing = verticalSpacing;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// resolveSize with 0 gives the spec size only for an exact width; for at-most or
		// unspecified specs it yields 0, and every child then wraps onto its own line.
		int parentWidth = resolveSize(0, widthMeasureSpec); //获取测量总宽度
		int childHeightMeasureSpec, childWidthMeasureSpec;

		int parentPaddingLeft = getPaddingLeft();	//获取父布局左内边距
		int parentPaddingTop = getPaddingTop();
		int parentPaddingRight = getPaddingRight();
		int parentPaddingBottom = getPaddingBottom();

		int maxLineHeight = 0;	//最高行高
		int currentLineWidth = parentPaddingLeft;	//当前行宽
		int parentHeight = parentPaddingTop;	//已经用掉的高度

		//左右内边距占用的宽度
		int parentWidthUsed = parentPaddingLeft + parentPaddingRight;
		//上下内边距占用的高度
		int parentHeightUsed = parentPaddingTop + parentPaddingBottom;
		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) continue;
			//循环测量每个子组件
			LayoutParams childLayoutParams = child.getLayoutParams();
			//按 父布局内边距占用了空间 来算出 子组件可用宽度
			childWidthMeasureSpec = getChildMeasureSpec(widthMeasureSpec, parentWidthUsed, childLayoutParams.width);
			// Children are measured against the whole inner width and height, not the room left on
			// the current line or below it.
			childHeightMeasureSpec = getChildMeasureSpec(heightMeasureSpec, parentHeightUsed, childLayoutParams.height);
			child.measure(childWidthMeasureSpec, childHeightMeasureSpec);	//测量子组件大小

			//算出子组件的宽高
			int childWidth = child.getMeasuredWidth();
			int childHeight = child.getMeasuredHeight();
			//右边放不下则换行，否则追加排列
			if (currentLineWidth + childWidth > parentWidth - parentPaddingRight) {
				parentHeight += maxLineHeight + verticalSpacing;	//父高度等于父高+最大行高+竖直间隔
				maxLineHeight = childHeight;	//用当前的最大行高替换已经不用的值
				currentLineWidth = (int) (parentPaddingLeft + childWidth + horizontalSpacing);
			} else {
				currentLineWidth = (int) (currentLineWidth + childWidth + horizontalSpacing);
			}
			//更新最高行高给当前最高的那个
			maxLineHeight = Math.max(childHeight, maxLineHeight);
		}
		//重置父布局大小
		setMeasuredDimension(parentWidth, resolveSize(parentHeight + maxLineHeight + parentPaddingBottom, heightMeasureSpec));
	}


	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int childCount = getChildCount();
		if (childCount > 0) {

			int parentPaddingLeft = getPaddingLeft();
			int childTop = getPaddingTop();

			// A single child is placed at the top-left padding corner with no wrap or visibility
			// check.
			if (childCount == 1) {
				View child = getChildAt(0);
				child.layout(parentPaddingLeft, childTop, child.getMeasuredWidth() + parentPaddingLeft,
						child.getMeasuredHeight() + childTop);
			} else {
				int parentRight = r - l;
				int parentPaddingRight = getPaddingRight();
				int maxLineHeight = 0;
				int childLeft = parentPaddingLeft;
				for (int i = 0; i < childCount; i++) {
					View childView = getChildAt(i);
					if (childView.getVisibility() != GONE) {
						int childWidth = childView.getMeasuredWidth();
						int childHeight = childView.getMeasuredHeight();
						//右边放不下则换到下一行
						if (childLeft + childWidth + parentPaddingRight > parentRight) {
							childTop = (int) (childTop + (verticalSpacing + maxLineHeight));
							childLeft = parentPaddingLeft;
							maxLineHeight = childHeight;
						}
						maxLineHeight = Math.max(childHeight, maxLineHeight);
						childView.layout(childLeft, childTop, childLeft + childWidth, childHeight + childTop);
						childLeft = (int) (childLeft + (childWidth + horizontalSpacing));
					}
				}
			}
		}
	}
}
