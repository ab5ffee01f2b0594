/*
 * Sets up the pieces in a fixed order: the hosting application is registered for the current
 * thread, a file-based store is put in the thread's framework context, and only then is the
 * secured service obtained. Four entities that refer to one another are then added through that
 * service. Everything is tied to the calling thread and to one instance name, so close must run on
 * the same thread. After close, the service no longer has a repository behind it.
 */
package oracle.ess.model.manager.impl;

import java.nio.file.Path;

import oracle.adf.share.ADFContext;
import oracle.as.scheduler.Incompatibility;
import oracle.as.scheduler.JobDefinition;
import oracle.as.scheduler.JobSet;
import oracle.as.scheduler.JobSetStep;
import oracle.as.scheduler.JobType;
import oracle.as.scheduler.MetadataObjectId;
import oracle.as.scheduler.MetadataService;
import oracle.as.scheduler.MetadataServiceHandle;
import oracle.as.scheduler.ParameterList;
import oracle.as.scheduler.core.InternalDerivedConstants;
import oracle.as.scheduler.metadata.MetadataServiceFactory;
import oracle.as.scheduler.platform.common.app.HostingApplicationInfoImpl;
import oracle.mds.config.MDSConfig;
import oracle.mds.config.PConfig;
import oracle.mds.core.MDSInstance;
import oracle.mds.persistence.stores.file.FileMetadataStore;

/**
 * The web application the manager page runs in, as far as the page needs it: the application
 * "ManagerApp" with its metadata repository (a folder) on the current thread's framework context,
 * and the secured metadata service the host hands to the page. Holds one job type, job
 * definition, job set and incompatibility in package /demo.
 */
public class MetadataRepository {
    /**
     * Shared by all repositories in the JVM, so each one gets a new name such as "ManagerApp-1",
     * then "ManagerApp-2". Because instances are fetched by name with getOrCreateInstance, a later
     * test cannot be handed an earlier test's instance over another folder.
     */
    private static int s_count;

    public final MetadataService service;
    public final MetadataObjectId jobType;
    public final MetadataObjectId jobDefinition;
    public final MetadataObjectId jobSet;
    public final MetadataObjectId incompatibility;
    private final String instanceName = "ManagerApp-" + (++s_count);

    public MetadataRepository(Path folder) throws Exception {
        InternalDerivedConstants.setCurrentApplicationInfo(
            new HostingApplicationInfoImpl(new String[] { "ManagerApp", "1.0", "ManagerApp", "ManagerApp" }));
        // The store lives in the test's temporary folder, so every repository starts empty.
        MDSConfig config = new MDSConfig(null, new PConfig(new FileMetadataStore(folder.toString(), null)), null);
        ADFContext.getCurrent().setMDSInstanceAsObject(MDSInstance.getOrCreateInstance(instanceName, config));
        service = MetadataServiceFactory.getSecuredMetadataService();

        // One handle serves all four adds and is closed at the end. The adds run in dependency
        // order: the job type before the definition that names it, and the definition before the
        // set step and the incompatibility that refer to its id.
        MetadataServiceHandle handle = service.open();
        jobType = service.addJobType(handle, new JobType("EchoType", JobType.ExecutionType.JAVA_TYPE), "/demo");
        jobDefinition = service.addJobDefinition(handle,
            new JobDefinition("Echo", jobType, "prints a line", new ParameterList()), "/demo");
        JobSet set = new JobSet("Nightly", "runs at night", JobSet.ExecutionMode.SERIAL);
        set.addStep(new JobSetStep("first", jobDefinition));
        // The set's only step, "first", is also named as its starting step.
        set.setFirstStep("first");
        jobSet = service.addJobSet(handle, set, "/demo");
        Incompatibility inc = new Incompatibility("OneEcho", "one echo at a time", Incompatibility.IncompatibilityType.GLOBAL);
        inc.addEntity(jobDefinition, true);
        incompatibility = service.addIncompatibility(handle, inc, "/demo");
        service.close(handle);
    }

    /**
     * Releases the instance by the same name it was created under, then clears the thread's
     * framework context.
     */
    public void close() {
        MDSInstance.releaseInstance(instanceName);
        ADFContext.resetADFContext(null);
    }
}
