/*
 * Sends one service request over HTTP and turns the answer into a ServiceResponse; writeRequest
 * must come before readResponse. writeRequest takes the null-handling strategy out of the binder,
 * picks an authentication handler and stores the resulting HTTP status. sendRequest builds a GET
 * or POST from a copy of the binder's locals and keeps the method and URI on this instance and on
 * the connection. readResponse then works from that stored method and status. Handlers receive
 * this instance, and the status their sendAuthenticatedRequest returns becomes the stored status.
 */
package oracle.stellent.ridc.protocol.http;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import oracle.javatools.annotations.Concealed;
import oracle.stellent.ridc.IdcClientException;
import oracle.stellent.ridc.IdcContext;
import oracle.stellent.ridc.IdcRequestConfig;
import oracle.stellent.ridc.common.http.RIDCHttpClient;
import oracle.stellent.ridc.common.http.RIDCHttpGetMethod;
import oracle.stellent.ridc.common.http.RIDCHttpHeader;
import oracle.stellent.ridc.common.http.RIDCHttpMethod;
import oracle.stellent.ridc.common.http.RIDCHttpPart;
import oracle.stellent.ridc.common.http.RIDCHttpPostMethod;
import oracle.stellent.ridc.common.http.utils.Multipart;
import oracle.stellent.ridc.common.http.utils.RIDCHttpClientUtils;
import oracle.stellent.ridc.common.util.HttpUtils;
import oracle.stellent.ridc.common.util.StreamUtil;
import oracle.stellent.ridc.i18n.locale.RIDCMessages;
import oracle.stellent.ridc.model.DataBinder;
import oracle.stellent.ridc.model.impl.DataObjectEncodingUtils;
import oracle.stellent.ridc.protocol.Protocol;
import oracle.stellent.ridc.protocol.ProtocolException;
import oracle.stellent.ridc.protocol.ServiceRequest;
import oracle.stellent.ridc.protocol.ServiceResponse;
import oracle.stellent.ridc.protocol.http.auth.AuthenticationDetector;
import oracle.stellent.ridc.protocol.http.auth.BasicAuthHandler;
import oracle.stellent.ridc.protocol.http.auth.BearerTokenAuthHandler;
import oracle.stellent.ridc.protocol.http.auth.FormAuthHandler;
import oracle.stellent.ridc.protocol.http.auth.GenericAuthHandler;
import oracle.stellent.ridc.protocol.http.auth.OAuth2IDCSAuthHandler;

/**
 * Carries a service request over HTTP to the connection string (the server's service URL).
 * The binder's local fields go as a url-encoded form POST, as a multipart POST when the binder
 * has files, or as a GET query when its local "ridc:http-method" is GET; IsJava=1 is added so the
 * server answers with an HDA binder. The request is sent through the authentication handler of
 * the context's scheme; a context without one gets the scheme that AuthenticationDetector finds
 * by pinging the server, and keeps it for its later requests.
 */
@Concealed
public class IdcHttpProtocol implements Protocol
{
  /**
   * The key is left out of the fields that are sent but stays in the binder.
   */
  public static final String HTTP_METHOD = "ridc:http-method";

  private static final IdcContext.HttpAuthScheme[] AUTH_SCHEMES = {
      IdcContext.HttpAuthScheme.BearerToken, IdcContext.HttpAuthScheme.BasicAuth,
      IdcContext.HttpAuthScheme.OAuth2_IDCS, IdcContext.HttpAuthScheme.LoginForm,
      IdcContext.HttpAuthScheme.Generic };

  private final IdcHttpClient m_client;
  private final ServiceRequest<IdcHttpClientConnection> m_serviceRequest;
  private NullHandlingStrategy m_nullStrategy;
  private RIDCHttpMethod m_httpMethod;
  private URI m_lastRequestURI;
  private int m_status;

  public IdcHttpProtocol(IdcHttpClient client, ServiceRequest<IdcHttpClientConnection> serviceRequest)
  {
    m_client = client;
    m_serviceRequest = serviceRequest;
  }

  /**
   * The schemes the detector tries, in order: the first whose handler accepts the ping answer wins.
   */
  public static IdcContext.HttpAuthScheme[] getAuthSchemes()
  {
    // A copy is returned, so callers cannot reorder the shared array.
    return AUTH_SCHEMES.clone();
  }

