package oracle.cloud.connectivity.services;

import oracle.cloud.connectivity.AuditInfo;

/**
 * Audit lookups by instance GUID; getInstanceAuditInfo is the non-deprecated form of getAuditInfo.
 */
public interface Auditable {

  
    /**
     * Returns the audit information for the specified instance.
     *
     * @param instanceGuid identifier of the instance
     * @return AuditInfo of the instance
     */
    @Deprecated
    public AuditInfo getAuditInfo(String instanceGuid) throws ConnectivityServiceException;


    /**
     * Returns the audit information for the specified instance.
     *
     * @param instanceGuid identifier of the instance
     * @return AuditInfo of the instance
     */
    public AuditInfo getInstanceAuditInfo(String instanceGuid) throws ConnectivityServiceException;

}
