package com.Garberen.asinventury;

public final class R {
    public static final class attr {
        /** 
         Style used for the equivalent buttons in the button bars used in dialog action modes. 
         To have sensible button bars, this overriding style should set center_vertical and right_flush.
    
         <p>May be a reference to another resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>/<i>name</i></code>" or a theme 
         attribute in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".</p>
         */
        public static final int buttonBarButtonStyle=0x7f010001;
        /** 
         Style used for the button bar used in dialog action modes. 
         To have sensible button bars, this overriding style should set background, minHeight, and paddingRight at a minimum.
    
         <p>May be a reference to another resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>/<i>name</i></code>" or a theme 
         attribute in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".</p>
         */
        public static final int buttonBarStyle=0x7f010000;
    }
    public static final class color {
        public static final int background=0x7f050004;
        public static final int black_overlay=0x7f050000;
        public static final int bluedark=0x7f050006;
        public static final int bluelight=0x7f050005;
        public static final int contents_text=0x7f05000b;
        public static final int encode_view=0x7f05000c;
        public static final int greendark=0x7f050008;
        public static final int greenlight=0x7f050007;
        public static final int grey=0x7f050003;
        public static final int help_button_view=0x7f05000d;
        public static final int help_view=0x7f05000e;
        public static final int my_red=0x7f050001;
        public static final int orangedark=0x7f05000a;
        public static final int orangelight=0x7f050009;
        public static final int possible_result_points=0x7f05000f;
        public static final int result_image_border=0x7f050010;
        public static final int result_minor_text=0x7f050011;
        public static final int result_points=0x7f050012;
        public static final int result_text=0x7f050013;
        public static final int result_view=0x7f050014;
        public static final int sbc_header_text=0x7f050015;
        public static final int sbc_header_view=0x7f050016;
        public static final int sbc_layout_view=0x7f050018;
        public static final int sbc_list_item=0x7f050017;
        public static final int sbc_page_number_text=0x7f050019;
        public static final int sbc_snippet_text=0x7f05001a;
        public static final int share_text=0x7f05001b;
        public static final int status_text=0x7f05001c;
        public static final int transparent=0x7f05001d;
        public static final int viewfinder_frame=0x7f05001e;
        public static final int viewfinder_laser=0x7f05001f;
        public static final int viewfinder_mask=0x7f050020;
        public static final int white=0x7f050002;
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f020000;
    }
    public static final class id {
        public static final int ButtonClose=0x7f08005b;
        public static final int TableFreezers=0x7f080055;
        public static final int TableFreezersInfo=0x7f080032;
        public static final int UserCodesSpinner=0x7f080057;
        public static final int ViewDataTable=0x7f08003b;
        public static final int ViewProblemData=0x7f080073;
        public static final int addDataBut=0x7f08005d;
        public static final int autoCompleteTextViewType=0x7f080014;
        public static final int backSaveButPhoto=0x7f08006c;
        public static final int backSync=0x7f080070;
        public static final int backbut=0x7f080053;
        public static final int button1=0x7f08001b;
        public static final int buttonAddExistingPhoto=0x7f08006a;
        public static final int buttonTakePhoto=0x7f08006b;
        public static final int cancelBut=0x7f08001d;
        public static final int cancelButAddData=0x7f080009;
        public static final int cancelButData=0x7f080042;
        public static final int cancelButFreezerBox=0x7f080058;
        public static final int checkBox1=0x7f08003a;
        public static final int editBut=0x7f080028;
        public static final int editButton=0x7f080030;
        public static final int editText1=0x7f08000d;
        public static final int editText2=0x7f08000f;
        public static final int editText3=0x7f080011;
        public static final int editText6=0x7f080016;
        public static final int editTextCF=0x7f080006;
        public static final int editTextCity=0x7f080045;
        public static final int editTextContactPerson=0x7f080047;
        public static final int editTextEmail=0x7f080049;
        public static final int editTextFirm=0x7f080004;
        public static final int editTextICO=0x7f080043;
        public static final int editTextNotes=0x7f08004b;
        public static final int editTextNotesNotes=0x7f080065;
        public static final int editTextPSC=0x7f080046;
        public static final int editTextStreet=0x7f080044;
        public static final int editTextTel=0x7f080048;
        public static final int exitBut=0x7f080062;
        public static final int filterButAddData=0x7f080007;
        public static final int findFBInEvidence=0x7f080019;
        public static final int horizontalView=0x7f080031;
        public static final int imageViewPhoto=0x7f080068;
        public static final int next=0x7f080050;
        public static final int nextButAddData=0x7f08000a;
        public static final int nextButFreezerBox=0x7f080059;
        public static final int okBut=0x7f08002a;
        public static final int prev=0x7f08004f;
        public static final int radioButton1=0x7f080001;
        public static final int radioButton2=0x7f080002;
        public static final int saveBut=0x7f080066;
        public static final int saveButt=0x7f08004c;
        public static final int scanCode=0x7f080017;
        public static final int scrollView=0x7f08004d;
        public static final int scrollView1=0x7f080000;
        public static final int scrollView10=0x7f080072;
        public static final int scrollViewFreezerBoxex=0x7f080054;
        public static final int sendData=0x7f08006d;
        public static final int sendPhotoBut=0x7f08006f;
        public static final int spinner1=0x7f080008;
        public static final int syncBut=0x7f080060;
        public static final int syncData=0x7f08006e;
        public static final int tableRow1=0x7f080033;
        public static final int tableRowData=0x7f08003c;
        public static final int textBoxes=0x7f08002f;
        public static final int textMainError=0x7f080064;
        public static final int textProgress=0x7f080071;
        public static final int textView1=0x7f08000b;
        public static final int textView10=0x7f080013;
        public static final int textView11=0x7f08004e;
        public static final int textView12=0x7f080015;
        public static final int textView14=0x7f080024;
        public static final int textView16=0x7f080026;
        public static final int textView18=0x7f08004a;
        public static final int textView2=0x7f08000c;
        public static final int textView3=0x7f08002c;
        public static final int textView4=0x7f08000e;
        public static final int textView5=0x7f08002d;
        public static final int textView6=0x7f080010;
        public static final int textView7=0x7f08002b;
        public static final int textView8=0x7f080012;
        public static final int textView9=0x7f08002e;
        public static final int textViewAdd=0x7f080075;
        public static final int textViewBoxCount=0x7f08003f;
        public static final int textViewCF=0x7f080005;
        public static final int textViewCity=0x7f080021;
        public static final int textViewContactPerson=0x7f080023;
        public static final int textViewDate=0x7f08003e;
        public static final int textViewEmail=0x7f080027;
        public static final int textViewFirm=0x7f080003;
        public static final int textViewFirmCF=0x7f08001f;
        public static final int textViewICO=0x7f08001e;
        public static final int textViewInv=0x7f080034;
        public static final int textViewKov=0x7f080036;
        public static final int textViewLabel=0x7f080037;
        public static final int textViewNote=0x7f080039;
        public static final int textViewPSC=0x7f080022;
        public static final int textViewPartner=0x7f08003d;
        public static final int textViewPhotoDescription=0x7f080067;
        public static final int textViewRewrite=0x7f080074;
        public static final int textViewSap=0x7f080035;
        public static final int textViewSend=0x7f080040;
        public static final int textViewStorno=0x7f080041;
        public static final int textViewStreet=0x7f080020;
        public static final int textViewTelephone=0x7f080025;
        public static final int textViewType=0x7f080038;
        public static final int textViewVersion=0x7f08005c;
        public static final int view1=0x7f08005a;
        public static final int view10=0x7f080063;
        public static final int view2=0x7f080018;
        public static final int view3=0x7f08001a;
        public static final int view4=0x7f08001c;
        public static final int view5=0x7f080052;
        public static final int view6=0x7f080056;
        public static final int view7=0x7f080029;
        public static final int view8=0x7f08005f;
        public static final int view9=0x7f080061;
        public static final int viewDataBut=0x7f08005e;
        public static final int votebut=0x7f080051;
        public static final int webView1=0x7f080069;
    }
    public static final class layout {
        public static final int activity_add_data=0x7f030000;
        public static final int activity_add_freezer_box=0x7f030001;
        public static final int activity_check_data=0x7f030002;
        public static final int activity_data_information=0x7f030003;
        public static final int activity_data_view=0x7f030004;
        public static final int activity_edit_data=0x7f030005;
        public static final int activity_found_freezer=0x7f030006;
        public static final int activity_freezer_boxes=0x7f030007;
        public static final int activity_log_in=0x7f030008;
        public static final int activity_main=0x7f030009;
        public static final int activity_notes_for_new_data=0x7f03000a;
        public static final int activity_photos=0x7f03000b;
        public static final int activity_synchronization=0x7f03000c;
        public static final int activity_upload_problem=0x7f03000d;
    }
    public static final class raw {
        public static final int beep=0x7f040000;
    }
    public static final class string {
        public static final int Box_not_found=0x7f06007b;
        public static final int FB_added=0x7f060040;
        public static final int FB_delete_error=0x7f06006e;
        public static final int FB_deleted=0x7f06006c;
        public static final int FB_modified=0x7f060041;
        public static final int FB_not_added=0x7f06006b;
        public static final int Prepare_data_for_new_sync=0x7f060093;
        public static final int Send=0x7f060072;
        public static final int add=0x7f06003f;
        public static final int add_data=0x7f060002;
        public static final int add_freezer_box=0x7f06002f;
        public static final int add_freezer_box2=0x7f060037;
        public static final int add_photo_error=0x7f0600bd;
        public static final int address=0x7f060080;
        public static final int all_photos_will_be_sended=0x7f0600c0;
        public static final int appInfo=0x7f06000d;
        public static final int appVer=0x7f06000e;
        public static final int app_name=0x7f060000;
        public static final int app_version=0x7f060010;
        public static final int back=0x7f060031;
        public static final int bad_connection=0x7f060057;
        public static final int bad_label_box=0x7f0600ab;
        public static final int bad_login=0x7f060056;
        public static final int bad_numbers_format=0x7f0600a9;
        public static final int bad_type_box=0x7f0600aa;
        public static final int barcode_not_instaled=0x7f06009f;
        public static final int box_count=0x7f060071;
        public static final int box_photo_number=0x7f0600c9;
        public static final int box_photos=0x7f0600b7;
        public static final int boxes=0x7f06007d;
        public static final int browse_photo=0x7f0600ba;
        public static final int cancel=0x7f060013;
        public static final int cf=0x7f06001a;
        public static final int check_and_save=0x7f06004c;
        public static final int check_code=0x7f06004a;
        public static final int check_code_info=0x7f06004b;
        public static final int choose_partner_error=0x7f060097;
        public static final int city=0x7f060026;
        public static final int connection_mobile_fast=0x7f0600c6;
        public static final int connection_mobile_slow=0x7f0600c7;
        public static final int connection_wifi=0x7f0600c5;
        public static final int contact=0x7f060028;
        public static final int continue_sync=0x7f060063;
        public static final int continuee=0x7f06008f;
        public static final int critical_update=0x7f060067;
        public static final int data_delete_error=0x7f060075;
        public static final int data_deleted=0x7f060074;
        public static final int data_saved=0x7f060069;
        public static final int data_saving_error=0x7f06006a;
        public static final int date=0x7f060070;
        public static final int delete_FB=0x7f06006d;
        public static final int delete_data=0x7f060076;
        public static final int discard_box=0x7f0600cb;
        public static final int discard_data=0x7f060060;
        public static final int do_scan=0x7f06009e;
        public static final int do_sync=0x7f06005a;
        public static final int download_data=0x7f0600b0;
        public static final int download_new_version_app=0x7f0600b1;
        public static final int dummy_button=0x7f060012;
        public static final int dummy_content=0x7f060001;
        public static final int edit_data=0x7f0600b5;
        public static final int edit_sended_data_not_enabled=0x7f0600bc;
        public static final int email=0x7f06002a;
        public static final int end_update=0x7f0600a1;
        public static final int enter_check_code=0x7f060049;
        public static final int exit=0x7f060007;
        public static final int filter=0x7f060015;
        public static final int find_FB_in_evidence=0x7f06003e;
        public static final int firma=0x7f060019;
        public static final int firma_cf=0x7f060024;
        public static final int first_login=0x7f060055;
        public static final int freezers_boxes=0x7f06002e;
        public static final int ico=0x7f060023;
        public static final int info_check_data=0x7f060022;
        public static final int info_edit_data=0x7f060035;
        public static final int info_view_data=0x7f06001f;
        public static final int invalid_login=0x7f06000f;
        public static final int inventury_number=0x7f060038;
        public static final int kov_s=0x7f06003a;
        public static final int label=0x7f06003b;
        public static final int log=0x7f06000c;
        public static final int logInfo=0x7f060009;
        public static final int log_in_label=0x7f060008;
        public static final int log_out=0x7f060006;
        public static final int login_change_user=0x7f06005f;
        public static final int login_empty_edit_texts=0x7f060094;
        public static final int login_verify_online=0x7f06005c;
        public static final int main_menu=0x7f060005;
        public static final int make_photo=0x7f0600bb;
        public static final int modifi_data=0x7f06001c;
        public static final int must_vote_label=0x7f060099;
        public static final int must_vote_type=0x7f060098;
        public static final int must_vote_user_code=0x7f0600a8;
        public static final int name=0x7f06007f;
        public static final int new_app_version_is_avaitable=0x7f0600b2;
        public static final int next=0x7f060014;
        public static final int next2=0x7f060079;
        public static final int no=0x7f06005e;
        public static final int normal_update=0x7f060066;
        public static final int not_sync_db_error=0x7f060068;
        public static final int note=0x7f06003d;
        public static final int notes_for_new_data=0x7f060032;
        public static final int ok=0x7f06002c;
        public static final int only_for_send=0x7f060020;
        public static final int other_boxs_number_continue=0x7f0600af;
        public static final int overwrite=0x7f06008c;
        public static final int overwrite_info=0x7f06008d;
        public static final int parner_has_newest_data=0x7f0600b6;
        public static final int partner=0x7f060016;
        public static final int partnerInfo=0x7f06007e;
        public static final int partner_edit_error=0x7f060045;
        public static final int partner_modified=0x7f060042;
        public static final int partner_or_subwarehouse=0x7f060017;
        public static final int pass=0x7f06000b;
        public static final int phone=0x7f060029;
        public static final int photo_delete=0x7f0600ca;
        public static final int photo_sended=0x7f0600bf;
        public static final int photos=0x7f0600b9;
        public static final int podsklad=0x7f060018;
        public static final int previsous=0x7f060078;
        public static final int psc=0x7f060027;
        public static final int receive_delete=0x7f0600ad;
        public static final int receive_insert=0x7f0600ae;
        public static final int receive_update=0x7f0600ac;
        public static final int repair=0x7f06002b;
        public static final int same_partner_data=0x7f060090;
        public static final int same_partner_data_sended=0x7f060091;
        public static final int sap_number=0x7f060039;
        public static final int save=0x7f060033;
        public static final int scan_code=0x7f06009a;
        public static final int scan_info=0x7f06009c;
        public static final int scan_vote_item=0x7f06009d;
        public static final int selectPartnerOrSubwarehouse=0x7f060044;
        public static final int select_label=0x7f06004d;
        public static final int select_partner=0x7f060047;
        public static final int select_subwarehouse=0x7f060048;
        public static final int select_type=0x7f06004e;
        public static final int selection_partner=0x7f06001d;
        public static final int send_data=0x7f060059;
        public static final int send_photos=0x7f0600c1;
        public static final int start_sending_photos=0x7f0600c2;
        public static final int start_update=0x7f0600a0;
        public static final int storno=0x7f060073;
        public static final int street=0x7f060025;
        public static final int sync=0x7f060004;
        public static final int sync_discard_data=0x7f06008a;
        public static final int sync_failed=0x7f060062;
        public static final int sync_in_progress=0x7f0600b4;
        public static final int sync_new=0x7f060065;
        public static final int sync_not_compled=0x7f060081;
        public static final int sync_notify=0x7f0600b3;
        public static final int sync_restore=0x7f060064;
        public static final int sync_state=0x7f06005b;
        public static final int sync_succes=0x7f060061;
        public static final int table_inv_num=0x7f06004f;
        public static final int table_kov_s=0x7f060051;
        public static final int table_label=0x7f060052;
        public static final int table_note=0x7f060054;
        public static final int table_sap_num=0x7f060050;
        public static final int table_type=0x7f060053;
        public static final int title_activity_add_data=0x7f060011;
        public static final int title_activity_add_freezer_box=0x7f060036;
        public static final int title_activity_check_data=0x7f060021;
        public static final int title_activity_data_information=0x7f06007c;
        public static final int title_activity_data_view=0x7f06006f;
        public static final int title_activity_edit_data=0x7f060034;
        public static final int title_activity_found_freezer=0x7f060077;
        public static final int title_activity_freezer_boxes=0x7f06002d;
        public static final int title_activity_notes_for_new_data=0x7f060030;
        public static final int title_activity_photos=0x7f0600b8;
        public static final int title_activity_scan=0x7f06009b;
        public static final int title_activity_synchronization=0x7f060058;
        public static final int title_activity_upload_problem=0x7f06008b;
        public static final int title_activity_user_code=0x7f060046;
        public static final int title_activity_view_data=0x7f06001e;
        public static final int type=0x7f06003c;
        public static final int update_error=0x7f0600a2;
        public static final int upload_complete=0x7f060088;
        public static final int upload_data_error=0x7f060083;
        public static final int upload_no_data_avaitable=0x7f060086;
        public static final int upload_not_complet=0x7f0600a3;
        public static final int upload_partners_complete=0x7f0600a5;
        public static final int upload_partners_failed=0x7f0600a6;
        public static final int upload_partners_start=0x7f0600a4;
        public static final int upload_partners_update_complete=0x7f060085;
        public static final int upload_partners_update_error=0x7f060084;
        public static final int upload_partners_updates_start=0x7f060082;
        public static final int upload_photo_error=0x7f0600be;
        public static final int upload_photos_canceled=0x7f0600c4;
        public static final int upload_photos_complete=0x7f0600c3;
        public static final int upload_photos_not_enable=0x7f0600c8;
        public static final int upload_problem_fail=0x7f060089;
        public static final int upload_start=0x7f060087;
        public static final int useFilter=0x7f060043;
        public static final int use_filter=0x7f06001b;
        public static final int usr=0x7f06000a;
        public static final int view_data=0x7f060003;
        public static final int vote=0x7f06007a;
        public static final int vote_problem_data=0x7f06008e;
        public static final int vote_rewrite_adding=0x7f060092;
        public static final int vote_user=0x7f0600a7;
        public static final int write_login=0x7f060095;
        public static final int write_pass=0x7f060096;
        public static final int yes=0x7f06005d;
    }
    public static final class style {
        /** 
         Base application theme, dependent on API level.
         */
        public static final int AppBaseTheme=0x7f070000;
        /** Application theme. 
         */
        public static final int AppTheme=0x7f070001;
        public static final int ButtonBar=0x7f070003;
        public static final int ButtonBarButton=0x7f070004;
        /** ActionBar style for the fullscreen activities.
         */
        public static final int FullscreenActionBarStyle=0x7f070005;
        /** Theme to use for "fullscreen" presentable activities.
         */
        public static final int FullscreenTheme=0x7f070002;
    }
    public static final class styleable {
        /** Styles (themes) for views and buttons that have button bars.
        
            <p>This a private symbol.</p>
            @attr ref R.styleable#ButtonBarContainerTheme_buttonBarButtonStyle com.Garberen.AsInventury:buttonBarButtonStyle
            @attr ref R.styleable#ButtonBarContainerTheme_buttonBarStyle com.Garberen.AsInventury:buttonBarStyle
         */
        public static final int[] ButtonBarContainerTheme={
            0x7f010000, 0x7f010001
        };
        /**
          Specifies a style for the buttons in dialog action mode button
          bars. To have sensible button bars, this overriding style
          should set center_vertical and right_flush.
          
          <p>May be a reference to another resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>/<i>name</i></code>" or a theme 
          attribute in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".</p>

<p>This symbol is the offset where the {@link com.Garberen.asinventury.R.attr#buttonBarButtonStyle}
  attribute's value can be found in the {@link #ButtonBarContainerTheme} array.


  @attr name com.Garberen.AsInventury:buttonBarButtonStyle
        */
        public static final int ButtonBarContainerTheme_buttonBarButtonStyle = 1;
        /**
          Specifies a style for the button bar in dialog action modes.
          To have sensible button bars, this style should set
          background, minHeight, and paddingRight at a minimum.
          
          <p>This is a private symbol.</p>
          
<p>This symbol is the offset where the {@link com.Garberen.asinventury.R.attr#buttonBarStyle}
  attribute's value can be found in the {@link #ButtonBarContainerTheme} array.


  @attr name com.Garberen.AsInventury:buttonBarStyle
        */
        public static final int ButtonBarContainerTheme_buttonBarStyle = 0;
    };
}
