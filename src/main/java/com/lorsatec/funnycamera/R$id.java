package com.lorsatec.funnycamera;

/**
 * This class provides mappings for all elements which need ids
 */
public final class R$id {
        /**
         * View IDs: type byte 0x0a, with entries up to 0x166. checkBox1 0x7f0a00f5 is entry 0xf5,
         * which is 245. Several layouts may reuse one ID. A lookup by ID searches only the subtree
         * of the view it is called on, and returns null there if no view carries it.
         */
        public static final int checkBox1=0x7f0a00f5;
        public static final int color_grid=0x7f0a0117;
        public static final int color_btn=0x7f0a0118;
        public static final int adclose=0x7f0a00e2;
        public static final int adpic=0x7f0a00e1;
        public static final int back_login=0x7f0a0064;
        public static final int button1=0x7f0a00b9;
        public static final int button2=0x7f0a011e;
        public static final int button3=0x7f0a011f;
        public static final int button4=0x7f0a0120;
        public static final int button5=0x7f0a011a;
        public static final int button6=0x7f0a011b;
        public static final int edit_text=0x7f0a011d;
        public static final int dashedLine=0x7f0a0107;
        public static final int resizeLayout=0x7f0a0119;
        public static final int tv_tab=0x7f0a00f2;
        public static final int pendant_type_item_count=0x7f0a00f4;
        public static final int pendant_type_item_name=0x7f0a00f3;
        public static final int share_atname_gridview=0x7f0a00fe;
        public static final int share_cancel3=0x7f0a00f9;
        public static final int share_digu_info=0x7f0a010e;
        public static final int share_friends=0x7f0a00fd;
        public static final int share_qqweibo_info=0x7f0a0105;
        public static final int share_qzone_info=0x7f0a0108;
        public static final int share_renren_info=0x7f0a010c;
        public static final int share_send3=0x7f0a00fa;
        public static final int istosquare=0x7f0a00fc;
        public static final int share_send_edittext3=0x7f0a00fb;
        public static final int share_set=0x7f0a0102;
        public static final int share_set_back=0x7f0a0103;
        public static final int share_set_refresh=0x7f0a0110;
        public static final int share_set_tips=0x7f0a0104;
        public static final int share_sina_info=0x7f0a010a;
        public static final int share_sns=0x7f0a0100;
        public static final int share_toggleButton=0x7f0a0101;
        public static final int share_record_content=0x7f0a0113;
        public static final int share_status_list=0x7f0a0112;
    	/**
    	 * id2 is entry 0x09e. That falls between root at 0x09c and main_funny_self at 0x09f, not
    	 * beside the other names listed near it.
    	 */
    	public static final int id2=0x7f0a009e;
	    /**
	     * textView1 is entry 0x00c and textView2 is entry 0x00a. The numeric suffixes say nothing
	     * about the entry order.
	     */
	    public static final int textView1=0x7f0a000c;
	    public static final int textView2=0x7f0a000a;
	    public static final int pendant_info_cancel=0x7f0a00c9;
	    /**
	     * pendant_info_dialog is entry 0x007, far from the other pendant_info_ entries at 0x0c5 to
	     * 0x0ca. Names sharing a prefix do not have to sit in a block.
	     */
	    public static final int pendant_info_dialog=0x7f0a0007;
	    public static final int pendant_info_download=0x7f0a00ca;
	    public static final int pendant_info_downloads=0x7f0a00c8;
	    public static final int pendant_info_image=0x7f0a00c5;
	    public static final int pendant_info_name=0x7f0a00c6;
	    public static final int pendant_info_size=0x7f0a00c7;
	    public static final int pendant_item_panel=0x7f0a00e7;
	    public static final int pendant_item_progress=0x7f0a00e8;
	    public static final int pendant_item_down_tips=0x7f0a00e9;
	    public static final int pendant_item_downloads=0x7f0a00ce;
	    public static final int pendant_item_icon=0x7f0a00cc;
	    public static final int pendant_item_type=0x7f0a00cd;
	    public static final int pendant_item_down_panel=0x7f0a00cf;
	    public static final int pendant_item_downbtn=0x7f0a00d0;
	    public static final int pendant_manager_item_panel=0x7f0a00cb;
	    public static final int pendant_manager_back=0x7f0a00ea;
	    public static final int pendant_manager_btn=0x7f0a00eb;
	    public static final int pendant_manager_pendant_panel=0x7f0a00ec;
	    public static final int pendant_search_back=0x7f0a00ed;
	    public static final int pendant_search_btn=0x7f0a00ee;
	    public static final int pendant_search_edittext=0x7f0a00ef;
	    public static final int pendant_search_pendant_panel=0x7f0a00f0;
	    public static final int pendant_type_back=0x7f0a00d2;
	    public static final int pendant_type_btn_panel=0x7f0a00d3;
	    public static final int pendant_type_photo_time=0x7f0a00d5;
	    public static final int pendant_type_photo_hot=0x7f0a00d4;
	    public static final int pendant_type_list=0x7f0a00d7;
	    public static final int pendant_type_list_panel=0x7f0a00d6;
	    public static final int pendant_type_loadtips=0x7f0a00da;
	    public static final int pendant_type_load_progress=0x7f0a00db;
	    public static final int pendant_type_pendant_panel=0x7f0a00d8;
	    public static final int pendant_market_type_load=0x7f0a00d9;
	    public static final int pendant_photo_edit=0x7f0a00dc;
	    public static final int pendant_photo_hot=0x7f0a00dd;
	    public static final int pendant_photo_time=0x7f0a00df;
	    public static final int pendant_photo_top=0x7f0a00de;
	    public static final int pendant_hot_loadtips=0x7f0a00e5;
	    public static final int pendant_hot_load_progress=0x7f0a00e6;
	    public static final int hot_pedant_ad=0x7f0a00e0;
	    public static final int hot_pendant_panel=0x7f0a00e3;
	    public static final int pendant_upload_back=0x7f0a00f1;
        /**
         * digu_login_username 0x003 to digu_login_cancel 0x006 form a run of four consecutive
         * entries, listed here from highest to lowest.
         */
        public static final int digu_login_cancel=0x7f0a0006;
        public static final int digu_login_done=0x7f0a0005;
        public static final int digu_login_password=0x7f0a0004;
        public static final int digu_login_username=0x7f0a0003;
        public static final int gridview_textView=0x7f0a00f8;
        /**
         * frameLayout1 is entry 0x164, near the top of the range, even though it is listed among
         * low entries.
         */
        public static final int frameLayout1=0x7f0a0164;
        public static final int feedback_cancel=0x7f0a000d;
        public static final int feedback_edittext=0x7f0a0010;
        public static final int feedback_contact_edittext=0x7f0a0011;
        public static final int feedback_send=0x7f0a000f;
        public static final int friends_list_letter=0x7f0a0018;
        public static final int friends_list_lv=0x7f0a0017;
        public static final int friends_list_refresh=0x7f0a0014;
        public static final int friends_list_back=0x7f0a0012;
        public static final int friends_list_search_list=0x7f0a0019;
        public static final int friends_list_item_name=0x7f0a001a;
        public static final int friends_list_item_remark=0x7f0a001b;
        public static final int friends_list_item_title_name=0x7f0a001d;
        public static final int friends_list_item_ll=0x7f0a001c;
        
