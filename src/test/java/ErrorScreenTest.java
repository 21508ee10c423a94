import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ErrorScreenTest
{
    @Test
    public void aColourCodeCutShortShowsTheErrorScreenAndClosesTheApp() throws Exception
    {
        Phone.start();
        Phone.choose("Форум");
        Phone.choose("Новая тема");
        Phone.chooseAt(1);
        Phone.type("Битая тема");
        Phone.chooseAt(3);
        Phone.type("\u000F12:34");
        Phone.choose("Отправить");
        Phone.choose("Битая тема");
        Phone.screenshot("error");
        assertTrue(Phone.text(), Phone.text().contains("StringIndexOutOfBoundsException"));
        assertEquals("[Закрыть]", Phone.labels().toString());
        Phone.press(Phone.SELECT);
        assertTrue(Phone.appClosed());
    }
}
