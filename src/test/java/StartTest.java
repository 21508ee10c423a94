/*
 * Checks that the first page's list shows the portal's rows and that setting 19 holds the version.
 * A value written through SettingsStore.setSetting must still be there after a relaunch, while
 * setting 19 keeps its value.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class StartTest
{
    @Test
    public void firstPageRowsReachTheListAndSettingsAreKept() throws Exception
    {
        Phone.start();
        Phone.screenshot("start");
        assertEquals("ListMenu.runMenu", Phone.waitingIn());
        assertTrue(Phone.labels().toString(), Phone.labels().containsAll(Arrays.asList("Погода", "Форум", "Чат", "Страна")));
        assertEquals("1.0.0", Phone.setting(19));
        Phone.call("SettingsStore", "setSetting", 27, "5");

        Phone.launch();
        assertEquals("5", Phone.setting(27));
        assertEquals("1.0.0", Phone.setting(19));
    }
}
