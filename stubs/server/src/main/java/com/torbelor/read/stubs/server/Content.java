/*
 * Holds a fixed catalogue of three works offered as five books (three ebooks, two audiobooks) and
 * generates the files served for them: EPUB archives, WAV chapters, an HLS playlist with a
 * fragmented-MP4 init file and segments, PNG covers and a sample page. Lookups by id, ISBN or
 * category id scan the fixed lists and give null when nothing matches. Each generated file passes
 * through cached(), which keys a shared concurrent map so a file is built once and kept; download
 * files and HLS segments are AES/CBC encrypted with KEY and IV before they are kept. techInfo()
 * builds each audiobook chapter through encryptedFile(), so the sizes it reports are those of the
 * same encrypted bytes the download serves. Every audiobook chapter's length comes from seconds(),
 * fixed at 20, 16 and 24 seconds for every book, and pcm() synthesises that audio at RATE samples
 * a second.
 */
package com.torbelor.read.stubs.server;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The stub server's catalogue (three works, as ebooks and audiobooks) and every file behind it, made here:
 * EPUBs (three chapters, NCX table of contents, cover), WAV chapters and HLS segments, PNG covers, all
 * encrypted with the key and vector that native-lib gives the app.
 */
public final class Content {
    public static final String LIGHTHOUSE_EBOOK = "7a1e0b52-1c1d-4f0a-9b11-0000000000e1";
    public static final String LIGHTHOUSE_AUDIO = "7a1e0b52-1c1d-4f0a-9b11-0000000000a1";
    public static final String HARBOUR_EBOOK = "7a1e0b52-1c1d-4f0a-9b11-0000000000e2";
    public static final String HARBOUR_AUDIO = "7a1e0b52-1c1d-4f0a-9b11-0000000000a2";
    public static final String RIVERS_EBOOK = "7a1e0b52-1c1d-4f0a-9b11-0000000000e3";
    /** Print ISBNs of the three works, the ones a seller can list. */
    public static final String LIGHTHOUSE_PRINT_ISBN = "9788770001014", HARBOUR_PRINT_ISBN = "9788770001021",
            RIVERS_PRINT_ISBN = "9788770001038";

    static final String KEY = "TorbelorLocalStubKey-32-bytes-00", IV = "TorbelorLocalIV1";
    static final int RATE = 8000;

    record Person(int id, String name) {}
    record Category(String id, String parent, String title) {}
    record Work(String id, String title, Person author, int seriesId, String series, List<String> categories,
                String printIsbn, String description, String[][] chapters, int color) {}
    record Book(String id, Work work, boolean audio, String isbn, String released, int popularity, Person narrator) {
        String title() { return work.title; }
        String type() { return audio ? "AUDIO" : "EBOOK"; }
        int[] seconds() { return new int[]{20, 16, 24}; }
    }

    static final List<Category> CATEGORIES = List.of(new Category("_1", "", "Fiction"),
            new Category("_11", "_1", "Mystery"), new Category("_2", "", "Nonfiction"));

    static final Person MARLOW = new Person(101, "Ada Marlow"), ELLERY = new Person(102, "Jon Ellery"),
            STONE = new Person(111, "Mia Stone");

