/**
 * Page state shared by the main loop and the screens.
 */
public final class MainScreen
{
    public static String[] slotNames = {"", "", "", "", "", "", "", "", "", ""};
    // Toggle lists write one entry per row here.
    public static String[] pageLinks = new String[64];
    public static String chosenCode = "";
    public static String statusText = "";
    public static String defaultPage = "";
    public static String pendingUrl = "";
    public static String currentTitle = "";
    public static String moduleName = "";
    public static String postQuery = "";
    public static String footerText = "";
    public static int chatMode;
    public static int pendingTicks;
    public static boolean isForum;
    public static boolean isLocked;
}
