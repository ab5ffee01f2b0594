/*
 * Builds metadata objects for a set of refs, choosing the kind by ref category. Resource refs get
 * resource metadata with a diagnostic severity and their dependents. Domain refs get domain
 * metadata holding their locations. Every other ref is handled as a project or folder location.
 * The static overloads funnel into one method that runs the task through doExecute, defaulting to
 * the current call session and to sanitize true. Single-ref overloads wrap the ref in a singleton
 * set and read it back from the result map.
 */
package com.bea.wli.config.task.impl;

import com.bea.wli.config.CallContext;
import com.bea.wli.config.ConfigService;
import com.bea.wli.config.Ref;
import com.bea.wli.config.component.NotFoundException;
import com.bea.wli.config.component.impl.ProjectHierarchy;
import com.bea.wli.config.component.impl.ReferenceMap;
import com.bea.wli.config.project.LocationData;
import com.bea.wli.config.project.Metadata;
import com.bea.wli.config.project.ResourceMetadata;
import com.bea.wli.config.project.impl.MetadataImpl;
import com.bea.wli.config.resource.Diagnostic;
import com.bea.wli.config.resource.Diagnostics;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class GetMetadataTask extends SessionedTask<Map<Ref, Metadata>>
{
    /**
     * The set is kept as passed, not copied.
     */
    private final Set<Ref> refs;

    public GetMetadataTask(Set<Ref> refs) {
        super(true, "GetMetadata");
        assertNotNull("reference list", refs);
        assertNotNullElement("reference list", refs);
        this.refs = refs;
    }

    public static <T extends Metadata> T getMetadata(ConfigService configService, Ref ref) throws NotFoundException {
        return getMetadata(configService, CallContext.getCurrentSession(), ref);
    }

    public static <T extends Metadata> T getMetadata(ConfigService configService, String session, Ref ref) throws NotFoundException {
        return getMetadata(configService, session, ref, true);
    }

    public static <T extends Metadata> T getMetadata(ConfigService configService,
                                                     String session,
                                                     Ref ref,
                                                     boolean sanitize) throws NotFoundException {
        Map<Ref, Metadata> m = getMetadata(configService, session, Collections.singleton(ref), sanitize);
        // This is an unchecked cast to the caller's T, so a kind mismatch shows up as a
        // ClassCastException where the caller assigns the result.
        return (T) m.get(ref);
    }

    public static Map<Ref,Metadata> getMetadata(ConfigService configService, Set<Ref> refs) throws NotFoundException {
        return getMetadata(configService, CallContext.getCurrentSession(), refs);
    }

    public static Map<Ref,Metadata> getMetadata(ConfigService configService, String session, Set<Ref> refs) throws NotFoundException {
        return getMetadata(configService, session, refs, true);
    }

    public static Map<Ref,Metadata> getMetadata(ConfigService configService,
                                                        String session,
                                                        Set<Ref> refs,
                                                        boolean sanitize) throws NotFoundException {
        try {
            return new GetMetadataTask(refs)
                    .doExecute(configService, session, sanitize);
        }
        catch (NotFoundException e) {
            throw e;
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (Exception e) {
            throw new RuntimeException(e);
        }

    }

    @SuppressWarnings("unchecked")
    protected Map<Ref, Metadata> _execute() throws Exception {
        Map<Ref, Metadata> result = new HashMap<Ref, Metadata>();
        // The map gets one entry per ref. An exception for any single ref aborts the whole call,
        // so no partial map is returned.
        for (Ref ref : refs) {
            Metadata metadata = computeMetadata(ref);
            result.put(ref, metadata);
        }
        return result;
    }

    private Metadata computeMetadata(Ref ref) throws NotFoundException {
        if (ref.isResourceRef()) {
            return computeResourceMetadata(ref);
        }
        else if (ref.isDomainRef()) {
            return new MetadataImpl.DomainMetadataImpl(ref,
                    getConfigContext().getHierarchy().getLocations(ref, false));
        }
        else {
            return computeLocationMetadata(ref);
        }
    }

    private ResourceMetadata computeResourceMetadata(Ref ref) throws NotFoundException {
        // Severity defaults to Valid. Diagnostics are looked up only when there is a session, and
        // a null Diagnostics result also leaves the severity at Valid.
        Diagnostic.Severity severity = Diagnostic.Severity.Valid;
        if (getSession() != null) {
            Diagnostics diags =
                    getConfigContext().getDiagnostics(ref);
            if (diags != null) {
                severity = diags.getSeverity();
            }
        }
        // The resource's stored metadata comes from the config context; severity and dependents
        // are added on top of it.
        com.bea.wli.config.resource.Metadata md = getConfigContext().getMetadata(ref);
        return new MetadataImpl.ResourceMetadataImpl(md, severity,
                new HashSet<Ref>(getConfigContext().getReferenceMap().getDependents(ref)));
    }

    private Metadata computeLocationMetadata(Ref ref) throws NotFoundException {
        ProjectHierarchy hierarchy = getConfigContext().getHierarchy();
        ReferenceMap referenceMap = getConfigContext().getReferenceMap();

        // Sublocations, resources and dependency counts are gathered the same way for projects and
        // folders; only the metadata class differs.
        Set<Ref> sublocations = hierarchy.getLocations(ref, false);
        int numDependents = referenceMap.getNumDependents(ref);
        int numDependencies = referenceMap.getNumDependencies(ref);

        Set<Ref> resources = hierarchy.getResources(ref, false);
        // Per-location data is stored separately, under a location-data ref derived from the
        // location's ref.
        Ref locationDataRef = Ref.makeLocationDataRef(ref);
        LocationData data =
                (LocationData) getConfigContext().getLocationDataType().getValue(locationDataRef, true);
        // Projects are checked before folders. Any location that is neither a project nor a folder
        // throws IllegalStateException.
        if (ref.isProjectRef()) {
            return new MetadataImpl.ProjectMetadataImpl(ref, sublocations, resources,
                    numDependents, numDependencies, data);
        }
        else if (ref.isFolderRef()) {
            return new MetadataImpl.FolderMetadataImpl(ref, sublocations, resources,
                    numDependents, numDependencies, data);
        }
        else {
            throw new IllegalStateException();
        }
    }
}
