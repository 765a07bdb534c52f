// Stand-in for UTDID's TimeUtils: only its log tag is used.
package com.ta.utdid2.android.utils;

public class TimeUtils {
    public static final String TAG = "TimeUtils";
}
