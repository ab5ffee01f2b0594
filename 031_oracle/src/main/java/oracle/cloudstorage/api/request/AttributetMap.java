/*
 * A HashMap whose String keys are stored lowercased: get, containsKey, remove and each put path
 * normalize the key before reaching the superclass, so lookups ignore case. Values arriving from
 * entries, maps or attribute keys are turned into one string with Strings.join(...).with(",").
 * split turns each value back into a list, giving a MultivaluedMap. toString prints every value
 * through the overridable mask hook.
 */
package oracle.cloudstorage.api.request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.MultivaluedHashMap;
import javax.ws.rs.core.MultivaluedMap;

import oracle.cloudstorage.text.Strings;

public abstract class AttributetMap<P extends AttributeProvider<P, A>, A extends IAttribute> extends HashMap<String, String> implements Iterable<Map.Entry<String, String>> {
    private static final long serialVersionUID = 6264193913397432064L;

    public AttributetMap() {
    }

    public AttributetMap(final Map<? extends String, ?> source) {
        putNormalized(source);
    }

    /**
     * A null key stays null, and a non-String key is converted with toString; e.g. "Content-Type"
     * is looked up as "content-type".
     */
    private String normalizedKey(Object key) {
        if (key == null) {
            return null;
        }
        String normalizedKey = key instanceof String ? (String) key : key.toString();
        normalizedKey = normalizedKey.toLowerCase();
        return normalizedKey;
    }

    @Override
    public final boolean containsKey(final Object key) {
        return super.containsKey(normalizedKey(key));
    }

    @Override
    public final String get(final Object key) {
        return super.get(normalizedKey(key));
    }

    @Override
    public final String put(final String key, final String value) {
        final String normalizedKey = key == null ? null : key.toLowerCase();
        return super.put(normalizedKey, value);
    }

    /**
     * The attribute's own getKey is used without lowercasing here, and the value is joined with
     * commas before storing.
     */
    public final String put(final A key, final Object value) {
        final String normalizedKey = key == null ? null : key.getKey();
        final String joinedValue = Strings.join(value).with(",");
        return super.put(normalizedKey, joinedValue);
    }

    @Override
    public final void putAll(final Map<? extends String, ? extends String> source) {
        // Overridden so bulk inserts go through put(Map.Entry) and the lowercasing put instead of
        // storing keys as given.
        putNormalized(source);
    }

    public final void putNormalized(final Iterable<Map.Entry<String, String>> source) {
        for (Map.Entry<? extends String, ?> entry : source) {
            this.put(entry);
        }
    }

    /**
     * Joins the entry's value first, then delegates to put(String, String), which does the
     * lowercasing.
     */
    protected final void put(final Map.Entry<? extends String, ?> entry) {
        final String value = Strings.join(entry.getValue()).with(",");
        put(entry.getKey(), value);
    }


    public final void putNormalized(final Map<? extends String, ?> source) {
        // A null map is ignored rather than throwing.
        if (source == null) {
            return;
        }
        for (Map.Entry<? extends String, ?> entry : source.entrySet()) {
            this.put(entry);
        }
    }

    /**
     * Reverses the comma joining: a stored "gzip,br" becomes the list ["gzip", "br"] under the
     * same lowercased key, with the strings held as Object values.
     */
    public final MultivaluedMap<String, Object> split() {
        final MultivaluedMap<String, Object> map = new MultivaluedHashMap<String, Object>();
        for (Entry<String, String> entry : entrySet()) {
            final List<String> stringValues = Strings.split(entry.getValue()).on(Strings.Split.Pattern.comma);
            List<Object> objectValues = new ArrayList<Object>(stringValues.size());
            objectValues.addAll(stringValues);
            map.put(entry.getKey(), objectValues);
        }
        return map;
    }

    @Override
    public final String remove(final Object key) {
        return super.remove(normalizedKey(key));
    }

    //shortcut
    public final void put(P provider) {
        // Reads the provider's fields directly; its key was already lowercased by the
        // AttributeProvider constructor.
        put(provider.key, provider.value);
    }

    @Override
    public final Iterator<Entry<String, String>> iterator() {
        return entrySet().iterator();
    }

    /**
     * Hook for toString; here it returns the stored value unchanged, and subclasses may override
     * it to hide values.
     */
    protected String mask(String key) {
        return get(key);
    }

    @Override
    public String toString() {
        StringBuilder s = new StringBuilder("{");
        for (final String key : keySet()) {
            final String value = mask(key);
            s.append(key).append(':').append(value).append(", ");
        }
        // Drops the trailing ", " left by the loop; an empty map has only "{" and prints as "{}".
        if (s.length() > 2) {
            s.setLength(s.length() - 2);
        }
        s.append('}');
        return s.toString();
    }
}
