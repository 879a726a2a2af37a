package collection;

import java.util.HashMap;

/** A plain hash map. */
public class SimpleMap<K, V> extends HashMap<K, V> {
}
