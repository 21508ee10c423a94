/*
 * Decides whether a key code, or the current touch, counts as a given action. Callers use
 * direction 0 for up, 1 for right, 2 for down and 3 for left. Rotated mode shifts the requested
 * direction by one step. Touches in the bottom soft-key strip act as arrows or soft keys. Setting
 * 10 equal to "0" swaps the left and right soft keys.
 */
import javax.microedition.lcdui.Canvas;

public final class KeyMapper
{
    public static boolean isDigitKey(int code, int digit)
    {
        // Compares with the character code: digit 5 matches '5' (53).
        if (code == digit + '0')
        {
            return true;
        }
        return false;
    }

    public static boolean isDirectionKey(int dir, int keyCode)
    {
        if (ImageBuffer.mode != 0)
        {
            // Rotated mode asks for the next direction: 0 checks direction 1's keys, and 3 becomes
            // 4, which shares case 0's keys.
            dir++;
        }
        
        // Touches in the bottom strip of height buttonHeight act as arrows: just left of centre
        // gives 0 and just right gives 2. With width 240 and an arrow 20 wide, x from 101 to 119
        // counts as 0.
        if (PointerScreen.isPressed() && PointerScreen.getPressedY() > DisplayUtil.getScreenHeight() - SoftKeys.buttonHeight)
        {
            if (PointerScreen.getPressedX() < DisplayUtil.getScreenWidth() / 2 & PointerScreen.getPressedX() > DisplayUtil.getScreenWidth() / 2 - SoftKeys.arrow1Image.getWidth() & dir == 0)
            {
                return true;
            }

            if (PointerScreen.getPressedX() > DisplayUtil.getScreenWidth() / 2 & PointerScreen.getPressedX() < DisplayUtil.getScreenWidth() / 2 + SoftKeys.arrow1Image.getWidth() & dir == 2)
            {
                return true;
            }
        }

        // Each direction accepts one Canvas digit key plus several raw codes; any other direction
        // gives false.
        switch (dir)
        {
            case 0:
            case 4:
                if (keyCode == -59 || keyCode == -1 || keyCode == 1 || keyCode == Canvas.KEY_NUM2)
                {
                    return true;
                }
                return false;

            case 1:
                if (keyCode == Canvas.KEY_NUM6 || keyCode == -62 || keyCode == -4 || keyCode == 5)
                {
                    return true;
                }
                return false;

            case 2:
                if (keyCode == -60 || keyCode == -2 || keyCode == 6 || keyCode == Canvas.KEY_NUM8)
                {
                    return true;
                }
                return false;

            case 3:
                if (keyCode == Canvas.KEY_NUM4 || keyCode == -61 || keyCode == -3 || keyCode == 2)
                {
                    return true;
                }
                return false;
        }

        return false;
    }

    public static boolean isSelectKey(int keyCode)
    {
        if (keyCode == Canvas.KEY_NUM5 || keyCode == -26 || keyCode == -5 || keyCode == 20 || keyCode == 8)
        {
            return true;
        }
        return false;
    }

    private static boolean isLeftTouchArea(int keyCode)
    {
        // Either one of these codes, or a touch in the bottom-left corner measuring buttonWidth by
        // buttonHeight.
        if (keyCode == -6 || keyCode == 21 || keyCode == Canvas.KEY_NUM1)
        {
            return true;
        }
        
        return PointerScreen.isPressed() && PointerScreen.getPressedY() > 
            DisplayUtil.getScreenHeight() - SoftKeys.buttonHeight && PointerScreen.getPressedX() < SoftKeys.buttonWidth;
    }

    private static boolean isRightTouchArea(int keyCode)
    {
        if (keyCode == -7 || keyCode == 22 || keyCode == Canvas.KEY_NUM3)
        {
            return true;
        }
        
        return PointerScreen.isPressed() && PointerScreen.getPressedY() > 
            DisplayUtil.getScreenHeight() - SoftKeys.buttonHeight && PointerScreen.getPressedX() > DisplayUtil.getScreenWidth() - SoftKeys.buttonWidth;
    }

    public static boolean isLeftSoftKey(int keyCode)
    {
        // When setting 10 is "0" the sides swap, so the left soft key reads the right area; a null
        // setting throws.
        if (SettingsStore.settings[10].equals("0"))
        {
            return isRightTouchArea(keyCode);
        }

        return isLeftTouchArea(keyCode);
    }

    public static boolean isRightSoftKey(int keyCode)
    {
        if (SettingsStore.settings[10].equals("0"))
        {
            return isLeftTouchArea(keyCode);
        }

        return isRightTouchArea(keyCode);
    }

    public static boolean isBackKey(int keyCode)
    {
        if (keyCode == -8 || keyCode == -11 || keyCode == Canvas.KEY_STAR)
        {
            return true;
        }

        return false;
    }
}
