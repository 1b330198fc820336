package com.caltatix;

public final class R {
    public static final class anim {
        public static final int in_from_right=0x7f040000;
        public static final int out_from_right=0x7f040001;
        public static final int scale_in_from_left=0x7f040002;
        public static final int scale_out_from_left=0x7f040003;
        public static final int umeng_socialize_fade_in=0x7f040004;
        public static final int umeng_socialize_fade_out=0x7f040005;
        public static final int umeng_socialize_shareboard_animation_in=0x7f040006;
        public static final int umeng_socialize_shareboard_animation_out=0x7f040007;
        public static final int umeng_socialize_slide_in_from_bottom=0x7f040008;
        public static final int umeng_socialize_slide_out_from_bottom=0x7f040009;
    }

    public static final class attr {
        public static final int editTextStyle=0x7f010000;
        public static final int errorColor=0x7f010001;
        public static final int maxCharacters=0x7f010002;
        public static final int isshow=0x7f010003;
        public static final int paddingleft=0x7f010004;
        public static final int paddingright=0x7f010005;
        public static final int backgroundColor=0x7f010006;
        public static final int floatingLabel=0x7f010007;
        public static final int withIcon=0x7f010008;
    }

    public static final class color {
        public static final int black=0x7f070000;
        public static final int black_text=0x7f070001;
        public static final int bule=0x7f070002;
        public static final int common_orange=0x7f070003;
        public static final int common_red=0x7f070004;
        public static final int global_green_color=0x7f070005;
        public static final int global_line_color=0x7f070006;
        public static final int gray=0x7f070007;
        public static final int gray_background=0x7f070008;
        public static final int gray_colors=0x7f070009;
        public static final int gray_enable=0x7f07000a;
        public static final int gray_line_default=0x7f07000b;
        public static final int gray_load_color=0x7f07000c;
        public static final int gray_part_line=0x7f07000d;
        public static final int gray_time_word=0x7f07000e;
        public static final int green=0x7f07000f;
        public static final int green_all_color=0x7f070010;
        public static final int light_pink=0x7f070011;
        public static final int material_red=0x7f070012;
        public static final int material_red_500=0x7f070013;
        public static final int material_yellow=0x7f070014;
        public static final int personal_center_gray_color=0x7f070015;
        public static final int pink=0x7f070016;
        public static final int pink_light=0x7f070017;
        public static final int red=0x7f070018;
        public static final int red_all_color=0x7f070019;
        public static final int slidingmenu_bag=0x7f07001a;
        public static final int tab_yellow_color=0x7f07001b;
        public static final int umeng_socialize_color_group=0x7f07001c;
        public static final int umeng_socialize_comments_bg=0x7f07001d;
        public static final int umeng_socialize_divider=0x7f07001e;
        public static final int umeng_socialize_edit_bg=0x7f07001f;
        public static final int umeng_socialize_grid_divider_line=0x7f070020;
        public static final int umeng_socialize_list_item_bgcolor=0x7f070021;
        public static final int umeng_socialize_list_item_textcolor=0x7f070022;
        public static final int umeng_socialize_text_friends_list=0x7f070023;
        public static final int umeng_socialize_text_share_content=0x7f070024;
        public static final int umeng_socialize_text_time=0x7f070025;
        public static final int umeng_socialize_text_title=0x7f070026;
        public static final int umeng_socialize_text_ucenter=0x7f070027;
        public static final int umeng_socialize_ucenter_bg=0x7f070028;
        public static final int white=0x7f070029;
        public static final int yellow=0x7f07002a;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f050000;
        public static final int activity_vertical_margin=0x7f050001;
        public static final int alphabet_size=0x7f050002;
        public static final int button_height=0x7f050003;
        public static final int cal_moneyHint_text_size=0x7f050004;
        public static final int cal_money_text_size=0x7f050005;
        public static final int cal_normal_text_size=0x7f050006;
        public static final int cal_title_text_size=0x7f050007;
        public static final int default_buttom_margin=0x7f050008;
        public static final int default_left_margin=0x7f050009;
        public static final int default_margin=0x7f05000a;
        public static final int default_right_margin=0x7f05000b;
        public static final int default_top_margin=0x7f05000c;
        public static final int divide_line_height=0x7f05000d;
        public static final int dp_4=0x7f05000e;
        public static final int dp_7_5=0x7f05000f;
        public static final int edit_height=0x7f050010;
        public static final int invest_list_invest_btn_height=0x7f050011;
        public static final int invest_list_invest_btn_text_size=0x7f050012;
        public static final int invest_list_invest_btn_width=0x7f050013;
        public static final int invest_list_money_hinText_size=0x7f050014;
        public static final int invest_list_money_text_size=0x7f050015;
        public static final int invest_list_progress_text_size=0x7f050016;
        public static final int invest_list_title_text_size=0x7f050017;
        public static final int invest_menu_text_size=0x7f050018;
        public static final int investment_detail_base_msg_text_size=0x7f050019;
        public static final int investment_detail_btn_text_size=0x7f05001a;
        public static final int investment_detail_msg_text_size=0x7f05001b;
        public static final int line_height=0x7f05001c;
        public static final int list_padding=0x7f05001d;
        public static final int m_top_10=0x7f05001e;
        public static final int main_mark_msg_text_size=0x7f05001f;
        public static final int main_mark_pig_image_size=0x7f050020;
        public static final int main_mark_schedule_shape_size=0x7f050021;
        public static final int main_mark_schedule_text_size=0x7f050022;
        public static final int main_mark_title_text_size=0x7f050023;
        public static final int main_mark_type_height=0x7f050024;
        public static final int main_mark_type_text_size=0x7f050025;
        public static final int margin_10=0x7f050026;
        public static final int more_window_item_margin=0x7f050027;
        public static final int navigation_height=0x7f050028;
        public static final int shadow_width=0x7f050029;
        public static final int size_10=0x7f05002a;
        public static final int size_12=0x7f05002b;
        public static final int size_13=0x7f05002c;
        public static final int size_14=0x7f05002d;
        public static final int size_15=0x7f05002e;
        public static final int size_16=0x7f05002f;
        public static final int size_18=0x7f050030;
        public static final int size_20=0x7f050031;
        public static final int size_4=0x7f050032;
        public static final int size_6=0x7f050033;
        public static final int size_8=0x7f050034;
        public static final int size_sp_10=0x7f050035;
        public static final int size_sp_12=0x7f050036;
        public static final int size_sp_13=0x7f050037;
        public static final int size_sp_14=0x7f050038;
        public static final int size_sp_15=0x7f050039;
        public static final int size_sp_16=0x7f05003a;
        public static final int size_sp_18=0x7f05003b;
        public static final int size_sp_20=0x7f05003c;
        public static final int size_sp_4=0x7f05003d;
        public static final int size_sp_6=0x7f05003e;
        public static final int size_sp_8=0x7f05003f;
        public static final int slidingmenu_offset=0x7f050040;
        public static final int text_size_10=0x7f050041;
        public static final int title_height=0x7f050042;
        public static final int title_other_text_size=0x7f050043;
        public static final int title_text_size=0x7f050044;
        public static final int umeng_socialize_pad_window_height=0x7f050045;
        public static final int umeng_socialize_pad_window_width=0x7f050046;
    }

