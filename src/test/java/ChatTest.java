/*
 * Drives the chat page through Phone. It counts the rows, opens the writing form and leaves it
 * with BACK, then checks that nothing was posted. It then writes the same text again, adds a
 * smiley and sends it. Finally it checks that the new row shows up exactly once.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

import org.junit.Test;

public class ChatTest
{
    @Test
    public void aMessageWithASmileyIsSentAndListed() throws Exception
    {
        Phone.start();
        Phone.choose("Чат");
        int messages = Phone.labels().size();
        Phone.choose("Написать");
        Phone.chooseAt(1);
        Phone.type("Привет всем");
        // BACK on the text form leaves without sending, so the row count must still equal the one
        // taken before.
        Phone.press(Phone.BACK);
        assertEquals(messages, Phone.labels().size());

        Phone.choose("Написать");
        Phone.chooseAt(1);
        Phone.type("Привет всем");
        Phone.choose("Смайлик");
        // The smiley grid's input loop has to be the one waiting before the arrow keys are
        // pressed.
        assertEquals("SmileyPicker.pickSmiley", Phone.waitingIn());
        Phone.press(Phone.RIGHT);
        Phone.press(Phone.RIGHT);
        Phone.press(Phone.DOWN);
        Phone.screenshot("smileys");
        Phone.press(Phone.SELECT);
        Phone.screenshot("chat");
        Phone.choose("Отправить");
        // Two RIGHT presses and one DOWN fit seven smileys a row, giving 1 × 7 + 2 = 9, so the
        // message text ends with " ::Smile_9".
        assertTrue(Phone.labels().toString(), Phone.labels().contains("Привет всем ::Smile_9"));

        // The post is sent once: reopening the page after the app menu, and going back, send nothing.
        Phone.press(Phone.SOFT_RIGHT);
        Phone.press(Phone.BACK);
        Phone.press(Phone.BACK);
        assertEquals(Phone.labels().toString(), 1, Collections.frequency(Phone.labels(), "Привет всем ::Smile_9"));
    }
}
