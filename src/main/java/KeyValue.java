/**
 * Mutable string pair; the two-argument constructor takes value first, then key.
 */
public final class KeyValue
{
    public String value;
    public String key;
    public KeyValue()
    {
        value = "";
        key = "";
    }
    public KeyValue(String v, String k)
    {
        key = k;
        value = v;
    }
}
