/*
 * Administers a messaging service over HTTP by sending REST calls under a versioned base URI built
 * from a MessagingServiceNamespace. Each queue, topic and service method sends one request through
 * the private rest helper, checks the status code and either converts the body with
 * PropertiesFactory or throws an exception for that status. The rest helper sets the headers,
 * Basic authentication and session values, then reads the body, error text and content type into a
 * RestResponse. Session cookies and an ID token returned by the server are stored on the instance
 * and sent with every later request. Durable subscription queries are handed to a freshly
 * configured RestDurableSubscriptionAdmin.
 */
package oracle.cloud.messaging.client.admin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.Collection;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import oracle.cloud.messaging.MessagingException;
import oracle.cloud.messaging.client.DurableSubscription;
import oracle.cloud.messaging.client.HttpResponseException;
import oracle.cloud.messaging.client.Medium;
import oracle.cloud.messaging.client.MediumType;
import oracle.cloud.messaging.client.MessagingServiceNamespace;
import oracle.cloud.messaging.client.admin.properties.BaseConnectionProperties;
import oracle.cloud.messaging.client.admin.properties.BaseDestinationConnectionProperties;
import oracle.cloud.messaging.client.admin.properties.PropertiesFactory;
import oracle.cloud.messaging.client.admin.properties.QueueProperties;
import oracle.cloud.messaging.client.admin.properties.QueuePropertiesCollection;
import oracle.cloud.messaging.client.admin.properties.ServiceProperties;
import oracle.cloud.messaging.client.admin.properties.TopicProperties;
import oracle.cloud.messaging.client.admin.properties.TopicPropertiesCollection;
import oracle.cloud.messaging.common.Credentials;
import oracle.cloud.messaging.common.DestinationExistsException;
import oracle.cloud.messaging.common.DestinationNotFoundException;
import oracle.cloud.messaging.common.Namespace;
import oracle.cloud.messaging.util.Base64;

/**
 * Implementation of the messaging service administration using REST APIs.
 */

public class RestMessagingServiceAdmin extends RestMessagePushListenerAdmin implements MessagingServiceAdmin
{
    /**
     * API version placed into the base URI by sanitizeBaseUri. Field initializers run before the
     * constructor body, so the constructor already sees 1 and builds a path ending in "/api/v1".
     */
    private int version = 1;

    @Override
    public DurableSubscription getDurableSubscription(String clientID, String subscriptionName)
            throws MessagingException
    {
        // A new delegate is built for each call and given this instance's credentials, base URI
        // and namespace. The cookies and ID token held here are not passed on, so the delegate's
        // requests start without them.
        RestDurableSubscriptionAdmin rdsa = new RestDurableSubscriptionAdmin();
        rdsa.setCredentials(this.getCredentials());
        rdsa.setBaseUri(this.getBaseUri());
        rdsa.setNamespace(this.getNamespace());
        return rdsa.getDurableSubscription(clientID, subscriptionName);
    }

    @Override
    public List<DurableSubscription> getAllDurableSubscriptions() throws MessagingException
    {
        // Configured the same way as the other durable subscription methods, with a new delegate
        // for each call.
        RestDurableSubscriptionAdmin rdsa = new RestDurableSubscriptionAdmin();
        rdsa.setCredentials(this.getCredentials());
        rdsa.setBaseUri(this.getBaseUri());
        rdsa.setNamespace(this.getNamespace());
        return rdsa.getAllDurableSubscriptions();
    }

    @Override
    public List<DurableSubscription> getDurableSubscriptionsByClientID(String clientID)
            throws MessagingException
    {
        // The client ID is passed to the delegate unchanged.
        RestDurableSubscriptionAdmin rdsa = new RestDurableSubscriptionAdmin();
        rdsa.setCredentials(this.getCredentials());
        rdsa.setBaseUri(this.getBaseUri());
        rdsa.setNamespace(this.getNamespace());
        return rdsa.getDurableSubscriptionsByClientID(clientID);
    }

    @Override
    public List<DurableSubscription> getDurableSubscriptionsByTopic(String topicName)
            throws MessagingException
    {
        // The topic name is passed to the delegate unchanged.
        RestDurableSubscriptionAdmin rdsa = new RestDurableSubscriptionAdmin();
        rdsa.setCredentials(this.getCredentials());
        rdsa.setBaseUri(this.getBaseUri());
        rdsa.setNamespace(this.getNamespace());
        return rdsa.getDurableSubscriptionsByTopic(topicName);
    }

