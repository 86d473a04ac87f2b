/*
 * Dialog factories in three groups. The AlertDialog.Builder helpers all go through createBuilder
 * for the app's alert theme and return the builder, so the caller must call show(). The showDialog
 * family builds a CustomDialog and shows it at once. The plain Dialog helpers wrap a view in a
 * styled Dialog, some of them resizing its window, and return it unshown.
 */
package com.garlania.user.xiongxiaoxian.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.garlania.user.xiongxiaoxian.R;
import com.garlania.user.xiongxiaoxian.view.dialog.CustomDialog;

public class DialogUtil {


	public static AlertDialog.Builder createBuilder(Context context) {
		// Every AlertDialog helper below starts here, so changing this style restyles them all.
		return new AlertDialog.Builder(context, R.style.App_Theme_Dialog_Alert);
	}

	/**
	 * Not cancelable, with a null negative listener, so the cancel button only dismisses, as
	 * AlertDialog buttons do.
	 */
	public static AlertDialog.Builder createConfirmDialog(Context context, String title, String message,
			DialogInterface.OnClickListener positiveListener) {
		return createDialogBuilder(context, title, message, "确定",
				"取消", false, positiveListener, null);
	}

	public static AlertDialog.Builder createMessageDialog(Context context, String message, String positiveButtonTitle) {
		// Passes an empty title; the dialog is cancelable, and its single button has no listener,
		// so it only dismisses.
		return createSimpleDialogBuilder(context, "", message, positiveButtonTitle);
	}

	public static AlertDialog.Builder createSimpleDialogBuilder(Context context, String title, String message,
			String positiveButtonTitle) {
		return createBuilder(context).setCancelable(true).setTitle(title).setMessage(message)
				.setPositiveButton(positiveButtonTitle, null);
	}

	public static void showConfirmDialog(Context context, String title, String message,
			CustomDialog.OnDialogButtonClickListener positiveListener) {
		// Fixed to not cancelable; otherwise the same as showCancelableDialog.
		showDialog(context, title, message, "确定", "取消", false, positiveListener,
				null);
	}

	public static void showCancelableDialog(Context context, boolean isCancelable, String title, String message,
			CustomDialog.OnDialogButtonClickListener positiveListener) {
		showDialog(context, title, message, "确定", "取消", isCancelable, positiveListener,
				null);
	}

	public static void showDialog(Context context, String title, String message,
								  String positiveButton, String negativeButton, boolean isCancelable,
								  CustomDialog.OnDialogButtonClickListener positiveListener,
								  CustomDialog.OnDialogButtonClickListener negativeListener) {
		// The dialog is shown before returning and no reference is handed back, so callers cannot
		// dismiss it later themselves.
		CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(context);
		builder.setCancelable(isCancelable)
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton(positiveButton, positiveListener)
				.setNegativeButton(negativeButton,negativeListener);
		CustomDialog dialog = builder.create();
		dialog.show();

	}

	public static AlertDialog.Builder createDialogBuilder(Context context, String title, String message,
			String positiveButton, String negativeButton, boolean isCancelable,
			DialogInterface.OnClickListener positiveListener,
			DialogInterface.OnClickListener negativeListener) {
		// MainActivity.showGpsDialog uses this form and calls show() itself; a null listener
		// leaves a button that only dismisses.
		return createBuilder(context).setCancelable(isCancelable).setTitle(title).setMessage(message)
				.setPositiveButton(positiveButton, positiveListener)
				.setNegativeButton(negativeButton, negativeListener);
	}

	public static Dialog createBottomDialog(Context context, View view, boolean cancelable) {
		Dialog dialog = new Dialog(context, R.style.bottom_dialog);
		dialog.setContentView(view); // 将布局设置给Dialog

		Window dialogWindow = dialog.getWindow(); // 获取Dialog的Window
		WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取Window的LayoutParams
		// Full screen width with bottom gravity; the height is left to the view and the style.
		lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度与屏幕一致
		dialogWindow.setAttributes(lp);
		dialogWindow.setGravity(Gravity.BOTTOM); // 设置对齐方式
		dialog.setCancelable(cancelable); // 取消返回和取消触摸的开关
		return dialog;
	}

	public static Dialog createFullWidthBottomDialog(Context context, View view, boolean cancelable){
		Dialog dialog = new Dialog(context, R.style.bottom_dialog);
		dialog.setContentView(view); // 将布局设置给Dialog

		Window dialogWindow = dialog.getWindow(); // 获取Dialog的Window
		WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取Window的LayoutParams
		// Fills both width and height and sets no gravity, unlike createBottomDialog.
		lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度与屏幕一致
		lp.height = WindowManager.LayoutParams.MATCH_PARENT; // 高度与屏幕一致
		dialogWindow.setAttributes(lp);
		dialog.setCancelable(cancelable); // 取消返回和取消触摸的开关
		return dialog;
	}

	public static Dialog createWaitDialog(Context context, boolean cancelable) {
		// Same dialog_wait layout as createTransparentWaitDialog; only the style differs,
		// theme_dialog here.
		View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_wait, null);
		Dialog dialog = createThemeDialog(context, dialogView, cancelable);
		return dialog;
	}

	public static Dialog createTransparentWaitDialog(Context context, boolean cancelable) {
		View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_wait, null, false);
		Dialog dialog = createStyledDialog(context, R.style.transparent_dialog, dialogView, cancelable);
		return dialog;
	}

	public static Dialog createThemeDialog(Context context, View view, boolean cancelable) {
		// Neither this nor createStyledDialog changes the window size; the style and the view
		// decide it.
		Dialog dialog = new Dialog(context, R.style.theme_dialog);
		dialog.setContentView(view);
		dialog.setCancelable(cancelable); // 取消返回和取消触摸的开关
		return dialog;
	}

	public static Dialog createStyledDialog(Context context, int style, View view, boolean cancelable) {
		Dialog dialog = new Dialog(context, style);
		dialog.setContentView(view);
		dialog.setCancelable(cancelable); // 取消返回和取消触摸的开关
		return dialog;
	}
}
