/*
 * Reads a whole asset file as text, line by line, using the platform's default charset. On an
 * IOException it prints the stack trace and returns whatever was read so far, which may be an
 * empty string.
 */
package com.garlania.user.xiongxiaoxian.view.city;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * assets 文件工具
 */
public class AssetReader {

    public String readAsset(Context context, String name) {
        StringBuilder builder = new StringBuilder();
        try {
            AssetManager manager = context.getAssets();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(manager.open(name)))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    // readLine strips line breaks and none are added back, so all lines are joined
                    // into one string.
                    builder.append(line);
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        return builder.toString();
    }

}
