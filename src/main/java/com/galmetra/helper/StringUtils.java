/*
 * Formats byte counts as short human-readable sizes with binary units.
 */
package com.galmetra.helper;

import java.text.DecimalFormat;

public class StringUtils {
    /**
     * Each unit is 1024 times the previous one.
     */
    public static final long BYTES_PER_KB = 1024;
    public static final long BYTES_PER_MB = BYTES_PER_KB * 1024;
    public static final long BYTES_PER_GB = BYTES_PER_MB * 1024;
    public static final long BYTES_PER_TB = BYTES_PER_GB * 1024;

    /**
     * Picks the largest unit not above the value, e.g. 1536 gives "1.5 KB" and 1048576 gives "1
     * MB". Values below 1 give "0 B".
     */
    public static String formatSize(long bytes) {
        long[] sizeGroup = new long[]{
                BYTES_PER_TB, BYTES_PER_GB, BYTES_PER_MB, BYTES_PER_KB, 1
        };
        String[] unitGroup = new String[]{
                "TB", "GB", "MB", "KB", "B"
        };

        if (bytes < 1) return "0 " + unitGroup[unitGroup.length - 1];
        String strSize = null;
        for (int i = 0; i < sizeGroup.length; i++) {
            long unit = sizeGroup[i];
            if (bytes >= unit) {
                strSize = formatWithUnit(bytes, unit, unitGroup[i]);
                break;
            }
        }
        return strSize;
    }

    public static String formatWithUnit(long bytes, long unit, String unitName) {
        double size = unit > 1 ? ((double) bytes / unit) : ((double) bytes);
        // Shows at most two decimals and drops trailing zeros, using the default locale's
        // separator.
        DecimalFormat df = new DecimalFormat("#.##");
        return df.format(size) + " " + unitName;
    }

}
