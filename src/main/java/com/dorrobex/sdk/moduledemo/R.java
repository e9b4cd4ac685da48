package com.dorrobex.sdk.moduledemo;

public final class R {
    public static final class id {
        public static final int btn=0x7f0b00bf;
        public static final int text=0x7f0b00a2;
    }
    public static final class layout {
        public static final int mo_demo_main_activity = 0x7f03003f;
    }
    public static final class string {
        public static final int app_name = 0x7f0500d1;
    }
}
