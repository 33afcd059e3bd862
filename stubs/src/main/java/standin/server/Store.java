// Part of the stand-in metadata server: its state, named tables of column rows and id sequences.
package standin.server;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class Store {

    private final Map<String, Map<Object, Map<String, Object>>> tables = new HashMap<>();
    private final Map<String, Long> sequences = new HashMap<>();

    public synchronized Map<Object, Map<String, Object>> table(String name) {
        return tables.computeIfAbsent(name, k -> new LinkedHashMap<>());
    }

    public synchronized long nextId(String sequence) {
        long id = sequences.getOrDefault(sequence, 0L) + 1;
        sequences.put(sequence, id);
        return id;
    }
}
