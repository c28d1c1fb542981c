/*
 * Passes one activity lifecycle callback to every plugin that a BoardcastSelector picks for
 * Plugin. execute() takes the next name from the selector and calls that plugin. callPlugin then
 * calls execute() again, so the plugins are visited one after another until the selector returns
 * null. Callbacks run either on the caller's thread or on the executor, depending on setThreaded.
 */
package galnofen.android.core.mediation;

import android.app.Activity;

import java.util.concurrent.ThreadPoolExecutor;

import galnofen.android.core.plugin.PluginManager;
import galnofen.android.core.plugin.interfaces.Plugin;
import galnofen.android.util.Logger;

public class LifecycleBoardcaster extends Mediation<Plugin> {
    private static final Logger log = new Logger(LifecycleBoardcaster.class);

    protected ThreadPoolExecutor executor;
    private Lifecycle cycle;
    private Activity activity;
    /**
     * Defaults to false, so unless setThreaded(true) is called first, every plugin callback runs
     * on the thread that called execute().
     */
    private boolean threaded=false;
    
    public void setThreaded(boolean threaded){
        this.threaded=threaded;
    }

    /**
     * Makes a communication between most plugins
     * 
     * @param cycle
     *            lifecycle of which boardcaster is used for
     */
    public LifecycleBoardcaster(PluginManager pluginManager,
            ThreadPoolExecutor executor, Lifecycle cycle, Activity activity) {
        super(pluginManager, new BoardcastSelector<Plugin>(pluginManager,
                Plugin.class));

        this.executor = executor;
        this.cycle = cycle;
        this.activity = activity;
    }

    @Override
    protected void failedParentListener() {
        // since this is a boardcast, there's no parent listener
        // do nothing
    }

    @Override
    public void execute() {
        // A null name means the selector has no names left. failedParentListener then does
        // nothing, which ends the chain.
        String name = selector.next();
        log.d(cycle.toString() + " for:" + name);
        if (name == null) {
            failedParentListener();
        }else{
            try {
                // A ClassCastException from the inherited callPlugin(name) skips to the next name
                // through retryNext, so one mismatched plugin does not stop the others.
                callPlugin(name);
            } catch (ClassCastException e) {
                retryNext();
            }
        }
        
        
    }

    @Override
    protected void callPlugin(final Plugin plugin, final String name) {
        Runnable task = new Runnable() {

            @Override
            public void run() {
                // Lifecycle values that are not listed reach default and call nothing on the
                // plugin.
                switch (cycle) {
                case onStart:
                    plugin.onStart(activity);
                    break;
                case onStop:
                    plugin.onStop(activity);
                    break;
                case onCreate:
                    plugin.onCreate(activity);
                    break;
                case onPause:
                    plugin.onPause(activity);
                    break;
                case onResume:
                    plugin.onResume(activity);
                    break;
                case onDestroy:
                    plugin.onDestroy(activity);
                    break;
                case onRestart:
                    plugin.onRestart(activity);
                    break;
                default:
                    break;

                }

            }
        };
        
        // When threaded, the callback may still be running, or not yet started, when the next
        // plugin is chosen.
        if(threaded){
            executor.execute(task);
        }else{
            task.run();
        }
        // Calling execute() here moves the chain to the next plugin. Each plugin therefore adds a
        // nested call to the stack before the selector runs out.
        execute();

    }
}
