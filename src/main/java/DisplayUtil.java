/*
 * Holds the shared screen size, the font line heights and the soft-key labels, plus small helpers
 * that the rest of the game calls. When ImageBuffer.mode is not 0, the width and height getters
 * swap the stored values, so callers see rotated dimensions while setScreenSize keeps the raw
 * canvas size. loadResources must run after GameScreen.graphics exists, because it measures each
 * height by setting a font on it. It also fills the labels from StringTable and clears
 * resourcesPending. Repaints go to the canvas directly or through ImageBuffer, depending on the
 * same mode.
 */
import javax.microedition.lcdui.Font;

public final class DisplayUtil
{
    public static int screenWidth;
    public static int screenHeight;
    public static int reservedHeight;
    public static int fontHeightNormal;
    public static int fontHeightBold;
    public static boolean resourcesPending;

    public static String menuLabel;
    public static String backLabel;
    public static String okLabel;
    public static String cancelLabel;
    public static String helpLabel;
    public static String exitLabel;
    public static String startLabel;
    public static String pauseLabel;
    public static String resumeLabel;


    /**
     * Output appears only once SettingsStore.settingsLoaded is true; earlier messages are dropped.
     */
    public static void log(String s)
    {
        if (SettingsStore.settingsLoaded)
        {
            System.out.println(s);
        }
    }

    public static int getScreenHeight()
    {
        // In rotated mode the stored width is reported as the height: a stored 240x320 screen
        // gives a height of 240.
        if (ImageBuffer.mode == 0)
        {
            return screenHeight;
        }
        else
        {
            return screenWidth;
        }
        
    }

    public static int getScreenWidth()
    {
        if (ImageBuffer.mode == 0)
        {
            return screenWidth;
        }
        else
        {
            return screenHeight;
        }
    }

    public static void setScreenSize(int i, int j)
    {
        screenWidth = i;
        screenHeight = j;
    }

    /**
     * Clears the latched and held key so the next poll sees no press. With clearPressed it also
     * blocks, polling every 50 ms, until the pointer is released, so a single touch is not read
     * again on the next loop pass.
     */
    public static void resetInputState(boolean clearPressed)
    {
        GameScreen.heldKey = 0;
        GameScreen.keyCode = 0;
        ListMenu.focusIndex = -1;

        if (clearPressed)
        {
            while (PointerScreen.isPressed())
            {
                sleep(50);
            }
            ListMenu.prevFocusIndex = -2;
        }
    }

    public static void collectGarbage()
    {
        System.gc();
    }

    public static void sleep(int ms)
    {
        try
        {
            Thread.sleep(ms);
        }
        catch (InterruptedException e)
        {
            // An interrupt ends the wait early and is swallowed.
            return;
        }
    }

    public static void exitApp()
    {
        FW.fw.destroyApp(true);
        FW.fw.notifyDestroyed();
    }

    public static void loadResources()
    {
        // Each height is read right after a font is set on GameScreen.graphics, so every set has
        // to come before its getLineHeight call.
        setBoldFontFlag(false);
        reservedHeight = TextRenderer.getLineHeight();

        setBoldFontFlagAlt(false);
        fontHeightNormal = TextRenderer.getLineHeight();

        loadFontFromSettings();
        fontHeightBold = TextRenderer.getLineHeight();

        // After positioning at 2, entries 0–3 and 5–9 become labels; entry 4 is not read.
        StringTable.setPosition(2);
        
        menuLabel = StringTable.getString(0);
        backLabel = StringTable.getString(1);
        okLabel = StringTable.getString(2);
        cancelLabel = StringTable.getString(3);
        helpLabel = StringTable.getString(5);
        exitLabel = StringTable.getString(6);
        startLabel = StringTable.getString(7);
        pauseLabel = StringTable.getString(8);
        resumeLabel = StringTable.getString(9);
        resourcesPending = false;
    }

    public static void vibrate(int duration)
    {
        FW.fw.display.vibrate(duration);   
    }

    public static void repaintScreen()
    {
        // Direct mode blocks in serviceRepaints until paint has copied the offscreen image;
        // rotated mode hands the work to ImageBuffer.flushBuffer.
        if (ImageBuffer.mode == 0)
        {
            GameScreen.screenInstance.repaint();
            GameScreen.screenInstance.serviceRepaints();
        }
        else
        {
            ImageBuffer.flushBuffer();
        }
    }

    /**
     * Always goes to the canvas, whatever the mode.
     */
    public static void repaintRegion(int i, int j, int k, int l)
    {
        GameScreen.screenInstance.repaint(i, j, k, l);
        GameScreen.screenInstance.serviceRepaints();
    }

    public static void setFontFace(int fontSize, int fontStyle)
    {
        GameScreen.graphics.setFont(Font.getFont(Font.FACE_PROPORTIONAL, fontStyle, fontSize));
    }

    public static void setBoldFontFlag(boolean bold)
    {
        GameScreen.graphics.setFont(Font.getFont(Font.FACE_PROPORTIONAL, bold ? Font.STYLE_BOLD : Font.STYLE_PLAIN, Font.SIZE_SMALL));
    }

    public static void setBoldFontFlagAlt(boolean bold)
    {
        GameScreen.graphics.setFont(Font.getFont(Font.FACE_PROPORTIONAL, bold ? Font.STYLE_BOLD : Font.STYLE_PLAIN, Font.SIZE_SMALL));
    }

    public static void loadFontFromSettings()
    {
        try
        {
            // Setting 8 gives the style and setting 7 the size. A non-numeric or missing value, or
            // one getFont rejects, falls back to small plain.
            GameScreen.graphics.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Integer.parseInt(SettingsStore.settings[8]), Integer.parseInt(SettingsStore.settings[7])));
        }
        catch (Exception e)
        {
            GameScreen.graphics.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        }
    }
}
