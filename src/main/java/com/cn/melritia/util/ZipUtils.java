/*
 * Extracts a zip archive into a folder, entry by entry, copying each file's bytes through an 8 KB
 * buffer and creating folders as they are needed. Before anything is written, each entry's
 * canonical path must be the folder itself or lie under it, so an entry such as ../x stops the
 * whole extraction.
 */
package com.cn.melritia.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Unpacks a downloaded resource archive.
 */
public class ZipUtils {

	/**
	 * Extracts every entry of the archive under the folder; 0 when done, -1 on any failure.
	 */
	public static int unzipArchive(File archive, String folder) {
		try {
			ZipFile zip = new ZipFile(archive);
			String base = new File(folder).getCanonicalPath();
			for (Enumeration<? extends ZipEntry> entries = zip.entries(); entries.hasMoreElements(); ) {
				ZipEntry entry = entries.nextElement();
				File target = new File(folder, entry.getName());
				String path = target.getCanonicalPath();
				// Comparing against base plus the separator keeps a sibling such as /data/out2
				// from passing as a folder under /data/out.
				if (!path.equals(base) && !path.startsWith(base + File.separator)) {
					zip.close();
					throw new IOException("Entry outside target folder: " + entry.getName());
				}
				if (entry.isDirectory()) {
					target.mkdirs();
					continue;
				}
				// Parent folders are made here for file entries whose directory entry comes later
				// in the archive or is absent.
				target.getParentFile().mkdirs();
				InputStream in = zip.getInputStream(entry);
				OutputStream out = new FileOutputStream(target);
				byte[] buffer = new byte[8192];
				for (int n; (n = in.read(buffer)) > 0; ) {
					out.write(buffer, 0, n);
				}
				out.close();
				in.close();
			}
			zip.close();
			return 0;
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}
}