    static final Work LIGHTHOUSE = new Work("w1", "The Lighthouse Keeper", MARLOW, 201, "Harbour Tales",
            List.of("_1", "_11"), LIGHTHOUSE_PRINT_ISBN,
            "A keeper alone on a rock in the sea finds a light burning where no light should be.", new String[][]{
            {"The Storm", "The wind came in from the west before dark, and by nine the waves were breaking over the lower steps.",
                    "Elin climbed the tower twice an hour to trim the wick. Each time the glass shook a little more."},
            {"A Light in the Window", "Across the water, on the empty island, a small yellow light was burning.",
                    "Nobody had lived on the island for eleven years. Elin wrote the time in the log and did not sleep."},
            {"Morning Tide", "At first light the sea lay flat and grey, as if the night had never happened.",
                    "She rowed across with the tide. The window was there, and the lamp, and the oil was still warm."}},
            0x2E5A88);
    static final Work HARBOUR = new Work("w2", "Harbour Lights", MARLOW, 201, "Harbour Tales",
            List.of("_1", "_11"), HARBOUR_PRINT_ISBN,
            "A year after the island, the keeper returns to the town to learn who lit the lamp.", new String[][]{
            {"The Return", "The ferry put Elin ashore on a Tuesday, with one bag and the old logbook.",
                    "The town had painted its doors blue since she left. Everyone still knew her name."},
            {"Lanterns", "Every house on the quay kept a lantern in the window for the boats that were still out.",
                    "One of them, she saw, was the same brass lamp she had found on the island."},
            {"The Quay", "The harbour master listened to the whole story and then poured two cups of tea.",
                    "\"Some lights,\" he said, \"are lit for the ones who come home late.\""}},
            0x8A3B2E);
    static final Work RIVERS = new Work("w3", "A Short Guide to Rivers", ELLERY, 0, null, List.of("_2"),
            RIVERS_PRINT_ISBN, "Where rivers begin, how they bend, and what they leave behind at the sea.", new String[][]{
            {"Springs", "Most rivers begin as rain that has soaked into the ground and found its way out again.",
                    "A spring is simply the place where the water table meets the surface."},
            {"Meanders", "A river on flat land does not run straight. The outside of each bend is cut away while the inside fills with sand.",
                    "Over centuries the loops grow, touch, and leave lakes behind."},
            {"Deltas", "Where a river meets still water it slows down and drops what it carries.",
                    "Layer by layer the land grows out into the sea in the shape of a fan."}},
            0x3E7A4A);

    static final List<Book> BOOKS = List.of(
            new Book(LIGHTHOUSE_EBOOK, LIGHTHOUSE, false, "9788770000017", "2021-03-01T00:00:00", 90, null),
            new Book(LIGHTHOUSE_AUDIO, LIGHTHOUSE, true, "9788770000024", "2021-05-01T00:00:00", 80, STONE),
            new Book(HARBOUR_EBOOK, HARBOUR, false, "9788770000031", "2022-09-15T00:00:00", 70, null),
            new Book(HARBOUR_AUDIO, HARBOUR, true, "9788770000048", "2022-10-01T00:00:00", 60, STONE),
            new Book(RIVERS_EBOOK, RIVERS, false, "9788770000055", "2020-01-20T00:00:00", 50, null));

    static Book book(String id) {
        for (Book b : BOOKS) if (b.id.equals(id)) return b;
        return null;
    }

    static Book byIsbn(String isbn) {
        for (Book b : BOOKS) if (b.isbn.equals(isbn)) return b;
        return null;
    }

    static Work workByPrintIsbn(String isbn) {
        for (Book b : BOOKS) if (b.work.printIsbn.equals(isbn) || b.isbn.equals(isbn)) return b.work;
        return null;
    }

    static Category category(String id) {
        for (Category c : CATEGORIES) if (c.id.equals(id)) return c;
        return null;
    }

    // ---- files, made on first use and kept ----

    private static final Map<String, byte[]> CACHE = new ConcurrentHashMap<>();

    private static byte[] cached(String key, java.util.function.Function<String, byte[]> make) {
        byte[] v = CACHE.get(key);
        if (v == null) {
            v = make.apply(key);
            CACHE.putIfAbsent(key, v);
        }
        return v;
    }

    static byte[] cover(Book b) {
        return cached("cover/" + b.id, k -> png(120, 180, b.work.color, b.audio));
    }

    static byte[] banner() {
        return cached("banner", k -> png(360, 120, 0x5A4E8C, false));
    }

    /** The file the download link serves: the whole EPUB for fileName null, else one chapter, encrypted. */
    static byte[] encryptedFile(Book b, String fileName) {
        if (fileName == null) return b.audio ? null : cached("epub/" + b.id, k -> encrypt(epub(b)));
        int n = chapterNumber(b, fileName);
        return n < 1 ? null : cached("wav/" + b.id + n, k -> encrypt(wav(b, n)));
    }

    static int chapterNumber(Book b, String fileName) {
        String name = fileName.replace("audio/", "");
        for (int i = 1; b.audio && i <= b.seconds().length; i++) if (name.equals("chapter" + i + ".wav")) return i;
        return 0;
    }

    /** TechInfoItem: times in microseconds, sizes of the encrypted files. */
    static Map<String, Object> techInfo(Book b) {
        List<Object> chapters = new ArrayList<>();
        long start = 0, size = 0;
        for (int i = 1; b.audio && i <= b.seconds().length; i++) {
            long length = b.seconds()[i - 1] * 1_000_000L, fileSize = encryptedFile(b, "chapter" + i + ".wav").length;
            chapters.add(map("fileLength", length, "fileSize", fileSize, "fileStart", start, "fileEnd", start + length,
                    "fileOrder", i, "fileName", "audio/chapter" + i + ".wav"));
            start += length;
            size += fileSize;
        }
        if (!b.audio) size = encryptedFile(b, null).length;
        return map("type", b.audio ? "audio" : "epub", "totalLength", start, "totalSize", size, "chapters", chapters);
    }

