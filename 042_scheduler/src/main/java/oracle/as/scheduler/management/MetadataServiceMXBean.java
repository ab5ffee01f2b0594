/*
 * Declares the JMX management interface for the scheduler's metadata repository. It covers job
 * types, job definitions, job sets, incompatibilities, schedules, exclusion definitions, triggers,
 * workshifts and work assignments, and for most of these it declares add, get, query, update, copy
 * and delete operations. Add and copy return a MetadataObjectId, and get, update, copy and delete
 * take one, so a caller normally adds or queries first and then uses the returned id. Most
 * operations also take an application name, but the workshift and work assignment operations take
 * none. Query operations take a Filter, a QueryField to sort by and an ascending flag, and return
 * an array. Most methods carry @Override from MetadataServiceMXBeanProxy, and their annotations
 * attach localized descriptions from one resource bundle, a JMX impact and a security requirement.
 */
package oracle.as.scheduler.management;

import java.io.IOException;
import java.io.Serializable;
import java.util.Map;

import javax.management.InstanceAlreadyExistsException;
import javax.management.InstanceNotFoundException;
import javax.management.InvalidAttributeValueException;
import javax.management.MBeanOperationInfo;
import javax.management.OperationsException;
import javax.management.RuntimeOperationsException;

import oracle.as.jmx.framework.annotations.Description;
import oracle.as.jmx.framework.annotations.GlobalSecurityRole;
import oracle.as.jmx.framework.annotations.Impact;
import oracle.as.jmx.framework.annotations.Name;
import oracle.as.jmx.framework.annotations.OperationRequiredGlobalSecurityRole;
import oracle.as.jmx.framework.annotations.RequiredApplicationRoles;
import oracle.as.scheduler.ExclusionsDefinition;
import oracle.as.scheduler.Filter;
import oracle.as.scheduler.Incompatibility;
import oracle.as.scheduler.JobDefinition;
import oracle.as.scheduler.JobSet;
import oracle.as.scheduler.JobType;
import oracle.as.scheduler.MetadataObjectId;
import oracle.as.scheduler.MetadataService;
import oracle.as.scheduler.Schedule;
import oracle.as.scheduler.Trigger;
import oracle.as.scheduler.WorkAssignment;
import oracle.as.scheduler.Workshift;

/**
 * MBean management interface for the Scheduler metadata management service.
 */
@Description(resourceKey="mbean.MetadataServiceMXBean.description",
             resourceBundleBaseName="oracle.as.scheduler.localization.Messages")

