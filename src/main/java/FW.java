import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet: shows the game screen and starts its thread, which runs Effects.mainLoop.
 */
public final class FW extends MIDlet
{
    public static FW fw;
    // The displayable that is current; the text-input screens keep it up to date.
    public static Displayable currentDisplayable;
    public Display display;

    public FW()
    {
        fw = this;
        display = Display.getDisplay(this);
    }

    public void startApp()
    {
        if (GameScreen.screenInstance == null)
        {
            GameScreen.screenInstance = new PointerScreen();
            // The screen paints the offscreen image, so it is there before the screen is shown.
            ImageBuffer.setMode(0);
            currentDisplayable = GameScreen.screenInstance;
            display.setCurrent(currentDisplayable);
            new Thread(GameScreen.screenInstance).start();
        }
        else
        {
            display.setCurrent(currentDisplayable);
        }
    }

    public void pauseApp()
    {
        // The main loop keeps its state; startApp shows currentDisplayable again.
    }

    public void destroyApp(boolean unconditional)
    {
        Effects.save();
    }
}
