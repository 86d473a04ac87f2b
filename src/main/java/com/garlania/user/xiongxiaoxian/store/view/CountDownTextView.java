/*
 * Counts down a fixed number of milliseconds on a CountDownTimer and renders each tick into one
 * TextView, formatting the remaining time with a DurationFormatUtils pattern. On the first
 * formatted string it builds one background span per digit group and one color span per separator.
 * Every later tick rebuilds a SpannableString from the new text and reapplies those same span
 * objects at computed offsets. The fluent setters only take effect if called before the first
 * tick, because the spans copy padding, color and size once. getTextView starts the timer, and
 * onFinish forwards to the optional listener.
 */
package com.garlania.user.xiongxiaoxian.store.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.garlania.user.xiongxiaoxian.store.SpanUtils;

import org.apache.commons.lang3.time.DurationFormatUtils;

public class CountDownTextView extends CountDownTimer {
    /**
     * Digit groups and separator characters of the first formatted text; later texts are assumed
     * to split the same way, since only the counts and digits[i] lengths drive the offsets.
     */
    protected String[] digits;
    protected char[] separators;

    protected List<TextBadgeSpan> digitDrawables;
    protected List<ForegroundColorSpan> separatorSpans;

    private long tickInterval = 1000;

    private String pattern = "HH:mm:ss";
    protected TextView textView;
    private int textSize;
    private int digitColor;
    protected int separatorColor;
    private CountdownFinishListener onFinishListener;
    private int backgroundRes;

    private boolean initialized = false;
    private Context context;
    private long totalMillis;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;
    private int paddingLeft;
    private String formattedTime;

    /**
     * tickInterval goes to CountDownTimer, which does the actual ticking; the TextView is created
     * here so getTextView can return it before any tick has happened.
     */
    public CountDownTextView(Context context, long totalMillis, int tickInterval,
                             String pattern, int backgroundRes) {
        super(totalMillis, tickInterval);

        this.context = context;
        this.totalMillis = totalMillis;
        this.tickInterval = tickInterval;
        this.backgroundRes = backgroundRes;
        this.pattern = pattern;
        this.digitDrawables = new ArrayList<>();
        this.separatorSpans = new ArrayList<>();
        this.textView = new TextView(context, null);
    }

    public CountDownTextView(Context context, long totalMillis,
                             String pattern, int backgroundRes) {
        this(context, totalMillis, 1000, pattern, backgroundRes);
    }

    /**
     * 设置字号.
     * @param textSize 字号
     * @return the instance
     */
    public CountDownTextView setTextSize(int textSize) {
        this.textSize = textSize;
        return this;
    }

    /**
     * 设置Padding.
     * @param left 左
     * @param top 上
     * @param right 右
     * @param bottom 下
     * @return the instance
     */
    public CountDownTextView setPadding(int left, int top, int right, int bottom) {
        this.paddingLeft = left;
        this.paddingBottom = bottom;
        this.paddingRight = right;
        this.paddingTop = top;
        return this;
    }

    /**
     * 设置字体颜色.
     * @param color 颜色
     * @return the instance
     */
    public CountDownTextView setDigitColor(int color) {
        this.digitColor = color;
        return this;
    }

    /**
     * 设置分隔符颜色.
     * @param color 颜色
     * @return the instance
     */
    public CountDownTextView setSeparatorColor(int color) {
        this.separatorColor = color;
        return this;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Nothing is drawn for a non-positive remainder; the end of the countdown is handled by
        // onFinish.
        if (millisUntilFinished <= 0) {
            return;
        }

        // With pattern HH:mm:ss, 3,723,000 ms formats as 01:02:03; without a day token,
        // DurationFormatUtils folds whole days into the hours instead of wrapping at 24.
        formattedTime = DurationFormatUtils.formatDuration(millisUntilFinished, pattern);
        updateText(formattedTime);
    }

    @Override
    public void onFinish() {
        if (onFinishListener != null) {
            onFinishListener.onCountdownFinished();
        }
    }

    /**
     * 设置回调.
     * @param listener listener
     * @return the instance
     */
    public CountDownTextView setOnFinishListener(CountdownFinishListener listener) {
        this.onFinishListener = listener;
        return this;
    }


    public void updateText(String text) {
        // Spans are built only once, from the first text, so styling set after the first tick
        // never reaches them.
        if (!initialized) {
            initSpans(text);
            initialized = true;
        }

        SpannableString ss = new SpannableString(text);
        for (int i = 0; i < digitDrawables.size(); ++i) {
            // Offsets assume each earlier group has digits[i].length() characters followed by one
            // separator character: for 05:30:12, group 1 starts at 1*2+1 = 3 and ends at 5, and
            // its separator covers 5 to 6.
            int start = (i * digits[i].length()) + i;
            int end = start + digits[i].length();

            SpanUtils.applySpan(ss, digitDrawables.get(i), start, end);

            // Bounds the separator index, since separatorSpans can be shorter than digitDrawables,
            // as after the last group.
            if (i < separatorSpans.size()) {
                SpanUtils.applySpan(ss, separatorSpans.get(i), end, end + 1);
            }
        }

        textView.setMovementMethod(LinkMovementMethod.getInstance());

        textView.setText(ss);
    }

    /**
     * Each digit span gets its own drawable from backgroundRes and the style fields current at
     * this moment; each separator span takes separatorColor as it is now.
     */
    public void initSpans(String text) {
        digits = SpanUtils.splitNonDigits(text);
        separators = SpanUtils.removeDigits(text);

        for (int i = 0; i < digits.length; ++i) {
            TextBadgeSpan digitSpan = new TextBadgeSpan(ContextCompat.getDrawable(context, backgroundRes), 1);
            applyDigitStyle(digitSpan);
            digitDrawables.add(digitSpan);
        }

        for (int i = 0; i < separators.length; ++i) {
            ForegroundColorSpan span = new ForegroundColorSpan(separatorColor);
            separatorSpans.add(span);
        }
    }


    /**
     * Copies the current padding, digit color and text size onto one span; subclasses can override
     * this to style digits differently.
     */
    protected void applyDigitStyle(TextBadgeSpan span) {
        span.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        span.setTextColor(digitColor);
        span.setTextSize(textSize);
    }

    /**
     * Each call also calls startCountdown, so fetching the view is what begins the ticking.
     */
    public TextView getTextView() {
        startCountdown();
        return textView;
    }

    /**
     * 开始计时.
     */
    public void startCountdown() {
        start();
    }

    /**
     * Notified from onFinish when the timer runs out; leaving it null is allowed.
     */
    public interface CountdownFinishListener {
        void onCountdownFinished();
    }
}
