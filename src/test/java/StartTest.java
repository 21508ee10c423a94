import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest
{
    @Test
    public void firstPageRowsReachTheList() throws Exception
    {
        Phone.start();
        Phone.idle();
        Phone.screenshot("start");
        assertEquals("ListMenu.runMenu", Phone.waitingIn());
        assertTrue(Phone.labels().toString(), Phone.labels().containsAll(java.util.Arrays.asList("Погода", "Форум", "Чат", "Страна")));
    }
}
