/*
 * Process-wide holder of deployment switches, reached through getInstance, which returns the one
 * instance created when the class loads. Every flag starts false and notificationList starts null
 * until a setter changes it; EnvironmentDefinition.setGlobalOptions hands the loaded document to
 * the reader that owns those calls. The accessors are plain field reads and writes with no
 * synchronisation.
 */
package oracle.deploy;

public class GlobalOptions {

    /**
     * Protected rather than private, so subclasses and same-package code can create instances
     * besides the shared one.
     */
    protected GlobalOptions () {}

    /**
     * Created eagerly at class load, so getInstance needs no locking and does not return null.
     */
    private static GlobalOptions theInstance = new GlobalOptions ();

    public static GlobalOptions getInstance() {
        return theInstance;
    }

    public boolean isEnableQTP() {
        return enableQTP;
    }

    public void setEnableQTP(boolean enableQTP) {
        this.enableQTP = enableQTP;
    }
    
    public boolean isUsingCentralLdap() {
        return isUsingCentralLdap;
    }

    public boolean isUsingSSO() {
        return isUsingSSO;
    }

    /**
     * The setter names differ from the fields: setUseSSO writes isUsingSSO, and
     * setUsingCentralLdap writes isUsingCentralLdap.
     */
    public void setUsingCentralLdap(boolean b) {
      isUsingCentralLdap = b;
    }
    public void setUseSSO(boolean b) {
      isUsingSSO = b;
    }
    public boolean isEnableAdfHA() {
        return enableAdfHA;
    }

    public void setEnableAdfHA(boolean enableAdfHA) {
        this.enableAdfHA = enableAdfHA;
    }

    public boolean isEnableAdfHAFile() {
        return enableAdfHAFile;
    }

    public void setEnableAdfHAFile(boolean enableAdfHAFile) {
        this.enableAdfHAFile = enableAdfHAFile;
    }

    public boolean isNoAdminServerDeploment() {
        return noAdminServerDeploment;
    }

    public void setNoAdminServerDeploment(boolean noAdminServerDeploment) {
        this.noAdminServerDeploment = noAdminServerDeploment;
    }

    public boolean isEnableSecureOperations() {
        return enableSecureOperations;
    }

    public void setEnableSecureOperations(boolean enableSecureOperations) {
        this.enableSecureOperations = enableSecureOperations;
    }

    public String getNotificationList() {
        return notificationList;
    }

    public void setNotificationList(String notificationList) {
        this.notificationList = notificationList;
    }

    public boolean isEnableGlobalMenu() {
        return enableGlobalMenu;
    }

    public void setEnableGlobalMenu(boolean enableGlobalMenu) {
        this.enableGlobalMenu = enableGlobalMenu;
    }

    public boolean isUpdateServiceConnections() {
        return updateServiceConnections;
    }

    public void setUpdateServiceConnections(boolean updateServiceConnections) {
        this.updateServiceConnections = updateServiceConnections;
    }

    public boolean isEnableToplogyManager() {
        return enableToplogyManager;
    }

    public void setEnableToplogyManager(boolean enableToplogyManager) {
        this.enableToplogyManager = enableToplogyManager;
    }

    public boolean isDisableOnlineDeployment() {
        return disableOnlineDeployment;
    }

    public void setDisableOnlineDeployment(boolean disableOnlineDeployment) {
        this.disableOnlineDeployment = disableOnlineDeployment;
    }

    public boolean isRemoveLoginHtml() {
        return removeLoginHtml;
    }

    public void setRemoveLoginHtml(boolean removeLoginHtml) {
        this.removeLoginHtml = removeLoginHtml;
    }

    public boolean isEnableFlex() {
        return enableFlex;
    }

    public void setEnableFlex(boolean enableFlex) {
        this.enableFlex = enableFlex;
    }

    public boolean isCompileEjb() {
        return compileEjb;
    }

    public void setCompileEjb(boolean compile) {
        this.compileEjb = compile;
    }

    /**
     * Defaults hold until a setter changes them; nothing here resets them, so values persist for
     * the life of the JVM.
     */
    private boolean enableQTP=false;
    private boolean isUsingCentralLdap=false;
    private boolean isUsingSSO=false;
    private boolean enableAdfHA = false;
    private boolean enableAdfHAFile = false;
    private boolean noAdminServerDeploment = false;
    private boolean enableSecureOperations = false;
    private boolean enableGlobalMenu = false;
    private boolean enableFlex = false;
    private boolean updateServiceConnections = false;
    /**
     * The only non-boolean option; null until set.
     */
    private String notificationList;
    private boolean enableToplogyManager = false;
    private boolean disableOnlineDeployment = false;
    private boolean removeLoginHtml = false;
    private boolean compileEjb = false;
}
