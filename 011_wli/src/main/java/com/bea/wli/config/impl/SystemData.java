/*
 * Holds two serializable system records, each with a fixed ref under the system_init type: one
 * keeps an initialization time, the other a set of refs.
 */
package com.bea.wli.config.impl;

import com.bea.wli.config.Ref;

import java.io.Serializable;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

final public class SystemData {

    final static public class InitializationRecord implements Serializable {
        private static final long serialVersionUID = 1L;
        final static public Ref RECORD_REF = Ref.makeSimpleTypeRef("system_init", "initialization_record");

        final private Date initializationTime;

        public InitializationRecord(Date initializationTime) {
            // The Date is stored as passed, without a copy.
            this.initializationTime = initializationTime;
        }

        public Date getInitializationTime() {
            return this.initializationTime;
        }
    }

    final static public class OOTBRefsCreated implements Serializable {
        private static final long serialVersionUID = 1L;
        final static public Ref RECORD_REF = Ref.makeSimpleTypeRef("system_init", "ootb_refs_created");

        final private Set<Ref> refsCreated;

        public OOTBRefsCreated(Set<Ref> refsCreated) {
            // A null set becomes an empty set, and a non-null one is copied into a new HashSet, so
            // later changes to the caller's set do not reach the record; the getter returns a
            // read-only view.
            this.refsCreated = refsCreated ==null ? 
                Collections.<Ref> emptySet() : new HashSet<Ref>(refsCreated);
        }

        public Set<Ref> getRefsCreated() {
            return Collections.unmodifiableSet(this.refsCreated);
        }
    }
}
