package com.lorsatec.funnycamera;

/**
 * Animation resource IDs: type byte 0x04, so every value here is 0x7f04xxxx, and the low 16 bits
 * are the entry index. For example, fade 0x7f040000 is entry 0 and push_up_in 0x7f040009 is entry
 * 9. That gives ten entries, 0 to 9. A value here must match the compiled resource table, or the
 * ID loads a different animation or none at all.
 */
public final class R$anim {
        /**
         * These static final int fields are set to constants, so javac copies the numbers into
         * every class that reads them. A changed value only takes effect in classes compiled again
         * against this one.
         */
        public static final int fade=0x7f040000;
        public static final int layout_grid_inverse_fade=0x7f040001;
        public static final int pop_in=0x7f040002;
        public static final int pop_out=0x7f040003;
        public static final int push_down_out=0x7f040004;
        public static final int push_left_in=0x7f040005;
        public static final int push_left_out=0x7f040006;
        public static final int push_right_in=0x7f040007;
        public static final int push_right_out=0x7f040008;
        public static final int push_up_in=0x7f040009;
}
