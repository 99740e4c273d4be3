package translator.billing;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "translator.billing";
  public static final String BUILD_TYPE = "release";
  public static final String ONBOARD_FOREVER = "onboard_forever_180624";
  public static final String SUBSCRIPTION_DISCOUNT = "discount_month_trial_220923";
  public static final String SUBSCRIPTION_DISCOUNT_BASE_PLANE = "discountmonthtrial220923";
  public static final String SUBSCRIPTION_MONTH = "main_month_trial_220923";
  public static final String SUBSCRIPTION_MONTH_BASE_PLANE = "mainmonthtrial220923";
  public static final String SUBSCRIPTION_ONBOARDING = "onboarding_year_trial_220923";
  public static final String SUBSCRIPTION_ONBOARDING_BASE_PLANE = "onboardingyeartrial220923";
  public static final String SUBSCRIPTION_WEEK = "main_week_trial_220923";
  public static final String SUBSCRIPTION_WEEK_BASE_PLANE = "mainweektrial220923";
}
