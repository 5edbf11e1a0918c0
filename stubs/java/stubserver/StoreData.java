// Stand-in for the store's catalogue behind the API server: reads stubs/data/store.json and builds the
// albums, placeholder images (solid PNGs), silent WAV tracks and the album zips the shelf downloads.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

class StoreData {
    static final String BASE = "http://api.store.example/";
    static JsonObject cfg;
    static final List<JsonObject> albums = new ArrayList<JsonObject>();
    static final Map<String, byte[]> cache = new HashMap<String, byte[]>();

    static synchronized void load() throws Exception {
        if (cfg != null) return;
        InputStream in = StoreData.class.getResourceAsStream("/stubdata/store.json");
        if (in == null) in = new FileInputStream("stubs/data/store.json");
        cfg = JsonParser.parseReader(new InputStreamReader(in, "UTF-8")).getAsJsonObject();
        in.close();
        JsonArray words = cfg.getAsJsonArray("words"), nouns = cfg.getAsJsonArray("nouns"),
                authors = cfg.getAsJsonArray("authors"), sorts = cfg.getAsJsonArray("sorts"),
                tags = cfg.getAsJsonArray("tags"), labels = cfg.getAsJsonArray("labels");
        // Albums are generated rather than read from a live catalogue. There is one album for each
        // pairing of a word with a noun, and ids run from 1 to n in list order, so album(id) finds
        // id i at index i - 1. With 4 words and 3 nouns, for example, 12 albums exist.
        int n = words.size() * nouns.size();
        for (int i = 1; i <= n; i++) {
            JsonObject a = new JsonObject();
            // Label 1 and tag 1 cover most albums, so their result lists run past one page.
            int sort = 1 + i % sorts.size(), label = i % 4 != 0 ? 1 : 2 + (i / 4) % (labels.size() - 1);
            int t1 = i % 4 != 0 ? 0 : i % tags.size(), t2 = 1 + (i * 7) % (tags.size() - 1);
            a.addProperty("id", i);
            a.addProperty("album_id", i);
            a.addProperty("album_name", words.get((i - 1) % words.size()).getAsString() + " "
                    + nouns.get((i - 1) / words.size()).getAsString());
            a.addProperty("album_author", authors.get(i % authors.size()).getAsString());
            a.addProperty("album_author_desc", "About " + authors.get(i % authors.size()).getAsString() + ".");
            a.addProperty("album_desc", "Album number " + i + " of the store.");
            a.addProperty("album_brief", "A short note on album " + i + ".");
            a.addProperty("sort_id", sort);
            a.addProperty("sort_name", sorts.get(sort - 1).getAsString());
            JsonObject so = new JsonObject();
            so.addProperty("sort_id", sort);
            so.addProperty("sort_name", sorts.get(sort - 1).getAsString());
            a.add("albumsort", so);
            a.addProperty("tag_name", tags.get(t1).getAsString() + "," + tags.get(t2).getAsString());
            a.addProperty("tag_ids", "," + (t1 + 1) + "," + (t2 + 1) + ",");
            a.addProperty("album_label_id", label);
            a.addProperty("album_label", labels.get(label - 1).getAsString());
            a.addProperty("album_label_pic", img("l" + label));
            a.addProperty("album_label_pic_size", "120,40");
            a.addProperty("album_price", 5 + (i % 4) * 5);
            a.addProperty("album_ticket", 5 + (i % 4) * 5);
            a.addProperty("is_best", i <= 6 ? 1 : 0);
            a.addProperty("is_classic", i % 10 == 0 ? "Y" : "N");
            a.addProperty("is_wall", "Y");
            a.addProperty("is_sell", "Y");
            a.addProperty("status", "Y");
            a.addProperty("sign", i <= 5 ? "N" : i % 3 == 0 ? "H" : "W");
            a.addProperty("sale_num", (i * 37) % 101);
            a.addProperty("buy_count", (i * 53) % 97);
            a.addProperty("click_count", (i * 71) % 211);
            String day = String.format("2014-%02d-%02d", 1 + (n - i) % 12, 1 + i % 28);
            a.addProperty("publish_time", day + " 10:00:00");
            a.addProperty("created_at", day + " 10:00:00");
            a.addProperty("updated_at", day + " 10:00:00");
            a.addProperty("publisher", "Example Records");
            a.addProperty("copyright", "(c) 2014 Example Records");
            a.addProperty("issue", "No. " + i);
            a.addProperty("isrc", "XX-EXR-14-" + String.format("%05d", i));
            a.addProperty("isbn", "978-0-0000-" + String.format("%04d", i));
            a.addProperty("vender", "Example Records");
            a.addProperty("producter", "Example Studio");
            a.addProperty("album_size", "1MB");
            a.addProperty("album_zipname", i + ".zip");
            a.addProperty("imgsrc", img("a" + i + "_500"));
            for (String s : new String[] {"cover_pic_150", "cover_pic_500", "cover_pic_640", "core_pic_210"})
                a.addProperty("album_" + s, img("a" + i + "_" + s.replaceAll("\\D", "")));
            for (int p = 1; p <= 5; p++) a.addProperty("album_pic_" + p, img("a" + i + "_p" + p));
            a.addProperty("album_author_pic", img("a" + i + "_author"));
            JsonArray music = new JsonArray();
            JsonArray names = cfg.getAsJsonArray("tracks");
            // Each album gets 3 + i % 3 tracks, so album 7 gets 4, and track k has music_id i *
            // 100 + k. Every track is the same one-second silent WAV served under audio/, so no
            // recording stands behind any of them.
            for (int k = 1; k <= 3 + i % 3; k++) {
                JsonObject m = new JsonObject();
                m.addProperty("music_id", i * 100 + k);
                m.addProperty("album_id", i);
                m.addProperty("music_name", names.get((k - 1) % names.size()).getAsString());
                m.addProperty("music_tiltle", names.get((k - 1) % names.size()).getAsString());
                m.addProperty("duration", "00:01");
                m.addProperty("audition_url", BASE + "audio/" + i + "_" + k + ".wav");
                m.addProperty("music_pic", img("a" + i + "_150"));
                m.addProperty("music_desc", "Track " + k);
                m.addProperty("publish_time", day);
                music.add(m);
            }
            a.add("music_info", music);
            if (i % 10 == 0) a.add("classic", classic(music));
            albums.add(a);
        }
    }

