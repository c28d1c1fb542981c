package galnofen.android.core.concurrent;

import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * A cached pool with no upper bound. Its threads are daemons, so idle workers never keep the
 * process alive.
 */
public class UnbounedThreadpoolExecutor extends ThreadPoolExecutor {

    public static final UnbounedThreadpoolExecutor SHARED_EXECUTOR = new UnbounedThreadpoolExecutor();

    private UnbounedThreadpoolExecutor() {
        super(0, Integer.MAX_VALUE, 60, TimeUnit.SECONDS, new SynchronousQueue<Runnable>(),
                new ThreadFactory() {
                    @Override
                    public Thread newThread(Runnable r) {
                        Thread t = new Thread(r, "galnofen");
                        t.setDaemon(true);
                        return t;
                    }
                });
    }
}
