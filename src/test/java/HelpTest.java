/*
 * Opens Помощь from the app menu and checks that the help dialog is waiting with the portal's
 * widgets help text. SELECT then returns to the first page list.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class HelpTest
{
    @Test
    public void helpShowsThePortalsText() throws Exception
    {
        Phone.start();
        Phone.press(Phone.SOFT_RIGHT);
        Phone.choose("Помощь");
        assertEquals("MenuDialog.runDialog", Phone.waitingIn());
        assertTrue(Phone.text(), Phone.text().contains("Меню открывается правой клавишей."));
        Phone.press(Phone.SELECT);
        assertTrue(Phone.labels().contains("Погода"));
    }
}