  /**
   * The handler of a scheme; null for OAuth2 when the JSON classes are missing.
   */
  public static AuthenticationHandler createAuthHandler(IdcContext.HttpAuthScheme scheme, IdcHttpProtocol httpProtocol)
  {
    // An unlisted scheme gives null, and writeRequest then sends with a plain sendRequest and no
    // handler.
    switch (scheme)
    {
      case BasicAuth:
        return new BasicAuthHandler(httpProtocol);
      case BearerToken:
        return new BearerTokenAuthHandler(httpProtocol);
      case LoginForm:
        return new FormAuthHandler(httpProtocol);
      case Generic:
        return new GenericAuthHandler(httpProtocol);
      case OAuth2_IDCS:
        return OAuth2IDCSAuthHandler.isJsonSupportClassesPresent() ? new OAuth2IDCSAuthHandler(httpProtocol) : null;
      default:
        return null;
    }
  }

  public IdcHttpClient getClient()
  {
    return m_client;
  }

  public IdcHttpClientConfig getClientConfig()
  {
    return m_client.getConfig();
  }

  public IdcRequestConfig getRequestConfig()
  {
    return m_serviceRequest.getRequestConfig();
  }

  public ServiceRequest<IdcHttpClientConnection> getServiceRequest()
  {
    return m_serviceRequest;
  }

  /** The HTTP client of the request's connection. */
  public RIDCHttpClient getHttpClient()
  {
    return m_serviceRequest.getConnection().getHttpClient();
  }

  /** The method of the last sendRequest. */
  public RIDCHttpMethod getHttpMethod()
  {
    return m_httpMethod;
  }

  /** The URI the last sendRequest asked for, before any redirect. */
  public URI getLastRequestURI()
  {
    return m_lastRequestURI;
  }

  public void writeRequest() throws IdcClientException
  {
    IdcContext context = m_serviceRequest.getUserContext();
    // Removing the local keeps it from being sent, because sendRequest copies the locals later. A
    // second writeRequest on the same binder no longer finds it and falls back to
    // NULL_TREAT_EMPTY.
    m_nullStrategy = DataObjectEncodingUtils.getNullHandlingStrategyFromBinder(m_serviceRequest.getDataBinder(), true);
    AuthenticationHandler handler;
    if (context.getAuthScheme() != null)
    {
      handler = createAuthHandler(context.getAuthScheme(), this);
    }
    else
    {
      handler = new AuthenticationDetector().determineAuthHandler(this);
      if (handler != null)
        context.setAuthScheme(handler.getAuthScheme());
    }
    // The status is kept for readResponse, which treats anything other than 200 as an error.
    m_status = handler != null ? handler.sendAuthenticatedRequest() : sendRequest();
  }

  public int sendRequest() throws ProtocolException
  {
    return sendRequest(false);
  }

  /**
   * Sends the binder once; a GET follows redirects when asked (a POST never does).
   *
   * @return the HTTP status
   */
  public int sendRequest(boolean followRedirects) throws ProtocolException
  {
    if (m_httpMethod != null)
      m_httpMethod.releaseConnection();
    DataBinder binder = m_serviceRequest.getDataBinder();
    String httpMethod = binder.getLocal(HTTP_METHOD);
    // Working on a copy lets the method local be dropped and IsJava be added without changing the
    // caller's binder.
    Map<String, String> fields = new java.util.LinkedHashMap<String, String>(binder.getLocalData());
    fields.remove(HTTP_METHOD);
    if (fields.get("IsJava") == null)
      fields.put("IsJava", "1");
    RIDCHttpClient httpClient = getHttpClient();
    String url = getClientConfig().getConnectionString();
    RIDCHttpMethod method;
    try
    {
      // Any value other than GET, in any letter case, and a missing local both lead to a POST.
      if ("GET".equalsIgnoreCase(httpMethod))
      {
        RIDCHttpGetMethod get = httpClient.getGetMethod(url);
        get.setQueryString(HttpUtils.convertToNVPairs(HttpUtils.createQueryFromParameters(fields, m_nullStrategy)));
        get.setFollowRedirects(followRedirects);
        method = get;
      }
      else
      {
        RIDCHttpPostMethod post = httpClient.getPostMethod(url);
        String encoding = m_serviceRequest.getUserContext().getEncoding();
        // Without files the fields go as a form with the content type from the client config; with
        // files they go as multipart parts.
        if (binder.getFileNames().isEmpty())
        {
          post.setRequestHeader("Content-Type", getClientConfig().getContentType());
          for (Map.Entry<String, String> field : fields.entrySet())
          {
            String value = nullValue(field.getValue());
            // nullValue returns null only under NULL_OMIT, so a field is skipped only when its
            // value is null and the strategy is NULL_OMIT.
            if (value != null || m_nullStrategy != NullHandlingStrategy.NULL_OMIT)
              post.addParameter(field.getKey(), value);
          }
        }
        else
        {
          List<RIDCHttpPart<?>> parts = new ArrayList<RIDCHttpPart<?>>();
          for (Map.Entry<String, String> field : fields.entrySet())
          {
            String value = nullValue(field.getValue());
            if (value != null || m_nullStrategy != NullHandlingStrategy.NULL_OMIT)
              parts.add(new Multipart.StringPart(field.getKey(), value, encoding));
          }
          for (String name : binder.getFileNames())
          {
            // File entries stored as null are skipped.
            if (binder.getFile(name) != null)
              parts.add(new Multipart.FilePart(name, binder.getFile(name)));
          }
          // The context encoding is used for both the string parts and the entity.
          post.setRequestEntity(parts, encoding);
        }
        method = post;
      }
      method.setServiceLog(m_serviceRequest.getServiceLog());
      RIDCHttpClientUtils.addRequestData(m_serviceRequest.getUserContext(), httpClient, method, getRequestConfig(), true);
      m_httpMethod = method;
      // The connection keeps the method as well, so the connection is tied to the request in
      // progress.
      m_serviceRequest.getConnection().setMethod(method);
      // The URI is read before execute, so it is the one requested, not the target of any
      // redirect.
      m_lastRequestURI = method.getURI();
      return method.execute();
    }
    catch (IOException | URISyntaxException exp)
    {
      // The failure is logged on the request's service log before it is wrapped, so the log
      // records calls that got no answer.
      m_serviceRequest.getServiceLog().logExceptionResponse(exp.getMessage());
      throw new ProtocolException(exp);
    }
  }

