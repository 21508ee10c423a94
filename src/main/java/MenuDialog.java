import javax.microedition.lcdui.Graphics;

/**
 * A screen with a caption strip on top, a list or a text under it and the soft-key bar below.
 */
public final class MenuDialog
{
    public String caption = "";
    private int areaY;
    private int areaHeight;

    /**
     * Lays out the caption strip and the area between it and the soft-key bar, where ScrollBar
     * puts its track.
     */
    public void init()
    {
        areaY = DisplayUtil.reservedHeight + 4;
        areaHeight = DisplayUtil.getScreenHeight() - areaY - SoftKeys.buttonHeight - 2;
    }

    public void paint()
    {
        GameScreen.graphics.drawImage(SoftKeys.createGradientImage(DisplayUtil.getScreenWidth(), areaY - 2, 90, 150, 230, 20, 60, 160, 90), 0, 0, Graphics.TOP | Graphics.LEFT);
        DisplayUtil.setBoldFontFlag(true);
        GameScreen.graphics.setColor(0xFFFFFF);
        GameScreen.graphics.drawString(caption, DisplayUtil.getScreenWidth() / 2, 1, Graphics.HCENTER | Graphics.TOP);
    }

    private void drawFrame(String title)
    {
        SoftKeys.drawBackground();
        caption = title;
        init();
        paint();
        GameScreen.graphics.setColor(0xFFFFFF);
        GameScreen.graphics.fillRect(0, areaY, DisplayUtil.getScreenWidth(), areaHeight);
    }

    /**
     * Runs the list that ListMenu holds, with the cursor moved down index rows; x and y shift the
     * list inside its area. Returns what ListMenu.runMenu returns.
     */
    public int selectMenuItem(String title, String leftLabel, String rightLabel, int x, int y, int index)
    {
        drawFrame(title);
        ListMenu.setBounds(x, areaY + y, DisplayUtil.getScreenWidth() - ScrollBar.getThumbWidth() - 2 - x, areaHeight - y);
        ListMenu.setRowHeight(ListMenu.rowHeight);
        ListMenu.setSelectionImage(SoftKeys.createFramedGradient(ListMenu.panelWidth, ListMenu.rowHeight, 180, 64, 255, 116, 41, 165, 1, false, 0));
        SoftKeys.leftLabel = leftLabel;
        SoftKeys.rightLabel = rightLabel;
        ListMenu.moveDownBy(index);
        // Drawn once before runMenu, so a divider under the cursor is passed over here and not
        // taken for a tap there.
        ListMenu.drawItems();
        return ListMenu.runMenu(true, true, false, false, false);
    }

    /**
     * Shows text under the caption, scrolled with the up and down keys while it is taller than
     * its area. Returns 1 or 2 for the two soft keys and 0 for back, as ListMenu.runMenu does.
     */
    public int runDialog(String text, String title, String leftLabel, String rightLabel, boolean formatted, boolean b1, boolean b2)
    {
        drawFrame(title);
        SoftKeys.showBar(leftLabel, rightLabel, true);
        DisplayUtil.setBoldFontFlag(false);
        TextRenderer.setBounds(4, areaY + 2, DisplayUtil.getScreenWidth() - ScrollBar.getThumbWidth() - 10, areaHeight - 4);
        int textHeight = TextRenderer.wrapText(text, 0);
        boolean scrolls = textHeight > TextRenderer.textHeight;
        DisplayUtil.resetInputState(true);
        boolean redraw = true;
        while (true)
        {
            if (redraw)
            {
                GameScreen.graphics.setColor(0xFFFFFF);
                GameScreen.graphics.fillRect(0, areaY, DisplayUtil.getScreenWidth(), areaHeight);
                GameScreen.graphics.setColor(0);
                TextRenderer.drawLines(formatted);
                if (scrolls)
                {
                    ScrollBar.drawThumb(textHeight, TextRenderer.getScrollPosition(), TextRenderer.textHeight);
                }
                DisplayUtil.repaintScreen();
                redraw = false;
            }
            DisplayUtil.sleep(10);
            int key = GameScreen.keyCode;
            if (scrolls && KeyMapper.isDirectionKey(2, GameScreen.heldKey))
            {
                TextRenderer.scrollDown(TextRenderer.getLineHeight());
                redraw = true;
            }
            else if (scrolls && KeyMapper.isDirectionKey(0, GameScreen.heldKey))
            {
                TextRenderer.scrollUp(TextRenderer.getLineHeight());
                redraw = true;
            }
            else if (KeyMapper.isBackKey(key))
            {
                DisplayUtil.resetInputState(true);
                return 0;
            }
            else if (KeyMapper.isSelectKey(key) || (KeyMapper.isRightSoftKey(key) && SoftKeys.leftLabel.length() > 0))
            {
                animateBox(1, true);
                return 1;
            }
            else if (KeyMapper.isLeftSoftKey(key) && SoftKeys.rightLabel.length() > 0)
            {
                animateBox(2, true);
                return 2;
            }
            if (redraw)
            {
                DisplayUtil.resetInputState(true);
            }
        }
    }

    /**
     * Draws the soft key on side (1 left, 2 right) pressed, through the button states, then the
     * released bar when redraw is set. The press is used up, so the next screen does not see it.
     */
    public static void animateBox(int side, boolean redraw)
    {
        for (int state = 1; state < 5; state++)
        {
            SoftKeys.drawBar(side, state, 1);
            DisplayUtil.repaintScreen();
            DisplayUtil.sleep(30);
        }
        if (redraw)
        {
            SoftKeys.drawBar(0, 0, 0);
            DisplayUtil.repaintScreen();
        }
        DisplayUtil.resetInputState(true);
    }

    /**
     * Puts the list's layout back to its defaults.
     */
    public static void clearMenu()
    {
        ListMenu.rowHeight = DisplayUtil.reservedHeight;
        ListMenu.itemGap = 3;
    }
}
