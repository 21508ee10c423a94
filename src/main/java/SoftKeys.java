import java.util.Calendar;
import java.util.Date;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Soft-key bar and image helpers. All drawing goes through GameScreen.graphics, and swapGraphics
 * retargets it. Anything drawn between a pair of swapGraphics calls lands in bufferImage, not on
 * the screen.
 */
public final class SoftKeys
{
  public static Image backgroundImage;
  public static Image bufferImage;
  public static Image overlayImage = null;
  public static Image indicatorImage;
  public static Image[] slotImages = new Image[8];
  public static String[] slotSources = new String[8];
  public static String leftLabel;
  public static String rightLabel;
  public static String timeText = "";
  public static Image[] buttonImages = new Image[5];
  public static Image barBackground;
  private static int barWidth;
  private static int tileWidth;
  private static int tileHeight;
  private static int hours;
  private static int minutes;
  private static int amPm;
  public static int buttonHeight;
  public static int textY;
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
    // By default the button height is reservedHeight + 4 and the width is the fixed label's width
    // + 10. Screens wider than 239 px use button.png instead, which stacks five button states, so
    // one state is a fifth of its height.
    int i = DisplayUtil.reservedHeight + 4;
    int j = TextRenderer.measureWidth(" \u0441\u043e\u0445\u0440\u0430\u043d\u0438\u0442\u044c ") + 10;
    labelShift = 2;
    Image localImage;
    if (DisplayUtil.getScreenWidth() > 239)
    {
      localImage = ResourceLoader.loadImage("button.png");
      j = localImage.getWidth();
      i = localImage.getHeight() / 5;
      labelShift = 0;
    }
    buttonWidth = j;
    // Every slot starts as "" so that the equals and indexOf checks in loadSlot and getSmileImage
    // never meet null.
    ArrayUtil.fill(slotSources, "");
    try
    {
      for (int k = 0; k < 5; k++)
      {
        // createButtonImage also sets buttonHeight, and textY below depends on it.
        buttonImages[k] = createButtonImage(j, i, k);
      }
    }
    catch (Exception localException)
    {
      buttonImages = null;
    }
    // Bottom edge for bar text, set half the extra button height above the screen bottom. For
    // example, a 320 px screen with buttonHeight 24 and reservedHeight 20 gives 318.
    textY = DisplayUtil.getScreenHeight() - (buttonHeight - DisplayUtil.reservedHeight) / 2;

    arrow1Image = ResourceLoader.loadImage("arrow1.png");
    Image.createImage(arrow1Image, 0, 0, arrow1Image.getWidth(), arrow1Image.getHeight(), Sprite.TRANS_ROT180);

    arrow2Image = ResourceLoader.loadImage("arrow2.png");
    // arrow3Image is arrow2.png turned 180 degrees, and arrow5Image is arrow3.png turned the same
    // way.
    arrow3Image = Image.createImage(arrow2Image, 0, 0, arrow2Image.getWidth(), arrow2Image.getHeight(), Sprite.TRANS_ROT180);

