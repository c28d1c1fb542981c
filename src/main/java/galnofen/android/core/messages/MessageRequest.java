/*
 * start sends the type names to the "messages" method, so NEWS and PROMO go as ["NEWS","PROMO"],
 * and it throws at once if the api settings are missing. The request is the Api's only listener,
 * so both answers arrive on the main thread. A response without a "messages" array becomes an
 * empty array, and a failure passes on the first exception, the only one Api supplies.
 */
package galnofen.android.core.messages;

import java.util.List;

import galnofen.android.core.GalnofenContext;
import galnofen.android.core.api.Api;
import galnofen.android.core.api.ApiListener;
import galnofen.android.core.exception.GalnofenException;
import galnofen.android.core.plugin.Listeners.MessagesListener;

import org.json.JSONArray;

/**
 * Asks the server's "messages" method for the messages of the given types, in the background.
 */
public class MessageRequest implements ApiListener {

    private final GalnofenContext context;
    private final MessagesListener listener;
    private final MessageType[] types;

    public MessageRequest(GalnofenContext context, MessagesListener listener, MessageType... types) {
        this.context = context;
        this.listener = listener;
        this.types = types;
    }

    public void start() throws GalnofenException {
        JSONArray names = new JSONArray();
        for (MessageType t : types) {
            names.put(t.name());
        }
        new Api(context).withMethod("messages").withParam("types", names).withListeners(this).execute();
    }

    @Override
    public void apiSuccess(Api api) {
        JSONArray messages = api.getApiResponse().getParams().optJSONArray("messages");
        listener.onMessages(messages == null ? new JSONArray() : messages);
    }

    @Override
    public void apiFailed(Api api, List<GalnofenException> exceptions) {
        listener.onMessagesFailed(exceptions.get(0));
    }
}