    /**
     * Fixed snapshot of one HTTP exchange, filled once by rest. Body or error is null when that
     * stream could not be read.
     */
    protected class RestResponse
    {
        private int code;
        private String body;
        private String error;
        private String contentType;

        public RestResponse(int code, String body, String error, String contentType)
        {
            this.code = code;
            this.body = body;
            this.error = error;
            this.contentType = contentType;
        }

        public int getResponseCode()
        {
            return code;
        }

        public String getBody()
        {
            return body;
        }

        public String getError()
        {
            return error;
        }

        public String getContentType()
        {
            return contentType;
        }

        @Override
        public String toString()
        {
            // This text is added to exception messages, so callers see the status, both bodies and
            // the content type together.
            return new StringBuilder().append("ResponseCode=").append(code).append("; ")
                    .append("Body=").append(body).append("; ").append("Error=").append(error)
                    .append("; ").append("Content-Type=").append(contentType).append(";")
                    .toString();
        }
    }

    /**
     * Holds the same versioned base URI given to setBaseUri in the constructor.
     */
    private String _appUri = null;
    /**
     * Read timeout in milliseconds: 180 * 1000 = 180000, which is three minutes.
     */
    private int _readTimeout = 180 * 1000;
    /**
     * Sent as the User-Agent header; rest adds the header only while this is non-null.
     */
    private String _userAgent = RestMessagingServiceAdmin.class.getName();
    /**
     * Last Set-Cookie value received; it is sent back as the Cookie header on each later request
     * from this instance.
     */
    private String _cookies = null;
    /**
     * Last X-OC-ID-TOKEN value received; it is echoed in the same header on later requests.
     */
    private String _idToken = null;

    /**
     * Namespace and credentials are stored before the type check, so they are already set even
     * when the constructor throws. A null namespace fails instanceof and also ends in the
     * exception.
     */
    public RestMessagingServiceAdmin(Namespace namespace, Credentials credentials) throws MessagingException
    {
        setNamespace( namespace );
        setCredentials( credentials );
        String baseUri = "";
        if (namespace instanceof MessagingServiceNamespace)
        {
            baseUri = ((MessagingServiceNamespace)namespace).asURIString();
            baseUri = sanitizeBaseUri( baseUri );
            _appUri = baseUri;
            setBaseUri( baseUri );
        }
        else
        {
            throw new MessagingException("Unsupported Namespace.");
        }
    }

    private String sanitizeBaseUri( String sUri )
    {
        return sUri + "/api/v" + version;
    }

    @Override
    public ServiceProperties getServiceProperties() throws MessagingException
    {
        try
        {
            // An empty resource path asks for the base URI followed by a single "/".
            RestResponse response = rest("GET", "");
            if ( response.getResponseCode() != 200 )
                throw new HttpResponseException(response.getResponseCode(), "Did not get a 200 response. " + response.toString());
            ServiceProperties sp = PropertiesFactory
                    .createServiceProperties(response.getContentType(), response.getBody());
            return sp;
        }
        catch ( MessagingException e )
        {
            throw e;
        }
    }

    @Override
    public void createQueue( String name ) throws MessagingException, DestinationExistsException
    {
        try
        {
            // PUT creates the queue. A 201 means it was created. A 409 is reported as
            // DestinationExistsException carrying a QUEUE medium for the name, and any other
            // status becomes HttpResponseException.
            RestResponse response = rest("PUT", "queues/" + name);
            if ( response.getResponseCode() != 201 )
            {
                if (response.getResponseCode() == 409)
                {
                    DestinationExistsException dex = new DestinationExistsException();
                    Medium m = Medium.getMedium(MediumType.QUEUE, name);
                    dex.setDestination(m);
                    throw dex;
                }
                throw new HttpResponseException(response.getResponseCode(), "Did not get a 201 response. " + response.toString());
            }
        }
        catch ( MessagingException e )
        {
            throw e;
        }
    }
    
