/*
 * Picks Ukraine from the country list and checks that setting 16 holds it. The weather page, built
 * from the country sent with the request, must then name Kiev. The choice must also survive a
 * relaunch.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CountryTest
{
    @Test(timeout = 120000)
    public void theChosenCountryIsKeptAndSentWithEveryRequest() throws Exception
    {
        Phone.start();
        Phone.choose("Страна");
        Phone.screenshot("countries");
        Phone.choose(" Украина");
        assertEquals("ukraine", Phone.setting(16));
        Phone.choose("Погода");
        assertTrue(Phone.text(), Phone.text().contains("Город: Киев"));

        // The relaunch keeps the RMS in files, so setting 16 is read back from the saved store.
        Phone.launch();
        assertEquals("ukraine", Phone.setting(16));
        // Asking for more lines than the list holds gives the lines it has.
        assertEquals("russia|ukraine|belarus|kazakhstan", Phone.call("ResourceLoader", "readResourceLines", "lang.list", 3, 2, false, 0));
    }
}
