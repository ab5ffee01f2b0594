/*
 * Obtains a session token by sending a GET to the service URL extended with auth/v1.0, passing
 * "serviceName:username" and the password as request headers. On 200 OK the X-Auth-Token response
 * header is read and handed to a TokenAuthFilter added to the Jersey client. Any other status
 * becomes a SystemException carrying the status name and response body. reauthenticate repeats
 * this exchange for a request already in flight: it first refreshes credentials from an optional
 * helper, then replaces the token on that request.
 */
package oracle.cloud.storage.internal;

import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.ClientRequest;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.WebResource;

import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ws.rs.core.UriBuilder;

import oracle.cloud.storage.CloudStorageConfig;
import oracle.cloud.storage.exception.SystemException;
import oracle.cloud.storage.javaservice.StorageHelper;
import oracle.cloud.storage.nls.ClientMessage;
import oracle.cloud.storage.spi.CloudStorageAuthenticationProvider;
import oracle.cloud.storage.spi.CloudStorageReAuthenticationProvider;

/**
 * Performs pre-emptive token authentication against the storage service's auth endpoint.
 */
public class TokenAuthenticationProvider implements CloudStorageAuthenticationProvider, CloudStorageReAuthenticationProvider {
   
   private static final String AUTH_HEADER = "X-Auth-Token";
   private static final String PASSWORD_HEADER = "X-Storage-Pass";
   private static final String USER_HEADER   = "X-Storage-User";
   
   private static final String API_VERSION = "v1.0";
   
   public static final Logger logger = Logger.getLogger("oracle.cloud.storage.internal");
   
   private UriBuilder getAuthUrl(URL serviceUrl) {

      // For a service URL ending in /storage, the built URI ends in /storage/auth/v1.0.
      return UriBuilder.fromPath(serviceUrl.toExternalForm()).path("auth").path(API_VERSION);
   }

   @Override
   public void authenticate(Client client, CloudStorageConfig config) {

      WebResource resource = client.resource(getAuthUrl(config.getServiceUrl()).build());

      // getPassword must not return null here, because new String(char[]) throws
      // NullPointerException on null.
      ClientResponse response = resource.accept(new String[] { "*/*" }).header(USER_HEADER, config.getServiceName() + ":" + config.getUsername())
                                        .header(PASSWORD_HEADER, new String(config.getPassword())).get(ClientResponse.class);

      // Only exactly 200 counts as success; any other status, including other 2xx codes, takes the
      // error branch.
      if (response.getClientResponseStatus() == ClientResponse.Status.OK) {

         String token = response.getHeaders().getFirst(AUTH_HEADER);
         client.addFilter(new TokenAuthFilter(token, this, client, config));
      }
      else {
         String message = response.getEntity(String.class);

         throw new SystemException(ClientMessage.systemError(response.getClientResponseStatus().name(), message));
      }
   }

   @Override
   public void reauthenticate(Client client, CloudStorageConfig config, ClientRequest cr) {
	  
	   
	  StorageHelper helper = null;
	  Class<?> clz = null;
	  try {
		 // Loaded by reflection. If the class is absent or cannot be instantiated, helper stays
		 // null and the credentials already in the config are used unchanged.
		 clz = Class.forName("oracle.cloud.storage.javaservice.StorageHelperImpl");
		 helper = (StorageHelper)clz.newInstance();
	  } catch (Exception e) {
		logger.log(Level.FINEST, "Association StorageHelper impl class missing. Hence not considering association for reauthentication logic.");
	  }
	  
	  // if service associated, configure with latest credentials
	  
      String serviceName = config.getServiceName();
	  
      if (helper != null) { 
    	 if (helper.isServiceAssociated(serviceName)) { 
		   try {
			 Object creds[] = helper.getCredentials(serviceName);
			 // Writes the refreshed username and password into the shared config, so later
			 // authentications reuse them. A failure here is only logged, and the old credentials
			 // are tried.
			 config.setUsername(((String)creds[0])).setPassword((char[]) creds[1]);
		   } catch (Exception e) { 
			 logger.log(Level.WARNING, "Unable to reauthenticate", e);
		   }
    	 }
      }
      
      WebResource resource = client.resource(getAuthUrl(config.getServiceUrl()).build());

      ClientResponse response = resource.accept(new String[] { "*/*" }).header(USER_HEADER, config.getServiceName() + ":" + config.getUsername())
                                        .header(PASSWORD_HEADER, new String(config.getPassword())).get(ClientResponse.class);

      if (response.getClientResponseStatus() == ClientResponse.Status.OK) {

         String token = response.getHeaders().getFirst(AUTH_HEADER);
         
         // Removes any stale token from the request being retried, so it carries only the new one.
         if (cr.getMetadata().containsKey(AUTH_HEADER)) {
           cr.getMetadata().remove(AUTH_HEADER);
         }
         
         cr.getMetadata().add(AUTH_HEADER, token);
         
         client.addFilter(new TokenAuthFilter(token, this, client, config));
         
      } else {
    	 
         String message = response.getEntity(String.class);

         throw new SystemException(ClientMessage.systemError(response.getClientResponseStatus().name(), message));
      }     
   }
}
