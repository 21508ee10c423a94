/*
 * Draws a loading bar near the bottom of the screen from one image split into three horizontal
 * strips, with the top strip as background. State 0 covers percent of the width with the middle
 * strip; any other state slides a block of the bottom strip, one fifth of the bar wide, back and
 * forth. run redraws that sliding state every 100 ms while running is true, and all fields are
 * static and shared with the callers that set them.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ProgressBar implements Runnable
{

  public static Image barImage;
  public static int percent;
  /**
   * 0 draws the percent fill, any other value the sliding block; run sets it to 1.
   */
  public static int state;
  public static int barX;
  /**
   * Left edge of the block as a percentage of the bar width, 0 to 80, so the 20% block never
   * passes the right end.
   */
  public static int barOffset;
  /**
   * Reverses only when barX equals 20 or 100 exactly, so the step has to divide 80; reset uses 5.
   */
  public static int barStep;
  public static boolean running;
  /**
   * Distance from the screen bottom to the bar, set by showMessage; until showMessage runs it is 0
   * and draw places the bar at the very bottom.
   */
  public static int bottomOffset;

  public static void reset()
  {
    running = false;
    state = 0;
    barStep = 5;
    barX = 20;
  }

  public static void draw()
  {
    if (state == 0)
    {
      GameScreen.graphics.setClip(DisplayUtil.getScreenWidth() / 2 - barImage.getWidth() / 2, DisplayUtil.getScreenHeight() - bottomOffset - barImage.getHeight() / 3, barImage.getWidth(), barImage.getHeight() / 3);
      GameScreen.graphics.drawImage(barImage, DisplayUtil.getScreenWidth() / 2, DisplayUtil.getScreenHeight() - bottomOffset - barImage.getHeight() / 3, Graphics.HCENTER + Graphics.TOP);
      // Narrows the clip to percent of the width and draws the image a third higher so the middle
      // strip shows; percent 50 on a 120 px wide bar fills 60 px.
      GameScreen.graphics.setClip(DisplayUtil.getScreenWidth() / 2 - barImage.getWidth() / 2, DisplayUtil.getScreenHeight() - bottomOffset - barImage.getHeight() / 3, barImage.getWidth() * percent / 100, barImage.getHeight() / 3);
      GameScreen.graphics.drawImage(barImage, DisplayUtil.getScreenWidth() / 2, DisplayUtil.getScreenHeight() - bottomOffset - (barImage.getHeight() * 2) / 3, Graphics.HCENTER + Graphics.TOP);
    }
    else
    {
      // Uses barX from before the step: barX 95 gives offset 75, then barX becomes 100 and the
      // step turns to -5, so the next offset is 80.
      barOffset = barX - 20;
      if (barOffset < 0) barOffset = 0;
      barX += barStep;
      if (barX == 20 || barX == 100) barStep = -barStep;
      GameScreen.graphics.setClip(DisplayUtil.getScreenWidth() / 2 - barImage.getWidth() / 2, DisplayUtil.getScreenHeight() - bottomOffset - barImage.getHeight() / 3, barImage.getWidth(), barImage.getHeight() / 3);
      GameScreen.graphics.drawImage(barImage, DisplayUtil.getScreenWidth() / 2, DisplayUtil.getScreenHeight() - bottomOffset - barImage.getHeight() / 3, Graphics.HCENTER + Graphics.TOP);
      GameScreen.graphics.setClip(DisplayUtil.getScreenWidth() / 2 - barImage.getWidth() / 2 + (barImage.getWidth() * barOffset / 100), DisplayUtil.getScreenHeight() - bottomOffset - barImage.getHeight() / 3, barImage.getWidth() * 20 / 100, barImage.getHeight() / 3);
      // Drawing the image a full height up shows its bottom strip inside the block's clip.
      GameScreen.graphics.drawImage(barImage, DisplayUtil.getScreenWidth() / 2, DisplayUtil.getScreenHeight() - bottomOffset - barImage.getHeight(), Graphics.HCENTER + Graphics.TOP);
    }
    // Restores the full-screen clip, then repaints only the bar's band instead of the whole
    // screen.
    GameScreen.graphics.setClip(0, 0, DisplayUtil.getScreenWidth(), DisplayUtil.getScreenHeight());
    DisplayUtil.repaintRegion(DisplayUtil.getScreenWidth() / 2 - barImage.getWidth() / 2,
        DisplayUtil.getScreenHeight() - bottomOffset - barImage.getHeight() / 3, barImage.getWidth(), barImage.getHeight() / 3);
  }

  public static void showMessage(String message)
  {
    bottomOffset = 30 + DisplayUtil.reservedHeight;
    DisplayUtil.setBoldFontFlag(false);
    // Draws the background image once per pixel row over the band above the bar, erasing any
    // earlier message before the new one is written.
    for (int y = 0; y < DisplayUtil.reservedHeight + 15 + barImage.getHeight() / 3; y++)
    {
      GameScreen.graphics.drawImage(SoftKeys.backgroundImage, 0, DisplayUtil.getScreenHeight() - bottomOffset - DisplayUtil.reservedHeight - 18 + y, Graphics.TOP + Graphics.LEFT);
    }
    GameScreen.graphics.setColor(0xFFFFFF);
    GameScreen.graphics.drawString(message, DisplayUtil.getScreenWidth() / 2, DisplayUtil.getScreenHeight() - bottomOffset - 12, Graphics.HCENTER + Graphics.BOTTOM);
    DisplayUtil.repaintScreen();
  }

  /**
   * Never returns; when running is false it checks only once a second, so a start can take up to a
   * second to appear.
   */
  public final void run()
  {
    for (;;)
    {
      if (running == true)
      {
        state = 1;
        draw();
        DisplayUtil.sleep(100);
      }
      else
      {
        DisplayUtil.sleep(1000);
      }
    }
  }

}
