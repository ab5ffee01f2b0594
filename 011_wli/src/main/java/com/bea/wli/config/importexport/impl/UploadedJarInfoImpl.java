/*
 * Summarises a configuration jar uploaded into a session. The constructor reads the jar's
 * serialized form once, keeps per-resource info only for refs whose resource type the config
 * service knows, and then builds a default import plan from that info. isEncrypted walks the
 * stored external references, either one level or transitively, to tell whether any of the given
 * refs carries encrypted data. The default plan marks each kept resource as Update or Create,
 * depending on whether it exists in the session. It also adds operations for existing project
 * resources that the jar lacks. All fields are final and are set only in the constructor.
 */
package com.bea.wli.config.importexport.impl;

import com.bea.wli.config.ConfigContext;
import com.bea.wli.config.ConfigService;
import com.bea.wli.config.Ref;
import com.bea.wli.config.access.InternalDataContainer;
import com.bea.wli.config.access.Sanitizer;
import com.bea.wli.config.component.NotFoundException;
import com.bea.wli.config.importexport.ConfigJar;
import com.bea.wli.config.importexport.ImportOperation;
import com.bea.wli.config.importexport.ImportPlan;
import com.bea.wli.config.importexport.UploadedJarInfo;
import com.bea.wli.config.importexport.UploadedResourceInfo;
import com.bea.wli.config.resource.Diagnostics;
import com.bea.wli.config.spi.ProductInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class UploadedJarInfoImpl implements UploadedJarInfo, InternalDataContainer, Serializable {
    static final long serialVersionUID = 1L;

    private final boolean isProjectLevelExport;
    private final Map<Ref, UploadedResourceInfo> resourceInfos;
    private final ImportPlan defaultImportPlan;
    private final boolean supportsIncludeDependencies;
    private final ProductInfo productInfo;
    private final Map<Ref, Diagnostics> failedResources;

    public UploadedJarInfoImpl(ConfigService configService, String session)
        throws NotFoundException
    {
        final ConfigJar.SerializedForm sform =
            ConfigJar.SerializedForm.readFromConfig(configService, session);
        this.isProjectLevelExport = sform.getGlobalInfo().isProjectLevelExport();
        // infer that "v1" jars will not support include dependencies
        this.supportsIncludeDependencies = !("v1".equals(sform.getGlobalInfo().getConfigJarFormatVersion()));
        this.productInfo = sform.getGlobalInfo().getProductInfo();
        this.resourceInfos = new HashMap<Ref, UploadedResourceInfo>();
        for (ConfigJar.SerializedForm.ResourceInfo sinfo: sform.getResourceInfos().values()) {
            // A ref whose type id has no type definition is dropped here, so it appears in neither
            // getResourceInfos, the encryption checks, nor the Create/Update part of the plan.
            if(typeExists(configService, sinfo.getRef())) {
                this.resourceInfos.put(sinfo.getRef(),
                    new UploadedResourceInfoImpl(sform, sinfo.getRef()));
            }
        }
        // failedResources is copied from the jar's global info, whether or not the failed refs'
        // types are known.
        this.failedResources = new HashMap<Ref, Diagnostics>(sform.getGlobalInfo().getFailed());
        // This step must come last, because computeDefaultImportPlan reads resourceInfos and
        // isProjectLevelExport, which are assigned above.
        this.defaultImportPlan = computeDefaultImportPlan(configService, session);
    }

    public boolean isProjectLevelExport() {
        return isProjectLevelExport;
    }

    public Map<Ref, UploadedResourceInfo> getResourceInfos() {
        return resourceInfos;
    }

    public Map<Ref, Diagnostics> getFailedResources() {
        return failedResources;
    }

    public ProductInfo getProductInfo() {
        return this.productInfo;
    }

    public ImportPlan getDefaultImportPlan() {
        return defaultImportPlan;
    }

    public boolean supportsIncludeDependencies() {
        return supportsIncludeDependencies;
    }

    public void removeInternalData(Sanitizer s) {
        s.sanitize(resourceInfos);
        s.sanitize(defaultImportPlan);
    }

    public boolean isEncrypted(Collection<Ref> refs, boolean recursive) {
        // Each call starts with a new visited set. For example, with refs {A}, A not encrypted and
        // A referring to an encrypted B, the result is true when recursive and false when not.
        return hasEncryptedData(refs, recursive, new HashSet<Ref>());
    }

    ////////////////// private methods /////////////////////////

    private boolean hasEncryptedData(
        Ref ref,
        boolean recursive,
        Set<Ref> visited
    ) {
        UploadedResourceInfo rinfo = resourceInfos.get(ref);
        if (rinfo == null) {
            // this indicates the ref is not contained in the jar
            return false;
        }
        if (recursive) {
            // The visited check ends cycles. With A referring to B and B referring back to A,
            // neither encrypted, the walk marks A, then B, then finds A already visited and
            // returns false.
            if (rinfo.isEncrypted() || visited.contains(ref)) {
                // ref has already been visited or flagged
                // as encrypted so stop early
                return rinfo.isEncrypted();
            } else {
                visited.add(ref);
                Collection<Ref> extRefs = rinfo.getExternalRefs();
                return hasEncryptedData(extRefs, recursive, visited);
            }
        } else {
            return rinfo.isEncrypted();
        }
    }

    private boolean hasEncryptedData(
        Collection<Ref> refs,
        boolean recursive,
        Set<Ref> visited
    ) {
        // Stops at the first ref that reports encrypted data, and an empty collection gives false.
        for (Ref ref: refs) {
            if (hasEncryptedData(ref, recursive, visited)) {
                return true;
            }
        }
        return false;
    }

    private ImportPlan computeDefaultImportPlan(
        ConfigService configService,
        String session
    ) {
        ConfigContext cc = configService.getConfigContext(session);
        List<ImportOperation> ops = new ArrayList<ImportOperation>();
        for (UploadedResourceInfo resourceInfo: resourceInfos.values()) {
            // An existing resource gets Update with the service's env value types. A resource that
            // is not yet in the session gets Create with null.
            if (cc.exists(resourceInfo.getRef())) {
                ops.add(
                    new ImportOperation(resourceInfo.getRef(),
                        ImportOperation.Operation.Update,
                        configService.getEnvValueTypes()
                    )
                );
            } else {
                ops.add(
                    new ImportOperation(resourceInfo.getRef(),
                        ImportOperation.Operation.Create,
                        null
                    )
                );
            }
        }

        // existing project resources not in the jar are deleted or skipped
        Set<Ref> projectsInJar = getProjects(resourceInfos.keySet());
        for (Ref project: projectsInJar) {
            if (!cc.exists(project)) {
                // new project -- no possibility of deleting its resources
                continue;
            }
            Set<Ref> existingResources =
                getResourcesInProject(configService, session, project);
            for (Ref existingResource: existingResources) {
                // For example, if project P exists with X and Y and the jar holds only X, Y gets
                // Delete for a project-level export and Skip otherwise.
                if (false == resourceInfos.containsKey(existingResource)) {
                    ops.add(
                        new ImportOperation(existingResource,
                            isProjectLevelExport ?
                                ImportOperation.Operation.Delete :
                                ImportOperation.Operation.Skip,
                            null
                        )
                    );
                }
            }
        }

        // The plan wraps the collected operations together with the service's env value types.
        return new ImportPlan(
            ops,
            null,
            false,
            configService.getEnvValueTypes()
        );
    }

    private static Set<Ref> getProjects(Set<Ref> resources) {
        Set<Ref> result = new HashSet<Ref>();
        for (Ref ref: resources) {
            // Refs from the same project collapse into one entry, so a jar with three resources of
            // one project yields a single project ref.
            result.add(ref.getProject());
        }
        return result;
    }

    private static Set<Ref> getResourcesInProject(
        ConfigService configService,
        String session,
        Ref project
    ) {
        Set<Ref> result = null;
        try {
            // A NotFoundException from the project view is turned into an empty set, so that
            // project adds no Delete or Skip operations.
            result = new HashSet<Ref>(
                configService.getConfigContext(session).getProjectView().
                    getResources(project, true)
            );
        } catch (NotFoundException ignore) {
            result = new HashSet<Ref>();
        }
        return result;
    }

    private static boolean typeExists(ConfigService configService, Ref ref) {
        // A null type definition means the config service has no type registered for this type id.
        return configService.getResourceTypeDef(ref.getTypeId()) != null;
    }
}
