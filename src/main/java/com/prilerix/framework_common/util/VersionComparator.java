/*
 * Compares dotted numeric version strings part by part and returns 1, 0 or -1; neither argument
 * may be null.
 */
package com.prilerix.framework_common.util;

public class VersionComparator {
    /**
     * 比较版本号
     *
     * @param v1
     * @param v2
     * @return
     */
    public static int compareVersions(final String v1,final String v2) {
        if(v1.equals(v2)) return 0;
        String[] curVersions = v1.split("\\.");
        String[] newVersions = v2.split("\\.");
        int length = Math.min(curVersions.length, newVersions.length);
        int diff = 0;
        int index=0;
        // Stops at the first part that differs, e.g. "1.10" against "1.9" gives 10 - 9 = 1, so the
        // parts are compared as numbers, not text; a non-numeric part throws
        // NumberFormatException.
        while (index < length && (diff = Integer.parseInt(curVersions[index]) - Integer.parseInt(newVersions[index])) == 0) {
            index++;
        }
        if(diff==0){
                    //版本号更长的可能版本号更高
            for (int i = index; i < curVersions.length; i++) {
                if(Integer.parseInt(curVersions[i])>0) return 1;
            }
            for (int i = index; i < newVersions.length; i++) {
                if(Integer.parseInt(newVersions[i])>0) return -1;
            }

            return 0;
        }else return diff>0?1:-1;
    }

}
