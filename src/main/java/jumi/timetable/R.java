package jumi.timetable;

public final class R {
    public static final class array {
        public static final int backgroundImages=0x7f050002;
        public static final int backgroundImagesValues=0x7f050003;
        public static final int days_array=0x7f050000;
        public static final int shortdays_array=0x7f050001;
        public static final int updateInterval=0x7f050004;
        public static final int updateIntervalValues=0x7f050005;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int b_gt_next=0x7f020000;
        public static final int b_left=0x7f020001;
        public static final int b_lt_prev=0x7f020002;
        public static final int b_right=0x7f020003;
        public static final int bg=0x7f020004;
        public static final int bg0=0x7f020005;
        public static final int bg1=0x7f020006;
        public static final int bg2=0x7f020007;
        public static final int bg3=0x7f020008;
        public static final int bg4=0x7f020009;
        public static final int bg5=0x7f02000a;
        public static final int bg6=0x7f02000b;
        public static final int bluebg=0x7f02000c;
        public static final int btn=0x7f02000d;
        public static final int btn_blue=0x7f02000e;
        public static final int btn_hide=0x7f02000f;
        public static final int btn_hw=0x7f020010;
        public static final int btn_next=0x7f020011;
        public static final int btn_prev=0x7f020012;
        public static final int clock=0x7f020013;
        public static final int del=0x7f020014;
        public static final int gradiantback=0x7f020015;
        public static final int icon=0x7f020016;
        public static final int icon2=0x7f020017;
        public static final int mainicon=0x7f020018;
        public static final int unnamed=0x7f020019;
    }
    public static final class id {
        public static final int AppSettings=0x7f090063;
        public static final int ClassLinearLayout1=0x7f090000;
        public static final int Frame=0x7f090051;
        public static final int Help=0x7f090061;
        public static final int Homework=0x7f090062;
        public static final int ImageButton02=0x7f090040;
        public static final int LinearLayout2=0x7f090002;
        public static final int LockC=0x7f09005e;
        public static final int MainLinearLayout=0x7f090026;
        public static final int SendTable=0x7f090060;
        public static final int SurfaceBG=0x7f090055;
        public static final int SurfaceHead=0x7f090053;
        public static final int SurfaceHead2=0x7f090056;
        public static final int TextView01=0x7f090029;
        public static final int TextView02=0x7f09002b;
        public static final int TextView03=0x7f090008;
        public static final int TextView05=0x7f09000b;
        public static final int TextView06=0x7f09000f;
        public static final int UnlockC=0x7f09005f;
        public static final int adView3=0x7f09005a;
        public static final int btnClassHW=0x7f090005;
        public static final int btnClear=0x7f090049;
        public static final int btnClr=0x7f090035;
        public static final int btnClr1=0x7f090016;
        public static final int btnClr10=0x7f09001f;
        public static final int btnClr11=0x7f090020;
        public static final int btnClr12=0x7f090021;
        public static final int btnClr13=0x7f090022;
        public static final int btnClr14=0x7f090023;
        public static final int btnClr15=0x7f090024;
        public static final int btnClr16=0x7f090025;
        public static final int btnClr2=0x7f090017;
        public static final int btnClr3=0x7f090018;
        public static final int btnClr4=0x7f090019;
        public static final int btnClr5=0x7f09001a;
        public static final int btnClr6=0x7f09001b;
        public static final int btnClr7=0x7f09001c;
        public static final int btnClr8=0x7f09001d;
        public static final int btnClr9=0x7f09001e;
        public static final int btnDel=0x7f09003f;
        public static final int btnEnd=0x7f090033;
        public static final int btnHide=0x7f090046;
        public static final int btnNext=0x7f090058;
        public static final int btnNextClass=0x7f090014;
        public static final int btnPrev=0x7f090057;
        public static final int btnPrevClass=0x7f090001;
        public static final int btnSave=0x7f09003c;
        public static final int btnSaveNew=0x7f09003d;
        public static final int btnStart=0x7f090032;
        public static final int classname1=0x7f09002a;
        public static final int classroom=0x7f09002c;
        public static final int classteacher=0x7f09002d;
        public static final int content=0x7f090044;
        public static final int deleteitem=0x7f090066;
        public static final int edititem=0x7f090064;
        public static final int edtTask=0x7f090048;
        public static final int exclusive_checkable_group=0x7f09005d;
        public static final int handle=0x7f090045;
        public static final int linearLayout1=0x7f090003;
        public static final int linearLayout2=0x7f09003e;
        public static final int linearLayout3=0x7f09003b;
        public static final int linearLayout4=0x7f090052;
        public static final int listView1=0x7f090050;
        public static final int lstHomework2=0x7f090042;
        public static final int mylinearLayout1=0x7f090015;
        public static final int newitem=0x7f090065;
        public static final int scrlMain=0x7f090054;
        public static final int scrollView1=0x7f090027;
        public static final int slidingDrawer1=0x7f090043;
        public static final int spnDays=0x7f090034;
        public static final int surfacaeLinearLayout=0x7f090059;
        public static final int tableLayout1=0x7f090006;
        public static final int tableLayout2=0x7f09002f;
        public static final int tableLayout3=0x7f090036;
        public static final int tableRow1=0x7f090007;
        public static final int tableRow10=0x7f090037;
        public static final int tableRow12=0x7f090039;
        public static final int tableRow13=0x7f09003a;
        public static final int tableRow2=0x7f09000a;
        public static final int tableRow3=0x7f09000e;
        public static final int tableRow4=0x7f09000d;
        public static final int tableRow5=0x7f09002e;
        public static final int tableRow6=0x7f090030;
        public static final int tableRow7=0x7f090031;
        public static final int tableRowLast1=0x7f090038;
        public static final int textView1=0x7f090013;
        public static final int textView2=0x7f090028;
        public static final int txtClass=0x7f090047;
        public static final int txtClassName=0x7f090004;
        public static final int txtDay=0x7f090010;
        public static final int txtEnd=0x7f09004f;
        public static final int txtItemClassName=0x7f09004a;
        public static final int txtItemTasks=0x7f09004b;
        public static final int txtRoom=0x7f090009;
        public static final int txtStart=0x7f09004d;
        public static final int txtTeacher=0x7f09000c;
        public static final int txtTecaher=0x7f09004e;
        public static final int txtTime=0x7f090011;
        public static final int txtTime2Class=0x7f090012;
        public static final int view1=0x7f09004c;
        public static final int webView=0x7f090041;
        public static final int widgetImage=0x7f09005c;
        public static final int widgetlayout=0x7f09005b;
    }
    public static final class layout {
        public static final int classview=0x7f030000;
        public static final int colors=0x7f030001;
        public static final int edit=0x7f030002;
        public static final int help=0x7f030003;
        public static final int homework=0x7f030004;
        public static final int hw_item=0x7f030005;
        public static final int list_class_view=0x7f030006;
        public static final int list_main=0x7f030007;
        public static final int main=0x7f030008;
        public static final int settings=0x7f030009;
        public static final int table=0x7f03000a;
        public static final int widget_layout=0x7f03000b;
    }
    public static final class menu {
        public static final int conextmenu=0x7f080000;
        public static final int mainmenu=0x7f080001;
    }
    public static final class string {
        public static final int Friday=0x7f060007;
        public static final int Monday=0x7f060003;
        public static final int Saturday=0x7f060008;
        public static final int Sunday=0x7f060002;
        public static final int Thursday=0x7f060006;
        public static final int Tuesday=0x7f060004;
        public static final int Wednesday=0x7f060005;
        public static final int app_name=0x7f060001;
        public static final int err_noname=0x7f060009;
        public static final int hello=0x7f060000;
        public static final int help_txt=0x7f06000a;
    }
    public static final class style {
        public static final int FullHeightDialog=0x7f070000;
    }
    public static final class xml {
        public static final int widget_info=0x7f040000;
    }
}
