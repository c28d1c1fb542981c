/*
 * Api calls exactly one of these per listener, on the main thread.
 */
package galnofen.android.core.api;

import java.util.List;

import galnofen.android.core.exception.GalnofenException;

public interface ApiListener {
    void apiSuccess(Api api);

    void apiFailed(Api api, List<GalnofenException> exceptions);
}
