/*
 * A per-session facade over the configuration service that implements ConfigMBean: each instance
 * pairs one ConfigServiceImpl with one session name, both fixed at construction, and most methods
 * pass them straight to a static task helper. Project and folder operations are built on the
 * generic location methods, with names turned into refs by the Ref factory methods. Date-based
 * deltas take two snapshots through this class's own snapshot getters and compare them with
 * Snapshots helpers, and the portable delta is built on the canonical one. The uploaded-jar import
 * that takes an ImportPlan consults getUploadedJarInfo before importing.
 */
package com.bea.wli.config.mbeans;

import com.bea.wli.config.NamedRef;
import com.bea.wli.config.Ref;
import com.bea.wli.config.RefValueDomain;
import com.bea.wli.config.component.AlreadyExistsException;
import com.bea.wli.config.component.CreateException;
import com.bea.wli.config.component.DeleteException;
import com.bea.wli.config.component.NotFoundException;
import com.bea.wli.config.component.UpdateException;
import com.bea.wli.config.component.ValidationException;
import com.bea.wli.config.customization.Customization;
import com.bea.wli.config.env.EnvValueQuery;
import com.bea.wli.config.env.QualifiedEnvValue;
import com.bea.wli.config.impl.ConfigServiceImpl;
import com.bea.wli.config.impl.UndoHelper;
import com.bea.wli.config.importexport.ConfigJar;
import com.bea.wli.config.importexport.EncryptionScope;
import com.bea.wli.config.importexport.ExportInfo;
import com.bea.wli.config.importexport.ImportPlan;
import com.bea.wli.config.importexport.ImportResult;
import com.bea.wli.config.importexport.UploadedJarInfo;
import com.bea.wli.config.project.DomainMetadata;
import com.bea.wli.config.project.LocationData;
import com.bea.wli.config.project.Metadata;
import com.bea.wli.config.project.ResourceMetadata;
import com.bea.wli.config.resource.BaseQuery;
import com.bea.wli.config.resource.CanonicalDelta;
import com.bea.wli.config.resource.CanonicalResource;
import com.bea.wli.config.resource.ChangeRecord;
import com.bea.wli.config.resource.DependencyQuery;
import com.bea.wli.config.resource.Diagnostics;
import com.bea.wli.config.resource.Digest;
import com.bea.wli.config.resource.LocationProperties;
import com.bea.wli.config.resource.PortableDelta;
import com.bea.wli.config.resource.PortableResource;
import com.bea.wli.config.resource.ResourceQuery;
import com.bea.wli.config.resource.Snapshot;
import com.bea.wli.config.resource.SnapshotDelta;
import com.bea.wli.config.resource.Snapshots;
import com.bea.wli.config.session.SessionConflicts;
import com.bea.wli.config.session.SessionInfo;
import com.bea.wli.config.spi.DeltaHandler;
import com.bea.wli.config.spi.EnvValueMetadata;
import com.bea.wli.config.spi.ResourceTypeDef;
import com.bea.wli.config.task.ExecRecord;
import com.bea.wli.config.task.TaskDescription;
import com.bea.wli.config.task.impl.AssignEnvValuesTask;
import com.bea.wli.config.task.impl.ChangeLocationIdentityTask;
import com.bea.wli.config.task.impl.ChangeResourceIdentityTask;
import com.bea.wli.config.task.impl.CloneLocationTask;
import com.bea.wli.config.task.impl.CloneResourceTask;
import com.bea.wli.config.task.impl.CreateChildResourceTask;
import com.bea.wli.config.task.impl.CreateCustomizationFileTask;
import com.bea.wli.config.task.impl.CreateLocationTask;
import com.bea.wli.config.task.impl.CreateResourceTask;
import com.bea.wli.config.task.impl.CustomizationTask;
import com.bea.wli.config.task.impl.DeleteBulkTask;
import com.bea.wli.config.task.impl.DeleteLocationTask;
import com.bea.wli.config.task.impl.DeleteResourceTask;
import com.bea.wli.config.task.impl.ExistsTask;
import com.bea.wli.config.task.impl.ExportTask;
import com.bea.wli.config.task.impl.FindEnvValuesTask;
import com.bea.wli.config.task.impl.GetChangeHistoryTask;
import com.bea.wli.config.task.impl.GetChildrenTask;
import com.bea.wli.config.task.impl.GetConflictsTask;
import com.bea.wli.config.task.impl.GetDependenciesQueryTask;
import com.bea.wli.config.task.impl.GetDependenciesTask;
import com.bea.wli.config.task.impl.GetDependentsTask;
import com.bea.wli.config.task.impl.GetDiagnosticsMapTask;
import com.bea.wli.config.task.impl.GetEnvValueTask;
import com.bea.wli.config.task.impl.GetExecHistoryTask;
import com.bea.wli.config.task.impl.GetExecRecordsTask;
import com.bea.wli.config.task.impl.GetExportInfoTask;
import com.bea.wli.config.task.impl.GetMetadataQueryTask;
import com.bea.wli.config.task.impl.GetMetadataTask;
import com.bea.wli.config.task.impl.GetRefsQueryTask;
import com.bea.wli.config.task.impl.GetResourceDataTask;
import com.bea.wli.config.task.impl.GetRevisionTask;
import com.bea.wli.config.task.impl.GetSessionInfoTask;
import com.bea.wli.config.task.impl.GetSnapshotDeltaTask;
import com.bea.wli.config.task.impl.GetSnapshotTask;
import com.bea.wli.config.task.impl.GetUploadedJarInfoTask;
import com.bea.wli.config.task.impl.ImportTask;
import com.bea.wli.config.task.impl.MapReferencesTask;
import com.bea.wli.config.task.impl.PurgeExecHistoryByDateTask;
import com.bea.wli.config.task.impl.PurgeExecHistoryBySizeTask;
import com.bea.wli.config.task.impl.ReplaceEnvValuesTask;
import com.bea.wli.config.task.impl.SearchResourcesTask;
import com.bea.wli.config.task.impl.SyncResourceTask;
import com.bea.wli.config.task.impl.UpdateLocationTask;
import com.bea.wli.config.task.impl.UpdateResourceTask;
import com.bea.wli.config.task.impl.UploadJarTask;
import com.bea.wli.security.encryption.PBE_EncryptionService;

