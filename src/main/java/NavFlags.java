//== Mode checks driven by module and action names ===================
public final class NavFlags {

	/**
	 * Returns true only for a netmail pre_read URL while the chosen code starts with
	 * "fast_return". A chat members_list URL sets isLocked but still returns false.
	 */
	public static boolean handleNetmailUrl(String url) {
		if (url.indexOf("module=netmail&action=pre_read")!= -1) {
			if (MainScreen.chosenCode.startsWith("fast_return")) {
				return true;
			}
		}
		if (url.indexOf("module=chat&action=members_list")!= -1) {
			MainScreen.isLocked = true;
		}
		return false;
	}

	public static boolean isTvOrForumMode() {
		if (MainScreen.moduleName.equals("tv")) {return true;}
		if (MainScreen.moduleName.equals("forum")) {return true;}
		return false;
	}

	public static void setForumFlag(String module, String action) {
		// Any other module/action pair clears the flag.
		if (module.startsWith("forum") & action.startsWith("pre_read")) {
			MainScreen.isForum = true;
			return;
		}
		if (module.startsWith("forum") & action.startsWith("right")) {
			MainScreen.isForum = true;
			return;
		}
		if (module.startsWith("forum") & action.startsWith("left")) {
			MainScreen.isForum = true;
			return;
		}
		MainScreen.isForum = false;
	}

	/**
	 * Only ever sets the flag; runMenu clears it on each pass.
	 */
	public static void flagWeather(String module) {
		if (module.startsWith("weather")) {
			Config.weatherMode = true;
		}
	}
}