    public static final class drawable {
        public static final int activity_withdraw_corner_leftnormal=0x7f020000;
        public static final int activity_withdraw_corner_leftred=0x7f020001;
        public static final int activity_withdraw_corner_middleed=0x7f020002;
        public static final int activity_withdraw_corner_middlenormal=0x7f020003;
        public static final int activity_withdraw_corner_rightnormal=0x7f020004;
        public static final int activity_withdraw_corner_rightred=0x7f020005;
        public static final int anquanrenzheng=0x7f020006;
        public static final int app_logo=0x7f020007;
        public static final int app_start=0x7f020008;
        public static final int arrow_left=0x7f020009;
        public static final int back=0x7f02000a;
        public static final int bank=0x7f02000b;
        public static final int bank1=0x7f02000c;
        public static final int bank10=0x7f02000d;
        public static final int bank11=0x7f02000e;
        public static final int bank12=0x7f02000f;
        public static final int bank2=0x7f020010;
        public static final int bank3=0x7f020011;
        public static final int bank4=0x7f020012;
        public static final int bank5=0x7f020013;
        public static final int bank6=0x7f020014;
        public static final int bank7=0x7f020015;
        public static final int bank8=0x7f020016;
        public static final int bank9=0x7f020017;
        public static final int bankicon1=0x7f020018;
        public static final int bankicon10=0x7f020019;
        public static final int bankicon11=0x7f02001a;
        public static final int bankicon12=0x7f02001b;
        public static final int bankicon13=0x7f02001c;
        public static final int bankicon14=0x7f02001d;
        public static final int bankicon15=0x7f02001e;
        public static final int bankicon16=0x7f02001f;
        public static final int bankicon17=0x7f020020;
        public static final int bankicon18=0x7f020021;
        public static final int bankicon19=0x7f020022;
        public static final int bankicon2=0x7f020023;
        public static final int bankicon20=0x7f020024;
        public static final int bankicon21=0x7f020025;
        public static final int bankicon22=0x7f020026;
        public static final int bankicon23=0x7f020027;
        public static final int bankicon24=0x7f020028;
        public static final int bankicon25=0x7f020029;
        public static final int bankicon26=0x7f02002a;
        public static final int bankicon27=0x7f02002b;
        public static final int bankicon3=0x7f02002c;
        public static final int bankicon30=0x7f02002d;
        public static final int bankicon32=0x7f02002e;
        public static final int bankicon33=0x7f02002f;
        public static final int bankicon34=0x7f020030;
        public static final int bankicon35=0x7f020031;
        public static final int bankicon36=0x7f020032;
        public static final int bankicon4=0x7f020033;
        public static final int bankicon7=0x7f020034;
        public static final int bankicon8=0x7f020035;
        public static final int bankicon9=0x7f020036;
        public static final int borrow=0x7f020037;
        public static final int btn_indication_background=0x7f020038;
        public static final int btn_red_background=0x7f020039;
        public static final int btn_xiao_gray_background=0x7f02003a;
        public static final int btn_yuan_background=0x7f02003b;
        public static final int button_gray_background=0x7f02003c;
        public static final int button_green_background=0x7f02003d;
        public static final int button_orange_background=0x7f02003e;
        public static final int button_red_background=0x7f02003f;
        public static final int bz=0x7f020040;
        public static final int calc=0x7f020041;
        public static final int chebiao=0x7f020042;
        public static final int context1=0x7f020043;
        public static final int context2=0x7f020044;
        public static final int d=0x7f020045;
        public static final int default_banner=0x7f020046;
        public static final int dingbiao=0x7f020047;
        public static final int diyabiao=0x7f020048;
        public static final int down_arrow=0x7f020049;
        public static final int duihao=0x7f02004a;
        public static final int edit_default_background=0x7f02004b;
        public static final int edittext_clear=0x7f02004c;
        public static final int edittext_shape=0x7f02004d;
        public static final int email=0x7f02004e;
        public static final int et_clear=0x7f02004f;
        public static final int fangbiao=0x7f020050;
        public static final int fw=0x7f020051;
        public static final int gg=0x7f020052;
        public static final int home_icon8=0x7f020053;
        public static final int home_icon9=0x7f020054;
        public static final int home_normal=0x7f020055;
        public static final int home_select=0x7f020056;
        public static final int ic_bank_card=0x7f020057;
        public static final int ic_bank_setting=0x7f020058;
        public static final int ic_believe=0x7f020059;
        public static final int ic_email=0x7f02005a;
        public static final int ic_id_card=0x7f02005b;
        public static final int ic_jianshe=0x7f02005c;
        public static final int ic_launcher=0x7f02005d;
        public static final int ic_message_center=0x7f02005e;
        public static final int ic_mobile=0x7f02005f;
        public static final int ic_my_borrow=0x7f020060;
        public static final int ic_my_invest=0x7f020061;
        public static final int ic_oval_percent=0x7f020062;
        public static final int ic_password_setting=0x7f020063;
        public static final int ic_resist=0x7f020064;
        public static final int ic_safety_certificate=0x7f020065;
        public static final int ic_share_wechat_friend=0x7f020066;
        public static final int ic_share_wechat_friend_circle=0x7f020067;
        public static final int icon_add_bank=0x7f020068;
        public static final int icon_gongshang=0x7f020069;
        public static final int icon_guangda=0x7f02006a;
        public static final int icon_guangfa=0x7f02006b;
        public static final int icon_jianshe=0x7f02006c;
        public static final int icon_jilu_gou=0x7f02006d;
        public static final int icon_message=0x7f02006e;
        public static final int icon_minsheng=0x7f02006f;
        public static final int icon_new_message_alert=0x7f020070;
        public static final int icon_nongye=0x7f020071;
        public static final int icon_personal=0x7f020072;
        public static final int icon_pufa=0x7f020073;
        public static final int invest=0x7f020074;
        public static final int invest_bg_while=0x7f020075;
        public static final int invest_hint_bg_while=0x7f020076;
        public static final int invest_normal=0x7f020077;
        public static final int invest_select=0x7f020078;
        public static final int line_black=0x7f020079;
        public static final int line_yellow=0x7f02007a;
        public static final int liuzhuanbiao=0x7f02007b;
        public static final int logo=0x7f02007c;
        public static final int m=0x7f02007d;
        public static final int message=0x7f02007e;
        public static final int mimashezhi=0x7f02007f;
        public static final int more_about_us=0x7f020080;
        public static final int more_charging_standard=0x7f020081;
        public static final int more_feed_back=0x7f020082;
        public static final int more_help=0x7f020083;
        public static final int more_newbie_guide=0x7f020084;
        public static final int more_normal=0x7f020085;
        public static final int more_risk_control=0x7f020086;
        public static final int more_select=0x7f020087;
        public static final int more_version=0x7f020088;
        public static final int mt=0x7f020089;
        public static final int mylogo=0x7f02008a;
        public static final int network_bg=0x7f02008b;
        public static final int networkdisabled_icon=0x7f02008c;
        public static final int nodata_icon=0x7f02008d;
        public static final int password=0x7f02008e;
        public static final int personal_center_normal=0x7f02008f;
        public static final int personal_center_select=0x7f020090;
        public static final int phone=0x7f020091;
        public static final int popup_list_selector=0x7f020092;
        public static final int progress_bg=0x7f020093;
        public static final int progressbar_horizontal=0x7f020094;
        public static final int progressbar_kdlc=0x7f020095;
        public static final int pull_arrow=0x7f020096;
        public static final int pull_up=0x7f020097;
        public static final int q=0x7f020098;
        public static final int real_name=0x7f020099;
        public static final int realname=0x7f02009a;
        public static final int right_arrow=0x7f02009b;
        public static final int safety_certificate=0x7f02009c;
        public static final int sanbiao=0x7f02009d;
        public static final int selector_red_btn_click=0x7f02009e;
        public static final int shape_orange_circle=0x7f02009f;
        public static final int share=0x7f0200a0;
        public static final int share1=0x7f0200a1;
        public static final int shenfenz=0x7f0200a2;
        public static final int shouji=0x7f0200a3;
        public static final int suo1=0x7f0200a4;
        public static final int suo2=0x7f0200a5;
        public static final int tabbar_compose_background_icon_add=0x7f0200a6;
        public static final int tabbar_compose_background_icon_close=0x7f0200a7;
        public static final int tabbar_compose_camera=0x7f0200a8;
        public static final int tabbar_compose_idea=0x7f0200a9;
        public static final int tabbar_compose_lbs=0x7f0200aa;
        public static final int tabbar_compose_more=0x7f0200ab;
        public static final int tabbar_compose_photo=0x7f0200ac;
        public static final int tabbar_compose_review=0x7f0200ad;
        public static final int umeng_socialize_wechat=0x7f0200ae;
        public static final int umeng_socialize_wechat_gray=0x7f0200af;
        public static final int umeng_socialize_wxcircle=0x7f0200b0;
        public static final int umeng_socialize_wxcircle_gray=0x7f0200b1;
        public static final int umeng_socialize_x_button=0x7f0200b2;
        public static final int wen=0x7f0200b3;
        public static final int wodejiekuan=0x7f0200b4;
        public static final int wodetouzi=0x7f0200b5;
        public static final int wushuju=0x7f0200b6;
        public static final int wuwangl=0x7f0200b7;
        public static final int xiaoxinzhongxin=0x7f0200b8;
        public static final int xingyongbiao=0x7f0200b9;
        public static final int xinshoubiao=0x7f0200ba;
        public static final int xs=0x7f0200bb;
        public static final int yinghangkai=0x7f0200bc;
        public static final int youxiang=0x7f0200bd;
        public static final int yuan=0x7f0200be;
    }

