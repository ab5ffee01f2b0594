/*
 * Gives a base AuthenticationService whose login, logout and login-configuration methods each
 * throw ADFSecurityRuntimeException with the unsupported-operation message, so a subclass
 * overrides only the calls it supports. getSubject reads the subject from the current ADF security
 * context. internalLogout does nothing, and hasSsoSupport reports false.
 */
package oracle.adf.share.security.authentication;

import java.util.Map;

import javax.security.auth.Subject;
import javax.security.auth.callback.CallbackHandler;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.adf.share.ADFContext;
import oracle.adf.share.security.ADFSecurityRuntimeException;
import oracle.adf.share.security.ADFSecurityUtil;
import oracle.adf.share.security.AuthenticationService;
import oracle.javatools.annotations.Concealed;

/**
 * Abstract implementation of the AuthenticationService that throws unsupported
 * exceptions. Used to allow creation of AuthenticationService without needing
 * to rewrite empty methods that perform no operation for their methods.
 */
@Concealed
public abstract class AbstractAuthenticationService implements AuthenticationService
{
  /**
   * All three login overloads and both logout forms fail the same way unless a subclass overrides
   * them.
   */
  public void login(String successUrl, String cancelUrl, Map<String, ?> callbacks)
  {
    throw new ADFSecurityRuntimeException(ADFSecurityUtil.getMessage("EXC_UNSUPPORTED_AUTHENTICATION_OPERATION"));
  }

  @Override
  public void logout(String targetUrl, Map<String, ?> handlerHints)
  {
    throw new ADFSecurityRuntimeException(ADFSecurityUtil.getMessage("EXC_UNSUPPORTED_AUTHENTICATION_OPERATION"));
  }

  public void login(String username, String password)
  {
    throw new ADFSecurityRuntimeException(ADFSecurityUtil.getMessage("EXC_UNSUPPORTED_AUTHENTICATION_OPERATION"));
  }

  public void login(CallbackHandler callbackHandler)
  {
    throw new ADFSecurityRuntimeException(ADFSecurityUtil.getMessage("EXC_UNSUPPORTED_AUTHENTICATION_OPERATION"));
  }

  public void logout()
  {
    throw new ADFSecurityRuntimeException(ADFSecurityUtil.getMessage("EXC_UNSUPPORTED_AUTHENTICATION_OPERATION"));
  }

  public Subject getSubject()
  {
    // Needs a current ADF context with a security context, which is the only source of the subject
    // here.
    return ADFContext.getCurrent().getSecurityContext().getSubject();
  }

  public void setLoginConfig(String loginConfig)
  {
    // Both login-configuration setters throw too, so a subclass that uses a login configuration
    // must override them.
    throw new ADFSecurityRuntimeException(ADFSecurityUtil.getMessage("EXC_UNSUPPORTED_AUTHENTICATION_OPERATION"));
  }

  public void setLoginConfigProvider(String loginProvider)
  {
    throw new ADFSecurityRuntimeException(ADFSecurityUtil.getMessage("EXC_UNSUPPORTED_AUTHENTICATION_OPERATION"));
  }

  public void internalLogout(HttpServletRequest httpRequest, HttpServletResponse httpResponse, Map<String, ?> options)
  {
    // Do nothing here, this method can be overridden
  }

  public boolean hasSsoSupport()
  {
    // Reports no single sign-on support unless a subclass overrides this method.
    return false;
  }
}
