/*
 * Holds the JSON object a successful Api call parsed from the response body.
 */
package galnofen.android.core.api;

import org.json.JSONObject;

public class ApiResponse {

    private final JSONObject params;

    public ApiResponse(JSONObject params) {
        this.params = params;
    }

    public JSONObject getParams() {
        return params;
    }
}