import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Config implements ConfigMBean {
    /**
     * Session name passed, together with configService, to every task call; the calls that go
     * directly to configService or ConfigJar (env value types and metadata, resource type
     * definitions, jar upgrade) do not receive it.
     */
    private final String session;
    private final ConfigServiceImpl configService;

    /**
     * Both values are stored exactly as given, with no null checks; a null service only fails
     * later, when a method first delegates to it.
     */
    public Config(ConfigServiceImpl configService, String session) {
        this.configService = configService;
        this.session = session;
    }

    public String getSession() {
        return session;
    }

    @Override
    public SessionInfo getSessionInfo() {
        return GetSessionInfoTask.getSessionInfo(configService, session);
    }

    public boolean exists(Ref ref) {
        return ExistsTask.exists(configService, session, ref);
    }

    /**
     * The cast to T is unchecked because of erasure, so a caller asking for the wrong Metadata
     * subtype gets a ClassCastException at its own assignment, not inside this method.
     */
    public <T extends Metadata> T getMetadata(Ref ref) throws NotFoundException {
        return (T) GetMetadataTask.getMetadata(configService, session, ref);
    }

    public Map<Ref, Metadata> getMetadata(Set<Ref> refs) throws NotFoundException {
        return GetMetadataTask.getMetadata(configService, session, refs);
    }

    public Set<Ref> getRefs(BaseQuery query) throws NotFoundException {
        // DependencyQuery is tested first, so a query object that is also a ResourceQuery takes
        // the dependency route. Any other BaseQuery subtype, and a null query (instanceof is false
        // for null), falls through to the IllegalArgumentException.
        if (query instanceof DependencyQuery) {
            return GetDependenciesQueryTask.getRefs(configService, session, (DependencyQuery) query);
        }
        else if (query instanceof ResourceQuery) {
            return GetRefsQueryTask.getRefs(configService, session, (ResourceQuery) query);
        }
        else {
            throw new IllegalArgumentException("Query class is not recognized");
        }
    }

    public boolean hasDependents(Ref root) throws NotFoundException {
        // Builds the full dependents set only to test whether it is empty; callers that also need
        // the refs should call getDependents once themselves.
        return getDependents(root).size() > 0;
    }

    //  dependencies

    public Set<Ref> getDependents(Ref root) throws NotFoundException {
        return GetDependentsTask.getDependents(configService, session, root);
    }

    public Set<Ref> getDependencies(Ref root) throws NotFoundException {
        return GetDependenciesTask.getDependencies(configService, session, root);
    }
    
    public void delete(Set<Ref> refs) throws DeleteException, NotFoundException {
        DeleteBulkTask.delete(configService, session, refs);
    }
    
    /**
     * Same bulk delete as above, with a second set of refs handed to the task alongside the refs
     * to delete.
     */
    public void delete(Set<Ref> refs, Set<Ref> exclusions) throws DeleteException, NotFoundException {
        DeleteBulkTask.delete(configService, session, refs, exclusions);
    }

    public Set<Ref> getProjects() {
        try {
            // Project refs come from the domain-level metadata, which is cast to DomainMetadata. A
            // NotFoundException is rethrown wrapped in a RuntimeException, so this method declares
            // no checked exception.
            DomainMetadata dm = (DomainMetadata) getMetadata(Ref.DOMAIN);
            return dm.getProjects();
        }
        catch (NotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    public boolean projectExists(String projectName) {
        // Turns the name into a project ref and asks whether it exists; nothing beyond the ref
        // built by Ref.makeProjectRef is checked here.
        return exists(Ref.makeProjectRef(projectName));
    }

    public Ref createProject(String projectName, String description) throws ValidationException, CreateException {
        // The project ref is derived from the name alone and created as an ordinary location; it
        // is returned so the caller can use it as the parent for folders or resources.
        Ref location = Ref.makeProjectRef(projectName);
        createLocation(location, description);
        return location;
    }

    public void deleteProject(String projectName) throws DeleteException, NotFoundException {
        // Goes straight to the location delete task for the derived project ref, without the
        // folder-type guard used by deleteFolder.
        DeleteLocationTask.delete(configService, session, Ref.makeProjectRef(projectName));
    }

    public void setProjectDescription(String projectName, String description) throws ValidationException, UpdateException {
        // Setting a project description is a location update on the derived project ref.
        updateLocation(Ref.makeProjectRef(projectName), description);
    }

    public String getProjectDescription(String projectName) throws NotFoundException {
        // The description is read back through getLocationData, the same path that
        // getFolderDescription uses.
        return getLocationData(Ref.makeProjectRef(projectName));
    }

    public Set<Ref> getFolders(Ref root) throws NotFoundException {
        // Asks only for child locations, non-recursively, so just the folders directly under root
        // are returned, not nested ones.
        return GetChildrenTask.getChildren(configService, session, root, GetChildrenTask.ChildType.Locations, false);
    }

    public Ref createFolder(Ref projectOrFolderRef, String folderName, String description) throws CreateException, ValidationException {
        // The folder ref is built from the parent ref and the folder name, so the parent can be a
        // project or another folder.
        Ref location = Ref.makeFolderRef(projectOrFolderRef, folderName);
        createLocation(location, description);
        return location;
    }

    public void deleteFolder(Ref folderRef) throws DeleteException, NotFoundException {
        // The ref kind is checked before any task runs, so a non-folder ref is rejected with
        // IllegalArgumentException; a null ref fails with NullPointerException on the isFolderRef
        // call.
        if (!folderRef.isFolderRef()) {
            throw new IllegalArgumentException("Not a Folder");
        }
        DeleteLocationTask.delete(configService, session, folderRef);
    }

    public void setFolderDescription(Ref folder, String desc) throws ValidationException, UpdateException {
        // Same folder-kind guard as deleteFolder, applied before the description update.
        if (!folder.isFolderRef()) {
            throw new IllegalArgumentException("Not a Folder");
        }
        updateLocation(folder, desc);
    }

    public String getFolderDescription(Ref folder) throws NotFoundException {
        // Same folder-kind guard, applied before the description is read.
        if (!folder.isFolderRef()) {
            throw new IllegalArgumentException("Not a Folder");
        }
        return getLocationData(folder);
    }

    private String getLocationData(Ref location) throws NotFoundException {
        // Converts the location ref into its location-data ref, whose resource data is cast to
        // LocationData; getResourceData(Ref) asks the task for a copy.
        location = Ref.makeLocationDataRef(location);
        LocationData data = (LocationData) getResourceData(location);
        // Wrapping the data in LocationProperties gives access to the description, which is all
        // the project and folder description getters need.
        LocationProperties props = new LocationProperties(data);
        return props.getDescription();
    }

    public void createLocation(Ref location, String description) throws CreateException, ValidationException {
        // New locations carry only a description; the second LocationProperties argument is always
        // null in this class.
        CreateLocationTask.create(configService, session, location, new LocationProperties(description, null));
    }

    public void updateLocation(Ref location, String description) throws ValidationException, UpdateException {
        // Properties are built the same way as in createLocation, so an update sets the
        // description and passes null for the second property.
        LocationProperties props = new LocationProperties(description, null);
        UpdateLocationTask.update(configService, session, location, props);
    }

    public void deleteLocation(Ref location) throws NotFoundException, DeleteException {
        DeleteLocationTask.delete(configService, session, location);
    }

    public void cloneLocation(Ref sourceLocation, Ref targetLocation, boolean merge) throws ValidationException, CreateException {
        // The merge flag is passed through unchanged; its handling lives in the clone task.
        CloneLocationTask.clone(configService, session, sourceLocation, targetLocation, merge);
    }

    public void renameLocation(Ref sourceLocation, Ref targetLocation, boolean merge) throws NotFoundException, AlreadyExistsException, UpdateException {
        // Like cloneLocation, this passes the merge flag through, but it declares
        // NotFoundException and AlreadyExistsException instead of CreateException.
        ChangeLocationIdentityTask.rename(configService, session, sourceLocation, targetLocation, merge);
    }

    public Set<Ref> getResources(String typeId) {
        // Wraps the type id in a ResourceQuery and reuses the query overload, which is why this
        // variant declares no NotFoundException.
        ResourceQuery query = new ResourceQuery(typeId);
        return getResources(query);
    }

    public Set<Ref> getResources(Ref root) throws NotFoundException {
        // Defaults to recursive, so resources in nested folders under root are included.
        return getResources(root, true);
    }

    public Set<Ref> getResources(Ref root, boolean recursive) throws NotFoundException {
        // Asks only for child resources; the recursive flag decides whether sub-locations are
        // walked.
        return GetChildrenTask.getChildren(configService, session, root, GetChildrenTask.ChildType.Resources, recursive);
    }

    public Set<Ref> getResources(ResourceQuery query) {
        return GetRefsQueryTask.getRefs(configService, session, query);
    }

    public ResourceMetadata getResourceMetadata(Ref ref) throws NotFoundException {
        // The cast fails with ClassCastException when the ref's metadata is not ResourceMetadata,
        // for example for a location ref.
        return (ResourceMetadata) getMetadata(ref);
    }

    public Map<Ref, ResourceMetadata> getResourceMetadata(Set<Ref> refs) throws NotFoundException {
        // The map from getMetadata is cast through a raw type, so its values are never checked
        // here; a value that is not ResourceMetadata only fails with ClassCastException when a
        // caller reads it.
        Map md = getMetadata(refs);
        return (Map<Ref, ResourceMetadata>) md;
    }

    public Map<Ref, ResourceMetadata> getResourceMetadata(ResourceQuery query) throws NotFoundException {
        return GetMetadataQueryTask.getMetadata(configService, session, query);
    }

    public Map<Ref, ResourceMetadata> searchResources(Set<ResourceQuery> queries) throws NotFoundException {
        return SearchResourcesTask.searchResources(configService, session, queries);
    }

    public Object getResourceData(Ref ref) throws NotFoundException {
        // Defaults copy to true, so callers of this overload get what the task returns for a copy
        // request.
        return getResourceData(ref, true);
    }

    public Object getResourceData(Ref ref, boolean copy) throws NotFoundException {
        return GetResourceDataTask.getData(configService, session, ref, copy);
    }

    public void createResource(Ref ref, Object resourceData) throws ValidationException, CreateException {
        CreateResourceTask.create(configService, session, ref, resourceData);
    }

    public void createChildResource(Ref parentref, NamedRef childref, Object childResourceData) throws ValidationException, CreateException {
        CreateChildResourceTask.create(configService, session, parentref, childref, childResourceData);
    }

    public void updateResource(Ref ref, Object newResourceData) throws ValidationException, UpdateException {
        UpdateResourceTask.update(configService, session, ref, newResourceData);
    }

    public void renameResource(Ref ref, Ref newref) throws ValidationException, UpdateException {
        ChangeResourceIdentityTask.rename(configService, session, ref, newref);
    }

    /** move to a new name under the same parent */
    public Ref renameResource(Ref ref, String name) throws ValidationException, UpdateException {
        // Keeps the type id and parent and swaps only the local name. For example, a resource
        // named "a" under folder F renamed to "b" becomes type-same, parent F, name "b", and that
        // new ref is returned.
        Ref newRef = Ref.makeRef(ref.getTypeId(), ref.getParentRef(), name);
        renameResource(ref, newRef);
        return newRef;
    }

    /** move to a new location keeping the same local name */
    public Ref moveResource(Ref ref, Ref location) throws ValidationException, UpdateException {
        // Keeps the type id and local name and swaps only the parent. For example, "a" under F
        // moved to G becomes "a" under G; a resource with the same name already under G is left
        // for the rename task to handle.
        Ref newRef = Ref.makeRef(ref.getTypeId(), location, ref.getLocalName());
        renameResource(ref, newRef);
        return newRef;
    }

    public void cloneResource(Ref ref, Ref newref) throws ValidationException, CreateException {
        CloneResourceTask.clone(configService, session, ref, newref);
    }

    public void deleteResource(Ref ref) throws NotFoundException, DeleteException {
        DeleteResourceTask.delete(configService, session, ref);
    }

    public void synchronizeResource(Ref resourceref) throws ValidationException, UpdateException, CreateException, DeleteException {
        SyncResourceTask.synchronize(configService, session, resourceref);
    }

    public void uploadJarFile(byte[] data) throws Exception {
        UploadJarTask.uploadJar(configService, session, data);
    }

    public UploadedJarInfo getUploadedJarInfo() throws NotFoundException {
        return GetUploadedJarInfoTask.getUploadedJarInfo(configService, session);
    }
    
    public ImportResult importUploaded(Collection<Ref> refs, boolean includeDependencies,
        boolean preserveExistingEnvValues, char[] passphrase) throws Exception {
        if (refs == null) {
            // A null collection is replaced by a one-element list holding Ref.DOMAIN, so the
            // import is driven from the domain ref.
            refs = Collections.singletonList(Ref.DOMAIN);
        }
        // When existing env values are to be preserved, every env value type known to the service
        // is passed; otherwise null is passed and the task receives no type set.
        Set<String> envValuesToPreserve = preserveExistingEnvValues ? configService.getEnvValueTypes() : null;
        return ImportTask.doImport(configService, session, true, refs, includeDependencies,
            envValuesToPreserve, passphrase);
    }

    public ImportResult importUploaded(ImportPlan importPlan) throws Exception {
        
        // Because of short-circuit evaluation, getUploadedJarInfo is only consulted when the plan
        // asks for dependencies. If the uploaded jar does not support them, the import is refused
        // before ImportTask runs.
        if (importPlan.isIncludeDependencies() && !getUploadedJarInfo().supportsIncludeDependencies()) {
            throw new IllegalArgumentException("Include dependencies is not supported. Set it to false to import");
        }
        return ImportTask.doImport(configService, session, true, importPlan);
    }

    //  export

    public byte[] export(Collection<Ref> refsToExport, boolean includeDependencies, EncryptionScope escope,
                           char[] passphrase) throws Exception {
        return ExportTask.exportResourceLevel(configService, session, refsToExport, includeDependencies, escope, passphrase);
    }

    public byte[] exportProjects(Collection<Ref> projectrefs, char[] passphrase) throws Exception {
        // The encryption scope is inferred from the passphrase: null gives NoEncryption, and any
        // non-null passphrase gives EncryptSensitiveDataOnly. Callers needing another scope must
        // use export instead.
        EncryptionScope escope = (passphrase == null) ? EncryptionScope.NoEncryption : EncryptionScope.EncryptSensitiveDataOnly;

        return ExportTask.exportProjectLevel(configService, session, projectrefs, escope, passphrase);
    }


    //  extras

    public ExportInfo getExportInfo() {
        return GetExportInfoTask.getExportInfo(configService, session);
    }

    public byte[] upgradeJarFile(byte[] input, char[] passphrase) throws Exception {
        // Unlike the task calls, this gets no session; only the service, the jar bytes and the
        // passphrase are passed.
        return ConfigJar.upgradeJarFile(configService, input, passphrase);
    }

    public Set<String> getEnvValueTypes() {
        return configService.getEnvValueTypes();
    }

    public Set<String> getSimpleEnvValueTypes() {
        // A new set is built on each call: every env value type whose metadata reports
        // isSimpleEnvValue is added, and the rest are dropped.
        Set<String> result = new HashSet<String>();
        for (String envValueType : configService.getEnvValueTypes()) {
            if (configService.getEnvValueMetadata(envValueType).isSimpleEnvValue()) {
                result.add(envValueType);
            }
        }
        return result;
    }

    public List<EnvValueMetadata> getEnvValueMetadata(Set<String> envValueTypes) {
        // One metadata entry is added per requested type, in the iteration order of the given set;
        // duplicates cannot occur because the input is a set.
        List<EnvValueMetadata> list = new LinkedList<EnvValueMetadata>();
        for (String envType : envValueTypes) {
            EnvValueMetadata envValueMetadata = configService.getEnvValueMetadata(envType);
            list.add(envValueMetadata);
        }
        return list;
    }
    
    public Object getEnvValue(Ref ref, String envType, String location) throws NotFoundException {
        // Env values are only looked up on resources. A null ref, or the domain, a project or a
        // folder ref, is rejected before the task runs; null is tested first, so the later calls
        // cannot throw NullPointerException.
        if (ref == null || ref.isDomainRef() || ref.isProjectRef() || ref.isFolderRef()) {
            throw new IllegalArgumentException("Given ref can not be null or domain or project or folder.");
        }
        else {
            return GetEnvValueTask.getEnvValue(configService, session, ref, envType, location);
        }
    }

    public List<QualifiedEnvValue> findEnvValues(EnvValueQuery query) throws NotFoundException {
        return FindEnvValuesTask.findEnvValues(configService, session, query);
    }

    public int replaceEnvValues(EnvValueQuery query, String replacement) throws Exception {
        return ReplaceEnvValuesTask.replaceEnvValues(configService, session, query, replacement);
    }

    public void assignEnvValues(Collection<QualifiedEnvValue> envValues) throws ValidationException, UpdateException {
        AssignEnvValuesTask.assignEnvValues(configService, session, envValues);
    }

    public void undoTask(String taskId) throws Exception {
        // The argument order differs from the task helpers: the task id comes before the session.
        UndoHelper.undo(configService, taskId, session);
    }

    public int purgeExecutionHistory(Date startTime, Date endTime, boolean deletePurgeRecords) throws Exception {
        // Date-range purge; the bounds and the flag about purge records are passed to the task
        // unchanged, and its int result is returned as is.
        return PurgeExecHistoryByDateTask.purge(configService, session, startTime, endTime, deletePurgeRecords);
    }

    public int purgeExecutionHistory(int max) throws Exception {
        // Size-based purge; max is passed to the task unchanged.
        return PurgeExecHistoryBySizeTask.purge(configService, session, max);
    }

    public List<ExecRecord> getExecutionHistory(int N) {
        return GetExecHistoryTask.getExecHistory(configService, session, N);
    }

    public List<ExecRecord> getExecRecords(List<String> taskIds) throws NotFoundException {
        return GetExecRecordsTask.getExecRecords(configService, session, taskIds);
    }

    public List<ExecRecord> getExecRecords(Date startDate, Date endDate,
                                           Set<TaskDescription.Type> taskTypes, Set<String> userNames,
                                           Set<ExecRecord.Status> statusSet, Set<Ref> refsAffected)
    {
        // All six filters are passed to the task unchanged; how null or empty filters are treated
        // is decided there.
        return GetExecRecordsTask.getExecRecords(configService, session, startDate, endDate, taskTypes, userNames, statusSet, refsAffected);
    }

    public List<ChangeRecord> getChangeHistory(Ref ref, ChangeRecord.ChangeHistoryType historyType, int resultSize) throws Exception {
        return GetChangeHistoryTask.getChangeHistory(configService, session, ref, historyType, resultSize);
    }

    public Snapshot<Ref> getRefSnapshot(RefValueDomain valueDomain, Date date) throws Exception {
        return GetSnapshotTask.getRefSnapshot(configService, session, valueDomain, date);
    }

    public Snapshot<Digest> getDigestSnapshot(RefValueDomain valueDomain, Date date) throws Exception {
        return GetSnapshotTask.getDigestSnapshot(configService, session, valueDomain, date);
    }

    public Snapshot<CanonicalResource> getCanonicalSnapshot(RefValueDomain valueDomain, Date date) throws Exception {
        // The canonical snapshot passes true as its last argument, while the portable snapshot
        // below passes null.
        return GetSnapshotTask.getCanonicalResourceSnapshot(configService, session, valueDomain, date, true);
    }

    public Snapshot<PortableResource> getPortableSnapshot(RefValueDomain valueDomain, Date date) throws Exception {
        return GetSnapshotTask.getPortableResourceSnapshot(configService, session, valueDomain, date, null);
    }

    public SnapshotDelta<Ref, Ref> getRefDelta(RefValueDomain valueDomain, Date date1, Date date2) throws Exception {
        // The two snapshots are taken independently, one per date, and snapshot1 (from date1) is
        // always the first argument to the comparison, so swapping the dates reverses the
        // direction of the delta.
        Snapshot<Ref> snapshot1 = getRefSnapshot(valueDomain, date1);
        Snapshot<Ref> snapshot2 = getRefSnapshot(valueDomain, date2);
        return Snapshots.refDelta(snapshot1, snapshot2);
    }

    public SnapshotDelta<Digest, Digest> getDigestDelta(RefValueDomain valueDomain, Date date1, Date date2) throws Exception {
        // Same two-snapshot pattern as getRefDelta, comparing digests instead of refs.
        Snapshot<Digest> snapshot1 = getDigestSnapshot(valueDomain, date1);
        Snapshot<Digest> snapshot2 = getDigestSnapshot(valueDomain, date2);
        return Snapshots.digestDelta(snapshot1, snapshot2);
    }

    public SnapshotDelta<CanonicalResource, CanonicalDelta> getCanonicalDelta(RefValueDomain valueDomain, Date date1, Date date2) throws Exception {
        // Same pattern again; the canonical comparison also gets configService, unlike the ref and
        // digest comparisons.
        Snapshot<CanonicalResource> snapshot1 = getCanonicalSnapshot(valueDomain, date1);
        Snapshot<CanonicalResource> snapshot2 = getCanonicalSnapshot(valueDomain, date2);
        return Snapshots.canonicalDelta(configService, snapshot1, snapshot2);
    }

    public SnapshotDelta<PortableResource, PortableDelta> getPortableDelta(RefValueDomain valueDomain, Date date1, Date date2, PBE_EncryptionService es) throws Exception {
        // The portable delta is not taken from portable snapshots: the canonical delta between the
        // two dates is computed first and then converted with the given encryption service.
        SnapshotDelta<CanonicalResource, CanonicalDelta> canonicalDelta = getCanonicalDelta(valueDomain, date1, date2);
        return Snapshots.toPortableSnapshotDelta(canonicalDelta, configService, es);
    }

    public SnapshotDelta<CanonicalResource, CanonicalDelta> getCanonicalDelta(Snapshot<Digest> source) throws Exception {
        // Compares the session's current state against a digest snapshot supplied by the caller,
        // all in one task call rather than two local snapshots.
        return GetSnapshotDeltaTask.getCanonicalDelta(configService, session, source);
    }

    public SnapshotDelta<PortableResource, PortableDelta> getPortableDelta(Snapshot<Digest> source) throws Exception {
        return GetSnapshotDeltaTask.getPortableDelta(configService, session, source);
    }

    public CanonicalResource getRevision(Ref ref, long version) throws Exception {
        return GetRevisionTask.getRevision(configService, session, ref, version);
    }

    //  (possibly null delta)
    public Object getDelta(Ref ref1, long version1, Ref ref2, long version2) throws Exception {
        // Both refs must share a type id, because one type definition and its delta handler serve
        // both revisions; a null ref1 or ref2 fails here with NullPointerException.
        if (!ref1.getTypeId().equals(ref2.getTypeId())) {
            throw new IllegalArgumentException("Incompatible resource types: " + ref1.getTypeId() + " vs. " +  ref2.getTypeId());
        }
        ResourceTypeDef typeDef = configService.getResourceTypeDef(ref1.getTypeId());
        DeltaHandler deltaHandler = typeDef.getDeltaHandler();
        // A type without a delta handler yields null before any revision is fetched, so callers
        // must handle a null result.
        if (deltaHandler == null) {
            return null;
        }
        // Both revisions are loaded only after the handler is known, and only their canonical data
        // is passed to it.
        CanonicalResource canonical1 = getRevision(ref1, version1);
        CanonicalResource canonical2 = getRevision(ref2, version2);
        return deltaHandler.getDelta(canonical1.getCanonicalData(), canonical2.getCanonicalData());
    }

    // the argument is not used
    public SessionConflicts getConflicts(Boolean dummy) {
        return GetConflictsTask.getConflicts(configService, session);
    }

    public Diagnostics getDiagnostics(Ref ref) throws NotFoundException {
        // Wraps the single ref in a singleton collection and picks it out of the returned map; if
        // the map has no entry for the ref, null is returned.
        return getDiagnostics(Collections.singleton(ref)).get(ref);
    }

    public Map<Ref, Diagnostics> getDiagnostics(Collection<Ref> refs) throws NotFoundException {
        return GetDiagnosticsMapTask.getDiagnostics(configService, session, refs);
    }

    public Set<Ref> mapReferences(Collection<Ref> resourcesToConsider, Map<Ref, Ref> refMap) throws NotFoundException, UpdateException {
        // The given ref map is passed to the task together with the resources to consider; the set
        // of refs returned is whatever the task reports.
        return MapReferencesTask.mapReferences(configService, session, resourcesToConsider, refMap);
    }

    public void customize(List<Customization> customizations) throws Exception {
        CustomizationTask.customize(configService, session, customizations);
    }

    public byte[] createCustomizationFile(Set<Ref> refs, Set<String> envValueTypes) throws Exception {
        // Here the session is passed last, after the refs and env value types, unlike the task
        // calls above.
        return CreateCustomizationFileTask.createFile(configService, refs, envValueTypes, session);
    }
}
