package com.alderel.eausp.openapi.common.util;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Reads and writes whole files.
 */
public class FileUtil {

	/**
	 * Reads the whole file as UTF-8 text.
	 */
	public static String readFileToString(File file) throws IOException {
		// Decoding with a Charset replaces malformed byte sequences with U+FFFD instead of
		// throwing.
		return new String(readFileToByte(file), StandardCharsets.UTF_8);
	}

	/**
	 * Loads the whole file into one array held in memory.
	 */
	public static byte[] readFileToByte(File file) throws IOException {
		return Files.readAllBytes(file.toPath());
	}

	/**
	 * Writes data to path, replacing what the file held.
	 */
	public static void writeFile(String path, byte[] data) throws IOException {
		// The parent directory must already exist, or Files.write throws.
		Files.write(Paths.get(path), data);
	}
}
