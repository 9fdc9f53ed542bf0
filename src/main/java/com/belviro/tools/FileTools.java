package com.belviro.tools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Folders and files of received chat files.
 */
public class FileTools {

	/** Creates the folder (and its parents) if missing. */
	public static File createFolder(String path) {
		File dir = new File(path);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}

	/** Writes the bytes to the file (replacing it), creating its folder. */
	public static File createFile(byte[] bytes, String path) throws IOException {
		File file = new File(path);
		if (file.getParentFile() != null) {
			file.getParentFile().mkdirs();
		}
		try (FileOutputStream out = new FileOutputStream(file)) {
			if (bytes != null) {
				out.write(bytes);
			}
		}
		return file;
	}
}
