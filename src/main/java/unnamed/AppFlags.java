package unnamed;

/** App-wide switches. */
public final class AppFlags {
    /** Set by MyApplication from the first default locale. */
    public static boolean isPortuguese = false;
    /** Whether MainActivity asks for an in-app review on its counted returns. */
    public static boolean reviewEnabled = true;
}
