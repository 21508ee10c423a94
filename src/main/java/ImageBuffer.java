/*
 * Chooses where GameScreen draws. Mode 0 gives a fresh screen-sized offscreen image; any other
 * mode draws into bufferImage, and flushBuffer copies it to the screen using mode as the Sprite
 * transform of Image.createImage. Modes 4 and up are the quarter-turn transforms, so their buffer
 * is allocated with width and height swapped.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ImageBuffer
{
  public static int mode = 0;
  public static Image bufferImage;
  public static void setMode(int newMode)
  {
    if (newMode == 0)
    {
      mode = newMode;
      bufferImage = null;
      GameScreen.offscreenImage = Image.createImage(GameScreen.screenInstance.getWidth(), GameScreen.screenInstance.getHeight());
      GameScreen.graphics = GameScreen.offscreenImage.getGraphics();
    }
    else
    {
      mode = newMode;
      if(mode < 4)
      {
        bufferImage = Image.createImage(GameScreen.screenInstance.getWidth(), GameScreen.screenInstance.getHeight());
      }
      else
      {
        bufferImage = Image.createImage(GameScreen.screenInstance.getHeight(), GameScreen.screenInstance.getWidth());
      }
      GameScreen.offscreenImage = bufferImage;
      GameScreen.graphics = bufferImage.getGraphics();
    }
  }

  /**
   * Copies a width by height region starting at (startX, startY) from the current drawing image;
   * drawing at negative offsets with anchor 20 (TOP|LEFT) moves that corner to (0, 0).
   */
  public static Image cropImage(int startX, int startY, int width, int height)
  {
    if (mode == 0)
    {
      Image cropped = Image.createImage(width, height);
      Graphics g = cropped.getGraphics();
      g.drawImage(GameScreen.offscreenImage, -startX, -startY, 20);
      return cropped;
    }
      Image cropped = Image.createImage(width, height);
      Graphics g = cropped.getGraphics();
      g.drawImage(bufferImage, -startX, -startY, 20);
      return cropped;
  }

  /**
   * Does nothing in mode 0, where drawing already targets offscreenImage directly.
   */
  public static void flushBuffer()
  {
    if (mode == 0 || bufferImage == null)
    {
      return;
    }
    // With a quarter-turn transform the swapped buffer comes out in the screen's own orientation.
    GameScreen.offscreenImage = Image.createImage(bufferImage, 0, 0, bufferImage.getWidth(), bufferImage.getHeight(), mode);
    GameScreen.screenInstance.repaint();
    GameScreen.screenInstance.serviceRepaints();
  }
}
