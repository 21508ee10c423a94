import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ListMenu {

	// ── Layout fields ────────────────────────────────

	/** Panel X offset on screen */
	public static int panelX;

	/** Panel Y offset on screen */
	public static int panelY;

	/** Panel width */
	public static int panelWidth;

	/** Panel height */
	public static int panelHeight;

	/** Horizontal gap between icon and text */
	public static int itemGap;

	/** Maximum icon width across all items (used for layout) */
	public static int maxItemWidth;

	// ── Focus / scroll fields ────────────────────────

	/** Row last tapped with the pointer */
	public static int focusIndex;

	/** Previously tapped row — used for re-tap detection */
	public static int prevFocusIndex;

	/** Height of a single item row */
	public static int rowHeight;

	/** Scroll offset (first visible item index) */
	public static int scrollOffset;

	/** Cursor row within the visible window (0-based) */
	public static int cursorRow;

	/** Maximum number of rows visible at once */
	public static int visibleRows;

	/** Touch area X origin */
	public static int touchAreaX;

	/** Touch area Y origin */
	public static int touchAreaY;

	/** Touch area width */
	public static int touchAreaWidth;

	/** Touch area height */
	public static int touchAreaHeight;

	/** Not used by this class */
	public static int spareCounter;

	/** Column count */
	public static int columnCount;

	// ── Display mode / dividers ──────────────────────

	/**
	 * 0 = default (icon + label); 1 = centered label mode
	 */
	private static int displayMode;

	/** Extra row spacing: 1 when dividers are drawn, else 0 */
	private static int dividerHeight;

	// ── Item storage ─────────────────────────────────

	/** All menu items; each element is a MenuItem */
	public static Vector items;

	// ── Images ───────────────────────────────────────

	/** 1×1 transparent placeholder icon; items using it get no icon column */
	private static Image blankIcon;

	/** Selected-row background image */
	private static Image selectionImage;

	/** Cropped image of the entire panel area */
	private static Image panelBackground;

	// ── Current item reference ───────────────────────

	/** Item last visited while moving the cursor */
	private static MenuItem currentItem;

	// ── Toggle icons ─────────────────────────────────

	/** Two 15×15 toggle icons (off / on) at X=0 in the icon pack */
	public static Image[] iconImages = new Image[2];

	/** Screen crop under the highlighted row, used to redraw it while the label scrolls */
	private static Image highlightImage;

	// ── Scrolling label animation ────────────────────

	/** Step of the label scroll: -1 or +1 */
	private static int scrollDirection;

	/** Current horizontal offset of the scrolling label */
	private static int scrollAnimOffset;

	/** How far the highlighted label has to scroll to show its end */
	private static int scrollRange;

	/** Longer of the highlighted item's two labels */
	private static String currentLabel;

	/** True while the label scrolling pauses at one end */
	private static boolean pauseScroll;

	/** Draw a 1-px divider below every row */
	public static boolean hasDividers;

	/** Time the current scroll pause started (milliseconds) */
	private static long lastAnimTime;

	// ── Constructor ──────────────────────────────────

	private ListMenu() {
	}

	/**
	 * Initialise all fields to their defaults.
	 */
	public static void initialize() {
		items = new Vector();
		hasDividers = false;
		displayMode = 0;
		focusIndex = 0;
		maxItemWidth = 0;
		scrollOffset = 0;
		cursorRow = 0;
		itemGap = 3;
		// -1 differs from focusIndex 0, so the first tap is not taken as a re-tap.
		prevFocusIndex = -1;
		setBounds(0, 0, DisplayUtil.getScreenWidth(), DisplayUtil.getScreenHeight());
		rowHeight = DisplayUtil.reservedHeight;
		// A 1x1 image from a zeroed int array with alpha on is fully transparent. Its width of 1
		// keeps maxItemWidth at 1, and drawItem only adds an icon column when maxItemWidth > 1.
		// Items are matched to it by identity, so this exact instance must be reused.
		blankIcon = Image.createRGBImage(new int[1], 1, 1, true);
		// There is no visible highlight until setSelectionImage is called.
		selectionImage = blankIcon;
		iconImages[0] = SoftKeys.cropImage(ResourceLoader.loadImage("iconpack.png"), 0, 147, 15, 15);
		iconImages[1] = SoftKeys.cropImage(ResourceLoader.loadImage("iconpack.png"), 0, 162, 15, 15);
	}

	/**
	 * Set the bounding rectangle of the panel on screen.
	 * Crops the current screen area and stores it as the panel background.
	 *
	 * @param x   left edge
	 * @param y   top edge
	 * @param w   width
	 * @param hgt height
	 */
	public static void setBounds(int x, int y, int w, int hgt) {
		panelX = x;
		panelY = y;
		panelHeight = hgt;
		panelWidth = w;
		// Captures whatever is on screen now, so callers draw the backdrop before calling this.
		// drawPanelBackground puts it back before each redraw.
		panelBackground = ImageBuffer.cropImage(panelX, panelY, panelWidth, panelHeight);
	}

	/**
	 * Add a new item to the list.
	 *
	 * @param item the MenuItem to add
	 */
	public static void addItem(MenuItem item) {
		items.addElement(item);
		// The icon must be non-null. Row height and icon column only ever grow here; clearItems
		// and setRowHeight are the ways to shrink them.
		if (maxItemWidth < item.icon.getWidth()) {
			maxItemWidth = item.icon.getWidth();
		}
		if (item.icon.getHeight() > rowHeight) {
			rowHeight = item.icon.getHeight();
		}
	}

	/**
	 * Add an item with a custom image directly.
	 *
	 * @param img      icon image
	 * @param id       main label; a label starting with "--" makes a divider
	 * @param name     second label
	 * @param userdata item code
	 */
	public static void addImageItem(Image img, String id, String name, String userdata) {
		MenuItem item = new MenuItem(id, name, userdata, img);
		// Labels starting with "--" become type 3 dividers, which cursor moves skip and drawItem
		// draws as a line.
		if (id.startsWith("--")) {
			item.type = 3;
		}
		items.addElement(item);
		if (maxItemWidth < img.getWidth()) {
			maxItemWidth = img.getWidth();
		}
		if (img.getHeight() > rowHeight) {
			rowHeight = img.getHeight();
		}
	}

	/**
	 * Get the placeholder icon; items using it are drawn without an icon column.
	 *
	 * @return the placeholder image
	 */
	public static Image getBlankIcon() {
		return blankIcon;
	}

	/**
	 * Set the selection / highlight background image.
	 *
	 * @param img the image to use as the selected-row background
	 */
	public static void setSelectionImage(Image img) {
		selectionImage = img;
	}

	/**
	 * Switch the text colour to red for labels starting with "[".
	 * Other labels keep the current colour.
	 *
	 * @param label the item label (used only to detect "[")
	 */
	private static void applyLabelColor(String label) {
		if (label.startsWith("[")) {
			GameScreen.graphics.setColor(0xff0000);
		}
	}

	/**
	 * Set text colour for a specific row in the list.
	 * The focused row gets white; all others get black.
	 *
	 * @param row  row index in the visible window
	 */
	private static void applyRowColor(int row) {
		if (row == cursorRow) {
			GameScreen.graphics.setColor(0xffffff);
		} else {
			GameScreen.graphics.setColor(0);
		}
	}
	
	
	private static void setItemGap(int v) {
        itemGap = v;
    }

    /**
     * Draw one item row. Renders the text (and type-specific decorations)
     * in the appropriate position depending on the item type and display mode.
     *
     * @param itemIndex          row index in the visible window
     * @param item               the item to draw
     * @param cursorScrollOffset horizontal offset of the text (label scrolling)
     * @param clipRow            clip drawing to the row and reset the clip afterwards
     */
    private static void drawItem(int itemIndex, MenuItem item, int cursorScrollOffset, boolean clipRow) {
        int textOffsetX = itemGap;
        // Centres one normal-font line in the row, e.g. rowHeight 30 and font height 16 give 7.
        int textOffsetY = (rowHeight - DisplayUtil.fontHeightNormal) / 2;
        // Centres two stacked lines of reservedHeight each, plus 1, e.g. rowHeight 40 and
        // reservedHeight 16 give (40 - 32) / 2 + 1 = 5.
        int smallTextOffsetY = (rowHeight - DisplayUtil.reservedHeight * 2) / 2 + 1;
        dividerHeight = hasDividers ? 1 : 0;
        // Only items with a real icon make maxItemWidth exceed 1. Text then starts after gap +
        // icon column + gap, e.g. 3 + 20 + 3 = 26.
        if (maxItemWidth > 1) {
            textOffsetX += maxItemWidth + itemGap;
        }
        if (clipRow) {
            GameScreen.graphics.setClip(panelX,
                    panelY + itemIndex * (rowHeight + dividerHeight),
                    panelWidth - 2, rowHeight);
        }
        int centerOffsetX = 0;
        if (displayMode == 1) {
            // Centres on the main label only. A label wider than the panel gives a negative
            // offset.
            centerOffsetX = (panelWidth - TextRenderer.measureWidth(item.id)) / 2; // center mode
        }
        switch (item.type) {
            case 6: // edit field showing the slot value
                DisplayUtil.setBoldFontFlagAlt(false);
                if (clipRow) {
                    GameScreen.graphics.setClip(panelX + 5 + cursorScrollOffset,
                            panelY + itemIndex * (rowHeight + dividerHeight) + textOffsetY,
                            panelWidth - 12, DisplayUtil.fontHeightNormal);
                }
                TextRenderer.drawText(MainScreen.slotNames[item.slot],
                        centerOffsetX + panelX + 5 + cursorScrollOffset,
                        panelY + itemIndex * (rowHeight + dividerHeight) + textOffsetY);
                // Reset clip
                if (clipRow) {
                    GameScreen.graphics.setClip(0, 0, DisplayUtil.getScreenWidth(), DisplayUtil.getScreenHeight());
                }
                GameScreen.graphics.setColor(0xaaaaaa);
                GameScreen.graphics.drawRect(panelX + 3 + cursorScrollOffset,
                        panelY + itemIndex * (rowHeight + dividerHeight) + textOffsetY,
                        panelWidth - 8, DisplayUtil.fontHeightNormal);
                break;
            case 7: // two-line item
                if (ArrayUtil.hasSecondLine(item.name)) {
                    DisplayUtil.setBoldFontFlag(false);
                    // Only turns the colour red for "[" titles. Otherwise the caller's white or
                    // black stays in effect.
                    applyLabelColor(item.id);
                    TextRenderer.drawText(item.id,
                            centerOffsetX + panelX + textOffsetX + cursorScrollOffset,
                            panelY + itemIndex * (rowHeight + dividerHeight) + smallTextOffsetY);
                    // Restores the row colour so a red title does not carry over to the second
                    // line.
                    applyRowColor(itemIndex);
                    TextRenderer.drawText(item.name,
                            panelX + textOffsetX + cursorScrollOffset,
                            panelY + itemIndex * (rowHeight + dividerHeight) + smallTextOffsetY + 1
                                    + DisplayUtil.reservedHeight);
                } else if (item.icon == getBlankIcon()) {
                    TextRenderer.drawText(item.id,
                            centerOffsetX + panelX + 2 + cursorScrollOffset,
                            panelY + itemIndex * rowHeight + textOffsetY);
                } else {
                    TextRenderer.drawText(item.id,
                            centerOffsetX + panelX + cursorScrollOffset + textOffsetX,
                            panelY + itemIndex * rowHeight + textOffsetY);
                }
                break;
            case 8: // two-line item (bold title)
                DisplayUtil.setBoldFontFlag(true);
                applyLabelColor(item.id);
                TextRenderer.drawText(item.id,
                        centerOffsetX + panelX + textOffsetX + cursorScrollOffset,
                        panelY + itemIndex * (rowHeight + dividerHeight) + smallTextOffsetY);
                // With dividers on, the second line stays bold too.
                if (!hasDividers) {
                    DisplayUtil.setBoldFontFlag(false);
                }
                applyRowColor(itemIndex);
                TextRenderer.drawText(item.name,
                        panelX + textOffsetX + cursorScrollOffset,
                        panelY + itemIndex * (rowHeight + dividerHeight) + smallTextOffsetY + 1
                                + DisplayUtil.reservedHeight);
                break;
            case 13: // icon toggle
                // item.url holds "0" or "1" and picks the off or on icon. The icon is centred in
                // the icon column using the 15x15 size, e.g. maxItemWidth 25 gives an inset of 5.
                drawImageSafe(iconImages[ArrayUtil.parseIndex(item.url)],
                        panelX + itemGap + (maxItemWidth - iconImages[0].getWidth()) / 2,
                        panelY + itemIndex * (rowHeight + dividerHeight) + dividerHeight
                                + (rowHeight - iconImages[0].getHeight()) / 2);
                if (displayMode == 1) {
                    TextRenderer.drawText(item.id,
                            centerOffsetX + panelX + cursorScrollOffset,
                            panelY + itemIndex * (rowHeight + dividerHeight) + textOffsetY);
                } else {
                    TextRenderer.drawText(item.id,
                            centerOffsetX + panelX + textOffsetX + cursorScrollOffset,
                            panelY + itemIndex * rowHeight + textOffsetY);
                }
                break;
            case 14: // edit field with the label on the right
                // A "-" id is replaced for good by the footer text the first time the row is
                // drawn.
                if (item.id.equals("-")) {
                    item.id = MainScreen.footerText;
                }
                DisplayUtil.setBoldFontFlagAlt(true);
                // The label is right-aligned with one space of margin. The value box takes what is
                // left of the width.
                int actionBarRightX = TextRenderer.measureWidth(item.id + " ");
                TextRenderer.drawText(item.id, panelX + panelWidth - actionBarRightX,
                        panelY + itemIndex * (rowHeight + dividerHeight) + textOffsetY);
                DisplayUtil.setBoldFontFlagAlt(false);
                // This clip is set regardless of clipRow and keeps the value text out of the label
                // area. It is reset to the full screen after drawing.
                GameScreen.graphics.setClip(panelX + 4,
                        panelY + itemIndex * (rowHeight + dividerHeight) + textOffsetY,
                        panelWidth - 8 - actionBarRightX, DisplayUtil.fontHeightNormal);
                TextRenderer.drawText(MainScreen.slotNames[item.slot],
                        panelX + 4,
                        panelY + itemIndex * (rowHeight + dividerHeight) + textOffsetY);
                // Reset clip
                GameScreen.graphics.setClip(0, 0, DisplayUtil.getScreenWidth(), DisplayUtil.getScreenHeight());
                GameScreen.graphics.setColor(0xaaaaaa);
                GameScreen.graphics.drawRect(panelX + 2,
                        panelY + itemIndex * (rowHeight + dividerHeight) + textOffsetY,
                        panelWidth - 4 - actionBarRightX, DisplayUtil.fontHeightNormal);
                break;
            case 15: // edit field with the label on the left
                DisplayUtil.setBoldFontFlagAlt(true);
                TextRenderer.drawText(item.id,
                        centerOffsetX + panelX + 5 + cursorScrollOffset,
                        panelY + itemIndex * (rowHeight + dividerHeight) + textOffsetY);
                // This uses the variable declared in case 14, since all cases share one block.
                // Adding braces to case 14 or moving it after this case stops this from compiling.
                actionBarRightX = TextRenderer.measureWidth(item.id + " ");
                DisplayUtil.setBoldFontFlagAlt(false);
                TextRenderer.drawText(MainScreen.slotNames[item.slot],
                        centerOffsetX + panelX + 5 + actionBarRightX + cursorScrollOffset,
                        panelY + itemIndex * (rowHeight + dividerHeight) + textOffsetY);
                GameScreen.graphics.setColor(0xaaaaaa);
                GameScreen.graphics.drawRect(panelX + 3 + actionBarRightX,
                        panelY + itemIndex * (rowHeight + dividerHeight) + textOffsetY,
                        panelWidth - 8 - actionBarRightX, DisplayUtil.fontHeightNormal);
                break;
            case 100: // option cycling through slash-separated values
                StringList labelParts = new StringList();
                labelParts.splitInto(item.name, "/");
                DisplayUtil.setBoldFontFlagAlt(true);
                // item.name holds the options and item.url the 0-based index of the shown one,
                // e.g. name "5/6/7" with url "1" shows "id: 6".
                TextRenderer.drawText(item.id + ": "
                		+ labelParts.getItem(ArrayUtil.parseIndex(item.url)),
                        panelX + 2,
                        panelY + itemIndex * rowHeight + textOffsetY);
                break;
            case 101: // two-line item (bold title, tighter spacing)
                if (ArrayUtil.hasSecondLine(item.name)) {
                    DisplayUtil.setBoldFontFlag(true);
                    applyLabelColor(item.id);
                    TextRenderer.drawText(item.id,
                            centerOffsetX + panelX + textOffsetX + cursorScrollOffset,
                            panelY + itemIndex * rowHeight + smallTextOffsetY - 1);
                    DisplayUtil.setBoldFontFlag(false);
                    applyRowColor(itemIndex);
                    TextRenderer.drawText(item.name,
                            panelX + textOffsetX + cursorScrollOffset,
                            panelY + itemIndex * rowHeight + smallTextOffsetY + DisplayUtil.reservedHeight - 1);
                } else if (item.icon == getBlankIcon()) {
                    TextRenderer.drawText(item.id,
                            centerOffsetX + panelX + 2 + cursorScrollOffset,
                            panelY + itemIndex * rowHeight + textOffsetY);
                } else {
                    TextRenderer.drawText(item.id,
                            centerOffsetX + panelX + textOffsetX + cursorScrollOffset,
                            panelY + itemIndex * rowHeight + textOffsetY);
                }
                break;
            default:
                // The non-short-circuit | evaluates both sides, so item.id must be non-null even
                // for dividers. Only type 3 items whose id starts with "--" draw as dividers;
                // everything else is drawn as text.
                if ((item.type != 3) | !item.id.startsWith("--")) {
                    // Default: single-line text item
                    if (item.name != null && item.name.length() > 1) {
                        if (item.icon == getBlankIcon()) {
                            TextRenderer.drawText(item.name,
                                    centerOffsetX + panelX + 2 + cursorScrollOffset,
                                    panelY + itemIndex * rowHeight + textOffsetY);
                        } else {
                            TextRenderer.drawText(item.name,
                                    centerOffsetX + panelX + textOffsetX + cursorScrollOffset,
                                    panelY + itemIndex * rowHeight + textOffsetY);
                        }
                    } else if (displayMode != 1) {
                        if (item.icon == getBlankIcon()) {
                            TextRenderer.drawText(item.id,
                                    centerOffsetX + panelX + 2 + cursorScrollOffset,
                                    panelY + itemIndex * rowHeight + textOffsetY);
                        } else {
                            TextRenderer.drawText(item.id,
                                    centerOffsetX + panelX + textOffsetX + cursorScrollOffset,
                                    panelY + itemIndex * rowHeight + textOffsetY);
                        }
                    } else {
                        // Center mode item
                        TextRenderer.drawText(item.id,
                                centerOffsetX + panelX + cursorScrollOffset,
                                panelY + itemIndex * (rowHeight + dividerHeight) + textOffsetY);
                    }
                } else {
                    // Divider: two-tone horizontal line
                    GameScreen.graphics.setColor(0x808080);
                    SoftKeys.drawHorizontalLine(centerOffsetX + panelX + textOffsetX,
                            panelY + itemIndex * (rowHeight + dividerHeight) + rowHeight / 2,
                            centerOffsetX + panelX + panelWidth + textOffsetX);
                    GameScreen.graphics.setColor(0xffffff);
                    SoftKeys.drawHorizontalLine(centerOffsetX + panelX + textOffsetX,
                            panelY + itemIndex * (rowHeight + dividerHeight) + rowHeight / 2 + 1,
                            centerOffsetX + panelX + panelWidth + textOffsetX);
                    GameScreen.graphics.setColor(0);
                }
                break;
        }
        if (clipRow) {
            GameScreen.graphics.setClip(0, 0, DisplayUtil.getScreenWidth(), DisplayUtil.getScreenHeight());
        }
        // The divider sits at y = panelY + (row + 1) * (rowHeight + 1), the first pixel of the
        // next slot. Icons and the highlight are shifted down by dividerHeight to leave it free.
        // With rowHeight 20, row 0's line is at panelY + 21.
        if (hasDividers) {
            GameScreen.graphics.setColor(0xaaaaaa);
            SoftKeys.drawHorizontalLine(panelX,
                    panelY + (itemIndex + 1) * (rowHeight + dividerHeight),
                    panelWidth);
        }
    }

    /**
     * Draw the full list of menu items.
     * Draws the panel background, selection highlight, and all visible rows.
     */
    public static void drawItems() {
        dividerHeight = hasDividers ? 1 : 0;
        // Rows fit in the panel counting the divider pixel, e.g. panelHeight 100, rowHeight 20
        // with dividers gives 100 / 21 = 4. This is then capped at the item count.
        visibleRows = panelHeight / (rowHeight + dividerHeight);
        if (items.size() < visibleRows) {
            visibleRows = items.size();
        }
        // Draw panel background
        drawPanelBackground();
        // Skip a divider under the cursor
        MenuItem selected = (MenuItem) items.elementAt(cursorRow + scrollOffset);
        // A divider (type 3) under the cursor, for example a "--" first item, pushes the cursor to
        // the next non-divider row. moveCursorDown restores the position if only dividers follow.
        if (selected.type == 3) {
            moveCursorDown();
        }
        // Draw selection highlight
        drawImageSafe(selectionImage, panelX, panelY + cursorRow * (rowHeight + dividerHeight) + dividerHeight);
        // Draw each visible row
        for (int row = 0; row < visibleRows; row++) {
            MenuItem item = (MenuItem) items.elementAt(row + scrollOffset);
            // Toggle items draw their own icon inside drawItem, chosen by their state.
            if (item.type != 13) {
                drawImageSafe(item.icon,
                        panelX + itemGap,
                        panelY + row * (rowHeight + dividerHeight) + (rowHeight - item.icon.getHeight()) / 2 + dividerHeight);
            }
            // Pick the font
            if (item.name != null && item.name.length() > 1) {
                DisplayUtil.setBoldFontFlag(true);
            } else {
                DisplayUtil.setBoldFontFlagAlt(true);
            }
            if (row == cursorRow) {
                GameScreen.graphics.setColor(0xffffff);
                // The cursor row's item must have a non-null name here, unlike the null-checked
                // font choice above.
                currentLabel = (item.id.length() > item.name.length()) ? item.id : item.name;
                // The crop is taken after the highlight and the row's stored icon are drawn but
                // before its text, so animateHighlight can repaint the row from it each frame
                // without leftover text. Toggle icons are not in it, which is why animateHighlight
                // draws them again.
                highlightImage = ImageBuffer.cropImage(panelX, panelY + cursorRow * (rowHeight + dividerHeight),
                        panelWidth, selectionImage.getHeight());
                // Start scrolling animation
                scrollDirection = -1;
                // How far the label overflows the text area, which is the panel width less the
                // icon column, two gaps and 6 px. For example, a 180 px label in a 160 px panel
                // with maxItemWidth 20 and itemGap 3 gives 180 - 160 + 20 + 6 + 6 = 52. Zero or
                // less means the label fits, and no animation runs.
                scrollRange = TextRenderer.measureWidth(currentLabel) - panelWidth + maxItemWidth + 2 * itemGap + 6;
                // Every full redraw restarts the label animation: offset 0, moving left, paused
                // for two seconds from now.
                lastAnimTime = System.currentTimeMillis();
                scrollAnimOffset = 0;
                pauseScroll = true;
            } else {
                GameScreen.graphics.setColor(0);
            }
            drawItem(row, item, 0, true);
        }
    }

    /**
     * Animate only the highlighted row with horizontal scrolling when text
     * is too wide. Called on every frame when the menu is displayed.
     */
    private static void animateHighlight() {
        MenuItem item = (MenuItem) items.elementAt(cursorRow + scrollOffset);
        // Only runs while the label overflows and no pause is in effect. The pause check below
        // runs every frame regardless.
        if (scrollRange > 0 && !pauseScroll) {
            // Redraw the highlight row background
            drawImageSafe(highlightImage, panelX, panelY + cursorRow * (rowHeight + dividerHeight));
            // Redraw icon if it's an image toggle item
            if (item.type == 13) {
                drawImageSafe(iconImages[ArrayUtil.parseIndex(item.url)],
                        panelX + itemGap + (maxItemWidth - iconImages[0].getWidth()) / 2,
                        panelY + cursorRow * (rowHeight + dividerHeight) + dividerHeight
                                + (rowHeight - iconImages[0].getHeight()) / 2);
            }
            // Clip to the text area and draw with scroll offset
            GameScreen.graphics.setClip(panelX + maxItemWidth + itemGap * 2,
                    panelY + cursorRow * (rowHeight + dividerHeight),
                    panelWidth - maxItemWidth - itemGap * 3,
                    rowHeight + 2);
            GameScreen.graphics.setColor(0xffffff);
            if (item.name != null && item.name.length() > 1) {
                DisplayUtil.setBoldFontFlag(true);
            } else {
                DisplayUtil.setBoldFontFlagAlt(true);
            }
            // clipRow false keeps drawItem from replacing the clip set above.
            drawItem(cursorRow, item, scrollAnimOffset, false);
            // Reset clip
            GameScreen.graphics.setClip(0, 0, DisplayUtil.getScreenWidth(), DisplayUtil.getScreenHeight());
            // Advance scroll animation
            scrollAnimOffset += scrollDirection;
            // The offset walks 0, -1, ..., -scrollRange, pauses, then walks back up to +1 and
            // pauses again. Both ends rely on steps of exactly 1 to hit these values. With
            // scrollRange 52, the text slides 52 px left, waits, then slides back.
            if ((scrollAnimOffset == 1) || -scrollAnimOffset == scrollRange) {
                pauseScroll = true;
                scrollDirection = -scrollDirection;
                lastAnimTime = System.currentTimeMillis();
            }
            // Repaints only when a frame actually changed.
            DisplayUtil.repaintScreen();
        }
        // Resume scrolling after a two-second pause
        if (pauseScroll && System.currentTimeMillis() - lastAnimTime > 2000L) {
            pauseScroll = false;
        }
    }

    // ── Clear / getters ──────────────────────────────

    /**
     * Clear all items and reset layout fields.
     */
    public static void clearItems() {
        // rowHeight, itemGap, displayMode and focus state survive the reset. Callers that need
        // other values set them again.
        items = new Vector();
        cursorRow = 0;
        scrollOffset = 0;
        maxItemWidth = 0;
        hasDividers = false;
        System.gc();
    }

    /**
     * Return the total number of items.
     *
     * @return item count
     */
    public static int getItemCount() {
        return items.size();
    }

    // ── Draw methods ─────────────────────────────────
    /**
     * Draw an image, ignoring any drawing failure.
     */
    private static void drawImageSafe(Image img, int x, int y) {
        // Catching Exception also covers the NullPointerException Graphics.drawImage throws for a
        // null image, e.g. highlightImage before the first drawItems.
        try {
            GameScreen.graphics.drawImage(img, x, y, Graphics.LEFT | Graphics.TOP);
        } catch (Exception e) {
            // drawing failures are ignored
        }
    }
    
    /**
     * Draw the cached panel background.
     */
    public static void drawPanelBackground() {
        drawImageSafe(panelBackground, panelX, panelY);
    }

    /**
     * Move the cursor up by one row, scrolling if needed.
     * Skips over divider items.
     */
    private static void moveCursorUp() {
        prevFocusIndex = -1;
        int savedCursor = cursorRow;
        int savedScroll = scrollOffset;
        while (true) {
            // With hidden items above and the cursor on row 1, the list scrolls instead, so one
            // row stays visible above the cursor.
            if ((cursorRow == 1) & (scrollOffset > 0)) {
                scrollOffset--;
                break;
            }
            if (cursorRow > 0) {
                cursorRow--;
            } else if (scrollOffset > 0) {
                scrollOffset--;
            }
            currentItem = (MenuItem) items.elementAt(scrollOffset + cursorRow);
            if (currentItem.type != 3) {
                break;
            }
            // Only dividers lie above: the cursor goes back to where it started, so it never rests
            // on a divider.
            if (cursorRow + scrollOffset == 0) {
                scrollOffset = savedScroll;
                cursorRow = savedCursor; // restore
                break;
            }
        }
    }

    /**
     * Move the cursor down by one row, skipping divider rows.
     */
    public static void moveCursorDown() {
        prevFocusIndex = -1;
        int savedCursor = cursorRow;
        int savedScroll = scrollOffset;
        while (true) {
            // The same rule going down: on the last visible row with items below, the list scrolls
            // instead.
            if (((cursorRow == visibleRows - 1) & (scrollOffset < items.size() - visibleRows))) {
                scrollOffset++;
                break;
            }
            if (scrollOffset + cursorRow < items.size() - 1) {
                if (cursorRow < visibleRows - 1) {
                    cursorRow++;
                } else {
                    scrollOffset++;
                }
            }
            currentItem = (MenuItem) items.elementAt(scrollOffset + cursorRow);
            if (currentItem.type != 3) {
                break;
            }
            // Only dividers lie below: the cursor goes back to where it started.
            if (cursorRow + scrollOffset == items.size() - 1) {
                scrollOffset = savedScroll;
                cursorRow = savedCursor; // restore
                break;
            }
        }
    }

    // ── Selection queries ────────────────────────────

    /**
     * Return the absolute index of the currently selected item.
     *
     * @return absolute item index
     */
    public static int getSelectedIndex() {
        return cursorRow + scrollOffset;
    }

    /**
     * Return the code of the currently selected item.
     *
     * @return code string, or "" on error
     */
    public static String getSelectedCode() {
        try {
            return ((MenuItem) items.elementAt(cursorRow + scrollOffset)).url;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Navigate downward by <code>steps</code> items from the first item.
     * Used to position the cursor at a known offset.
     *
     * @param steps number of downward steps
     */
    public static void moveDownBy(int steps) {
        scrollOffset = 0;
        cursorRow = 0;
        int prev;
        // i grows by how far the cursor actually moved, so skipped dividers count toward steps.
        // With items [A, "--", B], moveDownBy(1) lands on index 2. If the cursor cannot move any
        // further, it stays on the last reachable index.
        for (int i = 0; i < steps; i += (cursorRow + scrollOffset) - prev) {
            prev = cursorRow + scrollOffset;
            moveCursorDown();
            if (cursorRow + scrollOffset == prev) break;
        }
    }
    
    /**
     * Create a solid-colour RGB image of the given dimensions and grow the
     * row height to fit it.
     *
     * @param w  width
     * @param h  height
     * @param color ARGB color integer
     * @return a new Image filled with the colour
     */
    public static Image createBlankImage(int w, int h, int color) {
        // Alpha is processed, so the colour's top byte is opacity: 0xFF...... is opaque,
        // 0x00...... is fully transparent.
        int[] pixels = new int[w * h];
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = color;
        }
        Image img = Image.createRGBImage(pixels, w, h, true);
        if (h > rowHeight) {
            rowHeight = h;
        }
        return img;
    }

    /**
     * Override the row height and recompute visible-row count.
     *
     * @param height new row height in pixels
     */
    public static void setRowHeight(int height) {
        rowHeight = height;
        dividerHeight = hasDividers ? 1 : 0;
        // Not capped at the item count here; drawItems does that.
        visibleRows = panelHeight / (rowHeight + dividerHeight);
    }

    /**
     * Set the display mode: 0 = default, 1 = centered labels.
     *
     * @param mode display mode
     */
    private static void setDisplayMode(int mode) {
        displayMode = mode;
    }

    /**
     * Handle a pointer (touch) press at screen coordinates (x, y).
     * Updates <code>focusIndex</code> and <code>cursorRow</code>.
     *
     * @param px pointer X
     * @param py pointer Y
     */
    public static void handlePointer(int px, int py) {
        if (px >= panelX && px <= panelX + panelWidth && py >= panelY && py <= panelY + panelHeight) {
            // The row within the visible window, counting the divider pixel, e.g. panelY 40,
            // rowHeight 20, py 75 gives 1. Rows at or past visibleRows, including the inclusive
            // bottom edge, are ignored.
            int row = (py - panelY) / (rowHeight + dividerHeight);
            if (row < visibleRows) {
                // The old focus is kept so a second tap on the same row makes consumeRepeatedTap
                // true. The cursor is set without skipping dividers; drawItems moves it off one.
                prevFocusIndex = focusIndex;
                focusIndex = row;
                cursorRow = row;
            }
        }
    }

    /**
     * Check whether the user re-pressed the same row, and
     * if so reset the focus index so the item can be re-activated.
     *
     * @return true if the same row was re-pressed
     */
    private static boolean consumeRepeatedTap() {
        // This is true once for a repeated tap, then focusIndex is -1 until the next tap.
        if (prevFocusIndex == focusIndex) {
            focusIndex = -1;
            return true;
        }
        return false;
    }

    /**
     * Check that every slot referenced by the characters of item.label holds a value.
     * Returns 1 if they all do (perform the action), -1 otherwise (skip).
     *
     * @param item the menu item being activated
     * @return 1 = activate, -1 = skip
     */
    private static int validateInput(MenuItem item) {
        int j;
        // Each character of label names a slot, e.g. "02" requires slots for "0" and "2" to be
        // non-empty. The first empty one stops the loop early.
        for (j = 0; j < item.label.length(); j++) {
            String ch = (new StringBuffer("")).append(item.label.charAt(j)).toString();
            int slotIdx = ArrayUtil.parseIndex(ch);
            String slotChar = MainScreen.slotNames[slotIdx];
            if (slotChar.length() == 0) {
                break; // referenced slot is empty → item not valid
            }
        }
        // j only reaches the length when no slot was empty.
        if (j == item.label.length()) {
            // All referenced slots are filled → valid
            MenuDialog.animateBox(1, true);
            // This sets chosenCode even when runMenu was asked to keep it.
            MainScreen.chosenCode = item.url;
            return 1;
        }
        return -1;
    }

    /**
     * Draw the scrollbar thumb on the right edge of the menu.
     * Does nothing if <code>show</code> is false or all items fit on screen.
     *
     * @param show       whether to show the scrollbar
     * @param scpos      current scroll position
     * @param totalItems number of visible rows
     */
    private static void drawScrollbar(boolean show, int scpos, int totalItems) {
        // > binds tighter than &, so this reads show & (count > visibleRows).
        if (show & getItemCount() > visibleRows) {
            ScrollBar.drawThumb(getItemCount(), scpos, totalItems);
        }
    }
    
    /**
     * Run the main interactive menu loop.
     *
     * <p>It drives:
     * <ul>
     *   <li>Up / down key navigation (optionally wrapping)</li>
     *   <li>Direction keys 1 and 3, which leave the menu</li>
     *   <li>Select key with editable item types 6, 13, 14, 15 and 100</li>
     *   <li>Right-soft-key and left-soft-key handling</li>
     *   <li>Pointer (touch) events with drag detection</li>
     *   <li>Highlight animation each frame</li>
     * </ul>
     *
     * @param showScrollbar show the scrollbar thumb
     * @param showSoftkeys   show the soft-key bar
     * @param rightKeyExit   direction keys 3 and 1 leave the menu
     * @param keepChosenCode true = keep the code chosen before; false = overwrite it
     * @param wrapNavigation  true = navigate with wrapping at boundaries
     * @return 1 = item selected, 2 = left soft key, 3 = direction key 3 or left touch arrow,
     *         4 = direction key 1 or right touch arrow, 0 = back
     */
    public static int runMenu(boolean showScrollbar,
            boolean showSoftkeys,
            boolean rightKeyExit,
            boolean keepChosenCode,
            boolean wrapNavigation) {
        MenuItem item = null;
        int keyCode = 0;

        DisplayUtil.resetInputState(true);
        SoftKeys.showBar(SoftKeys.leftLabel, SoftKeys.rightLabel, showSoftkeys);

        // Draw touch arrows if touch is enabled and resources are loaded
        if (PointerScreen.touchEnabled & !DisplayUtil.resourcesPending) {
            GameScreen.graphics.drawImage(SoftKeys.arrow3Image,
                    DisplayUtil.getScreenWidth() / 2,
                    DisplayUtil.getScreenHeight() - SoftKeys.buttonHeight / 2,
                    Graphics.LEFT | Graphics.VCENTER);
            GameScreen.graphics.drawImage(SoftKeys.arrow2Image,
                    DisplayUtil.getScreenWidth() / 2,
                    DisplayUtil.getScreenHeight() - SoftKeys.buttonHeight / 2,
                    Graphics.RIGHT | Graphics.VCENTER);
        }

        drawItems();
        drawScrollbar(showScrollbar, scrollOffset, visibleRows);
        DisplayUtil.repaintScreen();

        // ── Main input loop ──────────────────────────
        while (true) {
            keyCode = GameScreen.keyCode;
            DisplayUtil.sleep(10);

            // Direction 2: move down
            if (KeyMapper.isDirectionKey(2, GameScreen.heldKey)) {
                if (wrapNavigation) {
                    // On the last item this wraps to the top. A divider there is skipped by
                    // drawItems.
                    if ((scrollOffset + cursorRow) == items.size() - 1) {
                        cursorRow = 0;
                        scrollOffset = 0;
                    } else {
                        moveCursorDown();
                    }
                } else {
                    moveCursorDown();
                }
                drawItems();
                drawScrollbar(showScrollbar, scrollOffset, visibleRows);
                DisplayUtil.repaintScreen();
                DisplayUtil.resetInputState(true);
                DisplayUtil.sleep(100);
            }

            // Direction 0: move up
            if (KeyMapper.isDirectionKey(0, GameScreen.heldKey)) {
                if (wrapNavigation) {
                    if ((cursorRow == 0) & (scrollOffset == 0)) {
                        int pos = items.size() - 1;
                        // From the top this wraps to the last reachable item.
                        moveDownBy(pos);
                    } else {
                        moveCursorUp();
                    }
                } else {
                    moveCursorUp();
                }
                drawItems();
                drawScrollbar(showScrollbar, scrollOffset, visibleRows);
                DisplayUtil.repaintScreen();
                DisplayUtil.resetInputState(true);
                DisplayUtil.sleep(100);
            }

            // Back key
            if (KeyMapper.isBackKey(keyCode)) {
                return 0;
            }

            // Direction keys 3 and 1 leave the menu
            if (rightKeyExit) {
                if (KeyMapper.isDirectionKey(3, keyCode)) {
                    return 3;
                }
                if (KeyMapper.isDirectionKey(1, keyCode)) {
                    return 4;
                }
            }

            // Select key
            if (KeyMapper.isSelectKey(keyCode) || consumeRepeatedTap()) {
                item = (MenuItem) items.elementAt(cursorRow + scrollOffset);
                // Items with an empty label act by type. A non-empty label makes selection depend
                // on validateInput.
                if (item.label.length() == 0) {
                    switch (item.type) {
                        case 6: // edit field
                            MainScreen.slotNames[item.slot] = Effects.textInput.editValue(item.hint, MainScreen.slotNames[item.slot], item.inputType);
                            DisplayUtil.resetInputState(true);
                            drawItems();
                            DisplayUtil.repaintScreen();
                            DisplayUtil.sleep(100);
                            break;
                        case 13: // icon toggle
                            // url flips between "0" and "1". The page link gets "2" when on and
                            // "1" when off.
                            if (item.url.startsWith("1")) {
                                item.url = "0";
                            } else {
                                item.url = "1";
                            }
                            if (item.url.startsWith("1")) {
                                MainScreen.pageLinks[item.slot] = "2";
                            } else {
                                MainScreen.pageLinks[item.slot] = "1";
                            }
                            DisplayUtil.resetInputState(true);
                            drawItems();
                            DisplayUtil.repaintScreen();
                            DisplayUtil.sleep(100);
                            break;
                        case 14: // edit field, label on the right
                            MainScreen.slotNames[item.slot] = Effects.textInput.editValue(item.hint, MainScreen.slotNames[item.slot], item.inputType);
                            DisplayUtil.resetInputState(true);
                            drawItems();
                            DisplayUtil.repaintScreen();
                            DisplayUtil.sleep(100);
                            break;
                        case 15: // edit field, label on the left
                            MainScreen.slotNames[item.slot] = Effects.textInput.editValue(item.hint, MainScreen.slotNames[item.slot], item.inputType);
                            DisplayUtil.resetInputState(true);
                            drawItems();
                            DisplayUtil.repaintScreen();
                            DisplayUtil.sleep(100);
                            break;
                        case 100: // slash-separated options (e.g. "5/6/7")
                            StringList slashParts = new StringList();
                            slashParts.splitInto(item.name, "/");
                            int toggleIdx = ArrayUtil.parseIndex(item.url);
                            // Advances to the next option and wraps, e.g. with "5/6/7" url "2"
                            // becomes "0".
                            if (toggleIdx < (slashParts.size() - 1)) {
                                item.url = new StringBuffer("").append(toggleIdx + 1).toString();
                            } else {
                                item.url = "0";
                            }
                            items.setElementAt(item, cursorRow + scrollOffset);
                            drawItems();
                            DisplayUtil.repaintScreen();
                            DisplayUtil.sleep(100);
                            break;
                        default: // normal item selection
                            MenuDialog.animateBox(1, true);
                            MainScreen.statusText = item.url + MainScreen.statusText;
                            // Derived from the absolute index, e.g. index 4 gives "304".
                            MainScreen.defaultPage = "" + (300 + getSelectedIndex());

                            if (!keepChosenCode) {
                                MainScreen.chosenCode = item.url;
                            }

                            return 1;
                    }
                    DisplayUtil.resetInputState(true);
                } else {
                    int validIndex = validateInput(item);
                    if (validIndex != -1) {
                        return 1;
                    }
                }
            }

            // Right soft key
            if (KeyMapper.isRightSoftKey(keyCode)) {
                drawItems();
                item = (MenuItem) items.elementAt(cursorRow + scrollOffset);
                if (item.label.length() == 0) {
                    // This key acts only when SoftKeys.leftLabel is non-empty.
                    if (SoftKeys.leftLabel != null && SoftKeys.leftLabel.length() > 0) {
                        if (!keepChosenCode) {
                            MainScreen.chosenCode = getSelectedCode();
                        }
                        MenuDialog.animateBox(1, true);
                        return 1;
                    }
                } else {
                    int validIndex = validateInput(item);
                    if (validIndex != -1) {
                        return 1;
                    }
                }
            }

            // Left soft key
            if (KeyMapper.isLeftSoftKey(keyCode)) {
                drawItems();
                // This key acts only when SoftKeys.rightLabel is non-empty, and returns 2.
                if (SoftKeys.rightLabel != null && SoftKeys.rightLabel.length() > 0) {
                    if (!keepChosenCode) {
                        MainScreen.chosenCode = getSelectedCode();
                    }
                    MenuDialog.animateBox(2, true);
                    return 2;
                }
            }

            // Pointer press
            if (PointerScreen.isPressed()) {
                int tmp;
                int startY = PointerScreen.getPressedY();
                int startX = PointerScreen.getPressedX();
                int tickCount = 0;

                // Strict comparisons: taps exactly on the touch-area edge do not count.
                boolean inArrowZone = (startX > touchAreaX) & (startX < touchAreaX + touchAreaWidth) & (startY > touchAreaY) & (startY < touchAreaY + touchAreaHeight);

                if (inArrowZone) {
                    // The left arrow counts only with more than one column.
                    boolean isLeftHalf = (startX < touchAreaX + SoftKeys.arrow4Image.getWidth()) & columnCount > 1;
                    if (isLeftHalf) {
                        return 3;
                    }
                    // With one column the right zone is widened by the left arrow's width, e.g. x
                    // 0, width 240, both arrows 20 wide: startX > 200 returns 4; with two columns,
                    // startX > 220.
                    int rightThreshold = columnCount == 1 ? SoftKeys.arrow4Image.getWidth() : 0;
                    if (startX > (touchAreaX + touchAreaWidth) - SoftKeys.arrow5Image.getWidth() - rightThreshold) {
                        return 4;
                    }
                }

                // A long press drags the list one step; a short one selects the tapped row
                while (true) {
                    DisplayUtil.sleep(50);
                    if (PointerScreen.isPressed()) {
                        // Held past three 50 ms ticks means a drag. It moves one step, up if the
                        // finger went up, down otherwise including no movement, then leaves the
                        // loop.
                        if (++tickCount <= 3) {
                            continue;
                        }
                        tmp = startY - PointerScreen.getDraggedY();
                        if (tmp > 0) {
                            moveCursorUp();
                        } else {
                            moveCursorDown();
                        }
                        drawItems();
                        drawScrollbar(showScrollbar, scrollOffset, visibleRows);
                        DisplayUtil.repaintScreen();
                        DisplayUtil.sleep(100);
                        DisplayUtil.resetInputState(true);
                    }
                    // A release within fewer than three ticks selects the tapped row. Exactly
                    // three ticks does nothing.
                    if (tickCount < 3) {
                        handlePointer(PointerScreen.getPressedX(), PointerScreen.getPressedY());
                        drawItems();
                        drawScrollbar(showScrollbar, scrollOffset, visibleRows);
                        DisplayUtil.repaintScreen();
                        DisplayUtil.sleep(100);
                    }
                    break;
                }
            }

            // Animate the highlighted row
            animateHighlight();
        }
    }

    // ── Choice dialog ────────────────────────────────

    /**
     * Show a two-option pop-up dialog and return the selected index.
     *
     * @param title  dialog text
     * @param option1 first option label
     * @param option2 second option label
     * @return 0 for first option, 1 for second
     */
    public static int showChoiceDialog(String title, String option1, String option2) {
        int margin = 10;
        // Wider screens get a 30 px margin instead of 10.
        if (DisplayUtil.getScreenWidth() > 200) {
            margin = 30;
        }
        int contentX = margin + 5;
        DisplayUtil.setBoldFontFlag(false);
        TextRenderer.setBounds(contentX, 0,
                DisplayUtil.getScreenWidth() - contentX * 2,
                DisplayUtil.getScreenHeight() - 5 - DisplayUtil.reservedHeight);
        int textHeight = TextRenderer.wrapText(title, 0);
        int savedItemGap = itemGap;
        SoftKeys.drawBackground();
        SoftKeys.showBar(DisplayUtil.menuLabel, "", false);
        // Draw dialog box
        GameScreen.graphics.setColor(0xffffff);
        GameScreen.graphics.fillRoundRect(margin,
                (DisplayUtil.getScreenHeight() - textHeight) / 2 - 2 * (DisplayUtil.reservedHeight + 10),
                DisplayUtil.getScreenWidth() - margin * 2,
                textHeight + 3 * (DisplayUtil.reservedHeight + 10),
                5, 5);
        GameScreen.graphics.setColor(0xcccccc);
        GameScreen.graphics.drawRoundRect(margin,
                (DisplayUtil.getScreenHeight() - textHeight) / 2 - 2 * (DisplayUtil.reservedHeight + 10),
                DisplayUtil.getScreenWidth() - margin * 2,
                textHeight + 3 * (DisplayUtil.reservedHeight + 10),
                5, 5);
        GameScreen.graphics.setColor(0);
        TextRenderer.setBounds(contentX,
                (DisplayUtil.getScreenHeight() - textHeight) / 2 - 2 * (DisplayUtil.reservedHeight + 10) + 5,
                DisplayUtil.getScreenWidth() - contentX * 2,
                textHeight + 2 * (DisplayUtil.reservedHeight + 10));
        TextRenderer.alignMode = 1;
        TextRenderer.drawLines(true);

        // Set up items for the sub-menu
        clearItems();
        int menuHeight = (DisplayUtil.reservedHeight + 10) * 3;
        // Called after the box and text are drawn, so the panel backdrop includes them.
        setBounds(contentX,
                (DisplayUtil.getScreenHeight() - textHeight) / 2 - 2 * (DisplayUtil.reservedHeight + 10) + textHeight + 10,
                DisplayUtil.getScreenWidth() - contentX * 2,
                menuHeight);
        setSelectionImage(SoftKeys.createFramedGradient(DisplayUtil.getScreenWidth() - contentX * 2,
                DisplayUtil.reservedHeight + 10,
                141, 205, 240, 1, 159, 222, 0, false, 0));
        // Set after clearItems. The placeholder icons added next are 1 px high and do not raise
        // it.
        setRowHeight(DisplayUtil.reservedHeight + 10);
        setItemGap(0);
        // The placeholder icon means no icon column. The empty name means the option label is
        // drawn.
        addImageItem(getBlankIcon(), option1, "", "");
        addImageItem(getBlankIcon(), option2, "", "");
        setDisplayMode(1);
        itemGap = 0;
        drawItems();
        DisplayUtil.repaintScreen();
        // The return value is ignored. The answer is read from the cursor afterwards, so back also
        // yields the highlighted option.
        runMenu(false, false, false, false, false);
        setItemGap(savedItemGap);
        TextRenderer.alignMode = 0;
        setDisplayMode(0);
        // itemGap always ends at 3, whatever was saved.
        itemGap = 3;
        // 0 or 1, since the list holds just the two options. The list keeps these items and bounds
        // after return.
        return getSelectedIndex();
    }

    // ── Message dialog ───────────────────────────────

    /**
     * Show a pop-up message dialog with a single option.
     *
     * @param message the message to display
     * @param okLabel the label for the single button
     */
    public static void showMessage(String message, String okLabel) {
        int margin = 10;
        if (DisplayUtil.getScreenWidth() > 200) {
            margin = 30;
        }
        int contentX = margin + 5;
        DisplayUtil.setBoldFontFlag(true);
        TextRenderer.setBounds(contentX, 0,
                DisplayUtil.getScreenWidth() - contentX * 2,
                DisplayUtil.getScreenHeight() - 5 - DisplayUtil.reservedHeight);
        int textHeight = TextRenderer.wrapText(message, 0);
        int savedItemGap = itemGap;
        SoftKeys.drawBackground();
        SoftKeys.showBar(DisplayUtil.menuLabel, "", false);
        // Draw dialog box
        GameScreen.graphics.setColor(0xffffff);
        GameScreen.graphics.fillRoundRect(margin,
                (DisplayUtil.getScreenHeight() - textHeight) / 2 - 2 * (DisplayUtil.reservedHeight + 10),
                DisplayUtil.getScreenWidth() - margin * 2,
                textHeight + 2 * (DisplayUtil.reservedHeight + 10),
                5, 5);
        GameScreen.graphics.setColor(0xcccccc);
        GameScreen.graphics.drawRoundRect(margin,
                (DisplayUtil.getScreenHeight() - textHeight) / 2 - 2 * (DisplayUtil.reservedHeight + 10),
                DisplayUtil.getScreenWidth() - margin * 2,
                textHeight + 2 * (DisplayUtil.reservedHeight + 10),
                5, 5);
        GameScreen.graphics.setColor(0);
        TextRenderer.setBounds(contentX,
                (DisplayUtil.getScreenHeight() - textHeight) / 2 - 2 * (DisplayUtil.reservedHeight + 10) + 5,
                DisplayUtil.getScreenWidth() - contentX * 2,
                textHeight + (DisplayUtil.reservedHeight + 10));
        TextRenderer.alignMode = 1;
        TextRenderer.drawLines(true);

        // Set up the pop-up sub-menu
        clearItems();
        int menuHeight = (DisplayUtil.reservedHeight + 10) * 2;
        setBounds(contentX,
                (DisplayUtil.getScreenHeight() - textHeight) / 2 - (DisplayUtil.reservedHeight + 10) + textHeight - 5,
                DisplayUtil.getScreenWidth() - contentX * 2,
                menuHeight);
        setSelectionImage(SoftKeys.createFramedGradient(DisplayUtil.getScreenWidth() - contentX * 2,
                DisplayUtil.reservedHeight + 10,
                141, 205, 240, 1, 159, 222, 0, false, 0));
        setRowHeight(DisplayUtil.reservedHeight + 10);
        addImageItem(getBlankIcon(), okLabel, "", "");
        displayMode = 1;
        itemGap = 0;
        drawItems();
        DisplayUtil.repaintScreen();
        runMenu(false, false, false, false, false);
        // Unlike showChoiceDialog, the saved itemGap is restored here.
        itemGap = savedItemGap;
        displayMode = 0;
        TextRenderer.alignMode = 0;
    }
}
