package com.dorrivel.stub;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Stands in for the backend's logo and photo files (which can't be had): draws a 64x64 PNG, a
 * disc on a light ground, in colours taken from the name, so each entity has its own picture.
 * Written by hand (zlib and CRC from the JDK) to stay clear of AWT inside the app's test JVM.
 */
final class Png {
    private Png() {}

    static byte[] logo(String name) {
        int size = 64, hash = name.hashCode();
        int r = 64 + (hash & 0x7f), g = 64 + (hash >> 8 & 0x7f), b = 64 + (hash >> 16 & 0x7f);
        byte[] raw = new byte[size * (size * 3 + 1)];
        int i = 0;
        for (int y = 0; y < size; y++) {
            raw[i++] = 0; // filter: none
            for (int x = 0; x < size; x++) {
                int dx = x - size / 2, dy = y - size / 2;
                boolean disc = dx * dx + dy * dy < (size / 2 - 4) * (size / 2 - 4);
                raw[i++] = (byte) (disc ? r : 240);
                raw[i++] = (byte) (disc ? g : 240);
                raw[i++] = (byte) (disc ? b : 240);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!deflater.finished()) z.write(buf, 0, deflater.deflate(buf));
        deflater.end();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
        chunk(out, "IHDR", new byte[] { 0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0 });
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        writeInt(out, data.length);
        out.writeBytes(t);
        out.writeBytes(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }
}
