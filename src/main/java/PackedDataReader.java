import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

public final class PackedDataReader
{
    public static InputStream stream;

    /**
     * Fetches the text at the given address, gunzips it and returns it. Any exception is turned
     * into an error string rather than thrown, so callers get text either way.
     */
    public static String unpack(String text)
    {
        try
        {
            Connection.open(text);
            Connection.connect();

            // The total-length header stops the loop once the buffer holds at least that many
            // characters, even if no end marker arrives; so does a read that gives nothing more.
            int totalLen = ArrayUtil.parseInt(Connection.getHeader("total-length"));
            stream = openGzipStream(Connection.openInputStream());

            String token = "";
            StringBuffer buffer = new StringBuffer();

            // Read until the end marker is seen or the announced length is reached
            while (!token.equals("\u001f"))
            {
                token = readDecodedString(stream);
                buffer.append(token);

                if (buffer.length() >= totalLen || "".equals(token))
                {
                    token = "\u001f";
                }
            }

            DisplayUtil.log("UNZIPPED " + buffer.length());
            return buffer.toString();
        }
        catch (Exception ex)
        {
            return "GZIP UNPACKING ERROR. " + ex.toString();
        }
    }

    private static InputStream openGzipStream(InputStream in)
    {
        try
        {
            return new GZIPInputStream(in);
        }
        catch (Exception ex)
        {
            return null;
        }
    }

    /**
     * Reads the stream to its end in one call, so the loop in unpack usually needs one pass. As a
     * side effect, it leaves the raw bytes in HttpRequest.responseBytes and responseLength.
     */
    private static String readDecodedString(InputStream in) throws IOException
    {
        if (in == null)
        {
            return null;
        }

        int i = 0;
        int octet = 0;

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        while ((octet = in.read()) != -1)
        {
            // Optional XOR decoding of the payload, switched by setting 28
            if (SettingsStore.settings[28].startsWith("1"))
            {
                octet ^= CyrillicCodec.xorKeyB[i];
                i = (i + 1) % CyrillicCodec.xorKeyB.length;
            }

            out.write(octet);
        }

        HttpRequest.responseLength = out.size();
        HttpRequest.responseBytes = new byte[HttpRequest.responseLength];
        HttpRequest.responseBytes = out.toByteArray();

        out.close();

        StringBuffer buffer = new StringBuffer();
        for (i = 0; i < HttpRequest.responseLength; i++)
        {
            // Each byte is widened with its sign, so bytes above 127 reach normalizeSymbols as
            // chars in the range 0xFF80 to 0xFFFF.
            buffer.append((char)HttpRequest.responseBytes[i]);
        }

        String result = CyrillicCodec.normalizeSymbols(buffer.toString());
        return result;
    }
}
