/*
 * Requests the Belarus weather page twice, once plain and once with gzip=1 and the packed flag
 * set. For gzip=1 the portal XORs every byte with its key and then gzips it, so both replies must
 * decode to the same text.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PackedReplyTest
{
    @Test
    public void aPackedReplyReadsAsThePlainOne() throws Exception
    {
        Phone.start();
        String plain = (String) Phone.call("HttpRequest", "request", "module=weather&country=belarus", false, "GET", null);
        String packed = (String) Phone.call("HttpRequest", "request", "module=weather&gzip=1&country=belarus", true, "GET", null);
        assertTrue(plain, plain.startsWith("Погода: Минск\n"));
        assertEquals(plain, packed);
    }
}
