/*
 * Collects form parameters and, when the connection is prepared, url-encodes them into one UTF-8
 * byte array whose length becomes the fixed streaming length. writeTo sends those same bytes, so
 * prepareOutBoundRequest must run before writeTo. Parameters added after preparing are not sent.
 * The log lists names only, never values.
 */
package oracle.stellent.ridc.protocol.http.httpurlconnection.impl;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.List;

import oracle.stellent.ridc.common.util.NameValuePair;
import oracle.stellent.ridc.protocol.http.IdcHttpClientConfig;

/**
 * Form parameters sent url-encoded in UTF-8, with a fixed length.
 */
class FormDataEntity implements RequestEntity {
    private final List<NameValuePair> params = new ArrayList<NameValuePair>();
    private byte[] bytes;

    void param(String name, String value) {
        params.add(new NameValuePair(name, value));
    }

    @Override
    public void prepareOutBoundRequest(HttpURLConnection uc, IdcHttpClientConfig config) {
        // A Content-Type already set on the connection is kept; only a missing one gets the UTF-8
        // form type.
        if (uc.getRequestProperty("Content-Type") == null) {
            uc.setRequestProperty("Content-Type", IdcHttpClientConfig.CONTENTTYPE_UTF8);
        }
        bytes = HttpURLConnectionMethod.urlencode(params).getBytes(StandardCharsets.UTF_8);
        uc.setFixedLengthStreamingMode(bytes.length);
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        out.write(bytes);
        out.flush();
    }

    @Override
    public void log(StringBuilder sb, Formatter f) {
        sb.append("Form parameters:\n");
        for (NameValuePair param : params) {
            f.format("  %s\n", param.getName());
        }
    }
}
