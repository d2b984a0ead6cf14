package download.core;

import android.content.Context;
import android.os.Handler;

import download.Utils.helper.FileUtils;
import download.report.listener.DownloadManagerListener;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Download core: keeps the tasks, runs at most maxDownloads of them at once over HTTP and saves
 * each in the folder under its task name. The listener hears of them on the main thread.
 */
public class DownloadManagerPro {

	private static final int STARTED = 0;
	private static final int PROGRESS = 1;
	private static final int COMPLETED = 2;
	private static final int LOST = 3;

	private final Handler handler;
	private String folder;
	private DownloadManagerListener listener;
	private ThreadPoolExecutor pool;
	/** A task's id is its place in this list plus one. */
	private final List<String[]> tasks = new ArrayList<String[]>();

	public DownloadManagerPro(Context context) {
		handler = new Handler(context.getMainLooper());
	}

	public void init(String folder, int maxDownloads, DownloadManagerListener listener) {
		this.folder = folder;
		this.listener = listener;
		new File(folder).mkdirs();
		// Core and maximum are both maxDownloads, so extra downloads wait in the unbounded queue
		// instead of adding threads.
		pool = new ThreadPoolExecutor(maxDownloads, maxDownloads, 30, TimeUnit.SECONDS,
				new LinkedBlockingQueue<Runnable>());
		// Idle threads end after 30 seconds, so the pool holds no threads between downloads.
		pool.allowCoreThreadTimeOut(true);
	}

	/**
	 * The file takes the extension of the URL's last path segment: ("abc", "http://h/x/mario.smc")
	 * saves "abc.smc". An existing file is always replaced.
	 */
	public synchronized int addTask(String saveName, String url, boolean overwrite, boolean priority) {
		// Query and fragment are cut first, so "cover.png?size=2" gives ".png" and not
		// ".png?size=2".
		String path = url.split("[?#]")[0];
		String last = path.substring(path.lastIndexOf('/') + 1);
		// ext keeps its dot. A last segment without a dot gives no extension.
		String ext = last.lastIndexOf('.') < 0 ? "" : last.substring(last.lastIndexOf('.'));
		tasks.add(new String[] { saveName + ext, url });
		// The list only grows, so ids start at 1 and are never reused.
		return tasks.size();
	}

	/**
	 * Throws for an unknown id or a URL that does not parse; otherwise the download runs on the
	 * pool and reports to the listener.
	 */
	public void startDownload(final int id) throws IOException {
		final String[] task;
		synchronized (this) {
			// Read under the same lock as addTask, so a task added on another thread is seen.
			if (id < 1 || id > tasks.size()) throw new IOException("No download task " + id);
			task = tasks.get(id - 1);
		}
		// Parsed on the caller's thread, so a malformed URL throws to the caller and never reaches
		// the pool.
		final URL url = new URL(task[1]);
		pool.execute(new Runnable() {
			public void run() {
				download(id, url, task[0]);
			}
		});
	}

	private void download(int id, URL url, String fileName) {
		report(STARTED, id, 0, 0);
		// Bytes go to a temporary file first, so a broken download never stands as the game.
		String part = fileName + ".part";
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) url.openConnection();
			int code = conn.getResponseCode();
			if (code < 200 || code > 299) throw new IOException("HTTP " + code);
			long total = conn.getContentLengthLong();
			InputStream in = conn.getInputStream();
			OutputStream out = FileUtils.getOutputStream(folder, part);
			if (out == null) throw new IOException("Cannot write " + part);
			try {
				byte[] buffer = new byte[8192];
				long done = 0;
				int read;
				int reported = -1;
				while ((read = in.read(buffer)) != -1) {
					out.write(buffer, 0, read);
					done += read;
					// Reported once a whole percent, so a large file does not flood the page.
					int percent = total > 0 ? (int) (done * 100 / total) : reported;
					if (percent != reported) {
						reported = percent;
						// Reached only when total > 0. Example: 8192 of 40000 bytes reports 20.48.
						report(PROGRESS, id, done * 100.0 / total, done);
					}
				}
				// A body shorter than the announced length counts as a lost connection.
				if (total > 0 && done < total) throw new IOException("Connection broken at " + done);
				if (total <= 0) report(PROGRESS, id, 100, done);
			} finally {
				// Closed before the rename, so every byte is written out before the file takes its
				// final name.
				out.close();
				in.close();
			}
			if (!new File(FileUtils.address(folder, part)).renameTo(new File(FileUtils.address(folder, fileName)))) {
				throw new IOException("Cannot save " + fileName);
			}
			report(COMPLETED, id, 100, 0);
		} catch (Exception e) {
			FileUtils.delete(folder, part);
			report(LOST, id, 0, 0);
		} finally {
			if (conn != null) conn.disconnect();
		}
	}

	private void report(final int event, final long id, final double percent, final long length) {
		// Posted to the main looper, so the listener always runs on the main thread, in the order
		// the events were posted.
		handler.post(new Runnable() {
			public void run() {
				switch (event) {
				case STARTED:
					listener.OnDownloadStarted(id);
					break;
				case PROGRESS:
					listener.onDownloadProcess(id, percent, length);
					break;
				case COMPLETED:
					// Finished always comes just before Completed for the same task.
					listener.OnDownloadFinished(id);
					listener.OnDownloadCompleted(id);
					break;
				// Only LOST reaches this branch.
				default:
					listener.connectionLost(id);
				}
			}
		});
	}
}
