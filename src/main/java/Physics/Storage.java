/*
 * Persists string values across restarts in RMS, one record store per key holding a single record,
 * id 1. Both methods lock the class, so saves and loads never interleave, and they report failures
 * by printing and returning rather than throwing.
 */
package Physics;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotFoundException;

/**
 * Keeps each value in a record store named by its key, so it survives a restart.
 */
public final class Storage {

    public static synchronized void save(String key, String value) {
        try {
            RecordStore store = RecordStore.openRecordStore(key, true);
            byte[] data = value.getBytes();
            // An empty store gets record 1 added; later saves overwrite that record, so only one
            // record is kept.
            if (store.getNumRecords() == 0) {
                store.addRecord(data, 0, data.length);
            } else {
                store.setRecord(1, data, 0, data.length);
            }
            store.closeRecordStore();
        } catch (RecordStoreException e) {
            System.out.println("Storage save " + key + ": " + e);
        }
    }

    /**
     * Null when nothing was saved under the key.
     */
    public static synchronized String load(String key) {
        try {
            // Opening without create makes an unknown key throw RecordStoreNotFoundException,
            // returned as null without creating a store.
            RecordStore store = RecordStore.openRecordStore(key, false);
            String value = store.getNumRecords() == 0 ? null : new String(store.getRecord(1));
            store.closeRecordStore();
            return value;
        } catch (RecordStoreNotFoundException e) {
            return null;
        } catch (RecordStoreException e) {
            System.out.println("Storage load " + key + ": " + e);
            return null;
        }
    }
}
