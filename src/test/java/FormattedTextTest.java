/*
 * Posts a forum topic whose text carries control codes, then opens it. It checks that runs of
 * spaces collapse to one. It also scans every pixel to check that green, orange and grey are drawn
 * and beige is not.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class FormattedTextTest
{
    @Test
    public void aTopicsSpaceRunsCollapseAndEveryCodeIsDrawn() throws Exception
    {
        Phone.start();
        Phone.choose("Форум");
        Phone.choose("Новая тема");
        Phone.chooseAt(1);
        Phone.type("Оформление");
        Phone.chooseAt(3);
        // A picture and an icon, each followed by a colour code; a grey stripe line.
        Phone.type("да    нет  ок\r\u00165 \u0018зеленый\r\u001310:10:0:\u001Aоранжевый\r\u00170");
        Phone.choose("Отправить");
        Phone.choose("Оформление");
        assertTrue(Phone.text(), Phone.text().contains("да нет ок"));
        // Each run of spaces becomes one tab: the runs of four and two in "да    нет  ок" give
        // "да\tнет\tок".
        assertEquals("да\tнет\tок", Phone.call("StringTable", "tabifySpaces", "да    нет  ок"));

        BufferedImage screen = Phone.screenshot("formatted");
        Set<Integer> colours = new HashSet<>();
        for (int x = 0; x < screen.getWidth(); x++)
        {
            for (int y = 0; y < screen.getHeight(); y++)
            {
                // Alpha is masked off so that colours compare as plain RGB.
                colours.add(screen.getRGB(x, y) & 0xFFFFFF);
            }
        }
        assertTrue("green", colours.contains(0x1A8021));
        assertTrue("orange", colours.contains(0xFF8000));
        assertTrue("grey", colours.contains(0xCCCCCC));
        assertFalse("beige", colours.contains(0xF5F5DC));
    }
}
