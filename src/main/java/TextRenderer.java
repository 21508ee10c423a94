import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class TextRenderer {

    // --- Geometry / layout ---
    public static int textX;
    public static int textY;
    public static int textWidth;
    public static int textHeight;
    public static int topLine;
    public static int topOffset;
    public static int lineCount;
    public static int alignMode;
    public static Vector lines;

    // --- Parser control flags ---
    private static boolean keepFormat;
    private static int savedColor;

    // --- Tag / parse state ---
    private static int textLength;
    private static int currentChar;
    private static int baseStyle;      // original font style before formatting
    private static int baseSize;       // original font size before formatting
    private static int bgColor;        // current background color
    private static int fgColor;        // current foreground color
    private static int tagRed;         // the three params of color tags
    private static int tagGreen;
    private static int tagBlue;
    private static int strikeMode;     // 0=none 1=single 2=double
    private static boolean bgActive;   // background fill active
    private static boolean fgActive;   // foreground color override active
    private static boolean boxed;      // draw bounding box line

    // -------------------------------------------------------
    //  Reset renderer to defaults
    // -------------------------------------------------------
    public static void reset() {
        alignMode  = 0;
        topOffset  = 0;
        topLine    = 0;
        textY      = 0;
        textX      = 0;
        textWidth  = DisplayUtil.getScreenWidth();
        textHeight = DisplayUtil.getScreenHeight();
        keepFormat = false;
        lines      = new Vector();
        lines.addElement(" ");
    }

    // -------------------------------------------------------
    //  Set drawing bounds
    // -------------------------------------------------------
    public static void setBounds(int x, int y, int w, int h) {
        textX = x;
        textY = y;
        textWidth = w;
        textHeight = h;
    }

    // -------------------------------------------------------
    //  Draw a plain string (handles '\u00a6' line-wrap marker)
    // -------------------------------------------------------
    public static void drawText(String text, int x, int y) {
        if (text.indexOf("\u00a6") == -1) {
            GameScreen.graphics.drawString(text, x, y, Graphics.TOP | Graphics.LEFT);
        } else {
            Font f = GameScreen.graphics.getFont();
            // part before the marker — at current y
            GameScreen.graphics.drawString(
                text.substring(0, text.indexOf("\u00a6")),
                x, y, Graphics.TOP | Graphics.LEFT);
            // part after the marker — one font-height down
            GameScreen.graphics.drawString(
                text.substring(text.indexOf("\u00a6") + 1),
                x, y + f.getHeight(), Graphics.TOP | Graphics.LEFT);
        }
    }

    // -------------------------------------------------------
    //  Draw all visible lines from the vector
    // -------------------------------------------------------
    public static void drawLines(boolean formatted) {
        GameScreen.graphics.setClip(textX, textY, textWidth, textHeight - 1);

        int lineHeight = getLineHeight();
        int visibleLines = textHeight / lineHeight + 1;
        int linesToDraw;

        if (lineCount - topLine < visibleLines + 1) {
            linesToDraw = lineCount - topLine;
        } else {
            linesToDraw = visibleLines + 1;
        }

        for (int i = 0; i < linesToDraw; i++) {
            String line = (String) lines.elementAt(i + topLine);
            int lineX;

            switch (alignMode) {
                case 1: // centre
                    lineX = (textWidth - measureWidth(line)) / 2;
                    break;
                case 2: // right
                    lineX = textWidth - measureWidth(line);
                    break;
                default: // left
                    lineX = 0;
                    break;
            }

            if (formatted) {
                drawFormatted(line, textX + lineX, textY + i * lineHeight - topOffset);
            } else {
                drawText(line, textX + lineX, textY + i * lineHeight - topOffset);
            }
        }

        GameScreen.graphics.setClip(0, 0, DisplayUtil.getScreenWidth(), DisplayUtil.getScreenHeight());
    }

    // -------------------------------------------------------
    //  Line height from current font
    // -------------------------------------------------------
    public static int getLineHeight() {
        return GameScreen.graphics.getFont().getHeight();
    }

    // -------------------------------------------------------
    //  Pixel width of a string, skipping control-char tags
    // -------------------------------------------------------
    public static int measureWidth(String s) {
        int len = s.length();
        int width = 0;
        int i = 0;

        while (i < len) {
            char ch = s.charAt(i);

            if (ch < 0x20) {
                // control character — skip extra bytes that belong to this tag
                i += controlCharLength(ch);
            } else {
                width += GameScreen.graphics.getFont()
                            .stringWidth(String.valueOf(ch));
            }
            i++;
        }
        return width;
    }

    // -------------------------------------------------------
    //  Scroll position
    // -------------------------------------------------------
    public static int getScrollPosition() {
        return topLine * getLineHeight() + topOffset;
    }

    // -------------------------------------------------------
    //  Scroll down by N pixels; clamp to end
    // -------------------------------------------------------
    public static void scrollDown(int pixels) {
        int pos = topLine * getLineHeight() + topOffset + pixels;
        if (pos + textHeight < (lineCount - 1) * getLineHeight()) {
            topLine = pos / getLineHeight();
            topOffset = pos - topLine * getLineHeight();
        } else {
            // A text shorter than its area stays at the top.
            int max = Math.max(0, (lineCount - 1) * getLineHeight() - textHeight);
            topLine = max / getLineHeight();
            topOffset = max - topLine * getLineHeight();
        }
    }

    // -------------------------------------------------------
    //  Scroll up by N pixels; clamp to start
    // -------------------------------------------------------
    public static void scrollUp(int pixels) {
        int pos = topLine * getLineHeight() + topOffset - pixels;
        if (pos > 0) {
            topLine = pos / getLineHeight();
            topOffset = pos - topLine * getLineHeight();
        } else {
            topOffset = 0;
            topLine = 0;
        }
    }

    // -------------------------------------------------------
    //  wrapText — word-wrap input into `lines` vector.
    //  Returns total pixel height of all lines.
    //  mode 0 = replace; mode != 0 = append to last line.
    // -------------------------------------------------------
    public static int wrapText(String s, int mode) {
        // An inline icon tag (except the ":600:" form) reserves room below itself:
        // one line break per text row covered by the icon height
        if (s.indexOf("\u0013") != -1 && s.indexOf(":600:") == -1) {
            int idx = s.indexOf("\u0013");
            while (s.charAt(idx) != ':') idx++;
            int heightEnd = idx + 1;
            while (s.charAt(heightEnd) != ':') heightEnd++;
            int insertAt = heightEnd + 1;
            while (s.charAt(insertAt) != ':') insertAt++;
            while (s.charAt(insertAt) != ':') insertAt++;

            int iconHeight = ArrayUtil.parseNumber(s.substring(idx + 1, heightEnd));

            int breakCount = iconHeight / DisplayUtil.fontHeightBold;
            String breaks = "";
            insertAt++;
            for (int j = 0; j < breakCount; j++) {
                breaks = breaks + '\u0003';
            }
            s = s.substring(0, insertAt) + breaks + s.substring(insertAt);
        }

        keepFormat = false;
        String text = s + " ";
        StringBuffer word  = new StringBuffer();
        StringBuffer para  = new StringBuffer();
        int lineWidth      = 0;

        if (mode == 0) {
            lines.removeAllElements();
            lineCount = 0;
            topLine   = 0;
            topOffset = 0;
        } else if (lines.size() > 0) {
            text = ((String) lines.elementAt(lines.size() - 1)).trim() + text;
            lines.removeElementAt(lines.size() - 1);
            lineCount--;
        }

        int textEnd = text.length();

        for (int i = 0; i < textEnd; i++) {
            char ch = text.charAt(i);
            word.append(String.valueOf(ch));
            int wordWidth = measureWidth(word.toString());

            if (wordWidth > textWidth) {
                // Word itself is wider than the text area — break mid-word
                lineWidth = 0;
                // drop last char (it overflowed) and push line
                lines.addElement(word.toString().substring(0, word.length() - 1));
                i--;
                lineCount++;
                word = new StringBuffer();

            } else {
                if (lineWidth + wordWidth > textWidth) {
                    // Adding this word overflows the line — check look-ahead first
                    int lookAhead = i;
                    int lookAheadWidth = wordWidth;
                    char lookCh = ch;
                    while (lookAhead < textEnd && lookCh != ' ' && lookCh != '\r' && lookCh != '\u0003') {
                        lookAhead++;
                        lookAheadWidth += measureWidth(String.valueOf(lookCh));
                        lookCh = text.charAt(lookAhead);
                    }

                    if (lookAheadWidth < textWidth) {
                        // word fits on its own next line
                        lineWidth = 0;
                        lines.addElement(para.toString());
                        lineCount++;
                        para = new StringBuffer();
                    } else {
                        // drop last char of word, push full line including word chars so far
                        lineWidth = 0;
                        lines.addElement(para.toString() + word.toString().substring(0, word.length() - 1));
                        i--;
                        lineCount++;
                        para = new StringBuffer();
                        word = new StringBuffer();
                    }
                }

                // Hard newline or soft-wrap marker — flush buffers
                if (ch == '\r' || ch == '\u0003') {
                    para.append(word.toString());
                    word      = new StringBuffer();
                    lineWidth = 0;
                    lines.addElement(para.toString());
                    lineCount++;
                    para = new StringBuffer();
                }

                // Word boundary (space) — accept word into paragraph
                if (ch == ' ') {
                    para.append(word.toString());
                    lineWidth += wordWidth;
                    word = new StringBuffer();
                }
            }
        }

        // flush remaining paragraph
        if (para.length() > 0) {
            lines.addElement(para.toString());
            lineCount++;
        }

        DisplayUtil.collectGarbage();
        return lineCount * getLineHeight();
    }

    // -------------------------------------------------------
    //  controlCharLength
    //  Returns the number of EXTRA bytes that a control char
    //  consumes inside the string (used by measureWidth).
    // -------------------------------------------------------
    private static int controlCharLength(int c) {
        switch (c) {
            case 0x17: return 1;   // two-char tag
            case 0x1D: return 1;   // two-char tag
            case 0x1E: return 1;   // two-char tag
            default:   return 0;
        }
    }

    // -------------------------------------------------------
    //  isPlainText — true if string contains no control codes
    // -------------------------------------------------------
    private static boolean isPlainText(String s) {
        int len = s.length();
        int i = 0;
        while (i < len) {
            char ch = s.charAt(i);
            if (ch < 0x20) {
                return false;
            }
            i++;
        }
        return true;
    }

    // -------------------------------------------------------
    //  drawFormatted — render a string that may contain
    //  embedded control-code tags (colors, bold, underline, etc.)
    // -------------------------------------------------------
    private static void drawFormatted(String s, int x, int y) {
        if (isPlainText(s)) {
            drawText(s, x, y);
            return;
        }

        savedColor = GameScreen.graphics.getColor();
        textLength  = s.length();
        int col     = x;
        strikeMode  = 0;
        fgColor     = 0;
        bgColor     = 0;
        Integer.parseInt(SettingsStore.settings[8]);
        Integer.parseInt(SettingsStore.settings[7]);
        boxed          = false;
        fgActive         = false;
        bgActive         = false;
        Font f         = GameScreen.graphics.getFont();
        baseSize  = f.getSize();
        baseStyle = f.getStyle();

        for (int i = 0; i < textLength; i++) {
            currentChar = s.charAt(i);

            switch (currentChar) {

                case 0x01: // bold on
                    Font cur = GameScreen.graphics.getFont();
                    DisplayUtil.setFontFace(cur.getSize(), cur.getStyle() | Font.STYLE_BOLD);
                    break;

                case 0x02: // underline on
                    Font cur2 = GameScreen.graphics.getFont();
                    DisplayUtil.setFontFace(cur2.getSize(), cur2.getStyle() | Font.STYLE_UNDERLINED);
                    break;

                case 0x03: // reset all formatting
                    if (!keepFormat) {
                        fgActive = false;
                        boxed    = false;
                        bgActive = false;
                        strikeMode = 0;
                        savedColor = 0;
                        fgColor = 0;
                        DisplayUtil.setFontFace(baseSize, Font.STYLE_PLAIN);
                    } else {
                        keepFormat = false;
                        fgActive = false;
                        boxed    = false;
                        bgActive = false;
                        strikeMode = 0;
                        savedColor = 0;
                        fgColor = 0;
                        DisplayUtil.setFontFace(baseSize, Font.STYLE_PLAIN);
                    }
                    if (fgActive) {
                        GameScreen.graphics.setColor(fgColor);
                    } else {
                        GameScreen.graphics.setColor(savedColor);
                    }
                    break;

                case 0x04: // character background (light blue)
                    bgActive = true;
                    bgColor  = -4140053;
                    break;

                case 0x05: { // custom background: \u0005r:g:b=
                    bgActive = true;
                    i++;
                    String num = "";
                    while (s.charAt(i) != ':') { num += s.charAt(i++); }
                    i++;
                    tagRed = Integer.parseInt(num);
                    num = "";
                    while (s.charAt(i) != ':') { num += s.charAt(i++); }
                    i++;
                    tagGreen = Integer.parseInt(num);
                    num = "";
                    while (s.charAt(i) != '=') { num += s.charAt(i++); }
                    i++;
                    tagBlue = Integer.parseInt(num);
                    i--;
                    bgColor = SoftKeys.packArgb(0, tagRed, tagGreen, tagBlue);
                    break;
                }

                case 0x06: // light-blue filled line with border
                    boxed = true;
                    GameScreen.graphics.setColor(0xC0D3EB);
                    GameScreen.graphics.fillRect(textX, y, textWidth, getLineHeight());
                    break;

                case 0x07: { // custom line fill: \u0007r:g:b=
                    i++;
                    String num = "";
                    while (s.charAt(i) != ':') { num += s.charAt(i++); }
                    i++;
                    tagRed = Integer.parseInt(num);
                    num = "";
                    while (s.charAt(i) != ':') { num += s.charAt(i++); }
                    i++;
                    tagGreen = Integer.parseInt(num);
                    num = "";
                    while (s.charAt(i) != '=') { num += s.charAt(i++); }
                    i++;
                    tagBlue = Integer.parseInt(num);
                    i--;
                    GameScreen.graphics.setColor(SoftKeys.packArgb(0, tagRed, tagGreen, tagBlue));
                    GameScreen.graphics.fillRect(textX, y, textWidth, getLineHeight());
                    break;
                }

                case 0x08: // greyish fill line
                    GameScreen.graphics.setColor(0xcccccc);
                    GameScreen.graphics.fillRect(textX, y, textWidth, getLineHeight());
                    break;

                case 0x09: // no-op
                    break;

                case 0x0B: // blue text
                    fgActive = true;
                    fgColor  = 0xFF;
                    break;

                case 0x0C: // red text
                    fgActive = true;
                    fgColor  = 0xFF0000;
                    break;

                case 0x0D: // reset, unless formatting is kept
                    if (!keepFormat) {
                        fgActive = false;
                        boxed    = false;
                        bgActive = false;
                        strikeMode = 0;
                        savedColor = 0;
                        fgColor = 0;
                        DisplayUtil.setFontFace(baseSize, Font.STYLE_PLAIN);
                    }
                    break;

                case 0x0E: // grey text
                    fgActive = true;
                    fgColor  = 0x999999;
                    break;

                case 0x0A: // no-op
                    break;

                case 0x0F: { // custom text color: \u000Fr:g:b=
                    fgActive = true;
                    i++;
                    String num = "";
                    while (s.charAt(i) != ':') { num += s.charAt(i++); }
                    i++;
                    tagRed = Integer.parseInt(num);
                    num = "";
                    while (s.charAt(i) != ':') { num += s.charAt(i++); }
                    i++;
                    tagGreen = Integer.parseInt(num);
                    num = "";
                    while (s.charAt(i) != '=') { num += s.charAt(i++); }
                    i++;
                    tagBlue = Integer.parseInt(num);
                    i--;
                    fgColor = SoftKeys.packArgb(0, tagRed, tagGreen, tagBlue);
                    break;
                }

                case 0x10: // keep formatting through the next reset tag
                    keepFormat = true;
                    break;

                case 0x11: { // underlined blue text
                    Font cur3 = GameScreen.graphics.getFont();
                    DisplayUtil.setFontFace(cur3.getSize(), cur3.getStyle() | Font.STYLE_UNDERLINED);
                    fgActive = true;
                    fgColor  = 0xFF;
                    break;
                }

                case 0x12: { // underlined blue text (same as 0x11)
                    Font cur4 = GameScreen.graphics.getFont();
                    DisplayUtil.setFontFace(cur4.getSize(), cur4.getStyle() | Font.STYLE_UNDERLINED);
                    fgActive = true;
                    fgColor  = 0xFF;
                    break;
                }

                case 0x13: { // inline icon: \u0013width:height:frame:
                    String num = "";
                    i++;
                    while (s.charAt(i) != ':') { num += s.charAt(i++); }
                    i++;
                    int iconW = ArrayUtil.parseNumber(num);
                    num = "";
                    while (s.charAt(i) != ':') { num += s.charAt(i++); }
                    i++;
                    int iconH = ArrayUtil.parseNumber(num);
                    num = "";
                    while (s.charAt(i) != ':') { num += s.charAt(i++); }
                    i++;
                    int frame = ArrayUtil.parseNumber(num);
                    i--;
                    if (frame > 100) { frame /= 100; }
                    if (1 == frame & Config.useAltIcons) { frame = 5; }
                    if (iconW < 30 & iconH < 30) {
                        GameScreen.graphics.drawImage(
                            SoftKeys.cropImage(SoftKeys.slotImages[frame], 0, 0, iconW, iconH),
                            col, y, Graphics.TOP | Graphics.LEFT
                        );
                    } else {
                        GameScreen.graphics.drawImage(
                            SoftKeys.cropImage(SoftKeys.slotImages[frame], 0, 0, iconW, iconH),
                            DisplayUtil.getScreenWidth() / 2,
                            DisplayUtil.getScreenHeight() / 2,
                            Graphics.HCENTER | Graphics.VCENTER
                        );
                    }
                    break;
                }

                case 0x14: // no-op
                    break;

                case 0x15: { // inline smiley: \u0015NN + 200
                    int digitLen = 1;
                    int smileIdx;
                    try {
                        String num = s.substring(i + 1, s.indexOf(" ", i + 1));
                        if (num.startsWith("L")) {
                            i++;
                            break;
                        }
                        digitLen = num.length();
                        smileIdx = Integer.parseInt(num) + 200;
                    } catch (Exception e) {
                        smileIdx = 200;
                    }
                    // skip the number after the tag
                    i += digitLen;
                    Font curFont = GameScreen.graphics.getFont();
                    Image img = SoftKeys.getSmileImage(smileIdx);
                    int adjY = y - (img.getHeight() - curFont.getHeight()) / 2;
                    GameScreen.graphics.drawImage(img, col, adjY, Graphics.TOP | Graphics.LEFT);
                    col += img.getWidth();
                    break;
                }

                case 0x16: { // inline image: \u0016NN + 300
                    int digitLen = 1;
                    int mapIdx;
                    try {
                        String digits = s.substring(i + 1, s.indexOf(" ", i + 1));
                        digitLen = digits.length();
                        mapIdx = ArrayUtil.parseNumber(digits) + 300;
                    } catch (Exception e) {
                        mapIdx = 35;
                    }
                    // skip the number after the tag
                    i += digitLen;
                    Font curFont2 = GameScreen.graphics.getFont();
                    Image mapImg = SoftKeys.getMappedImage(mapIdx);
                    int adjY2 = y - (mapImg.getHeight() - curFont2.getHeight()) / 2;
                    GameScreen.graphics.drawImage(mapImg, col, adjY2, Graphics.TOP | Graphics.LEFT);
                    col += mapImg.getWidth();
                    break;
                }

                case 0x17: { // fill pattern: \u0017N
                    i++;
                    if (s.charAt(i) == '0') { // grey stripes
                        for (int row = 0; row < getLineHeight(); row++) {
                            GameScreen.graphics.setColor(0xcccccc);
                            SoftKeys.drawHorizontalLine(textX, y + row, textWidth - 40 + row);
                            GameScreen.graphics.setColor(0xdddddd);
                            SoftKeys.drawHorizontalLine(textX + textWidth - 30 + row, y + row, textX + textWidth - 40 + row);
                            GameScreen.graphics.setColor(0xEEEEEE);
                            SoftKeys.drawHorizontalLine(textX + textWidth - 15 + row, y + row, textX + textWidth - 25 + row);
                        }
                    } else if (s.charAt(i) == '1') { // diagonal hatching
                        GameScreen.graphics.setColor(0xcccccc);
                        for (int row = 0; row < getLineHeight(); row++) {
                            int px = textX - 10 + row;
                            while (px < textWidth + 10) {
                                SoftKeys.drawHorizontalLine(px, y + row, px + 10);
                                px += 15;
                            }
                        }
                    } else {
                        GameScreen.graphics.setColor(0xF5F5DC); // beige
                        for (int row = 0; row < getLineHeight(); row++) {
                            SoftKeys.drawHorizontalLine(textX, y + row, textWidth - 40 + row);
                            SoftKeys.drawHorizontalLine(textX + textWidth - 30 + row, y + row, textX + textWidth - 40 + row);
                            SoftKeys.drawHorizontalLine(textX + textWidth - 15 + row, y + row, textX + textWidth - 25 + row);
                        }
                    }
                    break;
                }

                case 0x18: // green text
                    fgActive = true;
                    fgColor = 0x1A8021;
                    break;

                case 0x19: // light-blue text
                    fgActive = true;
                    fgColor  = 0x3C9DFF;
                    break;

                case 0x1A: // orange text
                    fgActive = true;
                    fgColor  = 0xFF8000;
                    break;

                case 0x1B: { // horizontal rule (dotted grey line across middle of line)
                    GameScreen.graphics.setColor(0x999999);
                    GameScreen.graphics.setStrokeStyle(Graphics.DOTTED);
                    int midY = y + getLineHeight() / 2;
                    SoftKeys.drawHorizontalLine(textX, midY, textWidth + 3);
                    GameScreen.graphics.setStrokeStyle(Graphics.SOLID);
                    GameScreen.graphics.setColor(0);
                    break;
                }

                case 0x1C: // white text on blue background
                    fgActive = true;
                    fgColor  = 0xFFFFFF;
                    bgActive = true;
                    bgColor  = 0xFF;
                    break;

                case 0x1E: { // strikethrough or italic: \u001E N
                    i++;
                    if (s.charAt(i) == '0') {
                        strikeMode = 1; // single strikethrough
                    }
                    if (s.charAt(i) == '1') {
                        strikeMode = 2; // double strikethrough
                    }
                    if (s.charAt(i) == '2') {
                        Font cur5 = GameScreen.graphics.getFont();
                        DisplayUtil.setFontFace(cur5.getSize(), cur5.getStyle() | Font.STYLE_ITALIC);
                    }
                    break;
                }

                case 0x1F: // full reset to base font
                    keepFormat = false;
                    boxed      = false;
                    bgActive   = false;
                    strikeMode = 0;
                    savedColor = 0;
                    fgColor    = 0;
                    DisplayUtil.setFontFace(baseSize, baseStyle & 3);
                    break;

                case 0x20: // space: soft reset, then drawn like any character
                    if (!keepFormat) {
                        boxed      = false;
                        bgActive   = false;
                        strikeMode = 0;
                        savedColor = 0;
                        fgColor    = 0;
                        DisplayUtil.setFontFace(baseSize, Font.STYLE_PLAIN);
                    }
                    // fall through — draw the character
                default: {
                    // Background fill for custom bg tags
                    if (bgActive) {
                        GameScreen.graphics.setColor(bgColor);
                        GameScreen.graphics.fillRect(col, y,
                            measureWidth(String.valueOf((char) currentChar)),
                            getLineHeight());
                    }
                    // Strikethrough
                    if (strikeMode > 0) {
                        if (strikeMode == 1) {
                            SoftKeys.drawHorizontalLine(col, y + getLineHeight() / 2,
                                col + measureWidth(String.valueOf((char) currentChar)));
                        }
                        if (strikeMode == 2) {
                            SoftKeys.drawHorizontalLine(col, y + getLineHeight() / 2 - 1,
                                col + measureWidth(String.valueOf((char) currentChar)));
                            SoftKeys.drawHorizontalLine(col, y + getLineHeight() / 2 + 1,
                                col + measureWidth(String.valueOf((char) currentChar)));
                        }
                    }
                    // Top + bottom border line (boxed)
                    if (boxed) {
                        GameScreen.graphics.setColor(0);
                        SoftKeys.drawHorizontalLine(textX, y, textWidth + 3);
                        SoftKeys.drawHorizontalLine(textX, y + getLineHeight() - 1, textWidth + 3);
                    }
                    // Set foreground color
                    if (fgActive) {
                        GameScreen.graphics.setColor(fgColor);
                    } else {
                        GameScreen.graphics.setColor(savedColor);
                    }
                    // Draw the character itself
                    GameScreen.graphics.drawString(String.valueOf((char) currentChar),
                        col, y, Graphics.TOP | Graphics.LEFT);
                    col += measureWidth(String.valueOf((char) currentChar));
                    break;
                }
            }
        }
    }

}
