/*
 * Builds JNDI contexts and looks up the three remote scheduler services: asynchronous request,
 * runtime and metadata. The RequestParameters overloads create a context from the
 * "EssJndiProviderUrl" value, adding a principal and credentials taken either from the credential
 * store or from the caller. They then pick a JNDI name: an explicit mapped-name parameter,
 * otherwise the "essnative/" name when the effective application is "EssNativeHostingApp",
 * otherwise a SchedulerException. All lookups end in the Context-and-name overloads, which call
 * JndiUtil.lookup. The class keeps no instance state, so one connector can serve any number of
 * lookups.
 */
package oracle.as.scheduler.request;

import java.util.Hashtable;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import oracle.as.scheduler.AsyncRequestBeanRemote;
import oracle.as.scheduler.MetadataServiceRemote;
import oracle.as.scheduler.RequestParameters;
import oracle.as.scheduler.RuntimeServiceRemote;
import oracle.as.scheduler.SchedulerException;
import oracle.as.scheduler.core.JndiUtil;
import oracle.as.scheduler.platform.PlatformUtils;
import oracle.as.scheduler.util.CSFUtils;
import oracle.security.jps.service.credstore.PasswordCredential;

public class RemoteConnector {
    
    private static final String ESS_NATIVE_PREFIX = "essnative/";
    private static final String JNDI_JAVA_COMP_PREFIX = "java:comp/";
    private static final String JNDI_JAVA_COMP_ENV_PREFIX = JNDI_JAVA_COMP_PREFIX + "env/";
    
    /**
     * Relative names used by the native path and by the username/password overloads; for example
     * the async name resolves to "essnative/asyncrequest".
     */
    private static final String NATIVE_NAME_EJB_ASYNC = ESS_NATIVE_PREFIX + "asyncrequest";
    private static final String NATIVE_NAME_EJB_RUNTIME = ESS_NATIVE_PREFIX + "runtimeservice";
    private static final String NATIVE_NAME_EJB_METADATA = ESS_NATIVE_PREFIX + "metadataservice";
    
    /**
     * Full component-environment names, for example "java:comp/env/essnative/runtimeservice".
     */
    private static final String REMOTE_LOOKUP_EJB_ASYNC = JNDI_JAVA_COMP_ENV_PREFIX + NATIVE_NAME_EJB_ASYNC;
    private static final String REMOTE_LOOKUP_EJB_RUNTIME = JNDI_JAVA_COMP_ENV_PREFIX + NATIVE_NAME_EJB_RUNTIME;
    private static final String REMOTE_LOOKUP_EJB_METADATA = JNDI_JAVA_COMP_ENV_PREFIX + NATIVE_NAME_EJB_METADATA;
    
    public RemoteConnector() {    
    }
    
    /**
     * Provider URL comes from the parameters; String.valueOf turns a missing value into the text
     * "null" instead of throwing. Credentials are added only when a credential-store key parameter
     * is present; otherwise the context is anonymous.
     */
    public Context getInitialContext(RequestParameters params) throws NamingException, SchedulerException {
        Context context = null;
        Properties props = new Properties();
        setServerAffinity(props);
        props.put(Context.PROVIDER_URL, String.valueOf(params.getValue("EssJndiProviderUrl")));
    
        boolean securedEssJndi = false;
        securedEssJndi = params.contains("SYS_EXT_essJndiCsfKey");
        if (securedEssJndi) {
            String securedEssJndiKey = (String)params.getValue("SYS_EXT_essJndiCsfKey");
            PasswordCredential pwdCred = lookupCredentials(securedEssJndiKey);
            String username = pwdCred.getName();
            // String.valueOf on the char[] copies the stored password characters into a String,
            // because the JNDI environment takes the credential as a property value.
            String password = String.valueOf(pwdCred.getPassword());
            props.put(Context.SECURITY_PRINCIPAL, username);
            props.put(Context.SECURITY_CREDENTIALS, password);      
        }
        // Affinity, URL and any credentials must all be in props before this call, since the
        // constructor reads the environment when the context is built.
        context = new InitialContext(props);
        return context;
    }
    
    /**
     * Same as the credential-store variant, but the caller supplies the principal and password, so
     * credentials are always set.
     */
    public Context getInitialContext(RequestParameters params, String username, char[] password)
        throws NamingException {    
        Properties props = new Properties();
        setServerAffinity(props);
        props.put(Context.PROVIDER_URL,
                  String.valueOf(params.getValue("EssJndiProviderUrl")));
        String passwordStr = String.valueOf(password);
        props.put(Context.SECURITY_PRINCIPAL, username);
        props.put(Context.SECURITY_CREDENTIALS, passwordStr);
        return new InitialContext(props);
    }
    
