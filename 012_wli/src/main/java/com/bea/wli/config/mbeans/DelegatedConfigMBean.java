/*
 * Declares a single management interface for configuration addressed by Ref values. It covers
 * session details, metadata and dependency lookups, projects, folders and locations, changes to
 * resource data, jar upload, import and export, environment values, task execution history,
 * snapshots and deltas over dates, revisions, diagnostics and customization. These are added to
 * ConfigMBean and to the WebLogic Service contract it extends. Only signatures appear, so a
 * missing ref shows up solely through the declared exceptions, most often NotFoundException.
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
import com.bea.wli.config.importexport.EncryptionScope;
import com.bea.wli.config.importexport.ExportInfo;
import com.bea.wli.config.importexport.ImportPlan;
import com.bea.wli.config.importexport.ImportResult;
import com.bea.wli.config.importexport.UploadedJarInfo;
import com.bea.wli.config.project.Metadata;
import com.bea.wli.config.project.ResourceMetadata;
import com.bea.wli.config.resource.BaseQuery;
import com.bea.wli.config.resource.CanonicalDelta;
import com.bea.wli.config.resource.CanonicalResource;
import com.bea.wli.config.resource.Diagnostics;
import com.bea.wli.config.resource.Digest;
import com.bea.wli.config.resource.PortableDelta;
import com.bea.wli.config.resource.PortableResource;
import com.bea.wli.config.resource.ResourceQuery;
import com.bea.wli.config.resource.Snapshot;
import com.bea.wli.config.resource.SnapshotDelta;
import com.bea.wli.config.session.SessionConflicts;
import com.bea.wli.config.session.SessionInfo;
import com.bea.wli.config.spi.EnvValueMetadata;
import com.bea.wli.config.task.ExecRecord;
import com.bea.wli.config.task.TaskDescription;
import com.bea.wli.security.encryption.PBE_EncryptionService;

import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import weblogic.management.mbeanservers.Service;

/**
 * Composite configMBean that delegates to others.
 */
public interface DelegatedConfigMBean extends ConfigMBean, Service {
    /**
     * No method in this interface takes a session name. getSession and getSessionInfo are the only
     * session accessors it offers.
     */
    String getSession();

    SessionInfo getSessionInfo();

    /**
     * Unlike the lookups below that throw NotFoundException, this declares no checked exception,
     * so it can be used to probe for a ref before calling them.
     */
    boolean exists(Ref ref);

    <T extends Metadata> T getMetadata(Ref ref) throws NotFoundException;

    /**
     * Batch form of getMetadata, keyed by each requested ref. One NotFoundException is declared
     * for the whole set, so the signature alone does not tell a caller which ref was missing.
     */
    Map<Ref, Metadata> getMetadata(Set<Ref> refs) throws NotFoundException;

    /**
     * BaseQuery is taken here, while getResources and getResourceMetadata take a ResourceQuery
     * instead.
     */
    Set<Ref> getRefs(BaseQuery queryDescriptor) throws NotFoundException;

    boolean hasDependents(Ref ref) throws NotFoundException;

    Set<Ref> getDependents(Ref ref) throws NotFoundException;

    Set<Ref> getDependencies(Ref ref) throws NotFoundException;

    /**
     * Takes a whole set in one call. The two-argument overload below adds a set of exclusions.
     */
    void delete(Set<Ref> refs) throws DeleteException, NotFoundException;

    /**
     * Deletes the refs of the first set, except those also given in exclusions.
     */
    void delete(Set<Ref> refs, Set<Ref> exclusions) throws DeleteException, NotFoundException;

    /**
     * Projects are addressed by String name in the calls below, while folders and locations are
     * addressed by Ref. createProject hands back the Ref for the new project.
     */
    Set<Ref> getProjects();

    boolean projectExists(String name);

    Ref createProject(String name, String description) throws ValidationException, CreateException;

    void deleteProject(String name) throws DeleteException, NotFoundException;

    void setProjectDescription(String name, String description) throws ValidationException, UpdateException;

    String getProjectDescription(String name) throws NotFoundException;

    Set<Ref> getFolders(Ref parent) throws NotFoundException;

    /**
     * createFolder takes a parent and a name and returns the Ref it created. By contrast,
     * createLocation takes the full Ref and returns nothing.
     */
    Ref createFolder(Ref parent, String name, String description) throws CreateException, ValidationException;

    void deleteFolder(Ref folder) throws DeleteException, NotFoundException;

    void setFolderDescription(Ref folder, String description) throws ValidationException, UpdateException;

