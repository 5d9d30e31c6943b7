package com.lorsatec.funnycamera;

/**
 * Style resource IDs: type byte 0x09. The 32 names cover entries 0x00 to 0x1f. A style ID given
 * where a theme or style is expected is applied as the whole set of attributes it holds.
 */
public final class R$style {
        public static final int GridView5=0x7f090014;
        /**
         * Theme_IOSched is entry 0x1c. The underscore is part of the Java name as written.
         */
        public static final int Theme_IOSched=0x7f09001c;
        public static final int btngroup=0x7f090012;
        public static final int button_topbar=0x7f090018;
        public static final int gray_left_btn=0x7f090019;
        public static final int gray_middle_btn=0x7f09001a;
        public static final int gray_right_btn=0x7f09001b;
        /**
         * dialog is entry 0x1f, the highest style entry, though it is listed near the top.
         */
        public static final int dialog=0x7f09001f;
        public static final int title_text=0x7f09001e;
        public static final int topbar_panel=0x7f09001d;
        public static final int howto_bg=0x7f09000f;
        public static final int howto_daojuwu=0x7f090007;
        public static final int howto_taici=0x7f090009;
        public static final int howto_tiezhi=0x7f09000a;
        public static final int howto_userguid=0x7f09000c;
        public static final int howto_wenzi=0x7f090008;
        public static final int huotusuchengxiaoketang=0x7f09000b;
        /**
         * jiacu_yinying is entry 0x00, the lowest style entry. The ID 0x7f090000 is still nonzero.
         */
        public static final int jiacu_yinying=0x7f090000;
        public static final int newusertab_linearlayout=0x7f090002;
        public static final int newusertab_textview=0x7f090003;
        public static final int share=0x7f090010;
        public static final int share_item=0x7f090005;
        public static final int texteditbar=0x7f090001;
        /**
         * transparent is also a name in R$color (0x7f060003) and R$drawable (0x7f0201b3). This is
         * the style with that name, entry 0x04.
         */
        public static final int transparent=0x7f090004;
        public static final int userguid=0x7f09000e;
        public static final int userguid_linearayout=0x7f09000d;
        public static final int wenzicaozuo_imagebtn=0x7f090006;
        public static final int movecross=0x7f090011;
        public static final int scrollview=0x7f090013;
        public static final int main_button_basic_attribute=0x7f090017;
        public static final int pendant_market_grid=0x7f090015;
        public static final int top_button_basic_attribute=0x7f090016;
    }
