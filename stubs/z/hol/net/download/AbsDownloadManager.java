/*
 * Stand-in for the download library: the registry of UI handlers that hear of each download's
 * progress on the main thread.
 */
package z.hol.net.download;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class AbsDownloadManager {
    static final int STARTED = 0;
    static final int RESUMED = 1;
    static final int PROGRESS = 2;
    static final int FINISHED = 3;
    static final int PAUSED = 4;
    static final int FAILED = 5;

    /**
     * Hears of the downloads whose id a(id) accepts, on the main thread.
     */
    public static class DownloadUIHandler extends Handler {
        public DownloadUIHandler() {
            super(Looper.getMainLooper());
        }

        /** Whether this handler wants to hear of download id. */
        protected boolean a(long id) {
            return true;
        }

        /** The download's state changed (see AppDownloadManager.i). */
        public void a(long id, int state) {
        }

        /** The download goes on from current of total bytes. */
        public void a(long id, long total, long current) {
        }

        /** The download started. */
        public void b(long id) {
        }

        /** current of total bytes are downloaded. */
        public void b(long id, long total, long current) {
        }

        /** The download failed; it can be resumed. */
        public void c(long id) {
        }

        /** Not called by this stand-in. */
        public void d(long id) {
        }

        /** The download is complete. */
        public void e(long id) {
        }

        /** Not called by this stand-in. */
        public void f(long id) {
        }

        /** The download was paused. */
        public void g(long id) {
        }
    }

    private final List<DownloadUIHandler> handlers = new CopyOnWriteArrayList<DownloadUIHandler>();

    public void a(DownloadUIHandler handler) {
        handlers.add(handler);
    }

    public void b(DownloadUIHandler handler) {
        handlers.remove(handler);
    }

    final void dispatch(final long id, final int event, final int state, final long total, final long current) {
        for (final DownloadUIHandler handler : handlers) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (!handler.a(id)) {
                        return;
                    }
                    switch (event) {
                        case STARTED:
                            handler.b(id);
                            break;
                        case RESUMED:
                            handler.a(id, total, current);
                            break;
                        case PROGRESS:
                            handler.b(id, total, current);
                            break;
                        case FINISHED:
                            handler.e(id);
                            break;
                        case PAUSED:
                            handler.g(id);
                            break;
                        default:
                            handler.c(id);
                            break;
                    }
                    handler.a(id, state);
                }
            });
        }
    }
}