    String getFolderDescription(Ref folder) throws NotFoundException;

    void createLocation(Ref location, String description) throws CreateException, ValidationException;

    void updateLocation(Ref location, String description) throws ValidationException, UpdateException;

    void deleteLocation(Ref location) throws NotFoundException, DeleteException;

    /**
     * The contents under the location are cloned as well as the location itself. When merge is
     * true, a target location that already exists is merged into rather than refused.
     */
    void cloneLocation(Ref location, Ref target, boolean merge) throws ValidationException, CreateException;

    /**
     * Renames across locations can collide, so AlreadyExistsException is declared apart from the
     * general update failure; when merge is true, an existing target location is merged into.
     */
    void renameLocation(Ref location, Ref target, boolean merge)
            throws NotFoundException, AlreadyExistsException, UpdateException;

    /**
     * Returns the resources that match the given type restrictions.
     */
    Set<Ref> getResources(String type);

    /**
     * The single-argument form leaves recursion unstated, and the next overload makes it explicit
     * through isRecursive.
     */
    Set<Ref> getResources(Ref location) throws NotFoundException;

    Set<Ref> getResources(Ref location, boolean isRecursive) throws NotFoundException;

    Set<Ref> getResources(ResourceQuery query);

    ResourceMetadata getResourceMetadata(Ref ref) throws NotFoundException;

    Map<Ref, ResourceMetadata> getResourceMetadata(Set<Ref> queryRefs)
            throws NotFoundException;

    Map<Ref, ResourceMetadata> getResourceMetadata(ResourceQuery query) throws NotFoundException;

    /**
     * Accepts several ResourceQuery values at once and returns one map, whereas
     * getResourceMetadata(ResourceQuery) handles a single query.
     */
    Map<Ref, ResourceMetadata> searchResources(Set<ResourceQuery> queries) throws NotFoundException;

    /**
     * Returns Object, so the caller must cast the result to whatever data type it expects for the
     * resource.
     */
    Object getResourceData(Ref ref) throws NotFoundException;

    /**
     * When copy is true, a copy of the resource's data is returned rather than the stored value.
     */
    Object getResourceData(Ref ref, boolean copy) throws NotFoundException;

    /**
     * createResource takes the full target ref, while createChildResource places the child under a
     * parent using a NamedRef.
     */
    void createResource(Ref ref, Object resource) throws ValidationException, CreateException;

    void createChildResource(Ref parent, NamedRef child, Object resource)
            throws ValidationException, CreateException;

    void updateResource(Ref ref, Object resource) throws ValidationException, UpdateException;

    void renameResource(Ref from, Ref to) throws ValidationException, UpdateException;

    /**
     * Given only a new name, this overload returns the resulting Ref, which the caller did not
     * supply. The overload above takes the full target and returns nothing.
     */
    Ref renameResource(Ref source, String newName) throws ValidationException, UpdateException;

    Ref moveResource(Ref from, Ref to) throws ValidationException, UpdateException;

    void cloneResource(Ref source, Ref target) throws ValidationException, CreateException;

    void deleteResource(Ref ref) throws NotFoundException, DeleteException;

    /**
     * This is the only resource call here that declares CreateException, UpdateException and
     * DeleteException together.
     */
    void synchronizeResource(Ref ref)
            throws ValidationException, UpdateException, CreateException, DeleteException;

    /**
     * importUploaded takes no jar bytes, and this is the only method in the interface that
     * supplies jar bytes to be imported.
     */
    void uploadJarFile(byte[] jarBytes) throws Exception;

    UploadedJarInfo getUploadedJarInfo() throws NotFoundException;

    /**
     * Passphrases here and in the export calls are char arrays, which the caller can overwrite
     * after the call, unlike an immutable String.
     */
    ImportResult importUploaded(Collection<Ref> refs, boolean includeDependencies, boolean preserveExistingEnvValues,
            char[] passphrase) throws NotFoundException, Exception;

    /**
     * Alternative to the overload above that takes one ImportPlan in place of refs, flags and a
     * passphrase.
     */
    ImportResult importUploaded(ImportPlan plan) throws Exception;

    /**
     * With includeDependencies set, the refs the selection depends on go into the jar as well.
     */
    byte[] export(Collection<Ref> refs, boolean includeDependencies, EncryptionScope scope, char[] passphrase)
            throws Exception;

    byte[] exportProjects(Collection<Ref> projects, char[] passphrase) throws Exception;

    ExportInfo getExportInfo();

    /**
     * Takes a jar and a passphrase and returns new jar bytes instead of importing them.
     */
    byte[] upgradeJarFile(byte[] jarBytes, char[] passphrase) throws Exception;

