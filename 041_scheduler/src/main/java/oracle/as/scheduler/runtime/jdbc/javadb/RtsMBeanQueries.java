/*
 * Binds the shared MBean query logic to a helper; the constructor passes it straight to the
 * superclass and no statement is overridden.
 */
package oracle.as.scheduler.runtime.jdbc.javadb;

import oracle.as.scheduler.runtime.jdbc.RtsHelper;

class RtsMBeanQueries extends oracle.as.scheduler.runtime.jdbc.RtsMBeanQueries
{
    private final static String TRC_CLASS_NAME =
        RtsMBeanQueries.class.getName();

    RtsMBeanQueries(RtsHelper helper)
    {
        super(helper);
    }
}
