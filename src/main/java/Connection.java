import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

/**
 * The HTTP connection that PackedDataReader reads, and the query parameters every request
 * carries.
 */
public final class Connection
{
    private static HttpConnection connection;

    public static void open(String url) throws IOException
    {
        if (connection != null)
        {
            connection.close();
        }
        connection = (HttpConnection) Connector.open(url);
    }

    public static void connect() throws IOException
    {
        connection.getResponseCode();
    }

    public static String getHeader(String name) throws IOException
    {
        return connection.getHeaderField(name);
    }

    public static InputStream openInputStream() throws IOException
    {
        return connection.openInputStream();
    }

    /**
     * Asks for a packed reply, for the country in setting 16.
     */
    public static String getQueryParams()
    {
        return "gzip=1" + sessionSuffix();
    }

    public static String sessionSuffix()
    {
        return "&country=" + SettingsStore.settings[16];
    }
}
