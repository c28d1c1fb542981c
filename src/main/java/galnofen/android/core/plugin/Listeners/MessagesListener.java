package galnofen.android.core.plugin.Listeners;

import org.json.JSONArray;

import galnofen.android.core.exception.GalnofenException;

public interface MessagesListener {
    /**
     * Each message is an object with "type" and "text".
     */
    void onMessages(JSONArray messages);

    void onMessagesFailed(GalnofenException e);
}