  private String nullValue(String value)
  {
    // With a null value, NULL_TREAT_LOWERCASENULL gives "null" and NULL_TREAT_EMPTY gives "".
    // NULL_OMIT keeps null, and the callers then skip the field.
    if (value != null || m_nullStrategy == NullHandlingStrategy.NULL_OMIT)
      return value;
    return m_nullStrategy == NullHandlingStrategy.NULL_TREAT_LOWERCASENULL ? "null" : "";
  }

  /**
   * A 200 answer becomes the response: a binder, or a stream when the server sends a file
   * (Content-Disposition). Any other status is an HttpProtocolException with the answer's
   * status, headers and body.
   */
  public ServiceResponse readResponse() throws IdcClientException
  {
    // This is the method from the last sendRequest, so the request must already have been written.
    RIDCHttpMethod method = m_httpMethod;
    // A case-insensitive map lets "content-type" match the lookups below; when a header name
    // repeats, the last value wins.
    Map<String, String> headers = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
    for (RIDCHttpHeader header : method.getResponseHeaders())
      headers.put(header.getName(), header.getValue());
    try
    {
      // Every status other than 200, including 3xx redirects, is treated as an error.
      if (m_status != 200)
      {
        String body = null;
        try
        {
          // Reading the body is best effort; if reading fails, the exception carries a null body.
          body = StreamUtil.getStringFromStream(method.getResponseBodyAsStream(), "UTF-8");
        }
        catch (IOException ignore)
        {
        }
        String uri = null;
        try
        {
          uri = method.getURI().toString();
        }
        catch (URISyntaxException ignore)
        {
        }
        // The connection is released before throwing, since nothing will read this answer's body.
        method.releaseConnection();
        throw new HttpProtocolException(RIDCMessages.protocol_http_status_line(method.getStatusLine()), m_status, headers, body, uri);
      }
      String encoding = m_serviceRequest.getUserContext().getEncoding();
      String contentType = headers.get("Content-Type");
      int charset = contentType == null ? -1 : contentType.indexOf("charset=");
      // With "text/html; charset=UTF-8; x=y", the text after "charset=" is cut at the first ';'
      // and trimmed to "UTF-8". Without a charset, the context encoding is kept.
      if (charset >= 0)
        encoding = contentType.substring(charset + 8).split(";")[0].trim();
      // A Content-Disposition header alone decides between STREAM and BINDER, whatever the content
      // type.
      ServiceResponse.ResponseType type = headers.containsKey("Content-Disposition")
          ? ServiceResponse.ResponseType.STREAM : ServiceResponse.ResponseType.BINDER;
      // The body stream is handed over unread and the connection is not released here; the
      // response takes over the stream.
      ServiceResponse response = new ServiceResponse(m_client.getDataFactory(), encoding, headers,
                                                     method.getResponseBodyAsStream(), type);
      response.setServiceLog(m_serviceRequest.getServiceLog());
      return response;
    }
    catch (IOException exp)
    {
      throw new ProtocolException(exp);
    }
  }
}
