/*
 * Chooses Оплатить, checks that the refused-licence message is shown, and checks that the app menu
 * still lists Оплатить once the message is closed.
 */
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PayTest
{
    @Test
    public void theRefusedLicenceIsShownAndPayStaysListed() throws Exception
    {
        Phone.start();
        Phone.press(Phone.SOFT_RIGHT);
        Phone.choose("Оплатить");
        assertTrue(Phone.text(), Phone.text().contains("Лицензия не подтверждена"));
        Phone.press(Phone.SELECT);
        Phone.press(Phone.SOFT_RIGHT);
        assertTrue(Phone.labels().contains("Оплатить"));
    }
}
