/*
 * Pairs the app context with the settings so server calls can read both; getVersion asks the
 * package manager for this app's versionName on each call and throws if the package is not found.
 */
package galnofen.android.core;

import android.content.Context;
import android.content.pm.PackageManager;

import galnofen.android.core.services.Envars;

/**
 * What server requests need: the settings and the app's version.
 */
public class GalnofenContext {

    private final Context context;
    private final Envars envars;

    public GalnofenContext(Context context, Envars envars) {
        this.context = context;
        this.envars = envars;
    }

    public Envars getEnvars() {
        return envars;
    }

    public String getVersion() throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    }
}
