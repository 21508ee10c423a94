public final class Activation
{
    /**
     * Asks the portal whether a licence is granted. Only a granted licence hides the pay item.
     */
    public static void checkLicence()
    {
        String reply = HttpRequest.request("request=check_licence&module=welcome" + Connection.sessionSuffix(), false, "GET", null);
        StringTable.setPosition(3);
        if (reply.startsWith("ok"))
        {
            Effects.hidePayments = false;
            ListMenu.showMessage(StringTable.getString(1), DisplayUtil.menuLabel);
        }
        else
        {
            ListMenu.showMessage(StringTable.getString(0), DisplayUtil.menuLabel);
        }
    }
}
