/*
 * Animates a small red dot along a quadratic Bézier curve from the centre of one view to the
 * centre of another. animate adds the dot to the window's decor view, and a ValueAnimator using
 * BezierEvaluator yields a Point each frame for the dot to move to. The dot is removed when the
 * animation ends, so each call creates and removes its own dot.
 */
package com.garlania.user.xiongxiaoxian.store;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Point;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garlania.user.xiongxiaoxian.R;

/**
 * 飞入辅助类
 */
public class FlyAnimHelper {
    /**
     * 动态生成一个小球，
     * 并让它沿贝塞尔曲线从起点视图飞到终点视图
     */
    public void animate(final Activity activity, View fromView, View toView) {
        final ImageView flyImage = new ImageView(activity);
        flyImage.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.bg_red_tips));

        //小球添加到窗口的根布局中
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The dot is 30 by 30 pixels; adding it to the decor view lets it move over all content,
        // and decor coordinates match the window coordinates read below.
        decor.addView(flyImage, new ViewGroup.LayoutParams(30, 30));


        int[] toLocation = new int[2];
        //获得终点视图的坐标
        toView.getLocationInWindow(toLocation);

        int[] fromLocation = new int[2];
        //获得起点视图的坐标
        fromView.getLocationInWindow(fromLocation);

        //得到起始坐标
        Point startP = new Point(
                fromLocation[0] + fromView.getWidth() / 2,
                fromLocation[1] + fromView.getHeight() / 2);

        //得到终点的坐标
        Point endP = new Point(
                toLocation[0] + toView.getWidth() / 2,
                toLocation[1] + toView.getHeight() / 2);
        //计算中间位置
        int centerX = ((startP.x + endP.x) / 2) - 100;
        //取起点上方 200 像素
        int centerY = startP.y - 200;
        // Control point: 100 px left of the midpoint and 200 px above the start, e.g. start
        // (100,800) and end (500,1200) give (200,600), so the path arcs up and to the left.
        Point centerP = new Point(centerX, centerY);

        //构建贝塞尔曲线
        ValueAnimator valueAnimator = ValueAnimator.ofObject(new BezierEvaluator(centerP), startP, endP);
        valueAnimator.start();
        //监听小球的移动
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Point point = (Point) animation.getAnimatedValue();
                // setX and setY place the dot's top-left corner on the curve point.
                flyImage.setX(point.x);
                flyImage.setY(point.y);
            }
        });

        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
                // Removing the dot here keeps each call from leaving a view behind in the decor.
                decor.removeView(flyImage);
            }
        });
    }

    private class BezierEvaluator implements TypeEvaluator {
        private Point control;

        public BezierEvaluator(Point control) {
            this.control = control;
        }

        public Point interpolate(float t, Point startValue, Point endValue) {
            // Quadratic Bézier: t=0 gives the start and t=1 the end; with the example above, t=0.5
            // gives (250,800). The int cast truncates.
            int x = (int) ((1 - t) * (1 - t) * startValue.x + 2 * t * (1 - t) * control.x + t * t * endValue.x);
            int y = (int) ((1 - t) * (1 - t) * startValue.y + 2 * t * (1 - t) * control.y + t * t * endValue.y);
            return new Point(x, y);
        }

        @Override
        public Object evaluate(float fraction, Object startValue, Object endValue) {
            return interpolate(fraction, (Point) startValue, (Point) endValue);
        }
    }
}
