/*
 * Holds one attribute as a lowercased key and a mutable value, readable through getters or by
 * iterating over exactly one live map entry backed by the same two fields. encode rewrites the
 * stored value in place as its URL-encoded form and returns this cast to the self type P, so calls
 * can be chained on the concrete subclass.
 */
package oracle.cloudstorage.api.request;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;

public abstract class AttributeProvider<P extends AttributeProvider<P, A>, A extends IAttribute> implements Iterable<Map.Entry<String, String>> {
    final String key;

    String value;

    /**
     * Live view over the provider's own fields, so a setValue made through iteration changes what
     * getValue later returns.
     */
    private final Map.Entry<String, String> entry = new Map.Entry<String, String>() {
        @Override
        public String getKey() {
            return key;
        }

        @Override
        public String getValue() {
            return value;
        }

        @Override
        public String setValue(String value) {
            AttributeProvider.this.value = value;
            return value;
        }
    };

    public AttributeProvider(String key, String value) {
        // Lowercasing here matches the lowercased keys AttributetMap stores, so put(P) can copy
        // the key unchanged; a null key throws on toLowerCase.
        this.key = key.toLowerCase();
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    @SuppressWarnings("unchecked")
    public P encode() {
        return encode(Charset.forName("UTF-8"));
    }

    @SuppressWarnings("unchecked")
    public P encode(final Charset encoding) {
        try {
            // Encoding replaces the value rather than copying it, so a second call encodes again:
            // "a b" becomes "a+b", then "a%2Bb".
            this.value = URLEncoder.encode(this.value, encoding.name());
            return (P) this;
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Attempting to encode value [" + value + "] of " + key + " using encoding " + encoding, e);
        }
    }

    @Override
    public Iterator<Map.Entry<String, String>> iterator() {
        return Arrays.asList(entry).iterator();
    }
}
