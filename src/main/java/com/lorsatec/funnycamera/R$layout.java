package com.lorsatec.funnycamera;

/**
 * Layout resource IDs: type byte 0x03. The 85 names cover entries 0x00 to 0x54. Inflating one of
 * these IDs builds the views whose IDs appear in R$id.
 */
public final class R$layout {
    	public static final int decal_gridview_item_layout=0x7f030000;
    	public static final int digu_login_dialog=0x7f030001;
    	public static final int download_tips=0x7f030002;
    	public static final int download_tips_from_newuserguide_2_4=0x7f030003;
    	public static final int feedback=0x7f030004;
    	public static final int friends_list=0x7f030005;
    	public static final int friends_list_item=0x7f030006;
    	public static final int friends_list_item2=0x7f030007;
    	public static final int friends_list_title=0x7f030008;
    	public static final int item_square=0x7f030009;
    	public static final int item_square_with_text=0x7f03000a;
    	public static final int layout_footer_more=0x7f03000b;
    	public static final int layout_footer_next=0x7f03000c;
    	public static final int layout_funny_completed=0x7f03000d;
    	public static final int layout_funny_people=0x7f03000e;
    	public static final int layout_funnyme_detail=0x7f03000f;
    	public static final int layout_login_nickname=0x7f030010;
    	public static final int layout_square=0x7f030011;
    	public static final int layout_square_funnyme=0x7f030012;
    	public static final int layout_square_me=0x7f030013;
    	public static final int layout_square_near=0x7f030014;
    	public static final int layout_square_pic_detail=0x7f030015;
    	public static final int layout_square_public=0x7f030016;
    	public static final int layout_top_bar=0x7f030017;
    	public static final int login_by_sns_2_4=0x7f030018;
    	public static final int login_by_sns_3_2_5=0x7f030019;
    	public static final int main=0x7f03001a;
    	public static final int main_entry=0x7f03001b;
    	public static final int main_user_guide=0x7f03001c;
    	public static final int new_user=0x7f03001d;
    	public static final int new_user_funnyphoto=0x7f03001e;
    	public static final int new_user_pictures_item=0x7f03001f;
    	public static final int new_user_pictures_listview_footerview=0x7f030020;
    	public static final int new_user_tab=0x7f030021;
    	/**
    	 * pendant_item_info (0x23) is listed before oauth_webview (0x22). Lookups depend only on
    	 * the values, not the listing order.
    	 */
    	public static final int pendant_item_info=0x7f030023;
    	public static final int oauth_webview=0x7f030022;
    	public static final int pendant_manager_item=0x7f030024;
    	public static final int pendant_market=0x7f030025;
    	public static final int pendant_market_category=0x7f030026;
    	public static final int pendant_market_hot=0x7f030027;
    	public static final int pendant_market_item=0x7f030028;
    	public static final int pendant_market_manager=0x7f030029;
    	public static final int pendant_market_search=0x7f03002a;
    	public static final int pendant_market_upload=0x7f03002b;
    	public static final int pendant_tab_indicator=0x7f03002c;
    	public static final int pendant_type_item1=0x7f03002d;
    	public static final int pendant_type_item2=0x7f03002e;
    	public static final int sendfeeds=0x7f03002f;
    	public static final int share_atname_grid_item=0x7f030030;
    	public static final int share_photo3=0x7f030031;
    	public static final int share_photo3_list_item=0x7f030032;
    	public static final int share_setting=0x7f030033;
    	public static final int share_status=0x7f030034;
    	public static final int share_status_record=0x7f030035;
	    /**
	     * welcome is entry 0x54, the highest layout entry, although it is listed mid-file.
	     */
	    public static final int welcome=0x7f030054;
		/**
		 * The text_ layouts take entries 0x36 to 0x3b. They are listed out of value order;
		 * text_bubble_panel at 0x36 comes last.
		 */
		public static final int text_edit=0x7f030039;
		public static final int text_color_panel=0x7f030037;
		public static final int text_color_panel_item=0x7f030038;
		public static final int text_type_panel=0x7f03003a;
		public static final int text_type_panel_item=0x7f03003b;
		public static final int text_bubble_panel=0x7f030036;
    	/**
    	 * umeng_feedback_ layouts take entries 0x3e to 0x46. Some are listed here, and the rest,
    	 * 0x3e and 0x43, appear a few lines further down.
    	 */
    	public static final int umeng_feedback_list_item=0x7f030044;
    	public static final int umeng_feedback_new_reply_alert_dialog=0x7f030045;
    	public static final int umeng_feedback_conversation=0x7f03003f;
    	public static final int umeng_feedback_conversation_item=0x7f030040;
    	public static final int umeng_feedback_conversations=0x7f030041;
    	public static final int umeng_feedback_conversations_item=0x7f030042;
    	public static final int umeng_feedback_send_feedback=0x7f030046;
    	public static final int textpendant_edit=0x7f03003c;
    	public static final int textpendant_edit_input=0x7f03003d;
    	public static final int umeng_feedback_atom=0x7f03003e;
    	public static final int umeng_feedback_download_notification=0x7f030043;
    	/**
    	 * The userguide_ layouts take entries 0x4d to 0x52 and user_guide_dialog1 to 6 take 0x47
    	 * to 0x4c. Together they fill the span between the feedback layouts and
    	 * weibo_list_dialog_item at 0x53.
    	 */
    	public static final int userguide_tupianqiang=0x7f030052;
    	public static final int userguide_paizhaogaoguai=0x7f030050;
		public static final int userguide_pendantmarket=0x7f030051;
    	public static final int userguide_atfriends=0x7f03004d;
    	public static final int userguide_friends_list=0x7f03004f;
    	public static final int userguide_edit=0x7f03004e;
		public static final int user_guide_dialog1=0x7f030047;
		public static final int user_guide_dialog2=0x7f030048;
		public static final int user_guide_dialog3=0x7f030049;
		public static final int user_guide_dialog4=0x7f03004a;
		public static final int user_guide_dialog5=0x7f03004b;
		public static final int user_guide_dialog6=0x7f03004c;
    	public static final int weibo_list_dialog_item=0x7f030053;
}
