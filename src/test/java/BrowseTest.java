/*
 * Walks the start page end to end: opens the weather text page and scrolls it, opens the forum
 * list and a page behind it, goes back, and answers the leave question both ways.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class BrowseTest
{
    @Test
    public void pagesOpenScrollAndGoBackAndTheFirstPageAsksBeforeLeaving() throws Exception
    {
        Phone.start();
        // Every start-page icon must be 24 pixels wide.
        for (Object item : (Vector<?>) Phone.get("ListMenu", "items"))
        {
            assertEquals(24, ((Image) item.getClass().getField("icon").get(item)).getWidth());
        }

        Phone.choose("Погода");
        // The page has loaded once runDialog is waiting and the progress bar has stopped.
        assertEquals("MenuDialog.runDialog", Phone.waitingIn());
        assertFalse((boolean) Phone.get("ProgressBar", "running"));
        assertTrue(Phone.text().contains("Сегодня"));
        Phone.press(Phone.DOWN);
        Phone.press(Phone.DOWN);
        Phone.screenshot("weather");
        // Two presses down scroll the text; two presses up bring it back to 0.
        assertTrue((int) Phone.call("TextRenderer", "getScrollPosition") > 0);
        Phone.press(Phone.UP);
        Phone.press(Phone.UP);
        assertEquals(0, (int) Phone.call("TextRenderer", "getScrollPosition"));
        Phone.press(Phone.BACK);
        assertTrue(Phone.labels().contains("Погода"));

        Phone.choose("Форум");
        // A tap on the last pixel of the second row, above its divider, moves the cursor there.
        int rowHeight = (int) Phone.get("ListMenu", "rowHeight");
        Phone.touch(50, (int) Phone.get("ListMenu", "panelY") + (rowHeight + 1) + rowHeight);
        assertEquals(1, (int) Phone.call("ListMenu", "getSelectedIndex"));
        Phone.choose("Дальше");
        Phone.screenshot("forum");
        assertTrue((boolean) Phone.get("ListMenu", "hasDividers"));
        assertTrue((boolean) Phone.get("MainScreen", "isForum"));
        // The page's pictures, from the portal (the ? form), another host and the jar.
        Image[] slots = (Image[]) Phone.get("SoftKeys", "slotImages");
        // Widths 160, 128 and 192 tell the three loaded pictures apart in slots 1 to 3.
        assertEquals(160, slots[1].getWidth());
        assertEquals(128, slots[2].getWidth());
        assertEquals(192, slots[3].getWidth());
        Phone.press(Phone.BACK);
        Phone.press(Phone.BACK);
        // After two backs the forum flag reads false again.
        assertFalse((boolean) Phone.get("MainScreen", "isForum"));

        Phone.press(Phone.BACK);
        // Back on the first page asks a No/Yes question; select takes No and stays.
        assertEquals("[Нет, Да]", Phone.labels().toString());
        Phone.press(Phone.SELECT);
        assertTrue(Phone.labels().contains("Погода"));
        Phone.press(Phone.BACK);
        // Down then select takes Yes, which ends the program.
        Phone.press(Phone.DOWN);
        Phone.press(Phone.SELECT);
        assertTrue(Phone.appClosed());
    }
}
