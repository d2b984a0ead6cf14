/*
 * Static helpers that resolve a folder and file name to a path through address, then create,
 * delete, measure or open streams on that file.
 */
package download.Utils.helper;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {
	
	public static File create(String folder, String fileName){
		File file = new File(address(folder, fileName));
		Log.d("---------------------------------------", "Create file address: " + address(folder, fileName));
		try {
			// createNewFile leaves an existing file untouched; an IOException is only printed and
			// the File is still returned.
			file.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return file;
	}
	
	public static void forceCreate(String folder, String fileName){
		File dir = new File(folder);
		
		// Creates missing parent folders first so createNewFile can succeed in a new folder.
		dir.mkdirs();
		
			File file = new File(address(folder, fileName));
		
		try {
			file.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
	
	public static void delete(String folder, String fileName){
		File file = new File(address(folder, fileName));
		file.delete();
	}
	
	public static long size(String folder, String fileName){
		File file = new File(address(folder, fileName));
		// File.length gives 0 for a missing file, so absent and empty files look alike.
		return file.length();
	}
	
	public static FileOutputStream getOutputStream(String folder, String fileName){
		FileOutputStream outputStream = null;
		
		try {
			// Opening truncates an existing file; on FileNotFoundException this returns null,
			// which callers must check.
			outputStream = new FileOutputStream(address(folder, fileName));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		
		return outputStream;
	}
	
	public static FileInputStream getInputStream(String folder, String fileName){
		FileInputStream inputStream = null;
		
		try {
			// Returns null when the file cannot be opened.
			inputStream = new FileInputStream(address(folder, fileName));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		
		return inputStream;
	}

	/**
	 * Example: ("/sd/dir", "a.bin") gives "/sd/dir/a.bin"; a trailing slash in folder doubles it.
	 */
	public static String address(String folder, String fileName){
		return folder +  "/" + fileName;
	}
}
