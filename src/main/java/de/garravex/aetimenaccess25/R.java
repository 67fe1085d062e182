package de.garravex.aetimenaccess25;

public final class R {
    private R() {
    }

    public static final class color {
        private color() {
        }

        public static int black = 2131034145;
        public static int white = 2131034886;
    }

    public static final class drawable {
        private drawable() {
        }

        public static int ic_launcher_background = 2131165329;
        public static int ic_launcher_foreground = 2131165330;
    }

    public static final class id {
        private id() {
        }

        public static int ButtonApr = 2131230723;
        public static int ButtonAug = 2131230724;
        public static int ButtonDec = 2131230725;
        public static int ButtonFeb = 2131230726;
        public static int ButtonJan = 2131230727;
        public static int ButtonJul = 2131230728;
        public static int ButtonJun = 2131230729;
        public static int ButtonMar = 2131230730;
        public static int ButtonMay = 2131230731;
        public static int ButtonNov = 2131230732;
        public static int ButtonOct = 2131230733;
        public static int ButtonSep = 2131230734;
        public static int ButtonTotal = 2131230735;
        public static int Listview1 = 2131230738;
        public static int TextView1 = 2131230748;
        public static int TextViewPersId = 2131230749;
        public static int buttonExportData = 2131230837;
        public static int button_Ok = 2131230839;
        public static int editTextStartDate = 2131230912;
        public static int editTextStartTime = 2131230913;
        public static int editTextUser = 2131230914;
        public static int editTextYear = 2131230915;
        public static int footer = 2131230941;
        public static int header = 2131230954;
        public static int imageButton_clrinput1 = 2131230969;
        public static int menuerfassung_aktanwesend = 2131231016;
        public static int menuerfassung_internet = 2131231017;
        public static int menuerfassung_monatwahl = 2131231018;
        public static int myLayout = 2131231053;
        public static int scroll_view = 2131231129;
        public static int textView3 = 2131231203;
        public static int textViewEnd = 2131231204;
        public static int textViewLabelTotal = 2131231205;
        public static int textViewLabelTotalWert = 2131231206;
        public static int textViewStart = 2131231207;
        public static int textViewStatus = 2131231208;
        public static int textViewTimeEnd = 2131231209;
        public static int textViewTimeStart = 2131231210;
        public static int textViewTimeTotal = 2131231211;
        public static int textViewcredits = 2131231212;
        public static int textViewfilter = 2131231213;
    }

    public static final class layout {
        private layout() {
        }

        public static int activity_auswertung1 = 2131427356;
        public static int activity_auswertung_monat = 2131427357;
        public static int activity_main = 2131427358;
        public static int activity_monatswahl = 2131427359;
        public static int item_view = 2131427378;
        public static int item_view2 = 2131427379;
    }

    public static final class menu {
        private menu() {
        }

        public static int menumain = 2131558400;
    }

    public static final class mipmap {
        private mipmap() {
        }

        public static int ic_launcher = 2131623936;
        public static int ic_launcher_round = 2131623937;
    }

    public static final class string {
        private string() {
        }

        public static int AktAnwesend = 2131755008;
        public static int Auswertung = 2131755009;
        public static int Infotext1 = 2131755010;
        public static int LabelDate = 2131755011;
        public static int LabelTime = 2131755012;
        public static int Messagetext = 2131755013;
        public static int Messagetext1 = 2131755014;
        public static int Messagetext2 = 2131755015;
        public static int Monat = 2131755016;
        public static int User = 2131755017;
        public static int app_name = 2131755046;
        public static int credits = 2131755065;
    }

    public static final class style {
        private style() {
        }

        public static int Base_Theme_AETimeNAccess25 = 2131820619;
        public static int Theme_AETimeNAccess25 = 2131821068;
    }

    public static final class xml {
        private xml() {
        }

        public static int backup_rules = 2131951616;
        public static int data_extraction_rules = 2131951617;
        public static int nfc_filter = 2131951618;
    }
}
