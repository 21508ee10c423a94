/**
 * Small helpers for arrays, numbers and text. Every number parser goes through parseInt, which
 * trims first, so " 42 " gives 42, while null, "" or "4x" give 0 instead of an exception.
 * hasSecondLine is true for any non-null, non-empty string.
 */
public final class ArrayUtil
{
    public static void fill(String[] array, String value)
    {
        for (int i = 0; i < array.length; i++)
        {
            array[i] = value;
        }
    }

    public static int min(int a, int b)
    {
        return a < b ? a : b;
    }

    public static boolean hasSecondLine(String s)
    {
        return s != null && s.length() > 0;
    }

    /**
     * Text to int; null or a bad number gives 0.
     */
    public static int parseInt(String s)
    {
        try
        {
            return Integer.parseInt(s.trim());
        }
        catch (Exception e)
        {
            return 0;
        }
    }

    public static int parseNumber(String s)
    {
        return parseInt(s);
    }

    public static int parseIndex(String s)
    {
        return parseInt(s);
    }

    public static int toIndex(String s)
    {
        return parseInt(s);
    }
}
