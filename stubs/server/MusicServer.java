// Stand-in for the app's server (every .../app/getdata.php URL in the app), which cannot be had
// here. JDK only: java stubs/server/MusicServer.java [port] [folder of catalogue.tsv and images/]
// It listens on 127.0.0.1 and answers as a proxy would be asked (the app's JVM is given
// http.proxyHost=127.0.0.1 and http.proxyPort=<port>), routing by path alone: POST
// /app/getdata.php takes the app's form, whose "type" picks the answer, computed from the
// catalogue and from what the app has sent (likes and comments, kept while it runs); GET
// /images/<name> serves a cover image.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class MusicServer {

    static final class Song {
        int id, artist, album, views, likes;
        String title, date, link128, link320, image, lyrics;
    }

    static final class Comment {
        int id, song, answers;
        String author, text, date;
    }

    final Path dir;
    final Map<Integer, String[]> artists = new LinkedHashMap<>();
    final Map<Integer, String> albums = new LinkedHashMap<>();
    final List<Song> songs = new ArrayList<>();
    final List<String[]> banners = new ArrayList<>();
    final List<Comment> comments = new ArrayList<>();
    String[] advert, menu;

    MusicServer(Path dir) throws IOException {
        this.dir = dir;
        for (String line : Files.readAllLines(dir.resolve("catalogue.tsv"), StandardCharsets.UTF_8)) {
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] f = line.split("\t", -1);
            switch (f[0]) {
                case "artist":
                    artists.put(Integer.parseInt(f[1]), new String[]{f[2], f[3]});
                    break;
                case "album":
                    albums.put(Integer.parseInt(f[1]), f[2]);
                    break;
                case "song":
                    Song s = new Song();
                    s.id = Integer.parseInt(f[1]);
                    s.title = f[2];
                    s.artist = Integer.parseInt(f[3]);
                    s.album = Integer.parseInt(f[4]);
                    s.date = f[5];
                    s.views = Integer.parseInt(f[6]);
                    s.likes = Integer.parseInt(f[7]);
                    s.link128 = f[8];
                    s.link320 = f[9];
                    s.image = f[10];
                    s.lyrics = f[11];
                    songs.add(s);
                    break;
                case "banner":
                    banners.add(new String[]{f[1], f[2]});
                    break;
                case "advert":
                    advert = new String[]{f[1], f[2]};
                    break;
                case "menu":
                    menu = new String[]{f[1], f[2], f[3], f[4], f[5]};
                    break;
                case "comment":
                    Comment c = new Comment();
                    c.id = Integer.parseInt(f[1]);
                    c.song = Integer.parseInt(f[2]);
                    c.author = f[3];
                    c.text = f[4];
                    c.date = f[5];
                    c.answers = Integer.parseInt(f[6]);
                    comments.add(c);
                    break;
                default:
                    throw new IOException("unknown record: " + f[0]);
            }
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        MusicServer data = new MusicServer(Paths.get(args.length > 1 ? args[1] : "stubs/server"));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", data::handle);
        server.start();
        System.out.println("listening on 127.0.0.1:" + server.getAddress().getPort());
    }

    void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String host = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
        try {
            if (path.startsWith("/images/")) {
                Path file = dir.resolve("images").resolve(Paths.get(path).getFileName().toString());
                if (!Files.isRegularFile(file)) {
                    send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, "image/png", Files.readAllBytes(file));
                }
            } else if (path.equals("/app/getdata.php") && exchange.getRequestMethod().equals("POST")) {
                Map<String, String> form = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                String answer;
                synchronized (this) {
                    answer = answer(form, host);
                }
                int status = answer == null ? 400 : 200;
                send(exchange, status, "application/json; charset=utf-8",
                        (answer == null ? "{\"error\":\"unknown type\"}" : answer).getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(exchange, 400, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    /**
     * The JSON answer to one request, or null for a type it does not know.
     */
    String answer(Map<String, String> form, String host) {
        String type = form.getOrDefault("type", "");
        int id = form.containsKey("id") ? Integer.parseInt(form.get("id")) : 0;
        Comparator<Song> newest = Comparator.comparing((Song s) -> s.date).reversed();
        Comparator<Song> popular = Comparator.comparingInt((Song s) -> s.views).reversed();
        switch (type) {
            case "GETMAINDATA":
                return "{" + field("banner", banners.stream().map(b -> obj("baner_img_link", host + "images/" + b[1],
                                "baner_music_id", Integer.parseInt(b[0]))).collect(Collectors.toList()))
                        + "," + field("new", items(songs.stream().sorted(newest), host, false))
                        + "," + field("beh", items(songs.stream().sorted(popular), host, false))
                        + "," + field("ARTIST", artists(host))
                        + "," + field("GETALLARTIST", artists(host))
                        + "," + field("album", albums.entrySet().stream().map(a -> obj("id", a.getKey(),
                                "imagelink", host + "images/" + a.getValue())).collect(Collectors.toList()))
                        + "," + field("ADVERT", List.of(obj("imagelink", host + "images/" + advert[0], "linke", advert[1])))
                        + "," + field("meno", List.of(obj("tamas", menu[0], "tarefe", menu[1], "chanel_tel", menu[2],
                                "bot_tel", menu[3], "instagram", menu[4]))) + "}";
            case "GETMUSICDETAIL":
                return "{" + field("MUSICDETAIL", songs.stream().filter(s -> s.id == id).map(s -> obj("id", s.id,
                        "title", s.title, "artist", artists.get(s.artist)[0],
                        "linksound128", link(host, s.link128), "linksound320", link(host, s.link320),
                        "linkimage", host + "images/" + s.image, "view", "" + s.views, "like", "" + s.likes,
                        "date", s.date)).collect(Collectors.toList())) + "}";
            case "SENDLIKE":
                Song liked = song(id);
                liked.likes++;
                return "{" + field("SENDLIKE", List.of(obj("id", id, "like", "" + liked.likes))) + "}";
            case "GETMATN":
                return "{" + field("MUSICMATN", List.of(obj("text", song(id).lyrics))) + "}";
            case "GETCOMMENT":
                List<String> list = new ArrayList<>();
                for (Comment c : comments) {
                    if (c.song == id && c.answers == 0) {
                        list.add(comment(c, 1));
                        for (Comment a : comments) {
                            if (a.answers == c.id) {
                                list.add(comment(a, 2));
                            }
                        }
                    }
                }
                return "{" + field("COMMENT", list) + "}";
            case "SENDCOMMENT":
                Comment c = new Comment();
                c.id = comments.stream().mapToInt(x -> x.id).max().orElse(0) + 1;
                c.song = song(id).id;
                c.author = form.getOrDefault("name", "");
                c.text = form.getOrDefault("comment", "");
                c.date = LocalDate.now().format(DateTimeFormatter.ofPattern("yyyy/MM/dd"));
                c.answers = Integer.parseInt(form.getOrDefault("typecomment", "0"));
                comments.add(c);
                return "{" + field("SENDCOMMENT", List.of(obj("comment_ID", "" + c.id))) + "}";
            case "GETMATALEB":
                Song of = song(id);
                return more(s -> s.id != of.id && (s.artist == of.artist || (of.album != 0 && s.album == of.album)), newest, host);
            case "GETLISTMUSICARTIST":
                return more(s -> s.artist == id, newest, host);
            case "GETLISTMUSICALBUM":
                return more(s -> s.album == id, newest, host);
            case "GETLISTMUSICNEWEST":
                return more(s -> true, newest, host);
            case "GETLISTMUSICPOPULAR":
                return more(s -> true, popular, host);
            case "SEARCH":
                String text = form.getOrDefault("text", "").toLowerCase();
                return more(s -> s.title.toLowerCase().contains(text)
                        || artists.get(s.artist)[0].toLowerCase().contains(text), newest, host);
            case "GETARTIST":
                return "{" + field("ARTIST", artists(host)) + "}";
            default:
                return null;
        }
    }

    Song song(int id) {
        return songs.stream().filter(s -> s.id == id).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("no song " + id));
    }

    String more(Predicate<Song> which, Comparator<Song> order, String host) {
        return "{" + field("MUSICMOR", items(songs.stream().filter(which).sorted(order), host, true)) + "}";
    }

    List<String> items(Stream<Song> list, String host, boolean withLikes) {
        return list.map(s -> withLikes
                ? obj("music_id", s.id, "music_name", s.title, "art_name", artists.get(s.artist)[0],
                "music_image", host + "images/" + s.image, "view", "" + s.views, "like", "" + s.likes)
                : obj("music_id", s.id, "music_name", s.title, "art_name", artists.get(s.artist)[0],
                "music_image", host + "images/" + s.image, "view", "" + s.views)).collect(Collectors.toList());
    }

    List<String> artists(String host) {
        return artists.entrySet().stream().map(a -> obj("id_artist", a.getKey(), "image",
                host + "images/" + a.getValue()[1], "artist_name", a.getValue()[0])).collect(Collectors.toList());
    }

    String comment(Comment c, int kind) {
        return obj("id", c.song, "comment_author", c.author, "comment_content", c.text,
                "comment_ID", "" + c.id, "comment_date", c.date, "comment", kind);
    }

    static String link(String host, String link) {
        return link.isEmpty() ? "" : host + link;
    }

    static String field(String name, List<String> objects) {
        return quote(name) + ":[" + String.join(",", objects) + "]";
    }

    /**
     * A JSON object from name, value pairs: numbers stay numbers, everything else is a string.
     */
    static String obj(Object... pairs) {
        StringBuilder json = new StringBuilder("{");
        for (int i = 0; i < pairs.length; i += 2) {
            json.append(i == 0 ? "" : ",").append(quote((String) pairs[i])).append(':')
                    .append(pairs[i + 1] instanceof Number ? pairs[i + 1].toString() : quote(String.valueOf(pairs[i + 1])));
        }
        return json.append('}').toString();
    }

    static String quote(String s) {
        StringBuilder out = new StringBuilder("\"");
        for (char ch : s.toCharArray()) {
            if (ch == '"' || ch == '\\') {
                out.append('\\').append(ch);
            } else if (ch < 0x20) {
                out.append(String.format("\\u%04x", (int) ch));
            } else {
                out.append(ch);
            }
        }
        return out.append('"').toString();
    }
}
