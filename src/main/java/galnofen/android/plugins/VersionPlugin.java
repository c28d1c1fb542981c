/*
 * Asks a server for the app's latest version through the "checkAppVersion" API call and, when the
 * reply carries both a version and a store URL, offers the update in a VersionDialog whose title
 * and message come from envars, falling back to built-in text. The lifecycle callbacks keep the
 * current activity, which is null between pause or stop and the next start, restart or resume.
 * apiSuccess uses that null to pick its path: it shows the dialog at once, or it sets
 * updatePending so that onResume shows the dialog later. Envars are copied into a string map at
 * init and again on each change.
 */
package galnofen.android.plugins;

import android.app.Activity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import galnofen.android.core.api.Api;
import galnofen.android.core.api.ApiListener;
import galnofen.android.core.exception.GalnofenException;
import galnofen.android.core.plugin.BasePlugin;
import galnofen.android.core.plugin.anotations.Plugin;
import galnofen.android.core.services.EnvarsListener;
import galnofen.android.core.ui.version.VersionDialog;
import galnofen.android.util.Logger;

import org.json.JSONObject;

@Plugin(preload = true, version = "1.0")
public class VersionPlugin extends BasePlugin implements ApiListener , EnvarsListener {

    private static final String CRITICAL_TITLE = "Critical Update";
    private static final String CRITICAL_CANCEL_BUTTON_TXT = "Quit";
    private static final String TITLE = "Update Available";
    private static final String UPDATE_BUTTON_TXT = "Update";

    private static final String CRITICAL_UPDATE_BUTTON_TXT = "Update";
    private static final String KEY_VERSION = "ver";

    private static final String CANCEL_BUTTON_TXT = "Cancel";
    private static final String MESSAGE = "A new version is available.";

    private static final Logger log = new Logger(VersionPlugin.class);
    private static final String KEY_APPSTOREURL = "appStoreUrl";
    private static final String KEY_CRITICAL = "critical";


    private static final String CRITICAL_MESSAGE = "A new version with critical updates is available.";

    /**
     * Each onEnvarsChange builds a whole new map and swaps it in with one set, so readers never
     * see a half-filled map; getVersionDialog reads getEnvars directly rather than this map.
     */
    private final AtomicReference<HashMap<String, String>> pref = new AtomicReference<HashMap<String, String>>();

    /**
     * apiSuccess treats null here as no visible screen to show a dialog on.
     */
    private Activity activity;
    private boolean critical = false;
    /**
     * Cached by getVersionDialog; apiSuccess sets it to null to force a rebuild with new values.
     */
    private VersionDialog versionDialog;
    private boolean updatePending = false;
    private String url = null;
    private boolean forceUpdate = false;

    public VersionPlugin() {
    }

    @Override
    public void init() {
        // Fills the map once at startup, before any change notice arrives.
        onEnvarsChange();
    }

    @Override
    public void onCreate(final Activity activity) {
        super.onCreate(activity);
        this.activity = activity;
    }

    @Override
    public void onResume(final Activity activity) {
        super.onResume(activity);
        this.activity = activity;
        // A new version reported while paused or stopped is offered now.
        if(updatePending && versionDialog == null) {
            getVersionDialog().showDialog();
        }
    }

    @Override
    public void onDestroy(final Activity activity) {
        this.activity = null;
        if(this.versionDialog != null) {
            this.versionDialog.dismissDialog();
        }
        super.onDestroy(activity);
    }

    @Override
    public void onRestart(final Activity activity) {
        super.onRestart(activity);
        this.activity = activity;
    }

    @Override
    public void onPause(final Activity activity) {
        this.activity = null;
        super.onPause(activity);
    }

    @Override
    public void onStop(final Activity activity) {
        this.activity = null;
        super.onStop(activity);
    }

    @Override
    public void onStart(final Activity activity) {
        super.onStart(activity);
        this.activity = activity;
    }

    @Override
    public void onEnvarsChange() {
        try {
            final HashMap<String, String> conf = new HashMap<String, String>();
            final JSONObject envars = getEnvars();
            for (final Iterator<String> iter = envars.keys(); iter.hasNext(); ) {
                final String key = iter.next();
                // Each value is stored in its string form, so a number 3 becomes "3".
                conf.put(key, envars.optString(key, ""));
            }
            pref.set(conf);
        } catch (Exception e) {
            // The message carries no cause, so the original exception is dropped here.
            throw new RuntimeException("plugin configuration error");
        }
    }

    public void checkVersionFromServer() {
        try {
            // Once updatePending is set, later checks skip the server call entirely.
            if(!updatePending) {
                Api().withMethod("checkAppVersion").withListeners(this).execute();
            }
        } catch (final GalnofenException e) {
            // The exception is only logged, so no request is sent and updatePending is unchanged.
            log.d(e);
        }
    }

    public void checkVersion(final Activity activity) {
        // The activity argument is not used; the check always goes through the server call.
        checkVersionFromServer();
    }

    private VersionDialog getVersionDialog() {
        // Text and URL are fixed when the dialog is built; the critical variant uses the
        // criticalTitle and criticalMessage envars and a Quit label instead of Cancel.
        if(versionDialog == null) {
            if(critical) {
                versionDialog = new VersionDialog(activity, url, getEnvars().optString("criticalTitle",CRITICAL_TITLE),
                        getEnvars().optString("criticalMessage", CRITICAL_MESSAGE),
                        UPDATE_BUTTON_TXT, CRITICAL_CANCEL_BUTTON_TXT, critical);
            } else {
                versionDialog = new VersionDialog(activity, url, getEnvars().optString("title", TITLE),
                        getEnvars().optString("message", MESSAGE),
                        UPDATE_BUTTON_TXT, CANCEL_BUTTON_TXT, critical);
            }
        }
        return versionDialog;
    }

    @Override
    public void apiSuccess(Api api) {
        final JSONObject results = api.getApiResponse().getParams();
        // A null default makes a missing key come back as null, which the check below relies on;
        // for a reply of {"ver":"2.1","appStoreUrl":"u"}, critical is false and the plain dialog
        // is used.
        final String version = results.optString(KEY_VERSION, null);
        this.critical = results.optBoolean(KEY_CRITICAL, false);
        this.url = results.optString(KEY_APPSTOREURL, null);
        // A response missing either the version or the store URL changes nothing but the critical
        // flag and URL fields, and leaves updatePending false so the next check asks again.
        if(version != null && url != null) {
            if(this.activity != null) {
                this.forceUpdate = true;
                // rebuild the dialog so it reflects the latest critical flag and url
                if(getVersionDialog().getDialog().isShowing()) {
                    getVersionDialog().dismissDialog();
                }
                versionDialog = null;
                getVersionDialog().showDialog();
            } else {
                // With no activity to show a dialog on, the check is recorded as done, so
                // checkVersionFromServer sends no further requests, and onResume offers the update.
                this.updatePending = true;
            }
        }
    }

    @Override
    public void apiFailed(Api api, List<GalnofenException> exceptions) {

    }
}
