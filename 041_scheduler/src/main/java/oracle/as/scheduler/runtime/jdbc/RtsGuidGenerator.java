package oracle.as.scheduler.runtime.jdbc;

import java.util.UUID;

import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.core.EssCoreException;

/**
 * Unique identifier generator utility. Generates a sequence of unique
 * identifiers.
 * 
 */
class RtsGuidGenerator extends RtsImplBase {

    /**
     * Separates the base UUID from the counter, e.g. "<uuid>-0", "<uuid>-1".
     */
    private static final String GUID_SEPARATOR = "-";

    /**
     * When true, ids are one per-instance random UUID plus an increasing counter instead of a
     * fresh UUID each call.
     */
    private boolean m_optimize = true;
    private String m_baseGuid = null;
    /**
     * Not synchronized, so an instance must not be shared across threads without outside locking.
     * After Integer.MAX_VALUE it wraps negative, and the suffix then carries a second "-".
     */
    private int m_counter = 0;

    /**
     * Generates a GUID using the generator of the handle.
     * 
     * @param rsh
     * @return the generated GUID.
     * @throws EssCoreException
     */
    static String generateGuid(RuntimeServiceHandle rsh) throws EssCoreException {

        // The handle must be a HandleImpl, or the cast throws ClassCastException; each handle's
        // info supplies its own generator.
        HandleInfo hinfo = ((HandleImpl) rsh).getInfo();
        return hinfo.getGuidGenerator().getGuid(rsh);
    }

    RtsGuidGenerator(RtsHelper rtsHelper) {
        super(rtsHelper);
    }

    /**
     * Returns a new unique identifier.
     * 
     * @return the new unique identifier.
     * @throws EssCoreException
     */
    String getGuid(RuntimeServiceHandle rsh) throws EssCoreException {
        String guid = null;
        if (m_optimize) {
            guid = getGuidUsingBase(rsh);
        } else {
            guid = generateBaseGuid(rsh);
        }
        return guid;
    }

    String generateBaseGuid(RuntimeServiceHandle rsh) {
        return UUID.randomUUID().toString();
    }

    private String getGuidUsingBase(RuntimeServiceHandle rsh) throws EssCoreException {
        String guid = getBaseGuid(rsh);
        StringBuilder sb = new StringBuilder(100);
        sb.append(guid);
        sb.append(GUID_SEPARATOR);
        // Post-increment makes the first id end in "-0".
        sb.append(Integer.toString(m_counter++));
        return sb.toString();
    }

    private String getBaseGuid(RuntimeServiceHandle rsh) throws EssCoreException {
        // The base is made lazily once, so every id from this instance shares one UUID prefix and
        // differs only by counter.
        if (null == m_baseGuid) {
            m_baseGuid = generateBaseGuid(rsh);
        }
        return m_baseGuid;
    }
}
