package oracle.as.scheduler.management;

/**
 * A helper class used to return the required 
 * application role strings for JMX Security 
 * enabled annotation MBeans.
 */
public class SecurityConfigUtils {
	   /**
	    * These are the role names passed to the RequiredApplicationRoles annotations.
	    */
	   public static final String ESSADMIN    = "ESSAdmin";
	   public static final String ESSMONITOR  = "ESSMonitor";
	   public static final String ESSOPERATOR = "ESSOperator";
}
