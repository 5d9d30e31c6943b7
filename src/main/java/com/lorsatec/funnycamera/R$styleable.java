package com.lorsatec.funnycamera;

/**
 * Each array lists R$attr IDs, and each index constant is a position in that array. A value read
 * from the array is looked up by that index, so reordering the array means changing its index
 * constants with it.
 */
public final class R$styleable {
        /**
         * Element 0 is 0x7f010001, the same number as R$attr.shadecolor, and element 1 is
         * 0x7f010002, R$attr.progress_ratio. The elements stay in ascending ID order.
         */
        public static final int[] loadingImageViewAttrs={
            0x7f010001, 0x7f010002
    };
        /**
         * Index 1 points at 0x7f010002 in loadingImageViewAttrs, the value of
         * R$attr.progress_ratio.
         */
        public static final int LoadingImageView_progress_ratio=1;
        /**
         * Index 0 points at 0x7f010001 in loadingImageViewAttrs, the value of R$attr.shadecolor.
         */
        public static final int LoadingImageView_shadecolor=0;
    /**
     * The array holds one element, 0x7f010000, the same number as R$attr.selected.
     */
    public static final int[] selectedTextViewAttrs={
            0x7f010000
    };
        /**
         * Index 0 is the only valid position in selectedTextViewAttrs.
         */
        public static final int SelectedTextView_selected=0;
}
