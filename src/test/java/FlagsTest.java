/*
 * Opens several pages and reads, by reflection, the static mode flags the app sets from each
 * page's module and action. These are the weather mode, a forum flag set only inside a topic, a
 * fast-return row that keeps the list, and a lock held on the members list.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class FlagsTest
{
    /**
     * The cast unboxes, so a field that is not a boolean fails with ClassCastException.
     */
    private static boolean flag(String cls, String name) throws Exception
    {
        return (boolean) Phone.get(cls, name);
    }

    @Test
    public void moduleAndActionSetTheModes() throws Exception
    {
        Phone.start();
        assertEquals("welcome", Phone.get("MainScreen", "moduleName"));
        Phone.choose("Погода");
        assertTrue(flag("Config", "weatherMode"));
        Phone.press(Phone.BACK);

        Phone.choose("Форум");
        // The forum list itself leaves isForum false; only an opened topic sets it, and BACK
        // clears it again.
        assertFalse(flag("MainScreen", "isForum"));
        Phone.choose("Правила форума");
        assertEquals("forum", Phone.get("MainScreen", "moduleName"));
        assertTrue(flag("MainScreen", "isForum"));
        Phone.press(Phone.BACK);
        assertFalse(flag("MainScreen", "isForum"));
        Phone.press(Phone.BACK);

        Phone.choose("Почта");
        Phone.choose("Быстрый возврат");
        // The fast-return row keeps the mail list waiting, whereas the letter row below opens a
        // text dialog.
        assertEquals("ListMenu.runMenu", Phone.waitingIn());
        assertTrue(Phone.labels().contains("Письмо от Ани"));
        Phone.choose("Письмо от Ани");
        assertEquals("MenuDialog.runDialog", Phone.waitingIn());
        Phone.press(Phone.BACK);
        Phone.press(Phone.BACK);

        Phone.choose("Чат");
        Phone.choose("Участники");
        assertTrue(flag("MainScreen", "isLocked"));
        Phone.press(Phone.BACK);
        assertFalse(flag("MainScreen", "isLocked"));
        assertTrue(Phone.labels().contains("Написать"));
    }
}
