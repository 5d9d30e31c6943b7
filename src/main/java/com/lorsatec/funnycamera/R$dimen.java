package com.lorsatec.funnycamera;

/**
 * Dimension resource IDs: type byte 0x07. The 22 names cover entries 0x00 to 0x15. Converting one
 * to pixels happens at lookup time against the device density, not here.
 */
public final class R$dimen {
        public static final int ad_height=0x7f07000c;
        public static final int basic_bottom=0x7f070010;
        public static final int betweenshare=0x7f07000f;
        public static final int button_margin_topbar=0x7f07000b;
        public static final int global_topbar_height=0x7f070008;
        public static final int movebar=0x7f07000d;
        public static final int pendantEditView_marginLeft=0x7f070003;
        public static final int pendantEditView_marginLeft2x=0x7f070004;
        public static final int pendantEditView_marginRight=0x7f070005;
        public static final int pendantEditView_marginRight2x=0x7f070006;
        public static final int pendantEditView_marginTopBottom=0x7f070007;
        public static final int pendantmarket_marginLeft=0x7f070009;
        public static final int pendantmarket_marginRight=0x7f07000a;
        public static final int photo_wall_left=0x7f070001;
        public static final int photo_wall_right=0x7f070002;
        public static final int photo_wall_top=0x7f070000;
        public static final int pictures_margin_left_right=0x7f070011;
        public static final int pictures_margin_top_bottom=0x7f070012;
        /**
         * text_color_btn is also a name in R$drawable (0x7f020158). The two share a name but not a
         * type, and they resolve to different resources.
         */
        public static final int text_color_btn=0x7f070013;
        public static final int text_color_btn_grid=0x7f070014;
        public static final int text_type_btn=0x7f070015;
        public static final int toolbar=0x7f07000e;
    }
