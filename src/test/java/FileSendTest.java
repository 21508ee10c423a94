/*
 * Writes a 1234-byte pic.jpg into c/photos, with a second root e beside c, then sends it and
 * checks that the reply shows the size.
 */
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class FileSendTest
{
    @Test
    public void aChosenFileIsPostedAndItsSizeShown() throws Exception
    {
        Phone.start();
        File photos = new File(System.getProperty("user.home"), ".microemulator/filesystem/c/photos");
        photos.mkdirs();
        new File(photos.getParentFile().getParentFile(), "e").mkdirs();
        // The portal answers with half the posted body's length, so seeing 1234 means the body
        // carries two characters per byte.
        Files.write(new File(photos, "pic.jpg").toPath(), new byte[1234]);
        Phone.choose("Отправить файл");
        Phone.screenshot("roots");
        Phone.choose("c");
        Phone.choose("photos/");
        Phone.screenshot("files");
        Phone.choose("pic.jpg");
        assertTrue(Phone.text(), Phone.text().contains("1234"));
    }
}
