/*
 * Creates files and folders, copies a stream into a file, and unpacks a zip into a folder.
 * unzipFile depends on copyStreamToFile leaving the stream open, so that it can move on to the
 * next entry.
 */
package com.draderel.sdk.loader.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FileUtils {

	/**
	 * Creates the file, or the folder when isDir is set, with its parent folders.
	 */
	public static File createFile(String path, boolean isDir) throws IOException {
		File file = new File(path);
		if (isDir) {
			// The boolean results of mkdirs and createNewFile are not checked, and an existing
			// file or folder is left as it is.
			file.mkdirs();
		} else {
			File parent = file.getParentFile();
			if (parent != null && !parent.exists()) {
				parent.mkdirs();
			}
			file.createNewFile();
		}
		return file;
	}

	/**
	 * Writes what is left in the stream to path; the stream stays open.
	 */
	public static void copyStreamToFile(InputStream in, String path) throws IOException {
		// FileOutputStream truncates an existing file, so the copy replaces its old content.
		OutputStream out = new FileOutputStream(createFile(path, false));
		try {
			byte[] buffer = new byte[4096];
			int read;
			// For a ZipInputStream, read gives -1 at the end of the current entry, which is why
			// unzipFile can pass zin once for each entry.
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
			out.flush();
		} finally {
			out.close();
		}
	}

	public static void unzipFile(String zipPath, String destDir) throws IOException {
		ZipInputStream zin = new ZipInputStream(new FileInputStream(zipPath));
		try {
			ZipEntry entry;
			while ((entry = zin.getNextEntry()) != null) {
				// Entry names are joined to destDir as they are, so "a/b.jar" is written to
				// destDir/a/b.jar and createFile makes the missing folder a.
				String path = destDir + File.separator + entry.getName();
				if (entry.isDirectory()) {
					createFile(path, true);
				} else {
					copyStreamToFile(zin, path);
				}
			}
		} finally {
			zin.close();
		}
	}
}