    arrow4Image = ResourceLoader.loadImage("arrow3.png");
    arrow5Image = Image.createImage(arrow4Image, 0, 0, arrow4Image.getWidth(), arrow4Image.getHeight(), Sprite.TRANS_ROT180);
  }

  public static void drawClock()
  {
    // The clock shows only when no ticks are pending. Otherwise the indicator is centred in the
    // bar.
    if (MainScreen.pendingTicks == 0)
    {
      // Setting 14 equal to "1" enables the clock, but it stays hidden while touch input is on.
      if (SettingsStore.settings[14].equals("1") & (PointerScreen.touchEnabled == false))
      {
        DisplayUtil.setFontFace(8, 0);
        GameScreen.graphics.setColor(-1);
        timeText = "";
        clock = Calendar.getInstance();

        // HOUR runs 0..11, and PM adds 12. The offset from setting 27 is wrapped only once, so the
        // sum must stay within 0..47. For example, 3 PM with an offset of 10 gives 25, which wraps
        // to "01".
        hours = clock.get(Calendar.HOUR);
        amPm = clock.get(Calendar.AM_PM);
        if (amPm == 1)
          hours += 12;
        hours += ArrayUtil.parseInt(SettingsStore.settings[27]);
        if (hours > 23)
          hours -= 24;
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
        GameScreen.graphics.drawString(timeText, DisplayUtil.getScreenWidth() / 2, textY, 33);
      }
    }
    else
    {
      GameScreen.graphics.drawImage(indicatorImage, DisplayUtil.getScreenWidth() / 2, DisplayUtil.getScreenHeight() - buttonHeight / 2, 3);  
    }
  }

  /**
   * paramInt1 picks the pressed side (1 left, 2 right, anything else none). paramInt2 indexes
   * buttonImages for that side, and paramInt3 shifts only the pressed button and its label down.
   */
  public static void drawBar(int paramInt1, int paramInt2, int paramInt3)
  {
    // Repaints the pixels that showBar captured, so old labels are covered before new ones are
    // drawn.
    if (barBackground != null)
      GameScreen.graphics.drawImage(barBackground, 0, DisplayUtil.getScreenHeight(), 36);
    DisplayUtil.setFontFace(8, 0);
    GameScreen.graphics.setColor(-1);
    // When setting 10 is "1", showBar has swapped the labels, so the pressed side is swapped too
    // and stays on the same label.
    if (SettingsStore.settings[10].equals("1"))
    {
      switch (paramInt1)
      {
      case 1:
        paramInt1 = 2;
        break;
      case 2:
        paramInt1 = 1;
      }
    }
    if ((leftLabel != null) && (!leftLabel.equals("")))
    {
      if (paramInt1 == 1)
      {
        // Anchor 36 is bottom-left. The label is centred within barWidth.
        GameScreen.graphics.drawImage(buttonImages[paramInt2], 2, DisplayUtil.getScreenHeight() - 2 + paramInt3, 36);
        GameScreen.graphics.drawString(leftLabel, (barWidth - TextRenderer.measureWidth(leftLabel)) / 2 - labelShift + 2, textY - 1 + paramInt3, 36);
      }
      else
      {
        GameScreen.graphics.drawImage(buttonImages[0], 2, DisplayUtil.getScreenHeight() - 2, 36);
        GameScreen.graphics.drawString(leftLabel, (barWidth - TextRenderer.measureWidth(leftLabel)) / 2 - labelShift + 2, textY - 1, 36);
      }
    }
    if ((rightLabel != null) && (!rightLabel.equals("")))
    {
      if (paramInt1 == 2)
      {
        // Anchor 40 is bottom-right, mirroring the left button from the screen's right edge.
        GameScreen.graphics.drawImage(buttonImages[paramInt2], DisplayUtil.getScreenWidth() - 2, DisplayUtil.getScreenHeight() - 2 + paramInt3, 40);
        GameScreen.graphics.drawString(rightLabel, DisplayUtil.getScreenWidth() - (barWidth - TextRenderer.measureWidth(rightLabel)) / 2 + labelShift - 2, textY - 1 + paramInt3, 40);
      }
      else
      {
        GameScreen.graphics.drawImage(buttonImages[0], DisplayUtil.getScreenWidth() - 2, DisplayUtil.getScreenHeight() - 2, 40);
        GameScreen.graphics.drawString(rightLabel, DisplayUtil.getScreenWidth() - (barWidth - TextRenderer.measureWidth(rightLabel)) / 2 + labelShift - 2, textY - 1, 40);
      }
    }
    drawClock();
    // Restores black and the configured font, which callers expect after the bar is drawn.
    GameScreen.graphics.setColor(-16777216);
    DisplayUtil.loadFontFromSettings();
  }

  public static void showBar(String paramString1, String paramString2, boolean paramBoolean)
  {
    // Fills the bar area (buttonHeight + 5 rows) by drawing backgroundImage once per row.
    if (paramBoolean)
    {
      for (int i = 0; i < buttonHeight + 5; i++)
      {
        GameScreen.graphics.drawImage(backgroundImage, 0, DisplayUtil.getScreenHeight() - buttonHeight - 5 + i, 20);
      }
    }
    // The capture must come after the optional fill and before any labels are drawn, so that
    // drawBar always redraws over a clean strip.
    barBackground = ImageBuffer.cropImage(0, DisplayUtil.getScreenHeight() - buttonHeight - 5, DisplayUtil.getScreenWidth(), buttonHeight + 5);
    leftLabel = paramString1;
    rightLabel = paramString2;
    if (SettingsStore.settings[10].equals("1")) {
      String oldLeft = leftLabel;
      leftLabel = rightLabel;
      rightLabel = oldLeft;
    }
    DisplayUtil.setBoldFontFlag(true);
    // Matches the width rule in initButtons. Wide screens read buttonImages[0], so initButtons
    // must have filled it.
    barWidth = TextRenderer.measureWidth(" \u0441\u043e\u0445\u0440\u0430\u043d\u0438\u0442\u044c ") + 10;
    if (DisplayUtil.getScreenWidth() > 239)
      barWidth = buttonImages[0].getWidth();
    drawBar(0, 0, 0);
  }

  public static void drawOverlay(int paramInt)
  {
    try
    {
      if (overlayImage != null)
      {
        GameScreen.graphics.drawImage(overlayImage, DisplayUtil.getScreenWidth() / 2, DisplayUtil.getScreenHeight() / 2, 3);
        Effects.applyEffect(paramInt);
      }
    }
    catch (Exception localException)
    {
      GameScreen.graphics.setColor(-1);
      GameScreen.graphics.fillRect(0, 0, DisplayUtil.getScreenWidth(), DisplayUtil.getScreenHeight());
    }
  }

  public static void loadSlot(String url, int slotIndex)
  {
    if ((url.startsWith("http")) && (!slotSources[slotIndex].equals(url))) {
      slotImages[slotIndex] = ResourceLoader.downloadImage(url);
      DisplayUtil.log(new StringBuffer().append("DOWNLOAD [").append(slotIndex).append("] ").append(url).toString());
    }
    if ((url.startsWith("?") | url.startsWith("&"))) {
      slotImages[slotIndex] = ResourceLoader.downloadImage(new StringBuffer().append(SettingsStore.settings[11]).append(SettingsStore.settings[24]).append("?").append(Connection.getQueryParams()).append("&").append(url.substring(1)).toString());
      DisplayUtil.log(new StringBuffer().append("DOWNLOAD [").append(slotIndex).append("] ").append(url).toString());
    }

    if ((url.startsWith("local")) && (!slotSources[slotIndex].equals(url))) {
      slotImages[slotIndex] = ResourceLoader.loadImage(url.substring(8));
      DisplayUtil.log(new StringBuffer().append("LOAD [").append(slotIndex).append("] ").append(url).toString());
    }

    if (url.startsWith("0")) {
      slotImages[slotIndex] = ListMenu.getBackBuffer();
      DisplayUtil.log(new StringBuffer().append("CLEAR [").append(slotIndex).append("]").toString());
    }

    slotSources[slotIndex] = url;
  }

  public static void drawBackground() {
    for (int i = 0; i < DisplayUtil.getScreenHeight(); i++)
      GameScreen.graphics.drawImage(backgroundImage, 0, i, 20);
  }

  public static void drawVerticalLine(int paramInt1, int paramInt2, int paramInt3) {
    GameScreen.graphics.drawLine(paramInt1, paramInt2, paramInt1, paramInt3);
  }

  public static void drawHorizontalLine(int paramInt1, int paramInt2, int paramInt3)
  {
    GameScreen.graphics.drawLine(paramInt1, paramInt2, paramInt3, paramInt2);
  }

  /**
   * button.png is a grid of 2 columns by 10 rows of tiles. State k uses row 2k for its top corners
   * and row 2k+1 for its bottom corners, each pinned to one corner of the w×h image.
   */
  private static Image createButtonImage(int paramInt1, int paramInt2, int paramInt3)
  {
    bufferImage = Image.createImage(paramInt1, paramInt2);
    buttonHeight = paramInt2;
    Image localObject = ResourceLoader.loadImage("button.png");

    swapGraphics();
    setTileSize(localObject.getWidth() / 2, localObject.getHeight() / 10);
    GameScreen.graphics.setColor(-16777216);
    // The image is filled black first, because opaque black is made transparent below. Anything
    // the tiles or band leave uncovered ends up see-through.
    GameScreen.graphics.fillRect(0, 0, paramInt1, paramInt2);
    // A button taller than one state gets a coloured band of height h − stateHeight + 1, centred
    // between the corners. For example, with an 80 px state and h = 84, the band is 5 px tall
    // starting at y 40.
    if (paramInt2 > localObject.getHeight() / 5) {
      int i = paramInt2 - localObject.getHeight() / 5 + 1;
      GameScreen.graphics.setColor(-16698450);
      GameScreen.graphics.fillRect(1, paramInt2 / 2 - i / 2, paramInt1 - 2, i);
    }
    GameScreen.graphics.drawImage(cropTile(localObject, 0, 0 + paramInt3 * 2), 0, 0, 20);
    GameScreen.graphics.drawImage(cropTile(localObject, 0, 1 + paramInt3 * 2), 0, paramInt2, 36);
    GameScreen.graphics.drawImage(cropTile(localObject, 1, 0 + paramInt3 * 2), paramInt1, 0, 24);
    GameScreen.graphics.drawImage(cropTile(localObject, 1, 1 + paramInt3 * 2), paramInt1, paramInt2, 40);
    swapGraphics();

    // Opaque black pixels become fully transparent
    int arrayOfInt[] = new int[paramInt1 * paramInt2];
    bufferImage.getRGB(arrayOfInt, 0, paramInt1, 0, 0, paramInt1, paramInt2);
    for (int j = 0; j < paramInt1 * paramInt2; j++)
    {
      // Pure opaque black tile pixels also become transparent.
      if (arrayOfInt[j] != -16777216)
        continue;
      arrayOfInt[j] = 0;
    }

    bufferImage = Image.createRGBImage(arrayOfInt, paramInt1, paramInt2, true);
    return bufferImage;
  }

  /**
   * Takes width, height, a start RGB, an end RGB and an angle. Angle 90 or 45 shades rows top to
   * bottom, 0 shades columns left to right, and any other angle returns the back buffer. Step k
   * gets start + (end − start)·k/n, so the last line stops short of the end colour: 0 to 255 over
   * 10 rows gives 229 on row 9.
   */
  public static Image createGradientImage(int paramInt1, int paramInt2, int paramInt3, int paramInt4, int paramInt5, int paramInt6, int paramInt7, int paramInt8, int paramInt9)
  {
    int i, j;
    if (((paramInt9 == 90 ? 1 : 0) | (paramInt9 == 45 ? 1 : 0)) != 0)
    {
      bufferImage = Image.createImage(paramInt1, paramInt2);
      swapGraphics();
      for (int k = 0; k < paramInt2; k++)
      {
        i = paramInt3 + (paramInt6 - paramInt3) * k / paramInt2;
        j = paramInt4 + (paramInt7 - paramInt4) * k / paramInt2;
        int m = paramInt5 + (paramInt8 - paramInt5) * k / paramInt2;
        GameScreen.graphics.setColor(i, j, m);
        GameScreen.graphics.drawLine(0, k, paramInt1, k);
      }
      swapGraphics();
      return bufferImage;
    }

    if (paramInt9 == 0)
    {
      bufferImage = Image.createImage(paramInt1, paramInt2);
      swapGraphics();
      for (int k = 0; k < paramInt1; k++)
      {
        i = paramInt3 + (paramInt6 - paramInt3) * k / paramInt1;
        j = paramInt4 + (paramInt7 - paramInt4) * k / paramInt1;
        int m = paramInt5 + (paramInt8 - paramInt5) * k / paramInt1;
        GameScreen.graphics.setColor(i, j, m);
        GameScreen.graphics.drawLine(k, 0, k, paramInt2);
      }
      swapGraphics();
     return bufferImage;
    }
    return ListMenu.getBackBuffer();
  }

  public static void setTileSize(int paramInt1, int paramInt2) {
    tileWidth = paramInt1;
    tileHeight = paramInt2;
  }

  /**
   * Column and row are counted in tiles of the size set by setTileSize.
   */
  private static Image cropTile(Image paramImage, int paramInt1, int paramInt2) {
    return cropImage(paramImage, paramInt1 * tileWidth, paramInt2 * tileHeight, tileWidth, tileHeight);
  }

  public static Image cropImage(Image paramImage, int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    try
    {
      int arrayOfInt[] = new int[paramInt3 * paramInt4];
      paramImage.getRGB(arrayOfInt, 0, paramInt3, paramInt1, paramInt2, paramInt3, paramInt4);
      return Image.createRGBImage(arrayOfInt, paramInt3, paramInt4, true);
    }
    catch (Exception localException)
    {
      return Image.createImage(1, 1);
    }
  }

  public static Image getSmileImage(int paramInt)
  {
    // The first slot whose source names a smile or horo pack is read as 8 columns of 24×24 cells.
    // Index 19 gives column 3, row 2, that is pixel (72,48). With no such slot, the back buffer is
    // returned.
    paramInt %= 100;
    for (int i = 0; i < slotSources.length; i++)
    {
      if ((slotSources[i].indexOf("smilepa") == -1) && (slotSources[i].indexOf("horopack") == -1))
      {
        continue;
      }
      int j = paramInt / 8;
      int k = paramInt - j * 8;
      int arrayOfInt[] = new int[576];
      slotImages[i].getRGB(arrayOfInt, 0, 24, k * 24, j * 24, 24, 24);
      return Image.createRGBImage(arrayOfInt, 24, 24, true);
    }
    return ListMenu.getBackBuffer();
  }

  public static Image getIconImage(int paramInt)
  {
    // The hundreds digit picks the slot and the remainder picks the cell. Slot 1 has 10 columns
    // and the others 8. A 140 px-wide image is 5 columns of 28 px. For example, 215 on a 256
    // px-wide slot 2 gives 32 px cells and cell (224,32).
    int i = paramInt / 100;
    if ((i < 0) || (i > 7))
    {
      i = 0;
    }
    int j = 8;
    if (i == 1)
      j = 10;
    int k = slotImages[i].getWidth() / j;
    if (slotImages[i].getWidth() == 140) {
      k = 28;
      j = 5;
    }

    // Slot 6 is always returned whole, without cropping.
    if (i == 6)
      return slotImages[6];
    int m = paramInt % 100 / j;
    int n = paramInt % 100 - m * j;
    int arrayOfInt[] = new int[k * k];
    slotImages[i].getRGB(arrayOfInt, 0, k, n * k, m * k, k, k);

    return Image.createRGBImage(arrayOfInt, k, k, true);
  }

  /**
   * Remaps the icon code according to the forum, lock and range flags before the lookup. In forum
   * mode, 150 becomes 250 and 450 becomes 150. Any failure falls back to the back buffer.
   */
  public static Image getMappedImage(int paramInt)
  {
    try
    {
      if (!MainScreen.isForum)
      {
        if (!MainScreen.isLocked)
        {
          if (!Config.altRange)
          {
            if (paramInt > 299)
              paramInt -= 300;
          }
          else if (((paramInt > 399 ? 1 : 0) & (paramInt < 500 ? 1 : 0)) != 0)
            paramInt -= 300;
          if (Config.wideRange)
          {
            if (paramInt > 800)
              paramInt -= 300;
            else if (paramInt < 100)
              paramInt += 500;
          }
          else if (((paramInt > 199 ? 1 : 0) & (paramInt < 300 ? 1 : 0)) != 0)
            paramInt += 100;
        }
        else if (((paramInt > 99 ? 1 : 0) & (paramInt < 200 ? 1 : 0)) != 0)
          paramInt += 100;
        else if (paramInt > 800)
          paramInt = 59;
      }
      else if (paramInt < 400)
        paramInt += 100;
      else if (paramInt > 399) {
        paramInt -= 300;
      }
      return getIconImage(paramInt);
    }
    catch (Exception localException)
    {
    }
    return ListMenu.getBackBuffer();
  }

  /**
   * Draws into bufferImage: the image at (9,5), the title beside it centred vertically, then up to
   * two centred lines below. paramImage is read for layout, so it must not be null.
   */
  public static Image drawInfoBox(Image paramImage, String paramString1, String paramString2, String paramString3, int paramInt) {
    bufferImage.getHeight();
    int width = bufferImage.getWidth();
    swapGraphics();
    GameScreen.graphics.setColor(-1);
    if (paramImage != null)
    {
      GameScreen.graphics.drawImage(paramImage, 9, 5, 20);
    }
    DisplayUtil.setBoldFontFlagAlt(true);
    GameScreen.graphics.setColor(paramInt);
    TextRenderer.drawText(paramString1, 9 + paramImage.getWidth() + 7, 5 + (paramImage.getHeight() - DisplayUtil.fontHeightNormal) / 2);
    DisplayUtil.setBoldFontFlag(false);
    if (paramString2 != null)
      GameScreen.graphics.drawString(paramString2, width / 2, 5 + paramImage.getHeight() + 3, 17);
    if (paramString3 != null)
      GameScreen.graphics.drawString(paramString3, width / 2, 5 + paramImage.getHeight() + DisplayUtil.reservedHeight + 6, 17);
    swapGraphics();
    return bufferImage;
  }

  public static Image createBorderedImage(int paramInt1, boolean paramBoolean, int paramInt2, int paramInt3)
  {
    // Works on the pixels currently held in bufferImage.
    int arrayOfInt[] = new int[bufferImage.getWidth() * bufferImage.getHeight()];
    int i = bufferImage.getWidth();
    int j = bufferImage.getHeight();
    bufferImage.getRGB(arrayOfInt, 0, i, 0, 0, i, j);
    // The alpha byte is cleared, then paramInt3 is OR-ed in, so paramInt3 should hold only alpha
    // bits, such as 0x80000000.
    if (paramInt3 != 0)
    {
      for (int k = 0; k < arrayOfInt.length; k++)
      {
        arrayOfInt[k] = (arrayOfInt[k] & 0xFFFFFF | paramInt3);
      }
    }

    // Draws a 1 px outline in paramInt2 around the edge.
    if (paramBoolean) {
      for (int k = 0; k < i; k++)
      {
        arrayOfInt[(k + i * (j - 1))] = paramInt2;
        arrayOfInt[k] = paramInt2;
      }

      for (int k = 1; k < j - 1; k++)
      {
        arrayOfInt[(k * i + i - 1)] = paramInt2;
        arrayOfInt[(k * i)] = paramInt2;
      }
    }

    // Style 1 clears the four corner pixels. Style 2 clears three pixels per corner for a rounder
    // cut and needs at least 2×2 pixels.
    if (paramInt1 == 1)
    {
      arrayOfInt[(i * j - 1)] = 0;
      arrayOfInt[(i * (j - 1))] = 0;
      arrayOfInt[(i - 1)] = 0;
      arrayOfInt[0] = 0;
    }

    if (paramInt1 == 2)
    {
      arrayOfInt[i] = 0;
      arrayOfInt[1] = 0;
      arrayOfInt[0] = 0;

      arrayOfInt[(i + i - 1)] = 0;
      arrayOfInt[(i - 1)] = 0;
      arrayOfInt[(i - 2)] = 0;

      arrayOfInt[(i * (j - 1))] = 0;
      arrayOfInt[(i * (j - 1) + 1)] = 0;
      arrayOfInt[(i * (j - 2))] = 0;

      arrayOfInt[(i * (j - 1) + i - 1)] = 0;
      arrayOfInt[(i * (j - 1) + i - 2)] = 0;
      arrayOfInt[(i * (j - 2) + i - 1)] = 0;

      // Puts the outline colour on the diagonal pixel inside each cut corner, such as (1,1), so
      // the outline follows the rounding.
      if (paramBoolean)
      {
        arrayOfInt[(i * (j - 1) - 2)] = paramInt2;
        arrayOfInt[(i * (j - 2) + 1)] = paramInt2;
        arrayOfInt[(i * 2 - 2)] = paramInt2;
        arrayOfInt[(i + 1)] = paramInt2;
      }

    }

    return Image.createRGBImage(arrayOfInt, i, j, true);
  }

  public static Image createFramedGradient(int paramInt1, int paramInt2, int paramInt3, int paramInt4, int paramInt5, int paramInt6, int paramInt7, int paramInt8, int paramInt9, boolean paramBoolean, int paramInt10)
  {
    // The gradient is left in bufferImage, which createBorderedImage reads next, so this order is
    // required.
    bufferImage = createGradientImage(paramInt1, paramInt2, paramInt3, paramInt4, paramInt5, paramInt6, paramInt7, paramInt8, 90);

    bufferImage = createBorderedImage(paramInt9, paramBoolean, paramInt10, 0);

    return bufferImage;
  }

  /**
   * Each component is masked to 8 bits and packed as ARGB. For example, (255,16,32,64) gives
   * 0xFF102040.
   */
  public static int packArgb(int paramInt1, int paramInt2, int paramInt3, int paramInt4) {
    paramInt4 &= 255;
    paramInt3 &= 255;
    paramInt2 &= 255;
    paramInt1 &= 255;
    return paramInt4 | paramInt3 << 8 | paramInt2 << 16 | paramInt1 << 24;
  }

  // Exchanges the buffer image with the current render target and draws into it
  public static void swapGraphics()
  {
    Image localObject;

    // Calls come in pairs. The first makes bufferImage the render target and parks the old target
    // in bufferImage. The second swaps them back and leaves the drawn image in bufferImage.
    // ImageBuffer.mode decides which target is swapped.
    if (ImageBuffer.mode == 0) {
      localObject = GameScreen.offscreenImage;
      GameScreen.offscreenImage = bufferImage;
    } else {
      localObject = ImageBuffer.bufferImage;
      ImageBuffer.bufferImage = bufferImage;
    }

    // The Graphics is taken from the new target before bufferImage is overwritten.
    GameScreen.graphics = bufferImage.getGraphics();
    bufferImage = localObject;
  }
}
