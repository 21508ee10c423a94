import javax.microedition.lcdui.Image;

/**
 * One row of ListMenu. y is the item type that ListMenu.drawItem switches on, x the slot or row
 * it edits, state the text-input type. The strings are never null.
 */
public final class MenuItem
{
    public String id;
    public String name;
    public String url;
    public String label;
    public String hint;
    public Image icon;
    public int x;
    public int y;
    public int state;

    public MenuItem(String id, String name, String url, Image icon)
    {
        this(id, name, url, icon, 0, 0, 0, "", "");
    }

    public MenuItem(String id, String name, String url, Image icon, int x, int y, int state, String label, String hint)
    {
        this.id = id;
        this.name = name;
        this.url = url;
        this.icon = icon;
        this.x = x;
        this.y = y;
        this.state = state;
        this.label = label;
        this.hint = hint;
    }
}
