/*
 * Stand-in for the portal's web server, for trying and testing the client: not the real portal.
 * It takes the requests the client makes (through the JVM's HTTP proxy settings, so with absolute
 * URIs), keeps what they change in memory and answers in CP1251, packed (XOR with the client's
 * key, then gzip) when the query asks with gzip=1.
 * Start: java stubs/PortalServer.java PORT
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPOutputStream;
import javax.imageio.ImageIO;

public class PortalServer {
    static final Charset CP1251 = Charset.forName("windows-1251");
    static final int[] KEY = {9, 10, 13};
    static final String[][] WIDGETS = {
        {"1", "Погода", "weather", "Прогноз погоды на сегодня и на неделю."},
        {"2", "Телепрограмма", "tv", "Программа передач главных каналов."},
        {"3", "Форум", "forum", "Темы и обсуждения посетителей портала."},
        {"4", "Почта", "netmail", "Письма, пришедшие на ваш ящик портала."},
        {"5", "Чат", "chat", "Общий чат и личные сообщения."}};
    static final Map<String, String[]> COUNTRIES = Map.of(
        "russia", new String[] {"Россия", "Москва"}, "ukraine", new String[] {"Украина", "Киев"},
        "belarus", new String[] {"Беларусь", "Минск"}, "kazakhstan", new String[] {"Казахстан", "Астана"});
    static List<String> chosen = new ArrayList<>(List.of("1", "2", "3", "4", "5"));
    static List<String> chat = new ArrayList<>(List.of("Аня: всем привет!", "Олег: привет, как дела?"));
    static List<String[]> topics = new ArrayList<>(List.of(
        new String[] {"Правила форума", "\u0001Правила\r\u000CНе ругайтесь и пишите по теме."},
        new String[] {"Новости портала", "Портал обновился: появился чат и почта."}));

    public static void main(String[] args) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/", PortalServer::handle);
        server.start();
        System.out.println("portal stand-in on port " + args[0]);
    }

    static synchronized void handle(HttpExchange ex) {
        try {
            Map<String, String> p = new HashMap<>();
            String query = ex.getRequestURI().getRawQuery();
            for (String pair : query == null ? new String[0] : query.split("&")) {
                int eq = pair.indexOf('=');
                p.put(eq < 0 ? pair : pair.substring(0, eq), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
            String body = new String(ex.getRequestBody().readAllBytes(), CP1251);
            if (p.containsKey("pic") || ex.getRequestURI().getPath().endsWith(".png")) {
                send(ex, picture(p.containsKey("pic") ? 10 : 8), "image/png");
                return;
            }
            byte[] reply = answer(p, body).getBytes(CP1251);
            if ("1".equals(p.get("gzip"))) {
                ex.getResponseHeaders().add("total-length", "" + reply.length);
                for (int i = 0; i < reply.length; i++) {
                    reply[i] ^= KEY[i % KEY.length];
                }
                ByteArrayOutputStream packed = new ByteArrayOutputStream();
                try (GZIPOutputStream gz = new GZIPOutputStream(packed)) {
                    gz.write(reply);
                }
                reply = packed.toByteArray();
            }
            send(ex, reply, "text/plain; charset=windows-1251");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ex.close();
        }
    }

    static void send(HttpExchange ex, byte[] data, String type) throws Exception {
        ex.getResponseHeaders().add("Content-Type", type);
        ex.sendResponseHeaders(200, data.length);
        ex.getResponseBody().write(data);
    }

    /** Hex of CP1251 bytes, as the client's CyrillicCodec.toHex makes it. */
    static String fromHex(String hex) {
        byte[] b = new byte[hex == null ? 0 : hex.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return new String(b, CP1251);
    }

    static String row(String label, Object icon, String code) {
        return "\n" + label + "\t" + icon + "\t" + code;
    }

    static String answer(Map<String, String> p, String body) {
        String[] country = COUNTRIES.getOrDefault(p.get("country"), COUNTRIES.get("russia"));
        switch (p.getOrDefault("request", "")) {
            case "all_widgets":
                StringBuilder all = new StringBuilder();
                for (String[] w : WIDGETS) {
                    all.append(w[0]).append('\t').append(w[1]).append('\t').append(w[3]).append('\t').append(chosen.contains(w[0]) ? 1 : 0).append('\n');
                }
                return all.toString();
            case "set_widgets":
                chosen = new ArrayList<>(Arrays.asList(body.split(";")));
                return "ok";
            case "widgets_help":
                return "\u0001Виджеты\rНа главной странице видны виджеты, которые вы выбрали в меню.\r"
                    + "\u000BМеню открывается правой клавишей.\rКлавиши вверх и вниз листают текст.";
            case "send_sms_invite":
                String phone = fromHex(p.get("phone2"));
                System.out.println("invite from " + fromHex(p.get("name1")) + " to " + fromHex(p.get("name2")) + ", " + phone);
                return phone.isEmpty() ? "error: no phone" : "ok";
            case "check_licence":
                return "refused";
            default:
        }
        String action = p.getOrDefault("action", "");
        switch (p.getOrDefault("module", "")) {
            case "welcome":
                StringBuilder page = new StringBuilder("Главная: " + country[0]);
                for (String[] w : WIDGETS) {
                    if (chosen.contains(w[0])) {
                        page.append(row(w[1], w[0], "module=" + w[2]));
                    }
                }
                return page + row("--", 0, "-") + row("Отправить файл", 31, "file|module=files&action=upload")
                    + row("Страна", 9, "lang") + row("Сайт портала", 10, "http://m.portal.test/");
            case "weather":
                StringBuilder weather = new StringBuilder("Погода: " + country[1] + "\nГород: " + country[1] + "\r\u0001Сегодня\r+3..+5, облачно, ветер 4 м/с.\r");
                String[] days = {"Понедельник", "Вторник", "Среда", "Четверг", "Пятница", "Суббота", "Воскресенье"};
                for (int i = 0; i < days.length; i++) {
                    weather.append("\u000B").append(days[i]).append("\rднём +").append(2 + i).append(", ночью -").append(i).append(", \u000Cснег местами.\r");
                }
                return weather.toString();
            case "tv":
                if (action.equals("channel")) {
                    return "Канал " + p.get("id") + "\n08:00 Новости\r09:00 Утро\r12:00 Фильм\r18:00 Новости";
                }
                return "Телепрограмма" + row("Первый", 11, "module=tv&action=channel&id=1") + row("Второй", 12, "module=tv&action=channel&id=2")
                    + row("Культура", 13, "module=tv&action=channel&id=3");
            case "forum":
                if (action.equals("post")) {
                    topics.add(new String[] {fromHex(p.get("text")), fromHex(p.get("text2"))});
                } else if (action.equals("pre_read")) {
                    String[] topic = topics.get(Integer.parseInt(p.get("id")));
                    return topic[0] + "\n" + topic[1];
                }
                int from = action.equals("right") ? 5 : 0;
                StringBuilder forum = new StringBuilder("Форум" + (from > 0 ? ", стр. 2" : "") + row("", "", "slot|1|?pic=forum")
                    + row("", "", "slot|2|http://img.portal.test/forum.png") + row("", "", "slot|3|local://iconpack.png")
                    + row("Новая тема", 250, "chat|1|module=forum&action=post|"));
                for (int i = from; i < Math.min(topics.size(), from + 5); i++) {
                    forum.append(row(topics.get(i)[0], 5, "module=forum&action=pre_read&id=" + i));
                }
                return forum + (from > 0 ? row("Назад", 150, "module=forum&action=left") : row("Дальше", 450, "module=forum&action=right"));
            case "netmail":
                if (action.equals("pre_read")) {
                    return "Письмо " + p.get("id") + "\nПривет! Как дела на портале?";
                }
                return "Почта" + row("Письмо от Ани", 20, "module=netmail&action=pre_read&id=1")
                    + row("Быстрый возврат", 21, "fast_return&module=netmail&action=pre_read&id=2");
            case "chat":
                if (action.equals("post")) {
                    String text2 = fromHex(p.get("text2"));
                    chat.add(text2.isEmpty() ? fromHex(p.get("text")) : "@" + fromHex(p.get("text")) + " " + text2);
                } else if (action.equals("members_list")) {
                    return "Участники" + row("", "", "slot|2|http://img.portal.test/members.png")
                        + row("Аня", 120, "chat|2|module=chat&action=post|Аня") + row("Олег", 121, "chat|2|module=chat&action=post|Олег");
                }
                StringBuilder room = new StringBuilder("Чат" + row("Написать", 14, "chat|0|module=chat&action=post|")
                    + row("Участники", 15, "module=chat&action=members_list"));
                for (String message : chat) {
                    room.append(row(message, 16, "chat|0|module=chat&action=post|" + message.substring(0, Math.max(0, message.indexOf(':'))) + ", "));
                }
                return room.toString();
            case "files":
                return "ok " + body.length() / 2 + " байт";
            default:
                return "Нет такой страницы\nСтраница не найдена.";
        }
    }

    /** A sheet of numbered square icons, columns wide and 8 rows high, 16 pixels a cell. */
    static byte[] picture(int columns) throws Exception {
        BufferedImage image = new BufferedImage(columns * 16, 128, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        for (int cell = 0; cell < columns * 8; cell++) {
            g.setColor(Color.getHSBColor(cell / (columns * 8f), 0.8f, 0.8f));
            g.fillOval(cell % columns * 16 + 1, cell / columns * 16 + 1, 14, 14);
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }
}
