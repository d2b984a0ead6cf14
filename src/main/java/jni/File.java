/*
 * Static file helpers: locate the storage folder, list save slots for a game, start a device scan,
 * copy or move ROMs into storage as name.smc, and forward download and delete requests to
 * DownloadMgr and SNESEmulator. Results go out through MainActivity.callJS using the callback
 * names held in Callback. Scan results come back separately through onResultDeviceFiles. Copy and
 * move first check with isInsideFolder that the target path resolves inside the storage folder.
 */
package jni;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;

import com.file.FileExtSearchService;

import download.DownloadMgr;

import emu.MainActivity;
import emu.SNESEmulator;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

public class File {

	/**
	 * File Utilities
	 */
	
	public static String getStorageSNES(){
		try {
			return DownloadMgr.instance().getFolderStorage();
		} catch (Exception e) {
		}
		// Returned only when DownloadMgr throws.
		return "sdcard/StorageNES";
	}
	
	public static void getSaveFiles(final String hash) {
		MainActivity.Log("getSaveFiles " + hash);
		java.io.File storageFolder = new java.io.File(
				DownloadMgr.instance().getFolderStorage());
		try {
			JSONArray arrFiles = new JSONArray();
			java.io.File[] files = storageFolder.listFiles();
			for (java.io.File f : files) {
				if (f.isDirectory() == false) {
					String fname = f.getName();
					// A file matches when its name contains the hash and ".bin" anywhere; the slot
					// is the text between the last underscore and the last dot, e.g. "abc_3.bin"
					// gives slot "3".
					if (fname.indexOf(hash) > -1 && fname.indexOf(".bin") > -1) {
						String slot = fname.substring(
								fname.lastIndexOf("_") + 1,
								fname.lastIndexOf("."));
						JSONObject tempObj = new JSONObject();
						tempObj.put("slot", slot);
						// Modification time in milliseconds, sent as a string.
						tempObj.put("date", String.valueOf(f.lastModified()));
						arrFiles.put(tempObj);
					}
				}
			}
			JSONObject actionObj = new JSONObject();
			actionObj.put("saves", arrFiles);
			actionObj.put("id", hash);
			MainActivity.instance.callJS(Callback.cbSaveFiles,
					actionObj.toString());
		} catch (Exception e) {
			MainActivity.Log("getSaveFiles Error " + e.getMessage());
		}
	}
	
	public static void scanDeviceFiles(final String extFilter) {
		MainActivity.Log("ScaneDeviceFiles " + extFilter);
		MainActivity.instance.runOnUiThread(new Runnable() {
			public void run() {
				String dir = Environment.getExternalStorageDirectory()
						.getAbsolutePath();
				// Extensions are separated by "#", e.g. "smc#sfc" gives two filters.
				String[] extFilters = extFilter.split("#");
				// folders to scan files in
				String[] scanPaths = new String[] { dir };

				MainActivity.Log("FolderScan " + extFilters.toString() + " in "
						+ scanPaths.toString());
				// The search runs in a service started from the UI thread, so this method returns
				// before any results exist.
				Bundle searchOptions = FileExtSearchService.newBundle(
						extFilters, scanPaths, 1, true);
				Intent searchIntent = new Intent(MainActivity.instance,
						FileExtSearchService.class);
				searchIntent.putExtras(searchOptions);
				MainActivity.instance.startService(searchIntent);
			}
		});
	}

	public static void copyRomEmulator(String name, String pathFile) {
		String folder = DownloadMgr.instance().getFolderStorage();
		// The name is appended directly to the folder string, e.g. name "../x" gives folder +
		// "../x.smc", which isInsideFolder rejects once resolved.
		String out = folder + name + ".smc";
		if (!isInsideFolder(folder, out)) {
			MainActivity.Log("Invalid rom name " + name);
			return;
		}
		boolean isCopied = processCopyRomEmulator(pathFile, out);
		if (isCopied) {
			// A failed copy sends nothing, so the script sees no callback at all.
			MainActivity.instance.callJS(Callback.cbCopyFiles);
		}
	}
	
	public static int checkGameAvailable(String id) {
		return DownloadMgr.instance().isGameExists(id) ? 1 : 0;
	}

