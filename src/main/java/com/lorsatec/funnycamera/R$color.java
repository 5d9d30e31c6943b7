package com.lorsatec.funnycamera;

/**
 * Contains definitions for all custom color values used throughout the app.
 * 
 */
public final class R$color {
        /**
         * Color resource IDs: type byte 0x06. The 29 names cover entries 0x00 to 0x1c. A value
         * here is a resource ID, not an ARGB color. It has to go through a color lookup first,
         * because a method that takes a color int would read the ID bits as the color.
         */
        public static final int bg_color=0x7f060010;
        /**
         * The listing is alphabetical, so values are out of order. black is entry 0x05 while
         * pendant_bg further down is entry 0x00.
         */
        public static final int black=0x7f060005;
        public static final int btn_text_color=0x7f06001b;
        public static final int dark=0x7f060006;
        public static final int dark_green=0x7f060011;
        public static final int dialog_title=0x7f06000f;
        public static final int funny_zan_play_text_color_focus=0x7f06001a;
        public static final int funny_zan_play_text_color_normal=0x7f060019;
        public static final int gray=0x7f060001;
        public static final int gridviewcolor_1=0x7f06000d;
        public static final int gridviewcolor_2=0x7f06000e;
        public static final int light_gray=0x7f060012;
        public static final int name_color=0x7f060016;
        public static final int orange=0x7f060009;
        public static final int orangeText=0x7f060008;
        /**
         * pendant_bg is entry 0 of the color type. The full ID 0x7f060000 is still nonzero, so it
         * is never mistaken for "no resource".
         */
        public static final int pendant_bg=0x7f060000;
        public static final int shaddow=0x7f060007;
        public static final int square_bg_color=0x7f060013;
        public static final int textview_text_color=0x7f06001c;
        /**
         * The name transparent also appears in R$drawable (0x7f0201b3) and R$style (0x7f090004).
         * The type byte keeps the three IDs apart, so each one has to be passed to a lookup for
         * its own type.
         */
        public static final int transparent=0x7f060003;
        public static final int transparent2=0x7f060004;
        public static final int upload_completed_text_color=0x7f060018;
        public static final int userguide1=0x7f06000a;
        public static final int userguide2=0x7f06000b;
        public static final int userguide_orange=0x7f060015;
        public static final int userguidetext=0x7f06000c;
        public static final int version_text_color=0x7f060017;
        public static final int welcome_bg=0x7f060002;
        public static final int white=0x7f060014;
    }
