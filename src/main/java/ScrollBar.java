/*
 * Draws a vertical scroll bar at the right screen edge from one image whose left half is the track
 * and right half the thumb. Only half the image width is visible, and each part is drawn as two
 * halves, the top aligned to the image's top and the bottom to its bottom, so both ends keep their
 * caps at any length.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ScrollBar
{
  private static Image thumbImage;
  private static int thumbX;
  private static int thumbY;
  private static int trackHeight;

  public static void loadImage()
  {
    thumbImage = ResourceLoader.loadImage("vscroll.png");
  }

  /**
   * When resourcesPending is false the track sits below the header and above the soft keys;
   * otherwise it spans the full screen height.
   */
  private static void computeLayout()
  {
    thumbX = DisplayUtil.getScreenWidth() - (thumbImage.getWidth() / 2);
    if (DisplayUtil.resourcesPending == false)
    {
      thumbY = DisplayUtil.reservedHeight + 4;
      trackHeight = DisplayUtil.getScreenHeight() - DisplayUtil.reservedHeight - SoftKeys.buttonHeight - 6;
    }
    else
    {
      thumbY = 0;
      trackHeight = DisplayUtil.getScreenHeight();
    }
  }

  public static void drawThumb(int maxPos, int offset, int visibleItems)
  {
    computeLayout();
    // Avoids division by zero for an empty list.
    if (maxPos == 0) maxPos = 1;
    int r = thumbImage.getWidth() / 2;
    int h = thumbImage.getHeight();
    int thumbPosY = offset * trackHeight / maxPos;
    // Half the thumb length, since the thumb is drawn in two halves; trackHeight 200, maxPos 40,
    // visibleItems 10 and offset 20 give thumbPosY 100 and thumbHeight 25, a 50 px thumb.
    int thumbHeight = ((visibleItems * trackHeight + 1) / maxPos + 1) / 2;
    GameScreen.graphics.setClip(thumbX, thumbY, r, (trackHeight + 1) / 2);
    GameScreen.graphics.drawImage(thumbImage, thumbX, thumbY, Graphics.TOP | Graphics.LEFT);
    GameScreen.graphics.setClip(thumbX, thumbY + (trackHeight + 1) / 2, r, (trackHeight + 1) / 2);
    GameScreen.graphics.drawImage(thumbImage, thumbX, thumbY + trackHeight - h, Graphics.TOP | Graphics.LEFT);
    GameScreen.graphics.setClip(thumbX, thumbY + thumbPosY, r, thumbHeight);
    // Drawing r pixels to the left brings the right half of the image, the thumb, under the clip.
    GameScreen.graphics.drawImage(thumbImage, thumbX - r, thumbY + thumbPosY, Graphics.TOP | Graphics.LEFT);
    GameScreen.graphics.setClip(thumbX, thumbY + thumbPosY + thumbHeight, r, thumbHeight);
    GameScreen.graphics.drawImage(thumbImage, thumbX - r, thumbY + thumbPosY + thumbHeight * 2 - h, Graphics.TOP | Graphics.LEFT);
    GameScreen.graphics.setClip(0, 0, DisplayUtil.getScreenWidth(), DisplayUtil.getScreenHeight());
  }

  public static int getThumbWidth()
  {
    return thumbImage.getWidth() / 2;
  }
}
