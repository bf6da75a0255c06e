package android.support.compat;

/**
 * Generated resource identifiers. These are compile-time constants, so other classes copy the
 * values in when compiled; changing one here means rebuilding those callers.
 */
public final class R {
    public static final class styleable {
        public final static int[] FontFamilyFont;

        static {
            // Runs once at class initialization. It assigns the blank finals declared further
            // down, which Java allows because the assignment uses the simple name.
            FontFamily = new int[] {
                2130903156, 2130903157, 2130903158, 2130903159, 2130903160, 2130903161
            };
            FontFamilyFont = new int[] {
                16844082, 16844083, 16844095, 2130903154, 2130903162, 2130903163
            };
        }

        /**
         * Each index constant is a position in FontFamilyFont, not a declaration order. fontWeight
         * is 1 and fontStyle is 2, matching the array, so reordering the array means renumbering
         * these.
         */
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_font = 3;
        public static final int FontFamilyFont_fontStyle = 4;
        public static final int FontFamilyFont_fontWeight = 5;
        /**
         * Positions 0 to 5 in FontFamily, one for each of its six entries.
         */
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public final static int[] FontFamily;
    }

    public static final class id {
        public static final int action_container = 2131230735;
        public static final int action_divider = 2131230737;
        public static final int action_image = 2131230738;
        public static final int action_text = 2131230744;
        public static final int actions = 2131230745;
        public static final int async = 2131230752;
        public static final int blocking = 2131230754;
        public static final int chronometer = 2131230763;
        public static final int forever = 2131230775;
        public static final int icon = 2131230778;
        public static final int icon_group = 2131230779;
        public static final int info = 2131230782;
        public static final int italic = 2131230783;
        public static final int line1 = 2131230786;
        public static final int line3 = 2131230787;
        public static final int normal = 2131230799;
        public static final int notification_background = 2131230800;
        public static final int notification_main_column = 2131230801;
        public static final int notification_main_column_container = 2131230802;
        public static final int right_icon = 2131230809;
        public static final int right_side = 2131230810;
        public static final int tag_transition_group = 2131230839;
        public static final int text = 2131230840;
        public static final int text2 = 2131230841;
        public static final int time = 2131230852;
        public static final int title = 2131230853;
    }
}
