/*
 * Abstract base for deployment operations: each holds one module, a success flag and the global
 * options, and subclasses supply execute. Static strings name the operations, and two of them
 * group names into pipe-separated lists. Typed accessors cast the module to J2EEModule or
 * SOAModule or yield null. getAntContext reads the shared Logger context rather than the ac field.
 */
package oracle.deploy.operation;

import oracle.antcore.AntContext;
import oracle.deploy.GlobalOptions;
import oracle.deploy.Logger;
import oracle.deploy.modules.GenericModule;
import oracle.deploy.modules.J2EEModule;
import oracle.deploy.modules.SOAModule;

public abstract class Operation
{
    //~ Static fields/initializers ---------------------------------------------

    public static String DEPLOY                               = "deployJ2EE";
    public static String DEPLOY_SOA                           =
        "deploySOA";
    public static String GENERATE_PLAN                        =
        "generatePlan";
    public static String DEPLOY_SINGLE_COMPOSITE              =
        "deploySingleComposite";
    public static String DEPLOY_SOA_SHARED_REPOSITORY         =
        "deploySOASharedRepository";
    public static String UNDEPLOY                             =
        "undeploy";
    public static String UPDATE_ADF_CONNECTIONS               =
        "update_adf_connections";
    public static String UPDATE_DATASOURCE                    =
        "update_datasource";
    public static String DISPLAY_DATASOURCE                   =
        "display_datasource";
    public static String DISPLAY_DEPLOYMENTS                  =
        "display_deployments";
    public static String PATCH_J2EE                           = "patchJ2EE";
    public static String COPY_ESS_DEPS                        = "copyEssDeps";
    public static String SHUTDOWN_WLS                         = "shutdownWLS";
    public static String SHUTDOWN_ADMIN                       =
        "shutdownAdmin";
    public static String SHUTDOWN_ALLMANAGED                  =
        "shutdownWLSAllManaged";
    public static String STARTUP_ADMIN                        =
        "startupAdmin";
    public static String STARTUP_WLS                          = "startupWLS";
    public static String STARTUP_ALLMANAGED                   =
        "startupWLSAllManaged";
    public static String MODIFY_AUTHENTICATOR                 =
        "modifyAuthenticator";
    public static String REASSOC_SECURITY                     =
        "reAssocSecurity";
    public static String DISPLAY_WLSINFO                      =
        "displayWLSInfo";
    public static String COPYADFLIBS                          = "copyAdfLibs";
    public static String DEPLOYINCOPYMODE                     =
        "deployInCopyMode";
    public static String COMPARE_CONNECTIONS                  =
        "compareConnections";
    /**
     * Set only by the two-argument constructor and null otherwise; getAntContext does not read it.
     */
    protected AntContext ac;
    public static String EXECFAPATCH                          = "execPatch";
    public static String EXECONEFAPATCH                       = "execOnePatch";
    /**
     * Joins twelve operation names with |, e.g. shutdownWLS|shutdownAdmin|... Every name used is
     * declared above, so static initialization in text order already sees their values.
     */
    public static String SINGLETON_DOMAIN_OPERATIONS          =
        SHUTDOWN_WLS + "|" + SHUTDOWN_ADMIN + "|" + SHUTDOWN_ALLMANAGED + "|" +
        STARTUP_ADMIN + "|" + STARTUP_ALLMANAGED + "|" + STARTUP_WLS + "|" +
        UPDATE_DATASOURCE + "|" + DISPLAY_DATASOURCE + "|" +
        MODIFY_AUTHENTICATOR + "|" + REASSOC_SECURITY + "|" +
        DISPLAY_WLSINFO + "|" + EXECONEFAPATCH;
    /**
     * Holds only the startupAdmin name.
     */
    public static String ADMIN_SERVER_UP_NOT_REQUIRED_OPERATIONS              =
        STARTUP_ADMIN;
    //~ Instance fields --------------------------------------------------------

    protected GenericModule   module;

    protected Operation(GenericModule module)
    {
        this.module = module;
    }

    protected Operation(GenericModule module, AntContext ac)
    {
        this.module = module;
        this.ac     = ac;
    }

    /**
     * Starts false. The subclasses shown set it true as their last step after a run without
     * exceptions, and RemoveLoginHtmlOperation never sets it.
     */
    protected boolean         success = false;
    /**
     * Returns null when the module is null or of another kind, so subclasses that chain calls on
     * the result need a J2EEModule.
     */
    protected J2EEModule getJ2EEModule(){
        if(module instanceof J2EEModule){
            return (J2EEModule)module;
        }else{
            return null;
        }
    }
    protected SOAModule getSoaModule(){
        if(module instanceof SOAModule){
            return (SOAModule)module;
        }else{
            return null;
        }
    }
    //~ Methods ----------------------------------------------------------------

    public abstract void execute() throws Throwable;

    public boolean isSuccess()
    {
        return (success);
    } // end:isSuccess

    public void setSuccess(boolean success)
    {
        this.success = success;
    }

    /**
     * Fetched from the singleton when the instance is created, so each operation keeps the
     * instance current at that moment.
     */
    protected GlobalOptions globalOptions = GlobalOptions.getInstance();

    /**
     * Needs a module with a WLS domain. On the dummy operation, whose module is null, this throws
     * NullPointerException.
     */
    public void releaseDeploymentManager() throws Exception
    {
        module.getWlsDomain().getDeploymentManager().release();
    } // end:releaseDeploymentManager

    /**
     * Defaults to false; ReAssociateSecurityStoreOperation overrides it to true.
     */
    public boolean isSecured() {
        return false;
    }

    public AntContext getAntContext() {
        return Logger.antContext;
    }

    /**
     * Returns an anonymous subclass with a null module whose execute does nothing; isSuccess stays
     * false and module-based methods fail.
     */
    public static Operation getDummyOperation(){
        return new Operation(null){
           @Override
           public void execute() {
               //Do nothing
           }
       };
    }
    /**
     * A fixed name that no subclass shown overrides.
     */
    public String getName(){
        return "DefaultOperation";
    }
}
