/*
 * A GET of the java.net.http engine with no body, since a null publisher makes the base send
 * noBody. Its redirect flag is honoured by the base's execute loop.
 */
package oracle.stellent.ridc.protocol.http.oracle.obj;

import java.net.http.HttpRequest;

import oracle.stellent.ridc.common.http.RIDCHttpGetMethod;

/** A GET of the "oracle" engine; it may follow redirects. */
public final class OracleHttpGetMethod extends OracleHttpMethod implements RIDCHttpGetMethod {
    OracleHttpGetMethod(String uri, OracleHttpClient client) {
        super(uri, "GET", client);
    }

    @Override
    public void setFollowRedirects(boolean followRedirects) {
        this.followRedirects = followRedirects;
    }

    @Override
    HttpRequest.BodyPublisher bodyPublisher() {
        return null;
    }
}
