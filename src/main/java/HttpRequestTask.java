/**
 * Runs one GET of baseUrl + "&" + Connection's query parameters. inProgress is true while it runs,
 * and response holds the reply afterward.
 */
public final class HttpRequestTask implements Runnable
{
    public static String baseUrl;
    public static String response = "";
    public static boolean inProgress = false;

    public final void run()
    {
        inProgress = true;
        response = "";

        response = HttpRequest.request(baseUrl + "&" + Connection.getQueryParams(), true, "GET", null);

        inProgress = false;
    }
}
