/**
 * Static accessors for the pointer state that GameScreen's callbacks record; touchEnabled starts
 * false and the first press sets it.
 */
public final class PointerScreen extends GameScreen
{
    public static boolean touchEnabled;

    static
    {
        touchEnabled = false;
    }

    public static boolean isPressed()
    {
        return pointerDown;
    }

    public static int getPressedX()
    {
        return pointerX;
    }

    public static int getPressedY()
    {
        return pointerY;
    }

    public static int getDraggedX()
    {
        return dragX;
    }

    public static int getDraggedY()
    {
        return dragY;
    }
}
