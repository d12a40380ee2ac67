package com.pf.android.driver;

/**
 * Attribute id arrays for the custom views, in the order each view reads them.
 */
public final class AttrIds {

    public static final class Styleables {
        /**
         * Index order matters when reading styled attributes: 0 is leftText, 1 is rightText.
         */
        public static final int[] PFLeftRightTextView = { R.attr.leftText, R.attr.rightText };
        public static final int[] PortTextFont = { R.attr.PortTextFont };
    }
}
