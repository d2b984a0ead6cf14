/*
 * Finds files by extension and minimum size in the folders named by an intent, on the
 * IntentService's worker thread, and passes all matches to jni.File.onResultDeviceFiles in one
 * array. newBundle stores the four extras under the same keys that onHandleIntent reads back.
 * search fills one shared list and goes into subfolders only when the recursive flag is set.
 */
package com.file;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Walks the given folders off the UI thread for files with the given extensions and hands them
 * to jni.File.onResultDeviceFiles as "path@_@_@_@lastModified"; it stops itself when done.
 */
public class FileExtSearchService extends IntentService {

	static final String EXTENSIONS = "extensions";
	static final String FOLDERS = "folders";
	static final String MIN_SIZE_KB = "minSizeKb";
	static final String RECURSIVE = "recursive";

	public FileExtSearchService() {
		super("FileExtSearchService");
	}

	/**
	 * Extensions come without a dot and match in any case; files under minSizeKb are left out.
	 */
	public static Bundle newBundle(String[] extensions, String[] folders, int minSizeKb, boolean recursive) {
		Bundle b = new Bundle();
		b.putStringArray(EXTENSIONS, extensions);
		b.putStringArray(FOLDERS, folders);
		b.putInt(MIN_SIZE_KB, minSizeKb);
		b.putBoolean(RECURSIVE, recursive);
		return b;
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// Extensions are lowered once here, so search can match a name such as "b.SFC" against
		// "sfc" with one set lookup.
		Set<String> extensions = new HashSet<String>();
		for (String ext : intent.getStringArrayExtra(EXTENSIONS)) {
			extensions.add(ext.toLowerCase(Locale.US));
		}
		// Kilobytes become bytes in long arithmetic, so 4 gives 4096. A missing extra gives 0, so
		// no file is then left out for its size.
		long minSize = intent.getIntExtra(MIN_SIZE_KB, 0) * 1024L;
		boolean recursive = intent.getBooleanExtra(RECURSIVE, false);
		List<String> found = new ArrayList<String>();
		for (String folder : intent.getStringArrayExtra(FOLDERS)) {
			search(new File(folder), extensions, minSize, recursive, found);
		}
		jni.File.onResultDeviceFiles(found.toArray(new String[0]));
	}

	private static void search(File dir, Set<String> extensions, long minSize, boolean recursive, List<String> found) {
		File[] files = dir.listFiles();
		// listFiles gives null for a path that is not a readable directory, and such a folder adds
		// nothing.
		if (files == null) return;
		for (File f : files) {
			if (f.isDirectory()) {
				if (recursive) search(f, extensions, minSize, recursive, found);
			} else {
				String name = f.getName();
				// Only the text after the last dot counts, so "a.b.smc" is checked as "smc". A
				// name with no dot never matches.
				int dot = name.lastIndexOf('.');
				if (dot > -1 && extensions.contains(name.substring(dot + 1).toLowerCase(Locale.US)) && f.length() >= minSize) {
					found.add(f.getAbsolutePath() + "@_@_@_@" + f.lastModified());
				}
			}
		}
	}
}