    @Override
    public void deleteQueue( String name ) throws MessagingException, DestinationNotFoundException
    {
        try
        {
            // DELETE expects 204. A 404 becomes DestinationNotFoundException carrying the QUEUE
            // medium, and any other status becomes HttpResponseException.
            RestResponse response = rest("DELETE", "queues/" + name);
            if ( response.getResponseCode() != 204 )
            {
                if (response.getResponseCode() == 404)
                {
                    DestinationNotFoundException dnfex = new DestinationNotFoundException();
                    Medium m = Medium.getMedium(MediumType.QUEUE, name);
                    dnfex.setDestination(m);
                    throw dnfex;
                }
                throw new HttpResponseException(response.getResponseCode(), "Did not get a 204 response. " + response.toString());
            }
        }
        catch ( MessagingException e )
        {
            throw e;
        }
    }
    
    @Override
    public QueueProperties getQueueProperties( String name ) throws MessagingException
    {
        try
        {
            // Only a 200 is parsed. A 404 is mapped to DestinationNotFoundException for the named
            // queue.
            RestResponse response = rest("GET", "queues/" + name);
            if ( response.getResponseCode() != 200 )
            {
                if (response.getResponseCode() == 404)
                {
                    DestinationNotFoundException dnfex = new DestinationNotFoundException();
                    Medium m = Medium.getMedium(MediumType.QUEUE, name);
                    dnfex.setDestination(m);
                    throw dnfex;
                }
                throw new HttpResponseException(response.getResponseCode(), "Did not get a 200 response. " + response.toString());
            }
            QueueProperties qp = PropertiesFactory
                    .createQueueProperties(response.getContentType(), response.getBody());
            return qp;
        }
        catch ( MessagingException e )
        {
            throw e;
        }
    }
    
    @Override
    public Collection<QueueProperties> listQueueProperties( String prefix )
            throws MessagingException
    {
        // A null prefix is rejected before any request is sent.
        if (prefix == null)
        {
            throw new IllegalArgumentException("Null prefix");
        }

        try
        {
            // The prefix is put into the query string as given, with no URL encoding.
            RestResponse response = rest("GET", "queues?name=" + prefix);
            if ( response.getResponseCode() != 200 )
                throw new HttpResponseException(response.getResponseCode(), "Did not get a 200 response. " + response.toString());
            QueuePropertiesCollection queues = PropertiesFactory
                    .createQueuePropertiesCollection(response.getContentType(), response.getBody());
            // Only the item collection is returned to the caller, not the wrapper object.
            return queues.getItems();
        }
        catch ( MessagingException e )
        {
            throw e;
        }
    }
    
    @Override
    public BaseConnectionProperties getServiceConnectionProperties()
            throws MessagingException
    {
        try
        {
            // The resource path starts with "?", so the query applies to the service root: base +
            // "/?connectiondetails=true".
            RestResponse response = rest("GET", "?connectiondetails=true");
            if ( response.getResponseCode() != 200 )
                throw new HttpResponseException(response.getResponseCode(), "Did not get a 200 response. " + response.toString());
            BaseConnectionProperties prop = PropertiesFactory
                    .createConnectionProperties(response.getContentType(), response.getBody());
            return prop;
        }
        catch ( MessagingException e )
        {
            throw e;
        }
    }
    
    @Override
    public BaseDestinationConnectionProperties getQueueConnectionProperties( String queueName )
            throws MessagingException
    {
        try
        {
            RestResponse response = rest("GET", "queues/" + queueName + "?connectiondetails=true");
            if ( response.getResponseCode() != 200 )
            {
                // Unlike getQueueProperties, this exception uses the response text as its message
                // and has no destination medium set.
                if (response.getResponseCode() == 404)
                    throw new DestinationNotFoundException(response.toString());
                throw new HttpResponseException(response.getResponseCode(), "Did not get a 200 response. " + response.toString());
            }
            BaseDestinationConnectionProperties prop = PropertiesFactory
                    .createDestinationConnectionProperties(response.getContentType(), response.getBody());
            return prop;
        }
        catch ( MessagingException e )
        {
            throw e;
        }
    }
    
    @Override
    public BaseDestinationConnectionProperties getTopicConnectionProperties( String topicName )
            throws MessagingException
    {
        try
        {
            // Same status handling as the queue version: 200 is parsed, 404 gives
            // DestinationNotFoundException with the response text, and other codes give
            // HttpResponseException.
            RestResponse response = rest("GET", "topics/" + topicName + "?connectiondetails=true");
            if ( response.getResponseCode() != 200 )
            {
                if ( response.getResponseCode() == 404 )
                    throw new DestinationNotFoundException( response.toString() );
                 throw new HttpResponseException(response.getResponseCode(), "Did not get a 200 response. " + response.toString());
            }
            BaseDestinationConnectionProperties prop = PropertiesFactory
                    .createDestinationConnectionProperties(response.getContentType(), response.getBody());
            return prop;
        }
        catch ( MessagingException e )
        {
            throw e;
        }
    }

