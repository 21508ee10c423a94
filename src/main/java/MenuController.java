/**
 * Orchestrates the app-level menu and related flows.
 */
public final class MenuController {

	/**
	 * Shows the main menu and acts on the chosen entry. The choose, pay, help, settings and add
	 * branches return, while about loops back to show the menu again. Each pass first resets the
	 * shared effects, config flags, list and dialog state, and sets MainScreen.pendingUrl and
	 * currentTitle to "return".
	 */
	public static void runMenu() {
		MenuDialog dialog = new MenuDialog();
		int result = 0;
		do {
			Effects.reset();
			Config.russianImages = false;
			Config.weatherMode = false;
			ListMenu.clearItems();
			MenuDialog.clearMenu();
			MainScreen.pendingUrl = "return";
			MainScreen.currentTitle = "return";

			// Block 0 of the string table holds the fallback dialog texts at 0 to 2. It then holds
			// seven entries of three strings each (label, icon number, action code) starting at
			// index 3, so entry 2 reads indices 9, 10 and 11.
			StringTable.setPosition(0);
			int itemIndex = 0;
			int visibleCount = 0;
			while (itemIndex < 7) {
				String label = StringTable.getString(itemIndex * 3 + 3);
				String iconId = StringTable.getString(itemIndex * 3 + 4);
				String code = StringTable.getString(itemIndex * 3 + 5);
				// Entries whose code starts with "pay" are added only when Effects.hidePayments is
				// true, and visibleCount sizes the drawn panel.
				if (!code.startsWith("pay") || Effects.hidePayments) {
					int iconIdx = ArrayUtil.toIndex(iconId);
					ListMenu.addImageItem(SoftKeys.getMappedImage(iconIdx), label, "", code);
					visibleCount++;
				}
				itemIndex++;
			}

			// Rows are 28 pixels high and the panel is centred vertically. With five visible
			// entries on a 320-pixel screen, the height is 140, yPos is 90 and the bottom edge at
			// 230 fits, so the drawn list is used.
			int menuHeight = visibleCount * 28;
			int yPos = (DisplayUtil.getScreenHeight() - menuHeight) / 2;
			if (yPos > 0 & yPos + menuHeight < DisplayUtil.getScreenHeight()) {
				SoftKeys.drawBackground();
				GameScreen.graphics.setColor(0xFFFFFF);
				GameScreen.graphics.fillRect(5, yPos - 5, DisplayUtil.getScreenWidth() - 10, menuHeight + 10);
				ListMenu.setRowHeight(28);
				ListMenu.setBounds(10, yPos, DisplayUtil.getScreenWidth() - 20, menuHeight);
				ListMenu.setSelectionImage(SoftKeys.createFramedGradient(DisplayUtil.getScreenWidth() - 20,
						ListMenu.rowHeight, 180, 64, 255, 116, 41, 165, 1, false, 0));
				SoftKeys.showBar(DisplayUtil.menuLabel, DisplayUtil.okLabel, true);
				result = ListMenu.runMenu(false, false, false, false, true);
			} else {
				// When the list would touch or overflow the screen edges, the standard dialog is
				// shown with the block's first three strings, starting from the previous result.
				result = dialog.selectMenuItem(StringTable.getString(0), StringTable.getString(1),
						StringTable.getString(2), 0, 0, result);
			}

			// Only result 1 counts as a confirmed choice; any other value leaves the menu.
			if (result != 1) {
				return;
			}

			String code = ListMenu.getSelectedCode();
			if (code.startsWith("choose")) {
				int selectedIndex = 0;
				// The three labels of block 23 are copied into locals before putPair below reuses
				// the table for the server reply.
				StringTable.setPosition(23);
				String okLabel = StringTable.getString(1);
				String menuLabel = StringTable.getString(0);
				String helpLabel = StringTable.getString(2);
				String reply = HttpRequest.request("request=all_widgets&module=welcome" + Connection.sessionSuffix(),
						false, "GET", null);
				// Each reply line becomes a table row of tab-separated columns: 0 is the widget id
				// sent back on save, 1 the list label, 2 the help text and 3 the item's value.
				// Rows of length 0 or 1 are skipped.
				StringTable.putPair(reply, "\n");
				StringList columns = new StringList();
				ListMenu.clearItems();
				for (int row = 0; row < StringTable.size(); row++) {
					if (StringTable.getString(row).length() > 1) {
						columns.splitInto(StringTable.getString(row), "\t");
						ListMenu.addItem(new MenuItem(columns.getItem(1), "", columns.getItem(3),
								ListMenu.getBlankIcon(), row, 13, 0, "", ""));
					}
				}
				ListMenu.maxItemWidth = 24;
				MenuDialog widgetDialog = new MenuDialog();
				int widgetResult;
				// Result 2 opens help for the highlighted widget and stores its index in
				// MainScreen.defaultPage. Result 1 saves and returns, and the loop repeats until
				// the dialog yields 0.
				do {
					if ((widgetResult = widgetDialog.selectMenuItem(menuLabel, DisplayUtil.menuLabel, okLabel, 0, 0,
							selectedIndex)) == 2) {
						selectedIndex = ListMenu.getSelectedIndex();
						MainScreen.defaultPage = selectedIndex + "";
						columns.splitInto(StringTable.getString(ListMenu.getSelectedIndex()), "\t");
						widgetDialog.runDialog(columns.getItem(2),
								helpLabel + columns.getItem(1), DisplayUtil.menuLabel, "", false, false, false);
					}
					if (widgetResult == 1) {
						StringBuffer post = new StringBuffer();
						// Items whose url starts with "1" are joined as "id;id;", taking each id
						// from the table row with the same index as the list item.
						for (int i2 = 0; i2 < ListMenu.getItemCount(); i2++) {
							MenuItem item = (MenuItem) ListMenu.items.elementAt(i2);
							if (item.url.startsWith("1")) {
								columns.splitInto(StringTable.getString(i2), "\t");
								post.append(columns.getItem(0) + ";");
							}
						}
						DisplayUtil.log("POST: " + post.toString());
						String response = HttpRequest.request("request=set_widgets&module=welcome"
								+ Connection.sessionSuffix(), false, "POST", post.toString());
						if (response.indexOf("ok") != -1) {
							StringTable.setPosition(24);
							ListMenu.showMessage(StringTable.getString(0), DisplayUtil.menuLabel);
						}
						Effects.save();
						DisplayUtil.collectGarbage();
						return;
					}
				} while (widgetResult != 0);
				return;
			}

			if (code.startsWith("pay")) {
				Activation.checkLicence();
				return;
			}

			if (code.startsWith("help")) {
				String helpText = HttpRequest.request("request=widgets_help&module=welcome"
						+ Connection.sessionSuffix(), false, "GET", null);
				StringTable.setPosition(10);
				dialog.runDialog(helpText, StringTable.getString(0), DisplayUtil.menuLabel, "", true, false, false);
				return;
			}

			if (code.startsWith("about")) {
				StringTable.setPosition(11);
				String body = StringTable.getString(1);
				// The first "%" becomes settings[19] followed by a carriage return.
				if (body.indexOf("%") != -1) {
					body = body.substring(0, body.indexOf("%")) + SettingsStore.settings[19] + '\r'
							+ body.substring(body.indexOf("%") + 1);
				}
				dialog.runDialog(body, StringTable.getString(0), DisplayUtil.menuLabel, "", true, false, false);
				continue;
			}

			if (code.startsWith("sett")) {
				runSettings();
				return;
			}

			if (code.startsWith("add")) {
				// Block 25 supplies the intro message, the form title at 1, field labels at 2 to 5
				// and the success text at 6. Label 4 is used by two items built with different
				// parameters.
				StringTable.setPosition(25);
				ListMenu.showMessage(StringTable.getString(0), DisplayUtil.menuLabel);
				ListMenu.clearItems();
				ListMenu.addItem(new MenuItem(StringTable.getString(2), "", "", ListMenu.getBlankIcon(), 0, 15, 0, "",
						StringTable.getString(2)));
				ListMenu.addItem(new MenuItem(StringTable.getString(3), "", "", ListMenu.getBlankIcon(), 1, 15, 0, "",
						StringTable.getString(3)));
				ListMenu.addItem(new MenuItem(StringTable.getString(4), "", "", ListMenu.getBlankIcon(), 0, 3, 0, "",
						StringTable.getString(4)));
				ListMenu.addItem(new MenuItem(StringTable.getString(4), "", "", ListMenu.getBlankIcon(), 2, 6, 3, "",
						StringTable.getString(4)));
				ListMenu.addItem(new MenuItem(StringTable.getString(5), "", "", SoftKeys.getMappedImage(14), 0, 0, 0,
						"2", StringTable.getString(5)));
				MenuDialog inviteDialog = new MenuDialog();
				int inviteResult = inviteDialog.selectMenuItem(StringTable.getString(1), DisplayUtil.menuLabel,
						DisplayUtil.backLabel, 0, 0, 0);
				if (inviteResult == 1) {
					// MainScreen.slotNames 0 to 2 are hex-encoded through CyrillicCodec and sent
					// as name1, name2 and phone2.
					String inviteReply = HttpRequest.request("request=send_sms_invite&module=welcome"
							+ "&name1=" + CyrillicCodec.toHex(MainScreen.slotNames[0])
							+ "&name2=" + CyrillicCodec.toHex(MainScreen.slotNames[1])
							+ "&phone2=" + CyrillicCodec.toHex(MainScreen.slotNames[2])
							+ "&ver=" + SettingsStore.settings[19]
							+ Connection.sessionSuffix(), false, "GET", null);
					if (inviteReply.indexOf("ok") != -1) {
						ListMenu.showMessage(StringTable.getString(6), DisplayUtil.menuLabel);
					}
					return;
				} else {
					// Any result other than 0, 1 or 2 falls through to the exit check and the next
					// pass of the loop.
					if (inviteResult == 0) {
						return;
					}
					if (inviteResult == 2) {
						return;
					}
				}
			}

			if (code.startsWith("exit")) {
				FW.fw.destroyApp(true);
				FW.fw.notifyDestroyed();
			}
		} while (true);
	}

