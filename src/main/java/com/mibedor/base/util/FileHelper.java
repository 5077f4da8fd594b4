/*
 * Creates a file and any missing parent directories, optionally replacing an existing file.
 */
package com.mibedor.base.util;

import java.io.File;
import java.io.IOException;

/**
 * 文件工具
 */
public class FileHelper {

    /**
     * 创建文件（含上级目录），已存在则保留
     */
    public static boolean createFile(String path) {
        return createFile(path, false);
    }

    /**
     * 创建文件（含上级目录）；replace 为 true 时先删掉已有文件
     */
    public static boolean createFile(String path, boolean replace) {
        File file = new File(path);
        if (file.exists()) {
            if (!replace) {
                // An existing file is left untouched and reported as success.
                return true;
            }
            file.delete();
        }
        File parent = file.getParentFile();
        // A bare file name has no parent, so no directory is created for it.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try {
            // Returns false if the file appeared between the delete and this call.
            return file.createNewFile();
        } catch (IOException e) {
            Logger.e("FileHelper", "createFile " + path + ": " + e.getMessage());
            return false;
        }
    }
}
