/*
 * Stand-in for ZipResourceFile of Google's APK Expansion Zip library, which no package registry
 * serves: reads entries from one or more expansion zips through java.util.zip.
 */
package com.android.vending.expansion.zipfile;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipResourceFile {

	/** Searched in order: the patch file, when there is one, comes first. */
	private final List<ZipFile> zipFiles = new ArrayList<ZipFile>();

	void addZipFile(File file) throws IOException {
		zipFiles.add(new ZipFile(file));
	}

	/** The named entry from the first file that holds it, or null where none does. */
	public InputStream getInputStream(String assetPath) throws IOException {
		for (ZipFile zip : zipFiles) {
			ZipEntry entry = zip.getEntry(assetPath);
			if (entry != null) {
				return zip.getInputStream(entry);
			}
		}
		return null;
	}
}
