package oracle.as.scheduler.platform.was;

import java.security.PrivilegedAction;

import javax.security.auth.Subject;

import oracle.as.scheduler.platform.common.SecurityConfig;

/**
 * Security hooks for this platform. No subject is available, and the kernel user values are fixed
 * strings.
 */
class WASSecurityConfig implements SecurityConfig
{

  /**
   * Always returns null.
   */
  @Override
  public Subject getSubject()
  {
    return null;
  }

  /**
   * Always returns null.
   */
  @Override
  public Subject getCurrentSubject()
  {
    // The action is created but never run. The method returns null either way.
    PrivilegedAction<Subject> subjectAction =
      new PrivilegedAction<Subject>()
    {
      @Override
      public Subject run()
      {
        return null;
      }
    };

    return null;
  }

  /**
   * Returns the string kernel user value.
   */
  @Override
  public String getKernelUser()
  {
    return "<WLS Kernel>";
  }

  /**
   * Returns the string kernel user guid.
   */
  @Override
  public String getKernelUserGuid()
  {
    return "<WLS Kernel Guid>";
  }
}
