// Stand-in for the monitoring server's client API, so that 048_adc runs here.
package oracle.bam.common.collections;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A map whose entries expire after a time without use (or, when not refreshed on access, after
 * that time since they were put).
 */
public class ExpiringHashMap<K, V>
{
    private static final class Entry<V>
    {
        final V m_oValue;
        long m_lTouched;

        Entry(V oValue, long lTouched)
        {
            m_oValue = oValue;
            m_lTouched = lTouched;
        }
    }

    private final boolean m_bRefreshOnAccess;
    private final long m_lTimeout;
    private LinkedHashMap<K, Entry<V>> m_oMap = new LinkedHashMap<K, Entry<V>>();

    public ExpiringHashMap(boolean bRefreshOnAccess, long lTimeout)
    {
        m_bRefreshOnAccess = bRefreshOnAccess;
        m_lTimeout = lTimeout;
    }

    private void expire(long lNow)
    {
        for (Iterator<Entry<V>> it = m_oMap.values().iterator(); it.hasNext();)
            if (lNow - it.next().m_lTouched > m_lTimeout)
                it.remove();
    }

    public synchronized V get(K oKey)
    {
        long lNow = System.currentTimeMillis();
        expire(lNow);
        Entry<V> e = m_oMap.get(oKey);
        if (e == null)
            return null;
        if (m_bRefreshOnAccess)
            e.m_lTouched = lNow;
        return e.m_oValue;
    }

    public synchronized V put(K oKey, V oValue)
    {
        long lNow = System.currentTimeMillis();
        expire(lNow);
        Entry<V> e = m_oMap.put(oKey, new Entry<V>(oValue, lNow));
        return e == null ? null : e.m_oValue;
    }

    public synchronized Collection<V> values()
    {
        expire(System.currentTimeMillis());
        ArrayList<V> oValues = new ArrayList<V>();
        for (Entry<V> e : m_oMap.values())
            oValues.add(e.m_oValue);
        return oValues;
    }

    public synchronized int size()
    {
        expire(System.currentTimeMillis());
        return m_oMap.size();
    }

    /** Empties the map for good. */
    public synchronized void destroy()
    {
        m_oMap.clear();
    }
}