    public static final class id {
        public static final int RelativeLayout05=0x7f080091;
        public static final int TextView09=0x7f080092;
        public static final int TextView13=0x7f080095;
        public static final int account_balance=0x7f08012f;
        public static final int account_monney=0x7f080025;
        public static final int account_pull=0x7f08004c;
        public static final int account_time_text=0x7f080192;
        public static final int action_settings=0x7f0801a4;
        public static final int activity_bank_add_bank_card=0x7f08000f;
        public static final int activity_bank_iv_icon=0x7f08000b;
        public static final int activity_bank_list=0x7f0800cf;
        public static final int activity_bank_tv_bank_card=0x7f08000d;
        public static final int activity_bank_tv_bank_name=0x7f08000c;
        public static final int activity_bind_bank_confirm=0x7f080017;
        public static final int activity_bind_bank_rela_select_bank=0x7f080012;
        public static final int activity_bind_bank_tv_deposit_bank=0x7f080013;
        public static final int activity_bind_bank_tv_select_bank=0x7f080014;
        public static final int activity_bind_et_account_opening_branch=0x7f080016;
        public static final int activity_bind_et_bank_card=0x7f080015;
        public static final int activity_feed_bt_commit=0x7f080032;
        public static final int activity_safe_iv_certification=0x7f0800b6;
        public static final int activity_safe_iv_email=0x7f0800c3;
        public static final int activity_safe_iv_mobile=0x7f0800bd;
        public static final int activity_safe_tv_certification=0x7f0800b7;
        public static final int activity_safe_tv_email=0x7f0800c4;
        public static final int activity_safe_tv_mobile=0x7f0800be;
        public static final int activity_safety_tv_updatepass=0x7f0800cb;
        public static final int adapter_list_layout_tv=0x7f0800eb;
        public static final int all_money_linear=0x7f08013c;
        public static final int all_money_text=0x7f08013d;
        public static final int amount=0x7f080188;
        public static final int app_add_click=0x7f0800f0;
        public static final int app_back_click=0x7f0800ed;
        public static final int app_title=0x7f0800f3;
        public static final int app_title_iv_left=0x7f0800ee;
        public static final int app_title_iv_right=0x7f0800f2;
        public static final int app_title_tv_left=0x7f0800ef;
        public static final int app_title_tv_right=0x7f0800f1;
        public static final int asset_holdings=0x7f08012b;
        public static final int bank_icon=0x7f080107;
        public static final int bank_name=0x7f080108;
        public static final int bidding=0x7f080047;
        public static final int borrowing_list=0x7f080105;
        public static final int borrowing_listview_date=0x7f0800f5;
        public static final int borrowing_listview_detail=0x7f0800f8;
        public static final int borrowing_listview_money=0x7f0800f6;
        public static final int borrowing_listview_status=0x7f0800f7;
        public static final int borrowing_listview_title=0x7f0800f4;
        public static final int borrowing_pullview=0x7f080104;
        public static final int brrow_viewpager=0x7f080082;
        public static final int charge_time_text=0x7f08018e;
        public static final int chart=0x7f080146;
        public static final int close_text=0x7f08019b;
        public static final int collectioned=0x7f080049;
        public static final int collectioning=0x7f080048;
        public static final int container=0x7f08006e;
        public static final int daihuan_listview=0x7f080029;
        public static final int daihuan_pullview=0x7f08002a;
        public static final int date_time=0x7f080189;
        public static final int et_bank_card=0x7f0800a6;
        public static final int et_content=0x7f080030;
        public static final int et_deal_password=0x7f0800ae;
        public static final int et_emails=0x7f08002f;
        public static final int et_feed_et_email=0x7f080031;
        public static final int et_identity_card=0x7f0800a8;
        public static final int et_input_phone_number=0x7f0800b2;
        public static final int et_input_verification_code=0x7f08008c;
        public static final int et_money=0x7f080024;
        public static final int et_name=0x7f0800a7;
        public static final int et_new_password=0x7f080039;
        public static final int et_old_pwd=0x7f0800e5;
        public static final int et_password=0x7f0800b3;
        public static final int et_pay_money=0x7f080184;
        public static final int et_phone=0x7f0800e2;
        public static final int et_phone_number=0x7f0800a9;
        public static final int et_phone_numbers=0x7f080034;
        public static final int et_phone_pwd=0x7f080089;
        public static final int et_real_cardid=0x7f08001c;
        public static final int et_recharge_number=0x7f0800a5;
        public static final int et_recommend_code=0x7f0800b5;
        public static final int et_traders_password=0x7f080026;
        public static final int et_user_name=0x7f080069;
        public static final int et_user_password=0x7f08006b;
        public static final int et_verification_code=0x7f080036;
        public static final int et_withdraw_money=0x7f0800ad;
        public static final int fl_ones=0x7f08010a;
        public static final int fl_password=0x7f080035;
        public static final int fl_phone=0x7f08008a;
        public static final int fl_recharge=0x7f08001a;
        public static final int fl_recommend_code=0x7f0800b4;
        public static final int fl_user_name=0x7f0800b1;
        public static final int fl_user_phone=0x7f080033;
        public static final int fl_verification_code=0x7f080038;
        public static final int home_dot_linear=0x7f08010c;
        public static final int home_notice_content=0x7f08010e;
        public static final int home_progressbar=0x7f080162;
        public static final int home_viewPager=0x7f08010b;
        public static final int image=0x7f080100;
        public static final int imageView1=0x7f080019;
        public static final int img_investment_record=0x7f0800a3;
        public static final int img_nodata=0x7f080166;
        public static final int index_apr=0x7f080000;
        public static final int index_limit=0x7f080001;
        public static final int index_type=0x7f080002;
        public static final int investcenter_list=0x7f08011b;
        public static final int investcenter_pullview=0x7f080028;
        public static final int investment=0x7f080083;
        public static final int investment_list=0x7f080145;
        public static final int investment_pullList=0x7f080143;
        public static final int investment_refresh=0x7f080144;
        public static final int iv_1=0x7f08011e;
        public static final int iv_all=0x7f080169;
        public static final int iv_all_deadline=0x7f080175;
        public static final int iv_context=0x7f0800dd;
        public static final int iv_context2=0x7f0800df;
        public static final int iv_deadline_dowm=0x7f080112;
        public static final int iv_investment_logo=0x7f08015e;
        public static final int iv_jiangli=0x7f08016f;
        public static final int iv_mark_down=0x7f080118;
        public static final int iv_mark_log=0x7f080152;
        public static final int iv_more_month_deadline=0x7f08017e;
        public static final int iv_one_month_deadline=0x7f080178;
        public static final int iv_rate_range=0x7f080115;
        public static final int iv_shouyi=0x7f08016c;
        public static final int iv_three_month_deadline=0x7f08017b;
        public static final int iv_tianok=0x7f080172;
        public static final int iv_wen=0x7f0800d8;
        public static final int layout_head=0x7f0800ec;
        public static final int left_image_btn=0x7f080199;
        public static final int left_text_btn=0x7f08019a;
        public static final int linear_deal_pass=0x7f0800cc;
        public static final int linear_login_pass=0x7f0800c9;
        public static final int ll_addBank=0x7f08000e;
        public static final int ll_all=0x7f080110;
        public static final int ll_all_deadline=0x7f080173;
        public static final int ll_all_one=0x7f080167;
        public static final int ll_alls=0x7f0800ea;
        public static final int ll_certification=0x7f0800ba;
        public static final int ll_certification_email=0x7f0800c7;
        public static final int ll_certification_phone=0x7f0800c1;
        public static final int ll_jiangli=0x7f08016d;
        public static final int ll_jiekuanjine=0x7f080053;
        public static final int ll_label=0x7f080081;
        public static final int ll_mark_infos=0x7f08014b;
        public static final int ll_more_month_deadline=0x7f08017c;
        public static final int ll_one_month_deadline=0x7f080176;
        public static final int ll_ones=0x7f080067;
        public static final int ll_shouyi=0x7f08016a;
        public static final int ll_three_month_deadline=0x7f080179;
        public static final int ll_threes=0x7f080059;
        public static final int ll_tixiangok=0x7f080170;
        public static final int ll_twos=0x7f080057;
        public static final int lls=0x7f080154;
        public static final int lr_rela_version=0x7f080123;
        public static final int lv_depostis_history=0x7f08002e;
        public static final int lv_home_marks=0x7f080109;
        public static final int lv_investment_list=0x7f08011a;
        public static final int lv_list=0x7f08007f;
        public static final int lv_popup=0x7f080180;
        public static final int main=0x7f08006d;
        public static final int me_authentication_number=0x7f08008b;
        public static final int met_real_name=0x7f08001b;
        public static final int more_window_delete=0x7f0800fb;
        public static final int more_window_local=0x7f0800fa;
        public static final int myWebView=0x7f0801a0;
        public static final int my_bank_list=0x7f080106;
        public static final int name=0x7f080101;
        public static final int navLabel=0x7f080046;
        public static final int nav_label=0x7f080080;
        public static final int network_disabled=0x7f080163;
        public static final int networkimage=0x7f080164;
        public static final int no_data=0x7f080165;
        public static final int notice_linear=0x7f08010d;
        public static final int notifa_linear=0x7f0800ff;
        public static final int period=0x7f080187;
        public static final int personal_bt_recharge=0x7f080132;
        public static final int personal_bt_withdraw=0x7f080133;
        public static final int personal_iv_icon=0x7f080126;
        public static final int personal_tv_account_balance=0x7f080130;
        public static final int personal_tv_account_balance_detail=0x7f080131;
        public static final int personal_tv_accumulated_earnings=0x7f080129;
        public static final int personal_tv_asset_holdings_detail=0x7f08012d;
        public static final int personal_tv_asset_holdings_money=0x7f08012c;
        public static final int personal_tv_bank_setting=0x7f080136;
        public static final int personal_tv_invest=0x7f080134;
        public static final int personal_tv_message_center=0x7f080138;
        public static final int personal_tv_mobile=0x7f080127;
        public static final int personal_tv_my_borrow=0x7f080135;
        public static final int personal_tv_password_setting=0x7f080139;
        public static final int personal_tv_safety_certificate=0x7f080137;
        public static final int personal_tv_total_assets=0x7f080128;
        public static final int piple_home=0x7f080070;
        public static final int piple_invest=0x7f080074;
        public static final int piple_more=0x7f08007c;
        public static final int piple_personal_center=0x7f080078;
        public static final int pop_view=0x7f08017f;
        public static final int progressRedBar=0x7f080056;
        public static final int progress_bar_horizontal=0x7f0800e7;
        public static final int progressbar=0x7f080103;
        public static final int progressbar_linear=0x7f08004b;
        public static final int receive_listview=0x7f080088;
        public static final int received_payments=0x7f080084;
        public static final int recharge_list=0x7f08018c;
        public static final int recharge_money_text=0x7f080190;
        public static final int recharge_pullList=0x7f08018b;
        public static final int recharge_refresh=0x7f08002d;
        public static final int reimbursement_list=0x7f08013b;
        public static final int reimbursement_pullview=0x7f08013a;
        public static final int relativeLayout1=0x7f080153;
        public static final int repayment=0x7f080085;
        public static final int returned_money=0x7f080142;
        public static final int returned_time=0x7f080141;
        public static final int returned_title=0x7f080140;
        public static final int right_image_btn=0x7f08019e;
        public static final int right_text_btn=0x7f08019f;
        public static final int rl_account_balance=0x7f08012e;
        public static final int rl_all=0x7f080116;
        public static final int rl_apr=0x7f080113;
        public static final int rl_bindbank=0x7f08000a;
        public static final int rl_deadlines=0x7f080111;
        public static final int rl_deposits_history=0x7f08005f;
        public static final int rl_dhbj=0x7f08009a;
        public static final int rl_dj=0x7f080094;
        public static final int rl_dsbj=0x7f080098;
        public static final int rl_dslx=0x7f08009b;
        public static final int rl_hlod_asset=0x7f08012a;
        public static final int rl_hold_asset_total=0x7f08003b;
        public static final int rl_more_about_us=0x7f080120;
        public static final int rl_more_feedback=0x7f080122;
        public static final int rl_more_law=0x7f080121;
        public static final int rl_more_safe=0x7f08011f;
        public static final int rl_newbie_guide=0x7f08011c;
        public static final int rl_ones=0x7f080068;
        public static final int rl_product_details=0x7f08005d;
        public static final int rl_select_bank=0x7f0800a1;
        public static final int rl_show=0x7f080018;
        public static final int rl_show1=0x7f0800d2;
        public static final int rl_show3=0x7f0800d7;
        public static final int rl_show4=0x7f0800da;
        public static final int rl_total_assets=0x7f08008f;
        public static final int rl_twos=0x7f08006a;
        public static final int rl_ztsy=0x7f080097;
        public static final int select_bank_item_iv_icon=0x7f0800d0;
        public static final int select_bank_item_tv_name=0x7f0800d1;
        public static final int settlement_list=0x7f08013f;
        public static final int settlement_listview_date=0x7f080195;
        public static final int settlement_listview_money=0x7f080196;
        public static final int settlement_listview_title=0x7f080194;
        public static final int settlement_pullview=0x7f08013e;
        public static final int share=0x7f0800f9;
        public static final int splash_image_icon=0x7f0800e1;
        public static final int status=0x7f08018a;
        public static final int tab_home=0x7f08006f;
        public static final int tab_index_icon=0x7f080071;
        public static final int tab_index_text=0x7f080072;
        public static final int tab_invest=0x7f080073;
        public static final int tab_invest_icon=0x7f080075;
        public static final int tab_invest_text=0x7f080076;
        public static final int tab_more=0x7f08007b;
        public static final int tab_more_icon=0x7f08007d;
        public static final int tab_more_text=0x7f08007e;
        public static final int tab_personal_center=0x7f080077;
        public static final int tab_personal_center_icon=0x7f080079;
        public static final int tab_personal_center_text=0x7f08007a;
        public static final int textView1=0x7f080061;
        public static final int textView2=0x7f080124;
        public static final int title=0x7f080003;
        public static final int title_left=0x7f080198;
        public static final int title_right=0x7f08019d;
        public static final int title_text=0x7f08019c;
        public static final int title_view=0x7f080197;
        public static final int titleview=0x7f080027;
        public static final int tv_1=0x7f08011d;
        public static final int tv_account_time=0x7f080193;
        public static final int tv_achieve_apr=0x7f08015d;
        public static final int tv_acquire_verification=0x7f080037;
        public static final int tv_affirm=0x7f08001d;
        public static final int tv_all_deadline=0x7f080174;
        public static final int tv_all_mark=0x7f080117;
        public static final int tv_amount_input=0x7f080183;
        public static final int tv_apr=0x7f080021;
        public static final int tv_aprs=0x7f08004d;
        public static final int tv_bank=0x7f0800e9;
        public static final int tv_bank_card=0x7f0800ac;
        public static final int tv_bank_name=0x7f0800a4;
        public static final int tv_basic_info=0x7f08008e;
        public static final int tv_borrowing_balance=0x7f080054;
        public static final int tv_borrowing_total=0x7f080099;
        public static final int tv_call_off=0x7f080182;
        public static final int tv_cancel=0x7f0800fc;
        public static final int tv_certification_emails=0x7f0800c8;
        public static final int tv_certification_status=0x7f0800b8;
        public static final int tv_change_email=0x7f0800c6;
        public static final int tv_change_mobile=0x7f0800c0;
        public static final int tv_close_an_account=0x7f080043;
        public static final int tv_close_an_account_money=0x7f080044;
        public static final int tv_close_an_account_rate=0x7f080045;
        public static final int tv_content=0x7f080086;
        public static final int tv_data=0x7f08001f;
        public static final int tv_deadline=0x7f080050;
        public static final int tv_description=0x7f08009d;
        public static final int tv_description_content=0x7f08009e;
        public static final int tv_due_in_money=0x7f08003e;
        public static final int tv_due_in_money_rate=0x7f08003f;
        public static final int tv_due_in_money_show=0x7f08003d;
        public static final int tv_email_status=0x7f0800c5;
        public static final int tv_expect_annual=0x7f080063;
        public static final int tv_expect_apr=0x7f08004e;
        public static final int tv_expect_moneys=0x7f080066;
        public static final int tv_expected_annual=0x7f080093;
        public static final int tv_fg_pwd=0x7f08006c;
        public static final int tv_fifteen_apr=0x7f08016b;
        public static final int tv_forget_pwd=0x7f0800e6;
        public static final int tv_forget_trading_password=0x7f0800af;
        public static final int tv_hold_account_balance=0x7f080005;
        public static final int tv_hold_asset_total=0x7f08003c;
        public static final int tv_home_apr=0x7f08014c;
        public static final int tv_home_borrowing_all_amount=0x7f08014e;
        public static final int tv_home_deadline=0x7f080150;
        public static final int tv_home_drop_moneys=0x7f080151;
        public static final int tv_home_name=0x7f08014a;
        public static final int tv_home_name_title=0x7f08014d;
        public static final int tv_id_card=0x7f0800bc;
        public static final int tv_identification_mobile=0x7f0800c2;
        public static final int tv_immediate_investment=0x7f080060;
        public static final int tv_income_expenses_detail=0x7f080009;
        public static final int tv_invesment=0x7f080007;
        public static final int tv_invest_Deadline=0x7f080185;
        public static final int tv_invest_aprs=0x7f080186;
        public static final int tv_invest_deadline=0x7f080064;
        public static final int tv_invest_month=0x7f080096;
        public static final int tv_investment_amount=0x7f080020;
        public static final int tv_investment_apr=0x7f08015a;
        public static final int tv_investment_money=0x7f08015b;
        public static final int tv_investment_name=0x7f080158;
        public static final int tv_investment_times=0x7f080159;
        public static final int tv_investment_type=0x7f08015c;
        public static final int tv_investor=0x7f080147;
        public static final int tv_investor_moneys=0x7f080149;
        public static final int tv_investor_times=0x7f080148;
        public static final int tv_link=0x7f0800db;
        public static final int tv_make_balance=0x7f080006;
        public static final int tv_mark_titles=0x7f08014f;
        public static final int tv_mobile_status=0x7f0800bf;
        public static final int tv_money=0x7f08018d;
        public static final int tv_moneys=0x7f080156;
        public static final int tv_month=0x7f080022;
        public static final int tv_more_apr=0x7f080171;
        public static final int tv_more_month_deadline=0x7f08017d;
        public static final int tv_most_account=0x7f08005b;
        public static final int tv_name=0x7f080011;
        public static final int tv_one_month_deadline=0x7f080177;
        public static final int tv_pay_bank=0x7f0800ab;
        public static final int tv_payment_method=0x7f08009c;
        public static final int tv_pop=0x7f080181;
        public static final int tv_product_name=0x7f080062;
        public static final int tv_progress=0x7f080102;
        public static final int tv_qitoujine=0x7f080051;
        public static final int tv_qixian=0x7f08004f;
        public static final int tv_rate_range=0x7f080114;
        public static final int tv_real_name=0x7f0800bb;
        public static final int tv_real_realname=0x7f0800b9;
        public static final int tv_recharge=0x7f0800aa;
        public static final int tv_recharge_money=0x7f080191;
        public static final int tv_recharge_time=0x7f08018f;
        public static final int tv_release_date=0x7f080058;
        public static final int tv_returns_title=0x7f08015f;
        public static final int tv_returs_date=0x7f080160;
        public static final int tv_returs_moneys=0x7f080161;
        public static final int tv_safety_control=0x7f08009f;
        public static final int tv_safety_control_content=0x7f0800a0;
        public static final int tv_safety_setpass=0x7f0800ce;
        public static final int tv_safety_setting_pwd=0x7f0800ca;
        public static final int tv_safety_traders_pwd=0x7f0800cd;
        public static final int tv_select=0x7f0800d9;
        public static final int tv_select_bank=0x7f0800a2;
        public static final int tv_set=0x7f08003a;
        public static final int tv_share=0x7f0800e0;
        public static final int tv_show=0x7f0800e4;
        public static final int tv_show1=0x7f0800d3;
        public static final int tv_show2=0x7f0800d5;
        public static final int tv_show3=0x7f0800de;
        public static final int tv_show4=0x7f0800dc;
        public static final int tv_sold_out=0x7f080055;
        public static final int tv_subscribe=0x7f080040;
        public static final int tv_subscribe_money=0x7f080041;
        public static final int tv_subscribe_money_rate=0x7f080042;
        public static final int tv_ten_apr=0x7f080168;
        public static final int tv_tender_moneys=0x7f080065;
        public static final int tv_tendersum=0x7f080023;
        public static final int tv_three_month_deadline=0x7f08017a;
        public static final int tv_time=0x7f080087;
        public static final int tv_time_remaining=0x7f08005a;
        public static final int tv_times=0x7f080155;
        public static final int tv_title=0x7f080004;
        public static final int tv_total_assets=0x7f080090;
        public static final int tv_total_man=0x7f0800d6;
        public static final int tv_total_money=0x7f0800d4;
        public static final int tv_twenty_apr=0x7f08016e;
        public static final int tv_user_names=0x7f080010;
        public static final int tv_verification_code=0x7f0800e3;
        public static final int tv_versions=0x7f080125;
        public static final int tv_withdraw=0x7f0800b0;
        public static final int tv_withdraw_balance=0x7f080008;
        public static final int tv_years=0x7f08001e;
        public static final int view1=0x7f080157;
        public static final int viewPager=0x7f08004a;
        public static final int view_down=0x7f080119;
        public static final int view_fours=0x7f08005e;
        public static final int view_lines=0x7f080052;
        public static final int view_lines_twos=0x7f08005c;
        public static final int view_top=0x7f08010f;
        public static final int views=0x7f08008d;
        public static final int views_ones=0x7f08002b;
        public static final int views_twos=0x7f08002c;
        public static final int webview=0x7f0800e8;
        public static final int withdraw_list=0x7f0801a3;
        public static final int withdraw_pullList=0x7f0801a1;
        public static final int withdraw_refresh=0x7f0801a2;
        public static final int wx_share_linear_friend=0x7f0800fe;
        public static final int wx_share_linear_friendster=0x7f0800fd;
    }