    static int totalSeconds(Book b) {
        int s = 0;
        for (int x : b.seconds()) s += x;
        return b.audio ? s : 0;
    }

    static long fileSize(Book b) {
        return ((Number) techInfo(b).get("totalSize")).longValue();
    }

    static byte[] encrypt(byte[] plain) {
        try {
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.US_ASCII), "AES"),
                    new IvParameterSpec(IV.getBytes(StandardCharsets.US_ASCII)));
            return c.doFinal(plain);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static byte[] epub(Book b) {
        Work w = b.work;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            byte[] mimetype = "application/epub+zip".getBytes(StandardCharsets.US_ASCII);
            ZipEntry first = new ZipEntry("mimetype");
            first.setMethod(ZipEntry.STORED);
            first.setSize(mimetype.length);
            CRC32 crc = new CRC32();
            crc.update(mimetype);
            first.setCrc(crc.getValue());
            zip.putNextEntry(first);
            zip.write(mimetype);
            put(zip, "META-INF/container.xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<container version=\"1.0\" "
                    + "xmlns=\"urn:oasis:names:tc:opendocument:xmlns:container\"><rootfiles><rootfile full-path="
                    + "\"OEBPS/content.opf\" media-type=\"application/oebps-package+xml\"/></rootfiles></container>\n");
            StringBuilder manifest = new StringBuilder(), spine = new StringBuilder(), nav = new StringBuilder();
            for (int i = 1; i <= w.chapters.length; i++) {
                String[] ch = w.chapters[i - 1];
                manifest.append("<item id=\"chapter").append(i).append("\" href=\"chapter").append(i)
                        .append(".xhtml\" media-type=\"application/xhtml+xml\"/>\n");
                spine.append("<itemref idref=\"chapter").append(i).append("\"/>\n");
                nav.append("<navPoint id=\"np").append(i).append("\" playOrder=\"").append(i).append("\"><navLabel><text>")
                        .append(i).append(". ").append(xml(ch[0])).append("</text></navLabel><content src=\"chapter")
                        .append(i).append(".xhtml\"/></navPoint>\n");
                StringBuilder body = new StringBuilder("<h1>" + xml(ch[0]) + "</h1>\n");
                for (int p = 1; p < ch.length; p++) body.append("<p>").append(xml(ch[p])).append("</p>\n");
                put(zip, "OEBPS/chapter" + i + ".xhtml", xhtml(ch[0], body.toString()));
            }
            put(zip, "OEBPS/content.opf", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<package xmlns=\"http://www.idpf.org/2007/opf\" "
                    + "version=\"2.0\" unique-identifier=\"bookid\">\n<metadata xmlns:dc=\"http://purl.org/dc/elements/1.1/\" "
                    + "xmlns:opf=\"http://www.idpf.org/2007/opf\">\n<dc:title>" + xml(w.title) + "</dc:title>\n"
                    + "<dc:creator opf:role=\"aut\">" + xml(w.author.name) + "</dc:creator>\n<dc:language>en</dc:language>\n"
                    + "<dc:identifier id=\"bookid\">urn:isbn:" + b.isbn + "</dc:identifier>\n<dc:publisher>Torbelor Press"
                    + "</dc:publisher>\n<dc:date>" + b.released.substring(0, 10) + "</dc:date>\n"
                    + "<meta name=\"cover\" content=\"cover-image\"/>\n</metadata>\n<manifest>\n"
                    + "<item id=\"ncx\" href=\"toc.ncx\" media-type=\"application/x-dtbncx+xml\"/>\n"
                    + "<item id=\"cover-image\" href=\"images/cover.png\" media-type=\"image/png\"/>\n"
                    + "<item id=\"css\" href=\"style.css\" media-type=\"text/css\"/>\n" + manifest
                    + "</manifest>\n<spine toc=\"ncx\">\n" + spine + "</spine>\n</package>\n");
            put(zip, "OEBPS/toc.ncx", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<ncx xmlns=\"http://www.daisy.org/z3986/2005/ncx/\" "
                    + "version=\"2005-1\">\n<head><meta name=\"dtb:uid\" content=\"urn:isbn:" + b.isbn + "\"/>"
                    + "<meta name=\"dtb:depth\" content=\"1\"/></head>\n<docTitle><text>" + xml(w.title)
                    + "</text></docTitle>\n<navMap>\n" + nav + "</navMap>\n</ncx>\n");
            put(zip, "OEBPS/style.css", "body { font-family: serif; line-height: 1.5; }\nh1 { font-size: 1.4em; }\n");
            zip.putNextEntry(new ZipEntry("OEBPS/images/cover.png"));
            zip.write(cover(b));
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** The ebook sample page the app's web view opens: the first chapter. */
    static byte[] sampleHtml(Book b) {
        String[] ch = b.work.chapters[0];
        StringBuilder body = new StringBuilder("<h1>" + xml(b.work.title) + "</h1>\n<h2>" + xml(ch[0]) + "</h2>\n");
        for (int p = 1; p < ch.length; p++) body.append("<p>").append(xml(ch[p])).append("</p>\n");
        return xhtml(b.work.title, body.toString()).getBytes(StandardCharsets.UTF_8);
    }

    private static void put(ZipOutputStream zip, String name, String text) throws java.io.IOException {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(text.getBytes(StandardCharsets.UTF_8));
    }

    private static String xhtml(String title, String body) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<html xmlns=\"http://www.w3.org/1999/xhtml\"><head><title>"
                + xml(title) + "</title><link rel=\"stylesheet\" type=\"text/css\" href=\"style.css\"/></head>\n<body>\n"
                + body + "</body></html>\n";
    }

    private static String xml(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** 16-bit mono PCM: one soft note a second, the notes walking up a scale from a pitch per book and chapter. */
    static byte[] pcm(Book b, int chapter) {
        int seconds = b.seconds()[chapter - 1];
        double[] scale = {1, 9 / 8.0, 5 / 4.0, 4 / 3.0, 3 / 2.0, 5 / 3.0, 15 / 8.0, 2};
        double base = 220 + 55 * (b.work.id.charAt(1) - '1') + 27.5 * (chapter - 1);
        ByteBuffer buf = ByteBuffer.allocate(seconds * RATE * 2).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < seconds * RATE; i++) {
            int note = i / RATE;
            double t = (i % RATE) / (double) RATE, env = Math.min(1, t * 20) * Math.max(0, 1 - t * 1.2);
            buf.putShort((short) (9000 * env * Math.sin(2 * Math.PI * base * scale[note % 8] * i / RATE)));
        }
        return buf.array();
    }

    static byte[] wav(Book b, int chapter) {
        byte[] data = pcm(b, chapter);
        ByteBuffer h = ByteBuffer.allocate(44 + data.length).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        h.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + data.length).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(RATE).putInt(RATE * 2).putShort((short) 2)
                .putShort((short) 16).put("data".getBytes(StandardCharsets.US_ASCII)).putInt(data.length).put(data);
        return h.array();
    }

    // ---- HLS: fragmented MP4 with 16-bit PCM ('sowt'), segments encrypted whole (METHOD=AES-128) ----

    static String hlsPlaylist(Book b) {
        StringBuilder s = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:7\n#EXT-X-TARGETDURATION:24\n#EXT-X-MEDIA-SEQUENCE:0\n"
                + "#EXT-X-PLAYLIST-TYPE:VOD\n#EXT-X-MAP:URI=\"init.mp4\"\n#EXT-X-KEY:METHOD=AES-128,URI=\"key\",IV=0x");
        for (byte x : IV.getBytes(StandardCharsets.US_ASCII)) s.append(String.format("%02X", x));
        s.append('\n');
        for (int i = 1; i <= b.seconds().length; i++) s.append("#EXTINF:").append(b.seconds()[i - 1]).append(".0,\nsegment").append(i).append(".m4s\n");
        return s.append("#EXT-X-ENDLIST\n").toString();
    }

    static byte[] hlsInit() {
        return cached("hls/init", k -> {
            byte[] matrix = ints(0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000);
            byte[] sowt = box("sowt", new byte[6], shorts(1, 0, 0), ints(0), shorts(1, 16, 0, 0), ints(RATE << 16));
            byte[] stbl = box("stbl", full("stsd", 0, 0, ints(1), sowt), full("stts", 0, 0, ints(0)),
                    full("stsc", 0, 0, ints(0)), full("stsz", 0, 0, ints(0, 0)), full("stco", 0, 0, ints(0)));
            byte[] minf = box("minf", full("smhd", 0, 0, ints(0)),
                    box("dinf", full("dref", 0, 0, ints(1), full("url ", 0, 1))), stbl);
            byte[] mdia = box("mdia", full("mdhd", 0, 0, ints(0, 0, RATE, 0), shorts(0x55C4, 0)),
                    full("hdlr", 0, 0, ints(0), ascii("soun"), ints(0, 0, 0), ascii("SoundHandler\0")), minf);
            byte[] trak = box("trak", full("tkhd", 0, 7, ints(0, 0, 1, 0, 0, 0, 0), shorts(0, 0, 0x100, 0), matrix, ints(0, 0)), mdia);
            byte[] moov = box("moov", full("mvhd", 0, 0, ints(0, 0, 1000, 0, 0x10000), shorts(0x100, 0), ints(0, 0), matrix,
                    ints(0, 0, 0, 0, 0, 0, 2)), trak, box("mvex", full("trex", 0, 0, ints(1, 1, 0, 0, 0))));
            return cat(box("ftyp", ascii("iso6"), ints(0), ascii("iso6mp41")), moov);
        });
    }

    static byte[] hlsSegment(Book b, int n) {
        if (!b.audio || n < 1 || n > b.seconds().length) return null;
        return cached("hls/" + b.id + n, k -> {
            byte[] data = pcm(b, n);
            long start = 0;
            for (int i = 1; i < n; i++) start += (long) b.seconds()[i - 1] * RATE;
            int frames = 800, count = data.length / (frames * 2);
            ByteBuffer samples = ByteBuffer.allocate(count * 8);
            for (int i = 0; i < count; i++) samples.putInt(frames).putInt(frames * 2);
            int offset = 0;
            byte[] moof = null;
            for (int pass = 0; pass < 2; pass++) {
                byte[] trun = full("trun", 0, 0x301, ints(count, offset), samples.array());
                ByteBuffer tfdt = ByteBuffer.allocate(8).putLong(start);
                moof = box("moof", full("mfhd", 0, 0, ints(n)),
                        box("traf", full("tfhd", 0, 0x20000, ints(1)), full("tfdt", 1, 0, tfdt.array()), trun));
                offset = moof.length + 8;
            }
            return encrypt(cat(moof, box("mdat", data)));
        });
    }

    private static byte[] box(String type, byte[]... parts) {
        byte[] body = cat(parts);
        return cat(ints(body.length + 8), ascii(type), body);
    }

    private static byte[] full(String type, int version, int flags, byte[]... parts) {
        return box(type, cat(ints(version << 24 | flags), cat(parts)));
    }

    private static byte[] ints(int... v) {
        ByteBuffer b = ByteBuffer.allocate(v.length * 4);
        for (int x : v) b.putInt(x);
        return b.array();
    }

    private static byte[] shorts(int... v) {
        ByteBuffer b = ByteBuffer.allocate(v.length * 2);
        for (int x : v) b.putShort((short) x);
        return b.array();
    }

    private static byte[] ascii(String s) {
        return s.getBytes(StandardCharsets.US_ASCII);
    }

    private static byte[] cat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] p : parts) out.writeBytes(p);
        return out.toByteArray();
    }

    /** A plain PNG: a solid colour with a lighter band, and a dark corner mark on audiobook covers. */
    static byte[] png(int w, int h, int rgb, boolean mark) {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                int c = y > h * 2 / 3 && y < h * 3 / 4 ? 0xF0E6D2 : mark && x > w * 3 / 4 && y < h / 6 ? 0x202020 : rgb;
                raw.write(c >> 16);
                raw.write(c >> 8 & 0xFF);
                raw.write(c & 0xFF);
            }
        }
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(idat, new Deflater(9))) {
            raw.writeTo(z);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return cat(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10},
                chunk("IHDR", cat(ints(w, h), new byte[]{8, 2, 0, 0, 0})), chunk("IDAT", idat.toByteArray()),
                chunk("IEND", new byte[0]));
    }

    private static byte[] chunk(String type, byte[] data) {
        CRC32 crc = new CRC32();
        crc.update(ascii(type));
        crc.update(data);
        return cat(ints(data.length), ascii(type), data, ints((int) crc.getValue()));
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
}
