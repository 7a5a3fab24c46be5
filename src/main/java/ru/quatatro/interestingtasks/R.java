package ru.quatatro.interestingtasks;

public final class R {
    public static final class array {
        public static final int entries=0x7f050000;
        public static final int entry_values=0x7f050001;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int black=0x7f070000;
    }
    public static final class drawable {
        public static final int _2048=0x7f020000;
        public static final int answers=0x7f020001;
        public static final int button_to_about=0x7f020002;
        public static final int button_to_game=0x7f020003;
        public static final int button_to_setting=0x7f020004;
        public static final int button_vk=0x7f020005;
        public static final int go=0x7f020006;
        public static final int google_play=0x7f020007;
        public static final int hint=0x7f020008;
        public static final int ic_launcher=0x7f020009;
        public static final int interactive=0x7f02000a;
        public static final int left=0x7f02000b;
        public static final int lisbackground=0x7f02000c;
        public static final int lock=0x7f02000d;
        public static final int main_bg5=0x7f02000e;
        public static final int menu=0x7f02000f;
        public static final int no_hint=0x7f020010;
        public static final int ok=0x7f020011;
        public static final int play=0x7f020012;
        public static final int qm=0x7f020013;
        public static final int questions=0x7f020014;
        public static final int right=0x7f020015;
        public static final int screen1=0x7f020016;
        public static final int smile=0x7f020017;
        public static final int to_back=0x7f020018;
        public static final int totaskslist=0x7f020019;
    }
    public static final class id {
        public static final int InputField=0x7f090008;
        public static final int buttonPannelLinear=0x7f09000b;
        public static final int editText=0x7f090009;
        public static final int entry=0x7f09000a;
        public static final int getHint=0x7f09000d;
        public static final int imageView1=0x7f090000;
        public static final int imageView2=0x7f090003;
        public static final int imageView3=0x7f090004;
        public static final int imageView4=0x7f09000f;
        public static final int imageView5=0x7f090010;
        public static final int imageView6=0x7f090011;
        public static final int main_frame=0x7f090005;
        public static final int questionWindowFrame=0x7f090006;
        public static final int scrollView1=0x7f090001;
        public static final int text=0x7f090007;
        public static final int textView1=0x7f090002;
        public static final int toBack=0x7f09000c;
        public static final int toMenu=0x7f09000e;
    }
    public static final class layout {
        public static final int activity_activity_about=0x7f030000;
        public static final int activity_ad2048=0x7f030001;
        public static final int activity_answers=0x7f030002;
        public static final int activity_categories2=0x7f030003;
        public static final int activity_interactive=0x7f030004;
        public static final int display_text_task=0x7f030005;
        public static final int main_page=0x7f030006;
    }
    public static final class string {
        public static final int app_name=0x7f060000;
        public static final int hello_world=0x7f060001;
        public static final int notifytext=0x7f060003;
        public static final int notifytitle=0x7f060002;
        public static final int title_activity_activity_about=0x7f06000a;
        public static final int title_activity_ad2048=0x7f06000d;
        public static final int title_activity_answers=0x7f06000c;
        public static final int title_activity_categories=0x7f060008;
        public static final int title_activity_categories2=0x7f060009;
        public static final int title_activity_categories_of_tasks=0x7f060005;
        public static final int title_activity_display_task=0x7f060007;
        public static final int title_activity_easy_tasks=0x7f060006;
        public static final int title_activity_interactive=0x7f06000b;
        public static final int warning=0x7f060004;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f080000;
        public static final int AppTheme=0x7f080001;
    }
    public static final class xml {
        public static final int settings_task=0x7f040000;
    }
}
