/*
 * Hands out one random identifier per key, keeping the first one in a shared map so later lookups
 * of that key return the same value.
 */
package com.torbelor.read.saxolib.utils.uuid;

import java.util.HashMap;
import java.util.UUID;

// singleton class, so a random id is not generated each time
public class UUIDHolder {
    private static UUIDHolder INSTANCE = new UUIDHolder();
    private HashMap<String,String> mHolder = new HashMap<>();

    public static UUIDHolder getInstance(){return INSTANCE;}

    private UUIDHolder(){}

    public String getId(String id){
        String uuid = mHolder.get(id);

        if (uuid == null){
            // The key follows an underscore, so key "abc" yields a random UUID string then "_abc".
            uuid = UUID.randomUUID().toString() + "_" + id;
            mHolder.put(id, uuid);
        }

        return uuid;
    }

}
