/*
 * Exposes a `ConfigMBean` as a domain MBean service by forwarding each operation to one wrapped
 * instance, adding no validation, state or translation of its own. The constructor chooses the
 * registered name: `NAME` when no session is given, otherwise "Config." followed by the session,
 * always with `TYPE`. Every result, and every exception, comes straight from the delegate, so
 * session scope, locking and validation are whatever that object provides. The only state is the
 * final delegate reference, set once at construction.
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
import com.bea.wli.config.resource.ChangeRecord;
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

import weblogic.management.mbeanservers.internal.DomainServiceImpl;

/**
 * Each public method calls the same-named method on `delegate` with identical arguments in
 * identical order and returns its result unchanged; adding an operation to the MBean interface
 * means adding one such forwarding method here.
 */
public class DelegatedConfig
    extends DomainServiceImpl
    implements DelegatedConfigMBean
{
    /**
     * Assigned once and never null-checked, so a null `cmbean` surfaces only as a
     * NullPointerException on the first forwarded call, not at construction.
     */
    private final ConfigMBean delegate;

    public DelegatedConfig(ConfigMBean cmbean, String session) {
        // For session "s1" the name is "Config.s1"; for null it is `NAME`; an empty session string
        // is not treated as null and gives "Config.".
        super(session == null? NAME : "Config." + session, TYPE, null, false);
        delegate = cmbean;
    }

    /**
     * The value reported comes from the delegate, not from the constructor's `session` argument,
     * which only shapes the registered name.
     */
    public String getSession() {
        return delegate.getSession();
    }

    public SessionInfo getSessionInfo() {
        return delegate.getSessionInfo();
    }

    public boolean exists(Ref ref) {
        return delegate.exists(ref);
    }

    /**
     * The cast is unchecked because of erasure: if the caller's inferred `T` does not match the
     * delegate's actual `Metadata` subtype, the ClassCastException is raised at the caller's
     * assignment, not here.
     */
    @SuppressWarnings({"unchecked"})
    public <T extends Metadata> T getMetadata(Ref ref) throws NotFoundException {
        return (T) delegate.getMetadata(ref);
    }

    /**
     * Bulk form of the lookup above; the map comes back exactly as the delegate built it.
     */
    public Map<Ref,Metadata> getMetadata(Set<Ref> refs) throws NotFoundException {
        return delegate.getMetadata(refs);
    }

    public Set<Ref> getRefs(BaseQuery query) throws NotFoundException {
        return delegate.getRefs(query);
    }

    public boolean hasDependents(Ref root) throws NotFoundException {
        return delegate.hasDependents(root);
    }

    public Set<Ref> getDependents(Ref root) throws NotFoundException {
        return delegate.getDependents(root);
    }

    public Set<Ref> getDependencies(Ref root) throws NotFoundException {
        return delegate.getDependencies(root);
    }

    /**
     * Any DeleteException or NotFoundException comes from the delegate; nothing here rolls back
     * partial work.
     */
    public void delete(Set<Ref> refs) throws DeleteException, NotFoundException {
        delegate.delete(refs);
    }

    /**
     * The exclusion set goes to the delegate unchanged, and this class does not check it against
     * `refs`.
     */
    public void delete(Set<Ref> refs, Set<Ref> exclusions) throws DeleteException, NotFoundException {
        delegate.delete(refs, exclusions);
    }

    public Set<Ref> getProjects() {
        return delegate.getProjects();
    }

    public boolean projectExists(String projectName) {
        return delegate.projectExists(projectName);
    }

    /**
     * Returns the `Ref` the delegate created rather than building one from `projectName`.
     */
    public Ref createProject(String projectName, String description)
        throws ValidationException, CreateException {
        return delegate.createProject(projectName, description);
    }

    public void deleteProject(String projectName) throws DeleteException, NotFoundException {
        delegate.deleteProject(projectName);
    }

    public void setProjectDescription(String projectName, String description)
        throws ValidationException, UpdateException {
        delegate.setProjectDescription(projectName, description);
    }

    public String getProjectDescription(String projectName) throws NotFoundException {
        return delegate.getProjectDescription(projectName);
    }

    public Set<Ref> getFolders(Ref projectOrFolderRef) throws NotFoundException {
        return delegate.getFolders(projectOrFolderRef);
    }

    public Ref createFolder(Ref projectOrFolderRef, String folderName, String description)
        throws CreateException, ValidationException {
        return delegate.createFolder(projectOrFolderRef, folderName, description);
    }

    public void deleteFolder(Ref folderRef) throws DeleteException, NotFoundException {
        delegate.deleteFolder(folderRef);
    }

    public void setFolderDescription(Ref folder, String description)
        throws ValidationException, UpdateException {
        delegate.setFolderDescription(folder, description);
    }

    public String getFolderDescription(Ref folder) throws NotFoundException {
        return delegate.getFolderDescription(folder);
    }

    public void createLocation(Ref location, String description) throws CreateException, ValidationException {
        delegate.createLocation(location, description);
    }

    public void updateLocation(Ref location, String description) throws ValidationException, UpdateException {
        delegate.updateLocation(location, description);
    }

    public void deleteLocation(Ref location) throws NotFoundException, DeleteException {
        delegate.deleteLocation(location);
    }

    /**
     * The `merge` flag is passed through unchanged; its meaning is decided entirely by the
     * delegate.
     */
    public void cloneLocation(Ref sourceLocation, Ref targetLocation, boolean merge)
        throws ValidationException, CreateException {
        delegate.cloneLocation(sourceLocation, targetLocation, merge);
    }

    /**
     * Same argument shape as `cloneLocation`, but this variant's checked exceptions include
     * NotFoundException and AlreadyExistsException.
     */
    public void renameLocation(Ref sourceLocation, Ref targetLocation, boolean merge)
        throws NotFoundException, AlreadyExistsException, UpdateException {
        delegate.renameLocation(sourceLocation, targetLocation, merge);
    }

    /**
     * Four overloads are chosen at compile time by argument type (String, Ref, Ref with flag,
     * ResourceQuery); a bare null literal in the one-argument calls is ambiguous and will not
     * compile without a cast.
     */
    public Set<Ref> getResources(String typeId) {
        return delegate.getResources(typeId);
    }

    public Set<Ref> getResources(Ref root) throws NotFoundException {
        return delegate.getResources(root);
    }

    /**
     * The `recursive` flag is forwarded as is; the one-argument Ref overload leaves the depth
     * choice to the delegate.
     */
    public Set<Ref> getResources(Ref root, boolean recursive) throws NotFoundException {
        return delegate.getResources(root, recursive);
    }

    public Set<Ref> getResources(ResourceQuery query) {
        return delegate.getResources(query);
    }

    public ResourceMetadata getResourceMetadata(Ref ref) throws NotFoundException {
        return delegate.getResourceMetadata(ref);
    }

    public Map<Ref,ResourceMetadata> getResourceMetadata(Set<Ref> refs) throws NotFoundException {
        return delegate.getResourceMetadata(refs);
    }

    public Map<Ref,ResourceMetadata> getResourceMetadata(ResourceQuery query) throws NotFoundException {
        return delegate.getResourceMetadata(query);
    }

    /**
     * Takes a set of queries, while `getResourceMetadata(ResourceQuery)` takes one.
     */
    public Map<Ref,ResourceMetadata> searchResources(Set<ResourceQuery> queries) throws NotFoundException {
        return delegate.searchResources(queries);
    }

    public Object getResourceData(Ref ref) throws NotFoundException {
        return delegate.getResourceData(ref);
    }

    /**
     * The `copy` flag is forwarded unchanged; whether the returned object is shared or copied
     * depends on the delegate.
     */
    public Object getResourceData(Ref ref, boolean copy) throws NotFoundException {
        return delegate.getResourceData(ref, copy);
    }

    public void createResource(Ref ref, Object data) throws ValidationException, CreateException {
        delegate.createResource(ref, data);
    }

    /**
     * Parent and child references are forwarded separately; this class does not check that the
     * child belongs under the parent.
     */
    public void createChildResource(Ref parentRef, NamedRef childRef, Object data)
            throws ValidationException, CreateException {
        delegate.createChildResource(parentRef, childRef, data);
    }

    public void updateResource(Ref ref, Object data) throws ValidationException, UpdateException {
        delegate.updateResource(ref, data);
    }

    public void renameResource(Ref ref, Ref targetRef)
            throws ValidationException, UpdateException {
        delegate.renameResource(ref, targetRef);
    }

    /**
     * Unlike the void overload above, which takes a full target `Ref`, this one takes a new name
     * and returns whatever `Ref` the delegate reports.
     */
    public Ref renameResource(Ref ref, String name)
        throws ValidationException, UpdateException {
        return delegate.renameResource(ref, name);
    }

    /**
     * Returns the resource's new `Ref` as computed by the delegate.
     */
    public Ref moveResource(Ref ref, Ref targetLocation)
        throws ValidationException, UpdateException {
        return delegate.moveResource(ref, targetLocation);
    }

    public void cloneResource(Ref ref, Ref targetRef)
        throws ValidationException, CreateException {
        delegate.cloneResource(ref, targetRef);
    }

    public void deleteResource(Ref ref) throws NotFoundException, DeleteException {
        delegate.deleteResource(ref);
    }

    public void synchronizeResource(Ref ref)
        throws ValidationException, UpdateException, CreateException, DeleteException {
        delegate.synchronizeResource(ref);
    }

    /**
     * The uploaded bytes are not kept here, so `getUploadedJarInfo` and both `importUploaded`
     * forms, which take no jar argument, can only act on data the delegate holds.
     */
    public void uploadJarFile(byte[] data) throws Exception {
        delegate.uploadJarFile(data);
    }

    public UploadedJarInfo getUploadedJarInfo() throws NotFoundException {
        return delegate.getUploadedJarInfo();
    }

    /**
     * The passphrase array is forwarded by reference and neither copied nor cleared here; whether
     * its contents are wiped afterwards depends on the delegate.
     */
    public ImportResult importUploaded(Collection<Ref> refs,
                                              boolean includeDependencies,
                                              boolean preserveExistingEnvValues,
                                              char[] passphrase)
        throws NotFoundException, Exception {
        return delegate.importUploaded(refs, includeDependencies, preserveExistingEnvValues, passphrase);
    }

    /**
     * Plan-based import; the declared `throws Exception` means callers must handle any checked
     * failure the delegate raises.
     */
    public ImportResult importUploaded(ImportPlan plan) throws Exception {
        return delegate.importUploaded(plan);
    }

    /**
     * The encryption scope and passphrase pass through as given; the returned bytes are the
     * delegate's array, returned as is.
     */
    public byte[] export(Collection<Ref> refs,
                                boolean includeDependencies,
                                EncryptionScope esc,
                                char[] passphrase)
        throws Exception {
        return delegate.export(refs, includeDependencies, esc, passphrase);
    }

    public byte[] exportProjects(Collection<Ref> refs, char[] passphrase) throws Exception {
        return delegate.exportProjects(refs, passphrase);
    }

    public ExportInfo getExportInfo() {
        return delegate.getExportInfo();
    }

    /**
     * Takes jar bytes and a passphrase and returns the delegate's output bytes; no upload state is
     * involved.
     */
    public byte[] upgradeJarFile(byte[] input, char[] passphrase) throws Exception {
        return delegate.upgradeJarFile(input, passphrase);
    }

    public Set<String> getEnvValueTypes() {
        return delegate.getEnvValueTypes();
    }

    public Set<String> getSimpleEnvValueTypes() {
        return delegate.getSimpleEnvValueTypes();
    }

    /**
     * A null or empty `types` set reaches the delegate unchanged.
     */
    public List<EnvValueMetadata> getEnvValueMetadata(Set<String> types) {
        return delegate.getEnvValueMetadata(types);
    }

    public Object getEnvValue(Ref ref, String envType, String location) throws NotFoundException {
        return delegate.getEnvValue(ref, envType, location);
    }

    public List<QualifiedEnvValue> findEnvValues(EnvValueQuery query) throws NotFoundException {
        return delegate.findEnvValues(query);
    }

    /**
     * The returned count is the delegate's own result.
     */
    public int replaceEnvValues(EnvValueQuery query, String newExpression) throws Exception {
        return delegate.replaceEnvValues(query, newExpression);        
    }

    /**
     * All values go to the delegate in one call; no per-value handling happens here.
     */
    public void assignEnvValues(Collection<QualifiedEnvValue> envValues)
        throws ValidationException, UpdateException {
        delegate.assignEnvValues(envValues);
    }

    public void undoTask(String taskId) throws Exception {
        delegate.undoTask(taskId);
    }

    /**
     * Two purge overloads: one bounded by a date range with a flag, one by a count; both return
     * the delegate's int.
     */
    public int purgeExecutionHistory(Date from, Date to, boolean deletePurgeRecords) throws Exception {
        return delegate.purgeExecutionHistory(from, to, deletePurgeRecords);
    }

    public int purgeExecutionHistory(int max) throws Exception {
        return delegate.purgeExecutionHistory(max);
    }

    /**
     * `n` is forwarded as given; this class neither checks its range nor clamps it.
     */
    public List<ExecRecord> getExecutionHistory(int n) {
        return delegate.getExecutionHistory(n);
    }

    public List<ExecRecord> getExecRecords(List<String> taskIds) throws NotFoundException {
        return delegate.getExecRecords(taskIds);
    }

    /**
     * Every filter argument, including nulls, reaches the delegate unchanged; how null or empty
     * filters are interpreted is decided there.
     */
    public List<ExecRecord> getExecRecords(Date start,
                                            Date end,
                                            Set<TaskDescription.Type> taskTypes,
                                            Set<String> userNames,
                                            Set<ExecRecord.Status> statusTypes,
                                            Set<Ref> refsAffected) {
        return delegate.getExecRecords(start, end, taskTypes, userNames, statusTypes, refsAffected);
    }

    public List<ChangeRecord> getChangeHistory(Ref ref, ChangeRecord.ChangeHistoryType type, int limit)
        throws Exception {
        return delegate.getChangeHistory(ref, type, limit);
    }

    /**
     * Four snapshot getters share the (domain, date) signature and differ only in the element type
     * they return.
     */
    public Snapshot<Ref> getRefSnapshot(RefValueDomain domain, Date date)
        throws Exception {
        return delegate.getRefSnapshot(domain, date);
    }

    public Snapshot<Digest> getDigestSnapshot(RefValueDomain domain, Date date) throws Exception {
        return delegate.getDigestSnapshot(domain, date);
    }

    public Snapshot<CanonicalResource> getCanonicalSnapshot(RefValueDomain domain, Date date) throws Exception {
        return delegate.getCanonicalSnapshot(domain, date);
    }

    public Snapshot<PortableResource> getPortableSnapshot(RefValueDomain domain, Date date) throws Exception {
        return delegate.getPortableSnapshot(domain, date);
    }

    /**
     * Delta getters mirror the snapshot getters, each taking a from-date and a to-date.
     */
    public SnapshotDelta<Ref,Ref> getRefDelta(RefValueDomain domain, Date fromDate, Date toDate)
        throws Exception {
        return delegate.getRefDelta(domain, fromDate, toDate);
    }

    public SnapshotDelta<Digest,Digest> getDigestDelta(RefValueDomain domain, Date fromDate, Date toDate)
        throws Exception {
        return delegate.getDigestDelta(domain, fromDate, toDate);
    }

    public SnapshotDelta<CanonicalResource, CanonicalDelta> getCanonicalDelta(RefValueDomain domain,
                                                                              Date fromDate,
                                                                              Date toDate)
        throws Exception {
        return delegate.getCanonicalDelta(domain, fromDate, toDate);
    }

    /**
     * The encryption service is passed straight through; this class never uses it itself.
     */
    public SnapshotDelta<PortableResource,PortableDelta> getPortableDelta(RefValueDomain domain,
                                                                           Date fromDate,
                                                                           Date toDate,
                                                                           PBE_EncryptionService encryptor)
        throws Exception {
        return delegate.getPortableDelta(domain, fromDate, toDate, encryptor);
    }

    /**
     * Snapshot-based overload: compares against a caller-supplied digest snapshot instead of a
     * date range.
     */
    public SnapshotDelta<CanonicalResource, CanonicalDelta> getCanonicalDelta(Snapshot<Digest> source)
        throws Exception {
        return delegate.getCanonicalDelta(source);
    }

    public SnapshotDelta<PortableResource, PortableDelta> getPortableDelta(Snapshot<Digest> source)
        throws Exception {
        return delegate.getPortableDelta(source);
    }

    /**
     * Both version numbers are passed as raw longs, with no range check here.
     */
    public CanonicalResource getRevision(Ref ref, long version) throws Exception {
        return delegate.getRevision(ref, version);
    }

    public Object getDelta(Ref ref, long fromVersion, Ref refTo, long toVersion) throws Exception {
        return delegate.getDelta(ref, fromVersion, refTo, toVersion);
    }

    /**
     * The Boolean argument is forwarded even when null.
     */
    public SessionConflicts getConflicts(Boolean dummy) {
        return delegate.getConflicts(dummy);
    }

    public Diagnostics getDiagnostics(Ref ref) throws NotFoundException {
        return delegate.getDiagnostics(ref);
    }

    /**
     * Collection form of the single-ref diagnostics lookup above.
     */
    public Map<Ref, Diagnostics> getDiagnostics(Collection<Ref> refs) throws NotFoundException {
        return delegate.getDiagnostics(refs);
    }

    /**
     * Returns the set the delegate reports; the mappings map is forwarded untouched.
     */
    public Set<Ref> mapReferences(Collection<Ref> refs, Map<Ref,Ref> mappings)
        throws NotFoundException, UpdateException {
        return delegate.mapReferences(refs, mappings);
    }

    /**
     * The list reaches the delegate unchanged.
     */
    public void customize(List<Customization> temporaryCustomizations) throws Exception {
        delegate.customize(temporaryCustomizations);
    }

    /**
     * Produces the file bytes from the delegate for the given refs and env-value types.
     */
    public byte[] createCustomizationFile(Set<Ref> refs, Set<String> envValueTypes)
        throws Exception {
        return delegate.createCustomizationFile(refs, envValueTypes);
    }
}