	/**
	 * Shows the settings list built from block 14, and on result 1 copies item values back into
	 * SettingsStore and saves them. Write-back goes by list position: items 1 to 5 and 9 to 12 map
	 * to fixed settings slots, while items 0, 6, 7 and 8 are not read. Adding or reordering items
	 * shifts this mapping.
	 */
	private static void runSettings() {
		MenuDialog dialog = new MenuDialog();
		int result = 0;
		// The theme is kept so that a change can be reported after confirming.
		String currentTheme = SettingsStore.settings[26];
		ListMenu.clearItems();

		StringTable.setPosition(14);
		ListMenu.addItem(new MenuItem(StringTable.getString(3), "", "", SoftKeys.getMappedImage(50), 0, 3, 0, "", ""));
		ListMenu.addItem(new MenuItem(StringTable.getString(4), "", SettingsStore.settings[14],
				ListMenu.getBlankIcon(), 0, 13, 0, "", ""));
		ListMenu.addItem(new MenuItem(StringTable.getString(8), "", SettingsStore.settings[21],
				ListMenu.getBlankIcon(), 0, 13, 0, "", ""));
		ListMenu.addItem(new MenuItem(StringTable.getString(12), "", SettingsStore.settings[10],
				ListMenu.getBlankIcon(), 0, 13, 0, "", ""));
		ListMenu.addItem(new MenuItem(StringTable.getString(17), "", SettingsStore.settings[26],
				ListMenu.getBlankIcon(), 0, 13, 0, "", ""));
		ListMenu.addItem(new MenuItem(StringTable.getString(19), StringTable.getString(20), SettingsStore.settings[27],
				ListMenu.getBlankIcon(), 0, 0x64, 0, "", ""));
		// slotNames[2] is seeded from settings[25], and on confirm it is stored back only if it is
		// shorter than four characters.
		MainScreen.slotNames[2] = SettingsStore.settings[25] + "";
		ListMenu.addItem(new MenuItem(StringTable.getString(13), "", "", ListMenu.getBlankIcon(), 2, 15, 2, "", ""));

		ListMenu.addItem(new MenuItem("--", "", "", ListMenu.getBlankIcon(), 0, 3, 0, "", ""));
		ListMenu.addItem(new MenuItem(StringTable.getString(5), "", "", SoftKeys.getMappedImage(11), 0, 3, 0, "", ""));
		ListMenu.addItem(new MenuItem(StringTable.getString(6), "", SettingsStore.settings[20],
				ListMenu.getBlankIcon(), 0, 13, 0, "", ""));
		ListMenu.addItem(new MenuItem(StringTable.getString(7), "", SettingsStore.settings[4],
				ListMenu.getBlankIcon(), 0, 13, 0, "", ""));
		ListMenu.addItem(new MenuItem(StringTable.getString(9), StringTable.getString(16),
				SettingsStore.settings[18], ListMenu.getBlankIcon(), 0, 0x64, 0, "", ""));

		ListMenu.addItem(new MenuItem(StringTable.getString(14), StringTable.getString(15),
				SettingsStore.settings[17], ListMenu.getBlankIcon(), 0, 0x64, 0, "", ""));

		result = dialog.selectMenuItem(StringTable.getString(0), StringTable.getString(1), StringTable.getString(2), 0, 0, 0);
		if (result != 1) {
			return;
		}

		SettingsStore.settings[14] = ((MenuItem) ListMenu.items.elementAt(1)).url;
		SettingsStore.settings[21] = ((MenuItem) ListMenu.items.elementAt(2)).url;
		SettingsStore.settings[10] = ((MenuItem) ListMenu.items.elementAt(3)).url;
		SettingsStore.settings[26] = ((MenuItem) ListMenu.items.elementAt(4)).url;
		SettingsStore.settings[27] = ((MenuItem) ListMenu.items.elementAt(5)).url;
		SettingsStore.settings[20] = ((MenuItem) ListMenu.items.elementAt(9)).url;
		SettingsStore.settings[4] = ((MenuItem) ListMenu.items.elementAt(10)).url;
		SettingsStore.settings[18] = ((MenuItem) ListMenu.items.elementAt(11)).url;
		SettingsStore.settings[17] = ((MenuItem) ListMenu.items.elementAt(12)).url;
		if (MainScreen.slotNames[2].length() < 4) {
			SettingsStore.settings[25] = MainScreen.slotNames[2];
		}
		// Settings are saved whether or not the theme changed.
		if (!currentTheme.equals(SettingsStore.settings[26])) {
			ListMenu.showMessage(StringTable.getString(18), DisplayUtil.menuLabel);
		}
		SettingsStore.saveSettings();
	}
}
