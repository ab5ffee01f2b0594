/*
 * Tracks which versioned refs are read or written, using a stack of named scopes. Each access goes
 * to the innermost scope first and then outward, stopping after the first scope that does not
 * propagate. A scope may limit which refs may be touched, and it may pause its collection. Callers
 * push a scope with enterNewScope before the work and pop it with leaveScope afterwards, then read
 * the collected refs from the returned ScopedAccess.
 */
package com.bea.wli.config.access;

import com.bea.wli.config.CallContext;
import com.bea.wli.config.Ref;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.Stack;

public final class ResourceAccess {
    /**
     * The top of the stack is the innermost scope and index 0 is the outermost, which is why
     * addAccess walks the indexes downward.
     */
    private final Stack<ScopedAccess> scopes = new Stack<ScopedAccess>();

    /**
     * Identity is the ref together with its version, so the same ref seen at two versions is
     * recorded twice in a scope's set.
     */
    public static class VersionedRef implements Comparable<VersionedRef> {
        private final Ref ref;
        private final long version;

        public VersionedRef(Ref ref, long version) {
            if (ref == null) {
                throw new IllegalArgumentException("null reference");
            } else {
                this.ref = ref;
                this.version = version;
            }
        }

        public Ref getRef() {
            return this.ref;
        }

        public long getVersion() {
            return this.version;
        }

        public boolean equals(Object o) {
            if (this == o) {
                return true;
            } else if (!(o instanceof ResourceAccess.VersionedRef)) {
                return false;
            } else {
                ResourceAccess.VersionedRef versionedRef = (ResourceAccess.VersionedRef) o;
                if (this.version != versionedRef.version) {
                    return false;
                } else {
                    return this.ref.equals(versionedRef.ref);
                }
            }
        }

        public int compareTo(ResourceAccess.VersionedRef o) {
            // Orders by version first and by ref second. Comparing with < instead of subtracting
            // avoids long overflow and loss when truncating to int.
            return this.version == o.version ? this.ref.compareTo(o.ref) : (this.version < o.version ? -1 : 1);
        }

        public int hashCode() {
            int result = this.ref.hashCode();
            // Folds the long into 32 bits the way Long.hashCode does, so version 5 contributes 5,
            // then mixes that into the ref's hash with multiplier 29.
            result = 29 * result + (int) (this.version ^ this.version >>> 32);
            return result;
        }

        public String toString() {
            return this.ref.toString() + "@" + this.version;
        }
    }

    public static class ScopedAccess {
        private final String name;
        /**
         * Wrapped by Collections.synchronizedSet, so concurrent add calls do not corrupt the set.
         */
        private final Set<ResourceAccess.VersionedRef> refsAccessed;
        private final boolean propagateAccess;
        private boolean collectionDisabled;
        /**
         * Null means no restriction; otherwise each ref recorded while collecting must be in this
         * set.
         */
        private final Set<Ref> refsAllowed;

        public ScopedAccess(String name, boolean propagateAccess, Set<Ref> refsAllowed) {
            if (name == null) {
                throw new NullPointerException();
            } else {
                this.name = name;
                this.propagateAccess = propagateAccess;
                this.refsAccessed = Collections.synchronizedSet(new HashSet<ResourceAccess.VersionedRef>(5));
                this.collectionDisabled = false;
                this.refsAllowed = refsAllowed;
            }
        }

        public String getName() {
            return this.name;
        }

        public boolean propagateAccess() {
            return this.propagateAccess;
        }

        public Set<ResourceAccess.VersionedRef> getRefsAccessed() {
            return this.refsAccessed;
        }

        public void disableCollection() {
            this.collectionDisabled = true;
        }

        public void enableCollection() {
            this.collectionDisabled = false;
        }

        public Set<Ref> getRefsAllowed() {
            return this.refsAllowed;
        }

        private void addAccess(ResourceAccess.VersionedRef vref) {
            // While collection is disabled, the ref is neither checked against refsAllowed nor
            // recorded, but propagation outward still goes on.
            if (!this.collectionDisabled) {
                if (this.refsAllowed != null && !this.refsAllowed.contains(vref.getRef())) {
                    // This exception also stops the outward walk in ResourceAccess.addAccess, so
                    // enclosing scopes do not record this access.
                    throw new RuntimeException("Access to resource " + vref.getRef() + " is not allowed in scope \'" + this.getName() + "\'. allowed: " + this.refsAllowed);
                }

                this.refsAccessed.add(vref);
            }

        }

        private void addLookup(String typeId, String indexName, Object value) {
            if (!this.collectionDisabled) {
                if (this.refsAllowed != null) {
                    ;
                }

            }
        }

        public String toString() {
            StringBuilder b = new StringBuilder("Accesses made in scope \'" + this.name + "\'");

            for (ResourceAccess.VersionedRef vref : this.refsAccessed) {
                b.append("\n\t").append(vref.toString());
            }

            return b.toString();
        }
    }

    public ResourceAccess() {
    }

    public ResourceAccess(ResourceAccess other) {
        // Copies the stack entries but not the scopes themselves, so both instances share and
        // update the same ScopedAccess objects.
        this.scopes.addAll(other.scopes);
    }

    public static ResourceAccess getResourceAccess() {
        // Delegates to CallContext and does not create a new instance.
        return CallContext.getResourceAccess();
    }

    public void reset() {
        this.scopes.clear();
    }

    public void enterNewScope(String scopeName, boolean propagateAccess, Set<Ref> refsAllowed) {
        this.scopes.push(new ResourceAccess.ScopedAccess(scopeName, propagateAccess, refsAllowed));
    }

    public void enterNewScope(String scopeName, boolean propagateAccess) {
        this.scopes.push(new ResourceAccess.ScopedAccess(scopeName, propagateAccess, null));
    }

    public ResourceAccess.ScopedAccess leaveScope() {
        // Returns null on an empty stack instead of letting Stack.pop throw EmptyStackException.
        if (this.scopes.size() == 0) {
            return null;
        } else {
            return this.scopes.pop();
        }
    }

    public void suspendCollection() {
        if (this.scopes.size() > 0) {
            // Only the innermost scope is paused; outer scopes still record any access that
            // reaches them through propagation.
            this.scopes.lastElement().disableCollection();
        }

    }

    public void resumeCollection() {
        if (this.scopes.size() > 0) {
            this.scopes.lastElement().enableCollection();
        }

    }

    public ResourceAccess.ScopedAccess getCurrentScope() {
        if (this.scopes.size() == 0) {
            return null;
        } else {
            return this.scopes.lastElement();
        }
    }

    public void addReadAccess(Ref ref, long version) {
        this.addAccess(ref, version);
    }

    public void addWriteAccess(Ref ref, String session, long version, long versionAfter) {
        // Recorded exactly like a read, keyed by version.
        this.addAccess(ref, version);
    }

    public void addLookup(String typeId, String indexName, Object value) {
        for(int i = this.scopes.size() - 1; i >= 0; --i) {
            this.scopes.get(i).addLookup(typeId, indexName, value);
            if (!this.scopes.get(i).propagateAccess()) {
                break;
            }
        }

    }

    private void addAccess(Ref ref, long version) {
        // With scopes A (propagating), B (not propagating) and C (propagating), and C on top, the
        // ref goes into C, then into B, and the loop stops before reaching A.
        for(int i = this.scopes.size() - 1; i >= 0; --i) {
            this.scopes.get(i).addAccess(new ResourceAccess.VersionedRef(ref, version));
            if (!this.scopes.get(i).propagateAccess()) {
                break;
            }
        }

    }
}
