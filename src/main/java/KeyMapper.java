public final class KeyMapper
{
    public static boolean isDigitKey(int code, int digit)
    {
        if (code == digit + '0')
        {
            return true;
        }
        return false;
    }

    /**
     * When ImageBuffer.mode is not 0, dir is shifted by one to follow the rotated screen. A dir of
     * 3 then becomes 4, which shares case 0.
     */
    public static boolean isDirectionKey(int dir, int i)
    {
        if (ImageBuffer.mode != 0)
        {
            dir++;
        }
        
        // A press in the bottom bar counts as dir 0 just left of centre and as dir 2 just right of
        // it. Each zone is one arrow image wide, and the shifted dir is the one tested.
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

        switch (dir)
        {
            case 0:
            case 4:
                if (i == -59 || i == -1 || i == 1 || i == 50)
                {
                    return true;
                }
                return false;

            case 1:
                if (i == 54 || i == -62 || i == -4 || i == 5)
                {
                    return true;
                }
                return false;

            case 2:
                if (i == -60 || i == -2 || i == 6 || i == 56)
                {
                    return true;
                }
                return false;

            case 3:
                if (i == 52 || i == -61 || i == -3 || i == 2)
                {
                    return true;
                }
                return false;
        }

        return false;
    }

    public static boolean isSelectKey(int i)
    {
        if (i == 53 || i == -26 || i == -5 || i == 20 || i == 8)
        {
            return true;
        }
        return false;
    }

    private static boolean isLeftTouchArea(int i)
    {
        if (i == -6 || i == 21 || i == 49)
        {
            return true;
        }
        
        // Touch zone: the bottom bar height and the leftmost buttonWidth pixels.
        return PointerScreen.isPressed() && PointerScreen.getPressedY() > 
            DisplayUtil.getScreenHeight() - SoftKeys.buttonHeight && PointerScreen.getPressedX() < SoftKeys.buttonWidth;
    }

    private static boolean isRightTouchArea(int i)
    {
        if (i == -7 || i == 22 || i == 51)
        {
            return true;
        }
        
        // Touch zone: the bottom bar height and the rightmost buttonWidth pixels.
        return PointerScreen.isPressed() && PointerScreen.getPressedY() > 
            DisplayUtil.getScreenHeight() - SoftKeys.buttonHeight && PointerScreen.getPressedX() > DisplayUtil.getScreenWidth() - SoftKeys.buttonWidth;
    }

    /**
     * When settings[10] is "0", the left and right soft keys swap, for both key codes and touch
     * zones.
     */
    public static boolean isLeftSoftKey(int i)
    {
        if (SettingsStore.settings[10].equals("0"))
        {
            return isRightTouchArea(i);
        }

        return isLeftTouchArea(i);
    }

    public static boolean isRightSoftKey(int i)
    {
        if (SettingsStore.settings[10].equals("0"))
        {
            return isLeftTouchArea(i);
        }

        return isRightTouchArea(i);
    }

    public static boolean isBackKey(int i)
    {
        if (i == -8 || i == -11 || i == 42)
        {
            return true;
        }

        return false;
    }
}
