package com.garlania.user.xiongxiaoxian.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.AppOpsManagerCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

public class PermissionUtils {
    /**
     * @param context
     * @param permissions 要判断的权限
     * @return 是否拥有全部权限
     */
    public static boolean hasPermissions(Context context, @NonNull String... permissions) {
        // Below API 23, permissions are granted at install time, so everything counts as held.
        if (Build.VERSION.SDK_INT < 23) {
            LogUtil.debug("hasPermissions: API version < M, returning true by default");

            // M too old, we will assume that we have all permissions
            return true;
        }

        // An empty permissions list returns true.
        for (String permission : permissions) {
            String op = AppOpsManagerCompat.permissionToOp(permission);
            // Permissions with no app-op are checked with checkSelfPermission alone.
            if (TextUtils.isEmpty(op)) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
                continue;
            }
            // MODE_IGNORED means the op is switched off even when the runtime permission is
            // granted.
            int result = AppOpsManagerCompat.noteProxyOp(context, op, context.getPackageName());

            // return false immediately if one of the permissions was denied
            if (result == AppOpsManagerCompat.MODE_IGNORED) {
                return false;
            } else if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
