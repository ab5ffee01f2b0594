package oracle.adfinternal.share.security.authentication;

import java.security.Principal;

import javax.security.auth.Subject;
import javax.security.auth.callback.CallbackHandler;

import oracle.adf.share.security.ADFSecurityAuthenticationException;
import oracle.adf.share.security.ADFSecurityUtil;
import oracle.adf.share.security.authentication.AuthenticationCallbackHandler;
import oracle.adf.share.security.authentication.JAASAuthenticationService;
import oracle.adf.share.security.providers.jps.JpsServices;

/**
 * This class provides basic user asserted authentication services for the
 * application. It requires that jps id asserter modules configured in jps context are 
 * available to perform the user assertion. 
 */

public final class UserAssertionService extends JAASAuthenticationService
  {
    /**
     * Constructor.
     * @param loginModuleId login module id
     * @param sCallBackHandler configuration passed to the base service
     */
    public UserAssertionService(String loginModuleId,
                               String sCallBackHandler)
      {
        // Stores the login module id and callback handler setting for the base JAAS service.
        super( loginModuleId, sCallBackHandler );
      }

    /**
     * Constructor.
     * @param loginModuleId login module id
     */
    public UserAssertionService(String loginModuleId)
      {
        super( loginModuleId);
      }

    /**
     * Asserts the identity of the user with the supplied username.
     *
     * @param username the user's username
     * @return true if the resulting subject holds a principal with this
     *  username, otherwise false
     */
    public final boolean assertIdentity(String username)    
      {     
        AuthenticationCallbackHandler handler = new AuthenticationCallbackHandler();
        handler.setUsername(username);
         assertIdentity( handler );
         // The security context is set up only when the principal check succeeds.
         boolean asserted = isAsserted(username);
         if (asserted)
           initSecurityContext(username);
         return asserted;
      }

    /**
     * Logs in the user.
     *
     * @param username User's username.
     * @param password User's password
     * @exception ADFSecurityAuthenticationException is thrown when
     *  authentication fails.
     */
    @Override
    public void login(String username, String password)
    {      
      super.login(username, password);
    }


    /**     
     * Performs the actual user assertion through the JPS login context
     * of the user assertion module, using the given callback handler.
     */      
    private void assertIdentity(CallbackHandler handler)
      {
        JpsServices jpsServices = new JpsServices();
        jpsServices.initJpsConfig();

        try
          {
            
            mLoginContext = jpsServices.getLoginContext(USER_ASSERTION, new Subject(), 
                                                        handler);

            if ( mLoginContext == null )
              throw new ADFSecurityAuthenticationException(
                ADFSecurityUtil.getMessage("EXC_INVALID_JAAS_CONFIG"));

            mLoginContext.login();            
          }
        catch ( ADFSecurityAuthenticationException se )
          {
            throw se;
          }
        catch ( Exception le )
          {            
             if (_adfSecLogger.isFinest())
                   le.printStackTrace();

            throw new ADFSecurityAuthenticationException(
              le, "EXC_JAAS_LOGIN");
          }
       
       showPrincipals();       
      }

    /**
     * A name matches only by exact, case-sensitive equality with a principal name. If no login
     * context exists, the result is false.
     */
    private boolean isAsserted(String name){
      Subject s = mLoginContext == null? 
          null:mLoginContext.getSubject();
      if (s != null){
        for (Principal p : s.getPrincipals())
          if (name.equals(p.getName()))
            return true;
      }
      return false;
    }

    private static final String USER_ASSERTION = "adf.user.assertion";
  }
