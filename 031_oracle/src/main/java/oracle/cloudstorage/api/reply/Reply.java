/*
 * Holds an HTTP reply's status, message and headers, plus a Context that snapshots request,
 * session, builder and retry details for error reports. Reply maps the numeric code to a
 * Response.Status and uses its reason phrase when no message is given. Context reads most details
 * inside separate try blocks, keeping a marker string and recording the throwable when a getter
 * fails, so one failure does not stop the others. buildDetailedMessage renders that snapshot with
 * storage tokens masked, and throwWithContext wraps a cause in a RuntimeException carrying the
 * message and the recorded throwables as suppressed.
 */
package oracle.cloudstorage.api.reply;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.ws.rs.core.Response;

import oracle.cloudstorage.api.IReply;
import oracle.cloudstorage.api.IRequestBuilder;
import oracle.cloudstorage.api.ISession;
import oracle.cloudstorage.api.auth.IAuthReply;
import oracle.cloudstorage.api.header.Header;
import oracle.cloudstorage.api.header.Map;
import oracle.cloudstorage.api.request.IRequest;
import oracle.cloudstorage.api.retry.RetryState;
import oracle.cloudstorage.text.Strings;
import oracle.cloudstorage.util.Throwables;

public class Reply implements IReply {
  public static class Context implements IReply.Context {

    private static final String UNKNOWN = "unknown";
    private static final String NO_REQUEST = "no request";
    private static final String NO_SESSION = "no session";
    private static final String NO_BUILDER = "no builder";
    private static final String NO_STATE = "no retry state";
    private static final String NO_REPLY = "no retry auth reply";

    /**
     * Real values become asterisks, while null and the markers UNKNOWN, NO_SESSION and NO_REPLY
     * stay visible, so a report shows whether a token was absent or hidden.
     */
    private static String redact(final String value) {
      return value == null || value.equals(UNKNOWN) || value.equals(NO_SESSION) || value.equals(NO_REPLY) ? value : "********";
    }

    /**
     * Any argument may be null; each affected field then holds a marker such as NO_BUILDER instead
     * of a value.
     */
    public Context(final IRequestBuilder builder, final IRequest request, final RetryState retry) {
      ISession session = null;
      IAuthReply reply = null;
      String method = UNKNOWN;
      String url = UNKNOWN;
      String token = UNKNOWN;
      String storageUrl = UNKNOWN;
      String accountId = UNKNOWN;
      String containerId = UNKNOWN;
      String objectId = UNKNOWN;

      // The session must be fetched before the token and storage URL, which read from it; if
      // getSession throws, session stays null and both become NO_SESSION.
      try { session = builder == null ? null : builder.getSession(); } catch (final Throwable t) { suppressed.add(t); }
      try { reply = retry == null ? null : retry.getAuthReply(); } catch (final Throwable t) { suppressed.add(t); }
      // The method name is uppercased, e.g. a name of get becomes GET.
      try { method = request == null ? NO_REQUEST : request.getMethod().name().toUpperCase(); } catch (final Throwable t) { suppressed.add(t); }
      try { url = request == null ? NO_REQUEST : request.getUrl(); } catch (final Throwable t) { suppressed.add(t); }
      try { token = session == null ? NO_SESSION : session.getStorageToken(); } catch (final Throwable t) { suppressed.add(t); }
      try { storageUrl = session == null ? NO_SESSION : session.getStorageUrl(); } catch (final Throwable t) { suppressed.add(t); }
      try { accountId = builder == null ? NO_BUILDER : builder.getAccountId(); } catch (final Throwable t) { suppressed.add(t); }
      try { containerId = builder == null ? NO_BUILDER : builder.getContainerId(); } catch (final Throwable t) { suppressed.add(t); }
      try { objectId = builder == null ? NO_BUILDER : builder.getObjectId(); } catch (final Throwable t) { suppressed.add(t); }

      this.method = method;
      this.url = url;
      this.storageToken = token;
      this.storageUrl = storageUrl;
      this.accountId = accountId;
      this.containerId = containerId;
      this.objectId = objectId;
      this.retryState = retry;
      // The headers are copied outside any try block, so unlike the fields above a failure here
      // propagates out of the constructor.
      this.headers = builder == null ? new Map() : new Map(builder.getHeaders());
    }

