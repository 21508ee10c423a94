import javax.microedition.lcdui.Image;

/**
 * One row of ListMenu. type is what ListMenu.drawItem switches on, slot the slot or row it edits,
 * inputType the text-input type. The strings are never null.
 */
public final class MenuItem
{
    public String id;
    public String name;
    public String url;
    public String label;
    public String hint;
    public Image icon;
    public int slot;
    public int type;
    public int inputType;

    public MenuItem(String id, String name, String url, Image icon)
    {
        this(id, name, url, icon, 0, 0, 0, "", "");
    }

    public MenuItem(String id, String name, String url, Image icon, int slot, int type, int inputType, String label, String hint)
    {
        this.id = id;
        this.name = name;
        this.url = url;
        this.icon = icon;
        this.slot = slot;
        this.type = type;
        this.inputType = inputType;
        this.label = label;
        this.hint = hint;
    }
}
