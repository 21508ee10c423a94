//== Shared string table ===================================
public final class StringTable {

	public static StringList strings = new StringList();

	public static int size() {
		return strings.size();
	}

	/**
	 * Replaces each run of two or more spaces with one tab and keeps single spaces, so "a   b c"
	 * becomes "a\tb c". Resetting i to spacePos lets the loop step past the new tab, and the bound
	 * is rechecked as the string shrinks.
	 */
	public static String tabifySpaces(String data) {
		int spacePos;

		for (int i = 0; i < data.length() - 1; i++) {
			if (data.charAt(i) == ' ') {
				if (data.charAt(i + 1) == ' ') {
					spacePos = i;
					while (i < data.length() && data.charAt(i) == ' ')
						i++;
					data = data.substring(0, spacePos) + '\t'
							+ data.substring(i);
					i = spacePos;
				}
			}
		}
		return data;
	}

	// Replaces every occurrence of match with replace.
	private static String replaceAll(String data,String match,String replace)
	{
		while (data.indexOf(match)!=-1)
		{
			data=data.substring(0,data.indexOf(match))+replace+data.substring(data.indexOf(match)+match.length());
		}
		return data;
	}

	/**
	 * Collapses runs of spaces into a single space, then turns each "&shy;" into "-".
	 */
	public static String normalizeText(String data) {
		int spacePos;

		// This is the same scan as tabifySpaces, except that each run becomes one space.
		for (int i = 0; i < data.length() - 1; i++) {
			if (data.charAt(i) == ' ') {
				if (data.charAt(i + 1) == ' ') {
					spacePos = i;
					while (i < data.length() && data.charAt(i) == ' ')
						i++;
					data = data.substring(0, spacePos) + " "
							+ data.substring(i);
					i = spacePos;
				}
			}
		}

		data = replaceAll(data,"&shy;","-");
		return data;
	}

	// Access methods...
	public static String getString(int index) {
		return (String) strings.items.elementAt(index);
	}

	/**
	 * getString reads whatever loadStrings put in the list, so callers set the position before
	 * reading.
	 */
	public static void setPosition(int index) {
		strings.loadStrings(index);
	}

	public static void putPair(String data, String divider) {
		strings.splitInto(data, divider);
	}
}
