package translator.billing;

public final class R {

    private R() {}

    public static final class plurals {
        public static final int unit_days = 0x7f110001;
        public static final int unit_months = 0x7f110002;
        public static final int unit_weeks = 0x7f110003;

        private plurals() {}
    }

    public static final class string {
        public static final int unit_years = 0x7f130189;

        private string() {}
    }
}
