package oracle.as.scheduler.job;

import oracle.as.scheduler.Executable;
import oracle.as.scheduler.ExecutionCancelledException;
import oracle.as.scheduler.ExecutionErrorException;
import oracle.as.scheduler.ExecutionPausedException;
import oracle.as.scheduler.ExecutionWarningException;
import oracle.as.scheduler.RequestExecutionContext;
import oracle.as.scheduler.RequestParameters;

/**
 * Defines a non functional job type for system purge. This class is deprecated.
 */
@Deprecated
public class SystemPurge implements Executable
{
  /**
   * This property determines the application name to purge.
   */
  @Deprecated
  public static final String APPLICATION="application"; 
 
  /**
   * This property determines the product name to purge.
   */
  @Deprecated
  public static final String PRODUCT="product"; 
 
  /**
   * This property determines the submitting user name to purge.
   */
  @Deprecated
  public static final String USER_NAME="purgeUser"; 
 
  /**
   * This property determines the job definition name to purge.
   */
  @Deprecated
  public static final String JOB_DEFINITION="jobDefinitionName"; 
 
  /**
   * This property determines the job type name to purge.
   */
  @Deprecated
  public static final String JOB_TYPE="jobTypeName"; 

  /**
   * This property determines the retention period.  
   */
  @Deprecated
  public static final String RETENTION="retention"; 
  
  /**
   * This property determines the retention period for jobs that completed successfully.  
   */
  @Deprecated
  public static final String RETENTION_SUCCESS="retentionSuccess"; 
  
  /**
   * This property determines the retention period for jobs that completed with an error.  
   */
  @Deprecated
  public static final String RETENTION_ERROR="retentionError"; 
  
  /**
   * This property determines the retention period for jobs that completed with a warning.  
   */
  @Deprecated
  public static final String RETENTION_WARNING="retentionWarning"; 
  
  /**
   * This property determines the retention period for jobs that were cancelled.  
   */
  @Deprecated
  public static final String RETENTION_CANCELLED = "retentionCancelled"; 
  
  /**
   * This property indicates if a logical delete only is to be performed.  
   */
  @Deprecated
  public static final String LOGICAL_DELETE_ONLY="logicalDeleteOnly"; 
  
  /**
   * This property specifies the name of the visitor class to be used.  
   */
  @Deprecated
  public static final String VISITOR_CLASS_NAME="visitorClassName"; 
  
  /**
   * Throws execution error exception as system purge is not supported.
   * @throws ExecutionErrorException always
   */
  @Override
  public void execute(RequestExecutionContext context, RequestParameters params) 
            throws ExecutionErrorException, ExecutionWarningException, 
                            ExecutionCancelledException, ExecutionPausedException 
  {
    // Execution fails whatever the context and parameters. None of the property names declared
    // above are read anywhere in this class.
    String exm = "SystemPurge is not supported. " +
    		         "Purging must be done by an administrator using batch purge.";
    // Thrown unconditionally, so any request run with this job type ends with an execution error.
    // The message directs purging to batch purge, whose input and result names are defined in
    // BatchDeleteProperty.
    throw new ExecutionErrorException( exm );
  }

}
