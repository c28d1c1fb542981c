/*
 * Reads the zone config once, in the constructor. It throws GalnofenException when a non-empty
 * config lacks a "networks" array, and also when the config is null, since that check runs inside
 * the try. The LinkedHashSet keeps each name at its first position: ["a","b","a"] yields a, then
 * b, then null.
 */
package galnofen.android.core.mediation;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

import galnofen.android.core.exception.GalnofenException;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Yields a zone's networks in priority order, without repeats. The zone config is
 * {"networks":["first","second",...]}; an empty config has none.
 */
public class LegacySelector implements Selector {

    private final Iterator<String> names;

    public LegacySelector(JSONObject zoneConf) throws GalnofenException {
        Set<String> set = new LinkedHashSet<String>();
        try {
            if (zoneConf.length() > 0) {
                JSONArray networks = zoneConf.getJSONArray("networks");
                for (int i = 0; i < networks.length(); i++) {
                    set.add(networks.getString(i));
                }
            }
        } catch (Exception e) {
            throw new GalnofenException(e);
        }
        names = set.iterator();
    }

    @Override
    public String next() {
        return names.hasNext() ? names.next() : null;
    }
}
