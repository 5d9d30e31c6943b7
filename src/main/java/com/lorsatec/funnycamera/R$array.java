package com.lorsatec.funnycamera;

/**
 * Array resource IDs: type byte 0x05, entries 0 to 2. Each value names a whole array in the
 * resource table, not an element of it.
 */
public final class R$array {
        public static final int camera_items=0x7f050000;
        public static final int umeng_fb_UMageList=0x7f050001;
        public static final int umeng_fb_UMgenderList=0x7f050002;
    }
