package oracle.as.scheduler.util;

import java.util.Enumeration;
import java.util.Iterator;

/** An enumeration to use in a for-each loop; it can be walked once. */
public class IterableEnumeration<T> implements Iterable<T>
{
    private final Enumeration<T> m_enumeration;

    public IterableEnumeration(Enumeration<T> enumeration)
    {
        m_enumeration = enumeration;
    }

    /**
     * Every call wraps the same enumeration, so a second loop sees only what the first one left.
     * Remove is not supported.
     */
    public Iterator<T> iterator()
    {
        return new Iterator<T>()
        {
            public boolean hasNext()
            {
                return m_enumeration.hasMoreElements();
            }

            public T next()
            {
                return m_enumeration.nextElement();
            }
        };
    }
}
