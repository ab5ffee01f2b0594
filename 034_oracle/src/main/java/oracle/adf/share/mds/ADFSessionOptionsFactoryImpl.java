/*
 * Builds the MDS SessionOptions for a request by merging a base SessionOptions with the current
 * ADFContext's ADFSessionOptions. All three createSessionOptions overloads end in one method. It
 * takes the version context from the session's sandbox name, else from its label (only when not
 * for the tip), else from the base. Customization config, isolation level and policy each fall
 * back to the base or a default when the session value is null. Any failure is rethrown as
 * ADFShareException with a bundle message.
 */
package oracle.adf.share.mds;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.ResourceBundle;

import oracle.adf.share.ADFContext;
import oracle.adf.share.ADFShareException;
import oracle.adf.share.config.SiteCC;
import oracle.adf.share.config.resources.Messages;
import oracle.adf.share.logging.ADFLogger;
import oracle.mds.config.CustClassListMapping;
import oracle.mds.config.CustConfig;
import oracle.mds.core.IsolationLevel;
import oracle.mds.core.MDSInstance;
import oracle.mds.core.SessionOptions;
import oracle.mds.cust.CustClassList;
import oracle.mds.cust.CustomizationClass;
import oracle.mds.cust.CustomizationPolicy;
import oracle.mds.naming.Namespace;
import oracle.mds.sandbox.SandboxHelper;
import oracle.mds.sandbox.SandboxNotFoundException;
import oracle.mds.sandbox.SandboxUsage;
import oracle.mds.versioning.LabelUsage;
import oracle.mds.versioning.VersionContext;
import oracle.mds.versioning.VersionHelper;

/**
 * This class is used to create MDS sessionOptions with the locale etc.
 */
public class ADFSessionOptionsFactoryImpl implements SessionOptionsFactory 
{
    public final static String SBOX_SESSION_KEY = "sboxname";  
    
    private static final ADFLogger _LOG  = 
            ADFLogger.createADFLogger(ADFSessionOptionsFactoryImpl.class);
    
    private static final ResourceBundle _resBundle = 
            ResourceBundle.getBundle(Messages.class.getName());

    private IsolationLevel mIsolationLevel = null;
      
