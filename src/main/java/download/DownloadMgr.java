/*
 * Bridges game and image fetching between the app's JavaScript layer and a download manager,
 * through a lazily created singleton. init must run first: it sets the storage folder under
 * external storage and builds the manager with this object as its listener. Each request either
 * starts a tracked download, recorded in a map by task id, or copies a bundled asset and opens it
 * in the emulator. Manager events look up that map and report back through the four callback names
 * given to setCallback.
 */
package download;

import android.annotation.SuppressLint;
import android.content.res.AssetManager;
import android.os.Environment;
import android.util.Log;

import download.core.DownloadManagerPro;
import download.report.listener.DownloadManagerListener;

import emu.MainActivity;
import emu.SNESEmulator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DownloadMgr implements DownloadManagerListener{
	private static final int MAX_FILE_DOWNLOAD = 10;
	public static final String DOWNLOAD_FOLDER = "/StorageSNES/";
	public static final String DOWNLOAD_TAG = "cocos2d-x";
	
	private static DownloadMgr _inst = null;
	public static DownloadMgr	instance(){
		if(_inst == null) _inst = new DownloadMgr();
		return _inst;
	}
	private DownloadManagerPro dm = null;
	private String folderStorage = "";
	private String startCB = "";
	private String progressCB = "";
	private String successCB = "";
	private String failCB = "";
	
	/**
	 * Tracks live downloads by manager task id; entries are added in downloadFile and removed on
	 * completion or when starting fails, and the listener callbacks below expect an entry to
	 * exist.
	 */
	private Map<Long, DownloadState> downloads = new HashMap<Long,DownloadState>();
	
	@SuppressLint("UseSparseArrays")
	public DownloadMgr(){
		
	}
	
	public void init(){
		Log.i(DOWNLOAD_TAG,"init Downloader");
		// Ends with a slash, so the path helpers append names directly; external storage at
		// /sdcard gives /sdcard/StorageSNES/.
		this.folderStorage = Environment.getExternalStorageDirectory().getAbsolutePath() + DOWNLOAD_FOLDER;
		this.dm = new DownloadManagerPro(MainActivity.instance.getApplicationContext());
		this.dm.init(folderStorage, MAX_FILE_DOWNLOAD, this);
	}
	
	public void setCallback(String startCB, String progressCB, String successCB, String failCB){
		this.startCB = startCB;
		this.progressCB = progressCB;
		this.successCB = successCB;
		this.failCB = failCB;
	}
	
	/**
	 * Does nothing when the .smc file is absent, so the caller gets no fail callback.
	 */
	public void openGame(String gid){
		if(isGameExists(gid)){
			SNESEmulator.instance().openGame(getGamePath(gid));
		}
	}
	
	// A source containing "http" is downloaded; anything else is copied from the bundled assets
	public void downloadGame(String gid, String url){
		if(isGameDownload(url)){
			downloadFile(gid, url);
		}
		else{
			moveFile(gid, url);
		}
	}
	
	public void downloadFile(String gid, String url){
		Log.i(DOWNLOAD_TAG,"DownloadFile " + gid + " : " + url);
		// The int task id is widened to long for the map key, matching the long ids the listener
		// methods receive.
		int id = dm.addTask(gid, url, true, true);
		DownloadState s = new DownloadState(gid, url);
		// Registered before startDownload, so any event for this id finds its state.
		downloads.put((long)id, s);
		try {
			dm.startDownload(id);
			Log.i(DOWNLOAD_TAG,"StartDownload " + id + " | " + s.toString());
		} catch (IOException e) {
			e.printStackTrace();
			// On a start failure the entry is dropped and the fail callback gets the gid.
			downloads.remove((long)id);
			failDownloadCB(gid);
		}
		
	}
	
	public void moveFile(String gid, String asset){
		Log.i(DOWNLOAD_TAG,"MoveFile " + gid + " : " + asset);
		try{
			// The asset is written to the game's .smc path and then opened; a false return or any
			// exception reports failure instead.
			if(copyAsset(MainActivity.instance.getAssets(), asset, getGamePath(gid))){
				SNESEmulator.instance().openGame(getGamePath(gid));
			}
			else{
				failDownloadCB(gid);
			}
		}catch(Exception e){
			failDownloadCB(gid);
		}
		
	}
	
	/**
	 * Images use the same tracked download path; the id is what the callbacks report.
	 */
	public void downloadImage(String id, String url){
		downloadFile(id, url);
	}
	
	public String getFolderStorage(){
		return folderStorage;
	}
	
	public String getGamePath(String gid){
		// Gid g1 with folder /sdcard/StorageSNES/ gives /sdcard/StorageSNES/g1.smc.
		String path = folderStorage + gid +".smc";
		MainActivity.Log("GamePath " + path);
		return path;
	}
	
	public String getGameSlotPath(String gid, String slot){
		// Gid g1 and slot 2 give /sdcard/StorageSNES/g1_2.bin for that folder.
		return folderStorage + gid + "_" + slot + ".bin";
	}
	
	public String getImagePath(String id){
		return folderStorage + id + ".png";
	}
	
	public boolean isGameExists(String gid){
		return new File(getGamePath(gid)).exists();
	}
	
	public boolean isImageExists(String id){
		return new File(getImagePath(id)).exists();
	}
	
	/**
	 * This overload checks a slot .bin file rather than the .smc file.
	 */
	public boolean isGameExists(String gid, String slot){
		return new File(getGameSlotPath(gid, slot)).exists();
	}
	
	public boolean isGameDownload(String url){
		// Matches http anywhere, so https URLs count as downloads too; the match is
		// case-sensitive, so HTTP does not.
		return url.indexOf("http") > -1;
	}
	
	public void removeFile(String path){
		File f = new File(path);
		// The result of delete is ignored.
		if(f.exists()) f.delete();
	}
	
	public void startDownloadCB(String id){
		MainActivity.instance.callJS(this.startCB, id);
	}
	
	/**
	 * Sends JSON such as {"id":"g1","per":42.5}; any exception, including JSONObject rejecting NaN
	 * or infinite doubles, silently drops that update.
	 */
	public void progressDownloadCB(String id, double per){
		try{
			JSONObject o = new JSONObject();
			o.put("id", id);
			o.put("per", per);
			MainActivity.instance.callJS(this.progressCB, o.toString());
		}catch(Exception e){}
	}
	
	/**
	 * Only the id reaches the script; path is not used here.
	 */
	public void successDownloadCB(String id, String path){
		MainActivity.instance.callJS(this.successCB, id);
	}
	
	public void failDownloadCB(String id){
		MainActivity.instance.callJS(this.failCB, id);
	}
	
	private static boolean copyAsset(AssetManager assetManager,
            String fromAssetPath, String toPath) {
		Log.i(DOWNLOAD_TAG,"Copy assest " + fromAssetPath + " -> " + toPath);
		// Both streams are closed by try-with-resources even on failure, and any exception yields
		// false rather than propagating.
		try (InputStream in = assetManager.open(fromAssetPath)) {
		    File outFile = new File(toPath);
		    outFile.createNewFile();
		    // FileOutputStream truncates an existing file, so a copy replaces rather than appends.
		    try (OutputStream out = new FileOutputStream(toPath)) {
		        copyFile(in, out);
		        out.flush();
		    }
		    return true;
		} catch (Exception e) {
		    e.printStackTrace();
		    return false;
		}
	}
	
	private static void copyFile(InputStream in, OutputStream out) throws IOException {
	    byte[] buffer = new byte[1024];
	    int read;
	    // Writes only the count actually read, so the last partial chunk is not padded.
	    while((read = in.read(buffer)) != -1){
	      out.write(buffer, 0, read);
	    }
	}

	@Override
	public void OnDownloadStarted(long taskId) {
		Log.i(DOWNLOAD_TAG,"OnDownloadStarted " + taskId + " vs " + downloads.toString());
		DownloadState s = downloads.get(taskId);
		// Reports the gid or image id stored at registration, not the numeric task id.
		startDownloadCB(s.id);
	}

	@Override
	public void OnDownloadPaused(long taskId) {
		Log.i(DOWNLOAD_TAG,"OnDownloadPaused " + taskId);
	}

	@Override
	public void onDownloadProcess(long taskId, double percent,
			long downloadedLength) {
		Log.i(DOWNLOAD_TAG,"onDownloadProcess " + taskId + " : " + percent + " : " + downloadedLength);
		DownloadState s = downloads.get(taskId);
		// Keeps the latest percent in the state before forwarding it.
		s.per = percent;
		progressDownloadCB(s.id, percent);
	}

	@Override
	public void OnDownloadFinished(long taskId) {
		Log.i(DOWNLOAD_TAG,"OnDownloadFinished " + taskId);
	}

	@Override
	public void OnDownloadRebuildStart(long taskId) {
		Log.i(DOWNLOAD_TAG,"OnDownloadRebuildStart " + taskId);
	}

	@Override
	public void OnDownloadRebuildFinished(long taskId) {
		Log.i(DOWNLOAD_TAG,"OnDownloadRebuildFinished " + taskId);
	}

	@Override
	public void OnDownloadCompleted(long taskId) {
		Log.i(DOWNLOAD_TAG,"OnDownloadCompleted " + taskId);
		DownloadState s = downloads.get(taskId);
		// The callback fires before the entry is removed so the state is still found; s.url is
		// passed as the path argument.
		successDownloadCB(s.id, s.url);
		downloads.remove(taskId);
	}

	@Override
	public void connectionLost(long taskId) {
		// Only logged; the entry stays in the map and no fail callback is sent.
		Log.i(DOWNLOAD_TAG,"connectionLost " + taskId);
	}
}
