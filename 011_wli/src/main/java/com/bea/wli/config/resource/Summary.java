/*
 * Holds a resource's metadata immutably. The constructor copies each collection argument, drops
 * null elements or the null key, and wraps the copy in an unmodifiable view, so a null argument
 * becomes an empty collection and the getters never return null. Callers cannot add or remove
 * entries through the returned collections, though the elements themselves are shared.
 */
package com.bea.wli.config.resource;

import com.bea.wli.config.NamedRef;
import com.bea.wli.config.Ref;
import com.bea.wli.config.env.NonQualifiedEnvValue;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Metadata about a resource: dependencies, children, attributes, environment values,
 * sensitive data flag and fingerprint.
 */
public class Summary implements Serializable {

    public static final long serialVersionUID = 1L;

    private final Set<Ref> dependencies;
    private final Set<NamedRef> children;
    private final Map<String, Object> attributes;
    private final Collection<NonQualifiedEnvValue> envValues;
    private final boolean hasSensitiveData;
    private final long fingerprint;

    public Summary(Set<Ref> dependencies, Set<NamedRef> children,
        Map<String, Object> attributes,
        Collection<NonQualifiedEnvValue> envValues,
        boolean hasSensitiveData,
        long fingerprint)
    {
        // Copying before filtering means later changes to the caller's collections do not reach
        // this summary.
        this.dependencies = sanitize(dependencies);
        this.children = sanitize(children);
        this.attributes = sanitize(attributes);
        this.envValues = sanitizeCollection(envValues);
        this.hasSensitiveData = hasSensitiveData;
        this.fingerprint = fingerprint;
    }

    public Set<Ref> getDependencies() {
        return dependencies;
    }

    public Set<NamedRef> getChildren() {
        return children;
    }

    public Map<String, Object> getAttributes() {
       return attributes;
    }

    /**
     * Returns null both for a missing attribute and for one stored with a null value, since only
     * the null key is stripped.
     */
    public Object getAttribute(String attr) {
       return attributes.get(attr);
    }

    public Collection<NonQualifiedEnvValue> getEnvValues() {
        return envValues;
    }

    public boolean hasSensitiveData() {
        return hasSensitiveData;
    }

    public long getFingerprint() {
        return fingerprint;
    }

    private static <T> Set<T> sanitize(Set<T> set) {
        if (set == null) {
            return Collections.emptySet();
        } else {
            Set<T> result = new HashSet<T>(set);
            // A HashSet holds at most one null, so this loop runs at most once.
            while (result.contains(null)) {
                result.remove(null);
            }
            return Collections.unmodifiableSet(result);
        }
    }

    private static <K, V> Map<K, V> sanitize(Map<K, V> map) {
        if (map == null) {
            return Collections.emptyMap();
        } else {
            // HashMap.remove(null) deletes the null-key mapping whatever its value, so the loop
            // that follows clears it even when that value is null; null values under other keys
            // are kept.
            Map<K, V> result = new HashMap<K, V>(map);
            while (result.remove(null) != null) ;
            return Collections.unmodifiableMap(result);
        }
    }

    private static <T> Collection<T> sanitizeCollection(Collection<T> c) {
        if (c == null) {
            return Collections.emptyList();
        } else {
            List<T> result = new ArrayList<T>(c);
            // List.remove(Object) drops only the first match, hence the loop; order and duplicate
            // non-null elements are kept.
            while (result.contains(null)) {
                result.remove(null);
            }
            return Collections.unmodifiableCollection(result);
        }
    }

}