    public static final class layout {
        public static final int activity_account_balance=0x7f030000;
        public static final int activity_bank_card=0x7f030001;
        public static final int activity_bank_list=0x7f030002;
        public static final int activity_bind_bank_card=0x7f030003;
        public static final int activity_certification=0x7f030004;
        public static final int activity_confirm_bid=0x7f030005;
        public static final int activity_daihuan_detail=0x7f030006;
        public static final int activity_daishou_detail=0x7f030007;
        public static final int activity_deposits_history=0x7f030008;
        public static final int activity_email_center=0x7f030009;
        public static final int activity_feed_back=0x7f03000a;
        public static final int activity_forget_password=0x7f03000b;
        public static final int activity_hlod_asset=0x7f03000c;
        public static final int activity_income_expenses_detail=0x7f03000d;
        public static final int activity_investment_detail=0x7f03000e;
        public static final int activity_investment_succeed=0x7f03000f;
        public static final int activity_login=0x7f030010;
        public static final int activity_main=0x7f030011;
        public static final int activity_message_center=0x7f030012;
        public static final int activity_my_brrow=0x7f030013;
        public static final int activity_my_brrow_viewpager=0x7f030014;
        public static final int activity_my_invest=0x7f030015;
        public static final int activity_notice_details=0x7f030016;
        public static final int activity_personal_center=0x7f030017;
        public static final int activity_personal_detail=0x7f030018;
        public static final int activity_phone_certification=0x7f030019;
        public static final int activity_product_infos=0x7f03001a;
        public static final int activity_recharge=0x7f03001b;
        public static final int activity_recharges=0x7f03001c;
        public static final int activity_register=0x7f03001d;
        public static final int activity_safety_certificate=0x7f03001e;
        public static final int activity_safety_setting=0x7f03001f;
        public static final int activity_select_bank=0x7f030020;
        public static final int activity_select_bank_item=0x7f030021;
        public static final int activity_share_friend=0x7f030022;
        public static final int activity_splash=0x7f030023;
        public static final int activity_traders_password=0x7f030024;
        public static final int activity_update_password=0x7f030025;
        public static final int activity_webview=0x7f030026;
        public static final int activity_withdraw=0x7f030027;
        public static final int adapter_list_layout=0x7f030028;
        public static final int app_title=0x7f030029;
        public static final int borrowing_listview=0x7f03002a;
        public static final int borrowing_listview_reimburesment=0x7f03002b;
        public static final int center_music_more_window=0x7f03002c;
        public static final int dialog_wx_share_custom=0x7f03002d;
        public static final int download_notification_layout=0x7f03002e;
        public static final int fragment_borrowing_money=0x7f03002f;
        public static final int fragment_finance_bank_list=0x7f030030;
        public static final int fragment_finance_bank_list_item=0x7f030031;
        public static final int fragment_home=0x7f030032;
        public static final int fragment_home_heard=0x7f030033;
        public static final int fragment_invest=0x7f030034;
        public static final int fragment_investcenter=0x7f030035;
        public static final int fragment_more=0x7f030036;
        public static final int fragment_personal_center=0x7f030037;
        public static final int fragment_reimbursement=0x7f030038;
        public static final int fragment_returnes=0x7f030039;
        public static final int fragment_settlement=0x7f03003a;
        public static final int invest_returned_list=0x7f03003b;
        public static final int investment_list=0x7f03003c;
        public static final int item_personal_detail=0x7f03003d;
        public static final int list_item_barchart=0x7f03003e;
        public static final int list_item_deposits_history=0x7f03003f;
        public static final int list_item_home_mark=0x7f030040;
        public static final int list_item_income_detail=0x7f030041;
        public static final int list_item_investment_list=0x7f030042;
        public static final int list_item_personal_invest=0x7f030043;
        public static final int list_item_return_payment_detail=0x7f030044;
        public static final int list_item_withdraw_detail=0x7f030045;
        public static final int listview_footview=0x7f030046;
        public static final int listview_selector=0x7f030047;
        public static final int load_in=0x7f030048;
        public static final int network_disabled=0x7f030049;
        public static final int no_data=0x7f03004a;
        public static final int notice_list_item=0x7f03004b;
        public static final int popup_pull_apr=0x7f03004c;
        public static final int popup_pull_deadline=0x7f03004d;
        public static final int popup_pull_list=0x7f03004e;
        public static final int popup_pull_list_item=0x7f03004f;
        public static final int popup_pull_mark=0x7f030050;
        public static final int popwindon_calculator=0x7f030051;
        public static final int receive_detail_list=0x7f030052;
        public static final int recharge_list=0x7f030053;
        public static final int recharge_list_item=0x7f030054;
        public static final int recharge_succeed=0x7f030055;
        public static final int settlement_listview=0x7f030056;
        public static final int title_view=0x7f030057;
        public static final int webview=0x7f030058;
        public static final int withdraw_list=0x7f030059;
    }

