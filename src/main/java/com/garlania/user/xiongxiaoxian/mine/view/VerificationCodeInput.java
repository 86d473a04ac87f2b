/*
 * Draws a horizontal row of six single-character EditTexts that act as one code field. Each box's
 * text watcher moves the focus forward after a character and then checks whether every box is
 * filled. Each box's key listener turns delete in an empty box into clearing the box before it and
 * moving there. The boxes list is indexed by position, so boxes are added in order and the list is
 * never shortened.
 */
package com.garlania.user.xiongxiaoxian.mine.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.garlania.user.xiongxiaoxian.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 验证码/支付密码输入框：一排单个数字的格子。
 * Typing a digit moves to the next box, delete in an empty box goes back one, and the listener
 * gets the whole code once every box is filled. The layout's android:inputType is applied to each
 * box, so numberPassword masks a pay password; without it the boxes take plain digits.
 */
public class VerificationCodeInput extends LinearLayout {
    /**
     * The namespace used to read android:inputType from the layout's attributes, since this view
     * declares no styleable of its own.
     */
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    /**
     * 格子个数，支付密码与短信验证码都是六位
     */
    private static final int BOX_COUNT = 6;

    private final List<EditText> boxes = new ArrayList<>();
    private OnCompleteListener listener;

    public VerificationCodeInput(Context context) {
        this(context, null);
    }

    public VerificationCodeInput(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerificationCodeInput(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // requestFocus() on this row lands in the first box instead of the row itself.
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        int inputType = InputType.TYPE_CLASS_NUMBER;
        if (attrs != null) {
            // getAttributeIntValue returns the default when the attribute is absent, so a layout
            // without it keeps TYPE_CLASS_NUMBER.
            inputType = attrs.getAttributeIntValue(ANDROID_NS, "inputType", inputType);
        }
        for (int i = 0; i < BOX_COUNT; i++) {
            addBox(i, inputType);
        }
    }

    private void addBox(final int index, int inputType) {
        final EditText box = new CodeBox(getContext());
        box.setGravity(Gravity.CENTER);
        box.setInputType(inputType);
        // Each box holds one character; a paste of more than one character is cut to its first.
        box.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
        box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        box.setTextColor(ContextCompat.getColor(getContext(), R.color.font_black_33));
        box.setCursorVisible(false);
        box.setPadding(0, 0, 0, 0);
        box.setBackground(createBoxBackground());

        int margin = dp2px(4);
        // A width of 0 with weight 1 splits the row evenly among the six boxes, each 44dp high.
        LayoutParams params = new LayoutParams(0, dp2px(44), 1);
        params.setMargins(margin, 0, margin, 0);

        box.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying a box, whether by delete, clear() or the back step, fires this too, and
                // it must neither move the focus nor report completion.
                if (s.length() == 0) {
                    return;
                }
                // 输入一位后跳到下一格，最后一格填满时回调完整的内容
                if (index < boxes.size() - 1) {
                    boxes.get(index + 1).requestFocus();
                }
                checkComplete();
            }
        });
        box.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Delete in an empty box clears the previous one and moves back to it.
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                        && box.getText().length() == 0 && index > 0) {
                    EditText previous = boxes.get(index - 1);
                    previous.setText("");
                    previous.requestFocus();
                    return true;
                }
                return false;
            }
        });
        boxes.add(box);
        addView(box, params);
    }

    private StateListDrawable createBoxBackground() {
        StateListDrawable background = new StateListDrawable();
        // States are matched in order, so the focused entry must come before the empty catch-all
        // set, or it would never apply.
        background.addState(new int[]{android.R.attr.state_focused},
                createBorder(ContextCompat.getColor(getContext(), R.color.font_orange)));
        background.addState(new int[]{},
                createBorder(ContextCompat.getColor(getContext(), R.color.font_grey_cc)));
        return background;
    }

    private GradientDrawable createBorder(int color) {
        GradientDrawable border = new GradientDrawable();
        border.setColor(0xFFFFFFFF);
        border.setCornerRadius(dp2px(4));
        border.setStroke(Math.max(1, dp2px(1)), color);
        return border;
    }

    private int dp2px(float dp) {
        // Rounds to the nearest pixel: 4dp at density 2.75 is 11.0 + 0.5, truncated to 11, and
        // 44dp at density 1.5 gives 66.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    private void checkComplete() {
        // Joins the boxes in order and returns at the first empty one, so the listener hears only
        // of a full code such as "123456".
        StringBuilder code = new StringBuilder();
        for (EditText box : boxes) {
            if (box.getText().length() == 0) {
                return;
            }
            code.append(box.getText());
        }
        // With no listener set, a full code is ignored; with one set, it fires again whenever a
        // box gains a character while all the others are filled.
        if (listener != null) {
            listener.onComplete(code.toString());
        }
    }

    /**
     * 清空所有格子，焦点回到第一格
     */
    public void clear() {
        for (EditText box : boxes) {
            // Each setText("") fires the watcher, which returns early on empty text, so clearing
            // neither moves the focus nor reports.
            box.setText("");
        }
        boxes.get(0).requestFocus();
    }

    /**
     * 让第index个格子获取焦点
     */
    public void setEditFocusable(int index) {
        // index must be from 0 to 5; any other value throws IndexOutOfBoundsException from the
        // list.
        EditText box = boxes.get(index);
        box.setFocusable(true);
        box.setFocusableInTouchMode(true);
        box.requestFocus();
    }

    public void setOnCompleteListener(OnCompleteListener listener) {
        this.listener = listener;
    }

    public interface OnCompleteListener {
        void onComplete(String content);
    }

    /**
     * Lets the input method accept this whole row as the view it serves, so showing the soft
     * keyboard for the row works while one of its boxes has the focus.
     */
    private class CodeBox extends EditText {
        CodeBox(Context context) {
            super(context);
        }

        @Override
        public boolean checkInputConnectionProxy(View view) {
            // Counting the row as a valid proxy lets an input method request made for the row be
            // answered by the focused box.
            return view == VerificationCodeInput.this || super.checkInputConnectionProxy(view);
        }
    }
}
