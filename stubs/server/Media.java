package server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stands in for the backend's media: the speech synthesis engine, the speakers' cover images and
 * the upgrade APK. Every file is computed from its inputs, so equal inputs give equal bytes.
 */
final class Media {
    static final int RATE = 8000;

    private Media() {
    }

    /**
     * A mono 8-bit WAV: one tone per character of the text. The base pitch comes from the speaker,
     * {@code intonation} (-100..100) raises or lowers it by up to an octave, {@code speed}
     * (-100..100) halves or doubles the time per character, so the length grows with the text.
     */
    static byte[] synthesize(String text, int speakerPitch, double speed, double intonation) {
        double perChar = 0.08 / Math.pow(2, clamp(speed) / 100.0);
        double base = speakerPitch * Math.pow(2, clamp(intonation) / 100.0);
        int per = Math.max(1, (int) (RATE * perChar));
        int n = Math.max(1, text.length()) * per;
        byte[] pcm = new byte[n];
        for (int c = 0; c < Math.max(1, text.length()); c++) {
            char ch = text.isEmpty() ? ' ' : text.charAt(c);
            boolean pause = Character.isWhitespace(ch) || "，。！？,.!?；;、".indexOf(ch) >= 0;
            double f = base * (1 + (ch % 12) / 24.0);
            for (int i = 0; i < per; i++) {
                double env = Math.min(1, Math.min(i, per - i) / (per * 0.15));
                double v = pause ? 0 : Math.sin(2 * Math.PI * f * i / RATE) * env * 90;
                pcm[c * per + i] = (byte) (128 + (int) v);
            }
        }
        return wav(pcm);
    }

    /** Duration in seconds of a WAV made by {@link #synthesize}. */
    static double seconds(byte[] wav) {
        return (wav.length - 44) / (double) RATE;
    }

    private static double clamp(double v) {
        return Math.max(-100, Math.min(100, v));
    }

    private static byte[] wav(byte[] pcm) {
        ByteArrayOutputStream out = new ByteArrayOutputStream(pcm.length + 44);
        out.writeBytes("RIFF".getBytes(StandardCharsets.US_ASCII));
        le(out, 36 + pcm.length, 4);
        out.writeBytes("WAVEfmt ".getBytes(StandardCharsets.US_ASCII));
        // fmt chunk: size 16, PCM, mono, rate, byte rate, block align 1, 8 bits
        int[][] fmt = {{16, 4}, {1, 2}, {1, 2}, {RATE, 4}, {RATE, 4}, {1, 2}, {8, 2}};
        for (int[] f : fmt) {
            le(out, f[0], f[1]);
        }
        out.writeBytes("data".getBytes(StandardCharsets.US_ASCII));
        le(out, pcm.length, 4);
        out.writeBytes(pcm);
        return out.toByteArray();
    }

    private static void le(ByteArrayOutputStream out, long v, int bytes) {
        for (int i = 0; i < bytes; i++) {
            out.write((int) (v >> (8 * i)) & 0xff);
        }
    }

    /** A 64x64 PNG whose colour is computed from the key (written by hand: no AWT needed). */
    static byte[] png(String key) {
        int h = key.hashCode();
        byte[] raw = new byte[64 * (1 + 64 * 3)];
        for (int y = 0, p = 0; y < 64; y++) {
            raw[p++] = 0;                               // filter: none
            for (int x = 0; x < 64; x++) {
                boolean edge = x < 4 || y < 4 || x > 59 || y > 59;
                for (int k = 0; k < 3; k++) {
                    int v = 96 + ((h >> (8 * k)) & 0x7f);
                    raw[p++] = (byte) (edge ? v / 2 : v);
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        chunk(out, "IHDR", new byte[]{0, 0, 0, 64, 0, 0, 0, 64, 8, 2, 0, 0, 0});
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
            d.write(raw);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        be(out, data.length);
        out.writeBytes(t);
        out.writeBytes(data);
        be(out, crc.getValue());
    }

    private static void be(ByteArrayOutputStream out, long v) {
        for (int i = 3; i >= 0; i--) {
            out.write((int) (v >> (8 * i)) & 0xff);
        }
    }

    /** A small zip laid out like an APK, naming the version it stands for. */
    static byte[] apk(String versionName, int versionCode) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.write(("<manifest package=\"com.normeren.fingerpy\" android:versionCode=\"" + versionCode
                    + "\" android:versionName=\"" + versionName + "\"/>").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
            zip.putNextEntry(new ZipEntry("assets/standin.txt"));
            zip.write(("Upgrade package " + versionName + " served by the backend stand-in.").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
