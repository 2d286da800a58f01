package com.lansatec.tordavio;

/** Written by hand: the attribute arrays of the app's custom views, in the index order they read. */
public final class Styleables {
    public static final class NaviItemStyleable {
        /** [0] icon, [1] selected, [2] text, [3] textColor. */
        public static final int[] BottomNaviItemView = {
                R.attr.naviIcon, R.attr.naviSelected, R.attr.naviText, R.attr.naviTextColor
        };
    }
}
