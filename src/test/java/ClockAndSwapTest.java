/*
 * Turns on the panel clock and the soft-key swap, saves with the left soft key, and checks the
 * clock text. It then checks that the swapped left key opens the menu.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import org.junit.Test;

public class ClockAndSwapTest
{
    @Test
    public void theClockFollowsItsShiftAndTheSoftKeysSwap() throws Exception
    {
        Phone.start();
        Phone.press(Phone.SOFT_RIGHT);
        Phone.choose("Настройки");
        Phone.choose("Часы в панели");
        Phone.choose("Поменять клавиши");
        Phone.press(Phone.SOFT_LEFT);
        Phone.screenshot("clock");
        // The expected hour is two ahead of the local one and wraps past midnight: at 23 o'clock
        // the prefix is "01:".
        int hour = (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + 2) % 24;
        assertEquals(String.format("%02d:", hour), ((String) Phone.get("SoftKeys", "timeText")).substring(0, 3));
        assertEquals("Меню", Phone.get("SoftKeys", "leftLabel"));
        Phone.press(Phone.SOFT_LEFT);
        assertTrue(Phone.labels().contains("Настройки"));
    }
}
