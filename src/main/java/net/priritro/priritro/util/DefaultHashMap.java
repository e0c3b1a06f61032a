package net.priritro.priritro.util;

import java.util.HashMap;

/**
 * HashMap whose get gives a default value for a key it does not hold.
 */
public class DefaultHashMap<K, V> extends HashMap<K, V> {

    private final V defaultValue;

    public DefaultHashMap(V defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    public V get(Object key) {
        return containsKey(key) ? super.get(key) : defaultValue;
    }
}
