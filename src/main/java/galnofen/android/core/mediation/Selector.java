package galnofen.android.core.mediation;

/**
 * A cursor over plugin names: each call gives the next one, or null once exhausted.
 */
public interface Selector {
    String next();
}
