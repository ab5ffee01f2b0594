/*
 * Builds the body of a POST for the HTTP engine in one of three forms, chosen only when the
 * request is sent: multipart parts, a fixed text entity, or url-encoded form parameters. The
 * setters just record state (parts and boundary, content bytes, the parameter list, the
 * Content-Type header), and bodyPublisher reads that state afterwards, so every setter has to run
 * before the request is built. Multipart bodies are produced by a background thread that writes
 * into a pipe the HTTP client reads from.
 */
package oracle.stellent.ridc.protocol.http.oracle.obj;

import java.io.IOException;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.net.http.HttpRequest;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import oracle.stellent.ridc.IdcContext;
import oracle.stellent.ridc.auth.Credentials;
import oracle.stellent.ridc.common.http.RIDCHttpPart;
import oracle.stellent.ridc.common.http.RIDCHttpPostMethod;
import oracle.stellent.ridc.common.http.utils.Multipart;
import oracle.stellent.ridc.common.log.ILog;
import oracle.stellent.ridc.common.util.NameValuePair;
import oracle.stellent.ridc.protocol.http.IdcHttpClientConfig;

/**
 * A POST of the "oracle" engine: form parameters (url-encoded UTF-8), a text entity, or multipart
 * parts, which are streamed (chunked) as they are written. Redirects are not followed.
 */
public final class OracleHttpPostMethod extends OracleHttpMethod implements RIDCHttpPostMethod {
    /**
     * Form fields in the order they were added; duplicate names are kept and all of them are sent.
     */
    private final List<NameValuePair> params = new ArrayList<NameValuePair>();
    private byte[] content;
    private List<RIDCHttpPart<?>> parts;
    private String boundary;

    OracleHttpPostMethod(String uri, OracleHttpClient client) {
        super(uri, "POST", client);
    }

    @Override
    public void setFollowRedirects(boolean followRedirects) {
        // Only true is rejected; false is accepted and changes nothing, because this method never
        // follows redirects.
        if (followRedirects) {
            throw new IllegalArgumentException("Cannot follow redirects on POST");
        }
    }

    @Override
    public void setRequestEntity(String content, String contentType, String encoding) throws UnsupportedEncodingException {
        setRequestHeader("Content-Type", contentType + "; charset=" + encoding);
        // The text is converted with the named encoding, the same one written into the header's
        // charset; an encoding name the JVM doesn't know raises UnsupportedEncodingException.
        this.content = content.getBytes(encoding);
    }

    @Override
    public void setRequestEntity(List<RIDCHttpPart<?>> multipartParts, String encoding) {
        // Each call picks a fresh random boundary, and the header and Multipart.write in
        // bodyPublisher both use that same value.
        boundary = UUID.randomUUID().toString();
        setRequestHeader("Content-Type", "multipart/form-data; boundary=" + boundary);
        parts = multipartParts;
    }

    @Override
    public void addParameter(String name, String value) {
        params.add(new NameValuePair(name, value));
    }

    @Override
    public void addLoginFormCredentials(IdcContext.LoginForm loginForm, Credentials.BasicCredentials basicCredentials) {
        addParameter(loginForm.getUsernameField(), basicCredentials.getUserName());
        addParameter(loginForm.getPasswordField(), new String(basicCredentials.getPassword()));
    }

    @Override
    HttpRequest.BodyPublisher bodyPublisher() {
        if (parts != null) {
            // The supplier runs once for each subscription to the body, and each run gets a new
            // pipe and writer thread. The writer is a daemon so it can't keep the JVM alive.
            // Closing the pipe ends the stream the client reads, which also happens after a write
            // failure, and that failure is only logged.
            return HttpRequest.BodyPublishers.ofInputStream(() -> {
                PipedInputStream in = new PipedInputStream(getRidcClient().config.getOutputStreamBufferSize());
                try {
                    PipedOutputStream out = new PipedOutputStream(in);
                    Thread writer = new Thread(() -> {
                        try (PipedOutputStream o = out) {
                            Multipart.write(o, parts, boundary);
                        } catch (IOException e) {
                            LOG.log("Multipart body not sent: " + e, ILog.Level.WARN);
                        }
                    }, "ridc-multipart");
                    writer.setDaemon(true);
                    writer.start();
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
                return in;
            });
        }
        // Parts win over content, and content wins over form parameters; with neither set, the
        // parameters are joined, e.g. a=1 and b="x y" give a=1&b=x+y.
        if (content == null) {
            // The default type is set only when nothing has set one before.
            if (getRequestHeader("Content-Type") == null) {
                setRequestHeader("Content-Type", IdcHttpClientConfig.CONTENTTYPE_UTF8);
            }
            StringBuilder form = new StringBuilder();
            for (NameValuePair param : params) {
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(param.getName(), StandardCharsets.UTF_8)).append('=')
                    .append(URLEncoder.encode(param.getValue(), StandardCharsets.UTF_8));
            }
            return HttpRequest.BodyPublishers.ofString(form.toString(), StandardCharsets.UTF_8);
        }
        return HttpRequest.BodyPublishers.ofByteArray(content);
    }
}
