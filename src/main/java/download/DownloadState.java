/*
 * Mutable record of one tracked download: caller id, source URL, latest percent and a state code
 * that starts as downloading.
 */
package download;

public class DownloadState {
	public static final int STATE_SUCCESS = 0;
	public static final int STATE_FAIL = 1;
	public static final int STATE_DOWNLOADING = 2;
	public static final int STATE_PAUSE = 3;
	
	public String id;
	public String url;
	public double per;
	public int state;
	
	public DownloadState(String id, String url){
		this.id = id;
		this.url = url;
		this.per = 0;
		this.state = STATE_DOWNLOADING;
	}
	
	@Override
	public String toString() {
		// A fresh state for g1 prints g1|0.0|2.
		return this.id + "|" + this.per + "|" + this.state;
	}
}
