/*
 * Opens the widget chooser, which lists the five widgets, and toggles Телепрограмма off. It reads
 * that widget's description with the right soft key and saves with the left one. The first page
 * must then lack Телепрограмма but keep Почта.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class WidgetsTest
{
    @Test
    public void chosenWidgetsAreSavedAndMakeTheFirstPage() throws Exception
    {
        Phone.start();
        Phone.press(Phone.SOFT_RIGHT);
        Phone.choose("Выбрать виджеты");
        assertEquals("[Погода, Телепрограмма, Форум, Почта, Чат]", Phone.labels().toString());
        // All five widgets start chosen on the portal, so choosing this row turns it off.
        Phone.choose("Телепрограмма");
        Phone.screenshot("widgets");
        Phone.press(Phone.SOFT_RIGHT);
        assertTrue(Phone.text(), Phone.text().contains("Программа передач"));
        Phone.press(Phone.SELECT);
        Phone.press(Phone.SOFT_LEFT);
        assertTrue(Phone.text(), Phone.text().contains("Сохранено"));
        Phone.press(Phone.SELECT);
        assertFalse(Phone.labels().contains("Телепрограмма"));
        assertTrue(Phone.labels().contains("Почта"));
    }
}