    @Override
    public void createTopic( String name ) throws MessagingException, DestinationExistsException
    {
        try
        {
            // Same PUT rules as createQueue, except that a 409 carries a TOPIC medium.
            RestResponse response = rest("PUT", "topics/" + name);
            if ( response.getResponseCode() != 201 )
            {
                if (response.getResponseCode() == 409)
                {
                    DestinationExistsException dex = new DestinationExistsException();
                    Medium m = Medium.getMedium(MediumType.TOPIC, name);
                    dex.setDestination(m);
                    throw dex;
                }
                throw new HttpResponseException(response.getResponseCode(), "Did not get a 201 response. " + response.toString());
            }
        }
        catch ( MessagingException e )
        {
            throw e;
        }
    }
    
    @Override
    public void deleteTopic( String name ) throws MessagingException
    {
        try
        {
            // Expects 204. A 404 becomes DestinationNotFoundException carrying the TOPIC medium.
            RestResponse response = rest("DELETE", "topics/" + name);
            if ( response.getResponseCode() != 204 )
            {
                if (response.getResponseCode() == 404)
                {
                    DestinationNotFoundException dnfex = new DestinationNotFoundException();
                    Medium m = Medium.getMedium(MediumType.TOPIC, name);
                    dnfex.setDestination(m);
                    throw dnfex;
                }
                throw new HttpResponseException(response.getResponseCode(), "Did not get a 204 response. " + response.toString());
            }
        }
        catch ( MessagingException e )
        {
            throw e;
        }
    }
    
    @Override
    public TopicProperties getTopicProperties( String name ) throws MessagingException
    {
        try
        {
            // Only a 200 is parsed. A 404 is mapped to DestinationNotFoundException for the named
            // topic.
            RestResponse response = rest("GET", "topics/" + name);
            if ( response.getResponseCode() != 200 )
            {
                if ( response.getResponseCode() == 404 )
                {
                    DestinationNotFoundException dnfex = new DestinationNotFoundException();
                    Medium m = Medium.getMedium( MediumType.TOPIC, name );
                    dnfex.setDestination(m);
                    throw dnfex;
                }
                throw new HttpResponseException(response.getResponseCode(), "Did not get a 200 response. " + response.toString());
            }
            TopicProperties tp = PropertiesFactory
                    .createTopicProperties(response.getContentType(), response.getBody());
            return tp;
        }
        catch ( MessagingException e )
        {
            throw e;
        }
    }

    @Override
    public Collection<TopicProperties> listTopicProperties( String prefix )
            throws MessagingException
    {
        // A null prefix is rejected here, before any request.
        if (prefix == null)
        {
            throw new IllegalArgumentException("Null prefix");
        }

        try
        {
            RestResponse response = rest("GET", "topics?name=" + prefix);
            if ( response.getResponseCode() != 200 )
                throw new HttpResponseException(response.getResponseCode(), "Did not get a 200 response. " + response.toString());
            TopicPropertiesCollection topics = PropertiesFactory
                    .createTopicPropertiesCollection(response.getContentType(), response.getBody());
            // The parsed collection's items are returned to the caller.
            return topics.getItems();
        }
        catch ( MessagingException e )
        {
            throw e;
        }
    }
    
    private RestResponse rest( String method, String resourcePath )
            throws MessagingException
    {
        // Passes true as the third argument; every shown caller goes through this overload.
        return rest( method, resourcePath, true );
    }

