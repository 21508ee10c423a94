/**
 * Program-wide on/off flags, each false until something sets it.
 */
public final class Config
{
    public static boolean russianImages;
    public static boolean weatherMode;
    public static boolean altRange;
    public static boolean wideRange;
    public static boolean useAltIcons;
}