    static String img(String key) {
        return BASE + "img/" + key + ".png";
    }

    static JsonObject album(int id) {
        return id >= 1 && id <= albums.size() ? albums.get(id - 1) : null;
    }

    // Classic albums group their tracks: one first node holding one second node with the track list.
    static JsonArray classic(JsonArray music) {
        JsonObject second = new JsonObject(), wrap = new JsonObject(), first = new JsonObject();
        second.addProperty("music_second_title", "Movement I");
        second.add("music_list", music);
        wrap.add("music_second_node", second);
        JsonArray nodes = new JsonArray();
        nodes.add(wrap);
        first.addProperty("music_first_tiltle", "Suite");
        first.add("music_first_node", nodes);
        JsonArray r = new JsonArray();
        r.add(first);
        return r;
    }

    /**
     * No artwork is stored. Each key is drawn as one solid colour: 480x800 for splash keys,
     * 640x320 for poster and banner keys, and 300x300 otherwise. Keys containing _p are darker.
     * The result is cached, so one key always gives the same bytes.
     */
    static synchronized byte[] png(String key) throws Exception {
        byte[] b = cache.get(key);
        if (b != null) return b;
        int w = 300, h = 300;
        if (key.startsWith("splash")) { w = 480; h = 800; }
        else if (key.startsWith("poster") || key.startsWith("banner")) { w = 640; h = 320; }
        String digits = key.replaceAll("^\\D*(\\d*).*$", "$1");
        float hue = ((digits.isEmpty() ? key.hashCode() : Integer.parseInt(digits)) * 0.618f) % 1f;
        BufferedImage im = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB(hue, 0.5f, key.contains("_p") ? 0.6f : 0.85f);
        for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) im.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(im, "png", out);
        cache.put(key, b = out.toByteArray());
        return b;
    }

    // One second of 8 kHz 8-bit mono silence.
    static byte[] wav() {
        int n = 8000;
        byte[] b = new byte[44 + n];
        java.nio.ByteBuffer bb = java.nio.ByteBuffer.wrap(b).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        bb.put("RIFF".getBytes()).putInt(36 + n).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes()).putInt(n);
        for (int i = 44; i < b.length; i++) b[i] = (byte) 0x80;
        return b;
    }

    // Zip unpacked by the shelf into <appDir>/<user>/album/<id>/: data.json, covers, music/, html/.
    static synchronized byte[] zip(int id) throws Exception {
        byte[] b = cache.get("zip" + id);
        if (b != null) return b;
        JsonObject a = album(id);
        JsonObject al = new JsonObject();
        for (String f : new String[] {"album_id", "album_name", "sort_name", "album_price", "album_desc", "issue",
                "isrc", "producter", "vender", "is_classic", "is_best", "publisher", "copyright", "publish_time",
                "created_at"})
            al.addProperty(f, a.get(f).getAsString());
        al.addProperty("album_id", id);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ZipOutputStream z = new ZipOutputStream(out);
        for (String s : new String[] {"150", "500", "640", "210"}) {
            String name = "cover_" + s + ".png";
            al.addProperty(s.equals("210") ? "album_core_pic_210" : "album_cover_pic_" + s, name);
            put(z, name, png("a" + id + "_" + s));
        }
        JsonArray music = new JsonArray();
        JsonArray src = a.getAsJsonArray("music_info");
        for (int k = 1; k <= src.size(); k++) {
            JsonObject m = new JsonObject();
            m.addProperty("music_id", String.valueOf(id * 100 + k));
            m.addProperty("music_name", src.get(k - 1).getAsJsonObject().get("music_name").getAsString());
            m.addProperty("music_tiltle", m.get("music_name").getAsString());
            m.addProperty("music_url", "music/" + k + ".wav");
            m.addProperty("video_url", k == 1 ? "video/1.mp4" : "");
            m.addProperty("link", "");
            m.addProperty("position", k - 1);
            m.addProperty("type", 2);
            music.add(m);
            put(z, "music/" + k + ".wav", wav());
        }
        put(z, "video/1.mp4", new byte[] {0, 0, 0, 8, 'f', 't', 'y', 'p'}); // the first track's video (a stub file)
        JsonObject page = new JsonObject();
        page.addProperty("file", "html/1.html");
        page.addProperty("screenshot", "html/1.png");
        page.addProperty("index", "1");
        JsonArray row = new JsonArray(), html = new JsonArray();
        row.add(page);
        html.add(row);
        put(z, "html/1.html", ("<html><body><h1>" + a.get("album_name").getAsString() + "</h1><p>"
                + a.get("album_desc").getAsString() + "</p></body></html>").getBytes("UTF-8"));
        put(z, "html/1.png", png("a" + id + "_p1"));
        JsonObject data = new JsonObject();
        data.add("album", al);
        data.add("music_info", music);
        data.add("html", html);
        if (a.has("classic")) data.add("classic", classic(music));
        put(z, "data.json", data.toString().getBytes("UTF-8"));
        z.close();
        cache.put("zip" + id, b = out.toByteArray());
        return b;
    }

    private static void put(ZipOutputStream z, String name, byte[] b) throws Exception {
        z.putNextEntry(new ZipEntry(name));
        z.write(b);
        z.closeEntry();
    }

    static JsonElement get(String key) {
        return cfg.get(key);
    }
}
