package com.bea.wli.config.importexport;

import com.bea.wli.config.Ref;

import java.util.Collection;
import java.util.Map;

/**
 * Information about an export
 */
public interface ExportInfo {
    /**
     * Get information about exportable resources
     *
     * @return A Map that maps Refs of exportable resources to ExportableResourceInfo object.
     */
    public Map<Ref, ExportableResourceInfo> getExportableResourceInfos();

    /**
     * Check if the given resources have sensitive data.
     *
     * @param refs       exportable Refs
     */
    public boolean hasSensitiveData(Collection<Ref> refs, boolean includeReferenced);
}
