package com.codec.stream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Working replacement for the HTTP body codec, which can't be had: mode "0" is plain UTF-8,
 * mode "1" is gzip of the UTF-8 text.
 */
public class StreamDecoder {

    public static void write(OutputStream out, String text, String mode) throws IOException {
        byte[] bytes = text.getBytes("UTF-8");
        if ("1".equals(mode)) {
            GZIPOutputStream gzip = new GZIPOutputStream(out);
            gzip.write(bytes);
            gzip.finish();
        } else {
            out.write(bytes);
        }
        out.flush();
    }

    /** The whole stream as text, or null when it can't be read. */
    public static String read(InputStream in, String mode) {
        try {
            InputStream source = "1".equals(mode) ? new GZIPInputStream(in) : in;
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = source.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toString("UTF-8");
        } catch (IOException e) {
            return null;
        }
    }
}
