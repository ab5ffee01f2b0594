/*
 * Collects headers and query params on one ProtectedResourceAccessHandler, created in the
 * constructor, and validates that handler in build.
 */
package oracle.cloud.security.oauth.client;

public class ProtectedResourceAccessBuilder
{
    private ProtectedResourceAccessHandler protectedResourceAccessHandler ;
    
    public ProtectedResourceAccessBuilder ()
    {
        protectedResourceAccessHandler = new ProtectedResourceAccessHandler () ;
    }

    public ProtectedResourceAccessBuilder addHeader (String key, String value)
    {
        protectedResourceAccessHandler.setHeader (key, value) ;
        return this ;
    }

    public ProtectedResourceAccessBuilder addQueryParam (String key, String value)
    {
        protectedResourceAccessHandler.setQueryParam (key, value) ;
        return this ;
    }

    /**
     * Returns the same handler on every call. If validate throws, the exception propagates and no
     * handler is returned.
     */
    public ProtectedResourceAccessHandler build () throws Exception 
    {
        protectedResourceAccessHandler.validate () ;
        
        return protectedResourceAccessHandler ;
    }
        
}
