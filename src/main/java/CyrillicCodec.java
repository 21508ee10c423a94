/**
 * Converts strings between character-code forms for Cyrillic text. normalizeSymbols remaps shifted
 * codes through a fixed table. mapToCp1251 folds code points into single-byte values, which toHex
 * and printCharCodes emit. xorWithKey scrambles characters with one of the key arrays.
 * convertFromIso takes the printCharCodes path only when the platform encoding starts with ISO,
 * and the only state the methods share is the public key arrays.
 */
public final class CyrillicCodec {
	/**
	 * xorWithKey cycles through these key arrays; they are public and mutable, so any caller can
	 * change them.
	 */
	public static int[] xorKeyA = { 2, 14, 10 };
	public static int[] xorKeyB = { 9, 10, 13 };
	public static int[] xorKeyC = { 3, 15, 7, 9, 2, 5 };

	public static String normalizeSymbols(String message) {
		StringBuffer resultBuffer = new StringBuffer();
		for (int i = 0, l = message.length(); i < l; ++i) {
			int c = message.charAt(i);
			// non-ASCII codes are shifted before being matched against the table below
			if (c > 128) {
				c += 1104;
			}
			switch (c) {
				case 1143:
					c = 96;
					break;
				case 66530:
					c = 96;
					break;
				case 66534:
					c = 45;
					break;
				case 66545:
					c = 1038;
					break;
				case 66546:
					c = 1118;
					break;
				case 66549:
					c = 1168;
					break;
				case 66552:
					c = 1025;
					break;
				case 66553:
					c = 169;
					break;
				case 66554:
					c = 1028;
					break;
				case 66555:
					c = 34;
					break;
				case 66558:
					c = 174;
					break;
				case 66559:
					c = 1031;
					break;
				case 66560:
					c = 176;
					break;
				case 66561:
					c = 177;
					break;
				case 66562:
					c = 1030;
					break;
				case 66563:
					c = 1110;
					break;
				case 66564:
					c = 1169;
					break;
				case 66568:
					c = 1105;
					break;
				case 66569:
					c = 8470;
					break;
				case 66570:
					c = 1108;
					break;
				case 66571:
					c = 34;
					break;
				case 66575:
					c = 1111;
					break;
				default:
					break;
			}
			// Codes the table does not match pass through unchanged, and the cast keeps only their
			// low 16 bits.
			resultBuffer.append(String.valueOf((char) c));
		}
		message = resultBuffer.toString();
		return message;
	}

	private static String printCharCodes(String message) {
		StringBuffer resultBuffer = new StringBuffer();
		for (int i = 0, l = message.length(); i < l; ++i) {
			int c = mapToCp1251(message.charAt(i));
			if (c > 255) {
				c -= 1040 - 192;
			}
			// Writes each mapped code to standard output as a side effect.
			System.out.println(c);
			resultBuffer.append(String.valueOf((char) c));
		}
		return resultBuffer.toString();
	}

	public static String toHex(String message) {
		StringBuffer resultBuffer = new StringBuffer();
		for (int i = 0, l = message.length(); i < l; ++i) {
			int c = mapToCp1251(message.charAt(i));
			// Each code becomes at least two uppercase hex digits, so 10 gives "0A" and 1040 maps
			// to 192, giving "C0"; codes still above 255 give three or more digits.
			String hexString = Integer.toHexString(c).toUpperCase();
			if (hexString.length() == 1) {
				hexString = "0" + hexString;
			}
			resultBuffer.append(hexString);
		}
		return resultBuffer.toString();
	}

	private static int mapToCp1251(int c) {
		switch (c) {
			case 1025:
				c = 168;
				break;
			case 1105:
				c = 184;
				break;
			default:
				break;
		}
		// Other code points above 255 move down by 848, so 1040 becomes 192; 1025 and 1105 are
		// handled first because this shift would not place them.
		if (c > 255) {
			c -= 1040 - 192;
		}
		return c;
	}

	public static String xorWithKey(String message, int[] xorKey) {
		StringBuffer xorBuffer = new StringBuffer();
		int l = message.length();
		int xorIndex = 0;
		for (int i = 0; i < l; ++i) {
			int c = message.charAt(i);
			// The key index wraps, so with xorKeyA the characters meet 2, 14, 10, 2 and so on;
			// applying the same key again restores the input. An empty key throws on the first
			// character.
			c = c ^ xorKey[xorIndex++];
			if (xorIndex == xorKey.length) {
				xorIndex = 0;
			}
			xorBuffer.append(String.valueOf((char) c));
		}
		return xorBuffer.toString();
	}

	public static String convertFromIso(String message) {
		// The microedition.encoding property must be set, since getProperty returns null otherwise
		// and toUpperCase then throws.
		String encoding = System.getProperty("microedition.encoding").toUpperCase();
		if (encoding.startsWith("CP1251") || encoding.startsWith("WINDOWS-1251")) {
			return message;
		}
		if (encoding.startsWith("ISO")) {
			return printCharCodes(message);
		}
		// Any other encoding logs a notice and returns the message unchanged.
		System.out.println("Unsupported charset (" + encoding + ").");
		return message;
	}
}