    public static final class menu {
        public static final int account_balance=0x7f0a0000;
        public static final int bank_list=0x7f0a0001;
        public static final int confirm_bid=0x7f0a0002;
        public static final int email_center=0x7f0a0003;
        public static final int forget_password=0x7f0a0004;
        public static final int fullscreen=0x7f0a0005;
        public static final int hlod_asset=0x7f0a0006;
        public static final int income_expenses_detail=0x7f0a0007;
        public static final int login=0x7f0a0008;
        public static final int message_center=0x7f0a0009;
        public static final int my_invest=0x7f0a000a;
        public static final int notice_details=0x7f0a000b;
        public static final int phone_certification=0x7f0a000c;
        public static final int recharge=0x7f0a000d;
        public static final int recharges=0x7f0a000e;
        public static final int register=0x7f0a000f;
        public static final int share_friend=0x7f0a0010;
        public static final int traders_password=0x7f0a0011;
        public static final int update_password=0x7f0a0012;
        public static final int withdraw=0x7f0a0013;
    }

    public static final class string {
        public static final int about_us=0x7f090000;
        public static final int account_balance=0x7f090001;
        public static final int accumulated_earnings=0x7f090002;
        public static final int action_settings=0x7f090003;
        public static final int app_name=0x7f090004;
        public static final int asset_holdings=0x7f090005;
        public static final int bank=0x7f090006;
        public static final int bind_bank=0x7f090007;
        public static final int comfirm_invement=0x7f090008;
        public static final int commit=0x7f090009;
        public static final int confirm=0x7f09000a;
        public static final int detail=0x7f09000b;
        public static final int edit_text=0x7f09000c;
        public static final int email_authentication=0x7f09000d;
        public static final int feed_back=0x7f09000e;
        public static final int forgetpwd=0x7f09000f;
        public static final int hello_world=0x7f090010;
        public static final int home_page_notice=0x7f090011;
        public static final int image_description=0x7f090012;
        public static final int income_expenses_detail=0x7f090013;
        public static final int invest_title=0x7f090014;
        public static final int investment_record=0x7f090015;
        public static final int laws_regulations=0x7f090016;
        public static final int login=0x7f090017;
        public static final int message_center=0x7f090018;
        public static final int my_borrow=0x7f090019;
        public static final int my_invest=0x7f09001a;
        public static final int newbie_guide=0x7f09001b;
        public static final int notice_details=0x7f09001c;
        public static final int password_setting=0x7f09001d;
        public static final int personal_center=0x7f09001e;
        public static final int personal_detail=0x7f09001f;
        public static final int phone_authentication=0x7f090020;
        public static final int product_details=0x7f090021;
        public static final int pull_to_refresh_pull_label=0x7f090022;
        public static final int pull_to_refresh_refreshing_label=0x7f090023;
        public static final int pull_to_refresh_release_label=0x7f090024;
        public static final int pull_to_refresh_tap_label=0x7f090025;
        public static final int real_name_authentication=0x7f090026;
        public static final int receive_detail=0x7f090027;
        public static final int recharge=0x7f090028;
        public static final int register=0x7f090029;
        public static final int register_name_digits=0x7f09002a;
        public static final int safety_certificate=0x7f09002b;
        public static final int safety_setting=0x7f09002c;
        public static final int safety_setting_deal_pass=0x7f09002d;
        public static final int safety_setting_update_pass=0x7f09002e;
        public static final int security_assurance=0x7f09002f;
        public static final int select_bank=0x7f090030;
        public static final int service_note=0x7f090031;
        public static final int share=0x7f090032;
        public static final int share_wx=0x7f090033;
        public static final int share_wx_friend=0x7f090034;
        public static final int tab_home=0x7f090035;
        public static final int tab_invest=0x7f090036;
        public static final int tab_more=0x7f090037;
        public static final int title_activity_account_balance=0x7f090038;
        public static final int title_activity_hlod_asset=0x7f090039;
        public static final int title_activity_income_expenses_detail=0x7f09003a;
        public static final int title_activity_message_center=0x7f09003b;
        public static final int title_activity_my_invest=0x7f09003c;
        public static final int title_activity_notice_details=0x7f09003d;
        public static final int title_activity_recharges=0x7f09003e;
        public static final int title_activity_title=0x7f09003f;
        public static final int title_activity_withdraw=0x7f090040;
        public static final int title_left_img_desc=0x7f090041;
        public static final int title_right_img_desc=0x7f090042;
        public static final int total_assets=0x7f090043;
        public static final int umeng_example_home_btn_plus=0x7f090044;
        public static final int umeng_socialize_back=0x7f090045;
        public static final int umeng_socialize_cancel_btn_str=0x7f090046;
        public static final int umeng_socialize_comment=0x7f090047;
        public static final int umeng_socialize_comment_detail=0x7f090048;
        public static final int umeng_socialize_content_hint=0x7f090049;
        public static final int umeng_socialize_friends=0x7f09004a;
        public static final int umeng_socialize_img_des=0x7f09004b;
        public static final int umeng_socialize_login=0x7f09004c;
        public static final int umeng_socialize_login_qq=0x7f09004d;
        public static final int umeng_socialize_msg_hor=0x7f09004e;
        public static final int umeng_socialize_msg_min=0x7f09004f;
        public static final int umeng_socialize_msg_sec=0x7f090050;
        public static final int umeng_socialize_near_At=0x7f090051;
        public static final int umeng_socialize_network_break_alert=0x7f090052;
        public static final int umeng_socialize_send=0x7f090053;
        public static final int umeng_socialize_send_btn_str=0x7f090054;
        public static final int umeng_socialize_share=0x7f090055;
        public static final int umeng_socialize_share_content=0x7f090056;
        public static final int umeng_socialize_text_add_custom_platform=0x7f090057;
        public static final int umeng_socialize_text_authorize=0x7f090058;
        public static final int umeng_socialize_text_choose_account=0x7f090059;
        public static final int umeng_socialize_text_comment_hint=0x7f09005a;
        public static final int umeng_socialize_text_douban_key=0x7f09005b;
        public static final int umeng_socialize_text_friend_list=0x7f09005c;
        public static final int umeng_socialize_text_loading_message=0x7f09005d;
        public static final int umeng_socialize_text_login_fail=0x7f09005e;
        public static final int umeng_socialize_text_qq_key=0x7f09005f;
        public static final int umeng_socialize_text_qq_zone_key=0x7f090060;
        public static final int umeng_socialize_text_renren_key=0x7f090061;
        public static final int umeng_socialize_text_sina_key=0x7f090062;
        public static final int umeng_socialize_text_tencent_key=0x7f090063;
        public static final int umeng_socialize_text_tencent_no_connection=0x7f090064;
        public static final int umeng_socialize_text_tencent_no_install=0x7f090065;
        public static final int umeng_socialize_text_tencent_oauth_login_fail=0x7f090066;
        public static final int umeng_socialize_text_tencent_version_no_match=0x7f090067;
        public static final int umeng_socialize_text_ucenter=0x7f090068;
        public static final int umeng_socialize_text_unauthorize=0x7f090069;
        public static final int umeng_socialize_text_visitor=0x7f09006a;
        public static final int umeng_socialize_text_waitting=0x7f09006b;
        public static final int umeng_socialize_text_waitting_message=0x7f09006c;
        public static final int umeng_socialize_text_waitting_qq=0x7f09006d;
        public static final int umeng_socialize_text_waitting_qzone=0x7f09006e;
        public static final int umeng_socialize_text_waitting_redirect=0x7f09006f;
        public static final int umeng_socialize_text_waitting_share=0x7f090070;
        public static final int umeng_socialize_text_waitting_weixin=0x7f090071;
        public static final int umeng_socialize_text_waitting_weixin_circle=0x7f090072;
        public static final int umeng_socialize_text_waitting_yixin=0x7f090073;
        public static final int umeng_socialize_text_waitting_yixin_circle=0x7f090074;
        public static final int umeng_socialize_text_weixin_circle_key=0x7f090075;
        public static final int umeng_socialize_text_weixin_key=0x7f090076;
        public static final int umeng_socialize_tip_blacklist=0x7f090077;
        public static final int umeng_socialize_tip_loginfailed=0x7f090078;
        public static final int umeng_socialize_ucenter_login_title_guide=0x7f090079;
        public static final int umeng_socialize_ucenter_login_title_platform=0x7f09007a;
        public static final int version=0x7f09007b;
        public static final int withdraw=0x7f09007c;
        public static final int write_off=0x7f09007d;
    }

