/*
 * File helpers: copyFile streams one file into another after creating the target's parent
 * directories, and it closes both streams through closeQuietly on every path.
 */
package com.library.gallery.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public final class IoUtils {

    /**
     * 关闭IO，异常只打印不抛出
     */
    public static void closeQuietly(Closeable... closeables) {
        if (closeables == null || closeables.length == 0) {
            return;
        }

        // Null entries are skipped, and an IOException from one close is printed without stopping
        // the rest from being closed.
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * 复制单个文件
     *
     * @param src     原文件
     * @param desc    复制后的文件
     */
    public static boolean copyFile(File src, File desc) {

        File parentFile = desc.getParentFile();

        // Copying stops with false if the missing parent directory cannot be created.
        if (!parentFile.exists()) {
            if (!parentFile.mkdirs()) {
                return false;
            }
        }


        /* 读入原文件 */
        BufferedInputStream in = null;
        BufferedOutputStream out = null;

        try {
            // read from source
            in = new BufferedInputStream(new FileInputStream(src));
            // save to dest
            out = new BufferedOutputStream(new FileOutputStream(desc));

            // Copies in 4096-byte chunks; read returns -1 at end of file, and only the len bytes
            // actually read are written.
            byte[] buffer = new byte[1024 * 4];

            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }

            out.flush();

            return true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(in, out);
        }
        // Reached only when opening, reading or writing threw an IOException.
        return false;
    }
}
