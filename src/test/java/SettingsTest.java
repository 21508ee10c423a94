/*
 * Turns on the panel clock and the clock shift, enters a phone code, and saves with the left soft
 * key. It then checks settings 14, 27 and 25, shows that a change left with BACK is discarded, and
 * checks that the saved values survive a relaunch.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SettingsTest
{
    @Test
    public void savedSettingsAreKeptAfterARestartAndDiscardedOnesAreNot() throws Exception
    {
        Phone.start();
        Phone.press(Phone.SOFT_RIGHT);
        Phone.choose("Настройки");
        Phone.screenshot("settings");
        Phone.choose("Часы в панели");
        Phone.choose("Сдвиг часов");
        Phone.choose("Код телефона");
        Phone.type("7");
        Phone.press(Phone.SOFT_LEFT);
        assertEquals("1", Phone.setting(14));
        assertEquals("3", Phone.setting(27));
        assertEquals("7", Phone.setting(25));

        Phone.press(Phone.SOFT_RIGHT);
        Phone.choose("Настройки");
        Phone.choose("Часы в панели");
        // BACK leaves the settings without saving, so the toggle just made does not reach setting
        // 14.
        Phone.press(Phone.BACK);
        assertEquals("1", Phone.setting(14));

        Phone.launch();
        assertEquals("1", Phone.setting(14));
        assertEquals("3", Phone.setting(27));
        assertEquals("7", Phone.setting(25));
    }
}
