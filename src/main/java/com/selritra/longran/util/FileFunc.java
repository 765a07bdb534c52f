/*
 * Storage helpers: free space in megabytes for a path, a more-than-200 MB check built on it, the
 * list of volume paths from StorageList, and a mounted-state check for external storage.
 */
package com.selritra.longran.util;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import com.selritra.longran.base.BaseApplication;

import java.util.ArrayList;
import java.util.List;

public class FileFunc {

    private static List<String> filepath;

    /**
     * 获取sd卡剩余空间
     *
     * @param discStr 磁盘名字
     * @return 剩余空间
     */
    public static long getSDCARDAvailableSize(String discStr) {

        StatFs statfs = new StatFs(discStr);
        Long blockSize = (long) statfs.getBlockSize();
        Long blockCount = (long) statfs.getBlockCount();
        Long availableBlock = (long) statfs.getAvailableBlocks();
        // Free bytes converted to whole megabytes, e.g. 100000 free blocks of 4096 bytes is
        // 409600000 bytes, which becomes 390 MB.
        return availableBlock * blockSize / 1024 / 1024;
    }

    public static List<String> getSdcardPath()    //此函数测试是否为双卡，若为双卡，则可通过path1和path2获取相应的路径
    {
        Context context = BaseApplication.getContext();
        StorageList list = new StorageList(context);
        String[] paths = list.getVolumePaths();
        filepath = new ArrayList<String>();
            // The first volume is always returned; a second is added only when exactly four volume
            // paths are reported.
            filepath.add(paths[0]);
            if (paths.length == 4) {
                filepath.add(paths[1]);
            }
            return filepath;
    }

    public static boolean isSDCard(String filepath) {
        long sizes = getSDCARDAvailableSize(filepath);
        // True only when more than 200 MB is free.
        return sizes > 200;
    }


    public boolean IsCanUseSdCard(String path) {
        boolean cansd = false;
        try {
            // True only when the external storage state is MEDIA_MOUNTED; any exception yields
            // false.
            cansd = Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED);
        } catch (Exception e) {
            cansd = false;
            e.printStackTrace();
        }
        return cansd;
    }
}
