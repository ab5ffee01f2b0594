/*
 * Declares the body-setting calls of an HTTP POST, on top of the calls shared by every
 * RIDCHttpMethod.
 */
package oracle.stellent.ridc.common.http;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

import oracle.stellent.ridc.IdcContext;
import oracle.stellent.ridc.auth.Credentials;

/**
 * An HTTP POST with a body: form parameters, a text entity or multipart parts.
 */
public interface RIDCHttpPostMethod extends RIDCHttpMethod {
    /**
     * A text body, given with its content type and the encoding its text is written in.
     */
    void setRequestEntity(String content, String contentType, String encoding) throws UnsupportedEncodingException;

    void setRequestEntity(List<RIDCHttpPart<?>> multipartParts, String encoding) throws UnsupportedEncodingException, IOException;

    void addParameter(String name, String value);

    /**
     * Fills the login form's user and password fields from the basic credentials.
     */
    void addLoginFormCredentials(IdcContext.LoginForm loginForm, Credentials.BasicCredentials basicCredentials)
            throws UnsupportedEncodingException;
}
