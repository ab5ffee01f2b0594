package oracle.as.scheduler.security.internal.owsm;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import oracle.as.scheduler.MetadataObjectId;
import oracle.wsm.metadata.feature.AbstractPolicyFeature;
import oracle.wsm.metadata.model.PolicyAssembly;
import oracle.wsm.metadata.model.PolicySubjectDefinition;
import oracle.wsm.policy.util.ResourcePattern;

/** The JobPolicyAssembly represents the per-job policy document, i.e. the wsm-assembly policy document.</p>
 *
 * In addition, JobPolicyAssembly keeps the internal storage provider, and JobPolicySubjectDefinitions.</p>
 *
 */
public class JobPolicyAssembly extends PolicyAssembly implements IJobPolicyAssembly, Serializable
{

  private JobPolicyAssemblyMetadata mMetadata; // reference to underlying MO

  // The JobStorageProvider backing this assembly
  private JobStorageProvider mProvider; 

  // Keep track of the deployedApp, so we can synthesize ResourcePatterns correctly,
  // i.e. make sure to use the right Application part.
  String deployedAppName = null;
  
  /** Create a new JobPolicyAssembly for the given JobPolicyAssemblyMetadata.
   * Upon creation, the JobPolicyAssembly adds a policy subject for Job-Invoke,
   * and one for Job-Callback if the metadata has a callback.</p> 
   *
   * Note: the subjects added here are not written back to the MO. 
   *
   * @param provider JobStorageProvider for the PolicyAssembly.
   * @param metadata JobPolicyAssemblyMetadata instance for the JobDefinition
   */
  protected JobPolicyAssembly(JobStorageProvider provider,
                              JobPolicyAssemblyMetadata metadata)
  {
    // The parent starts with no subjects; the constructor adds them itself so the assembly always
    // matches the metadata's callback flag at creation time.
    super(provider, new PolicySubjectDefinition[0]);
    mProvider = provider;
    mMetadata = metadata;

    // Uses the private variant so the metadata is not touched; INVOKE is a no-op there anyway, and
    // CALLBACK is already set when this branch runs.
    _addJobPolicySubject( JobSubjectType.INVOKE ); // always add
    if (mMetadata.hasCallback() ) _addJobPolicySubject( JobSubjectType.CALLBACK ); // optional
  }

  /*****************************************/
  /* IJobPolicyAssembly interface methods  */
  /*****************************************/

  /** Adds a JobSubjectType to the set of policy subjects that this 
   * JobPolicyAssembly is attached to.</p> 
   * Note! Any previously added JobSubjectType value is not removed prior to adding this one.</p>
   *
   * @param type type to add.
   */
  public void addJobPolicySubject( JobSubjectType type )
  {
    // Metadata is updated first so hasCallback() reflects the change before the subject list is
    // rebuilt by anyone reading the metadata.
    mMetadata.addJobPolicySubject( type ); /* first add to persistent model, then to this assembly */
    _addJobPolicySubject( type );
  }

  /** Removes an existing JobSubject.
   * @param type subject type to remove. */
  public void deleteJobPolicySubject( JobSubjectType type )
  {
    mMetadata.deleteJobPolicySubject( type ); /* first remove from model, then from this assembly */
    _deleteJobPolicySubject( type );
  }

  /** Get the underlying JobPolicyAssemblyMetadata instance modeling the JobPolicyAssembly.
   * @return mMetadata JobPolicyAssemblyMetadata instance. */
  public JobPolicyAssemblyMetadata getMetadata() { return mMetadata; }

  public JobStorageProvider getStorageProvider() { return mProvider; }



  /*************************************/
  /***** Internal, private methods *****/
  /*************************************/
  
  /* Adds a new Job Subject.
   * This method is for internal use, as it does not update the model, only this assembly;
   * used to avoid recursion when public counterpart is used to also maintain MO (model). 
   */
  private void _addJobPolicySubject( JobSubjectType type )
  {
    ResourcePattern resourcePattern = null;
    // Any type other than INVOKE, including ASSEMBLY, is treated as a callback subject here.
    switch( type )
    {
      case INVOKE:
        resourcePattern = getJobInvokeResourcePattern();
        break;
      default:
        resourcePattern = getJobCallbackResourcePattern();
        break;

    }
    // The subject starts with no policy features; policies come from the assembly document, not
    // from the subject definition.
    PolicySubjectDefinition def = new PolicySubjectDefinition( resourcePattern, new AbstractPolicyFeature[0] );
    super.addSubjects(new PolicySubjectDefinition[]{def});
  }
  
  private void _deleteJobPolicySubject( JobSubjectType type )
  {
    ResourcePattern resourcePattern = null;
    switch( type )
    {
      case INVOKE:
        resourcePattern = getJobInvokeResourcePattern();
        break;
      default:
        resourcePattern = getJobCallbackResourcePattern();
        break;

    }
    // Removal is by resource pattern, so it only matches if deployedAppName is the same as when
    // the subject was added.
    super.removeSubjects(new ResourcePattern[]{resourcePattern});
  }
  
  
  /**
   * Rebuilt from the metadata on every call rather than read from the parent's subject list, so it
   * reflects hasCallback() at call time, invoke first, then callback.
   */
  public List<PolicySubjectDefinition> getJobPolicySubjectDefinitions()
  {
    ArrayList<PolicySubjectDefinition> defs = new ArrayList<PolicySubjectDefinition>();

    PolicySubjectDefinition def = new PolicySubjectDefinition( getJobInvokeResourcePattern(), new AbstractPolicyFeature[0] );
    defs.add( def );
    if( this.getMetadata().hasCallback() )
    {
      def = new PolicySubjectDefinition( getJobCallbackResourcePattern(), new AbstractPolicyFeature[0] );
      defs.add( def );
    }

    return defs; 
  }

  /**
   * All three pattern getters use deployedAppName; while it is null the patterns carry no
   * platform, domain or application terms.
   */
  public ResourcePattern getJobAssemblyResourcePattern()
  {
    MetadataObjectId jobWsmAssemblyId = mMetadata.getMetadataObjectId();
    return JobPolicyAssemblyMetadata.getResourcePatternForJobDef(JobSubjectType.ASSEMBLY, jobWsmAssemblyId, this.deployedAppName);
  }

  public ResourcePattern getJobInvokeResourcePattern()
  {
    MetadataObjectId jobWsmAssemblyId = mMetadata.getMetadataObjectId();
    return JobPolicyAssemblyMetadata.getResourcePatternForJobDef(JobSubjectType.INVOKE, jobWsmAssemblyId, this.deployedAppName);
  }

  public ResourcePattern getJobCallbackResourcePattern()
  {
    MetadataObjectId jobWsmAssemblyId = mMetadata.getMetadataObjectId();
    return JobPolicyAssemblyMetadata.getResourcePatternForJobDef(JobSubjectType.CALLBACK, jobWsmAssemblyId, this.deployedAppName);
  }
  
  
  
  /**
   * Changing the name after subjects were added leaves those subjects under patterns built with
   * the old name.
   */
  public void setApplicationName( String applicationName )
  {
    this.deployedAppName = applicationName;
  }
  
  public String getApplicationName()
  {
    return deployedAppName;
  }


}
