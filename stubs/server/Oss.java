// Part of the backend stand-in (see BackendServer): the app's object store (its OSS bucket), which the
// real OSS SDK puts files into at https://quanliao.oss.example/<key>; api.base points that host here too.
// Objects are kept in memory by key and read back with a GET; the stand-in also draws images of its own
// into it (QR codes, red-packet covers).
package server;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;
import java.util.function.IntBinaryOperator;

import javax.imageio.ImageIO;

public class Oss {
    /** Where the bucket's objects are read from: BASE + key. */
    public static final String BASE = "https://quanliao.oss.example/";

    private final Map<String, byte[]> objects = new HashMap<>();

    void routes(BackendServer server) {
        for (String prefix : new String[]{"/newuser/", "/newgroup/", "/qrcode/", "/cover/"}) {
            server.routePrefix(prefix, this::object);
        }
    }

    /** The object stored under the key, or null. */
    public byte[] get(String key) {
        return objects.get(key);
    }

    /**
     * An object PUT to the bucket (its key is the path, its content the body), or read back with a GET. A
     * path the app reaches through its service address ("/index.php/cover/...") names the same key.
     */
    private Object object(Req req) {
        String key = req.path.replaceFirst("^/(index\\.php/)?", "");
        if (req.method.equals("PUT")) {
            objects.put(key, req.body);
            return null;
        }
        if (!objects.containsKey(key)) throw new Fail(0, "no such object");
        return objects.get(key);
    }

    /** Stores a PNG of the QR code that holds the text under the key (once); answers its address. */
    String qrCode(String key, String text) {
        if (!objects.containsKey(key)) {
            BitMatrix matrix;
            try {
                matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
            } catch (WriterException e) {
                throw new IllegalArgumentException(e);
            }
            objects.put(key, png(matrix.getWidth(), matrix.getHeight(), (x, y) -> matrix.get(x, y) ? 0x000000 : 0xFFFFFF));
        }
        return BASE + key;
    }

    /** Stores a PNG of one solid colour (0xRRGGBB) under the key; answers its address. */
    String solid(String key, int rgb) {
        objects.put(key, png(60, 80, (x, y) -> rgb));
        return BASE + key;
    }

    /** A PNG whose pixel at (x, y) has the colour rgbAt gives (0xRRGGBB). */
    private static byte[] png(int width, int height, IntBinaryOperator rgbAt) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                image.setRGB(x, y, rgbAt.applyAsInt(x, y));
            }
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