    public static final class style {
        public static final int ActivityTheme=0x7f060001;
        public static final int AnimationActivity=0x7f060002;
        public static final int AppBaseTheme=0x7f060000;
        public static final int AppTheme=0x7f060003;
        public static final int ButtonGrayStyle=0x7f060004;
        public static final int ButtonStyle=0x7f060005;
        public static final int EditTextStyle=0x7f060006;
        public static final int KDLCProgressBar=0x7f060007;
        public static final int MyDialogStyle=0x7f060008;
        public static final int Text=0x7f060009;
        public static final int Text_Title=0x7f06000a;
        public static final int Text_Title_Button=0x7f06000b;
        public static final int Theme_UMDefault=0x7f06000c;
        public static final int Theme_UMDialog=0x7f06000d;
        public static final int Widget=0x7f06000e;
        public static final int match=0x7f06000f;
        public static final int match_wrap=0x7f060010;
        public static final int umeng_socialize_action_bar_item_im=0x7f060011;
        public static final int umeng_socialize_action_bar_item_tv=0x7f060012;
        public static final int umeng_socialize_action_bar_itemlayout=0x7f060013;
        public static final int umeng_socialize_dialog_anim_fade=0x7f060014;
        public static final int umeng_socialize_dialog_animations=0x7f060015;
        public static final int umeng_socialize_divider=0x7f060016;
        public static final int umeng_socialize_edit_padding=0x7f060017;
        public static final int umeng_socialize_list_item=0x7f060018;
        public static final int umeng_socialize_popup_dialog=0x7f060019;
        public static final int umeng_socialize_popup_dialog_anim=0x7f06001a;
        public static final int umeng_socialize_shareboard_animation=0x7f06001b;
        public static final int warp=0x7f06001c;
    }

