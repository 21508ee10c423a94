/*
 * Sends one request to the portal and returns the reply as text; unpacked replies come over a
 * fresh HttpConnection, read byte by byte, and their raw bytes stay in responseBytes and
 * responseLength.
 */
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

public final class HttpRequest
{
    public static byte[] responseBytes;
    public static int responseLength;

    /**
     * Sends query to the portal (settings 11 and 24) and returns the reply's text. A packed reply
     * is read by PackedDataReader. Any failure gives "".
     */
    public static String request(String query, boolean packed, String method, String body)
    {
        // Setting 11 then setting 24 form the base, and query follows the "?".
        String url = SettingsStore.settings[11] + SettingsStore.settings[24] + "?" + query;
        if (packed)
        {
            return PackedDataReader.unpack(url);
        }
        try
        {
            HttpConnection c = (HttpConnection) Connector.open(url);
            c.setRequestMethod(method);
            if (body != null)
            {
                OutputStream out = c.openOutputStream();
                out.write(body.getBytes());
                out.close();
            }
            InputStream in = c.openInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            int octet;
            while ((octet = in.read()) != -1)
            {
                bytes.write(octet);
            }
            in.close();
            c.close();
            responseBytes = bytes.toByteArray();
            responseLength = responseBytes.length;
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < responseLength; i++)
            {
                // Each byte becomes one char by sign extension, so bytes from 0x80 up turn into
                // chars U+FF80 and above before normalizeSymbols sees them.
                buffer.append((char) responseBytes[i]);
            }
            return CyrillicCodec.normalizeSymbols(buffer.toString());
        }
        catch (Exception e)
        {
            // Connection, stream and encoding errors are logged and all give the same empty reply.
            DisplayUtil.log("REQUEST FAILED: " + e.toString());
            return "";
        }
    }
}