	public static int checkImageAvailable(String id) {
		return DownloadMgr.instance().isImageExists(id) ? 1 : 0;
	}

	public static void deleteSaveFile(String gameId, String slot) {
		SNESEmulator.instance().deleteSlot(gameId, slot);
	}
	
	public static void deleteGame(String id) {
		java.io.File f = new java.io.File(DownloadMgr.instance().getGamePath(id));
		// The result of delete is ignored, so a missing file goes unreported.
		f.delete();
	}

	public static void downloadGame(String id, String url) {
		DownloadMgr.instance().downloadGame(id, url);
	}
	
	public static void downloadImage(String id, String url) {
		DownloadMgr.instance().downloadImage(id, url);
	}
	
	public static void moveRomToEmulator(String name, String pathFile) {
		String folder = DownloadMgr.instance().getFolderStorage();
		String out = folder + name + ".smc";
		if (!isInsideFolder(folder, out)) {
			MainActivity.Log("Invalid rom name " + name);
			return;
		}
		boolean isCopied = processMoveRomEmulator(pathFile, out);
		if (isCopied) {
			MainActivity.instance.callJS(Callback.cbCopyFiles);
		}
	}
	
	/**
	 * Each entry is "path@_@_@_@lastModified"; the name is the part between the last slash and the
	 * last dot, e.g. "/sd/roms/Game.smc" gives "Game". An entry without the separator throws and
	 * aborts the whole list.
	 */
	public static void onResultDeviceFiles(final String[] filePaths) {
		try {
			JSONArray arrFiles = new JSONArray();
			for (String path : filePaths) {
				String[] content = path.split("@_@_@_@");
				String pathfile = content[0];
				String lastModified = content[1];
				String fname = pathfile.substring(pathfile.lastIndexOf("/") + 1, pathfile.lastIndexOf("."));
				JSONObject temp = new JSONObject();
				temp.put("file", pathfile);
				temp.put("name", fname);
				temp.put("date", lastModified);
				arrFiles.put(temp);
			}
			JSONObject actionObj = new JSONObject();
			actionObj.put("files", arrFiles);
			MainActivity.instance.callJS(Callback.cbScanFiles, actionObj.toString());
		} catch (Exception e) {
			MainActivity.Log("scanDeviceFiles Error " + e.getMessage());
		}
	}
	
	private static boolean processCopyRomEmulator(String in, String out) {
		MainActivity.Log("Copy File " + in + " -> " + out);
		// Equal paths skip copying, so the same file is never opened for reading and truncated for
		// writing at once.
		if (in.equals(out)) {
			MainActivity.Log("Same File ---> only notify success");
			return true;
		} else {
			java.io.File origin = new java.io.File(in);
			try (FileInputStream fis = new FileInputStream(origin)) {
				java.io.File destine = new java.io.File(out);
				destine.createNewFile();
				// FileOutputStream truncates an existing file, so a ROM with the same name is
				// overwritten.
				try (FileOutputStream fos = new FileOutputStream(out)) {
					copyFileContent(fis, fos);
					fos.flush();
				}
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}
	}
	
	private static boolean isInsideFolder(String folder, String path) {
		try {
			// Canonical paths resolve "..", "." and symlinks before comparing.
			String base = new java.io.File(folder).getCanonicalPath();
			String target = new java.io.File(path).getCanonicalPath();
			// The trailing separator stops a sibling such as "/a/store2" from matching the base
			// "/a/store".
			if (!base.endsWith(java.io.File.separator)) {
				base = base + java.io.File.separator;
			}
			return target.startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}

	private static void copyFileContent(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[1024];
		int read;
		// Copies in 1 KB chunks until read returns -1 at end of stream.
		while ((read = in.read(buffer)) != -1) {
			out.write(buffer, 0, read);
		}
	}
	
	private static boolean processMoveRomEmulator(String in, String out) {
		java.io.File finput = new java.io.File(in);
		java.io.File foutput = new java.io.File(out);
		// renameTo can fail, for instance across filesystems; then nothing is copied and no
		// callback fires.
		if (finput.renameTo(foutput)) {
			finput.delete();
			return true;
		} else {
			return false;
		}
	}

	public static String getUpdateFolder() {
		return "";
	}
}
