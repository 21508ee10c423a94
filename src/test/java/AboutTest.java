/*
 * Opens About from the right soft-key menu, checks the version line in its text, and checks that
 * select brings back a list holding the settings entry.
 */
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class AboutTest
{
    @Test
    public void aboutShowsTheVersionAndComesBackToTheMenu() throws Exception
    {
        Phone.start();
        Phone.press(Phone.SOFT_RIGHT);
        Phone.screenshot("menu");
        Phone.choose("О программе");
        Phone.screenshot("about");
        assertTrue(Phone.text(), Phone.text().contains("Версия 1.0.0"));
        Phone.press(Phone.SELECT);
        assertTrue(Phone.labels().contains("Настройки"));
    }
}
