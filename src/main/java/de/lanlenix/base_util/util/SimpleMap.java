package de.lanlenix.base_util.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A map of values keyed by their identifier which informs its {@link SimpleMapActions} subscribers about changes.
 */
public abstract class SimpleMap extends Observable {

    /**
     * Insertion order is kept, so allValues lists values in the order setAll received them. A
     * later value with the same identifier replaces the earlier one.
     */
    private final Map map = new LinkedHashMap();

    protected abstract String getIdentifier(Object value);

    public synchronized Collection allValues() {
        // Returns a copy, so callers can iterate while setAll replaces the contents.
        return new ArrayList(map.values());
    }

    public synchronized Object get(String identifier) {
        return map.get(identifier);
    }

    public void setAll(Collection values) {
        synchronized (this) {
            map.clear();
            for (Object value : values) {
                map.put(getIdentifier(value), value);
            }
        }
        // Subscribers are called after the lock is released, so no callback runs while holding
        // this map's lock.
        eachSubscriber(subscriber -> ((SimpleMapActions) subscriber).mapChanged());
    }
}
