/*
 * Builds a POST request whose body is a single RequestEntity: a string with an explicit charset, a
 * multipart body with a random boundary, or form parameters collected into a FormDataEntity. The
 * caller sets the entity and its Content-Type header before execute(). During execute(), the
 * overridden prepareOutBoundRequest enables output and lets the entity choose its streaming mode.
 * It then returns the entity, and the base loop writes it to the connection. Redirects cannot be
 * switched on, so followRedirects keeps its default of false.
 */
package oracle.stellent.ridc.protocol.http.httpurlconnection.impl;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.util.Formatter;
import java.util.List;
import java.util.UUID;

import oracle.stellent.ridc.IdcContext;
import oracle.stellent.ridc.auth.Credentials;
import oracle.stellent.ridc.common.http.RIDCHttpPart;
import oracle.stellent.ridc.common.http.RIDCHttpPostMethod;
import oracle.stellent.ridc.common.log.ILog;

public final class HttpURLConnectionPostMethod extends HttpURLConnectionMethod implements RIDCHttpPostMethod {
    /**
     * The last setter wins. Each setRequestEntity replaces the body, and addParameter works only
     * while this is null or a FormDataEntity.
     */
    private RequestEntity requestEntity;

    protected HttpURLConnectionPostMethod(String uri, HttpURLConnectionClient client) {
        super(uri, "POST", client);
    }

    @Override
    public void setFollowRedirects(boolean followRedirects) {
        // Passing false has no effect, because the request's followRedirects is already false.
        if (followRedirects) {
            // Redirects are not supported for POST
            throw new IllegalArgumentException("Cannot follow redirects on POST");
        }
    }


    @Override
    public void setRequestEntity(String content, String contentType, String encoding) throws UnsupportedEncodingException {
        // For example, "text/xml" with "UTF-8" gives "text/xml; charset=UTF-8"; the same encoding
        // turns content into bytes in StringEntity.
        this.setRequestHeader("Content-Type", new StringBuilder()
                .append(contentType)
                .append("; ")
                .append("charset=")
                .append(encoding)
                .toString());
        requestEntity = new StringEntity(content, encoding);
    }

    @Override
    public void setRequestEntity(List<RIDCHttpPart<?>> multipartParts, String encoding)
            throws UnsupportedEncodingException, IOException {
        // A random UUID as the boundary, so it is unlikely to appear inside part data.
        String boundary = UUID.randomUUID().toString();
        String contentType = "multipart/form-data; boundary=" + boundary;
        setRequestHeader("Content-Type", contentType);
        requestEntity = new MultipartEntity(multipartParts, boundary);
    }

    private FormDataEntity getFormDataEntity() {
        if (requestEntity == null) {
            requestEntity = new FormDataEntity();
        }
        // If a string or multipart entity is already set, this cast throws ClassCastException.
        return (FormDataEntity) requestEntity;
    }

    @Override
    public void addParameter(String name, String value) {
        getFormDataEntity().param(name, value);
    }


    @Override
    public void addLoginFormCredentials(
            IdcContext.LoginForm loginForm, Credentials.BasicCredentials basicCredentials) throws UnsupportedEncodingException {
        addParameter(loginForm.getUsernameField(), basicCredentials.getUserName());
        // The char[] password is copied into a String to become a form value.
        addParameter(loginForm.getPasswordField(), new String(basicCredentials.getPassword()));
    }


    /**
     * Enables output on the connection and lets the request entity set its
     * headers and streaming mode. Falls back to an empty form data entity
     * when no entity was set.
     */
    @Override
    RequestEntity prepareOutBoundRequest(HttpURLConnection uc, CookieManager cookieManager) throws IOException {
        // Output must be enabled before the connection connects, because execute() later calls
        // getOutputStream() on it.
        uc.setDoOutput(true);
        super.prepareOutBoundRequest(uc, cookieManager);
        if (requestEntity == null) {
            LOG.log("RequestEntity is null; generating a FormDataEntity", ILog.Level.WARN);
            requestEntity = getFormDataEntity();
        }
        // The entity sets its streaming mode now, before execute() opens the output stream.
        requestEntity.prepareOutBoundRequest(uc, getRidcClient().config);
        // The returned entity is written to the connection by execute()
        return requestEntity;
    }


    @Override
    String logRequestType() {
        return requestEntity instanceof MultipartEntity
                ? "[MULTIPART REQUEST]"
                : "[STANDARD REQUEST]";
    }

    @Override
    void logRequestBody(StringBuilder sb, Formatter f) {
        if (requestEntity != null) {
            requestEntity.log(sb, f);
        }
    }


}