public interface MetadataServiceMXBean
     extends MetadataServiceMXBeanProxy
{
    /**
     * Customize a property of the job definition to the newly set value.
     */
    @Description(resourceKey="mbean.MetadataServiceMXBean.customizeProperty.description",
                 resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
    @Impact(MBeanOperationInfo.ACTION)
    @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.NONE)
    @Override
    void customizeJobDefinition(@Name("jobDefn")
                       @Description(resourceKey="mbean.MetadataServiceMXBean.customize.jobDefn.description",
                                    resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                       JobDefinition jobDefn,
                       @Name("property")
                       @Description(resourceKey="mbean.MetadataServiceMXBean.customizeProperty.property.description",
                                    resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                       MetadataService.CustomizableProperty property,
                       @Name("newValue")
                       @Description(resourceKey="mbean.MetadataServiceMXBean.customizeProperty.newValue.description",
                                    resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                       Serializable newValue,
                       @Name("application")
                       @Description(resourceKey="mbean.MetadataServiceMXBean.customize.application.description",
                                    resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                       String application)
      throws InstanceNotFoundException,
             InvalidAttributeValueException,
             RuntimeOperationsException, OperationsException;
    /**
     * Customize a property of the job set to the newly set value.
     */
    @Description(resourceKey="mbean.MetadataServiceMXBean.customizeProperty.description",
                 resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
    @Impact(MBeanOperationInfo.ACTION)
    @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.NONE)
    @Override
    void customizeJobSet(@Name("jobSet")
                       @Description(resourceKey="mbean.MetadataServiceMXBean.customize.jobSet.description",
                                    resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                       JobSet jobSet,
                       @Name("property")
                       @Description(resourceKey="mbean.MetadataServiceMXBean.customizeProperty.property.description",
                                    resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                       MetadataService.CustomizableProperty property,
                       @Name("newValue")
                       @Description(resourceKey="mbean.MetadataServiceMXBean.customizeProperty.newValue.description",
                                    resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                       Serializable newValue,
                       @Name("application")
                       @Description(resourceKey="mbean.MetadataServiceMXBean.customize.application.description",
                                    resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                       String application)
      throws InstanceNotFoundException,
             InvalidAttributeValueException,
             RuntimeOperationsException, OperationsException;
    /**
     * Add a new job type.
     */
    @Description(resourceKey="mbean.MetadataServiceMXBean.addJobType.description",
                 resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
    @Impact(MBeanOperationInfo.ACTION)
    @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.NONE)
    @Override
    MetadataObjectId addJobType(@Name("jobType")
                                @Description(resourceKey="mbean.MetadataServiceMXBean.addJobType.jobType.description",
                                       resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                                JobType jobType,
                                @Name("application")
                       @Description(resourceKey="mbean.MetadataServiceMXBean.add.application.description",
                                    resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                                String application,
                                @Name("packageName")
                       @Description(resourceKey="mbean.MetadataServiceMXBean.add.packageName.description",
                                    resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                                String packageName)
      throws InvalidAttributeValueException,
             InstanceAlreadyExistsException,
             RuntimeOperationsException;
        
    /**
     * Query the job type with the specified MetadataObjectID
     */
    @Description(resourceKey="mbean.MetadataServiceMXBean.getJobType.description",
                 resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
    @Impact(MBeanOperationInfo.INFO)
    @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.NONE)
    @Override
    JobType getJobType(@Name("objectId")
                        @Description(resourceKey="mbean.MetadataServiceMXBean.get.objectId.description",
                                   resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                        MetadataObjectId objectId,
                       @Name("application")
                        @Description(resourceKey="mbean.MetadataServiceMXBean.query.application.description",
                                   resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                        String application)
        throws InstanceNotFoundException, RuntimeOperationsException;

    /**
     * Queries all job types.
     */
    @Description(resourceKey="mbean.MetadataServiceMXBean.queryJobTypes.description",
                 resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
    @Impact(MBeanOperationInfo.INFO)
    @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.NONE)
    @Override
    JobType[] queryJobTypes(@Name("application")
                            @Description(resourceKey="mbean.MetadataServiceMXBean.query.application.description",
                                         resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                            String application,
                            @Name("filter")
                            @Description(resourceKey="mbean.MetadataServiceMXBean.query.filter.description",
                                         resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                            Filter filter,
                            @Description(resourceKey="mbean.MetadataServiceMXBean.query.orderBy.description",
                                         resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                            MetadataService.QueryField orderBy,
                            @Description(resourceKey="mbean.MetadataServiceMXBean.query.ascending.description",
                                          resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                            boolean ascending)
                          throws RuntimeOperationsException;

    @Description(resourceKey="mbean.MetadataServiceMXBean.queryJobTypes.description",
                 resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
     @Impact(MBeanOperationInfo.INFO)
    @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.NONE)
    @Override
    JobType[] queryJobTypes(@Name("application")
                            @Description(resourceKey="mbean.MetadataServiceMXBean.query.application.description",
                                         resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                            String application,
                            @Name("filter")
                            @Description(resourceKey="mbean.MetadataServiceMXBean.query.filter.description",
                                         resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                            Filter filter,
                            @Description(resourceKey="mbean.MetadataServiceMXBean.query.orderBy.description",
                                         resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                            MetadataService.QueryField orderBy,
                            @Description(resourceKey="mbean.MetadataServiceMXBean.query.ascending.description",
                                          resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                            boolean ascending,
                            @Description(resourceKey="mbean.MetadataServiceMXBean.query.paramsToExclude.description",
                                          resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                            String[] paramsToExclude)
                          throws RuntimeOperationsException;
    /**
     * Update job type.
     */
    @Description(resourceKey="mbean.MetadataServiceMXBean.updateJobType.description",
                 resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
    @Impact(MBeanOperationInfo.ACTION)
    @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.NONE)
    @Override
    void updateJobType(@Name("objectId")
                       @Description(resourceKey="mbean.MetadataServiceMXBean.update.objectId.description",
                                  resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                       MetadataObjectId objectId,
                        @Name("jobType")
                       @Description(resourceKey="mbean.MetadataServiceMXBean.updateJobType.jobType.description",
                                  resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                      JobType jobType,
                      @Name("application")
                       @Description(resourceKey="mbean.MetadataServiceMXBean.add.application.description",
                                  resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                       String application)
     throws InstanceNotFoundException, InvalidAttributeValueException,  RuntimeOperationsException;

    /**
     * Copy a job type with the given MetadataObjectId to
     * the new MetadataObjectId with packageName, name as parameters.
     */
    @Description(resourceKey="mbean.MetadataServiceMXBean.copyJobType.description",
                 resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
    @Impact(MBeanOperationInfo.ACTION)
    @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.NONE)
    @Override
    MetadataObjectId copyJobType(@Name("objectId")
                                 @Description(resourceKey="mbean.MetadataServiceMXBean.copy.objectId.description",
                                           resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                                  MetadataObjectId objectId,
                       @Name("packageName")
                       @Description(resourceKey="mbean.MetadataServiceMXBean.copy.packageName.description",
                                    resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                       String packageName,
                       @Name("newName")
                        @Description(resourceKey="mbean.MetadataServiceMXBean.copy.newName.description",
                                  resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                       String newName,
                         @Name("application")
                       @Description(resourceKey="mbean.MetadataServiceMXBean.add.application.description",
                                    resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                       String application)
                         throws InstanceNotFoundException,
                         InvalidAttributeValueException,
                         InstanceAlreadyExistsException,
                         RuntimeOperationsException;
    /**
     * Deletes a job type by id within an application scope. Its throws clause lists only
     * RuntimeOperationsException, unlike getJobType and updateJobType, which also declare
     * InstanceNotFoundException, so callers cannot rely on a checked not-found exception from this
     * call. The application parameter reuses the add.application description key, as the update,
     * copy and other delete operations in this interface do.
     */
    @Description(resourceKey="mbean.MetadataServiceMXBean.deleteJobType.description",
                 resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
    @Impact(MBeanOperationInfo.ACTION)
    @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.NONE)
    @Override
    void deleteJobType(@Name("objectId")
                       @Description(resourceKey="mbean.MetadataServiceMXBean.delete.objectId.description",
                                    resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                       MetadataObjectId objectId,
                        @Name("application")
                       @Description(resourceKey="mbean.MetadataServiceMXBean.add.application.description",
                                    resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                       String application)
                           throws RuntimeOperationsException;
    // -----------------------------------
    // JobDefinition oriented APIs
    // -----------------------------------
    /**
     * Add a new job definition and return its MetadataObjectId.
     */
    @Description(resourceKey="mbean.MetadataServiceMXBean.addJobDefinition.description",
                 resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
    @Impact(MBeanOperationInfo.ACTION)
    @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.NONE)
    @Override
    MetadataObjectId addJobDefinition(@Name("jobDefn")
                                      @Description(resourceKey="mbean.MetadataServiceMXBean.addJobDefinition.jobDefn.description",
                                             resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                                      JobDefinition jobDefn,
                                      @Name("application")
                                      @Description(resourceKey="mbean.MetadataServiceMXBean.add.application.description",
                                                   resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                                      String application,
                                      @Name("packageName")
                                      @Description(resourceKey="mbean.MetadataServiceMXBean.add.packageName.description",
                                                   resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                                      String packageName)
      throws InstanceNotFoundException,
             InvalidAttributeValueException,
             InstanceAlreadyExistsException,
             RuntimeOperationsException;

    /**
     * Query the job definition with the specified MetadataObjectId
     */
    @Description(resourceKey="mbean.MetadataServiceMXBean.getJobDefinition.description",
                 resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
    @Impact(MBeanOperationInfo.INFO)
    @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.NONE)
    @Override
    JobDefinition getJobDefinition(@Name("objectId")
                         @Description(resourceKey="mbean.MetadataServiceMXBean.get.objectId.description",
                                      resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                         MetadataObjectId objectId,
                        @Name("application")
                        @Description(resourceKey="mbean.MetadataServiceMXBean.query.application.description",
                                     resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                        String application)
      throws InstanceNotFoundException, RuntimeOperationsException;

   /**
    * Queries job definitions matching the query filter.
    */
    @Description(resourceKey="mbean.MetadataServiceMXBean.queryJobDefinitions.description",
                 resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
    @Impact(MBeanOperationInfo.INFO)
    @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.NONE)
    @Override
    JobDefinition[] queryJobDefinitions(@Name("application")
                            @Description(resourceKey="mbean.MetadataServiceMXBean.query.application.description",
                                         resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                            String application,
                            @Name("filter")
                            @Description(resourceKey="mbean.MetadataServiceMXBean.query.filter.description",
                                         resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                            Filter filter,
                            @Description(resourceKey="mbean.MetadataServiceMXBean.query.orderBy.description",
                                         resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                            MetadataService.QueryField orderBy,
                            @Description(resourceKey="mbean.MetadataServiceMXBean.query.ascending.description",
                                          resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                            boolean ascending)
                          throws RuntimeOperationsException;
    @Description(resourceKey="mbean.MetadataServiceMXBean.queryJobDefinitions.description",
                 resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
    @Impact(MBeanOperationInfo.INFO)
    @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.NONE)
    @Override
    JobDefinition[] queryJobDefinitions(@Name("application")
                            @Description(resourceKey="mbean.MetadataServiceMXBean.query.application.description",
                                         resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                            String application,
                            @Name("filter")
                            @Description(resourceKey="mbean.MetadataServiceMXBean.query.filter.description",
                                         resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                            Filter filter,
                            @Description(resourceKey="mbean.MetadataServiceMXBean.query.orderBy.description",
                                         resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                            MetadataService.QueryField orderBy,
                            @Description(resourceKey="mbean.MetadataServiceMXBean.query.ascending.description",
                                          resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                            boolean ascending,
                            @Description(resourceKey="mbean.MetadataServiceMXBean.query.paramsToExclude.description",
                                          resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                            String[] paramsToExclude)
                          throws RuntimeOperationsException;

    /**
     * Update the job definition with the specified objectId in the repository.
     */
    @Description(resourceKey="mbean.MetadataServiceMXBean.updateJobDefinition.description",
                 resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
    @Impact(MBeanOperationInfo.ACTION)
    @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.NONE)
    @Override
    void updateJobDefinition(@Name("objectId")
                       @Description(resourceKey="mbean.MetadataServiceMXBean.update.objectId.description",
                                    resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                       MetadataObjectId objectId,
                       @Name("jobDefn")
                       @Description(resourceKey="mbean.MetadataServiceMXBean.updateJobDefinition.jobDefn.description",
                                    resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                       JobDefinition jobDefn,
                       @Name("application")
                       @Description(resourceKey="mbean.MetadataServiceMXBean.add.application.description",
                                    resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                       String application)
      throws InstanceNotFoundException,
             InvalidAttributeValueException, RuntimeOperationsException;

    /**
     * Copy a job definition with the given MetadataObjectId to
     * the new MetadataObjectId with packageName, name as parameters.
     */
    @Description(resourceKey="mbean.MetadataServiceMXBean.copyJobDefinition.description",
                 resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
    @Impact(MBeanOperationInfo.ACTION)
    @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.NONE)
    @Override
    MetadataObjectId copyJobDefinition(@Name("objectId")
                                 @Description(resourceKey="mbean.MetadataServiceMXBean.copy.objectId.description",
                                           resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                                  MetadataObjectId objectId,
                       @Name("packageName")
                       @Description(resourceKey="mbean.MetadataServiceMXBean.copy.packageName.description",
                                    resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                       String packageName,
                       @Name("newName")
                        @Description(resourceKey="mbean.MetadataServiceMXBean.copy.newName.description",
                                  resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                       String newName,
                         @Name("application")
                       @Description(resourceKey="mbean.MetadataServiceMXBean.add.application.description",
                                    resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                       String application)
                         throws InstanceNotFoundException,
                         InvalidAttributeValueException,
                         InstanceAlreadyExistsException,
                         RuntimeOperationsException;
    /**
     * Delete the job definition with the specified MetadataObjectId.
     */
    @Description(resourceKey="mbean.MetadataServiceMXBean.deleteJobDefinition.description",
                 resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
    @Impact(MBeanOperationInfo.ACTION)
    @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.NONE)
    @Override
    void deleteJobDefinition(@Name("objectId")
                       @Description(resourceKey="mbean.MetadataServiceMXBean.delete.objectId.description",
                                    resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                       MetadataObjectId objectId,
                        @Name("application")
                       @Description(resourceKey="mbean.MetadataServiceMXBean.add.application.description",
                                    resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                       String application)
                           throws RuntimeOperationsException;

    // -----------------------------------
    // JobSet oriented APIs
    // -----------------------------------
    /**
     * Add a new job set and return its MetadataObjectId.
     */
    @Description(resourceKey="mbean.MetadataServiceMXBean.addJobSet.description",
                 resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
    @Impact(MBeanOperationInfo.ACTION)
    @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.NONE)
    @Override
    MetadataObjectId addJobSet(@Name("jobset")
                               @Description(resourceKey="mbean.MetadataServiceMXBean.addJobSet.jobset.description",
                                      resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                               JobSet jobset,
                             @Name("application")
                               @Description(resourceKey="mbean.MetadataServiceMXBean.add.application.description",
                                            resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                                String application,
                            @Name("packageName")
                               @Description(resourceKey="mbean.MetadataServiceMXBean.add.packageName.description",
                                            resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                               String packageName)
       throws InstanceNotFoundException,
              InvalidAttributeValueException,
              InstanceAlreadyExistsException,
              RuntimeOperationsException;
    /**
     * Query the job set with the specified MetadataObjectId.
     */
    @Description(resourceKey="mbean.MetadataServiceMXBean.getJobSet.description",
                 resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
    @Impact(MBeanOperationInfo.INFO)
    @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.NONE)
    @Override
    JobSet getJobSet(@Name("objectId")
                     @Description(resourceKey="mbean.MetadataServiceMXBean.get.objectId.description",
                                  resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                     MetadataObjectId objectId,
                    @Name("application")
                     @Description(resourceKey="mbean.MetadataServiceMXBean.query.application.description",
                                  resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                     String application)
      throws InstanceNotFoundException, RuntimeOperationsException;
    /**
     * Queries job sets matching the query filter.
     */
    @Description(resourceKey="mbean.MetadataServiceMXBean.queryJobSets.description",
                 resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
    @Impact(MBeanOperationInfo.INFO)
    @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.NONE)
    @Override
    JobSet[] queryJobSets(@Name("application")
                          @Description(resourceKey="mbean.MetadataServiceMXBean.query.application.description",
                                       resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                          String application,
                          @Name("filter")
                          @Description(resourceKey="mbean.MetadataServiceMXBean.query.filter.description",
                                       resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                          Filter filter,
                          @Description(resourceKey="mbean.MetadataServiceMXBean.query.orderBy.description",
                                       resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                          MetadataService.QueryField orderBy,
                          @Description(resourceKey="mbean.MetadataServiceMXBean.query.ascending.description",
                                       resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                          boolean ascending)
                          throws RuntimeOperationsException;
    /**
     * Queries job sets matching the query filter.
     */
    @Description(resourceKey="mbean.MetadataServiceMXBean.queryJobSets.description",
                 resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
    @Impact(MBeanOperationInfo.INFO)
    @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.NONE)
    @Override
    JobSet[] queryJobSets(@Name("application")
                          @Description(resourceKey="mbean.MetadataServiceMXBean.query.application.description",
                                       resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                          String application,
                          @Name("filter")
                          @Description(resourceKey="mbean.MetadataServiceMXBean.query.filter.description",
                                       resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                          Filter filter,
                          @Description(resourceKey="mbean.MetadataServiceMXBean.query.orderBy.description",
                                       resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                          MetadataService.QueryField orderBy,
                          @Description(resourceKey="mbean.MetadataServiceMXBean.query.ascending.description",
                                       resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                          boolean ascending,
                          @Description(resourceKey="mbean.MetadataServiceMXBean.query.paramsToExclude.description",
                                       resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                          String[] paramsToExclude)
                          throws RuntimeOperationsException;
    /**
     * Get all the steps of the given MetadataObjectId.
     */
    @Description(resourceKey="mbean.MetadataServiceMXBean.getJobSetSteps.description",
                 resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
    @Impact(MBeanOperationInfo.INFO)
    @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.NONE)
    @Override
    JobSetSteps getJobSetSteps(@Name("objectId")
                               @Description(resourceKey="mbean.MetadataServiceMXBean.get.objectId.description",
                                            resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                               MetadataObjectId objectId,
                          @Name("application")
                               @Description(resourceKey="mbean.MetadataServiceMXBean.query.application.description",
                                            resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                               String application)
       throws InstanceNotFoundException, RuntimeOperationsException;
    /**
     * Update the job set with the specified objectId in the repository.
     */
     @Description(resourceKey="mbean.MetadataServiceMXBean.updateJobSet.description",
                  resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
     @Impact(MBeanOperationInfo.ACTION)
     @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.NONE)
     @Override
     void updateJobSet(@Name("objectId")
                       @Description(resourceKey="mbean.MetadataServiceMXBean.update.objectId.description",
                                    resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                       MetadataObjectId objectId,
                       @Name("jobset")
                       @Description(resourceKey="mbean.MetadataServiceMXBean.updateJobSet.jobset.description",
                                    resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                       JobSet jobset,
                       @Name("application")
                       @Description(resourceKey="mbean.MetadataServiceMXBean.add.application.description",
                                    resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                       String application)
      throws InstanceNotFoundException,
             InvalidAttributeValueException, RuntimeOperationsException;
    /**
     * Copy a job set with the given MetadataObjectId to
     * the new MetadataObjectId with packageName, name as parameters.
     */
    @Description(resourceKey="mbean.MetadataServiceMXBean.copyJobSet.description",
                 resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
    @Impact(MBeanOperationInfo.ACTION)
    @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.NONE)
    @Override
    MetadataObjectId copyJobSet(@Name("objectId")
                                 @Description(resourceKey="mbean.MetadataServiceMXBean.copy.objectId.description",
                                           resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                                  MetadataObjectId objectId,
                       @Name("packageName")
                       @Description(resourceKey="mbean.MetadataServiceMXBean.copy.packageName.description",
                                    resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                       String packageName,
                       @Name("newName")
                        @Description(resourceKey="mbean.MetadataServiceMXBean.copy.newName.description",
                                  resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                       String newName,
                         @Name("application")
                       @Description(resourceKey="mbean.MetadataServiceMXBean.add.application.description",
                                    resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                       String application)
                         throws InstanceNotFoundException,
                         InvalidAttributeValueException,
                         InstanceAlreadyExistsException,
                         RuntimeOperationsException;

    /**
     * Delete the job set with the specified MetadataObjectId.
     */
    @Description(resourceKey="mbean.MetadataServiceMXBean.deleteJobSet.description",
                 resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
    @Impact(MBeanOperationInfo.ACTION)
    @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.NONE)
    @Override
    void deleteJobSet(@Name("objectId")
                       @Description(resourceKey="mbean.MetadataServiceMXBean.delete.objectId.description",
                                    resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                       MetadataObjectId objectId,
                       @Name("application")
                       @Description(resourceKey="mbean.MetadataServiceMXBean.add.application.description",
                                    resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                       String application)
                           throws RuntimeOperationsException;

    // -----------------------------------
    // Incompatibility oriented APIs
    // -----------------------------------
    /**
     * Add a new incompatibility and return the generated MetadataObjectId of the incompatibility object.
     */
    @Description(resourceKey="mbean.MetadataServiceMXBean.addIncompatibility.description",
                 resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
    @Impact(MBeanOperationInfo.ACTION)
    @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.NONE)
    @Override
    MetadataObjectId addIncompatibility(@Name("incompatibility")
                                        @Description(resourceKey="mbean.MetadataServiceMXBean.addIncompatibility.incompatibility.description",
                                               resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                                        Incompatibility incompatibility,
                                        @Name("application")
                                        @Description(resourceKey="mbean.MetadataServiceMXBean.add.application.description",
                                                     resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                                        String application,
                                        @Name("packageName")
                                        @Description(resourceKey="mbean.MetadataServiceMXBean.add.packageName.description",
                                                     resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                                        String packageName)
      throws InstanceNotFoundException,
             InvalidAttributeValueException,
             InstanceAlreadyExistsException,
             RuntimeOperationsException;

    /**
     * Query the incompatibility with the specified MetadataObjectId.
     */
    @Description(resourceKey="mbean.MetadataServiceMXBean.getIncompatibility.description",
                 resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
    @Impact(MBeanOperationInfo.INFO)
    @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.NONE)
    @Override
    Incompatibility getIncompatibility(@Name("objectId")
                                       @Description(resourceKey="mbean.MetadataServiceMXBean.get.objectId.description",
                                                    resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                                       MetadataObjectId objectId,
                                       @Name("application")
                                       @Description(resourceKey="mbean.MetadataServiceMXBean.query.application.description",
                                                    resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                                       String application)
      throws InstanceNotFoundException,
             RuntimeOperationsException;
     /**
      * Query all the incompatibilities matching the specified MetadataObjectId.
      */
    @Description(resourceKey="mbean.MetadataServiceMXBean.getIncompatibilities.description",
                 resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
    @Impact(MBeanOperationInfo.INFO)
    @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.NONE)
    @Override
    Incompatibility[] getIncompatibilities(@Name("entity")
                                           @Description(resourceKey="mbean.MetadataServiceMXBean.get.objectId.description",
                                                        resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                                           MetadataObjectId entity,
                                           @Name("application")
                                           @Description(resourceKey="mbean.MetadataServiceMXBean.query.application.description",
                                                        resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                                           String application)
         throws RuntimeOperationsException;
     /**
      * Query all the incompatibilities matching the query filter.
      */
     @Description(resourceKey="mbean.MetadataServiceMXBean.queryIncompatibilities.description",
                  resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
     @Impact(MBeanOperationInfo.INFO)
     @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.NONE)
     @Override
     Incompatibility[] queryIncompatibilities(@Name("application")
                            @Description(resourceKey="mbean.MetadataServiceMXBean.query.application.description",
                                         resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                            String application,
                            @Name("filter")
                            @Description(resourceKey="mbean.MetadataServiceMXBean.query.filter.description",
                                         resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                            Filter filter,
                            @Description(resourceKey="mbean.MetadataServiceMXBean.query.orderBy.description",
                                         resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                            MetadataService.QueryField orderBy,
                            @Description(resourceKey="mbean.MetadataServiceMXBean.query.ascending.description",
                                         resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                            boolean ascending)
                                  throws RuntimeOperationsException;

    /**
     * Update the incompatibility with the specified objectId.
     */
    @Description(resourceKey="mbean.MetadataServiceMXBean.updateIncompatibility.description",
                 resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
    @Impact(MBeanOperationInfo.ACTION)
    @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.NONE)
    @Override
    void updateIncompatibility(@Name("objectId")
                               @Description(resourceKey="mbean.MetadataServiceMXBean.update.objectId.description",
                                            resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                               MetadataObjectId objectId,
                               @Name("incompatibility")
                               @Description(resourceKey="mbean.MetadataServiceMXBean.updateIncompatibility.incompatibility.description",
                                            resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                               Incompatibility incompatibility,
                               @Name("application")
                               @Description(resourceKey="mbean.MetadataServiceMXBean.add.application.description",
                                            resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                               String application)
                                 throws InstanceNotFoundException,
                                        InvalidAttributeValueException, RuntimeOperationsException;
    /**
     * Copy an incompatibility with the given MetadataObjectId to
     * the new MetadataObjectId with packageName, name as parameters.
     */
    @Description(resourceKey="mbean.MetadataServiceMXBean.copyIncompatibility.description",
                 resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
    @Impact(MBeanOperationInfo.ACTION)
    @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.NONE)
    @Override
    MetadataObjectId copyIncompatibility(@Name("objectId")
                                 @Description(resourceKey="mbean.MetadataServiceMXBean.copy.objectId.description",
                                           resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                                  MetadataObjectId objectId,
                       @Name("packageName")
                       @Description(resourceKey="mbean.MetadataServiceMXBean.copy.packageName.description",
                                    resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                       String packageName,
                       @Name("newName")
                        @Description(resourceKey="mbean.MetadataServiceMXBean.copy.newName.description",
                                  resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                       String newName,
                         @Name("application")
                       @Description(resourceKey="mbean.MetadataServiceMXBean.add.application.description",
                                    resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                       String application)
                         throws InstanceNotFoundException,
                         InvalidAttributeValueException,
                         InstanceAlreadyExistsException,
                         RuntimeOperationsException;

    /**
     * Delete the incompatibility from the repository.
     */
    @Description(resourceKey="mbean.MetadataServiceMXBean.deleteIncompatibility.description",
                 resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
    @Impact(MBeanOperationInfo.ACTION)
    @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.NONE)
    @Override
    void deleteIncompatibility(@Name("objectId")
                               @Description(resourceKey="mbean.MetadataServiceMXBean.delete.objectId.description",
                                            resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                               MetadataObjectId objectId,
                               @Name("application")
                               @Description(resourceKey="mbean.MetadataServiceMXBean.add.application.description",
                                            resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                               String application)
                                 throws RuntimeOperationsException;


    // --------------------------------------
    // Schedule oriented JMX APIs
    // --------------------------------------
   /**
    * Add a new schedule to the repository and
    * return the generated MetadataObjectId of it.
    */
    @Description(resourceKey="mbean.MetadataServiceMXBean.addScheduleDefinition.description",
                 resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
    @Impact(MBeanOperationInfo.ACTION)
    @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.NONE)
    @Override
    MetadataObjectId addScheduleDefinition(@Name("schedule")
                                           @Description(resourceKey="mbean.MetadataServiceMXBean.addScheduleDefinition.schedule.description",
                                                  resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                                           Schedule schedule,
                                           @Name("application")
                                           @Description(resourceKey="mbean.MetadataServiceMXBean.add.application.description",
                                                        resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                                           String application,
                                           @Name("packageName")
                                           @Description(resourceKey="mbean.MetadataServiceMXBean.add.packageName.description",
                                                        resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                                           String packageName)
      throws InstanceNotFoundException,
             InvalidAttributeValueException,
             InstanceAlreadyExistsException,
             RuntimeOperationsException;

     /**
      * Get the the schedule with the specified MetadataObjectId.
      */
    @Description(resourceKey="mbean.MetadataServiceMXBean.getScheduleDefinition.description",
                 resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
    @Impact(MBeanOperationInfo.INFO)
    @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.NONE)
    @Override
    Schedule getScheduleDefinition(@Name("objectId")
                                   @Description(resourceKey="mbean.MetadataServiceMXBean.get.objectId.description",
                                                resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                                   MetadataObjectId objectId,
                                   @Name("application")
                               @Description(resourceKey="mbean.MetadataServiceMXBean.query.application.description",
                                        resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                                   String application)
     throws InstanceNotFoundException, RuntimeOperationsException;

    /**
     * Query schedules matching the query filter.
     */
     @Description(resourceKey="mbean.MetadataServiceMXBean.querySchedules.description",
                  resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
     @Impact(MBeanOperationInfo.INFO)
     @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.NONE)
     @Override
    Schedule[] querySchedules(@Name("application")
                            @Description(resourceKey="mbean.MetadataServiceMXBean.query.application.description",
                                         resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                            String application,
                            @Name("filter")
                            @Description(resourceKey="mbean.MetadataServiceMXBean.query.filter.description",
                                         resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                            Filter filter,
                            @Description(resourceKey="mbean.MetadataServiceMXBean.query.orderBy.description",
                                         resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                            MetadataService.QueryField orderBy,
                            @Description(resourceKey="mbean.MetadataServiceMXBean.query.ascending.description",
                                         resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                            boolean ascending)
        throws RuntimeOperationsException;
    /**
    * Update the schedule with the specified schedule and MetadataObjectID.
    */
    @Description(resourceKey="mbean.MetadataServiceMXBean.updateScheduleDefinition.description",
                 resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
    @Impact(MBeanOperationInfo.ACTION)
    @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.NONE)
    @Override
    void updateScheduleDefinition(@Name("objectId")
                                  @Description(resourceKey="mbean.MetadataServiceMXBean.update.objectId.description",
                                               resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                                  MetadataObjectId objectId,
                                  @Name("schedule")
                                  @Description(resourceKey="mbean.MetadataServiceMXBean.updateScheduleDefinition.schedule.description",
                                               resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                                  Schedule schedule,
                                  @Name("application")
                                  @Description(resourceKey="mbean.MetadataServiceMXBean.add.application.description",
                                               resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                                  String application)
     throws InstanceNotFoundException,
            InvalidAttributeValueException, RuntimeOperationsException;
     /**
     * Copy a schedule with the given MetadataObjectId to
     * the new MetadataObjectId with packageName, name as parameters.
     */
    @Description(resourceKey="mbean.MetadataServiceMXBean.copyScheduleDefinition.description",
                 resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
    @Impact(MBeanOperationInfo.ACTION)
    @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.NONE)
    @Override
    MetadataObjectId copyScheduleDefinition(@Name("objectId")
                                 @Description(resourceKey="mbean.MetadataServiceMXBean.copy.objectId.description",
                                           resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                                  MetadataObjectId objectId,
                       @Name("packageName")
                       @Description(resourceKey="mbean.MetadataServiceMXBean.copy.packageName.description",
                                    resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                       String packageName,
                       @Name("newName")
                        @Description(resourceKey="mbean.MetadataServiceMXBean.copy.newName.description",
                                  resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                       String newName,
                         @Name("application")
                       @Description(resourceKey="mbean.MetadataServiceMXBean.add.application.description",
                                    resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                       String application)
                         throws InstanceNotFoundException,
                         InvalidAttributeValueException,
                         InstanceAlreadyExistsException,
                         RuntimeOperationsException;
    /**
     * Delete a schedule
     */
     @Description(resourceKey="mbean.MetadataServiceMXBean.deleteScheduleDefinition.description",
                  resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
     @Impact(MBeanOperationInfo.ACTION)
     @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.NONE)
     @Override
     void deleteScheduleDefinition(@Name("objectId")
                                   @Description(resourceKey="mbean.MetadataServiceMXBean.delete.objectId.description",
                                                resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                                   MetadataObjectId objectId,
                                   @Name("application")
                                   @Description(resourceKey="mbean.MetadataServiceMXBean.add.application.description",
                                                resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                                   String application)
       throws RuntimeOperationsException;

    // -----------------------------------
    // ExclusionsDefinition oriented JMX APIs
    // -----------------------------------

    /**
     * Add an exclusion definition to the repository and
     * return its generated MetadataObjectId.
     */
    @Description(resourceKey="mbean.MetadataServiceMXBean.addExclusionDefinition.description",
                 resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
    @Impact(MBeanOperationInfo.ACTION)
    @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.NONE)
    @Override
    MetadataObjectId addExclusionDefinition(@Name("exclusions")
                                            @Description(resourceKey="mbean.MetadataServiceMXBean.addExclusionDefinition.exclusion.description",
                                                   resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                                            ExclusionsDefinition exclusions,
                                            @Name("application")
                                            @Description(resourceKey="mbean.MetadataServiceMXBean.add.application.description",
                                                         resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                                            String application,
                                            @Name("packageName")
                                            @Description(resourceKey="mbean.MetadataServiceMXBean.add.packageName.description",
                                                         resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                                            String packageName)
      throws InvalidAttributeValueException,
             InstanceAlreadyExistsException,
             RuntimeOperationsException;

    /**
     * Get the the exclusion definition with the specified MetadataObjectId.
     */
    @Description(resourceKey="mbean.MetadataServiceMXBean.getExclusionDefinition.description",
                 resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
    @Impact(MBeanOperationInfo.INFO)
    @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.NONE)
    @Override
    ExclusionsDefinition getExclusionDefinition(@Name("objectId")
                                                @Description(resourceKey="mbean.MetadataServiceMXBean.get.objectId.description",
                                                             resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                                                MetadataObjectId objectId,
                                                @Name("application")
                               @Description(resourceKey="mbean.MetadataServiceMXBean.query.application.description",
                                            resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                               String application)
     throws InstanceNotFoundException, RuntimeOperationsException;

    /**
     * Query the exclusion definitions matching the query filter.
     */
     @Description(resourceKey="mbean.MetadataServiceMXBean.queryExclusionsDefinitions.description",
                  resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
     @Impact(MBeanOperationInfo.INFO)
     @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.NONE)
     @Override
     ExclusionsDefinition[] queryExclusionsDefinitions(@Name("application")
                            @Description(resourceKey="mbean.MetadataServiceMXBean.query.application.description",
                                         resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                            String application,
                            @Name("filter")
                            @Description(resourceKey="mbean.MetadataServiceMXBean.query.filter.description",
                                         resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                            Filter filter,
                            @Description(resourceKey="mbean.MetadataServiceMXBean.query.orderBy.description",
                                         resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                            MetadataService.QueryField orderBy,
                            @Description(resourceKey="mbean.MetadataServiceMXBean.query.ascending.description",
                                         resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                            boolean ascending)
        throws RuntimeOperationsException;
    /**
    * Update the exclusion definition with the specified definition and MetadataObjectId.
    */
     @Description(resourceKey="mbean.MetadataServiceMXBean.updateExclusionDefinition.description",
                  resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
     @Impact(MBeanOperationInfo.ACTION)
     @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.NONE)
     @Override
     void updateExclusionDefinition(@Name("objectId")
                                   @Description(resourceKey="mbean.MetadataServiceMXBean.update.objectId.description",
                                                resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                                   MetadataObjectId objectId,

                                   @Name("exclusion")
                                   @Description(resourceKey="mbean.MetadataServiceMXBean.updateExclusionDefinition.exclusion.description",
                                                resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                                   ExclusionsDefinition exclusion,
                                   @Name("application")
                                   @Description(resourceKey="mbean.MetadataServiceMXBean.add.application.description",
                                                resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                                   String application)
       throws InstanceNotFoundException,
              InvalidAttributeValueException, RuntimeOperationsException;
        /**
     * Copy an exclusion definition with the given MetadataObjectId to
     * the new MetadataObjectId with packageName, name as parameters.
     */
    @Description(resourceKey="mbean.MetadataServiceMXBean.copyExclusionDefinition.description",
                 resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
    @Impact(MBeanOperationInfo.ACTION)
    @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.NONE)
    @Override
    MetadataObjectId copyExclusionDefinition(@Name("objectId")
                                 @Description(resourceKey="mbean.MetadataServiceMXBean.copy.objectId.description",
                                           resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                                  MetadataObjectId objectId,
                       @Name("packageName")
                       @Description(resourceKey="mbean.MetadataServiceMXBean.copy.packageName.description",
                                    resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                       String packageName,
                       @Name("newName")
                        @Description(resourceKey="mbean.MetadataServiceMXBean.copy.newName.description",
                                  resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                       String newName,
                         @Name("application")
                       @Description(resourceKey="mbean.MetadataServiceMXBean.add.application.description",
                                    resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                       String application)
                         throws InstanceNotFoundException,
                         InvalidAttributeValueException,
                         InstanceAlreadyExistsException,
                         RuntimeOperationsException;

    /**
     * Delete a exclusion definition.
     */
     @Description(resourceKey="mbean.MetadataServiceMXBean.deleteExclusionDefinition.description",
                  resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
     @Impact(MBeanOperationInfo.ACTION)
     @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.NONE)
     @Override
     void deleteExclusionDefinition(@Name("objectId")
                                   @Description(resourceKey="mbean.MetadataServiceMXBean.delete.objectId.description",
                                                resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                                   MetadataObjectId objectId,
                                   @Name("application")
                                   @Description(resourceKey="mbean.MetadataServiceMXBean.add.application.description",
                                                resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                                   String application)
       throws RuntimeOperationsException;

    // -----------------------------------
    // Trigger oriented JMX APIs
    // -----------------------------------
    /**
     * Add a new trigger to the repository and
     * return its generated MetadataObjectId.
     */
     @Description(resourceKey="mbean.MetadataServiceMXBean.addTrigger.description",
                  resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
     @Impact(MBeanOperationInfo.ACTION)
     @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.NONE)
     @Override
     MetadataObjectId addTrigger(@Name("trigger")
                                 @Description(resourceKey="mbean.MetadataServiceMXBean.addTrigger.trigger.description",
                                              resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                                 Trigger trigger,
                                 @Name("application")
                                 @Description(resourceKey="mbean.MetadataServiceMXBean.add.application.description",
                                              resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                                 String application,
                                 @Name("packageName")
                                 @Description(resourceKey="mbean.MetadataServiceMXBean.add.packageName.description",
                                              resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                                 String packageName)
      throws InvalidAttributeValueException,
             InstanceAlreadyExistsException,
             RuntimeOperationsException;

     /**
      * Get the the trigger with the specified MetadataObjectId.
      */
      @Description(resourceKey="mbean.MetadataServiceMXBean.getTrigger.description",
                   resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
      @Impact(MBeanOperationInfo.INFO)
      @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.NONE)
      @Override
      Trigger getTrigger(@Name("objectId")
                         @Description(resourceKey="mbean.MetadataServiceMXBean.get.objectId.description",
                                     resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                         MetadataObjectId objectId,
                         @Name("application")
                         @Description(resourceKey="mbean.MetadataServiceMXBean.query.application.description",
                                      resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                         String application)
      throws InstanceNotFoundException, RuntimeOperationsException;
     /**
     * Query the triggers matching a query filter.
     */
     @Description(resourceKey="mbean.MetadataServiceMXBean.queryTriggers.description",
                  resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
     @Impact(MBeanOperationInfo.INFO)
     @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.NONE)
     @Override
     Trigger[] queryTriggers(@Name("application")
                            @Description(resourceKey="mbean.MetadataServiceMXBean.query.application.description",
                                         resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                            String application,
                            @Name("filter")
                            @Description(resourceKey="mbean.MetadataServiceMXBean.query.filter.description",
                                         resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                            Filter filter,
                            @Description(resourceKey="mbean.MetadataServiceMXBean.query.orderBy.description",
                                         resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                            MetadataService.QueryField orderBy,
                            @Description(resourceKey="mbean.MetadataServiceMXBean.query.ascending.description",
                                         resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                            boolean ascending)
                            throws RuntimeOperationsException;

     /**
     * Update the trigger with the specified Trigger and MetadataObjectID.
     */
    @Description(resourceKey="mbean.MetadataServiceMXBean.updateTrigger.description",
                 resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
    @Impact(MBeanOperationInfo.ACTION)
    @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.NONE)
    @Override
    void updateTrigger(@Name("objectId")
                       @Description(resourceKey="mbean.MetadataServiceMXBean.update.objectId.description",
                                    resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                       MetadataObjectId objectId,
                       @Name("trigger")
                       @Description(resourceKey="mbean.MetadataServiceMXBean.updateTrigger.trigger.description",
                                    resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                       Trigger trigger,
                       @Name("application")
                       @Description(resourceKey="mbean.MetadataServiceMXBean.add.application.description",
                                    resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                       String application)
     throws InstanceNotFoundException,
            InvalidAttributeValueException, RuntimeOperationsException;

     /**
     * Copy a trigger with the given MetadataObjectId to
     * the new MetadataObjectId with packageName, name as parameters.
     */
    @Description(resourceKey="mbean.MetadataServiceMXBean.copyTrigger.description",
                 resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
    @Impact(MBeanOperationInfo.ACTION)
    @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.NONE)
    @Override
    MetadataObjectId copyTrigger(@Name("objectId")
                                 @Description(resourceKey="mbean.MetadataServiceMXBean.copy.objectId.description",
                                              resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                                 MetadataObjectId objectId,
                                 @Name("packageName")
                                 @Description(resourceKey="mbean.MetadataServiceMXBean.copy.packageName.description",
                                              resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                                 String packageName,
                                 @Name("newName")
                                 @Description(resourceKey="mbean.MetadataServiceMXBean.copy.newName.description",
                                              resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                                 String newName,
                                 @Name("application")
                                 @Description(resourceKey="mbean.MetadataServiceMXBean.add.application.description",
                                              resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                                 String application)
                                 throws InstanceNotFoundException,
                                        InvalidAttributeValueException,
                                        InstanceAlreadyExistsException,
                                        RuntimeOperationsException;

    /**
     * Delete a trigger.
     */
     @Description(resourceKey="mbean.MetadataServiceMXBean.deleteTrigger.description",
                  resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
     @Impact(MBeanOperationInfo.ACTION)
     @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.NONE)
     @Override
     void deleteTrigger(@Name("objectId")
                        @Description(resourceKey="mbean.MetadataServiceMXBean.delete.objectId.description",
                                     resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                        MetadataObjectId objectId,
                        @Name("application")
                        @Description(resourceKey="mbean.MetadataServiceMXBean.add.application.description",
                                     resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                        String application)
       throws RuntimeOperationsException;

    // -----------------------------------
    // Workshift oriented APIs
    // -----------------------------------
    /**
     * Add a new workshift to the repository and
     * return its generated MetadataObjectId.
     */
    @Description(resourceKey="mbean.MetadataServiceMXBean.addWorkshift.description",
                 resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
    @Impact(MBeanOperationInfo.ACTION)
    @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.NONE)
    @Override
    MetadataObjectId addWorkshift(@Name("workshift")
                                  @Description(resourceKey="mbean.MetadataServiceMXBean.addWorkshift.workshift.description",
                                         resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                                  Workshift workshift,
                                  @Name("packageName")
                                  @Description(resourceKey="mbean.MetadataServiceMXBean.add.packageName.description",
                                         resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                                 String packageName)
      throws InstanceNotFoundException, InvalidAttributeValueException, InstanceAlreadyExistsException,
             RuntimeOperationsException;

    /**
     * Get the the workshift with the specified MetadataObjectId.
     */
    @Description(resourceKey="mbean.MetadataServiceMXBean.getWorkshift.description",
                 resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
    @Impact(MBeanOperationInfo.INFO)
    @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.NONE)
    @Override
    Workshift getWorkshift(@Name("objectId")
                           @Description(resourceKey="mbean.MetadataServiceMXBean.get.objectId.description",
                                        resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                           MetadataObjectId objectId)
       throws InstanceNotFoundException, RuntimeOperationsException;

    /**
     * Query the workshifts matching a query filter.
     */
    @Description(resourceKey="mbean.MetadataServiceMXBean.queryWorkshifts.description",
                 resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
    @Impact(MBeanOperationInfo.INFO)
    @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.NONE)
    @Override
    Workshift[] queryWorkshifts(@Name("filter")
                                @Description(resourceKey="mbean.MetadataServiceMXBean.query.filter.description",
                                        resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                                Filter filter,
                                @Description(resourceKey="mbean.MetadataServiceMXBean.query.orderBy.description",
                                        resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                                MetadataService.QueryField orderBy,
                                @Description(resourceKey="mbean.MetadataServiceMXBean.query.ascending.description",
                                        resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                                boolean ascending)
                                throws RuntimeOperationsException;

    /**
     * Update the workshift with the specified workshift and MetadataObjectID.
     */
    @Description(resourceKey="mbean.MetadataServiceMXBean.updateWorkshift.description",
                 resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
    @Impact(MBeanOperationInfo.ACTION)
    @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.NONE)
    @Override
    void updateWorkshift(@Name("objectId")
                         @Description(resourceKey="mbean.MetadataServiceMXBean.update.objectId.description",
                                      resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                         MetadataObjectId objectId,
                         @Name("workshift")
                         @Description(resourceKey="mbean.MetadataServiceMXBean.updateWorkshift.workshift.description",
                                      resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                         Workshift workshift)
      throws InstanceNotFoundException, InvalidAttributeValueException, RuntimeOperationsException;

    /**
     * Copy a workshift with the given MetadataObjectId to
     * the new MetadataObjectId with packageName, name as parameters.
     */
    @Description(resourceKey="mbean.MetadataServiceMXBean.copyWorkshift.description",
                 resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
    @Impact(MBeanOperationInfo.ACTION)
    @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.NONE)
    @Override
    MetadataObjectId copyWorkshift(@Name("objectId")
                                   @Description(resourceKey="mbean.MetadataServiceMXBean.copy.objectId.description",
                                                resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                                   MetadataObjectId objectId,
                                   @Name("packageName")
                                   @Description(resourceKey="mbean.MetadataServiceMXBean.copy.packageName.description",
                                                resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                                   String packageName,
                                   @Name("newName")
                                   @Description(resourceKey="mbean.MetadataServiceMXBean.copy.newName.description",
                                                resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                                   String newName)
                                   throws InstanceNotFoundException,
                                          InvalidAttributeValueException,
                                          InstanceAlreadyExistsException,
                                          RuntimeOperationsException;
    /**
     * Deletes a workshift by id alone. Like every other workshift operation here, it takes no
     * application argument, so the call is not scoped to an application the way the job, schedule
     * and trigger deletes are. Only RuntimeOperationsException is declared, so a missing id cannot
     * surface from this signature as a checked InstanceNotFoundException.
     */
    @Description(resourceKey="mbean.MetadataServiceMXBean.deleteWorkshift.description",
                 resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
    @Impact(MBeanOperationInfo.ACTION)
    @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.NONE)
    @Override
    void deleteWorkshift(@Name("objectId")
                         @Description(resourceKey="mbean.MetadataServiceMXBean.delete.objectId.description",
                                      resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                         MetadataObjectId objectId)
                         throws RuntimeOperationsException;

     // ---------------------------------
     //  Work assignment oriented APIs
     //----------------------------------
    @Description(resourceKey="mbean.MetadataServiceMXBean.addWorkAssignment.description",
                 resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
    @Impact(MBeanOperationInfo.ACTION)
    @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.NONE)
    @Override
    MetadataObjectId addWorkAssignment(@Name("workAssignment")
                                          @Description(resourceKey="mbean.MetadataServiceMXBean.addWorkAssignment.workAssignment.description",
                                                 resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                                          WorkAssignment workAssignment,
                                          @Name("packageName")
                                          @Description(resourceKey="mbean.MetadataServiceMXBean.add.packageName.description",
                                                       resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                                          String packageName)
      throws InstanceNotFoundException,
             InvalidAttributeValueException,
             InstanceAlreadyExistsException,
             RuntimeOperationsException;
    @Description(resourceKey="mbean.MetadataServiceMXBean.getWorkAssignment.description",
                 resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
    @Impact(MBeanOperationInfo.INFO)
    @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.NONE)
    @Override
    WorkAssignment getWorkAssignment(@Name("objectId")
                                           @Description(resourceKey="mbean.MetadataServiceMXBean.get.objectId.description",
                                                  resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                                           MetadataObjectId objectId)
       throws InstanceNotFoundException, RuntimeOperationsException;

    /**
     * String-keyed overload of getWorkAssignment, exposed under the same operation name, parameter
     * name and description key as the MetadataObjectId form. A JMX invoke must pass the exact
     * signature, java.lang.String here, to reach this overload rather than the other one. Renaming
     * either parameter type would collapse or shift which operation a given client call selects.
     */
    @Description(resourceKey="mbean.MetadataServiceMXBean.getWorkAssignment.description",
                 resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
    @Impact(MBeanOperationInfo.INFO)
    @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.NONE)
    @Override
    WorkAssignment getWorkAssignment(@Name("objectId")
                                           @Description(resourceKey="mbean.MetadataServiceMXBean.get.objectId.description",
                                                  resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                                           String objectId)
        throws InstanceNotFoundException, RuntimeOperationsException;
    /**
     * Returns an array of workshifts for one MetadataObjectId, and is declared within the work
     * assignment group. Unlike getWorkshift, which returns a single Workshift, this returns an
     * array. It declares InstanceNotFoundException, so an id that does not resolve is reported as
     * a checked failure rather than as an empty array. It takes no application argument.
     */
    @Description(resourceKey="mbean.MetadataServiceMXBean.getWorkshifts.description",
                 resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
    @Impact(MBeanOperationInfo.INFO)
    @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.NONE)
    @Override
    Workshift[] getWorkshifts(@Name("objectId")
                              @Description(resourceKey="mbean.MetadataServiceMXBean.get.objectId.description",
                                     resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                              MetadataObjectId objectId)
                              throws InstanceNotFoundException, RuntimeOperationsException;
    @Description(resourceKey="mbean.MetadataServiceMXBean.queryWorkAssignments.description",
                 resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
    @Impact(MBeanOperationInfo.INFO)
    @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.NONE)
    @Override
    WorkAssignment[] queryWorkAssignments( @Name("filter")
                            @Description(resourceKey="mbean.MetadataServiceMXBean.query.filter.description",
                                   resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                            Filter filter,
                             @Description(resourceKey="mbean.MetadataServiceMXBean.query.orderBy.description",
                                   resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                            MetadataService.QueryField orderBy,
                             @Description(resourceKey="mbean.MetadataServiceMXBean.query.ascending.description",
                                   resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                            boolean ascending)
              throws RuntimeOperationsException;

    /**
     * Replaces the stored work assignment identified by objectId with the given object, without an
     * application scope. The workAssignment parameter's description points at the method-level key
     * updateWorkAssignment.description rather than a parameter-specific key, so tools show the
     * method text for that parameter. The declared exceptions separate an unknown id,
     * InstanceNotFoundException, from a rejected value, InvalidAttributeValueException.
     */
    @Description(resourceKey="mbean.MetadataServiceMXBean.updateWorkAssignment.description",
                 resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
    @Impact(MBeanOperationInfo.ACTION)
    @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.NONE)
    @Override
    void updateWorkAssignment(@Name("objectId")
                                    @Description(resourceKey="mbean.MetadataServiceMXBean.update.objectId.description",
                                           resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                                    MetadataObjectId objectId,
                                    @Name("workAssignment")
                                     @Description(resourceKey="mbean.MetadataServiceMXBean.updateWorkAssignment.description",
                                            resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                                    WorkAssignment workAssignment)
             throws InstanceNotFoundException,
                    InvalidAttributeValueException,
                    RuntimeOperationsException;

    /**
     * Sets the active state for several work assignments in one call. The signature carries a
     * single boolean for the whole objectIds array, so one call cannot give different ids
     * different states, and mixed changes need separate calls. InstanceNotFoundException and
     * InvalidAttributeValueException are declared alongside RuntimeOperationsException. How an
     * empty or null array is handled is left to the implementation.
     */
    @Description(resourceKey="mbean.MetadataServiceMXBean.setWorkAssignmentStates.description",
                 resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
    @Impact(MBeanOperationInfo.ACTION)
    @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.NONE)
    @Override
    void setWorkAssignmentStates(@Name("objectIds")
                                       @Description(resourceKey="mbean.MetadataServiceMXBean.set.objectIds.description",
                                              resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                                       MetadataObjectId[] objectIds,
                                       @Name("active")
                                       @Description(resourceKey="mbean.MetadataServiceMXBean.set.active.description",
                                              resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                                       boolean active)
             throws InstanceNotFoundException,
                    InvalidAttributeValueException,
                    RuntimeOperationsException;
    /**
     * Copies a work assignment to a new id built from packageName and newName, and returns that
     * id. Unlike the job, schedule and trigger copy operations, it takes no application argument.
     * It declares InstanceAlreadyExistsException for a target that is already taken, and
     * InstanceNotFoundException for a source id that does not resolve.
     */
    @Description(resourceKey="mbean.MetadataServiceMXBean.copyWorkAssignment.description",
                 resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
    @Impact(MBeanOperationInfo.ACTION)
    @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.NONE)
    @Override
    MetadataObjectId copyWorkAssignment(@Name("objectId")
                                      @Description(resourceKey="mbean.MetadataServiceMXBean.copy.objectId.description",
                                             resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                                     MetadataObjectId objectId,
                       @Name("packageName")
                       @Description(resourceKey="mbean.MetadataServiceMXBean.copy.packageName.description",
                                    resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                           String packageName,
                       @Name("newName")
                        @Description(resourceKey="mbean.MetadataServiceMXBean.copy.newName.description",
                                  resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                           String newName)
                          throws InstanceNotFoundException,
                            InvalidAttributeValueException,
                            InstanceAlreadyExistsException,
                            RuntimeOperationsException;
    /**
     * Deletes a work assignment by id. It is the only delete here that declares the broader
     * checked javax.management OperationsException, the superclass of InstanceNotFoundException
     * and InstanceAlreadyExistsException. Callers must therefore catch or propagate a checked
     * exception that the other deletes do not force on them.
     */
    @Description(resourceKey="mbean.MetadataServiceMXBean.deleteWorkAssignment.description",
                 resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
    @Impact(MBeanOperationInfo.ACTION)
    @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.NONE)
    @Override
    void deleteWorkAssignment(@Name("objectId")
                                 @Description(resourceKey="mbean.MetadataServiceMXBean.delete.objectId.description",
                                        resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                                 MetadataObjectId objectId)
      throws OperationsException,
             RuntimeOperationsException;

    // ----------------------------------
    // Re-deployment support
    // ---------------------------------
    /**
     * Get an array of namespace that can store customer's own job definitions.
     */
    @Override
    String[] getCustomMDSNamespace()
         throws RuntimeOperationsException;
       
    /**
     * Get an array of namespace that can store a given application's own job definitions.
     */
    @Impact(MBeanOperationInfo.INFO)
    @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.NONE)
    @Override
    String[] getCustomMDSNamespace(String application)
        throws RuntimeOperationsException;

        @Impact(MBeanOperationInfo.INFO)
    @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.NONE)
    @Override
    boolean isInCustomMDSNamespace(MetadataObjectId objectId)
        throws RuntimeOperationsException;
    /**
     * Same check as the MetadataObjectId overload but keyed by a package name, the part of an
     * object id that the overload checks. Both overloads must stay distinct in signature, because
     * JMX tells them apart by parameter types alone.
     */
    @Impact(MBeanOperationInfo.INFO)
    @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.NONE)
    @Override
    boolean isInCustomMDSNamespace(String packageName)
        throws RuntimeOperationsException;


    /**
     * Returns the protocol version, and is guarded by the ESSMonitor application role instead of a
     * global security role. Under standard MXBean introspection, a non-void, no-argument method
     * named get-something is exposed as a read-only attribute, here ProtocolVersion, rather than
     * as an operation. Its description key is spelled in lower case, unlike the camel-case keys
     * used elsewhere in this interface. No checked exception is declared.
     */
    @Description(resourceKey="mbean.MetadataServiceMXBean.getprotocolversion.description",
             resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
    @Impact(MBeanOperationInfo.INFO)
    @RequiredApplicationRoles(roles="ESSMonitor")
    @Override
    ProtocolVersion getProtocolVersion();

    /**
     * @return a flag indicating EM can safely assume protocol implementors will send 
     *         state change notifications for every managed attribute whenever any
     *         attribute state changes.
     */
    @Impact(MBeanOperationInfo.INFO)
    @RequiredApplicationRoles(roles="ESSMonitor")
    boolean getstateManageable();
    
    /**
     * @return a flag, which if true instructs EM that the associated service provides 
     *         notification to listeners for handling runtime events.
     */
    @Impact(MBeanOperationInfo.INFO)
    @RequiredApplicationRoles(roles="ESSMonitor")
    boolean geteventProvider();

    /**
     * @return a flag, which if true instructs EM that the associated service provides statistics.
     */
    @Impact(MBeanOperationInfo.INFO)
    @RequiredApplicationRoles(roles="ESSMonitor")
    boolean getstatisticsProvider();
    
    /**see MetadataServiceMXBeanProxy
     * Customize job definitions in bulk from the given XML input file.
     */
     @Description(resourceKey="mbean.MetadataServiceMXBean.customizeProperty.bulk.description",
                                   resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
     @Impact(MBeanOperationInfo.ACTION)
     @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.NONE)
     @Override
     void customizeJobDefinitionBulk(@Name("xmlInputFile")
                             @Description(resourceKey="mbean.MetadataServiceMXBean.customize.bulk.xmlInputFile.description",
                                          resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                                 String xmlInputFile,
                              @Name("application")
                              @Description(resourceKey="mbean.MetadataServiceMXBean.customize.application.description",
                                           resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                                 String application)
             throws IOException, InstanceNotFoundException,
                    InvalidAttributeValueException,
                    RuntimeOperationsException, OperationsException;  
      
    
    /**see MetadataServiceMXBeanProxy
     * Export job definitions matching the filter to the given XML output file.
     */
    @Description(resourceKey="mbean.MetadataServiceMXBean.exportMetadata.bulk.description",
                                    resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
    @Impact(MBeanOperationInfo.ACTION)
    @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.NONE)
    @Override
    void exportESSJobMetadataBulk(@Name("xmlOutputFile")
                   @Description(resourceKey="mbean.MetadataServiceMXBean.exportMetadata.bulk.xmlOutputFile.description",
                                resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                                String xmlOutputFile, 
                                  @Name("filterQueryField")
                                  @Description(resourceKey="mbean.MetadataServiceMXBean.exportMetadata.bulk.filterQueryField.description",
                                               resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                                                  String filterQueryField,
                                  @Name("filterComparator")
                                  @Description(resourceKey="mbean.MetadataServiceMXBean.exportMetadata.bulk.filterComparator.description",
                                               resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                                                  String filterComparator,
                                  @Name("filterValue")
                                  @Description(resourceKey="mbean.MetadataServiceMXBean.exportMetadata.bulk.filterValue.description",
                                               resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                                                  String filterValue,
                                  @Name("application")
                                  @Description(resourceKey="mbean.MetadataServiceMXBean.exportMetadata.bulk.application.description",
                                               resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                                                     String application)
        throws IOException, RuntimeOperationsException;
    /**
     * Returns resource pattern strings for an object id within an application. It is marked ACTION
     * rather than INFO despite its get prefix, so JMX tools reading the impact should not treat it
     * as read-only, and it takes a createIfNotExist flag. Its application parameter uses the
     * get.application description key rather than the query.application key used by the other
     * lookups. Because it has parameters, it is exposed as an operation, not as an attribute.
     */
    @Description(resourceKey="mbean.MetadataServiceMXBean.getJobPolicySubjectResourcePatterns.description",
                                    resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
    @Override
    @Impact(MBeanOperationInfo.ACTION)
    @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.NONE)
    String[] getJobPolicySubjectResourcePatterns(@Name("objectId")
                                                 @Description(resourceKey="mbean.MetadataServiceMXBean.get.objectId.description",
                                                              resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                                                  MetadataObjectId objectId,
                                                  @Name("application")
                                                  @Description(resourceKey="mbean.MetadataServiceMXBean.get.application.description",
                                                               resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                                                  String application,
                                                  @Name("createIfNotExist")
                                                  @Description(resourceKey="mbean.MetadataServiceMXBean.JobPolicyAssembly.param.createIfNotExist.description",
                                                               resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                                                  boolean createIfNotExist)
                                   throws RuntimeOperationsException;

    /**
     * Check permissions to perform the specified actions on the specified entities
     *
     * application:                application name
     * metadataPermissionStrings:  metadata objects ids to check
     * actions:                    an array containing action names
     * returns Map, indexed by entityId, with a value being another Map, indexed by actionName, with a boolean value which
     *              indicates whether the corresponding action is allowed for the entityId.
     */
    @Description(resourceKey="mbean.MetadataServiceMXBean.checkDetailedPermissions.description",
                                    resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
    @Impact(MBeanOperationInfo.INFO)
    @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.NONE)
    @Override
    public Map< String, Map < String, Boolean > > checkDetailedPermissions(@Name("application")
                                                                           @Description(resourceKey="mbean.MetadataServiceMXBean.get.application.description",
                                                                                        resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                                                                               String application,
                                                                               @Name("metadataPermissionStrings")
                                                                               @Description(resourceKey="mbean.MetadataServiceMXBean.metadataPermissionStrings.description",
                                                                                            resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                                                                         String[] metadataPermissionStrings,
                                                                                @Name("actions")
                                                                                @Description(resourceKey="mbean.MetadataServiceMXBean.actions.description",
                                                                                             resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
                                                                         String[] actions)
         throws InvalidAttributeValueException,
                RuntimeOperationsException;
}
