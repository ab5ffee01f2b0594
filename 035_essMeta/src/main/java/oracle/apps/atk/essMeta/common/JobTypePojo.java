/*
 * Carries one JobType's editable data: the fields inherited from MetaDataPojo, plus the stored
 * object's id, an execution type, a class name and a read-only flag for that class name. Every
 * accessor first writes a FINEST log entry, then reads or writes its field with no validation.
 * Setters keep the reference they are given.
 */
package oracle.apps.atk.essMeta.common;

import oracle.apps.fnd.applcore.log.AppsLogger;

public class JobTypePojo extends MetaDataPojo {
    /**
     * Null until setEntityObjectId is called. JobTypeModelImpl.updateJobType and deleteJobType
     * read the MDS id through it, so a POJO without it cannot be updated or deleted.
     */
    private EntityObjectIdPojo _entityObjectId;
    private JobExecutionType executionType;
    /**
     * Defaults to false. The flag is only stored here; setClassName does not check it.
     */
    private boolean _classNameReadOnly =
        false; // boolean to determine if className is read only or not
    private String _className;

    public JobTypePojo() {
        super();
    }


    public void setClassName(String aClassName) {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(JobTypePojo.class,
                             "Entering Method:setClassName:" + "Parameters : " + "aClassName = " +
                             aClassName, AppsLogger.FINEST);
        }
        this._className = aClassName;
    }

    public String getClassName() {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(JobTypePojo.class, "Entering Method:getClassName:" +
                             "Parameters : ", AppsLogger.FINEST);
        }
        return this._className;
    }

    public void setExecutionType(JobExecutionType anExecutionType) {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(JobTypePojo.class,
                             "Entering Method:setExecutionType:" + "Parameters : " +
                             "anExecutionType = " + anExecutionType, AppsLogger.FINEST);
        }
        // Null is accepted and stored as is; this class assigns no default execution type.
        this.executionType = anExecutionType;
    }

    public JobExecutionType getExecutionType() {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(JobTypePojo.class, "Entering Method:getExecutionType:" +
                             "Parameters : ", AppsLogger.FINEST);
        }
        return this.executionType;
    }

    public void setEntityObjectId(EntityObjectIdPojo anEntityObjectId) {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(JobTypePojo.class,
                             "Entering Method:setEntityObjectId:" + "Parameters : " +
                             "anEntityObjectId = " + anEntityObjectId, AppsLogger.FINEST);
        }
        // The reference is stored as passed, so this POJO and any other holder of the same
        // EntityObjectIdPojo point at the same id object.
        this._entityObjectId = anEntityObjectId;
    }

    /**
     * @return EntityObjectIdPojo
     */
    public EntityObjectIdPojo getEntityObjectId() {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(JobTypePojo.class, "Entering Method:getEntityObjectId:" +
                             "Parameters : ", AppsLogger.FINEST);
        }
        return this._entityObjectId;
    }

    /**
     * Set isClassName read only or not.
     * @param aClassNameReadOnly
     */
    public void setClassNameReadOnly(boolean aClassNameReadOnly) {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(JobTypePojo.class,
                             "Entering Method:setClassNameReadOnly:" + "Parameters : " +
                             "aClassNameReadOnly = " + aClassNameReadOnly, AppsLogger.FINEST);
        }
        this._classNameReadOnly = aClassNameReadOnly;
    }

    /**
     * Is isClassName read only or not
     */
    public boolean isClassNameReadOnly() {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(JobTypePojo.class, "Entering Method:isClassNameReadOnly:"
                             + "Parameters : ", AppsLogger.FINEST);
        }
        return _classNameReadOnly;
    }

}
