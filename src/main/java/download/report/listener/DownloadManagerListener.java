package download.report.listener;

/**
 * Events of the download core, each with the task id that addTask gave.
 */
public interface DownloadManagerListener {
	public void OnDownloadStarted(long taskId);
	public void OnDownloadPaused(long taskId);
	/**
	 * percent runs from 0 to 100; downloadedLength is the byte count so far.
	 */
	public void onDownloadProcess(long taskId, double percent, long downloadedLength);
	public void OnDownloadFinished(long taskId);
	public void OnDownloadRebuildStart(long taskId);
	public void OnDownloadRebuildFinished(long taskId);
	public void OnDownloadCompleted(long taskId);
	public void connectionLost(long taskId);
}
