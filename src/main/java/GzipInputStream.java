import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

/**
 * The gzip stream of a packed reply.
 */
public final class GzipInputStream extends GZIPInputStream
{
    public GzipInputStream(InputStream in) throws IOException
    {
        super(in);
    }
}
