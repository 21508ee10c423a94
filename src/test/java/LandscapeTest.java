/*
 * Turns on landscape mode and relaunches. It checks that the app reads a screen 220 wide while the
 * drawn image stays 176 wide, and that LEFT moves the cursor from the first row to the second. It
 * then checks that taps are mapped from the turned screen.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class LandscapeTest
{
    @Test
    public void theTurnedScreenTakesArrowKeysAndTouchesAsItShows() throws Exception
    {
        Phone.start();
        Phone.press(Phone.SOFT_RIGHT);
        Phone.choose("Настройки");
        Phone.choose("Альбомный экран");
        Phone.press(Phone.SOFT_LEFT);
        assertTrue(Phone.text(), Phone.text().contains("Перезапустите"));
        Phone.press(Phone.SELECT);

        Phone.launch();
        Phone.screenshot("landscape");
        assertEquals(220, (int) Phone.call("DisplayUtil", "getScreenWidth"));
        assertEquals(176, ((Image) Phone.get("GameScreen", "offscreenImage")).getWidth());
        Phone.press(Phone.LEFT);
        assertEquals(1, (int) Phone.call("ListMenu", "getSelectedIndex"));

        // The fourth row, as the turned screen shows it: its y runs along the phone's x.
        int rowHeight = (int) Phone.get("ListMenu", "rowHeight");
        // This is the middle of the fourth row in list coordinates: the panel top, plus three row
        // heights, plus half a row.
        int y = (int) Phone.get("ListMenu", "panelY") + 3 * rowHeight + rowHeight / 2;
        // On the 176-wide canvas this y becomes x = 176 − y. The first tap selects the row and the
        // second opens it.
        Phone.touch(176 - y, 50);
        assertEquals(3, (int) Phone.call("ListMenu", "getSelectedIndex"));
        Phone.touch(176 - y, 50);
        assertTrue(Phone.labels().toString(), Phone.labels().contains("Письмо от Ани"));
    }
}
