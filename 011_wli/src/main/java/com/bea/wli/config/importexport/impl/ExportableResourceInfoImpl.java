/*
 * Holds one resource's export details: its ref, the refs it depends on, whether it carries
 * sensitive data and when it last changed. About reports the resource the object describes, and
 * removeInternalData lets a Sanitizer act on the dependency set.
 */
package com.bea.wli.config.importexport.impl;

import com.bea.wli.config.Ref;
import com.bea.wli.config.access.About;
import com.bea.wli.config.access.InternalDataContainer;
import com.bea.wli.config.access.Sanitizer;
import com.bea.wli.config.importexport.ExportableResourceInfo;

import java.io.Serializable;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class ExportableResourceInfoImpl implements ExportableResourceInfo, About,
    InternalDataContainer, Serializable {
    
    public static final long serialVersionUID = 1L;  
    private final Ref ref;
    private final Set<Ref> externalRefs;
    private final boolean hasSensitiveInformation;
    private final Date lastModifiedDate;

    public ExportableResourceInfoImpl(Ref ref, Set<Ref> externalRefs, 
                 boolean hasSensitiveInformation, Date lastModifiedDate) {
       this.ref = ref;
       // Copies the given set, so later changes to the caller's set do not alter these
       // dependencies.
       this.externalRefs = new HashSet<Ref>(externalRefs);
       this.hasSensitiveInformation = hasSensitiveInformation;
       this.lastModifiedDate = lastModifiedDate;
    }


    public Ref getRef() {
        return ref;
    }

    public Set<Ref> getExternalRefs() {
        // Callers get a read-only view; only removeInternalData, through the sanitizer, can change
        // the underlying set.
        return Collections.unmodifiableSet(externalRefs);
    }

    public boolean hasSensitiveData() {
        return hasSensitiveInformation;
    }
    
    public Date getLastModifiedDate() {
        return lastModifiedDate;
    }
    
   public void removeInternalData(Sanitizer s) {
        s.sanitize(externalRefs);
    }

    /**
     * Identifies the described resource itself, unlike ExportInfoImpl, which reports the domain.
     */
    public Ref about() {
        return ref;
    }
}
