/*
 * Gzip-compresses everything read from the input stream into the output stream, copying in
 * 1024-byte chunks. finish writes the gzip trailer, and close also closes the caller's output
 * stream; the input stream is left open.
 */
package com.braletia.cryptolalia.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPOutputStream;

public abstract class GzipUtils {
	public static void compress(InputStream in, OutputStream out) throws IOException {
		GZIPOutputStream gzout = new GZIPOutputStream(out);
		byte[] buf = new byte[1024];
		int len;
		while ((len = in.read(buf, 0, buf.length)) != -1) {
			gzout.write(buf, 0, len);
		}
		gzout.finish();
		gzout.flush();
		gzout.close();
	}
}
