/*
 * Wraps a scheduler MetadataObjectId and exposes its package part, name part and type, turning the
 * scheduler's metadata type into the local EntityObjectType enum and then into a display label.
 * getTypeAsString builds on getType, and equals compares two wrappers through the getters. The
 * wrapped id is set only by the one-argument constructor, and each getter reads it again on every
 * call.
 */
package oracle.apps.atk.essMeta.common;

import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.as.scheduler.MetadataObjectId;

/**
 * utility/pojo that wraps the MetadataObjectId in the ESS api
 * 
 */
public class EntityObjectIdPojo {
    public EntityObjectIdPojo() {
        super();
    }
    
    /**
     * Local mirror of the four scheduler metadata types that getType recognises.
     */
    public enum EntityObjectType {
        JOB_DEFINITION,
        JOB_TYPE,
        JOBSET,
        INCOMPATIBILITY
    }       
    
    /**
     * The wrapped scheduler id. The no-argument constructor leaves it null.
     */
    private MetadataObjectId id=null;
    public EntityObjectIdPojo(MetadataObjectId id) {
        this.id = id;
    }
    
    public MetadataObjectId getMDSId() {
        if(AppsLogger.isEnabled(AppsLogger.FINEST)){
            AppsLogger.write(EntityObjectIdPojo.class, "Entering Method:getMDSId:Parameters : ", AppsLogger.FINEST);    
        }
        return this.id;
    }
    
    public String getPackage() {
        if(AppsLogger.isEnabled(AppsLogger.FINEST)){
            AppsLogger.write(EntityObjectIdPojo.class, "Entering Method:getPackage:Parameters : ", AppsLogger.FINEST);    
        }
        return this.id.getPackagePart();
    }
    
    public String getName() {
        if(AppsLogger.isEnabled(AppsLogger.FINEST)){
            AppsLogger.write(EntityObjectIdPojo.class, "Entering Method:getName:Parameters : ", AppsLogger.FINEST);    
        }
        return this.id.getNamePart();
    }
    
    /**
     * Maps each of the four matching scheduler types one to one, with JOB_SET becoming JOBSET. Any
     * other scheduler type yields null.
     */
    public EntityObjectType getType() {
        if(AppsLogger.isEnabled(AppsLogger.FINEST)){
            AppsLogger.write(EntityObjectIdPojo.class, "Entering Method:getType:Parameters : ", AppsLogger.FINEST);    
        }
        if (this.id.getType().equals(MetadataObjectId.MetadataObjectType.JOB_DEFINITION)) {
            return EntityObjectType.JOB_DEFINITION;
        } else if (this.id.getType().equals(MetadataObjectId.MetadataObjectType.JOB_TYPE)) {
            return EntityObjectType.JOB_TYPE;
        } else if (this.id.getType().equals(MetadataObjectId.MetadataObjectType.JOB_SET)) {
            return EntityObjectType.JOBSET;
        } else if (this.id.getType().equals(MetadataObjectId.MetadataObjectType.INCOMPATIBILITY)) {
            return EntityObjectType.INCOMPATIBILITY;
        } else {
            // unknown type found 
            return null;
        }
    }
    
    public String getTypeAsString() {
        if(AppsLogger.isEnabled(AppsLogger.FINEST)){
            AppsLogger.write(EntityObjectIdPojo.class, "Entering Method:getTypeAsString:Parameters : ", AppsLogger.FINEST);    
        }
        String type = null;
        // A null from getType makes this switch throw NullPointerException, so the default branch
        // is reached only by an enum constant without a case.
        switch (getType()) {
        case JOB_DEFINITION:
            type = "Job Definition";
            break;

        case JOB_TYPE:
            type = "Job Type";
            break;

        case JOBSET:
            type = "Job Set";
            break;

        case INCOMPATIBILITY:
            type = "Incompatibility";
            break;
        default:
            break;
        }
        return type;
    }
        
    /**
     * Takes an EntityObjectIdPojo rather than Object, so it overloads Object.equals and does not
     * override it. Calls through equals(Object), as hash-based collections make, still compare
     * identity. Here two ids match only when name, package and type are all equal.
     */
    public boolean equals(EntityObjectIdPojo a_id) {
        if(AppsLogger.isEnabled(AppsLogger.FINEST)){
            AppsLogger.write(EntityObjectIdPojo.class, "Entering Method:equals:Parameters : a_id = "+a_id, AppsLogger.FINEST);    
        }
        return a_id.getName().equals(getName()) &&
        a_id.getPackage().equals(getPackage()) &&
        a_id.getType().equals(getType());
    }

}
