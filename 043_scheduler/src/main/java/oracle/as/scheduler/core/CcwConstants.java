/*
 * String identifiers for two components, each with a t3 URN and type, an http URN and type, and a
 * t3 client id, inherited as constants by implementing interfaces.
 */
package oracle.as.scheduler.core;

public interface CcwConstants 
{
    String SOA_T3_URN = "urn:oracle:fmw.soa:t3";
    String SOA_T3_TYPE = "fmw.soa:t3";    
    String SOA_HTTP_URN = "urn:oracle:fmw.soa:http";
    String SOA_HTTP_TYPE = "fmw.soa:http";
    String SOA_CLIENT_ID = "fmw.soa.client:t3";
    
    String ESS_T3_URN = "urn:oracle:fmw.ess:t3";
    String ESS_T3_TYPE = "fmw.ess:t3";    
    String ESS_HTTP_URN = "urn:oracle:fmw.ess:http";
    String ESS_HTTP_TYPE = "fmw.ess:http";
    String ESS_CLIENT_ID = "fmw.ess.client:t3";
}