    public ADFSessionOptionsFactoryImpl() 
    {
        if (_LOG.isFine()) 
        {
            _LOG.fine("Using ADFSessionOptionsFactory");
        }
    }
    
    
    /**
     * The result always keeps the base's locale and version creator name, plus its servlet context
     * when it has one. For example, with no sandbox, label L and forTip false, a label version
     * context is built; with forTip true and no sandbox the version context is null and L is
     * ignored.
     */
    public SessionOptions createSessionOptions(SessionOptions sessionOptions, String mode, boolean forTip) {
        
        String sandboxName = null;
        String labelName = null;
        
        // get the current ADFSessionOptions...holds the MDS customization context 
        ADFSessionOptions currSessOpts = 
            (ADFSessionOptions) ADFContext.getCurrent().getCurrentADFSessionOptions();
        
        try {
            // Read through the overridable getSandboxName, whose default takes the name from the
            // current ADFSessionOptions.
            sandboxName = getSandboxName();
            // A null current ADFSessionOptions fails here with NullPointerException, which the
            // general catch wraps in ADFShareException.
            labelName = currSessOpts.getLabel();

            if (_LOG.isFine()) {
                _LOG.fine("\"Sandbox Name from session: \"" + sandboxName);
            }

            VersionContext verCtx = null;
            CustConfig custConfig = currSessOpts.getCustConfig();
            // The base config replaces the session's when the session's edit revision number is 0
            // or it has no config, provided the base has one; otherwise the session's config stays
            // and may still be null.
            CustConfig baseCustConfig = sessionOptions.getCustConfig();
            // inherit base customization from master session options
            if ((currSessOpts.getEditRevNumber() == 0 || custConfig == null) && baseCustConfig != null) {
                // at least at this point we are using the cust config from the original
                // md partition's ADFSessionOptions
                custConfig = baseCustConfig;
            }
            
            // get label or sandbox and construct MDS versionContext...
            if (!(((sandboxName != null) && (sandboxName.length() > 0)) || 
                  (!forTip && (labelName != null && labelName.length() > 0)))) {
                
                // Reached only with no sandbox name, so on the tip path the version context stays
                // null.
                if (forTip) {
                    if (_LOG.isFine()) {
                        _LOG.fine("Returning session options without versioncontext because forTip = false");
                    }
                }
                else {
                    // No label or sandbox found, return MDS sessionOptions with the base versionContext
                    verCtx = sessionOptions.getVersionContext();
                    if (_LOG.isFine()) {
                        _LOG.fine("Returning session options without versioncontext");
                    }
                }
            }
            else {

                //Code to retrieve the MDSInstance and allValidNameSpaces from the context as well as
                //to create VersionContext using VersionHelper.
                
                
                MDSInstance mdsInstance = (MDSInstance) ADFContext.getCurrent().getMDSInstanceAsObject();
                Namespace[] allValidNameSpaces = SandboxNamespaceConfig.getNameSpaces();

                // A sandbox takes precedence: when both a sandbox name and a label are set, the
                // label is not used.
                if (sandboxName != null && sandboxName.length() > 0) {
                    
                    SandboxUsage sandboxUsage = 
                        SandboxUsage.createSandboxUsage(sandboxName,allValidNameSpaces);
                    
                    verCtx = SandboxHelper.get(mdsInstance).createVersionContext(sandboxUsage);
                    
                    if (_LOG.isFine()) {
                        _LOG.fine("Returning session options with the versioncontext from sandbox: " + 
                                  sandboxName);
                    }

                    // Only the sandbox path falls back to ADFSessionOptions.getMDSCustConfig();
                    // the label and base paths may pass a null config on.
                    if (custConfig == null) {// if we don't have customizations 
                        custConfig = ADFSessionOptions.getMDSCustConfig(); 
                    }       

                }
                else {
                    // Label path: reached only when not for the tip and the label is non-empty;
                    // the version context comes from a one-element list of label usages over all
                    // namespaces.
                    VersionHelper verHelp = VersionHelper.get(mdsInstance);
                    // construct MDS labelUsage object
                    LabelUsage labUsage = new LabelUsage(labelName, allValidNameSpaces);
                    // create an array list
                    ArrayList<LabelUsage> lst = new ArrayList<LabelUsage>(1);
                    // add labelUsage to the collection
                    lst.add(labUsage);
                    // create the versionContext
                    verCtx = verHelp.createVersionContext(lst);

                    if (_LOG.isFine()) {
                        _LOG.fine("Returning session options with the versioncontext from label: " + 
                                  labelName);
                    }
                }

            }

            IsolationLevel isolationLevel = currSessOpts.getIsolationLevel();
            // ensure we have an isolation level set. We must make sure we have this 
            // for shell tip case
            if (isolationLevel == null) {
                // A missing isolation level becomes READ_COMMITTED for the tip, else the
                // mIsolationLevel field, which may itself be null.
                isolationLevel = !forTip ? 
                                 mIsolationLevel : IsolationLevel.READ_COMMITTED;
            }
            
            // use custPolicy from update if it is not null, otherwise use master customization policy, may be null too.
            CustomizationPolicy custPolicy = currSessOpts.getCustomizationPolicy();
            custPolicy = custPolicy == null ? sessionOptions.getCustomizationPolicy() : custPolicy; 
            
            // Chooses the constructor that carries the base's servlet context over only when the
            // base has one.
            if(sessionOptions.getServletContextAsObject() != null) {
        
                return new SessionOptions(isolationLevel, sessionOptions.getLocale(), custConfig,
                   verCtx, sessionOptions.getVersionCreatorName(),custPolicy, sessionOptions.getServletContextAsObject()); 
            }
            else {
                return new SessionOptions(isolationLevel, sessionOptions.getLocale(), custConfig,
                   verCtx, sessionOptions.getVersionCreatorName(),custPolicy);
            }
       
        
        } catch(SandboxNotFoundException sbnf) {
            // Caught ahead of the general catch so a missing sandbox gets its own message naming
            // it; the sandbox name is cleared in the session before the exception is thrown.
            _LOG.severe("Sandbox " + sandboxName + " not found", sbnf);
            setSandboxNameInSession(null);
            Object excParams[] = { sandboxName };
            throw new ADFShareException(MessageFormat.format(_resBundle.getString("ADFCONTEXT_SESSOPT_SBOX_ERR"),
                                                                excParams)); 
       } catch(Exception e) {
            _LOG.severe("Exception in ADFSessionOptionsFactoryImpl", e);
            // Any other failure, runtime exceptions included, is wrapped with the original as
            // cause.
            throw new ADFShareException(_resBundle.getString("ADFCONTEXT_SESSOPT_CREATE_ERR"), e);
       } 
        
    }
    
    
    public SessionOptions createSessionOptions(SessionOptions sessionOptions, String mode) {
        
        // Both shorter overloads pass forTip false, so a label can choose the version context and
        // a null isolation level falls back to mIsolationLevel.
        return createSessionOptions(sessionOptions, mode, false);
    }
    @Override
    public SessionOptions createSessionOptions(SessionOptions defaultOptions) {
        return createSessionOptions(defaultOptions, null, false);
    }
    
    
    /**
     * Writes the name into the current ADFSessionOptions; null clears it, as the sandbox-not-found
     * path does.
     */
    static public void setSandboxNameInSession(String sboxName) {
        ((ADFSessionOptions) ADFContext.getCurrent().getCurrentADFSessionOptions()).
                    setSandboxName(sboxName, 1);
    }
    
    protected String getSandboxName() {
        return getSandboxNameFromSession();
    }
    
    
    /**
     * Throws NullPointerException if the current ADFContext holds no ADFSessionOptions.
     */
    static public String getSandboxNameFromSession() {
        return ((ADFSessionOptions) ADFContext.getCurrent().getCurrentADFSessionOptions()).getSandboxName();
    }
    
    
    /**
     * Builds a config with the single layer SiteCC mapped at the root path; any exception is
     * logged and null is returned instead.
     */
    CustConfig createSiteCust() {
        CustConfig custC = null;
        // create base custconfig
        try {
            CustomizationClass[] custLayer = new CustomizationClass[] { new SiteCC() };
            CustClassList custClassList = new CustClassList(custLayer);
            CustClassListMapping custClassListMapping = 
                new CustClassListMapping("/", null, null, custClassList);
            custC = new CustConfig(new CustClassListMapping[] { custClassListMapping });
        }catch(Exception e) {
                _LOG.severe("Could not create CustConfig for site", e);
        }
        
        return custC;
    }

    
}
