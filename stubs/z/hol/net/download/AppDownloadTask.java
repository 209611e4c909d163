/*
 * Stand-in for the download library: one app's download into a file, resumable with an HTTP Range
 * request.
 */
package z.hol.net.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import z.hol.model.SimpleApp;

public class AppDownloadTask implements Runnable {
    private final AppDownloadManager manager;
    private final SimpleApp app;
    private final File file;
    volatile int state = AppDownloadManager.STATE_PAUSED;
    private long total;

    AppDownloadTask(AppDownloadManager manager, SimpleApp app, File file) {
        this.manager = manager;
        this.app = app;
        this.file = file;
    }

    /** The path of the downloaded file. */
    public String j() {
        return file.getAbsolutePath();
    }

    @Override
    public void run() {
        long id = app.getId();
        long current = file.length();
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(app.getUrl()).openConnection();
            if (current > 0) {
                connection.setRequestProperty("Range", "bytes=" + current + "-");
            }
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK && status != HttpURLConnection.HTTP_PARTIAL) {
                throw new java.io.IOException("HTTP " + status);
            }
            boolean append = status == HttpURLConnection.HTTP_PARTIAL;
            if (!append) {
                current = 0;
            }
            total = current + Math.max(connection.getContentLength(), 0);
            manager.dispatch(id, current > 0 ? AbsDownloadManager.RESUMED : AbsDownloadManager.STARTED, state, total, current);
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file, append);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while (state == AppDownloadManager.STATE_DOWNLOADING && (read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    current += read;
                    if (total > 0) {
                        manager.dispatch(id, AbsDownloadManager.PROGRESS, state, total, current);
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            if (state == AppDownloadManager.STATE_DOWNLOADING) {
                state = AppDownloadManager.STATE_FINISHED;
                manager.dispatch(id, AbsDownloadManager.FINISHED, state, total, current);
            } else {
                manager.dispatch(id, AbsDownloadManager.PAUSED, state, total, current);
            }
        } catch (Exception e) {
            state = AppDownloadManager.STATE_PAUSED;
            manager.dispatch(id, AbsDownloadManager.FAILED, state, total, current);
        }
    }
}
