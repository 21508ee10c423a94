import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SmileyNumberTest
{
    @Test
    public void smileysPastTheWindowAreNumberedAsDrawnAndBackAddsNone() throws Exception
    {
        // A screen three smiley rows high.
        Phone.start("--resizableDevice", "176", "130");
        Phone.choose("Чат");
        Phone.choose("Написать");
        Phone.choose("Смайлик");
        Phone.press(Phone.BACK);
        assertEquals("", ((String[]) Phone.get("MainScreen", "slotNames"))[0]);

        Phone.choose("Смайлик");
        Phone.press(Phone.DOWN);
        Phone.press(Phone.DOWN);
        Phone.press(Phone.DOWN);
        Phone.press(Phone.SELECT);
        // Seven columns fit beside the scroll bar; the third press scrolled the window a row.
        assertEquals(" ::Smile_21", ((String[]) Phone.get("MainScreen", "slotNames"))[0]);
    }
}
