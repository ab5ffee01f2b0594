/*
 * Checks a repository connection configuration by sending a PING_SERVER request and confirming
 * that the server answers as the configured user. ping is the entry point. It builds a client from
 * the connection.url parameter through a shared static IdcClientManager, configures it by
 * protocol, builds a user context from the credential parameters and sends the request. It then
 * logs out whenever a client was created. Every setting is looked up by short name in the
 * parameter list passed to the constructor.
 */
package oracle.ucm.ridc.jdev.connection;

import java.io.IOException;
import java.util.ArrayList;
import java.util.logging.LogManager;

import oracle.stellent.ridc.IdcClient;
import oracle.stellent.ridc.IdcClientConfig;
import oracle.stellent.ridc.IdcClientException;
import oracle.stellent.ridc.IdcClientManager;
import oracle.stellent.ridc.IdcContext;
import oracle.stellent.ridc.common.http.utils.RIDCHttpConstants;
import oracle.stellent.ridc.model.DataBinder;
import oracle.stellent.ridc.protocol.ServiceResponse;
import oracle.stellent.ridc.protocol.http.IdcHttpClientConfig;
import oracle.stellent.ridc.protocol.intradoc.IntradocClientConfig;
import oracle.stellent.ridc.protocol.jaxws.JaxWSClientConfig;
import oracle.ucm.ridc.jdev.connection.config.RepositoryParameter;

/**
 * Test IdcConnection configuration
 */
public class ConnectionTester {
    /**
     * Construct a Tester
     * @param configParams configuration parameters for the connection.
     */
    public ConnectionTester( ArrayList<RepositoryParameter> configParams ) {
        // getConfigParam iterates this list on every lookup, so it must be non-null by the time
        // ping runs.
        m_configParams = configParams;
    }

    /**
     * Test whether the configured connection can be set up.
     *
     * @return true if the connection was set up.
     */
    public boolean ping() throws IllegalStateException {
        // ping server to determine RIDC authentication success
        boolean retVal = false;
        IdcClient idcClient = null;
        IdcContext userContext = null;
        try {
            idcClient = createClient();
            if( idcClient == null ) {
                // A null client means connection.url was absent, and this is reported the same way
                // as other failures.
                throw new IllegalStateException( "Server URL not defined" );
            }
            userContext = createContext();
            DataBinder binder = idcClient.createBinder();
            binder.putLocal( "IdcService", "PING_SERVER" );
            ServiceResponse response =
              idcClient.sendRequest( userContext, binder );
            DataBinder responseBinder = response.getResponseAsBinder();
            // The response must echo PING_SERVER as its IdcService to count as handled; a missing
            // binder or any other service name is treated as the server being unavailable.
            if(responseBinder == null || !"PING_SERVER".equals(responseBinder.getLocal("IdcService"))) {
                throw new IllegalStateException( "Content Server Unavailable" );
            }

            // see if we are authenticated as the user that we connected with
            String dUser = responseBinder.getLocal("dUser");
            // The comparison ignores case, so a server reply of "Admin" matches a configured user
            // name of "admin".
            if ( !dUser.equalsIgnoreCase( getConfigParam( "credential.username" ) ) ) {
                throw new IllegalStateException( "Wrong user returned: " + dUser );
            }
        }
        catch(IdcClientException ice) {
            // RIDC failures are rethrown as IllegalStateException with the same message, so
            // callers handle a single exception type.
            throw new IllegalStateException(ice.getMessage());
        } finally {
            // Runs on success and on every failure after a client exists; a failed logout is
            // swallowed so it cannot replace the result or the exception already in flight.
            if (idcClient != null) {
                try {
                    idcClient.logout(userContext);
                } catch (IdcClientException idcce) {
                    // ignore. nothing more we can do
                }
            }
        }

        // Reached only when no exception was thrown, so ping either returns true or throws.
        retVal = true;
        return retVal;
    }

    /**
     * The manager picks the configuration class from the URL, and the branches below set
     * protocol-specific options on it; null is returned when no URL is configured.
     */
    private IdcClient createClient() throws IdcClientException {
        String url = getConfigParam( "connection.url" );
        if ( url == null ) {
            return null;
        }

        IdcClient idcClient = manager.createClient(url);
        IdcClientConfig idcConfig = idcClient.getConfig();

        if( idcConfig instanceof IntradocClientConfig ) {
            IntradocClientConfig config = (IntradocClientConfig)idcConfig;
            
            if(url.startsWith("idcs://"))
            {
              config.setKeystoreFile(getConfigParam("protocol.idcs.keystore.file"));
              config.setKeystorePassword(getConfigParam("protocol.idcs.keystore.password"));
              config.setKeystoreAlias(getConfigParam("protocol.idcs.keystore.alias"));
              config.setKeystoreAliasPassword(getConfigParam("protocol.idcs.keystore.alias.password"));
            }
            
            // Initialize the client
            idcClient.initialize();
        }
        else if( idcConfig instanceof IdcHttpClientConfig ) {
            IdcHttpClientConfig config =
              (IdcHttpClientConfig)idcConfig;
            // valueOf resolves the library constant by its exact name and throws
            // IllegalArgumentException if no constant has that name.
            config.setHttpLibrary(RIDCHttpConstants.HttpLibrary.valueOf("oracle"));
        }
        else if( idcConfig instanceof JaxWSClientConfig )
        {
          JaxWSClientConfig config =
            (JaxWSClientConfig)idcConfig;
          config.setClientSecurityPolicy(getConfigParam("protocol.jaxws.policy"));

          // Reload the logging configuration
          try {
            // Re-reads the logging configuration; an IOException is only printed, and the client
            // is still returned.
            LogManager.getLogManager().readConfiguration();
          }
          catch(IOException e)
          {
            System.out.println(e.toString());
          }
        }
        
        return idcClient;
    }
  
    /**
     * A null or blank password yields a context with the user name only; for example "  " trims to
     * length 0 and takes that path.
     */
    private IdcContext createContext() {
        String password = getConfigParam( "credential.password" );
        String username = getConfigParam("credential.username" );
        IdcContext userContext = null;
        if ( password == null || password.trim().length() == 0 ) {
            userContext = new IdcContext(username);
        }
        else {
            userContext = new IdcContext(username, password);
        }
        return userContext;          
    }
    
    /**
     * Returns the value of the first parameter whose short name equals the key, skipping null
     * entries, so with duplicates the earlier one wins; returns null when none matches.
     */
    private String getConfigParam( String key ) {
        for ( RepositoryParameter param : m_configParams ) {
            if ( param != null ) {
                if ( param.getShortName().equals( key ) ) {
                    return param.getValue();
                }
            }
        }
        return null;
    }    
    
    /**
     * Static, so one manager serves every tester instance.
     */
    private static IdcClientManager manager = new IdcClientManager();
    private ArrayList<RepositoryParameter> m_configParams = null;
}
