package com.oracle.cie.wizard.internal.engine;

import com.oracle.cie.common.ICommonConstants;
import com.oracle.cie.common.util.IObjectStore;
import com.oracle.cie.common.util.ObjectStoreManager;
import com.oracle.cie.common.util.ResourceBundleManager;
import com.oracle.cie.wizard.WizardCompletionInfo;
import com.oracle.cie.wizard.WizardConfiguration;
import com.oracle.cie.wizard.WizardConfigurationException;
import com.oracle.cie.wizard.WizardException;
import com.oracle.cie.wizard.WizardLogManager;

import java.io.FileNotFoundException;
import java.text.MessageFormat;
import java.util.Iterator;
import java.util.MissingResourceException;
import java.util.ServiceLoader;
import java.util.logging.Level;

/**
 *
 * A flow engine run as a top-level (non-embedded) process.
 */
public class WizardControllerEngine extends EmbeddedEngine{

    /**
     * Validates and sets up everything the base engine expects before delegating. Class loader and
     * resource bundles come first because the usage and error paths below may already need them.
     */
    @Override
    public void init(WizardConfiguration conf) throws WizardException{
        if (conf == null){
            throw new WizardException("No configuration provided!");
        }

        setupClassLoader();
        setupResources();

        //determine configuration use state
        if (conf.isUsageRequested()){
            //no controller yet, display to system console
            System.out.println(conf.getUsage());
            // A usage request ends init here through an exception carrying the success code, so no
            // log or object store is ever set up for that run.
            throw new WizardConfigurationException(
                    WizardCompletionInfo.getInstance().getSuccessCode(),
                    conf);
        } else if (!conf.isValid()){
            //no controller yet, display to system console
            System.err.println(conf.getAllErrors());
            System.err.println(conf.getUsage());
            // An invalid configuration likewise ends init, carrying the error code after errors
            // and usage are printed to stderr.
            throw new WizardConfigurationException(
                    WizardCompletionInfo.getInstance().getErrorCode(),
                    conf);
        }

        // _conf must be set before setupWizardLog and setupObjectStore, because both read it
        // through getConfiguration().
        _conf = conf;
        setupWizardLog();
        setupObjectStore();
        // The base init runs last, after logging and the object store exist.
        super.init(conf);
    }


    @Override
    protected void handleError(Object... obj){

        // The first recorded return code wins. The fatal error code is used only when no code was
        // set earlier by setReturnCode or stopExecution.
        _returnCode =
                _returnCode == null?
                    Integer.valueOf(WizardCompletionInfo.getInstance().getFatalErrorCode()):
                    _returnCode.intValue();

        super.handleError(obj);

        // _errCause is read after super.handleError, which is the point at which it may have been
        // filled in.
        if (_errCause != null){
            _logger.log(Level.SEVERE, "Wizard error cause", _errCause);
        }
    }

    @Override
    void stopExecution(int status){
        super.stopExecution(status);
        // The status is kept only if no return code was recorded earlier, so an error code set by
        // handleError is not overwritten by the stop status.
        _returnCode =
                _returnCode == null?
                    Integer.valueOf(status):
                    _returnCode.intValue();
    }

    protected boolean isEmbeddedProcess(){
        return false;
    }

    /**
     * Null until a code is recorded. Callers through the proxy get null when nothing has set it.
     */
    protected Integer _returnCode;
    protected Integer getReturnCode(){
        return _returnCode;
    }
    protected void setReturnCode(int code){
        _returnCode = Integer.valueOf(code);
    }

     protected void setupWizardLog() {

        //try and load a custom log manager
        WizardLogManager wcLogMgr = null;
        Exception setupEx = null;

        // Only the first WizardLogManager provider found through ServiceLoader is used. Any
        // exception is kept and logged later, because no logger is configured yet at this point.
        try{
            //Check classpath for WizardLogManager first.
            //Load the first one found.
            Iterator<WizardLogManager> iter = ServiceLoader.load(WizardLogManager.class,
                    WizardControllerEngine.class.getClassLoader()).iterator();
            if (iter.hasNext()){
                wcLogMgr = iter.next();
            }
        } catch (Exception ex) {
            setupEx = ex;
        }

        //otherwise use the default log manager
        if (wcLogMgr == null){
            wcLogMgr = new DefaultWizardLogManager();
        }

        //setup logging with the configuration
        wcLogMgr.setWizardConfiguration(this.getConfiguration());
        // A setup failure only prints to stderr, and startup continues with whatever logging
        // defaults are in effect.
        try {
            wcLogMgr.setupLogging();
        } catch(WizardException wx){
            //not that much we can do here, we can still proceed with
            //the default logging settings which may not be proper
            System.err.println(MessageFormat.format(
                    ResourceBundleManager.getString(
                            "wizard-internal",
                            "error.log.setup"),
                    wx.toString()));
        }

        //log message indicating WC startup, this will cause the implicit
        //initialization of the log so we can avoid doing this in
        //subclasses.
        if (_logger.isLoggable(Level.FINER)){
            _logger.finer("Wizard Controller initializing");
        }

        //log any exception thrown during log manager setup now that we have
        //a logger
        if (setupEx != null){
            // Deferred until here so the exception goes through the newly configured logger.
            _logger.log(Level.WARNING,
                    "Problem occurred in setting up the custom logger :",
                    setupEx);
        }
    }

     /**
      * Sets up the resources
      */
     protected void setupResources() {
         //Manage ID default resources
         ResourceBundleManager.manageBundles("comdev",
             ICommonConstants.COMMON_BUNDLES);
         //Manage WC internal resources.
         ResourceBundleManager.manageBundles("wizard-internal",
             new String[]{"resources/wizard/wizard"});
         // The extension bundle is optional, and its absence is silently accepted. The base
         // "wizard" bundle above has no such guard.
         try{
             ResourceBundleManager.manageBundles("wizard-internal",
                 new String[]{"resources/wizard/wizard_ext"});
         }catch(MissingResourceException mre){
             //We do not have to handle the case of not finding the
             //WC internal extension bundles. Just ignore it.
         }

     }


    private static final String WIZARD_IOS_NAMESPACE =
            "wizard-internal";

    private static final String WIZARD_OPTIONS_NAMESPACE =
            "wizard-options";

    /**
     * Loads the base namespace file, then the custom file with the flag set to true. The order
     * lets the custom entries be applied after the defaults. A missing custom file is ignored
     * without logging.
     */
    protected void setupObjectStore(){
        ObjectStoreManager.setClassLoader(_taskClassLoader);
        ObjectStoreManager.getObjectStore(WIZARD_IOS_NAMESPACE);
        try{
            ObjectStoreManager.loadNamespace(
                    WIZARD_IOS_NAMESPACE,
                    "resources/wizard/wizard_internal_ns.properties",
                    false);
        }catch(FileNotFoundException fnfx){
            _logger.log(Level.INFO, "Couldn't load wizard resources", fnfx);
        }try{
            ObjectStoreManager.loadNamespace(
                    WIZARD_IOS_NAMESPACE,
                    "resources/wizard/wizard_internal_ns_custom.properties",
                    true);
        }catch(FileNotFoundException fnfx){}

        //store options into the wizard-options namespace
        IObjectStore opStore =
                ObjectStoreManager.getObjectStore(WIZARD_OPTIONS_NAMESPACE);
        // Configuration options are copied into the options store only when that store is
        // available.
        if (opStore != null){
            opStore.storeAll(getConfiguration().getOptions());
        }

    }

}
