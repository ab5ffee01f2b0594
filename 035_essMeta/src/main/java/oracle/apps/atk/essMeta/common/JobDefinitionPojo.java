/*
 * Holds a job definition's class name, job type, stored object id and override flag on top of the
 * shared MetaDataPojo state, logging each accessor call at FINEST. setJobType keeps the class name
 * in step with the type, and setClassName can set a different one afterwards.
 */
package oracle.apps.atk.essMeta.common;

import oracle.apps.fnd.applcore.log.AppsLogger;

public class JobDefinitionPojo extends MetaDataPojo {
    
    private String _className;
    /**
     * Starts as an empty JobTypePojo rather than null, so getJobType returns a non-null value
     * until a caller sets it.
     */
    private JobTypePojo _jobType = new JobTypePojo();
    /**
     * Null until set; JobDefinitionModelImpl overwrites it with the stored definition's id during
     * update and delete.
     */
    private EntityObjectIdPojo _entityObjectId;
    private boolean _overrideClass = false;
    
    public JobDefinitionPojo() {
        super();
    }
    
    public void setClassName(String aClassName) {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)){
                AppsLogger.write(JobDefinitionPojo.class,"Entering Method:setClassName:Parameters : aClassName = " + aClassName, AppsLogger.FINEST);
        }
        _className = aClassName;
    }
    
    public String getClassName() {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)){
                AppsLogger.write(JobDefinitionPojo.class,"Entering Method:getClassName:Parameters : ", AppsLogger.FINEST);
        }
        return _className;
    }
    
    public void setJobType(JobTypePojo aJobType) {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)){
                AppsLogger.write(JobDefinitionPojo.class,"Entering Method:setJobType:Parameters : aJobType = " + aJobType, AppsLogger.FINEST);
        }
        // Setting a type copies its class name over any class name set earlier, and a null type
        // clears the class name as well; call setClassName after setJobType to keep a different
        // class name.
        _jobType = aJobType ;
        if (aJobType == null) {
            _className = null;
            return;
        }
        _className = _jobType.getClassName();
    }
    
    public JobTypePojo getJobType() {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)){
                AppsLogger.write(JobDefinitionPojo.class,"Entering Method:getJobType:Parameters : ", AppsLogger.FINEST);
        }
        return _jobType;
    }

    public void setEntityObjectId(EntityObjectIdPojo anEntityObjectId){
            if (AppsLogger.isEnabled(AppsLogger.FINEST)){
                    AppsLogger.write(JobDefinitionPojo.class,"Entering Method:setEntityObjectId:Parameters : anEntityObjectId = " + anEntityObjectId, AppsLogger.FINEST);
                }
        
        _entityObjectId = anEntityObjectId;
    }
    
    public EntityObjectIdPojo getEntityObjectId(){
            if (AppsLogger.isEnabled(AppsLogger.FINEST)){
                    AppsLogger.write(JobDefinitionPojo.class,"Entering Method:getEntityObjectId:Parameters : ", AppsLogger.FINEST);
            }

        return _entityObjectId;
    }

    public void setOverrideClass(boolean anOverrideClass){
            if (AppsLogger.isEnabled(AppsLogger.FINEST)){
                    AppsLogger.write(JobDefinitionPojo.class,"Entering Method:setOverrideClass:Parameters : anOverrideClass = " + anOverrideClass, AppsLogger.FINEST);
            }
        _overrideClass = anOverrideClass;
    }
    
    public boolean isOverrideClass(){
        if (AppsLogger.isEnabled(AppsLogger.FINEST)){
                AppsLogger.write(JobDefinitionPojo.class,"Entering Method:isOverrideClass:Parameters : ", AppsLogger.FINEST);
        }
        return _overrideClass;        
    }    
}
