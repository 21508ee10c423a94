/*
 * Splits one delimited string into the items Vector, which is cleared first. loadStrings reads the
 * line from the .lng resource named by setting 2 and splits it on '|'. Only the delimiter's first
 * character is used.
 */
import java.util.Vector;

public final class StringList
{
    public Vector items;

    public StringList()
    {
        items = new Vector();
    }

    public final int size()
    {
        return items.size();
    }

    public final String getItem(int i)
    {
        return (String)items.elementAt(i);
    }

    public final void loadStrings(int i)
    {
        String s = ResourceLoader.readResourceLines(SettingsStore.settings[2] + ".lng", i, 1, true, 202);
        splitInto(s, "|");
    }

    public final void splitInto(String text, String delimiter)
    {
        items.removeAllElements();
        char delimChar = delimiter.charAt(0);
        int length = text.length();
        StringBuffer buffer = new StringBuffer();

        for (int i = 0; i < length; i++)
        {
            char ch = text.charAt(i);
            if (ch == delimChar)
            {
                // Always true, so empty fields count: "a||b" gives "a", "", "b". A trailing
                // delimiter adds nothing: "a|" gives only "a".
                if (buffer.length() >= 0)
                {
                    items.addElement(buffer.toString());
                }
                buffer = new StringBuffer();
            }
            else
            {
                buffer.append(String.valueOf(ch));
            }
        }

        if (buffer.length() > 0)
        {
            items.addElement(buffer.toString());
        }
    }
}
