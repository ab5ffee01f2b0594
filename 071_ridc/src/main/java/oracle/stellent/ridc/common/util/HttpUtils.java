/*
 * Converts between URL query strings and name/value maps, decoding and encoding values as UTF-8,
 * and replaces a URI's query part. convertToNVPairs builds on createParametersFromQuery, so both
 * follow the same parsing rules. createQueryFromParameters does the reverse, with a strategy
 * deciding how null values are written.
 */
package oracle.stellent.ridc.common.util;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.javatools.annotations.Exported;
import oracle.stellent.ridc.protocol.Protocol;

@Exported
public abstract class HttpUtils {

    /**
     * A null query gives an empty map. A pair without '=' maps its name to null, and a repeated
     * name keeps its last value because later puts overwrite earlier ones.
     */
    public static Map<String,String> createParametersFromQuery(String queryString) {
        Map<String, String> queryParameters = new HashMap<String, String>();

        if(queryString != null) {
            String[] queryParams = queryString.split("&");
            for(String queryParam : queryParams) {
                String[] nameValue = queryParam.split("=");
                try {
                    String name = nameValue[0];
                    String value = null;
                    if (nameValue.length > 1) {
                        value = URLDecoder.decode(nameValue[1], "UTF-8");
                    }
                    queryParameters.put(name, value);
                } catch (UnsupportedEncodingException exp) {
                    throw new RuntimeException(exp);
                }
            }
        }
        return queryParameters;
    }

    /**
     * Pairs follow the map's iteration order and each is prefixed with '&', which the return
     * strips once; for example {a="x y"} gives a=x+y, and an empty map gives an empty string.
     */
    public static String createQueryFromParameters(Map<String,String> parameters, Protocol.NullHandlingStrategy nullStrategy) {
        StringBuilder sb = new StringBuilder();
        for(String name : parameters.keySet()) {
            String value = parameters.get(name);
            if(value == null) {
                if(nullStrategy.equals(Protocol.NullHandlingStrategy.NULL_OMIT)) {
                    continue;
                } else if(nullStrategy.equals(Protocol.NullHandlingStrategy.NULL_TREAT_EMPTY)) {
                    value = "";
                } else if (nullStrategy.equals(Protocol.NullHandlingStrategy.NULL_TREAT_LOWERCASENULL)) {
                    value = "null";
                }
            }
            sb.append("&") // add parm seperator
                    .append(name)
                    .append("="); // add value seperator

            // A null value that no branch above replaced is written as a bare name= with nothing
            // after it.
            if(value != null) {
                try {
                    sb.append(URLEncoder.encode(value, "UTF-8"));
                } catch (UnsupportedEncodingException exp) {
                    throw new RuntimeException(exp);
                }
            }
        }

        return sb.length() > 0 ? sb.substring(1) : ""; //strip off leading separator
    }

    public static List<NameValuePair> convertToNVPairs(String query) {
        Map<String, String> params = createParametersFromQuery(query);
        List<NameValuePair> nvPairs = new ArrayList<NameValuePair>();
        for (Map.Entry<String,String> e : params.entrySet()) {
            nvPairs.add(new NameValuePair(e.getKey(), e.getValue()));
        }
        return nvPairs;
    }

    /**
     * Everything from the first '?' onward is dropped before the new query is appended, so p?a=1
     * with b=2 becomes p?b=2.
     */
    public static URI replaceQueryString(URI uri, String queryString) {
        String uriString = uri.toString();
        if (uriString.indexOf("?") > 0) {
            uriString = uriString.substring(0, uriString.indexOf("?"));
        }
        uriString = uriString + "?" + queryString;
        return URI.create(uriString);
    }
}
