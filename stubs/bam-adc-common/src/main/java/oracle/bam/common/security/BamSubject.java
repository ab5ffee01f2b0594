// Stand-in for the monitoring server's data cache types, so that 048_adc and 049_ejb run here.
package oracle.bam.common.security;

import java.security.AccessController;
import java.security.Principal;
import java.util.Iterator;

import javax.security.auth.Subject;

/** The caller: the JAAS subject the current code runs as (Subject.doAs). */
public class BamSubject
{
    private final Subject m_oSubject;

    public BamSubject(Subject oSubject)
    {
        m_oSubject = oSubject;
    }

    @SuppressWarnings("removal")
    public static BamSubject getCurrentSubject()
    {
        return new BamSubject(Subject.getSubject(AccessController.getContext()));
    }

    public Subject getSubject()
    {
        return m_oSubject;
    }

    /** The name of the subject's first principal, or null without a subject. */
    public String getUserName()
    {
        if (m_oSubject == null)
            return null;
        Iterator<Principal> it = m_oSubject.getPrincipals().iterator();
        return it.hasNext() ? it.next().getName() : null;
    }

    @Override
    public String toString()
    {
        return "BamSubject[" + getUserName() + "]";
    }
}
