package util;

/** App-wide constants. */
public class AppConstants {
    /** Name of the app's configuration (read only to initialise this class). */
    public static String CONFIG = "config";
}
