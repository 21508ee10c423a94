/**
 * Integer sine and cosine for whole degrees, scaled by 1000, from a table of first-quadrant sines
 * at 5° steps with linear interpolation between them; other quadrants fold into 0 to 90 by
 * symmetry.
 */
public final class Trig
{
  /**
   * Sines of 0, 5, ..., 90 degrees times 1000; 19 entries.
   */
  private static int[] sineTable = {0,87,174,259,342,423,500,574,643,707,766,819,866,906,940,966,985,996,1000};

  public static int cos(int degrees)
  {
    int pos = degrees % 360;
    // Cosine is even, so only the sign of the angle is dropped; cos(-120) becomes -sineQuarter(30)
    // = -500.
    if (pos < 0) pos = -pos;
    if (pos <= 90)
    {
      return sineQuarter(90 - pos);
    }
    if (pos <= 180)
    {
      return -sineQuarter(pos - 90);
    }
    if (pos <= 270)
    {
      return -sineQuarter(270 - pos);
    }
    return sineQuarter(pos - 270);
  }

  public static int sin(int degrees)
  {
    int pos = degrees % 360;
    // Sine is odd: a negative angle is folded to positive and the result negated.
    int sign = 1;
    if (pos < 0)
    {
      pos = -pos;
      sign = -1;
    }
    if (pos <= 90)
    {
      return sign * sineQuarter(pos);
    }
    if (pos <= 180)
    {
      return sign * sineQuarter(180 - pos);
    }
    if (pos <= 270)
    {
      return -sign * sineQuarter(pos - 180);
    }
    return -sign * sineQuarter(360 - pos);
  }

  /**
   * Expects 0 to 90; 37 gives 574 + (2 * 69) / 5 = 601. At 90 the remainder is 0, so index 19 is
   * never read.
   */
  private static int sineQuarter(int degrees)
  {
    int baseIdx = degrees / 5;
    if (degrees % 5 == 0)
    {
      return sineTable[baseIdx];
    }
    return sineTable[baseIdx] + ((degrees % 5) * (sineTable[baseIdx + 1] - sineTable[baseIdx])) / 5;
  }

}