    /**
     * Sends one request and always returns a RestResponse whatever the status code. Reading the
     * status and choosing an exception is left to the callers. Only transport failures are thrown,
     * wrapped in MessagingException. Cookie and ID token fields are updated as a side effect.
     */
    private RestResponse rest( String method, String resourcePath, boolean tokenCheck )
            throws MessagingException
    {
        HttpURLConnection connection = null;
        OutputStreamWriter wr = null;
        BufferedReader rd = null;
        StringBuilder sb = null;
        BufferedReader errrd = null;
        StringBuilder errsb = null;
        String line = null;
        URL serverAddress = null;
        // Request headers are gathered here and copied onto the connection later. Properties
        // keySet order is not defined, so the headers may be sent in any order.
        Properties headers = new Properties();
        if (_userAgent != null)
        {
            headers.put("User-Agent", _userAgent);
        }
        // XML is requested, and the returned content type is later given to PropertiesFactory to
        // choose how to parse.
        headers.put("Accept", "application/xml");
        if (getNamespace() != null)
        {
            // The tenant header is added only when both the namespace and its identity domain name
            // are non-null.
            String tenantName = getNamespace().getIdentityDomainName();
            if (tenantName != null)
                headers.put("X-ID-TENANT-NAME", tenantName);
        }

        if (_cookies != null)
        {
            headers.put("Cookie", _cookies);
        }

        if (_idToken != null)
        {
            headers.put("X-OC-ID-TOKEN", _idToken);
        }
        try
        {
            // Joins the base and the path with "/". For example, the base ending "/api/v1" plus
            // "queues/q1" gives ".../api/v1/queues/q1".
            serverAddress = new URL( getBaseUri() + "/" + resourcePath );
            connection = null;
            connection = (HttpURLConnection) serverAddress.openConnection();
            connection.setRequestMethod(method);
            connection.setDoOutput(true);
            connection.setReadTimeout(_readTimeout);
            // Asks the server to close the connection after this response instead of keeping it
            // open for reuse.
            connection.setRequestProperty("connection", "close");
            Set<Object> headerNames = headers.keySet();
            for ( Object headerName : headerNames )
            {
                String hName = (String)headerName;
                connection.addRequestProperty( hName, headers.getProperty(hName) );
            }
            if (getCredentials() != null)
            {
                // Basic auth value: "username:password" encoded with Base64 and prefixed with
                // "Basic ".
                String auth = Base64.encode(getCredentials().getUsername() + ":"
                        + getCredentials().getPassword());
                connection.addRequestProperty("Authorization", "Basic " + auth);
            }

            connection.connect();
            // Reading the status code sends the request and waits for the reply, limited by the
            // read timeout.
            int code = connection.getResponseCode();
            String body = null;
            try
            {
                // For status codes of 400 and above HttpURLConnection.getInputStream throws. The
                // catch below swallows that, so body stays null and the text arrives through the
                // error stream instead.
                rd = new BufferedReader( new InputStreamReader(connection.getInputStream()) );
                sb = new StringBuilder();
                while ( (line = rd.readLine()) != null )
                {
                    // Lines are joined again with '\n', so a non-empty body always ends with a
                    // newline whatever separators the server used.
                    sb.append( line + '\n' );
                }
                body = sb.toString();
            }
            catch ( Exception ex )
            {
                //No body
            }
            //Need to get everything that is in the error stream
            String error = null;
            // getErrorStream returns null when there is no error data. Building the reader then
            // fails inside the try, and error stays null.
            InputStream eis = connection.getErrorStream();
            
            try
            {
                errrd = new BufferedReader(new InputStreamReader(eis));
                errsb = new StringBuilder();
                while ( (line = errrd.readLine()) != null)
                {
                    errsb.append( line + '\n' );
                }
                error = errsb.toString();
            }
            catch ( Exception ex )
            {
                //No error body
            }
            finally
            {
                // Closing the error reader and stream in finally keeps them from staying open even
                // when reading fails partway.
                if ( errrd != null )
                {
                    errrd.close();
                }
                if( eis != null )
                {
                    eis.close();
                }
            }
            
            String contentType = connection.getContentType();
            // Stored session values are replaced only when the response carries them, so a
            // response without them keeps the earlier values.
            String idToken = connection.getHeaderField("X-OC-ID-TOKEN");
            if (idToken != null)
            {
                _idToken = idToken;
            }
            // getHeaderField returns a single value, the last Set-Cookie, so only that cookie
            // string is kept.
            String cookie = connection.getHeaderField("Set-Cookie");
            if (cookie != null)
            {
                _cookies = cookie;
            }
            return new RestResponse( code, body, error, contentType );
        }
        catch ( MalformedURLException e )
        {
            throw new MessagingException( e );
        }
        catch ( ProtocolException e )
        {
            throw new MessagingException( e );
        }
        catch ( IOException e )
        {
            throw new MessagingException( e );
        }
        finally
        {
            // Runs after both normal return and exceptions, so the connection is released either
            // way.
            if ( connection != null )
            {
                connection.disconnect();
            }
            rd = null;
            sb = null;
            errrd = null;
            errsb = null;
            wr = null;
            connection = null;
        }
    }
}
