package oracle.cloudstorage.api.request;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import oracle.cloudstorage.api.queryparam.QueryParam;

/**
 * A method on a scope, and the register of the query parameters that apply to each.
 */
public final class ScopedMethod {
    /** Query parameter key to the scoped methods it applies to. */
    private static final java.util.Map<String, Set<ScopedMethod>> valid = new HashMap<String, Set<ScopedMethod>>();

    private final Method method;
    private final Scope scope;

    ScopedMethod(final Method method, final Scope scope) {
        this.method = method;
        this.scope = scope;
    }

    /**
     * Both methods are synchronized because they share the static HashMap.
     */
    public static synchronized void add(final ScopedMethod[] scopedMethods, final QueryParam queryParam) {
        // Registering no scoped methods creates no entry, so the parameter stays valid everywhere
        // rather than nowhere.
        if (scopedMethods == null || scopedMethods.length == 0) {
            return;
        }
        Set<ScopedMethod> set = valid.get(queryParam.key);
        if (set == null) {
            set = new HashSet<ScopedMethod>();
            valid.put(queryParam.key, set);
        }
        for (final ScopedMethod scopedMethod : scopedMethods) {
            set.add(scopedMethod);
        }
    }

    /**
     * A query parameter registered for some scoped methods applies to those only; any other
     * parameter applies everywhere.
     */
    public static synchronized boolean isValid(final Scope scope, final Method method, final String queryParamKey) {
        final Set<ScopedMethod> set = valid.get(queryParamKey);
        // A fresh instance is looked up, which works only through the equals and hashCode below.
        return set == null || set.contains(new ScopedMethod(method, scope));
    }

    @Override
    public boolean equals(final Object o) {
        return o instanceof ScopedMethod && ((ScopedMethod) o).method == method && ((ScopedMethod) o).scope == scope;
    }

    @Override
    public int hashCode() {
        return Objects.hash(method, scope);
    }

    @Override
    public String toString() {
        return method + " " + scope;
    }
}