    public Context getInitialContext(String jndiProviderUrl, String username, char[] password) throws NamingException {    
        Properties props = new Properties();
        setServerAffinity(props);
        props.put(Context.PROVIDER_URL, jndiProviderUrl);
        String passwordStr = String.valueOf(password);
        props.put(Context.SECURITY_PRINCIPAL, username);
        props.put(Context.SECURITY_CREDENTIALS, passwordStr);
        return new InitialContext(props);
    }
    
    /**
     * Anonymous context for a plain URL; the affinity flag and the URL use different keys, so
     * their order here does not matter.
     */
    public Context getInitialContext(String jndiProviderUrl) throws NamingException {    
        Properties props = new Properties();
        props.put(Context.PROVIDER_URL, jndiProviderUrl);
        setServerAffinity(props);
        return new InitialContext(props);
    }
    
    
    // asynchronous request, lookup as per jndi name for the EJB application, 
    // create context
    public AsyncRequestBeanRemote getAsyncRequestEJB(RequestParameters params) throws NamingException, SchedulerException {
        // Name selection order: an explicit SYS_EXT_essAsyncRequestJndiMappedName wins even for
        // the native hosting app; the native name is used only when no mapped name is configured.
        Context context = getInitialContext(params);
        String appName = (String)params.getValue("SYS_effectiveApplication");
        
        if (params.contains("SYS_EXT_essAsyncRequestJndiMappedName")) {
            String jndiMappedName = (String)params.getValue("SYS_EXT_essAsyncRequestJndiMappedName");
            return getAsyncRequestEJB(context, jndiMappedName);
        } else if ("EssNativeHostingApp".equals(appName)) {
            return getAsyncRequestEJB(context);
        } else {
            String exm = "Unable to perform JNDI lookup. Property SYS_EXT_essAsyncRequestJndiMappedName not configured in application " + appName;
            throw new SchedulerException(exm);
        }
    }   

    // Runtime Service
    // lookup as per jndi name for the EJB application, create context
    public RuntimeServiceRemote getRuntimeServiceEJB(RequestParameters params) throws NamingException, SchedulerException {
        // Same three-way choice as the async lookup, keyed on SYS_EXT_essRuntimeJndiMappedName.
        Context context = getInitialContext(params);
        String appName = (String)params.getValue("SYS_effectiveApplication");
        if (params.contains("SYS_EXT_essRuntimeJndiMappedName")) {
            String jndiMappedName = (String)params.getValue("SYS_EXT_essRuntimeJndiMappedName");
            return getRuntimeServiceEJB(context, jndiMappedName );
        } else if ("EssNativeHostingApp".equals(appName)) {
            return getRuntimeServiceEJB(context);
        } else {
            String exm = "Unable to perform JNDI lookup. Property SYS_EXT_essRuntimeJndiMappedName not configured in application " + appName;
            throw new SchedulerException(exm);
        }
    }

    // Metadata Service
    // lookup as per jndi name for the EJB application, create context
    public MetadataServiceRemote getMetadataServiceEJB(RequestParameters params) throws NamingException, SchedulerException {
        // Same three-way choice as the async lookup, keyed on SYS_EXT_essMetadataJndiMappedName.
        Context context = getInitialContext(params);
        String appName = (String)params.getValue("SYS_effectiveApplication");
        if (params.contains("SYS_EXT_essMetadataJndiMappedName")) {
            String jndiMappedName = (String)params.getValue("SYS_EXT_essMetadataJndiMappedName");
            return getMetadataServiceEJB(context, jndiMappedName );
        } else if ("EssNativeHostingApp".equals(appName)) {
            return getMetadataServiceEJB(context);
        } else {
            String exm = "Unable to perform JNDI lookup. Property SYS_EXT_essMetadataJndiMappedName not configured in application " + appName;
            throw new SchedulerException(exm);
        }
    }

    // asynchrnous request, lookup as per jndi name for the EJB application, 
    // create context, pass jndi mapped name
    public AsyncRequestBeanRemote getAsyncRequestEJB(RequestParameters params, String jndiMappedName) throws NamingException, SchedulerException {
        // The caller's name is used as is, skipping the mapped-name and application checks;
        // credentials still come from the parameters' credential-store key.
        Context context = getInitialContext(params);
        return getAsyncRequestEJB(context, jndiMappedName );
    }
    
    // Runtime Service
    // lookup as per jndi name for the EJB application, create context, pass jndi mapped name
    public RuntimeServiceRemote getRuntimeServiceEJB(RequestParameters params, String jndiMappedName) throws NamingException, SchedulerException {
        Context context = getInitialContext(params);
        return getRuntimeServiceEJB(context, jndiMappedName );
    }
    
