package com.bea.wli.config.importexport;

import com.bea.wli.config.Ref;

import java.util.Date;
import java.util.Set;

/**
 * Information about an exportable resource.
 */
public interface ExportableResourceInfo {
    /**
     * Get the resource ref
     */
    public Ref getRef();

    /**
     * Get a set of refs that the resource references
     */
    public Set<Ref> getExternalRefs();

    /**
     * Check if resource has sensitive data.
     */
    public boolean hasSensitiveData();

    /**
     * Get last modified date
     */
    public Date getLastModifiedDate();
}