    public static final class styleable {
        /**
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #clearEditText_isshow com.caltatix:isshow}</code></td><td> </td></tr>
           <tr><td><code>{@link #clearEditText_paddingleft com.caltatix:paddingleft}</code></td><td> </td></tr>
           <tr><td><code>{@link #clearEditText_paddingright com.caltatix:paddingright}</code></td><td> </td></tr>
           </table>
           @see #clearEditText_isshow
           @see #clearEditText_paddingleft
           @see #clearEditText_paddingright
         */
        public static final int[] clearEditText = {
            0x7f010003, 0x7f010004, 0x7f010005
        };
        /**
          <p>This symbol is the offset where the {@link com.caltatix.R.attr#isshow}
          attribute's value can be found in the {@link #clearEditText} array.
          @attr name com.caltatix:isshow
        */
        public static final int clearEditText_isshow = 0;
        /**
          <p>This symbol is the offset where the {@link com.caltatix.R.attr#paddingleft}
          attribute's value can be found in the {@link #clearEditText} array.
          @attr name com.caltatix:paddingleft
        */
        public static final int clearEditText_paddingleft = 1;
        /**
          <p>This symbol is the offset where the {@link com.caltatix.R.attr#paddingright}
          attribute's value can be found in the {@link #clearEditText} array.
          @attr name com.caltatix:paddingright
        */
        public static final int clearEditText_paddingright = 2;
        /**
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #fullwidthEditText_errorColor com.caltatix:errorColor}</code></td><td> </td></tr>
           <tr><td><code>{@link #fullwidthEditText_maxCharacters com.caltatix:maxCharacters}</code></td><td> </td></tr>
           </table>
           @see #fullwidthEditText_errorColor
           @see #fullwidthEditText_maxCharacters
         */
        public static final int[] fullwidthEditText = {
            0x7f010001, 0x7f010002
        };
        /**
          <p>This symbol is the offset where the {@link com.caltatix.R.attr#errorColor}
          attribute's value can be found in the {@link #fullwidthEditText} array.
          @attr name com.caltatix:errorColor
        */
        public static final int fullwidthEditText_errorColor = 0;
        /**
          <p>This symbol is the offset where the {@link com.caltatix.R.attr#maxCharacters}
          attribute's value can be found in the {@link #fullwidthEditText} array.
          @attr name com.caltatix:maxCharacters
        */
        public static final int fullwidthEditText_maxCharacters = 1;
        /**
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #materialEditText_backgroundColor com.caltatix:backgroundColor}</code></td><td> </td></tr>
           <tr><td><code>{@link #materialEditText_errorColor com.caltatix:errorColor}</code></td><td> </td></tr>
           <tr><td><code>{@link #materialEditText_floatingLabel com.caltatix:floatingLabel}</code></td><td> </td></tr>
           <tr><td><code>{@link #materialEditText_maxCharacters com.caltatix:maxCharacters}</code></td><td> </td></tr>
           <tr><td><code>{@link #materialEditText_withIcon com.caltatix:withIcon}</code></td><td> </td></tr>
           </table>
           @see #materialEditText_backgroundColor
           @see #materialEditText_errorColor
           @see #materialEditText_floatingLabel
           @see #materialEditText_maxCharacters
           @see #materialEditText_withIcon
         */
        public static final int[] materialEditText = {
            0x7f010001, 0x7f010002, 0x7f010006, 0x7f010007,
            0x7f010008
        };
        /**
          <p>This symbol is the offset where the {@link com.caltatix.R.attr#backgroundColor}
          attribute's value can be found in the {@link #materialEditText} array.
          @attr name com.caltatix:backgroundColor
        */
        public static final int materialEditText_backgroundColor = 2;
        /**
          <p>This symbol is the offset where the {@link com.caltatix.R.attr#errorColor}
          attribute's value can be found in the {@link #materialEditText} array.
          @attr name com.caltatix:errorColor
        */
        public static final int materialEditText_errorColor = 0;
        /**
          <p>This symbol is the offset where the {@link com.caltatix.R.attr#floatingLabel}
          attribute's value can be found in the {@link #materialEditText} array.
          @attr name com.caltatix:floatingLabel
        */
        public static final int materialEditText_floatingLabel = 3;
        /**
          <p>This symbol is the offset where the {@link com.caltatix.R.attr#maxCharacters}
          attribute's value can be found in the {@link #materialEditText} array.
          @attr name com.caltatix:maxCharacters
        */
        public static final int materialEditText_maxCharacters = 1;
        /**
          <p>This symbol is the offset where the {@link com.caltatix.R.attr#withIcon}
          attribute's value can be found in the {@link #materialEditText} array.
          @attr name com.caltatix:withIcon
        */
        public static final int materialEditText_withIcon = 4;
    };
}