    // Metadata Service
    // lookup as per jndi name for the EJB application, create context, pass jndi mapped name
    public MetadataServiceRemote getMetadataServiceEJB(RequestParameters params, String jndiMappedName) throws NamingException, SchedulerException {
        Context context = getInitialContext(params);
        return getMetadataServiceEJB(context, jndiMappedName );
    }
  
    // asynchronous request, 
    // lookup as per jndi name for the EJB application, create context    
    public AsyncRequestBeanRemote getAsyncRequestEJB(RequestParameters params, String username, char[] password) throws NamingException {
        // Explicit-credential overloads always resolve the native name and ignore any mapped-name
        // parameter.
        Context context = getInitialContext(params, username, password);
        return getAsyncRequestEJB(context);
    }
    
    // Runtime Service    
    // lookup as per jndi name for the EJB application, create context
    public RuntimeServiceRemote getRuntimeServiceEJB(RequestParameters params, String username, char[] password) throws NamingException {
        Context context = getInitialContext(params, username, password);
        return getRuntimeServiceEJB(context);
    }

    // Metadata Service    
    // lookup as per jndi name for the EJB application, create context
    public MetadataServiceRemote getMetadataServiceEJB(RequestParameters params, String username, char[] password) throws NamingException {
        Context context = getInitialContext(params, username, password);
        return getMetadataServiceEJB(context);
    }

    // asynchronous request
    public AsyncRequestBeanRemote getAsyncRequestEJB(Context context) throws NamingException {
        // Sets affinity on the given context; the delegate sets it again, which is harmless
        // because the put simply overwrites the same key with "true".
        setServerAffinity(context);
        return getAsyncRequestEJB(context, NATIVE_NAME_EJB_ASYNC);
    }
    
    // runtime    
    public RuntimeServiceRemote getRuntimeServiceEJB(Context context) throws NamingException {
        setServerAffinity(context);
        return getRuntimeServiceEJB(context, NATIVE_NAME_EJB_RUNTIME);
    }
    
    // metadata
    public MetadataServiceRemote getMetadataServiceEJB(Context context) throws NamingException {
        setServerAffinity(context);
        return getMetadataServiceEJB(context, NATIVE_NAME_EJB_METADATA);
    }

    // asynchronous request
    public AsyncRequestBeanRemote getAsyncRequestEJB(Context context,
                                                     String jndiMappedName) throws NamingException {
        // JndiUtil.lookup takes an InitialContext, so a Context of another class fails here with a
        // ClassCastException; the contexts built by this class are all InitialContext instances.
        setServerAffinity(context);
        return JndiUtil.lookup(jndiMappedName,
                               AsyncRequestBeanRemote.class, (InitialContext)context);
    }
    
    // runtime
    public RuntimeServiceRemote getRuntimeServiceEJB(Context context,
                                                     String jndiMappedName) throws NamingException {
        setServerAffinity(context);
        return JndiUtil.lookup(jndiMappedName,
                               RuntimeServiceRemote.class, (InitialContext)context);
    }
    
    // metadata
    public MetadataServiceRemote getMetadataServiceEJB(Context context,
                                                       String jndiMappedName) throws NamingException {
        setServerAffinity(context);
        return JndiUtil.lookup(jndiMappedName,
                               MetadataServiceRemote.class, (InitialContext)context);
    }
        
    /**
     * A null or empty key returns null without touching the credential store. Any failure from the
     * store is rethrown as a SchedulerException whose message carries the key and the original
     * exception text.
     */
    public PasswordCredential lookupCredentials(String csfKey) throws SchedulerException {
        PasswordCredential passwordCred = null;
        try {
            if (csfKey != null && csfKey.length() > 0) {
                passwordCred = CSFUtils.getCredentialFromCredStore(csfKey);    
            }
            return passwordCred;
        } catch (Exception ex) {
            String cause = "Error retrieving credentials for CSFKey =" + csfKey + " : " + ex.toString();
            throw new SchedulerException(cause);
        }
    }

    /**
     * Properties extends Hashtable, so the props builders and a context's environment share this
     * helper. The flag is added only on WebLogic; elsewhere the map is left unchanged.
     */
    private void setServerAffinity(Hashtable envProps) {
        if (PlatformUtils.isWebLogic()) {
            envProps.put("weblogic.jndi.enableServerAffinity", "true");
        }
    }
    
    /**
     * Writes the affinity flag into the table returned by getEnvironment; whether that changes the
     * live context depends on the JNDI provider.
     */
    private void setServerAffinity(Context context) throws NamingException {
        setServerAffinity(context.getEnvironment());
    }
}