        public static final int friends_list_search_et=0x7f0a0015;
        public static final int friends_list_search_delete_bt=0x7f0a0016;
        public static final int friends_list_top_bar_title=0x7f0a0013;
        public static final int funny_completed_back_btn=0x7f0a0026;
        public static final int funny_completed_pic=0x7f0a0029;
        public static final int funny_completed_play=0x7f0a002b;
        public static final int funny_completed_top=0x7f0a0025;
        public static final int funny_completed_title_1=0x7f0a0028;
        public static final int funny_completed_title_2=0x7f0a002a;
        public static final int funny_people_back_btn=0x7f0a002d;
        public static final int funny_people_change=0x7f0a002e;
        public static final int funny_people_funny_pic=0x7f0a0036;
        public static final int funny_people_jiantou=0x7f0a0035;
        public static final int funny_people_play=0x7f0a0037;
        public static final int funny_people_src_pic=0x7f0a0034;
        public static final int funny_people_title=0x7f0a002f;
        public static final int funny_people_user_head_pic=0x7f0a0031;
        public static final int funny_people_user_name=0x7f0a0032;
        public static final int funny_people_user_content=0x7f0a0033;
        public static final int linearLayout=0x7f0a0030;
        public static final int funnyme_detail_back_btn=0x7f0a0039;
        public static final int funnyme_detail_content=0x7f0a003b;
        public static final int funnyme_detail_img=0x7f0a003c;
        public static final int funnyme_detail_layout=0x7f0a0040;
        public static final int funnyme_detail_like_btn=0x7f0a003e;
        public static final int funnyme_detail_op=0x7f0a003d;
        public static final int funnyme_detail_share_btn=0x7f0a003a;
        public static final int funnyme_detail_unlike_btn=0x7f0a003f;
        public static final int main_top=0x7f0a0038;
        public static final int login_nickName_txt=0x7f0a0045;
        public static final int login_nickName_txt1=0x7f0a0043;
        public static final int login_nickName_txt2=0x7f0a0044;
        public static final int login_nickname_submit_btn=0x7f0a0048;
        public static final int login_nickname_tips=0x7f0a0047;
        public static final int login_nickname_tips_layout=0x7f0a0046;
        public static final int square_tab_bar=0x7f0a0049;
        public static final int square_tab_public=0x7f0a004a;
        public static final int square_tab_near=0x7f0a004b;
        public static final int square_tab_me=0x7f0a004c;
        public static final int square_tab_funnyme=0x7f0a004d;
        public static final int square_public_listview=0x7f0a004f;
        public static final int square_funnyme_no_pic_ll=0x7f0a0050;
        public static final int square_me_no_pic_ll=0x7f0a0051;
        public static final int square_me_gaoguai_btn=0x7f0a0052;
        public static final int square_near_juli=0x7f0a0053;
        public static final int square_near_limit=0x7f0a0054;
        public static final int square_nohandle_count_tv=0x7f0a004e;
        public static final int square_pic_detail_back_btn=0x7f0a0056;
        public static final int square_pic_detail_content_txt=0x7f0a005b;
        public static final int square_pic_detail_head_img=0x7f0a0058;
        /**
         * square_pic_detail_ilike_txt (0x042) and square_pic_detail_like_icon (0x041) sit next to
         * the funnyme_detail_ entries 0x039 to 0x040. The other square_pic_detail_ IDs run from
         * 0x056 to 0x05f.
         */
        public static final int square_pic_detail_ilike_txt=0x7f0a0042;
        public static final int square_pic_detail_img=0x7f0a005c;
        public static final int square_pic_detail_like_icon=0x7f0a0041;
        public static final int square_pic_detail_play_btn=0x7f0a005f;
        public static final int square_pic_detail_share_btn=0x7f0a0057;
        public static final int square_pic_detail_time_txt=0x7f0a005a;
        public static final int square_pic_detail_username_txt=0x7f0a0059;
        public static final int square_pic_detail_zan_btn=0x7f0a005e;
        public static final int square_public_nodata=0x7f0a0055;
        public static final int square_title=0x7f0a0061;
        public static final int top_bar_back_btn=0x7f0a0060;
        public static final int top_bar_refresh_btn=0x7f0a0062;
        public static final int zan_play_bar=0x7f0a005d;
        public static final int main_pendanteditview=0x7f0a0070;
        public static final int main_movebar=0x7f0a0073;
        public static final int main_decalbar=0x7f0a007b;
        public static final int main_decal_gridview_sv=0x7f0a0091;
        public static final int main_decal_gridview=0x7f0a0092;
        public static final int main_savebtn=0x7f0a006d;
        public static final int main_returnbtn=0x7f0a006e;
        public static final int main_entry_share=0x7f0a00a6;
        public static final int main_feed_back=0x7f0a00a5;
        /**
         * root is an ordinary view ID, entry 0x09c. It carries no special meaning to the platform.
         */
        public static final int root=0x7f0a009c;
        public static final int main_version=0x7f0a009d;
	    /**
	     * Lines indented with tabs are the same kind of constant as those indented with spaces;
	     * indentation has no effect.
	     */
	    public static final int main_funny_self=0x7f0a009f;
	    public static final int main_funny_people=0x7f0a00a0;
	    public static final int main_pendant_house=0x7f0a00a1;
	    public static final int main_square=0x7f0a00a2;
	    public static final int main_share_setting=0x7f0a00a4;
	    public static final int main_moveBar1=0x7f0a0072;
	    public static final int main_movebar_absolute=0x7f0a0071;
	    public static final int main_globalbar=0x7f0a0074;
	    public static final int main_mainmenu_movebtn=0x7f0a0075;
	    public static final int main_preview=0x7f0a0076;
	    public static final int main_rotate=0x7f0a0077;
	    public static final int main_undobtn=0x7f0a0079;
	    public static final int main_redobtn=0x7f0a007a;
	    public static final int main_decalbar_pendantiv=0x7f0a0086;
	    public static final int main_decalbar_rotate=0x7f0a0088;
	    public static final int main_decalbar_scale=0x7f0a0087;
	    public static final int main_decalbar_undo=0x7f0a0089;
	    public static final int main_decalbar_del=0x7f0a008a;
	    public static final int main_mainmenu_decal_movebtn=0x7f0a0085;
	    public static final int main_decal_top_scalereducebtn=0x7f0a007e;
	    public static final int main_decal_top_scaleseekbar=0x7f0a007f;
	    public static final int main_decal_top_scaleincreasebtn=0x7f0a0080;
	    public static final int main_decal_top_rotatereducebtn=0x7f0a0082;
	    public static final int main_decal_top_rotateseekbar=0x7f0a0083;
	    public static final int main_decal_top_rotateincreasebtn=0x7f0a0084;
	    public static final int main_decalbar_bottombar=0x7f0a007d;
	    public static final int main_decal_scale_topbar=0x7f0a007c;
	    public static final int main_decal_rotate_topbar=0x7f0a0081;
        public static final int main_mainmenu_text_movebtn=0x7f0a008c;
        public static final int main_textbar=0x7f0a008b;
        public static final int main_textbar_pendantiv=0x7f0a008d;
        public static final int main_textbar_edit_btn=0x7f0a008e;
        public static final int main_textbar_undo_btn=0x7f0a008f;
        public static final int main_textbar_del_btn=0x7f0a0090;
        public static final int main_decal_more=0x7f0a0093;
        public static final int main_dialogue_more=0x7f0a0096;
        /**
         * main_textpd_more (0x116) is listed among the 0x08c to 0x096 entries, but its value sits
         * with the 0x114 to 0x118 range.
         */
        public static final int main_textpd_more=0x7f0a0116;
        public static final int main_taici_sv=0x7f0a0094;
        public static final int main_dialogue_gridview=0x7f0a0095;
        public static final int main_textpd_gridview_sv=0x7f0a0114;
	    public static final int main_mainmenu_decal=0x7f0a0097;
	    public static final int main_mainmenu_dialogue=0x7f0a0098;
	    public static final int main_mainmenu_text=0x7f0a0099;
	    public static final int main_mainmenu_how=0x7f0a009a;
	    public static final int new_user_1=0x7f0a00be;
	    public static final int new_user_login=0x7f0a00b5;
	    public static final int new_user_top=0x7f0a00b4;
	    public static final int new_user_pictures_lv=0x7f0a00b7;
	    public static final int new_user_funnyphoto_image=0x7f0a00bc;
	    public static final int new_user_funnyphoto_refresh_btn=0x7f0a00ba;
	    public static final int new_user_pictures_item_image=0x7f0a00c0;
	    public static final int new_user_pictures_show_nextpage_btn=0x7f0a00c1;
	    public static final int new_user_pendantmarket_btn=0x7f0a00c3;
	    public static final int new_user_takephoto_btn=0x7f0a00bf;
	    public static final int new_user_pictures_btn=0x7f0a00c2;
	    public static final int imageView1=0x7f0a006a;
	    public static final int imageView2=0x7f0a00a8;
	    public static final int imageView3=0x7f0a00ac;
	    public static final int imageView4=0x7f0a00af;
	    public static final int footer_more_btn=0x7f0a0022;
	    public static final int footer_load_progress=0x7f0a0024;
	    public static final int footer_load_txt=0x7f0a0023;
	    public static final int oauth_webview=0x7f0a00c4;
	    public static final int user_guide_content_title=0x7f0a00a9;
	    public static final int user_guide_content=0x7f0a00aa;
	    public static final int guide_dot=0x7f0a00b3;
	    public static final int userguide_feed=0x7f0a00b2;
	    public static final int selectedTextView1=0x7f0a0127;
	    public static final int selectedTextView2=0x7f0a0129;
	    public static final int type_grid=0x7f0a012a;
	    public static final int type_btn=0x7f0a012b;
	    public static final int view1=0x7f0a0128;
	    public static final int textpendant_edit_back=0x7f0a012d;
	    public static final int textpendant_edit_finish=0x7f0a012c;
	    public static final int text_edit_mainview=0x7f0a012e;
	    public static final int text_edit_textstyle_bar=0x7f0a012f;
	    public static final int textpendant_edit_show_color=0x7f0a0130;
	    public static final int textpendant_edit_colorselector=0x7f0a0131;
	    public static final int textpendant_edit_style_bold=0x7f0a0132;
	    public static final int textpendant_edit_style_shadow=0x7f0a0133;
	    public static final int textpendant_edit_content_tab=0x7f0a0134;
	    public static final int textpendant_edit_bubble_tab=0x7f0a0135;
	    public static final int textpendant_edit_style_tab=0x7f0a0136;
	    public static final int textpendant_edit_tips_ll=0x7f0a0137;
	    public static final int textpendant_edit_input_finish=0x7f0a0138;
	    public static final int textpendant_edit_input_back=0x7f0a0139;
	    public static final int searchTxt=0x7f0a0111;
      /**
       * setting_*_bind entries 0x106, 0x109, 0x10b, 0x10d and 0x10f alternate with the
       * share_*_info entries 0x105, 0x108, 0x10a, 0x10c and 0x10e listed earlier.
       */
      public static final int setting_digu_bind=0x7f0a010f;
      public static final int setting_qqweibo_bind=0x7f0a0106;
      public static final int setting_qzone_bind=0x7f0a0109;
      public static final int setting_renren_bind=0x7f0a010d;
      public static final int setting_sina_bind=0x7f0a010b;
      public static final int text_edit_input_content=0x7f0a013a;
      public static final int pendant_tips_none=0x7f0a0008;
      public static final int pendant_tips_cancel=0x7f0a0009;
      public static final int square_item_time=0x7f0a0020;
      public static final int square_item_image=0x7f0a001e;
      public static final int square_item_nickname=0x7f0a001f;
      public static final int square_item_new_icon=0x7f0a0021;
	  public static final int share_tips=0x7f0a000e;
      public static final int linearLayout1=0x7f0a000b;
        /**
         * decal_gridview_item_linearLayout is entry 0, giving 0x7f0a0000. The ID is still nonzero,
         * so it differs from a view with no ID.
         */
        public static final int decal_gridview_item_icon=0x7f0a0001;
        public static final int decal_gridview_item_linearLayout=0x7f0a0000;
        public static final int decal_gridview_item_text=0x7f0a0002;
        public static final int edit_item_tab_host=0x7f0a00d1;
        public static final int flipper=0x7f0a00a7;
        public static final int funny_people_top=0x7f0a002c;
        public static final int iknow=0x7f0a0162;
        public static final int imageView5=0x7f0a00ab;
        public static final int include1=0x7f0a00b6;
        public static final int issendfeed=0x7f0a00b0;
        public static final int linearLayout2=0x7f0a00f7;
        public static final int linearLayout3=0x7f0a00f6;
        public static final int linearLayout4=0x7f0a0122;
        public static final int linearLayout5=0x7f0a0126;
        public static final int linearLayout6=0x7f0a0123;
        public static final int linearLayout_fuzhu=0x7f0a00a3;
        public static final int main_clearbtn=0x7f0a0078;
        public static final int pendantEditViewParent=0x7f0a006f;
        public static final int pendant_market_hot_load=0x7f0a00e4;
        public static final int pendant_type_tips=0x7f0a0065;
        public static final int priview=0x7f0a006b;
        public static final int priview_image=0x7f0a006c;
        public static final int relativeLayout1=0x7f0a0063;
        public static final int relativeLayout2=0x7f0a00b8;
        public static final int relativeLayout3=0x7f0a0161;
        public static final int scrollView1=0x7f0a011c;
        public static final int seekBar1=0x7f0a0125;
        public static final int share_prompt=0x7f0a0027;
        public static final int share_tips3=0x7f0a00bb;
        public static final int shareqq=0x7f0a0066;
        public static final int shareqzone=0x7f0a0068;
        public static final int sharerenren=0x7f0a0069;
        public static final int sharesina=0x7f0a0067;
        public static final int sns_friend_list=0x7f0a00ff;
        public static final int textView=0x7f0a00bd;
        public static final int textView3=0x7f0a0124;
        public static final int text_edit_bubble_gv=0x7f0a0115;
        /**
         * The umeng_feedback_ IDs run from 0x13b to 0x15e as one block. Inside the block, names
         * are listed alphabetically rather than by value.
         */
        public static final int umeng_feedback_age_spinner=0x7f0a015c;
        public static final int umeng_feedback_app=0x7f0a014a;
        public static final int umeng_feedback_appIcon=0x7f0a014b;
        public static final int umeng_feedback_atomLinearLayout=0x7f0a013b;
        public static final int umeng_feedback_atom_left_margin=0x7f0a013c;
        public static final int umeng_feedback_atom_right_margin=0x7f0a0140;
        public static final int umeng_feedback_atomtxt=0x7f0a013e;
        public static final int umeng_feedback_bottom_sub=0x7f0a0142;
        public static final int umeng_feedback_btnSendFb=0x7f0a0144;
        public static final int umeng_feedback_bubble=0x7f0a013d;
        public static final int umeng_feedback_content=0x7f0a0158;
        public static final int umeng_feedback_conversation_title=0x7f0a0141;
        public static final int umeng_feedback_description=0x7f0a014f;
        public static final int umeng_feedback_dev_reply=0x7f0a0148;
        public static final int umeng_feedback_editTxtFb=0x7f0a0143;
        public static final int umeng_feedback_email=0x7f0a015a;
        public static final int umeng_feedback_email2=0x7f0a015b;
        public static final int umeng_feedback_exitBtn=0x7f0a0153;
        public static final int umeng_feedback_feedbackpreview=0x7f0a0147;
        public static final int umeng_feedback_gender_spinner=0x7f0a015d;
        public static final int umeng_feedback_goback_btn=0x7f0a0156;
        public static final int umeng_feedback_imgBtn_submitFb=0x7f0a0145;
        public static final int umeng_feedback_name=0x7f0a0159;
        public static final int umeng_feedback_new_dev_reply_box=0x7f0a0152;
        public static final int umeng_feedback_new_reply_alert_title=0x7f0a0151;
        public static final int umeng_feedback_new_reply_notifier=0x7f0a0146;
        public static final int umeng_feedback_notification=0x7f0a014d;
        public static final int umeng_feedback_progress_bar=0x7f0a0150;
        public static final int umeng_feedback_progress_text=0x7f0a014c;
        public static final int umeng_feedback_rootId=0x7f0a0155;
        public static final int umeng_feedback_see_detail_btn=0x7f0a0154;
        public static final int umeng_feedback_see_list_btn=0x7f0a0157;
        public static final int umeng_feedback_stateOrTime=0x7f0a013f;
        public static final int umeng_feedback_state_or_date=0x7f0a0149;
        public static final int umeng_feedback_submit=0x7f0a015e;
        public static final int umeng_feedback_title=0x7f0a014e;
        /**
         * user_guide_close here (0x7f0a0160) shares its name with R$drawable.user_guide_close
         * (0x7f020195). The type byte tells the view ID apart from the drawable.
         */
        public static final int user_guide_close=0x7f0a0160;
        public static final int user_guide_content_2=0x7f0a00ae;
        public static final int user_guide_content_title_2=0x7f0a00ad;
        public static final int user_guide_content_title_3=0x7f0a00b1;
        public static final int user_guide_done=0x7f0a015f;
        public static final int userguide_friends_list_ll=0x7f0a0163;
        public static final int viewFlipper1=0x7f0a0121;
        public static final int weibo_list_dialog_item_icon=0x7f0a0165;
        public static final int weibo_list_dialog_item_title=0x7f0a0166;
        /**
         * wenzi_panel is entry 0x09b. It is listed last but is not the highest entry;
         * weibo_list_dialog_item_title at 0x166 is.
         */
        public static final int wenzi_panel=0x7f0a009b;
}
