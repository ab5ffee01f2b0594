/*
 * Maps deployment profile identifiers to DeployTuple.ProfileType values in two ways.
 * getProfileType turns a stored type name back into its enum value. checkType classifies a profile
 * by its fully qualified class name, and for the generic archive class also by its name, reporting
 * the result through a Callback rather than returning it. An instance holds no state, so either
 * method can be called any number of times in any order.
 */
package oracle.deps;

public class ProfileTypes {
    /**
     * Each checkType call makes exactly one call on this: recognized with the chosen type, or
     * notRecognized.
     */
    public static interface Callback {
        void recognized(DeployTuple.ProfileType type);
        void notRecognized();
    }
    
    public ProfileTypes() {
        super();
    }
   
    /**
     * Only exact, case-sensitive matches are recognized, and every other string becomes UNKNOWN
     * instead of throwing. For example "WAR" gives WAR, while "war" or "JAR" give UNKNOWN. Because
     * each test is written as literal.equals(type), a null type also falls through to UNKNOWN.
     */
    public DeployTuple.ProfileType getProfileType(String type) {
         DeployTuple.ProfileType profileType = null;
        if ("BCSERVICE".equals(type)) {
            profileType = DeployTuple.ProfileType.BCSERVICE;
        } else if ("ESSMAR".equals(type)) {
            profileType = DeployTuple.ProfileType.ESSMAR;
        } else if ("ARCHIVE".equals(type)) {
            profileType = DeployTuple.ProfileType.ARCHIVE;
        } else if ("SOA_FAULT_HANDLER".equals(type)) {
            profileType = DeployTuple.ProfileType.SOA_FAULT_HANDLER;
        } else if ("SDO_ARCHIVE".equals(type)) {
            profileType = DeployTuple.ProfileType.SDO_ARCHIVE;
        } else if ("ADFLIB".equals(type)) {
            profileType = DeployTuple.ProfileType.ADFLIB;
        } else if ("JBO".equals(type)) {
            profileType = DeployTuple.ProfileType.JBO;
        } else if ("SAR".equals(type)) {
            profileType = DeployTuple.ProfileType.SAR;
        } else if ("BPM_TEMPLATE".equals(type)) {
            profileType = DeployTuple.ProfileType.BPM_TEMPLATE;
        } else if ("WAR".equals(type)) {
            profileType = DeployTuple.ProfileType.WAR;
        } else if ("EAR".equals(type)) {
            profileType = DeployTuple.ProfileType.EAR;
        } else if ("EJB".equals(type)) {
            profileType = DeployTuple.ProfileType.EJB;
        } else if ("MAR".equals(type)) {
            profileType = DeployTuple.ProfileType.MAR;
        } else if ("SAR_BUNDLE".equals(type)) {
            profileType = DeployTuple.ProfileType.SAR_BUNDLE;
        } else if ("SOA_RESOURCE".equals(type)) {
            profileType = DeployTuple.ProfileType.SOA_RESOURCE;
        } else {
            profileType = DeployTuple.ProfileType.UNKNOWN;
        }
        return profileType;
    }
    
    public void checkType(String targetType, 
                          String targetName,                
                          Callback callback) {
        // The first matching branch wins, so the name-pattern tests for the archive profile class
        // must stay ahead of the plain archive branch. For example, targetName "jar_Util" gives
        // SOA_RESOURCE, "MarJobs" gives ESSMAR, "CoreSoaExt" gives SOA_FAULT_HANDLER and "Common"
        // gives ARCHIVE. "jar_SoaExt" gives SOA_RESOURCE because the jar_ prefix is tested first.
        // The prefix tests are case-sensitive, so "marJobs" gives ARCHIVE. targetName is
        // dereferenced only for the archive class.
        if ("oracle.adfdt.common.deploy.impl.AdfLibraryProfile".equals(targetType)) {
           callback.recognized(DeployTuple.ProfileType.ADFLIB); 
        } else if ("oracle.jdeveloper.deploy.jar.ArchiveProfile".equals(targetType) && targetName.startsWith("jar_")) {
           callback.recognized(DeployTuple.ProfileType.SOA_RESOURCE);
        } else if ("oracle.jdeveloper.deploy.jar.ArchiveProfile".equals(targetType) && targetName.startsWith("Mar")) {
            callback.recognized(DeployTuple.ProfileType.ESSMAR);
        } else if ("oracle.jdeveloper.deploy.jar.ArchiveProfile".equals(targetType) && targetName.endsWith("SoaExt")) {
            callback.recognized(DeployTuple.ProfileType.SOA_FAULT_HANDLER);
        } else if ("oracle.jdeveloper.deploy.jar.ArchiveProfile".equals(targetType) && targetName.startsWith("Sdo")) {
            callback.recognized(DeployTuple.ProfileType.SDO_ARCHIVE); 
        } else if ("oracle.jdeveloper.deploy.jar.ArchiveProfile".equals(targetType)) {
            callback.recognized(DeployTuple.ProfileType.ARCHIVE);   
        } else if ("oracle.jbo.dt.jdevx.deployment.JbdSDOProfile".equals(targetType)) {
            callback.recognized(DeployTuple.ProfileType.BCSERVICE);
        } else if ("oracle.jbo.dt.jdevx.deployment.JbdJboProfile".equals(targetType)) {
            callback.recognized(DeployTuple.ProfileType.JBO);
        } else if ("oracle.tip.tools.ide.fabric.deploy.sar.SarProfile".equals(targetType)) {
            callback.recognized(DeployTuple.ProfileType.SAR);
        } else if ("oracle.jdeveloper.deploy.war.WarProfile".equals(targetType)) {
            callback.recognized(DeployTuple.ProfileType.WAR);                
        } else if ("oracle.jdeveloper.deploy.ear.EarProfile".equals(targetType)) {
            callback.recognized(DeployTuple.ProfileType.EAR);  
        } else if ("oracle.jdeveloper.deploy.ejb.EjbProfile".equals(targetType)) {
            callback.recognized(DeployTuple.ProfileType.EJB);  
        } else if ("oracle.jdeveloper.deploy.mar.MetadataProfile".equals(targetType)) {
            callback.recognized(DeployTuple.ProfileType.MAR);  
        } else if ("oracle.tip.tools.ide.fabric.deploy.sarb.SarBundleProfile".equals(targetType)) {
            callback.recognized(DeployTuple.ProfileType.SAR_BUNDLE);
        } else {
            // Reached for any class name not listed above, including a null targetType.
            callback.notRecognized(); 
        }
    }
}
