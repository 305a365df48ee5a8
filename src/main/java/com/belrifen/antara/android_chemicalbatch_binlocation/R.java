package com.belrifen.antara.android_chemicalbatch_binlocation;

/**
 * Class used to get the accessible resources
 */
public final class R {
    private R() {
    }

    public static final class color {
        public static final int black = 2131034145;
        public static final int purple_200 = 2131034305;
        public static final int purple_500 = 2131034306;
        public static final int purple_700 = 2131034307;
        public static final int teal_200 = 2131034321;
        public static final int teal_700 = 2131034322;
        public static final int white = 2131034327;

        private color() {
        }
    }

    public static final class drawable {
        public static final int antaralogo = 2131165270;
        public static final int cancel = 2131165283;
        public static final int logoff = 2131165295;

        private drawable() {
        }
    }

    public static final class id {
        public static final int action_settings = 2131230784;
        public static final int button_cancel = 2131230810;
        public static final int button_logoff = 2131230811;
        public static final int form_view = 2131230897;
        public static final int progress_view = 2131231029;
        public static final int scrollview = 2131231050;
        public static final int tfBinLocation = 2131231132;
        public static final int tfChemicalBatch = 2131231133;
        public static final int tfUsuarioStamp = 2131231134;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_main = 2131427357;
        public static final int activity_transfer_batch = 2131427359;

        private layout() {
        }
    }

    public static final class menu {
        public static final int menu_main = 2131492865;

        private menu() {
        }
    }

    public static final class mipmap {
        public static final int ic_launcher_round = 2131558404;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int app_name = 2131689770;

        private string() {
        }
    }

    public static final class style {
        public static final int Theme_AndroidChemicalBatchBinLocation = 2131755398;

        private style() {
        }
    }
}
