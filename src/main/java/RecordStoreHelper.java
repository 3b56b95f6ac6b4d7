import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * The preference store. A failure of the store itself is thrown on as a RuntimeException.
 */
final class RecordStoreHelper
{

    /**
     * Opens the store, creating it when it is missing.
     */
    static RecordStore open(String name)
    {
        try
        {
            return RecordStore.openRecordStore(name, true);
        }
        catch(RecordStoreException e)
        {
            throw new RuntimeException(e.toString());
        }
    }

    /**
     * Returns the id that the next record will get, so a new store answers 1.
     */
    static int getNextRecordID(RecordStore store)
    {
        try
        {
            return store.getNextRecordID();
        }
        catch(RecordStoreException e)
        {
            throw new RuntimeException(e.toString());
        }
    }

    /**
     * Returns the record as text, or "" for an empty or missing record.
     */
    static String read(RecordStore store, int id)
    {
        try
        {
            byte data[] = store.getRecord(id);
            return data == null ? "" : new String(data);
        }
        catch(InvalidRecordIDException e)
        {
            return "";
        }
        catch(RecordStoreException e)
        {
            throw new RuntimeException(e.toString());
        }
    }

    static void write(RecordStore store, String text)
    {
        try
        {
            byte data[] = text.getBytes();
            store.addRecord(data, 0, data.length);
        }
        catch(RecordStoreException e)
        {
            throw new RuntimeException(e.toString());
        }
    }

    static void close(RecordStore store)
    {
        try
        {
            store.closeRecordStore();
        }
        catch(RecordStoreException e)
        {
            throw new RuntimeException(e.toString());
        }
    }

    static void deleteStore(String name)
    {
        try
        {
            RecordStore.deleteRecordStore(name);
        }
        catch(RecordStoreException e)
        {
            throw new RuntimeException(e.toString());
        }
    }
}
