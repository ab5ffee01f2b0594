/*
 * A header map keyed by string that is also its own header writer, so every writer call goes to
 * the map's get, put and clear. A static set of keys lets mask hide secret values; the Header
 * password constant fills it during enum setup.
 */
package oracle.cloudstorage.api.header;

import java.util.HashSet;
import java.util.Set;

import oracle.cloudstorage.api.request.AttributetMap;

public class Map extends AttributetMap<Provider, Header> implements
        IHeaderWriter {
    private static final long serialVersionUID = -7332067060922457385L;

    /**
     * This set is static, so it is shared by every instance; keys are stored lower case so
     * matching ignores case.
     */
    private static final Set<String> maskedKeys = new HashSet<String>();

    static void addMaskedKey(String key) {
        maskedKeys.add(key.toLowerCase());
    }

    public Map() {
    }

    public Map(java.util.Map<? extends String, ?> source) {
        super(source);
    }

    /**
     * For example, mask("X-Storage-Pass", v) returns "<X-Storage-Pass-value>" with the caller's
     * casing, and keys not in the set return the value unchanged. A null key throws
     * NullPointerException.
     */
    public static String mask(String key, String value) {
        boolean mask = maskedKeys.contains(key.toLowerCase());
        return mask ? "<" + key + "-value>" : value;
    }

    @Override
    public String mask(String key) {
        String value = get(key);
        return mask(key, value);
    }

    @Override
    public Map getHeaders() {
        // Returns the map itself, so any change made through the result changes this object.
        return this;
    }

    @Override
    public String getHeader(String key) {
        return get(key);
    }

    @Override
    public String getHeader(Header header) {
        return get(header);
    }

    @Override
    public void setHeader(Provider value) {
        put(value);
    }

    @Override
    public void clearHeaders() {
        clear();
    }

}
