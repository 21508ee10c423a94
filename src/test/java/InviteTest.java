/*
 * Fills in both names and sends without a phone number, which the portal refuses. It then adds the
 * number and sends again. The portal logs each invite it gets, so the second one can be checked in
 * its log.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class InviteTest
{
    @Test
    public void anInviteIsRefusedWithoutAPhoneAndSentWithOne() throws Exception
    {
        Phone.start();
        Phone.press(Phone.SOFT_RIGHT);
        Phone.choose("Пригласить друга");
        assertTrue(Phone.text(), Phone.text().startsWith("Пригласите друга"));
        Phone.press(Phone.SELECT);
        Phone.chooseAt(0);
        Phone.type("Петя");
        Phone.chooseAt(1);
        Phone.type("Вася");
        Phone.choose("Отправить");
        assertEquals("ListMenu.runMenu", Phone.waitingIn());
        // A refused invite leaves the five-row form on screen, so the phone field in row 3 can be
        // filled next.
        assertEquals(5, Phone.labels().size());

        Phone.chooseAt(3);
        Phone.type("89001234567");
        Phone.screenshot("invite");
        Phone.choose("Отправить");
        assertTrue(Phone.text(), Phone.text().contains("Приглашение отправлено"));
        assertTrue(Phone.portalLog().contains("invite from Петя to Вася, 89001234567"));
    }
}
