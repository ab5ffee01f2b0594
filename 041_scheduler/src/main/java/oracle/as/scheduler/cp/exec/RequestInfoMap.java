package oracle.as.scheduler.cp.exec;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Map in Thread-Local Storage to hold the temporarily modified objects of the module being executed.
 */
public class RequestInfoMap
{

    /**
     * Each thread gets its own HashMap on first access, so values put by one thread are never seen
     * by another and no locking is needed.
     */
    private static class ThreadLocalMap extends ThreadLocal
    {
        public Object initialValue()
        {
            return new HashMap<String, Object>();
        }
        public Map<String, Object> getMap()
        {
            return (Map<String, Object>)super.get();
        }
    }

    //Maps in TLS to retrieve and update the inputs dynamically during chaining
    private static ThreadLocalMap tlMap = new ThreadLocalMap();

    public static final String ALL_PARAMETERS = "ALL_PARAMETERS";
    public static final String PARAMETERS = "PARAMETERS";
    public static final String LOG_FILE = "LOG_FILE";
    public static final String OUT_FILE = "OUT_FILE";

    public static final String REQUEST_ID = "REQUEST_ID";
    public static final String CP_LOGGER = "CP_LOGGER";

    public static void put(String key, Object value)
    {
        tlMap.getMap().put(key, value);
    }

    public static Object get(String key)
    {
        return tlMap.getMap().get(key);
    }

    /**
     * Entries stay with the thread until cleared, so a pooled thread keeps the previous module's
     * values unless this is called between runs.
     */
    public static void clear()
    {
        tlMap.getMap().clear();
    }
    
    /**
     * The iterator is over the live map of the calling thread; put or clear during iteration fails
     * fast with ConcurrentModificationException.
     */
    public static Iterator getValueIterator()
    {
        return tlMap.getMap().values().iterator();
    }
}
