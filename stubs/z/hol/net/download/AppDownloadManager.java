/*
 * Stand-in for the download library: downloads apps' files over HTTP into app storage, one thread
 * per running download, and tells the registered UI handlers how each goes.
 */
package z.hol.net.download;

import android.content.Context;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import z.hol.model.SimpleApp;

public class AppDownloadManager extends AbsDownloadManager {
    public static final int STATE_NONE = -1;
    public static final int STATE_DOWNLOADING = 1;
    public static final int STATE_PAUSED = 2;
    public static final int STATE_FINISHED = 3;

    private static AppDownloadManager instance;

    private final File dir;
    private final Map<Long, AppDownloadTask> tasks = new HashMap<Long, AppDownloadTask>();

    private AppDownloadManager(Context context) {
        File external = context.getExternalFilesDir("download");
        dir = external != null ? external : new File(context.getFilesDir(), "download");
        dir.mkdirs();
    }

    public static synchronized AppDownloadManager a(Context context) {
        if (instance == null) {
            instance = new AppDownloadManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Adds the app's download and starts it.
     */
    public synchronized void a(SimpleApp app) {
        File file = new File(dir, app.getId() + ".apk");
        file.delete();
        AppDownloadTask task = new AppDownloadTask(this, app, file);
        tasks.put((long) app.getId(), task);
        start(task);
    }

    /**
     * The state of download id: -1 none, 1 downloading, 2 paused, 3 finished.
     */
    public synchronized int i(long id) {
        AppDownloadTask task = tasks.get(id);
        return task == null ? STATE_NONE : task.state;
    }

    public synchronized Object h(long id) {
        return tasks.get(id);
    }

    /**
     * Resumes paused download id.
     */
    public synchronized void a(long id) {
        AppDownloadTask task = tasks.get(id);
        if (task != null && task.state == STATE_PAUSED) {
            start(task);
        }
    }

    /**
     * Pauses every running download.
     */
    public synchronized void c() {
        for (AppDownloadTask task : tasks.values()) {
            if (task.state == STATE_DOWNLOADING) {
                task.state = STATE_PAUSED;
            }
        }
    }

    private void start(AppDownloadTask task) {
        task.state = STATE_DOWNLOADING;
        new Thread(task, "download").start();
    }
}