    Set<String> getEnvValueTypes();

    Set<String> getSimpleEnvValueTypes();

    List<EnvValueMetadata> getEnvValueMetadata(Set<String> types);

    /**
     * Here location is a String, whereas locations everywhere else in this interface are Refs.
     */
    Object getEnvValue(Ref ref, String valueType, String location) throws NotFoundException;

    List<QualifiedEnvValue> findEnvValues(EnvValueQuery query) throws NotFoundException;

    int replaceEnvValues(EnvValueQuery query, String replacementValue) throws Exception;

    void assignEnvValues(Collection<QualifiedEnvValue> values)
            throws ValidationException, UpdateException;

    void undoTask(String taskId) throws Exception;

    /**
     * Purge is offered in two forms: by a date range with a flag about purge records, or by a
     * maxCount. Both return an int.
     */
    int purgeExecutionHistory(Date from, Date to, boolean deletePurgeRecords) throws Exception;

    int purgeExecutionHistory(int maxCount) throws Exception;

    List<ExecRecord> getExecutionHistory(int limit);

    List<ExecRecord> getExecRecords(List<String> ids) throws NotFoundException;

    /**
     * Unlike the ids form above, this filter form declares no checked exception.
     */
    List<ExecRecord> getExecRecords(
            Date from,
            Date to,
            Set<TaskDescription.Type> taskTypes,
            Set<String> userNames,
            Set<ExecRecord.Status> statuses,
            Set<Ref> targets);

    /**
     * The four snapshot calls return a domain at a point in time in four representations, matching
     * their element types: Ref, Digest, CanonicalResource and PortableResource.
     */
    Snapshot<Ref> getRefSnapshot(RefValueDomain domain, Date time) throws Exception;

    Snapshot<Digest> getDigestSnapshot(RefValueDomain refValueDomain, Date date) throws Exception;

    Snapshot<CanonicalResource> getCanonicalSnapshot(RefValueDomain refValueDomain, Date date) throws Exception;

    Snapshot<PortableResource> getPortableSnapshot(RefValueDomain domain, Date until) throws Exception;

    /**
     * The delta calls mirror the snapshot calls but compare two dates. Only the portable form also
     * takes a PBE_EncryptionService.
     */
    SnapshotDelta<Ref, Ref> getRefDelta(RefValueDomain domain, Date from, Date until) throws Exception;

    SnapshotDelta<Digest, Digest> getDigestDelta(RefValueDomain refValueDomain, Date fromDate, Date toDate) throws Exception;

    SnapshotDelta<CanonicalResource, CanonicalDelta> getCanonicalDelta(RefValueDomain refValueDomain, Date fromDate, Date toDate) throws Exception;

    SnapshotDelta<PortableResource, PortableDelta> getPortableDelta(RefValueDomain domain, Date from, Date until, PBE_EncryptionService encSvc) throws Exception;

    /**
     * This overload and the next compare against a Snapshot<Digest> the caller already holds, such
     * as one from getDigestSnapshot, instead of a date range.
     */
    SnapshotDelta<CanonicalResource, CanonicalDelta> getCanonicalDelta(Snapshot<Digest> snapshot) throws Exception;

    SnapshotDelta<PortableResource, PortableDelta> getPortableDelta(Snapshot<Digest> snapshot) throws Exception;

    /**
     * Gets the specified resource revision.
     */
    CanonicalResource getRevision(Ref resource, long revision) throws Exception;

    /**
     * Gets a delta (diff) between the two resource revisions.
     */
    Object getDelta(Ref older, long olderRev, Ref newer, long newerRev) throws Exception;

    /**
     * Get session conflicts. The argument is not read; callers pass null.
     */
    SessionConflicts getConflicts(Boolean dummy);

    Diagnostics getDiagnostics(Ref ref) throws NotFoundException;

    /**
     * Batch form of getDiagnostics that returns its results in a map keyed by ref.
     */
    Map<Ref, Diagnostics> getDiagnostics(Collection<Ref> refs) throws NotFoundException;

    Set<Ref> mapReferences(Collection<Ref> refs, Map<Ref, Ref> refMap) throws NotFoundException, UpdateException;

    void customize(List<Customization> customization) throws Exception;

    /**
     * Returns the customization file as bytes for the given refs and environment value types.
     * customize, by contrast, takes a List<Customization> rather than these bytes.
     */
    byte[] createCustomizationFile(Set<Ref> refs, Set<String> envValueTypes) throws Exception;
}
