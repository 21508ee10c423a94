/**
 * Builds a pick list from the "lang.list" resource. One read supplies each item's label and a
 * second read supplies its paired value, and both are added as image items. After the dialog call,
 * whatever ListMenu reports as selected is saved as setting 16.
 */
public final class LanguageMenu {
    // ---- build language-selection menu ----

    public static void buildLanguageMenu() {
        MenuDialog menu = new MenuDialog();
        ListMenu.clearItems();

        StringTable.putPair(
            ResourceLoader.readResourceLines("lang.list", 2, 1, true, 0),
            "|");
        String[] keys = new String[StringTable.size()];
        String[] values = new String[StringTable.size()];
        int idx = 0;
        while (idx < keys.length) {
            keys[idx] = StringTable.getString(idx);
            ++idx;
        }

        // This second load is read at the same indexes 0..keys.length-1, so item i pairs keys[i]
        // with values[i].
        StringTable.putPair(
            ResourceLoader.readResourceLines("lang.list", 3, 1, true, 0),
            "|");
        idx = 0;
        while (idx < keys.length) {
            values[idx] = StringTable.getString(idx);
            ++idx;
        }

        idx = 0;
        while (idx < keys.length) {
            // The leading space pads each label away from its icon.
            ListMenu.addImageItem(
                SoftKeys.getMappedImage(9),
                " " + keys[idx],
                "",
                values[idx]);
            ++idx;
        }

        menu.selectMenuItem("\u0412\u0430\u0448\u0430 \u0441\u0442\u0440\u0430\u043d\u0430",
            DisplayUtil.menuLabel, "", 0, 0, 0);
        SettingsStore.setSetting(16, ListMenu.getSelectedCode());
    }

}
