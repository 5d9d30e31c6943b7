package com.lorsatec.funnycamera;

/**
 * Attribute IDs: type byte 0x01. progress_ratio is listed first but has the highest entry, 2.
 * Source order means nothing here; only the values count. R$styleable repeats these three numbers
 * in its arrays, so a change here has to be matched there.
 */
public final class R$attr {
		public static final int progress_ratio=0x7f010002;
        public static final int selected=0x7f010000;
        public static final int shadecolor=0x7f010001;
    }
