package com.dorvarel.device;

public final class R {
    private R() {}
    
    public static final class color {
        public static int black = 0x7f020002;
        public static int ic_launcher_background = 0x7f020005;
        public static int purple_200 = 0x7f020008;
        public static int purple_500 = 0x7f020009;
        public static int purple_700 = 0x7f02000a;
        public static int teal_200 = 0x7f02000b;
        public static int teal_700 = 0x7f02000c;
        public static int white = 0x7f02000f;

        private color() {}
    }
    
    public static final class drawable {
        public static int app_icon = 0x7f040001;
        public static int device_info_icon = 0x7f040004;
        public static int device_information_icon = 0x7f040005;
        public static int ic_launcher_background = 0x7f04000c;
        public static int ic_launcher_foreground = 0x7f04000d;
        public static int internal_storage = 0x7f04000e;
        public static int mobile = 0x7f04000f;
        public static int phone_icon = 0x7f04001d;
        public static int ram = 0x7f04001e;
        public static int system_storage = 0x7f040021;

        private drawable() {}
    }
    
    public static final class mipmap {
        public static int ic_launcher = 0x7f080000;
        public static int ic_launcher_foreground = 0x7f080001;
        public static int ic_launcher_round = 0x7f080002;

        private mipmap() {}
    }
    
    public static final class string {
        public static int app_name = 0x7f090001;

        private string() {}
    }
    
    public static final class style {
        public static int Theme_DeviceInfo = 0x7f0a0008;

        private style() {}
    }
    
    public static final class xml {
        public static int backup_rules = 0x7f0c0000;
        public static int data_extraction_rules = 0x7f0c0001;

        private xml() {}
    }
}