    /**
     * Field initializers run before the constructor body, so this list exists when the try blocks
     * above add to it; buildDetailedMessage keeps appending to it on every call.
     */
    private final List<Throwable> suppressed = new LinkedList<Throwable>();

    private final String method, url, storageToken, storageUrl, accountId, containerId, objectId;
    private final Map headers;
    private final RetryState retryState;

    /**
     * Returns the same request URL as getRequestUrl.
     */
    @Override
    public String getUrl() {
      return url;
    }

    @Override
    public String getRequestMethod() {
      return method;
    }

    @Override
    public String getRequestUrl() {
      return url;
    }

    @Override
    public Map getRequestHeaders() {
      return headers;
    }

    @Override
    public String getStorageToken() {
      return storageToken;
    }

    @Override
    public String getStorageUrl() {
      return storageUrl;
    }

    @Override
    public String getAccountId() {
      return accountId;
    }

    @Override
    public String getContainerId() {
      return containerId;
    }

    @Override
    public String getObjectId() {
      return objectId;
    }

    @Override
    public RetryState getRetryState() {
      return retryState;
    }

    /**
     * Always throws; buildDetailedMessage runs first, so failures it records are attached as
     * suppressed too.
     */
    public void throwWithContext(final Throwable cause) {
      final String message = buildDetailedMessage();
      final RuntimeException toThrow = new RuntimeException(message, cause);
      for (final Throwable t : suppressed)
        Throwables.addSuppressed(toThrow, t);
      throw toThrow;
    }

    @Override
    public String buildDetailedMessage() {
      // Retry state is read again on each call rather than captured at construction, so attempt
      // and elapsed time reflect the moment the message is built.
      String attempt = UNKNOWN;
      String evaluation = UNKNOWN;
      String elapsedMillis = UNKNOWN;
      String retryAuthStatus = UNKNOWN;
      String retryStorageToken = UNKNOWN;
      String retryStorageUrl = UNKNOWN;
      final List<String> headers = new ArrayList<String>(this.headers.size());
      IAuthReply authReply = null;

      // authReply must be read before the three re-auth lines that use it; if it throws, they show
      // NO_REPLY.
      try { authReply = retryState == null ? null : retryState.getAuthReply(); } catch (final Throwable t) { suppressed.add(t); }
      try { attempt = retryState == null ? NO_STATE : Integer.toString(retryState.getAttempt()); } catch (final Throwable t) { suppressed.add(t); }
      try { evaluation = retryState == null ? NO_STATE : Integer.toString(retryState.getEvaluation()); } catch (final Throwable t) { suppressed.add(t); }
      try { elapsedMillis = retryState == null ? NO_STATE : Long.toString(retryState.getElapsedMillis()); } catch (final Throwable t) { suppressed.add(t); }
      // Concatenation turns a null status into "null" instead of throwing.
      try { retryAuthStatus = authReply == null ? NO_REPLY : "" + authReply.getStatus(); } catch (final Throwable t) { suppressed.add(t); }
      try { retryStorageToken = authReply == null ? NO_REPLY : authReply.getStorageToken(); } catch (final Throwable t) { suppressed.add(t); }
      try { retryStorageUrl = authReply == null ? NO_REPLY : authReply.getStorageUrl(); } catch (final Throwable t) { suppressed.add(t); }

      // Each value goes through mask; if mask fails, the header still appears with the value
      // unknown.
      for (final String key : this.headers.keySet()) {
        String value = UNKNOWN;
        try { value = this.headers.mask(key); } catch (final Throwable t) { suppressed.add(t); }
        headers.add(key + ":" + value);
      }

      final StringBuilder messageBuilder = new StringBuilder();
      // Only the two storage tokens pass through redact; URLs, ids, retry counts and header lines
      // print as held.
      messageBuilder.append("\n          method: ").append(getRequestMethod())
                    .append("\n             url: ").append(getRequestUrl())
                    .append("\n   storage token: ").append(redact(getStorageToken()))
                    .append("\n     storage url: ").append(getStorageUrl())
                    .append("\n         account: ").append(getAccountId())
                    .append("\n       container: ").append(getContainerId())
                    .append("\n          object: ").append(getObjectId())
                    .append("\n   retry attempt: ").append(attempt)
                    .append("\nretry evaluation: ").append(evaluation)
                    .append("\nretry elapsed ms: ").append(elapsedMillis)
                    .append("\n  re-auth status: ").append(retryAuthStatus)
                    .append("\n   re-auth token: ").append(redact(retryStorageToken))
                    .append("\n     re-auth url: ").append(retryStorageUrl)
                    .append("\n         headers: ");
      for (final String header : headers)
        messageBuilder.append("\n            ").append(header);

        return messageBuilder.toString();
    }
  }

