/*
 * Canvas that stores input in static fields which other classes poll, and paints the shared
 * offscreenImage. In rotated mode, touch coordinates are remapped to x = y and y = screen height −
 * x before they are stored. run calls initGame, which builds Effects and runs its main loop before
 * exiting. Any exception shows a message built from the string table and then exits.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public class GameScreen extends GameCanvas implements Runnable
{
    public static Graphics graphics;
    public static Image offscreenImage;
    public static GameScreen screenInstance;
    public static int keyCode;
    public static int heldKey;
    public static int pointerX;
    public static int pointerY;
    public static int dragX;
    public static int dragY;
    public static int lastHeight;
    public static int lastWidth;

    public static boolean pointerDown;

    public GameScreen()
    {
        // Passing false keeps key events flowing to keyPressed and keyReleased.
        super(false);
        setFullScreenMode(true);
    }

    @Override
    public void pointerPressed(int x, int y)
    {
        if (ImageBuffer.mode == 0)
        {
            pointerX = x;
            pointerY = y;
        }
        else
        {
            pointerX = y;
            // Rotated getScreenHeight returns screenWidth. On a 240-wide canvas, a touch at (10,
            // 100) is stored as (100, 230).
            pointerY = DisplayUtil.getScreenHeight() - x;
        }

        pointerDown = true;

        if (!PointerScreen.touchEnabled)
        {
            PointerScreen.touchEnabled = true;
        }
    }

    @Override
    public void pointerReleased(int x, int y)
    {
        // Only the flag is cleared; the last press coordinates stay.
        pointerDown = false;
    }

    @Override
    public void pointerDragged(int x, int y)
    {
        if (ImageBuffer.mode == 0)
        {
            dragX = x;
            dragY = y;
        }
        else
        {
            dragX = y;
            dragY = DisplayUtil.getScreenHeight() - x;
        }
    }

    @Override
    public void paint(Graphics g)
    {
        // Anchor 20 is TOP | LEFT.
        g.drawImage(offscreenImage, 0, 0, 20);
    }

    public void run()
    {
        try
        {
            initGame();
            return;
        }
        catch (Exception ex)
        {
            // Resets the clip so the error box can draw over the full screen.
            graphics.setClip(0, 0, DisplayUtil.getScreenWidth(), DisplayUtil.getScreenHeight());
            DisplayUtil.log(ex.toString() + " " + ex.getMessage());
            ex.printStackTrace();

            StringTable.setPosition(21);
            // Keeps the text after the last dot of the exception text:
            // "java.lang.NullPointerException" shows as "NullPointerException".
            ListMenu.showMessage(StringTable.getString(0) + ex.toString().substring(ex.toString().lastIndexOf('.') + 1),
                                 StringTable.getString(1));
            DisplayUtil.exitApp();
        }
    }

    @Override
    public void keyPressed(int i)
    {
        // keyCode stays latched until a consumer clears it; heldKey is cleared on release.
        keyCode = i;
        heldKey = i;
    }

    @Override
    public void keyReleased(int i)
    {
        heldKey = 0;
    }

    @Override
    public void sizeChanged(int w, int h)
    {
        // Ignored during text input and in rotated mode. Effects.onScreenResize runs only when the
        // size read through the getters actually changed.
        if (!SettingsStore.textInputActive && ImageBuffer.mode == 0)
        {
            lastHeight = DisplayUtil.getScreenHeight();
            lastWidth = DisplayUtil.getScreenWidth();

            DisplayUtil.setScreenSize(w, h);

            if (lastWidth != DisplayUtil.getScreenWidth() || lastHeight != DisplayUtil.getScreenHeight())
            {
                Effects.onScreenResize();
            }
        }
    }

    public static void initGame() throws Exception
    {
        heldKey = 0;
        keyCode = 0;

        new Effects();
        Effects.mainLoop();

        DisplayUtil.exitApp();
    }
}
