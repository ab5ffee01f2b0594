package oracle.as.scheduler.security.internal;

import java.util.logging.Level;

import javax.security.auth.Subject;

import oracle.as.scheduler.platform.Platform;
import oracle.as.scheduler.platform.PlatformFactory;
import oracle.security.jps.util.PrincipalHolder;
import oracle.security.jps.util.SubjectUtil;

/**
 *   This  SubjectHolder only holds the Kernel thread Subject, taken from the platform,
 *   and its related user name.
 *
 *   @see SubjectHolder
 */
class KernelSubjectHolder extends SubjectHolder
{
    /**
     * The Subject passed in is handed to the superclass, but getSubject() below never reads it;
     * the platform's current Subject is used instead.
     */
    public KernelSubjectHolder(Subject subject)
    {
        super(subject, null);
    }

    @Override
    public String getUserName()
    {
        // Because getSubject() is re-read from the platform, the user name reflects the calling
        // thread's Subject at call time, not the construction argument.
        String username = SubjectUtil.getUserName(getSubject());
        // The kernel thread is expected to have no username
        if (username == null)
        {
            username = CredentialProvider.S_USER_KERNEL;
        }
        else
        {
            // A non-null name is still returned as is; only a warning is logged, so callers may
            // see a real user name here.
            getTracer().log(Level.WARNING,
                            "The Kernel Subject username is expected to be Null, but get different value",
                            username);
        }
        return username;
    }

    @Override
    public String getUserGuid()
    {
        // Falls back to the kernel user when the Subject has no user principal or the principal
        // has no GUID.
        String guid = null;

        PrincipalHolder userPrincipal = SubjectUtil.getUserPrincipalHolder(getSubject());
        if (userPrincipal != null)
        {
            guid = userPrincipal.getGUID();
        }

        // Some threads do not have a user GUID, fall back to the kernel user
        if (guid == null)
        {
            guid = CredentialProvider.S_USER_KERNEL;
        }
        return guid;
    }

    @Override
    public Subject getSubject()
    {
        // We don't create the kernel subject by ourselves.
        // Simply get it from the platform.
        Platform platform = PlatformFactory.getPlatform();
        Subject subject = platform.getSecurityConfig().
                          getCurrentSubject();
        return subject;
    }
}