  /**
   * Passes a null message, so the status reason phrase is used.
   */
  public Reply(final java.util.Map<String, List<Object>> headers, final int statusCode, final IReply.Context context) {
    this(headers, statusCode, null, context);
  }

  public Reply(final java.util.Map<String, ?> headers, final int statusCode, final String message, final IReply.Context context) {
    // fromStatusCode returns null for codes it does not list, e.g. 299; the message then stays
    // null unless one was given.
    this.status = Response.Status.fromStatusCode(statusCode);
    this.message = message == null ? (status == null ? null : status.getReasonPhrase()) : message;
    // Incoming header values are stored through putNormalized, while the copy constructor uses
    // putAll on headers that are already built.
    this.headers.putNormalized(headers);
    this.context = context;
  }

  /**
   * Copies status, message and headers from another reply and shares its context object.
   */
  public Reply(final IReply reply) {
    this.status = reply.getStatus();
    this.message = reply.getMessage();
    this.headers.putAll(reply.getHeaders());
    this.context = reply.getContext();
  }

  /**
   * Initialized before any constructor body runs, so each constructor can add to it.
   */
  private final Map headers = new Map();
  private final Response.Status status;
  private final String message;
  private final IReply.Context context;

  @Override
  public Response.Status getStatus() {
    return status;
  }

  /**
   * False for any non-2xx status and for an unlisted code, where status is null.
   */
  @Override
  public boolean isSuccessful() throws InterruptedException {
    return getStatus() != null && getStatus().getFamily() == Response.Status.Family.SUCCESSFUL;
  }

  @Override
  public String getMessage() {
    return message;
  }

  @Override
  public Map getHeaders() {
    return headers;
  }

  @Override
  public String getHeader(final String key) {
    return headers.get(key);
  }

  @Override
  public String getHeader(final Header header) {
    return getHeader(header.key);
  }

  @Override
  public Iterator<java.util.Map.Entry<String, String>> iterator() {
    // Iterates the entries of the same map that getHeaders returns.
    return headers.entrySet().iterator();
  }

  @Override
  public String getContainerHeader(final String containerSuffix) {
    // Both container and object lookups pass this reply's headers and the suffix to Header.
    return Header.container(getHeaders(), containerSuffix);
  }

  @Override
  public String getObjectHeader(final String objectSuffix) {
    return Header.object(getHeaders(), objectSuffix);
  }

  @Override
  public IReply.Context getContext() {
    return context;
  }

  @Override
  public String toString() {
    // Prints "null (unknown)" when the status code was unknown and status is null.
    final String reply = getStatus() + " (" + (getStatus() == null ? "unknown" : getStatus().getStatusCode()) + ")"
                       + "\n    " + Strings.join(getHeaders()) + (message == null ? "" : ("\n    " + message));
    // For 404 this prints the status's toString, then "(404)", then the joined headers and, when
    // present, the message, each on its own indented line.
    return reply;
  }

}
