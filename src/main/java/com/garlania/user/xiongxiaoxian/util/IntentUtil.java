/*
 * Builds explicit intents for a target activity class and starts them. Variants add a bundle of
 * extras, start for a result, set FLAG_ACTIVITY_CLEAR_TOP or finish the caller. Variants that cast
 * the context to Activity throw ClassCastException for any other context.
 */
package com.garlania.user.xiongxiaoxian.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

public class IntentUtil {

    public static void startActivity(Context context, Class activity) {
        Intent intent = new Intent();
        intent.setClass(context, activity);
        context.startActivity(intent);
    }

    public static void startActivityWithBundle(Context context, Class activity, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(context, activity);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * The result goes to the calling activity's onActivityResult under requestCode.
     */
    public static void startActivityForResult(Context context, Class activity, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(context, activity);
        ((Activity)context).startActivityForResult(intent, requestCode);
    }


    public static void startActivityForResultWithBundle(Context context, Class activity,
                                                       Bundle bundle, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(context, activity);
        intent.putExtras(bundle);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    /**
     * The result returns to the fragment's onActivityResult; the context is used only to resolve
     * the class.
     */
    public static void startFragmentForResult(Fragment fragment, Context context, Class activity, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(context, activity);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void startFragmentForResultWithBundle(Fragment fragment, Context context, Class activity,
                                                        Bundle bundle, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(context, activity);
        intent.putExtras(bundle);
        fragment.startActivityForResult(intent, requestCode);
    }


    /**
     * The caller is finished right after the start, so pressing back from the new screen skips it.
     */
    public static void startActivityAndFinish(Context context, Class activity) {
        Intent intent = new Intent();
        intent.setClass(context, activity);
        context.startActivity(intent);
        ((Activity) context).finish();
    }

    /**
     * setFlags replaces all flags; CLEAR_TOP closes the activities above an existing instance of
     * the target in the task instead of adding another copy above them.
     */
    public static void startActivityClearTop(Context context, Class activity) {
        Intent intent = new Intent();
        intent.setClass(context, activity);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public static void startActivityClearTopWithBundle(Context context, Class activity, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(context, activity);
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Combines the clear-top start with finishing the caller.
     */
    public static void startActivityClearTopAndFinish(Context context, Class activity) {
        Intent intent = new Intent();
        intent.setClass(context, activity);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        ((Activity) context).finish();
    }


}
