package com.weibo.android;

public final class R {
    public static final class anim {
        public static final int click=0x7f040000;
        public static final int cycle=0x7f040001;
        public static final int loading=0x7f040002;
        public static final int shake=0x7f040003;
    }
    public static final class array {
        public static final int searchmoviesource=0x7f0b0000;
    }
    public static final class attr {
        /**
        PullToRefreshListView Attributes
         */
        public static final int adapterViewBackground=0x7f010000;
        public static final int headerBackground=0x7f010001;
        public static final int headerTextColor=0x7f010002;
        public static final int mode=0x7f010003;
        /**  
        FilmView Attributes
         */
        public static final int background_color=0x7f010004;
        public static final int thumb_color=0x7f010005;
        public static final int thumb_width=0x7f010006;
        public static final int thumb_height=0x7f010007;
        public static final int thumb_spacing=0x7f010008;
        public static final int rule_startnumber=0x7f010009;
        public static final int rule_unit=0x7f01000a;
        public static final int rule_text_color=0x7f01000b;
        public static final int rule_text_fontsize=0x7f01000c;
        public static final int rule_text_align=0x7f01000d;
        /**  
        DesktopNavigator Attributes
         */
        public static final int size=0x7f01000e;
        public static final int spacing=0x7f01000f;
        public static final int count=0x7f010010;
        public static final int shape=0x7f010011;
        public static final int color=0x7f010012;
        public static final int selectedcolor=0x7f010013;
        public static final int defaultSrc=0x7f010014;
        public static final int url=0x7f010015;
        public static final int inDensity=0x7f010016;
        public static final int backgroundColor=0x7f010017;
        public static final int primaryTextColor=0x7f010018;
        public static final int keywords=0x7f010019;
        public static final int spots=0x7f01001a;
        public static final int refreshInterval=0x7f01001b;
    }
    public static final class color {
        public static final int transparent=0x7f060000;
        public static final int dialog_title_blue=0x7f060002;
        public static final int text_num_gray=0x7f060001;
        public static final int common_photobox_normal=0x7f060003;
        public static final int common_photobox_pressed=0x7f060004;
        public static final int main_btn_normal_startcolor=0x7f060005;
        public static final int main_btn_normal_centercolor=0x7f060006;
        public static final int main_btn_normal_endcolor=0x7f060007;
        public static final int main_btn_pressed_startcolor=0x7f060008;
        public static final int main_btn_pressed_centercolor=0x7f060009;
        public static final int main_btn_pressed_endcolor=0x7f06000a;
        public static final int moviedetail_partition_color=0x7f06000b;
        public static final int movielist_generalitem_textcolor=0x7f06000c;
        public static final int movielist_generalitem_titlecolor=0x7f06000d;
        public static final int taobaoke_listitem_textcolor=0x7f06000e;
    }
    public static final class dimen {
        public static final int dialog_bottom_margin=0x7f070003;
        public static final int dialog_btn_close_right_margin=0x7f070004;
        public static final int dialog_btn_close_top_margin=0x7f070005;
        public static final int dialog_left_margin=0x7f070000;
        public static final int dialog_right_margin=0x7f070002;
        public static final int dialog_top_margin=0x7f070001;
        public static final int dialog_title_logo_left_margin=0x7f070006;
        public static final int dialog_title_height=0x7f070007;
        public static final int moviedetail_partition_height=0x7f070008;
        public static final int moviedetail_partition_margintop=0x7f070009;
        public static final int moviedetail_partition_marginbottom=0x7f07000a;
        public static final int moviedetail_content_marginleft=0x7f07000b;
        public static final int moviedetail_content_marginright=0x7f07000c;
        public static final int sutrasort_cdcover_layoutbottom=0x7f07000d;
        public static final int movielist_generalitem_textsize=0x7f07000e;
        public static final int movielist_generalitem_titlesize=0x7f07000f;
        public static final int taobaoke_listitem_textsize=0x7f070010;
    }
    public static final class drawable {
        public static final int ad_pic=0x7f020000;
        public static final int bg_btn=0x7f020001;
        public static final int bg_content=0x7f020002;
        public static final int bg_delwords=0x7f020003;
        public static final int bg_delwords_nor=0x7f020004;
        public static final int bg_delwords_sel=0x7f020005;
        public static final int bg_title=0x7f020006;
        public static final int close_normal=0x7f020007;
        public static final int close_press=0x7f020008;
        public static final int close_selector=0x7f020009;
        public static final int common_activity_bg=0x7f02000a;
        public static final int common_checkbox_checked=0x7f02000b;
        public static final int common_checkbox_normal=0x7f02000c;
        public static final int common_checkbox_selector=0x7f02000d;
        public static final int common_default_photo=0x7f02000e;
        public static final int common_listview_normal=0x7f02000f;
        public static final int common_listview_pressed=0x7f020010;
        public static final int common_listview_selector=0x7f020011;
        public static final int common_loading=0x7f020012;
        public static final int common_photobox_normal=0x7f020013;
        public static final int common_photobox_pressed=0x7f020014;
        public static final int common_photobox_selector=0x7f020015;
        public static final int del_pic=0x7f020016;
        public static final int dialog_bg=0x7f020017;
        public static final int dota=0x7f020018;
        public static final int ic_launcher=0x7f020019;
        public static final int icon=0x7f02001a;
        public static final int icon_delwords=0x7f02001b;
        public static final int image_background=0x7f02001c;
        public static final int login_tipimage=0x7f02001d;
        public static final int login_weibobutton_normal=0x7f02001e;
        public static final int login_weibobutton_pressed=0x7f02001f;
        public static final int login_weibobutton_selector=0x7f020020;
        public static final int login_weibologo=0x7f020021;
        public static final int login_weibopartition_left=0x7f020022;
        public static final int login_weibopartition_right=0x7f020023;
        public static final int main_btn_normal=0x7f020024;
        public static final int main_btn_pressed=0x7f020025;
        public static final int main_btn_selector=0x7f020026;
        public static final int main_film=0x7f020027;
        public static final int main_quiz=0x7f020028;
        public static final int main_sutrasort=0x7f020029;
        public static final int moviedetail_buy_normal=0x7f02002a;
        public static final int moviedetail_buy_pressed=0x7f02002b;
        public static final int moviedetail_buybutton_selector=0x7f02002c;
        public static final int moviedetail_comment_arrowdown=0x7f02002d;
        public static final int moviedetail_comment_seekbarthumb_normal=0x7f02002e;
        public static final int moviedetail_comment_shareweibo=0x7f02002f;
        public static final int moviedetail_commentlabel_normal=0x7f020030;
        public static final int moviedetail_commentlabel_pressed=0x7f020031;
        public static final int moviedetail_commentlabel_selector=0x7f020032;
        public static final int moviedetail_commentmore_arrow=0x7f020033;
        public static final int moviedetail_dislike=0x7f020034;
        public static final int moviedetail_evaluation_bg_normal=0x7f020035;
        public static final int moviedetail_evaluation_bg_pressed=0x7f020036;
        public static final int moviedetail_evaluation_bg_selector=0x7f020037;
        public static final int moviedetail_like=0x7f020038;
        public static final int moviedetail_postcomment_normal=0x7f020039;
        public static final int moviedetail_postcomment_pressed=0x7f02003a;
        public static final int moviedetail_postcomment_selector=0x7f02003b;
        public static final int moviedetail_seekbar_style=0x7f02003c;
        public static final int moviedetail_seekbar_thumb_normal=0x7f02003d;
        public static final int moviedetail_seekbar_thumb_pressed=0x7f02003e;
        public static final int moviedetail_seekbar_thumb_selector=0x7f02003f;
        public static final int pulltorefresh_down_arrow=0x7f020040;
        public static final int pulltorefresh_up_arrow=0x7f020041;
        public static final int quiz_background=0x7f020042;
        public static final int quiz_optionbtn_normal=0x7f020043;
        public static final int quiz_optionbtn_pressed=0x7f020044;
        public static final int quiz_optionbtn_selector=0x7f020045;
        public static final int sutrasort_cdcover_aiqing=0x7f020046;
        public static final int sutrasort_cdcover_donghua=0x7f020047;
        public static final int sutrasort_cdcover_dongzuo=0x7f020048;
        public static final int sutrasort_cdcover_gewu=0x7f020049;
        public static final int sutrasort_cdcover_heibang=0x7f02004a;
        public static final int sutrasort_cdcover_huayu=0x7f02004b;
        public static final int sutrasort_cdcover_jingsong=0x7f02004c;
        public static final int sutrasort_cdcover_jinying=0x7f02004d;
        public static final int sutrasort_cdcover_juqing=0x7f02004e;
        public static final int sutrasort_cdcover_kehuan=0x7f02004f;
        public static final int sutrasort_cdcover_kongbu=0x7f020050;
        public static final int sutrasort_cdcover_maoxian=0x7f020051;
        public static final int sutrasort_cdcover_qihuan=0x7f020052;
        public static final int sutrasort_cdcover_shishi=0x7f020053;
        public static final int sutrasort_cdcover_xibu=0x7f020054;
        public static final int sutrasort_cdcover_xiju=0x7f020055;
        public static final int sutrasort_cdcover_xuanyi=0x7f020056;
        public static final int sutrasort_cdcover_yundong=0x7f020057;
        public static final int sutrasort_cdcover_zainan=0x7f020058;
        public static final int sutrasort_cdcover_zhanzheng=0x7f020059;
        public static final int sutrasort_cdcover_zhuanji=0x7f02005a;
        public static final int sutrasort_cdcoverbox_normal=0x7f02005b;
        public static final int sutrasort_cdcoverbox_pressed=0x7f02005c;
        public static final int sutrasort_cdcoverbox_selector=0x7f02005d;
        public static final int sutrasort_layerclapborad=0x7f02005e;
        public static final int title_logo=0x7f02005f;
        public static final int webview_toolbar_back_disable=0x7f020060;
        public static final int webview_toolbar_back_normal=0x7f020061;
        public static final int webview_toolbar_back_pressed=0x7f020062;
        public static final int webview_toolbar_back_selector=0x7f020063;
        public static final int webview_toolbar_forward_disable=0x7f020064;
        public static final int webview_toolbar_forward_normal=0x7f020065;
        public static final int webview_toolbar_forward_pressed=0x7f020066;
        public static final int webview_toolbar_forward_selector=0x7f020067;
        public static final int webview_toolbar_refresh_normal=0x7f020068;
        public static final int webview_toolbar_refresh_pressed=0x7f020069;
        public static final int webview_toolbar_refresh_selector=0x7f02006a;
        public static final int webview_toolbar_stop_normal=0x7f02006b;
        public static final int webview_toolbar_stop_pressed=0x7f02006c;
        public static final int webview_toolbar_stop_selector=0x7f02006d;
    }
    public static final class id {
        public static final int pullDownFromTop=0x7f0a0000;
        public static final int pullUpFromBottom=0x7f0a0001;
        public static final int align_above_thumb=0x7f0a0002;
        public static final int align_below_thumb=0x7f0a0003;
        public static final int rectangle=0x7f0a0004;
        public static final int circle=0x7f0a0005;
        public static final int ldpi=0x7f0a0006;
        public static final int mdpi=0x7f0a0007;
        public static final int hdpi=0x7f0a0008;
        public static final int xhdpi=0x7f0a0009;
        public static final int ad_container=0x7f0a000a;
        public static final int content_container=0x7f0a000b;
        public static final int et_login_nickname=0x7f0a000c;
        public static final int cbx_login_rememberuser=0x7f0a000d;
        public static final int tv_login_partition=0x7f0a000e;
        public static final int pb_login_loadingdata=0x7f0a000f;
        public static final int desknav_main=0x7f0a0010;
        public static final int ll_main_bottomwrapper=0x7f0a0011;
        public static final int fv_main_abovefilm=0x7f0a0012;
        public static final int tv_main_movie_title=0x7f0a0013;
        public static final int tv_main_movie_description=0x7f0a0014;
        public static final int pb_main_movie_description=0x7f0a0015;
        public static final int fv_main_belowfilm=0x7f0a0016;
        public static final int pg_main_movie_photo=0x7f0a0017;
        public static final int pb_main_movie_image=0x7f0a0018;
        public static final int tv_moviecomment_moviename=0x7f0a0019;
        public static final int lv_moviecomment=0x7f0a001a;
        public static final int sv_moviedetail_topcontainer=0x7f0a001b;
        public static final int aiv_moviedetail_poster=0x7f0a001c;
        public static final int btn_moviedetail_buy=0x7f0a001d;
        public static final int tv_moviedetail_chinesename=0x7f0a001e;
        public static final int tv_moviedetail_englishname=0x7f0a001f;
        public static final int tv_moviedetail_director=0x7f0a0020;
        public static final int tv_moviedetail_actor=0x7f0a0021;
        public static final int tv_moviedetail_duration=0x7f0a0022;
        public static final int tv_moviedetail_vote=0x7f0a0023;
        public static final int btn_moviedetail_like=0x7f0a0024;
        public static final int btn_moviedetail_dislike=0x7f0a0025;
        public static final int ll_moviedetail_trailerstillcontainer=0x7f0a0026;
        public static final int g_moviedetail_still=0x7f0a0027;
        public static final int ll_moviedetail_onlineseecontainer=0x7f0a0028;
        public static final int tv_moviedetail_description=0x7f0a0029;
        public static final int btn_moviedetail_togglescanpostcomment=0x7f0a002a;
        public static final int ll_moviedetail_scancommentcontainer=0x7f0a002b;
        public static final int ll_moviedetail_psotcommentcontainer=0x7f0a002c;
        public static final int tv_moviedetail_seekbarprogress=0x7f0a002d;
        public static final int sb_moviedetail_comment_vote=0x7f0a002e;
        public static final int et_moviedetail_comment_content=0x7f0a002f;
        public static final int btn_moviedetail_postcoment=0x7f0a0030;
        public static final int cbx_moviedetail_comment_sharingweibo=0x7f0a0031;
        public static final int lv_common_listview=0x7f0a0032;
        public static final int pb_common_listview=0x7f0a0033;
        public static final int wv_oauth=0x7f0a0034;
        public static final int aiv_previewphoto_photo=0x7f0a0035;
        public static final int pb_previewphoto_loading=0x7f0a0036;
        public static final int tv_quiz_question=0x7f0a0037;
        public static final int ll_quiz_optionscontainer=0x7f0a0038;
        public static final int tv_quiz_rank=0x7f0a0039;
        public static final int pg_stillgallery_moviestill=0x7f0a003a;
        public static final int pb_stillgallery_loading=0x7f0a003b;
        public static final int lv_sutrasort=0x7f0a003c;
        public static final int desknav_taobaoke=0x7f0a003d;
        public static final int vp_taobaoke=0x7f0a003e;
        public static final int wv_taobaoke=0x7f0a003f;
        public static final int pb_taobaokeweb_loadingdata=0x7f0a0040;
        public static final int ll_webview_toolbar=0x7f0a0041;
        public static final int ibtn_webview_toolbar_back=0x7f0a0042;
        public static final int ibtn_webview_toolbar_forward=0x7f0a0043;
        public static final int pb_webview_loading=0x7f0a0044;
        public static final int ibtn_webview_refresh=0x7f0a0045;
        public static final int wb_webview=0x7f0a0046;
        public static final int tv_comment_nickname=0x7f0a0047;
        public static final int tv_comment_date=0x7f0a0048;
        public static final int tv_comment_content=0x7f0a0049;
        public static final int aiv_movielist_poster=0x7f0a004a;
        public static final int tv_movielist_chinesename=0x7f0a004b;
        public static final int tv_movielist_englishname=0x7f0a004c;
        public static final int tv_movielist_director=0x7f0a004d;
        public static final int tv_movielist_duration=0x7f0a004e;
        public static final int tv_movielist_vote=0x7f0a004f;
        public static final int aiv_sutrasort_cdcover1=0x7f0a0050;
        public static final int tv_sutrasort_title1=0x7f0a0051;
        public static final int aiv_sutrasort_cdcover2=0x7f0a0052;
        public static final int tv_sutrasort_title2=0x7f0a0053;
        public static final int aiv_sutrasort_cdcover3=0x7f0a0054;
        public static final int tv_sutrasort_title3=0x7f0a0055;
        public static final int aiv_taobaoke_listitem_picture=0x7f0a0056;
        public static final int tv_taobaoke_listitem_title=0x7f0a0057;
        public static final int tv_taobaoke_listitem_price=0x7f0a0058;
        public static final int tv_taobaoke_listitem_location=0x7f0a0059;
        public static final int btn_taobaoke_listitemmore=0x7f0a005a;
        public static final int pb_taobaoke_loading=0x7f0a005b;
        public static final int tv_moviedetail_commentemptylabel=0x7f0a005c;
        public static final int pull_to_refresh_text=0x7f0a005d;
        public static final int pull_to_refresh_progress=0x7f0a005e;
        public static final int pull_to_refresh_image=0x7f0a005f;
        public static final int rlTitle=0x7f0a0060;
        public static final int btnClose=0x7f0a0061;
        public static final int btnSend=0x7f0a0062;
        public static final int llImage=0x7f0a0063;
        public static final int rlTotal=0x7f0a0064;
        public static final int ll_text_limit_unit=0x7f0a0065;
        public static final int tv_text_limit=0x7f0a0066;
        public static final int flPic=0x7f0a0067;
        public static final int ivImage=0x7f0a0068;
        public static final int ivDelPic=0x7f0a0069;
        public static final int etEdit=0x7f0a006a;
        public static final int lv_taobaoke=0x7f0a006b;
        public static final int menu_main_checkupdate=0x7f0a006c;
        public static final int menu_previewphoto_save=0x7f0a006d;
        public static final int menu_closeactivity=0x7f0a006e;
    }
    public static final class layout {
        public static final int activity_adbase=0x7f030000;
        public static final int activity_login=0x7f030001;
        public static final int activity_main=0x7f030002;
        public static final int activity_moviecommentlist=0x7f030003;
        public static final int activity_moviedetail=0x7f030004;
        public static final int activity_movielist=0x7f030005;
        public static final int activity_oauth=0x7f030006;
        public static final int activity_previewphoto=0x7f030007;
        public static final int activity_quiz=0x7f030008;
        public static final int activity_stillgallery=0x7f030009;
        public static final int activity_sutrasort=0x7f03000a;
        public static final int activity_taobaoke=0x7f03000b;
        public static final int activity_taobaokeweb=0x7f03000c;
        public static final int activity_webview=0x7f03000d;
        public static final int ad_domob_layout=0x7f03000e;
        public static final int ad_seltaren_layout=0x7f03000f;
        public static final int galleryitem_main_poster=0x7f030010;
        public static final int galleryitem_moviedetail_still=0x7f030011;
        public static final int listitem_commentitem=0x7f030012;
        public static final int listitem_movieitem=0x7f030013;
        public static final int listitem_sutrasortitem=0x7f030014;
        public static final int listitem_taobaokeitem=0x7f030015;
        public static final int listitem_taobokeitem_more=0x7f030016;
        public static final int moviedetail_commentempty=0x7f030017;
        public static final int moviedetail_commentmore=0x7f030018;
        public static final int pull_to_refresh_header=0x7f030019;
        public static final int quiz_btn=0x7f03001a;
        public static final int quiz_noquestion=0x7f03001b;
        public static final int share_mblog_view=0x7f03001c;
        public static final int viewpager_item_taobaoke=0x7f03001d;
    }
    public static final class menu {
        public static final int main=0x7f0c0000;
        public static final int photo=0x7f0c0001;
        public static final int weibo=0x7f0c0002;
    }
    public static final class string {
        public static final int hello=0x7f080004;
        public static final int app_name=0x7f080005;
        public static final int close=0x7f080007;
        public static final int share_dialog_title=0x7f080008;
        public static final int send=0x7f080006;
        public static final int ok=0x7f080002;
        public static final int cancel=0x7f080003;
        public static final int attention=0x7f080000;
        public static final int please_login=0x7f080009;
        public static final int send_sucess=0x7f08000a;
        public static final int send_failed=0x7f08000b;
        public static final int del_pic=0x7f08000c;
        public static final int delete_all=0x7f080001;
        public static final int common_toast_loading=0x7f08000d;
        public static final int common_toast_connectionfailed=0x7f08000e;
        public static final int common_toast_connectionnodata=0x7f08000f;
        public static final int common_toast_jsonparseerror=0x7f080010;
        public static final int common_toast_nodata=0x7f080011;
        public static final int common_toast_sharedweibo=0x7f080012;
        public static final int common_toast_sdcarderror=0x7f080013;
        public static final int common_toast_sdcardspaceerror=0x7f080014;
        public static final int common_toast_autherror=0x7f080015;
        public static final int common_toast_sharesuccess=0x7f080016;
        public static final int common_toast_shareerror=0x7f080017;
        public static final int common_toast_sharenosettings=0x7f080018;
        public static final int common_label_director=0x7f080019;
        public static final int common_label_actor=0x7f08001a;
        public static final int common_label_duration=0x7f08001b;
        public static final int common_label_vote=0x7f08001c;
        public static final int common_label_moneyunit=0x7f08001d;
        public static final int common_button_cancel=0x7f08001e;
        public static final int postcomment_toast_error=0x7f08001f;
        public static final int createuser_toast_error=0x7f080020;
        public static final int commitmovieevaluation_toast_nodata=0x7f080021;
        public static final int weiboauth_label_authenticate=0x7f080022;
        public static final int pull_to_refresh_pull_label=0x7f080023;
        public static final int pull_to_refresh_release_label=0x7f080024;
        public static final int pull_to_refresh_refreshing_label=0x7f080025;
        public static final int pull_to_refresh_tap_label=0x7f080026;
        public static final int main_sutrasort_title=0x7f080027;
        public static final int main_sutrasort_biref=0x7f080028;
        public static final int main_movie_a_q_title=0x7f080029;
        public static final int main_menu_checkupdate=0x7f08002a;
        public static final int moviedetail_label_buy=0x7f08002b;
        public static final int moviedetail_label_weibocontent=0x7f08002c;
        public static final int moviedetail_label_seetrailer=0x7f08002d;
        public static final int moviedetail_label_onlinesee=0x7f08002e;
        public static final int moviedetail_label_postcomment=0x7f08002f;
        public static final int moviedetail_label_scancomment=0x7f080030;
        public static final int moviedetail_label_usercomment=0x7f080031;
        public static final int moviedetail_label_storybrief=0x7f080032;
        public static final int moviedetail_label_commentempty=0x7f080033;
        public static final int moviedetail_label_commentmore=0x7f080034;
        public static final int moviedetail_label_sharingweibo=0x7f080035;
        public static final int moviedetail_toast_commitingvaluation=0x7f080036;
        public static final int moviedetail_toast_notrailer=0x7f080037;
        public static final int moviedetail_toast_commitedvaluation=0x7f080038;
        public static final int moviedetail_dg_title=0x7f08003a;
        public static final int moviedetail_hint_inputcomment=0x7f080039;
        public static final int sutrasort_film_juqing=0x7f08003b;
        public static final int sutrasort_film_zainan=0x7f08003c;
        public static final int sutrasort_film_dongzuo=0x7f08003d;
        public static final int sutrasort_film_zhanzheng=0x7f08003e;
        public static final int sutrasort_film_shishi=0x7f08003f;
        public static final int sutrasort_film_kehuan=0x7f080040;
        public static final int sutrasort_film_aiqing=0x7f080041;
        public static final int sutrasort_film_kongbu=0x7f080042;
        public static final int sutrasort_film_jingsong=0x7f080043;
        public static final int sutrasort_film_maoxian=0x7f080044;
        public static final int sutrasort_film_heibang=0x7f080045;
        public static final int sutrasort_film_xiju=0x7f080046;
        public static final int sutrasort_film_xibu=0x7f080047;
        public static final int sutrasort_film_donghua=0x7f080048;
        public static final int sutrasort_film_gewu=0x7f080049;
        public static final int sutrasort_film_yundong=0x7f08004a;
        public static final int sutrasort_film_xuanyi=0x7f08004c;
        public static final int sutrasort_film_zhuanji=0x7f08004b;
        public static final int sutrasort_film_qihuan=0x7f08004d;
        public static final int sutrasort_film_jinying=0x7f08004e;
        public static final int sutrasort_film_huayu=0x7f08004f;
        public static final int login_label_rememberuser=0x7f080050;
        public static final int login_label_or=0x7f080051;
        public static final int login_label_weibologin=0x7f080052;
        public static final int login_label_login=0x7f080053;
        public static final int login_hint_inputnickname=0x7f080054;
        public static final int login_toast_get_user_error=0x7f080055;
        public static final int quiz_label_activitytitle=0x7f080056;
        public static final int quiz_label_rank=0x7f080057;
        public static final int quiz_label_noquestion=0x7f080058;
        public static final int quiz_label_promptuserlogin=0x7f080059;
        public static final int taobaokeweb_menu_closeactivity=0x7f08005a;
        public static final int taobaoke_label_listitemmore=0x7f08005b;
        public static final int taobaoke_label_productsort_dvd=0x7f08005c;
        public static final int taobaoke_label_productsort_bluelight=0x7f08005d;
        public static final int updateversion_toast_noneedtoupdate=0x7f08005e;
        public static final int updateversion_label_downloadapk=0x7f08005f;
        public static final int updateversion_label_downloadnow=0x7f080060;
        public static final int updateversion_label_downloadlater=0x7f080061;
        public static final int updateversion_label_newversion_title=0x7f080062;
        public static final int previewphoto_menu_save=0x7f080063;
        public static final int previewphoto_toast_sdcarderror=0x7f080064;
        public static final int previewphoto_toast_sdcardspaceerror=0x7f080065;
        public static final int previewphoto_toast_savefileerror=0x7f080066;
        public static final int previewphoto_toast_savefilesuccess=0x7f080067;
        public static final int moviecomment_label_activitytitle=0x7f080068;
    }
    public static final class style {
        public static final int ContentOverlay=0x7f090000;
        public static final int filmview=0x7f090001;
        public static final int cdcover=0x7f090002;
        public static final int cdcover_photo=0x7f090003;
        public static final int cdcover_text=0x7f090004;
        public static final int MyCheckBox=0x7f090005;
    }
    public static final class styleable {
        /** Attributes that can be used with a FilmView.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #FilmView_background_color com.weibo.android:background_color}</code></td><td></td></tr>
           <tr><td><code>{@link #FilmView_rule_startnumber com.weibo.android:rule_startnumber}</code></td><td></td></tr>
           <tr><td><code>{@link #FilmView_rule_unit com.weibo.android:rule_unit}</code></td><td></td></tr>
           <tr><td><code>{@link #FilmView_rule_text_color com.weibo.android:rule_text_color}</code></td><td></td></tr>
           <tr><td><code>{@link #FilmView_rule_text_fontsize com.weibo.android:rule_text_fontsize}</code></td><td></td></tr>
           <tr><td><code>{@link #FilmView_rule_text_align com.weibo.android:rule_text_align}</code></td><td></td></tr>
           <tr><td><code>{@link #FilmView_thumb_color com.weibo.android:thumb_color}</code></td><td></td></tr>
           <tr><td><code>{@link #FilmView_thumb_width com.weibo.android:thumb_width}</code></td><td></td></tr>
           <tr><td><code>{@link #FilmView_thumb_height com.weibo.android:thumb_height}</code></td><td></td></tr>
           <tr><td><code>{@link #FilmView_thumb_spacing com.weibo.android:thumb_spacing}</code></td><td></td></tr>
           </table>
           @see #FilmView_background_color
           @see #FilmView_rule_startnumber
           @see #FilmView_rule_unit
           @see #FilmView_rule_text_color
           @see #FilmView_rule_text_fontsize
           @see #FilmView_rule_text_align
           @see #FilmView_thumb_color
           @see #FilmView_thumb_width
           @see #FilmView_thumb_height
           @see #FilmView_thumb_spacing
         */
        public static final int[] FilmView = {
            0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
            0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b,
            0x7f01000c, 0x7f01000d
        };
        /**
          <p>
          @attr description
          The background color of FilmView control.

          <p>This is a private symbol.
          @attr name com.weibo.android:background_color
        */
        public static final int FilmView_background_color = 0;
        /**
          <p>
          @attr description
          The start number in rule.

          <p>This is a private symbol.
          @attr name com.weibo.android:rule_startnumber
        */
        public static final int FilmView_rule_startnumber = 5;
        /**
          <p>
          @attr description
          The start number unit in rule.

          <p>This is a private symbol.
          @attr name com.weibo.android:rule_unit
        */
        public static final int FilmView_rule_unit = 6;
        /**
          <p>
          @attr description
          The text of rule color.

          <p>This is a private symbol.
          @attr name com.weibo.android:rule_text_color
        */
        public static final int FilmView_rule_text_color = 7;
        /**
          <p>
          @attr description
          The text of rule size.

          <p>This is a private symbol.
          @attr name com.weibo.android:rule_text_fontsize
        */
        public static final int FilmView_rule_text_fontsize = 8;
        /**
          <p>
          @attr description
          The text of rule align in rule.

          <p>This is a private symbol.
          @attr name com.weibo.android:rule_text_align
        */
        public static final int FilmView_rule_text_align = 9;
        /**
          <p>
          @attr description
          The color of thumb drawable.

          <p>This is a private symbol.
          @attr name com.weibo.android:thumb_color
        */
        public static final int FilmView_thumb_color = 1;
        /**
          <p>
          @attr description
          The width of thumb drawable.

          <p>This is a private symbol.
          @attr name com.weibo.android:thumb_width
        */
        public static final int FilmView_thumb_width = 2;
        /**
          <p>
          @attr description
          The height of thumb drawable.

          <p>This is a private symbol.
          @attr name com.weibo.android:thumb_height
        */
        public static final int FilmView_thumb_height = 3;
        /**
          <p>
          @attr description
          The spacing of each thumb.

          <p>This is a private symbol.
          @attr name com.weibo.android:thumb_spacing
        */
        public static final int FilmView_thumb_spacing = 4;
        /** Attributes that can be used with a PullToRefresh.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #PullToRefresh_adapterViewBackground com.weibo.android:adapterViewBackground}</code></td><td>ListView内部的背景色 </td></tr>
           <tr><td><code>{@link #PullToRefresh_headerBackground com.weibo.android:headerBackground}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_headerTextColor com.weibo.android:headerTextColor}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_mode com.weibo.android:mode}</code></td><td></td></tr>
           </table>
           @see #PullToRefresh_adapterViewBackground
           @see #PullToRefresh_headerBackground
           @see #PullToRefresh_headerTextColor
           @see #PullToRefresh_mode
         */
        public static final int[] PullToRefresh = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003
        };
        /**
          <p>
          @attr description
          ListView内部的背景色 

          <p>This is a private symbol.
          @attr name com.weibo.android:adapterViewBackground
        */
        public static final int PullToRefresh_adapterViewBackground = 0;
        /**
          <p>
          @attr description
           Header 

          <p>This is a private symbol.
          @attr name com.weibo.android:headerBackground
        */
        public static final int PullToRefresh_headerBackground = 1;
        /**
          <p>
          @attr description
          The Header text color

          <p>This is a private symbol.
          @attr name com.weibo.android:headerTextColor
        */
        public static final int PullToRefresh_headerTextColor = 2;
        /**
          <p>
          @attr description
          The mode of this PullToRefresh ListView

          <p>This is a private symbol.
          @attr name com.weibo.android:mode
        */
        public static final int PullToRefresh_mode = 3;
        /** Attributes that can be used with a AsyncImageView.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #AsyncImageView_defaultSrc com.weibo.android:defaultSrc}</code></td><td></td></tr>
           <tr><td><code>{@link #AsyncImageView_url com.weibo.android:url}</code></td><td></td></tr>
           <tr><td><code>{@link #AsyncImageView_inDensity com.weibo.android:inDensity}</code></td><td></td></tr>
           </table>
           @see #AsyncImageView_defaultSrc
           @see #AsyncImageView_url
           @see #AsyncImageView_inDensity
         */
        public static final int[] AsyncImageView = {
            0x7f010014, 0x7f010015, 0x7f010016
        };
        /**
          <p>
          @attr description
          The default image resource id.

          <p>This is a private symbol.
          @attr name com.weibo.android:defaultSrc
        */
        public static final int AsyncImageView_defaultSrc = 0;
        /**
          <p>
          @attr description
          The request url of image.

          <p>This is a private symbol.
          @attr name com.weibo.android:url
        */
        public static final int AsyncImageView_url = 1;
        /**
          <p>
          @attr description
          The mix image density between local and server.

          <p>This is a private symbol.
          @attr name com.weibo.android:inDensity
        */
        public static final int AsyncImageView_inDensity = 2;
        /** Attributes that can be used with a DesktopNavigator.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #DesktopNavigator_size com.weibo.android:size}</code></td><td></td></tr>
           <tr><td><code>{@link #DesktopNavigator_spacing com.weibo.android:spacing}</code></td><td></td></tr>
           <tr><td><code>{@link #DesktopNavigator_count com.weibo.android:count}</code></td><td></td></tr>
           <tr><td><code>{@link #DesktopNavigator_shape com.weibo.android:shape}</code></td><td></td></tr>
           <tr><td><code>{@link #DesktopNavigator_color com.weibo.android:color}</code></td><td></td></tr>
           <tr><td><code>{@link #DesktopNavigator_selectedcolor com.weibo.android:selectedcolor}</code></td><td></td></tr>
           </table>
           @see #DesktopNavigator_size
           @see #DesktopNavigator_spacing
           @see #DesktopNavigator_count
           @see #DesktopNavigator_shape
           @see #DesktopNavigator_color
           @see #DesktopNavigator_selectedcolor
         */
        public static final int[] DesktopNavigator = {
            0x7f01000e, 0x7f01000f, 0x7f010010, 0x7f010011,
            0x7f010012, 0x7f010013
        };
        /**
          <p>
          @attr description
          The size of navigator

          <p>This is a private symbol.
          @attr name com.weibo.android:size
        */
        public static final int DesktopNavigator_size = 0;
        /**
          <p>
          @attr description
          The spacing between each nav item

          <p>This is a private symbol.
          @attr name com.weibo.android:spacing
        */
        public static final int DesktopNavigator_spacing = 1;
        /**
          <p>
          @attr description
          The count of desknav

          <p>This is a private symbol.
          @attr name com.weibo.android:count
        */
        public static final int DesktopNavigator_count = 2;
        /**
          <p>
          @attr description
          The shape of navigator

          <p>This is a private symbol.
          @attr name com.weibo.android:shape
        */
        public static final int DesktopNavigator_shape = 3;
        /**
          <p>
          @attr description
          The color of desknav

          <p>This is a private symbol.
          @attr name com.weibo.android:color
        */
        public static final int DesktopNavigator_color = 4;
        /**
          <p>
          @attr description
          The selected color of desknav

          <p>This is a private symbol.
          @attr name com.weibo.android:selectedcolor
        */
        public static final int DesktopNavigator_selectedcolor = 5;
        /** Attributes that can be used with a cn_domob_android_ads_DomobAdView.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #cn_domob_android_ads_DomobAdView_backgroundColor com.weibo.android:backgroundColor}</code></td><td>广告的背景颜色。可以用android:alpha属性来调节透明度
             <p>可由此属性设置或通过setBackgroundColor()设置 <br>
             {@link android.view.View#setBackgroundColor(int)}</td></tr>
           <tr><td><code>{@link #cn_domob_android_ads_DomobAdView_primaryTextColor com.weibo.android:primaryTextColor}</code></td><td>广告文字的主色
             <p>可由此属性设置或通过setPrimaryTextColor()设置</td></tr>
           <tr><td><code>{@link #cn_domob_android_ads_DomobAdView_keywords com.weibo.android:keywords}</code></td><td>广告关键字条件Id
             <p>可由此属性设置或通过setKeywords()设置</td></tr>
           <tr><td><code>{@link #cn_domob_android_ads_DomobAdView_spots com.weibo.android:spots}</code></td><td>广告位ID
             <p>可由此属性设置或通过setSpots()设置</td></tr>
           <tr><td><code>{@link #cn_domob_android_ads_DomobAdView_refreshInterval com.weibo.android:refreshInterval}</code></td><td>广告的刷新间隔。为0则不刷新。 单位：秒
             <p>可由此属性设置或通过setRefreshInterval()设置（需手动调用loadAd()使生效）</td></tr>
           </table>
           @see #cn_domob_android_ads_DomobAdView_backgroundColor
           @see #cn_domob_android_ads_DomobAdView_primaryTextColor
           @see #cn_domob_android_ads_DomobAdView_keywords
           @see #cn_domob_android_ads_DomobAdView_spots
           @see #cn_domob_android_ads_DomobAdView_refreshInterval
         */
        public static final int[] cn_domob_android_ads_DomobAdView = {
            0x7f010017, 0x7f010018, 0x7f010019, 0x7f01001a,
            0x7f01001b
        };
        /**
          <p>
          @attr description
          广告的背景颜色。可以用android:alpha属性来调节透明度
          <p>可由此属性设置或通过setBackgroundColor()设置 <br>{@link android.view.View#setBackgroundColor(int)}

          <p>This is a private symbol.
          @attr name com.weibo.android:backgroundColor
        */
        public static final int cn_domob_android_ads_DomobAdView_backgroundColor = 0;
        /**
          <p>
          @attr description
          广告文字的主色
          <p>可由此属性设置或通过setPrimaryTextColor()设置

          <p>This is a private symbol.
          @attr name com.weibo.android:primaryTextColor
        */
        public static final int cn_domob_android_ads_DomobAdView_primaryTextColor = 1;
        /**
          <p>
          @attr description
          广告关键字条件Id
          <p>可由此属性设置或通过setKeywords()设置

          <p>This is a private symbol.
          @attr name com.weibo.android:keywords
        */
        public static final int cn_domob_android_ads_DomobAdView_keywords = 2;
        /**
          <p>
          @attr description
          广告位ID
          <p>可由此属性设置或通过setSpots()设置

          <p>This is a private symbol.
          @attr name com.weibo.android:spots
        */
        public static final int cn_domob_android_ads_DomobAdView_spots = 3;
        /**
          <p>
          @attr description
          广告的刷新间隔。为0则不刷新。 单位：秒
          <p>可由此属性设置或通过setRefreshInterval()设置（需手动调用loadAd()使生效）

          <p>This is a private symbol.
          @attr name com.weibo.android:refreshInterval
        */
        public static final int cn_domob_android_ads_DomobAdView_refreshInterval = 4;
    };
    public static final class xml {
        public static final int amobee_config=0x7f050000;
    }
}
