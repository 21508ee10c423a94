/*
 * Creates c/photos under the emulator's file system and browses into it. The first row is selected
 * twice: once to go up to c, where photos/ is listed again, and once more to end browsing back at
 * the first page.
 */
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

public class FileBrowserUpTest
{
    @Test
    public void upGoesToTheParentFolderAndAtARootEndsBrowsing() throws Exception
    {
        Phone.start();
        new File(System.getProperty("user.home"), ".microemulator/filesystem/c/photos").mkdirs();
        Phone.choose("Отправить файл");
        Phone.choose("c");
        Phone.choose("photos/");
        Phone.chooseAt(0);
        assertTrue(Phone.labels().toString(), Phone.labels().contains("photos/"));
        Phone.chooseAt(0);
        assertTrue(Phone.labels().toString(), Phone.labels().contains("Отправить файл"));
    }
}
