package net.priritro.backend;

import com.google.gson.JsonObject;

import java.util.Map;

/** For tests only: replaces one collection of the backend stand-in's data. */
public final class BackendData {
    private BackendData() {
    }

    /** Puts these objects in place of a collection's (an empty map: the backend has none) and returns the old ones. */
    public static Map<String, JsonObject> swap(Backend backend, String coll, Map<String, JsonObject> objects) {
        synchronized (backend) {
            return backend.db.put(coll, objects);
        }
    }
}
