/*
 * Takes a snapshot, at construction, of every resource the session's project view lists under the
 * domain, recording for each its dependencies, sensitive-data flag and last change time in an
 * ExportableResourceInfoImpl keyed by ref. hasSensitiveData then checks a collection of refs
 * against this snapshot, optionally following dependencies transitively with a shared visited set
 * so that cycles end. The map is not refreshed after construction.
 */
package com.bea.wli.config.importexport.impl;

import com.bea.wli.config.ConfigContext;
import com.bea.wli.config.ConfigService;
import com.bea.wli.config.Ref;
import com.bea.wli.config.access.About;
import com.bea.wli.config.access.InternalDataContainer;
import com.bea.wli.config.access.Sanitizer;
import com.bea.wli.config.component.NotFoundException;
import com.bea.wli.config.importexport.ExportInfo;
import com.bea.wli.config.importexport.ExportableResourceInfo;
import com.bea.wli.config.resource.Metadata;

import java.io.Serializable;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ExportInfoImpl implements ExportInfo, Serializable, About, InternalDataContainer {
    
	public static final long serialVersionUID=1L;
    /**
     * Filled only by the constructor; later configuration changes in the session are not
     * reflected.
     */
    private Map<Ref, ExportableResourceInfo> exportableResources = new HashMap<Ref, ExportableResourceInfo>();
    
    public ExportInfoImpl(ConfigService configService, String session) {
        ConfigContext cc = configService.getConfigContext(session);
        Set<Ref> refsindomain;
        try {
            // A NotFoundException here is rethrown unchecked, so the constructor declares no
            // checked exception.
            refsindomain = cc.getProjectView().getResources(Ref.DOMAIN, true);
        } catch (NotFoundException e) {
            throw new RuntimeException(e);  // Won't happen since we're getting relationships in the domain
        }

        for(Ref ref: refsindomain) {
            Metadata md = null;
            try {
                md = cc.getMetadata(ref);
            } catch (NotFoundException ignore) {
                throw new RuntimeException(ignore); // Won't happen since we just got the ref from cc.
            }
            Set<Ref> externalrefs = new HashSet<Ref>(md.getSummary().getDependencies());
            boolean hasSensitiveData = md.getSummary().hasSensitiveData();
            // Date(long) reads the last change time as milliseconds since the epoch.
            Date lastModifiedDate = new Date(md.getDigest().getLastChangeTime());
            ExportableResourceInfoImpl info = new ExportableResourceInfoImpl(ref, externalrefs, hasSensitiveData, lastModifiedDate);
            exportableResources.put(ref, info);
        }
    }

   public Map<Ref, ExportableResourceInfo> getExportableResourceInfos() {
        return exportableResources;
    }

    public boolean hasSensitiveData(Collection<Ref> refs, boolean recursive) {
        // One visited set serves the whole query, so a resource reached through several of the
        // given refs is expanded at most once.
        return hasSensitiveData(refs, recursive, new HashSet());
    }

    /**
     * Stops at the first ref found sensitive; false only when none of them is.
     */
    private boolean hasSensitiveData(Collection<Ref> refs, boolean recursive, Set<Ref> visited) {
        for(Ref ref: refs) {
            if(hasSensitiveData(ref, recursive, visited)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Refs missing from the snapshot count as not sensitive. For A depending on B and B depending
     * on A, neither flagged: A is marked and B checked, B is marked and A checked again, A is now
     * visited so its own false flag is returned and the search ends with false.
     */
    private boolean hasSensitiveData(Ref ref, boolean recursive, Set<Ref> visited) {
        ExportableResourceInfo info = exportableResources.get(ref);
        if(info == null) return false;
        // A resource flagged itself returns true without descending; marking before recursion is
        // what stops cycles.
        if(!info.hasSensitiveData() && recursive && !visited.contains(ref)) {
            visited.add(ref);
            return hasSensitiveData(info.getExternalRefs(), recursive, visited);
        } else {
            return info.hasSensitiveData();
        }
    }

    public Ref about() {
        return Ref.DOMAIN;
    }

    public void removeInternalData(Sanitizer s) {
        s.sanitize(exportableResources);
    }
}
