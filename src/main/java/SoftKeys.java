/*
 * Draws a two-button soft-key bar with a clock along the bottom of the screen, builds button,
 * gradient and framed images off-screen, and cuts icons out of eight image slots. initButtons must
 * run first: it builds buttonImages, sets buttonHeight and textY, and fills slotSources with empty
 * strings, which loadSlot and getSmileImage call methods on. showBar saves the screen strip under
 * the bar, stores the labels and calls drawBar, which later redraws from that saved strip.
 * Off-screen drawing shares bufferImage and GameScreen.graphics through paired swapGraphics calls.
 * Images put into slots by loadSlot are read back by getIconImage, getMappedImage and
 * getSmileImage.
 */
import java.util.Calendar;
import java.util.Date;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class SoftKeys
{
  public static Image backgroundImage;
  /**
   * Shared scratch image: the swap slot for swapGraphics and the input of createBorderedImage and
   * drawInfoBox.
   */
  public static Image bufferImage;
  public static Image overlayImage = null;
  public static Image indicatorImage;
  public static Image[] slotImages = new Image[8];
  /**
   * Parallel to slotImages, this holds the source string each slot was last loaded from, so
   * loadSlot can skip a reload of the same source.
   */
  public static String[] slotSources = new String[8];
  public static String leftLabel;
  public static String rightLabel;
  public static String timeText = "";
  /**
   * Indexed by press state 0 to 4, where state 0 is the idle look drawn for a button that is not
   * pressed.
   */
  public static Image[] buttonImages = new Image[5];
  /**
   * Copy of the screen strip under the bar, taken in showBar and redrawn first by drawBar.
   */
  public static Image barBackground;
  /**
   * Width within which each label is centred, set in showBar.
   */
  private static int barWidth;
  private static int tileWidth;
  private static int tileHeight;
  private static int hours;
  private static int minutes;
  private static int amPm;
  /**
   * Set as a side effect of createButtonImage, so it holds the height of the last button built.
   */
  public static int buttonHeight;
  public static int textY;
  /**
   * 2 on narrow screens and 0 on screens 240 px or wider, it nudges labels toward the screen
   * edges.
   */
  public static int labelShift;
  public static int buttonWidth;
  public static Calendar clock;
  public static Image arrow1Image;
  public static Image arrow2Image;
  public static Image arrow3Image;
  public static Image arrow4Image;
  public static Image arrow5Image;

  public static void initButtons()
  {
    // Narrow screens size the button from the reserved height plus 4 and a fixed label text plus
    // 10 px of padding. Screens 240 px or wider take the size from button.png, whose five states
    // are stacked, hence the height divided by 5.
    int height = DisplayUtil.reservedHeight + 4;
    int width = TextRenderer.measureWidth(" \u0441\u043e\u0445\u0440\u0430\u043d\u0438\u0442\u044c ") + 10;
    labelShift = 2;
    Image buttonSheet;
    if (DisplayUtil.getScreenWidth() > 239)
    {
      buttonSheet = ResourceLoader.loadImage("button.png");
      width = buttonSheet.getWidth();
      height = buttonSheet.getHeight() / 5;
      labelShift = 0;
    }
    buttonWidth = width;
    // Empty strings, not nulls, so equals calls in loadSlot and indexOf calls in getSmileImage
    // have something to work on.
    ArrayUtil.fill(slotSources, "");
    try
    {
      for (int state = 0; state < 5; state++)
      {
        // createButtonImage also sets buttonHeight, which textY below depends on.
        buttonImages[state] = createButtonImage(width, height, state);
      }
    }
    catch (Exception e)
    {
      buttonImages = null;
    }
    // Places the text baseline halfway through the part of the button taller than the reserved
    // height. Screen height 320, buttonHeight 24 and reservedHeight 16 give 320 - 4 = 316.
    textY = DisplayUtil.getScreenHeight() - (buttonHeight - DisplayUtil.reservedHeight) / 2;

    arrow1Image = ResourceLoader.loadImage("arrow1.png");

    arrow2Image = ResourceLoader.loadImage("arrow2.png");
    // arrow3 and arrow5 are arrow2 and arrow3.png turned by 180 degrees, so only one file is
    // needed for each pair.
    arrow3Image = Image.createImage(arrow2Image, 0, 0, arrow2Image.getWidth(), arrow2Image.getHeight(), Sprite.TRANS_ROT180);

    arrow4Image = ResourceLoader.loadImage("arrow3.png");
    arrow5Image = Image.createImage(arrow4Image, 0, 0, arrow4Image.getWidth(), arrow4Image.getHeight(), Sprite.TRANS_ROT180);
  }

  public static void drawClock()
  {
    // With ticks pending, the indicator is drawn centred in the bar instead of the clock.
    if (MainScreen.pendingTicks == 0)
    {
      // The clock shows only when setting 14 is "1" and touch input is off.
      if (SettingsStore.settings[14].equals("1") & (PointerScreen.touchEnabled == false))
      {
        DisplayUtil.setFontFace(Font.SIZE_SMALL, Font.STYLE_PLAIN);
        GameScreen.graphics.setColor(-1);
        timeText = "";
        clock = Calendar.getInstance();

        // HOUR runs 0 to 11, and adding 12 for PM gives 0 to 23 before the offset from setting 27
        // is added.
        hours = clock.get(Calendar.HOUR);
        amPm = clock.get(Calendar.AM_PM);
        if (amPm == 1)
          hours += 12;
        hours += ArrayUtil.parseInt(SettingsStore.settings[27]);
        // A sum above 23 wraps once: 22 plus an offset of 3 gives 25, then 1.
        if (hours > 23)
          hours -= 24;
        // Hours and minutes are zero-padded to two digits, so 7:05 becomes "07:05".
        if (hours < 10)
          timeText = new StringBuffer().append(timeText).append("0").append(hours).toString();
        else
          timeText = new StringBuffer().append(timeText).append(hours).toString();
        timeText = new StringBuffer().append(timeText).append(":").toString();

        minutes = clock.get(Calendar.MINUTE);
        if (minutes < 10)
          timeText = new StringBuffer().append(timeText).append("0").append(minutes).toString();
        else {
          timeText = new StringBuffer().append(timeText).append(minutes).toString();
        }
        clock.setTime(new Date(System.currentTimeMillis()));
        // Anchor 33 is bottom plus horizontal centre, so the text sits on textY in the middle of
        // the screen.
        GameScreen.graphics.drawString(timeText, DisplayUtil.getScreenWidth() / 2, textY, 33);
      }
    }
    else
    {
      GameScreen.graphics.drawImage(indicatorImage, DisplayUtil.getScreenWidth() / 2, DisplayUtil.getScreenHeight() - buttonHeight / 2, 3);  
    }
  }

  /**
   * side is the pressed side (1 left, 2 right, anything else none). state indexes buttonImages
   * for that side, and shift moves only the pressed button and its label down.
   */
  public static void drawBar(int side, int state, int shift)
  {
    // Anchor 36 is bottom plus left, so the saved strip ends at the screen bottom.
    if (barBackground != null)
      GameScreen.graphics.drawImage(barBackground, 0, DisplayUtil.getScreenHeight(), 36);
    DisplayUtil.setFontFace(Font.SIZE_SMALL, Font.STYLE_PLAIN);
    GameScreen.graphics.setColor(-1);
    // With setting 10 on, showBar has already swapped the labels, so the pressed side is swapped
    // too and the highlight stays on the label the user chose.
    if (SettingsStore.settings[10].equals("1"))
    {
      switch (side)
      {
      case 1:
        side = 2;
        break;
      case 2:
        side = 1;
      }
    }
    // A null or empty label leaves out that side's button entirely.
    if ((leftLabel != null) && (!leftLabel.equals("")))
    {
      if (side == 1)
      {
        // The left button sits 2 px in from the left and bottom edges, and only the pressed one
        // takes the state image and the downward shift.
        GameScreen.graphics.drawImage(buttonImages[state], 2, DisplayUtil.getScreenHeight() - 2 + shift, 36);
        // The label is centred in barWidth. barWidth 80, a 30 px label and labelShift 2 give (80 -
        // 30) / 2 - 2 + 2 = 25.
        GameScreen.graphics.drawString(leftLabel, (barWidth - TextRenderer.measureWidth(leftLabel)) / 2 - labelShift + 2, textY - 1 + shift, 36);
      }
      else
      {
        GameScreen.graphics.drawImage(buttonImages[0], 2, DisplayUtil.getScreenHeight() - 2, 36);
        GameScreen.graphics.drawString(leftLabel, (barWidth - TextRenderer.measureWidth(leftLabel)) / 2 - labelShift + 2, textY - 1, 36);
      }
    }
    if ((rightLabel != null) && (!rightLabel.equals("")))
    {
      if (side == 2)
      {
        // Anchor 40 is bottom plus right, so the right button mirrors the left one from the right
        // edge.
        GameScreen.graphics.drawImage(buttonImages[state], DisplayUtil.getScreenWidth() - 2, DisplayUtil.getScreenHeight() - 2 + shift, 40);
        GameScreen.graphics.drawString(rightLabel, DisplayUtil.getScreenWidth() - (barWidth - TextRenderer.measureWidth(rightLabel)) / 2 + labelShift - 2, textY - 1 + shift, 40);
      }
      else
      {
        GameScreen.graphics.drawImage(buttonImages[0], DisplayUtil.getScreenWidth() - 2, DisplayUtil.getScreenHeight() - 2, 40);
        GameScreen.graphics.drawString(rightLabel, DisplayUtil.getScreenWidth() - (barWidth - TextRenderer.measureWidth(rightLabel)) / 2 + labelShift - 2, textY - 1, 40);
      }
    }
    drawClock();
    // Restores opaque black and the configured font after the small white bar text, so later
    // drawing starts from the usual state.
    GameScreen.graphics.setColor(-16777216);
    DisplayUtil.loadFontFromSettings();
  }

  public static void showBar(String left, String right, boolean fill)
  {
    if (fill)
    {
      // Repaints the backgroundImage once for each of the buttonHeight + 5 rows of the strip,
      // clearing whatever was under the bar.
      for (int i = 0; i < buttonHeight + 5; i++)
      {
        GameScreen.graphics.drawImage(backgroundImage, 0, DisplayUtil.getScreenHeight() - buttonHeight - 5 + i, 20);
      }
    }
    // The same strip height as the fill above, so drawBar can restore the bar area without the
    // caller redrawing it.
    barBackground = ImageBuffer.cropImage(0, DisplayUtil.getScreenHeight() - buttonHeight - 5, DisplayUtil.getScreenWidth(), buttonHeight + 5);
    leftLabel = left;
    rightLabel = right;
    if (SettingsStore.settings[10].equals("1")) {
      String oldLeft = leftLabel;
      leftLabel = rightLabel;
      rightLabel = oldLeft;
    }
    DisplayUtil.setBoldFontFlag(true);
    // Uses the same width rule as initButtons. On wide screens the built button's width is used,
    // so labels centre on the button image.
    barWidth = TextRenderer.measureWidth(" \u0441\u043e\u0445\u0440\u0430\u043d\u0438\u0442\u044c ") + 10;
    if (DisplayUtil.getScreenWidth() > 239)
      barWidth = buttonImages[0].getWidth();
    // Side 0 means no button is shown pressed.
    drawBar(0, 0, 0);
  }

  public static void drawOverlay(int percent)
  {
    try
    {
      if (overlayImage != null)
      {
        // Anchor 3 is horizontal plus vertical centre, so the overlay is centred on the screen.
        GameScreen.graphics.drawImage(overlayImage, DisplayUtil.getScreenWidth() / 2, DisplayUtil.getScreenHeight() / 2, 3);
        Effects.applyEffect(percent);
      }
    }
    catch (Exception e)
    {
      // On any exception the whole screen is filled with opaque white.
      GameScreen.graphics.setColor(-1);
      GameScreen.graphics.fillRect(0, 0, DisplayUtil.getScreenWidth(), DisplayUtil.getScreenHeight());
    }
  }

  /**
   * slotIndex must be 0 to 7. The prefix of url picks the action, and a url matching no prefix
   * only updates the recorded source.
   */
  public static void loadSlot(String url, int slotIndex)
  {
    // An http source is downloaded only when it differs from the slot's current source.
    if ((url.startsWith("http")) && (!slotSources[slotIndex].equals(url))) {
      slotImages[slotIndex] = ResourceLoader.downloadImage(url);
      DisplayUtil.log(new StringBuffer().append("DOWNLOAD [").append(slotIndex).append("] ").append(url).toString());
    }
    if ((url.startsWith("?") | url.startsWith("&"))) {
      // A query-style source is always fetched. It is appended after settings 11 and 24 and the
      // connection parameters, with its first character dropped, so "&id=5" ends the request as
      // "...?params&id=5".
      slotImages[slotIndex] = ResourceLoader.downloadImage(new StringBuffer().append(SettingsStore.settings[11]).append(SettingsStore.settings[24]).append("?").append(Connection.getQueryParams()).append("&").append(url.substring(1)).toString());
      DisplayUtil.log(new StringBuffer().append("DOWNLOAD [").append(slotIndex).append("] ").append(url).toString());
    }

    if ((url.startsWith("local")) && (!slotSources[slotIndex].equals(url))) {
      slotImages[slotIndex] = ResourceLoader.loadImage(url.substring(8));
      DisplayUtil.log(new StringBuffer().append("LOAD [").append(slotIndex).append("] ").append(url).toString());
    }

    if (url.startsWith("0")) {
      slotImages[slotIndex] = ListMenu.getBlankIcon();
      DisplayUtil.log(new StringBuffer().append("CLEAR [").append(slotIndex).append("]").toString());
    }

    // Recorded even when nothing was loaded, so a later identical http or local source is skipped.
    slotSources[slotIndex] = url;
  }

  public static void drawBackground() {
    // Draws the background once per row, from the top row to the bottom one, with a top-left
    // anchor.
    for (int i = 0; i < DisplayUtil.getScreenHeight(); i++)
      GameScreen.graphics.drawImage(backgroundImage, 0, i, 20);
  }

  public static void drawVerticalLine(int x, int y1, int y2) {
    GameScreen.graphics.drawLine(x, y1, x, y2);
  }

  public static void drawHorizontalLine(int x1, int y, int x2)
  {
    GameScreen.graphics.drawLine(x1, y, x2, y);
  }

  /**
   * Builds one press state: a black fill, an optional coloured middle band, four corner tiles from
   * button.png, and then black pixels made transparent.
   */
  private static Image createButtonImage(int width, int height, int state)
  {
    bufferImage = Image.createImage(width, height);
    buttonHeight = height;
    Image sheet = ResourceLoader.loadImage("button.png");

    swapGraphics();
    // button.png is read as 2 columns by 10 rows of tiles, two rows per state. A 80×120 sheet
    // gives 40×12 tiles, and state 2 uses rows 4 and 5.
    setTileSize(sheet.getWidth() / 2, sheet.getHeight() / 10);
    GameScreen.graphics.setColor(-16777216);
    GameScreen.graphics.fillRect(0, 0, width, height);
    // When the button is taller than one state of the sheet, a band fills the gap between the
    // corner tiles. Height 30 and a 24 px state give a 7-row band starting at row 12.
    if (height > sheet.getHeight() / 5) {
      int bandHeight = height - sheet.getHeight() / 5 + 1;
      GameScreen.graphics.setColor(-16698450);
      GameScreen.graphics.fillRect(1, height / 2 - bandHeight / 2, width - 2, bandHeight);
    }
    // Anchors 20, 36, 24 and 40 pin each tile to its own corner of the button.
    GameScreen.graphics.drawImage(cropTile(sheet, 0, 0 + state * 2), 0, 0, 20);
    GameScreen.graphics.drawImage(cropTile(sheet, 0, 1 + state * 2), 0, height, 36);
    GameScreen.graphics.drawImage(cropTile(sheet, 1, 0 + state * 2), width, 0, 24);
    GameScreen.graphics.drawImage(cropTile(sheet, 1, 1 + state * 2), width, height, 40);
    swapGraphics();

    // Opaque black pixels become fully transparent
    int pixels[] = new int[width * height];
    // After the second swap, bufferImage again holds the drawn button, so its pixels are read from
    // there.
    bufferImage.getRGB(pixels, 0, width, 0, 0, width, height);
    for (int j = 0; j < width * height; j++)
    {
      if (pixels[j] != -16777216)
        continue;
      pixels[j] = 0;
    }

    bufferImage = Image.createRGBImage(pixels, width, height, true);
    return bufferImage;
  }

  /**
   * Takes width, height, a start RGB, an end RGB and an angle. Angle 90 or 45 shades rows top to
   * bottom, 0 shades columns left to right, and any other angle returns the blank icon. Step k
   * gets start + (end − start)·k/n, so the last line stops short of the end colour: 0 to 255 over
   * 10 rows gives 229 on row 9.
   */
  public static Image createGradientImage(int width, int height, int red1, int green1, int blue1, int red2, int green2, int blue2, int angle)
  {
    if ((angle == 90) | (angle == 45))
    {
      bufferImage = Image.createImage(width, height);
      swapGraphics();
      for (int k = 0; k < height; k++)
      {
        int red = red1 + (red2 - red1) * k / height;
        int green = green1 + (green2 - green1) * k / height;
        int blue = blue1 + (blue2 - blue1) * k / height;
        GameScreen.graphics.setColor(red, green, blue);
        GameScreen.graphics.drawLine(0, k, width, k);
      }
      swapGraphics();
      return bufferImage;
    }

    if (angle == 0)
    {
      bufferImage = Image.createImage(width, height);
      swapGraphics();
      for (int k = 0; k < width; k++)
      {
        int red = red1 + (red2 - red1) * k / width;
        int green = green1 + (green2 - green1) * k / width;
        int blue = blue1 + (blue2 - blue1) * k / width;
        GameScreen.graphics.setColor(red, green, blue);
        GameScreen.graphics.drawLine(k, 0, k, height);
      }
      swapGraphics();
     return bufferImage;
    }
    return ListMenu.getBlankIcon();
  }

  public static void setTileSize(int width, int height) {
    tileWidth = width;
    tileHeight = height;
  }

  private static Image cropTile(Image image, int column, int row) {
    // Converts tile coordinates into pixels using the size last set by setTileSize.
    return cropImage(image, column * tileWidth, row * tileHeight, tileWidth, tileHeight);
  }

  public static Image cropImage(Image image, int x, int y, int width, int height)
  {
    try
    {
      int pixels[] = new int[width * height];
      image.getRGB(pixels, 0, width, x, y, width, height);
      return Image.createRGBImage(pixels, width, height, true);
    }
    catch (Exception e)
    {
      // When the area cannot be read, such as one reaching past the image edge, a 1×1 image is
      // returned instead of an exception.
      return Image.createImage(1, 1);
    }
  }

  public static Image getSmileImage(int index)
  {
    // The first slot whose source names a smile or horo pack is read as 8 columns of 24×24 cells.
    // Index 19 gives column 3, row 2, that is pixel (72,48). With no such slot, the blank icon is
    // returned.
    index %= 100;
    for (int i = 0; i < slotSources.length; i++)
    {
      if ((slotSources[i].indexOf("smilepa") == -1) && (slotSources[i].indexOf("horopack") == -1))
      {
        continue;
      }
      int row = index / 8;
      int column = index - row * 8;
      int pixels[] = new int[576];
      slotImages[i].getRGB(pixels, 0, 24, column * 24, row * 24, 24, 24);
      return Image.createRGBImage(pixels, 24, 24, true);
    }
    return ListMenu.getBlankIcon();
  }

  public static Image getIconImage(int code)
  {
    // The hundreds pick the slot and the last two digits pick the cell. A slot outside 0 to 7
    // falls back to slot 0.
    int slot = code / 100;
    if ((slot < 0) || (slot > 7))
    {
      slot = 0;
    }
    int columns = 8;
    if (slot == 1)
      columns = 10;
    int cellSize = slotImages[slot].getWidth() / columns;
    // A 140 px wide slot image is always read as 5 columns of 28 px cells, whatever the slot.
    if (slotImages[slot].getWidth() == 140) {
      cellSize = 28;
      columns = 5;
    }

    if (slot == 6)
      return slotImages[6];
    // For code 213 with 8 columns, cell 13 is row 1, column 5. A 160 px wide image gives 20 px
    // cells, so the read starts at pixel (100,20).
    int row = code % 100 / columns;
    int column = code % 100 - row * columns;
    int pixels[] = new int[cellSize * cellSize];
    slotImages[slot].getRGB(pixels, 0, cellSize, column * cellSize, row * cellSize, cellSize, cellSize);

    return Image.createRGBImage(pixels, cellSize, cellSize, true);
  }

  /**
   * Remaps the icon code according to the forum, lock and range flags before the lookup. In forum
   * mode, 150 becomes 250 and 450 becomes 150. Any failure falls back to the blank icon.
   */
  public static Image getMappedImage(int code)
  {
    try
    {
      if (!MainScreen.isForum)
      {
        // Unlocked and outside forum mode: without altRange, codes from 300 up drop by 300, while
        // with altRange only 400 to 499 do. Then wideRange moves codes above 800 down 300 and
        // codes below 100 up 500, and otherwise 200 to 299 move up 100. For example, 350 becomes
        // 50, and then 550 with wideRange.
        if (!MainScreen.isLocked)
        {
          if (!Config.altRange)
          {
            if (code > 299)
              code -= 300;
          }
          else if ((code > 399) & (code < 500))
            code -= 300;
          if (Config.wideRange)
          {
            if (code > 800)
              code -= 300;
            else if (code < 100)
              code += 500;
          }
          else if ((code > 199) & (code < 300))
            code += 100;
        }
        else if ((code > 99) & (code < 200))
          code += 100;
        else if (code > 800)
          code = 59;
      }
      else if (code < 400)
        code += 100;
      else if (code > 399) {
        code -= 300;
      }
      return getIconImage(code);
    }
    catch (Exception e)
    {
    }
    return ListMenu.getBlankIcon();
  }

  /**
   * Draws into bufferImage: the image at (9,5), the title beside it centred vertically, then up to
   * two centred lines below. icon is read for layout, so it must not be null.
   */
  public static Image drawInfoBox(Image icon, String title, String line1, String line2, int color) {
    // The width is read before the swap, because the swap replaces bufferImage with the previous
    // render target.
    int width = bufferImage.getWidth();
    swapGraphics();
    GameScreen.graphics.setColor(-1);
    if (icon != null)
    {
      GameScreen.graphics.drawImage(icon, 9, 5, 20);
    }
    DisplayUtil.setBoldFontFlagAlt(true);
    GameScreen.graphics.setColor(color);
    // An icon 24 px high with a 16 px font puts the title at y = 5 + 4 = 9, 16 px to the right of
    // the icon's right edge.
    TextRenderer.drawText(title, 9 + icon.getWidth() + 7, 5 + (icon.getHeight() - DisplayUtil.fontHeightNormal) / 2);
    DisplayUtil.setBoldFontFlag(false);
    if (line1 != null)
      GameScreen.graphics.drawString(line1, width / 2, 5 + icon.getHeight() + 3, 17);
    if (line2 != null)
      GameScreen.graphics.drawString(line2, width / 2, 5 + icon.getHeight() + DisplayUtil.reservedHeight + 6, 17);
    swapGraphics();
    return bufferImage;
  }

  public static Image createBorderedImage(int cornerStyle, boolean outlined, int outlineColor, int alpha)
  {
    // Works on whatever image is in bufferImage, so a caller must place its image there first, as
    // createFramedGradient does.
    int pixels[] = new int[bufferImage.getWidth() * bufferImage.getHeight()];
    int width = bufferImage.getWidth();
    int height = bufferImage.getHeight();
    bufferImage.getRGB(pixels, 0, width, 0, 0, width, height);
    // The alpha byte is cleared, then alpha is OR-ed in, so alpha should hold only alpha
    // bits, such as 0x80000000.
    if (alpha != 0)
    {
      for (int k = 0; k < pixels.length; k++)
      {
        pixels[k] = (pixels[k] & 0xFFFFFF | alpha);
      }
    }

    // Draws a 1 px outline in outlineColor around the edge.
    if (outlined) {
      // Top and bottom rows first, then the side columns from row 1 to height - 2, so the corner
      // pixels are not written twice.
      for (int k = 0; k < width; k++)
      {
        pixels[(k + width * (height - 1))] = outlineColor;
        pixels[k] = outlineColor;
      }

      for (int k = 1; k < height - 1; k++)
      {
        pixels[(k * width + width - 1)] = outlineColor;
        pixels[(k * width)] = outlineColor;
      }
    }

    // Style 1 clears the single pixel in each corner.
    if (cornerStyle == 1)
    {
      pixels[(width * height - 1)] = 0;
      pixels[(width * (height - 1))] = 0;
      pixels[(width - 1)] = 0;
      pixels[0] = 0;
    }

    // Style 2 clears each corner pixel and its two neighbours for a rounder look. The image must
    // be at least 2 px each way for these indexes.
    if (cornerStyle == 2)
    {
      pixels[width] = 0;
      pixels[1] = 0;
      pixels[0] = 0;

      pixels[(width + width - 1)] = 0;
      pixels[(width - 1)] = 0;
      pixels[(width - 2)] = 0;

      pixels[(width * (height - 1))] = 0;
      pixels[(width * (height - 1) + 1)] = 0;
      pixels[(width * (height - 2))] = 0;

      pixels[(width * (height - 1) + width - 1)] = 0;
      pixels[(width * (height - 1) + width - 2)] = 0;
      pixels[(width * (height - 2) + width - 1)] = 0;

      if (outlined)
      {
        // These put the outline colour on the pixel diagonally inside each corner, bottom-right,
        // bottom-left, top-right and top-left, so the outline stays joined around the cut corners.
        pixels[(width * (height - 1) - 2)] = outlineColor;
        pixels[(width * (height - 2) + 1)] = outlineColor;
        pixels[(width * 2 - 2)] = outlineColor;
        pixels[(width + 1)] = outlineColor;
      }

    }

    return Image.createRGBImage(pixels, width, height, true);
  }

  public static Image createFramedGradient(int width, int height, int red1, int green1, int blue1, int red2, int green2, int blue2, int cornerStyle, boolean outlined, int outlineColor)
  {
    bufferImage = createGradientImage(width, height, red1, green1, blue1, red2, green2, blue2, 90);

    // Alpha 0 leaves the pixels' alpha as the gradient made it. This relies on createGradientImage
    // leaving its result in bufferImage.
    bufferImage = createBorderedImage(cornerStyle, outlined, outlineColor, 0);

    return bufferImage;
  }

  public static int packArgb(int alpha, int red, int green, int blue) {
    // Each part is masked to 8 bits first, so 256 becomes 0. packArgb(255, 18, 52, 86) gives
    // 0xFF123456.
    blue &= 255;
    green &= 255;
    red &= 255;
    alpha &= 255;
    return blue | green << 8 | red << 16 | alpha << 24;
  }

  // Exchanges the buffer image with the current render target and draws into it
  public static void swapGraphics()
  {
    Image previous;

    // Calls come in pairs. The first makes bufferImage the render target and parks the old target
    // in bufferImage. The second swaps them back and leaves the drawn image in bufferImage.
    // ImageBuffer.mode decides which target is swapped.
    if (ImageBuffer.mode == 0) {
      previous = GameScreen.offscreenImage;
      GameScreen.offscreenImage = bufferImage;
    } else {
      previous = ImageBuffer.bufferImage;
      ImageBuffer.bufferImage = bufferImage;
    }

    // getGraphics returns a Graphics object with default state, so colour and font must be set
    // again after each swap.
    GameScreen.graphics = bufferImage.getGraphics();
    bufferImage = previous;
  }
}
