/*
 * Opens the app menu with the right soft key, chooses Выход, and checks that the emulator's
 * current MIDlet is no longer the app's.
 */
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ExitTest
{
    @Test
    public void exitClosesTheApp() throws Exception
    {
        Phone.start();
        Phone.press(Phone.SOFT_RIGHT);
        Phone.choose("Выход");
        assertTrue(Phone.appClosed());
    }
}
