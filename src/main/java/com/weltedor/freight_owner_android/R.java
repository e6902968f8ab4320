package com.weltedor.freight_owner_android;

public final class R {

    public static final class drawable {
        public static int agree_policy_style=0x7f070052;
        public static int dcloud_dialog_shape=0x7f07009e;
        public static int icon=0x7f0700d4;

        private drawable() {}
    }

    public static final class layout {
        public static int dcloud_custom_privacy_dialog_layout=0x7f0b002a;
        public static int dcloud_custom_privacy_second_dialog_layout=0x7f0b002b;

        private layout() {}
    }

    public static final class id {
        public static int btn_custom_privacy_cancel=0x7f080052;
        public static int btn_custom_privacy_sure=0x7f080053;
        public static int btn_custom_privacy_visitor=0x7f080054;
        public static int ll_buttons_with_visitor=0x7f0800e6;
        public static int ll_content_layout=0x7f0800e7;
        public static int tv_custom_privacy_title=0x7f080174;
        public static int tv_privacy_content=0x7f08017c;

        private id() {}
    }

    public static final class style {
        public static int DCloudActivityTheme=0x7f0f00a4;
        public static int DCloudTranslucentTheme=0x7f0f00a7;

        private style() {}
    }

    public static final class string {
        public static int app_name=0x7f0e001c;

        private string() {}
    }

    private R() {}
}
