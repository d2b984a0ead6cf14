package download.Utils.helper;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {
	
	/**
	 * No parent directories are made here, unlike forceCreate; an existing file is kept.
	 */
	public static File create(String s, String f){
		File file = new File(address(s, f));
		Log.d("---------------------------------------", "Create file address: " + address(s, f));
		try {
			file.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return file;
	}
	
	public static void forceCreate(String s, String f){
		File dir = new File(s);
		
		dir.mkdirs();
		
			File file = new File(address(s, f));
		
		try {
			file.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * The result of delete is ignored, so a missing file passes silently.
	 */
	public static void delete(String s, String f){
		File file = new File(address(s, f));
		file.delete();
	}
	
	/**
	 * File.length gives 0 when the file does not exist.
	 */
	public static long size(String s, String f){
		File file = new File(address(s, f));
		return file.length();
	}
	
	/**
	 * Returns null when the file cannot be opened, so callers must check; an existing file is
	 * truncated.
	 */
	public static FileOutputStream getOutputStream(String s, String f){
		FileOutputStream outputStream = null;
		
		try {
			outputStream = new FileOutputStream(address(s, f));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		
		return outputStream;
	}
	
	public static FileInputStream getInputStream(String s, String f){
		FileInputStream inputStream = null;
		
		try {
			inputStream = new FileInputStream(address(s, f));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		
		return inputStream;
	}

	/**
	 * Example: ("/sd/dir", "a.bin") gives "/sd/dir/a.bin"; a trailing slash in s doubles it.
	 */
	public static String address(String s, String f){
		return s +  "/" + f;
	}
}
