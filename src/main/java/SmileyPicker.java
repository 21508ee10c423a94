/*
 * Modal picker that shows smilepak.png as a grid of square cells and returns " ::Smile_" plus the
 * chosen cell's index, or "" on cancel. The sheet is sliced eight cells per row and then re-flowed
 * into as many columns as fit the screen. A loop redraws only when needsRedraw is set. It then
 * checks the key latched in GameScreen.keyCode every 10 ms. currentOffset scrolls by display rows.
 */
import javax.microedition.lcdui.Image;

public final class SmileyPicker
{
    public static String pickSmiley()
    {
        SoftKeys.slotImages[5] = ResourceLoader.loadImage("smilepak.png");

        // Cell side is the sheet width divided by 8: a 256-pixel sheet gives 32.
        int cellSize = SoftKeys.slotImages[5].getWidth() / 8;
        // Columns that fit left of the scroll bar, capped at 8: width 176 with a 6-pixel thumb
        // gives 170 / 32 = 5.
        int maxColumns = ArrayUtil.min((DisplayUtil.getScreenWidth() - ScrollBar.getThumbWidth()) / cellSize, 8);

        int visibleRows = (DisplayUtil.getScreenHeight() - DisplayUtil.reservedHeight - SoftKeys.buttonHeight - 11) / cellSize;
        int totalRows = SoftKeys.slotImages[5].getHeight() / cellSize;
        // Last display row index: 4 sheet rows give 32 cells, and 32 / 5 columns = 6, so rows 0 to
        // 6 hold them (the last holding 2).
        int scrollOffset = totalRows * 8 / maxColumns;

        int initialX = (DisplayUtil.getScreenWidth() - ScrollBar.getThumbWidth() - maxColumns * cellSize) / 2;
        int initialY = (DisplayUtil.getScreenHeight() - visibleRows * cellSize) / 2;

        int currentOffset = 0;
        // The cap uses display rows, as many as the scroll bar counts.
        if (visibleRows > scrollOffset + 1)
        {
            visibleRows = scrollOffset + 1;
        }

        Image selection = SoftKeys.createFramedGradient(cellSize, cellSize, 180, 64, 255, 116, 41, 165, 1, false, 0);
        boolean needsRedraw = true;
        int currentKey = 0;
        int selectedRow = 0;
        int selectedCol = 0;

        // Sliced row by row, so index r * 8 + c follows sheet order; the returned number indexes
        // this array.
        Image[] cells = new Image[8 * totalRows];
        for (int r = 0; r < totalRows; r++)
        {
            for (int c = 0; c < 8; c++)
            {
                cells[r * 8 + c] = SoftKeys.cropImage(SoftKeys.slotImages[5], c * cellSize, r * cellSize, cellSize, cellSize);
            }
        }

        while (true)
        {
            if (needsRedraw)
            {
                GameScreen.graphics.setColor(16777215);
                GameScreen.graphics.fillRect(0, 0, DisplayUtil.getScreenWidth() - ScrollBar.getThumbWidth() - 2, DisplayUtil.getScreenHeight());

                MenuDialog menu = new MenuDialog();
                StringTable.setPosition(9);
                menu.caption = StringTable.getString(0);
                menu.init();
                menu.paint();

                SoftKeys.showBar(StringTable.getString(1), StringTable.getString(2), false);

                // Drawn before the cells, so they paint over the highlight.
                GameScreen.graphics.drawImage(selection, selectedCol * cellSize + initialX, selectedRow * cellSize + initialY, 20);

                for (int c = 0; c < maxColumns; c++)
                {
                    for (int r = 0; r < visibleRows; r++)
                    {
                        // Re-flowed index: (display row) × maxColumns + column. Indexes past the
                        // end, in a partial last row, are skipped.
                        int index = (currentOffset + r) * maxColumns + c;
                        if (index < cells.length)
                        {
                            GameScreen.graphics.drawImage(cells[index], c * cellSize + initialX, r * cellSize + initialY, 20);
                        }
                    }
                }

                ScrollBar.drawThumb(scrollOffset + 1, currentOffset, visibleRows);
                DisplayUtil.repaintScreen();
                DisplayUtil.sleep(10);
                needsRedraw = false;
            }

            // Cancel animates the box closed and returns "".
            if (KeyMapper.isBackKey(currentKey) | KeyMapper.isLeftSoftKey(currentKey))
            {
                MenuDialog.animateBox(2, false);
                return "";
            }

            if (KeyMapper.isSelectKey(currentKey) | KeyMapper.isRightSoftKey(currentKey))
            {
                // Cleared so the caller does not act on the same select press.
                GameScreen.keyCode = 0;
                MenuDialog.animateBox(1, false);
                // Column 2, row 1, offset 3 and 5 columns give 2 + 4 × 5 = 22, so " ::Smile_22".
                return " ::Smile_" + (selectedCol + (selectedRow + currentOffset) * maxColumns);
            }

            if (KeyMapper.isDirectionKey(3, currentKey) & selectedCol > 0)
            {
                selectedCol--;
                needsRedraw = true;
                // Also waits for touch release, so one press moves one step.
                DisplayUtil.resetInputState(true);
            }

            // Moving right is allowed only when a cell exists at the next index.
            if (KeyMapper.isDirectionKey(1, currentKey) & selectedCol < maxColumns - 1 && (currentOffset + selectedRow) * maxColumns + selectedCol + 1 < cells.length)
            {
                selectedCol++;
                needsRedraw = true;
                DisplayUtil.resetInputState(true);
            }

            // Up moves the highlight, or scrolls back once it is on the top visible row.
            if (KeyMapper.isDirectionKey(0, currentKey))
            {
                if (selectedRow > 0)
                {
                    selectedRow--;
                    needsRedraw = true;
                    DisplayUtil.resetInputState(true);
                }
                else if (currentOffset > 0)
                {
                    currentOffset--;
                    needsRedraw = true;
                    DisplayUtil.resetInputState(true);
                }
            }

            // Down needs a cell directly below. It moves within the visible rows, otherwise it
            // scrolls while offset + row is below scrollOffset.
            if (KeyMapper.isDirectionKey(2, currentKey) && (currentOffset + selectedRow + 1) * maxColumns + selectedCol < cells.length)
            {
                if (selectedRow < visibleRows - 1)
                {
                    selectedRow++;
                    needsRedraw = true;
                    DisplayUtil.resetInputState(true);
                }
                else if (currentOffset + selectedRow < scrollOffset)
                {
                    currentOffset++;
                    needsRedraw = true;
                    DisplayUtil.resetInputState(true);
                }
            }

            DisplayUtil.sleep(10);
            currentKey = GameScreen.keyCode;
        }
    }
}
