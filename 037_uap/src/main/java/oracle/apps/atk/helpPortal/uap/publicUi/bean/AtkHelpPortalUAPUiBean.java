/*
 * Supplies help content to a page: it reads the UAP key from pageFlowScope, resolves the session's
 * language, territory and industry, and fetches help topics either from the hosted help portal web
 * service or from the local HelpPortalUAPAM, caching each topic list per key in uapTopicItems. The
 * remote-help and customization flags are read from session attributes and, when missing, fetched
 * through the AM's feature API and written back to the session. Methods that need the AM borrow it
 * with getUAPApplicationModuleFromPool and hand it back with releaseUAPApplicationModule; a null
 * AM raises ATK_UAP_WRONG_SETUP. Other getters build the More Help and global help links, pick the
 * task flow to render, and copy popup attributes into pageFlowScope.
 */
package oracle.apps.atk.helpPortal.uap.publicUi.bean;

import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import javax.faces.context.FacesContext;

import oracle.adf.controller.TaskFlowId;
import oracle.adf.share.ADFContext;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.apps.atk.helpPortal.uap.protectedModel.HelpPortalUAPAM;
import oracle.apps.atk.helpPortal.uap.protectedModel.util.AtkHelpTopicItem;
import oracle.apps.atk.helpPortal.uap.publicUi.common.ADFUtil;
import oracle.apps.atk.helpPortal.uap.publicUi.common.AtkHelpPortalUAPUtil;
import oracle.apps.fnd.applcore.common.ApplSessionUtil;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.fnd.applcore.messages.ApplcoreException;
import oracle.apps.fnd.applcore.patterns.uishell.context.UIShellContext;
import oracle.jbo.client.Configuration;
import oracle.mds.core.MDSSession;
import oracle.mds.core.MetadataNotFoundException;
import oracle.mds.core.MetadataObject;
import oracle.mds.naming.ReferenceException;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.render.ExtendedRenderKitService;
import org.apache.myfaces.trinidad.util.Service;

public class AtkHelpPortalUAPUiBean {
    
    /** The flag for enabling remote help, set in the session */
    private static final String FUSION_HELP_INTERNET_ACCESS = "FUSION_HELP_INTERNET_ACCESS"; //NOTRANS
    
    /**
     * Same session key as FUSION_HELP_INTERNET_ACCESS, so getRemoteHelpPortalFlag and
     * getHelpPortalTopicItems read and fill one shared session cache of the flag.
     */
    private static final String remote_flag_sessionKey = FUSION_HELP_INTERNET_ACCESS;
    
    // Global variable for the features Flag
    private static final String FUSION_HELP_ACCESS_FEATURE = "FUSION_HELP_ACCESS_FEATURE"; // NOTRANS
    
    // Global variable for the features Flag
    private static final String FUSION_HELP_CUSTOMIZATION_FLAG = "FUSION_HELP_CUSTOMIZATION_FLAG"; // NOTRANS
    
    /**
     * Holds the list last returned by getHelpPortalTopicItems. When no UAP key is present, that
     * method returns whatever list an earlier call left here.
     */
    List<AtkHelpTopicItem> atkHelpTopicItems = null;
    /**
     * Per-bean cache from UAP key to its topic list. A key mapped to null is treated as a miss by
     * the get on the lookup path, so a failed fetch is retried on the next call.
     */
    transient HashMap uapTopicItems = new HashMap();
    
    public AtkHelpPortalUAPUiBean() {
        super();
    }

    // atkHelpTopicItems = List of UAP links to be displayed, cached per UAP key.
    // Topics come from the hosted help portal web service when remote help is enabled, otherwise from the local AM.
    public List<AtkHelpTopicItem> getHelpPortalTopicItems() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(AtkHelpPortalUAPUtil.class,
                             "entering getHelpPortalTopicItems",
                             AppsLogger.FINER); //NOTRANS
        }
        // The pageFlowScope value may itself be an EL expression string; that case is resolved a
        // second time further down.
        String uapKey = (String)ADFUtil.evaluateEL("#{pageFlowScope.helpPortalUAPKey}"); //NOTRANS
        // Cleared on every call so a true value left by an earlier key does not stick; the end of
        // this method sets it again from the result.
        setHelpNotAvailable(false);
        if (uapKey != null) {
            atkHelpTopicItems = (List<AtkHelpTopicItem>)uapTopicItems.get(uapKey);
            if (atkHelpTopicItems == null) {
                if(uapKey.startsWith( "#{")){
                   uapKey = (String)ADFUtil.evaluateEL(uapKey);                   
                }
                // Defaults used when the session cannot supply values. If an ApplSessionUtil call
                // throws part way through, the values set before the failure are kept and the rest
                // stay at these defaults.
                String language = "en";
                String territory = "GLOBAL";
                String release = "1.0";
                String taskFlowId = null;
                String workAreaId = null;
                String industry = null;
                try{
                  language =  ApplSessionUtil.getLanguage();
                  if(language == null || "".equals(language)){
                    language = "en";
                  }
                  territory =  ApplSessionUtil.getTerritory();
                  // A session territory of "US" becomes "GLOBAL,US", so both global and
                  // territory-specific topics are requested; a null or empty territory becomes
                  // plain "GLOBAL".
                  if(territory!=null && !"".equals(territory)){
                     territory="GLOBAL,"+territory;
                  }else{
                     territory="GLOBAL";
                  }
                  industry =  ApplSessionUtil.getIndustry();
                  
                } catch (Exception ex) {
                  if(AppsLogger.isEnabled(AppsLogger.SEVERE)) {
                    AppsLogger.write(this,
                                     "***ApplcoreMessage - Session is unavailable in this Application.***",
                                     AppsLogger.SEVERE);
                  }
                }
                
                UIShellContext uiShellContext = new UIShellContext();
                taskFlowId  = (uiShellContext == null) ? null : uiShellContext.getCurrentTaskFlowId();
                
                // Get the flag from session and check if it is null.Call FS API  ApplicationModule API to get the value.
                HelpPortalUAPAM hpAm = getUAPApplicationModuleFromPool();
                if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
                    AppsLogger.write(AtkHelpPortalUAPUiBean.class,
                                     "HelpPortalUAPAM hpAm = :" + hpAm +
                                     "-->Means, ATK UAP Model jar is not present in the classpath.",AppsLogger.INFO); //NOTRANS
                } 
                // Any failure to create the AM reaches here as null, and the page gets the
                // ATK_UAP_WRONG_SETUP error instead of a topic list.
                if(hpAm==null){
                  throw new ApplcoreException("ATK:::ATK_UAP_WRONG_SETUP", new String[0]);
                 }
                // The flag is fetched from the feature API only when the session lacks it. If the
                // API itself returns null or empty, every call repeats the lookup.
                String remoteHelpPortalFlag = ApplSessionUtil.getSession().getSessionAttribute(FUSION_HELP_INTERNET_ACCESS); //NOTRANS
                if(remoteHelpPortalFlag == null || "".equals(remoteHelpPortalFlag)) {
                    remoteHelpPortalFlag =  hpAm.getRemoteHelpPortalFlagFromFSFeatureAPI("FeatureAM", "oracle.apps.setup.commonSetup.features.publicModel.applicationModule.FeatureAM"); //NOTRANS
                    ApplSessionUtil.getSession().setSessionAttribute(FUSION_HELP_INTERNET_ACCESS, remoteHelpPortalFlag);
                }
                
                // The AM is held only for the flag lookup; the local fetch path borrows its own
                // instance later.
                if (hpAm != null) {
                    releaseUAPApplicationModule(hpAm);
                }
                
                if ( AppsLogger.isEnabled( AppsLogger.INFO ) ){
                  AppsLogger.write( AtkHelpPortalUAPUiBean.class,
                                     "From FS API,Access To Internet-Based Help Features value is :" +remoteHelpPortalFlag,
                                     AppsLogger.INFO);
                }
                // Checking the status of the hostedHelpPortal. TopologyService will return complete URL for the topologyName
                if("Y".equals(remoteHelpPortalFlag)){
                    String hostedHelpPortalURL = AtkHelpPortalUAPUtil.getServiceURLFromTopologyManager("atkHostedHelpPortal");
                     if(!AtkHelpPortalUAPUtil.isHostedHelpPortalUp(hostedHelpPortalURL)) {
                           AppsLogger.write(AtkHelpPortalUAPUtil.class,  "hostedHelpPortalURL::" + hostedHelpPortalURL +"  Down!!", AppsLogger.FINE);
                           throw new ApplcoreException("ATK:::ATK_HOSTED_HELPSITE_DOWN", new String[0]);
                     }
                }
                // A web-service failure is only logged. atkHelpTopicItems then stays null from the
                // cache lookup, null is cached, and helpNotAvailable is set below.
                try{
                  // If remote help flag is Y call web service method
                  
                  if("Y".equals(remoteHelpPortalFlag)){
                    //if remoteHelpFlag == Y, access the atkHostedHelpportal through the TopologyService
                    atkHelpTopicItems =  AtkHelpPortalUAPUtil.getValuesForHelpTopicsOnUAWebService(uapKey,language,territory,release,industry,taskFlowId,workAreaId);
                  }
                }catch (Exception e) {
                  /* Exception to handle invalid Webservice URL provided for help portal through topology */
                  if (AppsLogger.isEnabled(AppsLogger.SEVERE)) {
                      AppsLogger.write(this ,"*********************USER ASSISTANCE***************************" , AppsLogger.SEVERE); //NOTRANS
                      AppsLogger.write(this ,"Please check to see if the following have been set : " , AppsLogger.SEVERE); //NOTRANS
                      AppsLogger.write(this ,"1. Is Applsession enabled in your project?", AppsLogger.SEVERE); //NOTRANS
                      AppsLogger.write(this ,"2. Do you have the webserviceURL set - ATK_HELPPORTAL_WEBSERVICE_URL?", AppsLogger.SEVERE); //NOTRANS
                      AppsLogger.write(this ,"3. Do you have a help portal setup?", AppsLogger.SEVERE); //NOTRANS
                      AppsLogger.write(this ,"4. Does the helpPortalKey that you have specified on this UAP exist?", AppsLogger.SEVERE); //NOTRANS
                      AppsLogger.write(this ,"If the answer to any of the above is 'no' please make sure you set them up.", AppsLogger.SEVERE); //NOTRANS
                      AppsLogger.write(this ,"If the answer to all of the above is 'yes' please check jdev logs to see what the error is.", AppsLogger.SEVERE); //NOTRANS
                      AppsLogger.write(this ,"***************************************************************" , AppsLogger.SEVERE); //NOTRANS
                  }                
                }
                
                // Runs for every flag value other than "Y", including null and "N", so exactly one
                // of the two fetch paths runs.
                try{
                  // If remote help flag is not Y call local help call
                  if(!"Y".equals(remoteHelpPortalFlag)){
                     atkHelpTopicItems = getValuesForHelpTopicsOnLocalAM(uapKey,language,territory,release,industry,taskFlowId,workAreaId);
                  }
                }catch (Exception e) {
                  if (AppsLogger.isEnabled(AppsLogger.SEVERE)) {
                      AppsLogger.write(this ,
                      "***ApplcoreMessage - Session is unavailable in this Application.***" , AppsLogger.SEVERE);
                  }                
                }
                
                // Stored under the resolved key, which is the value after any EL evaluation above.
                uapTopicItems.put(uapKey, atkHelpTopicItems);
            }
            
        }
        
        // Each item is scanned. A ManageCustomHelp topic publishes its title and URL to
        // pageFlowScope for a button elsewhere on the page; if several items carry that id, the
        // last one wins.
        if (atkHelpTopicItems != null && !atkHelpTopicItems.isEmpty()){
            ListIterator iter = atkHelpTopicItems.listIterator();
            RequestContext reqContext = RequestContext.getCurrentInstance();
            Map pageFlowScopeMap = reqContext.getPageFlowScope();
            while (iter.hasNext()) {                
                AtkHelpTopicItem hlpItem = (AtkHelpTopicItem)iter.next();
                String topicId = hlpItem.getTopicId();
                // if ManageCustomHelp is present as link in the topic item add Title and Url into pageflowScope to get value in button.  
                if("ManageCustomHelp".equals(topicId)){
                    pageFlowScopeMap.put("ManageCustomHelpTitle",hlpItem.getHelpTopicTitle());
                    pageFlowScopeMap.put("ManageCustomHelpURL",hlpItem.getHelpTopicUrl());
                }       
            }
        } else {
            // no help topics found, so mark help as not available
            setHelpNotAvailable(true);
        }
        return atkHelpTopicItems;
    }

    public void setAtkHelpTopicItems(List<AtkHelpTopicItem> atkHelpTopicItems) {
        this.atkHelpTopicItems = atkHelpTopicItems;
    }
    
    /**
     * Returns null when the page has no UAP key. Otherwise the util builds the link from the flag,
     * the locale values and the current task flow id. workAreaId stays null here, unlike in
     * getFusionHelpGlobalHelpLinkForUIShell.
     */
    public String getMoreHelpUrlValue() {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(AtkHelpPortalUAPUtil.class, "entering getMoreHelpUrlValue", AppsLogger.FINER); //NOTRANS
        }
        String uapKey = (String)ADFUtil.evaluateEL("#{pageFlowScope.helpPortalUAPKey}"); //NOTRANS
        String moreHelpUrl = null;
        if (uapKey != null) {
            if(uapKey.startsWith( "#{")){
               uapKey = (String)ADFUtil.evaluateEL(uapKey);               
            }
            // Get the flag from session and check if it is null.Call FS API  ApplicationModule API to get the value.
            HelpPortalUAPAM hpAm = getUAPApplicationModuleFromPool();
            if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
                AppsLogger.write(AtkHelpPortalUAPUiBean.class,
                                 "HelpPortalUAPAM hpAm = :" + hpAm +
                                 "-->Means, ATK UAP Model jar is not present in the classpath.",AppsLogger.INFO); //NOTRANS
            } 
            if(hpAm==null){
              throw new ApplcoreException("ATK:::ATK_UAP_WRONG_SETUP", new String[0]);
             }
            // Reads FUSION_HELP_ACCESS_FEATURE and fills it on a miss, the same cache that
            // getFusionHelpGlobalHelpLinkForUIShell uses.
            String remoteHelpPortalFlag = ApplSessionUtil.getSession().getSessionAttribute(FUSION_HELP_ACCESS_FEATURE);//NOTRANS
            if(remoteHelpPortalFlag == null || "".equals(remoteHelpPortalFlag)) {
                remoteHelpPortalFlag =  hpAm.getRemoteHelpPortalFlagFromFSFeatureAPI("FeatureAM", "oracle.apps.setup.commonSetup.features.publicModel.applicationModule.FeatureAM"); //NOTRANS
                ApplSessionUtil.getSession().setSessionAttribute(FUSION_HELP_ACCESS_FEATURE, remoteHelpPortalFlag);
            }
            
            if (hpAm != null) {
                releaseUAPApplicationModule(hpAm);
            }
            // Same defaulting as in getHelpPortalTopicItems: a territory of "US" becomes
            // "GLOBAL,US", an empty one "GLOBAL", and values not reached before an exception keep
            // these defaults.
            String language = "en";
            String territory = "GLOBAL";
            String release = "1.0";
            String taskFlowId = null;
            String workAreaId = null;
            String industry=null;
            try{
              language =  ApplSessionUtil.getLanguage();
              if(language == null || "".equals(language)){
                language = "en";
              }
              territory =  ApplSessionUtil.getTerritory();
              if(territory!=null && !"".equals(territory)){
                    territory="GLOBAL,"+territory;
              }else{
                    territory="GLOBAL";
              }
              industry = ApplSessionUtil.getIndustry();
            } catch (Exception ex) {
              if(AppsLogger.isEnabled(AppsLogger.SEVERE)) {
                  AppsLogger.write(this,
                                   "***ApplcoreMessage - Session is unavailable in this Application.***",
                                   AppsLogger.SEVERE);
              }
            }  
            //MoreHelpUrl of particular UAP KEY. 
            UIShellContext uiShellContext = new UIShellContext();
            taskFlowId  = (uiShellContext == null) ? null : uiShellContext.getCurrentTaskFlowId();
            // The flag is passed through to the util, which chooses the link form from it.
            moreHelpUrl = AtkHelpPortalUAPUtil.getUAPWebpageURL(remoteHelpPortalFlag,uapKey,language,territory,release,industry,taskFlowId,workAreaId);
        }
        return moreHelpUrl;
    }
    
    /**
     * Sets whether help topics are unavailable for the current UAP key.
     */
    public void setHelpNotAvailable(boolean helpNotAvailable) {
        // Called at the start of every getHelpPortalTopicItems run to reset the flag, and at its
        // end when the list is null or empty.
        if ( AppsLogger.isEnabled( AppsLogger.FINER ) ){
            AppsLogger.write( AtkHelpPortalUAPUtil.class, "entering setHelpNotAvailable",
                              AppsLogger.FINER ); //NOTRANS
        }
        this.helpNotAvailable = helpNotAvailable;
    }

    /**
     * Only meaningful after getHelpPortalTopicItems has run in the same request, since that method
     * is the one that sets the value.
     */
    public boolean getHelpNotAvailable() {
        if ( AppsLogger.isEnabled( AppsLogger.FINER ) ){
            AppsLogger.write( AtkHelpPortalUAPUtil.class, "entering getHelpNotAvailable",
                              AppsLogger.FINER ); //NOTRANS
        }
        return helpNotAvailable;
    }

    /**
     * True when the last getHelpPortalTopicItems call ended with a null or empty list.
     */
    private boolean helpNotAvailable;

    /**
     * True when the last getFusionHelpGlobalHelpLinkForUIShell call produced a null or empty link.
     */
    private boolean globalHelpNotAvailable;

    /**
     * Fetches the help topics for a UAP key through the local Application Module
     * @param uapKey Key for UAP lookup
     * @param language User Language
     * @param territory User Territory
     * @param release Release
     * @return List of AtkHelpTopicItems for UAP
     */
  public List<AtkHelpTopicItem> getValuesForHelpTopicsOnLocalAM (String uapKey, String language, String territory, String release, String industry, String taskFlowId,String workAreaId) {
    // Callers in this class reach this method only when the remote flag is not "Y".
    if (AppsLogger.isEnabled(AppsLogger.FINER)) {
        AppsLogger.write(AtkHelpPortalUAPUtil.class, "entering getValuesForHelpTopicsOnLocalAM", AppsLogger.FINER); //NOTRANS
    }
    HelpPortalUAPAM hpAm = getUAPApplicationModuleFromPool();

    if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
        AppsLogger.write(AtkHelpPortalUAPUiBean.class,
                         "HelpPortalUAPAM hpAm = :" + hpAm +
                         "-->Means, ATK UAP Model jar is not present in the classpath.",AppsLogger.INFO); //NOTRANS
    } 
        if(hpAm==null){
        throw new ApplcoreException("ATK:::ATK_UAP_WRONG_SETUP", new String[0]);
        }
         
      // The "helpPortal" topology entry gives the context root for the topic URLs the AM builds.
      String urlContextRoot = AtkHelpPortalUAPUtil.getURLFromTopologyManager("helpPortal");
      // The topology URL ends in "?", and the AM's buildUAPTopicURL adds its own "?".
      if (urlContextRoot != null) {
          // Drops only the last character. An empty root string would make substring(0, -1) throw
          // StringIndexOutOfBoundsException; that exception is caught and logged by
          // getHelpPortalTopicItems.
          urlContextRoot = urlContextRoot.substring(0, urlContextRoot.length() - 1);
      }
      // Every parameter is passed straight through; territory already carries the "GLOBAL," prefix
      // added by the caller.
      List<AtkHelpTopicItem> helpTopicItems =  hpAm.findHelpTopicAbstractLocalCall(urlContextRoot, uapKey, language, territory, release, industry, taskFlowId, workAreaId);
    
    if (hpAm != null) {
        releaseUAPApplicationModule(hpAm);
        }
        return helpTopicItems;
  }

   /**
    * Sends a javascript request to the browser to open the global
    * help portal URL in a new window.
    */
  public void helpPortalLink() { 
          String helpPortalGlobalUrl = null;
          if ( AppsLogger.isEnabled( AppsLogger.FINER ) ){
            AppsLogger.write( AtkHelpPortalUAPUtil.class, "entering helpPortalLink",
                              AppsLogger.FINER ); //NOTRANS
          }
          // The bean is looked up under the request-scope name "AtkHelpPortalUAPUiBean" rather
          // than taken from this instance. If no bean is registered there, no URL is found and no
          // window opens.
          Object atkBean =
              FacesContext.getCurrentInstance().getExternalContext().getRequestMap().get("AtkHelpPortalUAPUiBean");
          if (atkBean != null) {
              AtkHelpPortalUAPUiBean atkUapBean = (AtkHelpPortalUAPUiBean)atkBean;
              if (atkUapBean != null) {
                  helpPortalGlobalUrl = atkUapBean.getFusionHelpGlobalHelpLinkForUIShell();
              }
          }

          if (helpPortalGlobalUrl != null && !"".equals(helpPortalGlobalUrl)) {
              ExtendedRenderKitService service =
                  Service.getRenderKitService(FacesContext.getCurrentInstance(),
                                                                        ExtendedRenderKitService.class);
              // escape the URL so it cannot break out of the javascript string literal
              String escapedUrl = helpPortalGlobalUrl.replace("\\", "\\\\").replace("\"", "\\\"")
                                                     .replace("\r", "\\r").replace("\n", "\\n");
              String script = "window.open(\"" + escapedUrl + "\");";
              // The script is queued for the current response and runs in the browser once the
              // response renders.
              service.addScript(FacesContext.getCurrentInstance(), script);
          }
          
          
   
    }

    /**
     * Builds the global help link for the shell from the access flag, the locale values and the
     * current task flow and work area. As a side effect it records in globalHelpNotAvailable
     * whether a link was produced.
     */
    public String getFusionHelpGlobalHelpLinkForUIShell() {
      if ( AppsLogger.isEnabled( AppsLogger.FINER ) ){
            AppsLogger.write( AtkHelpPortalUAPUtil.class, "entering getFusionHelpGlobalHelpLinkForUIShell",
                              AppsLogger.FINER ); //NOTRANS
        }
		// Get the flag from session and check if it is null.Call FS API  ApplicationModule API to get the value.
		HelpPortalUAPAM hpAm = getUAPApplicationModuleFromPool();
		if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
			AppsLogger.write(AtkHelpPortalUAPUiBean.class,
							 "HelpPortalUAPAM hpAm = :" + hpAm +
							 "-->Means, ATK UAP Model jar is not present in the classpath.",AppsLogger.INFO); //NOTRANS
		} 
		if(hpAm==null){
		  throw new ApplcoreException("ATK:::ATK_UAP_WRONG_SETUP", new String[0]);
		 }
		// Shares the FUSION_HELP_ACCESS_FEATURE session cache with getMoreHelpUrlValue, so
		// whichever runs first in a session does the feature API lookup.
		String remoteHelpPortalFlag = ApplSessionUtil.getSession().getSessionAttribute(FUSION_HELP_ACCESS_FEATURE); //NOTRANS
		if(remoteHelpPortalFlag == null || "".equals(remoteHelpPortalFlag)) {
			remoteHelpPortalFlag =  hpAm.getRemoteHelpPortalFlagFromFSFeatureAPI("FeatureAM", "oracle.apps.setup.commonSetup.features.publicModel.applicationModule.FeatureAM"); //NOTRANS
			ApplSessionUtil.getSession().setSessionAttribute(FUSION_HELP_ACCESS_FEATURE, remoteHelpPortalFlag);
		}
		
		if (hpAm != null) {
			releaseUAPApplicationModule(hpAm);
		}
		
		if ( AppsLogger.isEnabled( AppsLogger.INFO ) ){
		  AppsLogger.write( AtkHelpPortalUAPUiBean.class,
							 "From FS API,Access To Internet-Based Help Features value is :" +remoteHelpPortalFlag,
							 AppsLogger.INFO);
		}
		
		
		String language = "en";
		String territory = "GLOBAL";
		String release = "1.0";
		String taskFlowId = null;
		String workAreaId = null;
		String industry = null;
		try{
			language =  ApplSessionUtil.getLanguage();
			if(language == null || "".equals(language)){
				language = "en";
			}
			territory =  ApplSessionUtil.getTerritory();
			if(territory!=null && !"".equals(territory)){
					territory="GLOBAL,"+territory;
			}else{
					territory="GLOBAL";
			}
			industry = ApplSessionUtil.getIndustry();           
		} catch (Exception ex) {
			// Unlike the other methods, this one logs the full exception at SEVERE, after an INFO
			// notice, when session values cannot be read.
			if ( AppsLogger.isEnabled( AppsLogger.INFO ) ){
				AppsLogger.write( AtkHelpPortalUAPUiBean.class, "***Session is unavailable in this Application or see the error stack below.***",
								  AppsLogger.INFO );
			}
			if ( AppsLogger.isEnabled( AppsLogger.SEVERE ) ){
				AppsLogger.write( AtkHelpPortalUAPUiBean.class, ex);
			}
		}
		
		UIShellContext uiShellContext = new UIShellContext();
		taskFlowId = uiShellContext.getCurrentTaskFlowId();
		// Only this method passes the current work area id; the other link and topic builders
		// leave workAreaId null.
		workAreaId = uiShellContext.getCurrentWorkAreId();
		String fusionHelpGlobalHelpLinkForUIShell = AtkHelpPortalUAPUtil.getFusionHelpGlobalHelpLinkForUIShell(remoteHelpPortalFlag,
		                                                                                                      language,
		                                                                                                      territory,
		                                                                                                      release,
		                                                                                                      industry,
		                                                                                                      taskFlowId,
		                                                                                                      workAreaId);

		// A null or empty link, for example when the util finds no global help page, marks global
		// help as unavailable; any other string clears the mark.
		setGlobalHelpNotAvailable((fusionHelpGlobalHelpLinkForUIShell == null ||
							"".equals(fusionHelpGlobalHelpLinkForUIShell)) ? true : false);
		return fusionHelpGlobalHelpLinkForUIShell;
	}

    /**
     * Returns the ATK UAP task flow id if its document exists in MDS, otherwise the empty task flow id
     * @return the task flow id to render
     */
    public TaskFlowId getDynamicTaskFlowId() {
        if ( AppsLogger.isEnabled( AppsLogger.FINER ) ){
              AppsLogger.write( AtkHelpPortalUAPUiBean.class, "entering getDynamicTaskFlowId",
                                AppsLogger.FINER ); //NOTRANS
        }
        // Both ids use the document#id form. TaskFlowId.parse splits them, and getDocumentName
        // yields the XML path that is looked up in MDS.
        String emptytaskFlowId = "/WEB-INF/oracle/apps/fnd/applcore/notificationPopup/ui/EmptyTF.xml#EmptyTF";
        String atkUAPtaskFlowId = "/WEB-INF/oracle/apps/atk/helpPortal/uap/ui/flow/AtkHelpPortalUAPTaskFlow.xml#AtkHelpPortalUAPTaskFlow";             ADFContext adfCtxt = ADFContext.getCurrent();
        // The ADFContext captured just before is passed back to resetADFContext once the MDS
        // session has been read.
        MDSSession mds = (MDSSession)ADFContext.getCurrent().getMDSSessionAsObject();
        ADFContext.resetADFContext(adfCtxt);
        MetadataObject mo = null;
        TaskFlowId atkTfId = TaskFlowId.parse(atkUAPtaskFlowId);
        // Only the two caught MDS exceptions fall back to the empty task flow; any other exception
        // propagates to the caller. A null result from MDS is handled the same way as the caught
        // exceptions.
        try {
            mo = mds.getMetadataObject(atkTfId.getDocumentName());
        } catch (MetadataNotFoundException e) {
            if (AppsLogger.isEnabled(AppsLogger.SEVERE)) {
                AppsLogger.write(this, "MetadataNotFoundException encountered while checking the taskflow " +
                              atkUAPtaskFlowId + " in mds. The actual message is " + e.getMessage(), AppsLogger.SEVERE);
    }
            mo = null;
        } catch (ReferenceException e) {
            if (AppsLogger.isEnabled(AppsLogger.SEVERE)) {
                AppsLogger.write(this, "ReferenceException encountered while checking the taskflow " +
                              atkUAPtaskFlowId + " in mds. The actual message is " + e.getMessage(), AppsLogger.SEVERE);
    }
            mo = null;
        }
        // Rendering the empty task flow when the document is absent lets pages that include this
        // region still load without the ATK UAP flow.
        if (mo == null) {
            return TaskFlowId.parse(emptytaskFlowId);
        } else {
            return atkTfId;
        }
    }

    public void setGlobalHelpNotAvailable(boolean globalHelpNotAvailable) {
        this.globalHelpNotAvailable = globalHelpNotAvailable;
    }

    public boolean isGlobalHelpNotAvailable() {
        return globalHelpNotAvailable;
    }

    private RichPopup topicInfoPopupBinding;

    public void setTopicInfoPopupBinding(RichPopup topicInfoPopupBinding) {
        this.topicInfoPopupBinding = topicInfoPopupBinding;
    }

    public RichPopup getTopicInfoPopupBinding() {
        return topicInfoPopupBinding;
    }

    private String helpTopicId;

    public void setHelpTopicId(String helpTopicId) {
        this.helpTopicId = helpTopicId;
    }

    public String getHelpTopicId() {
        // Both pageFlowScope values are re-read on every call, so a value passed to setHelpTopicId
        // is replaced by the pageFlowScope value the next time this getter runs.
        String uapKey =  (String)ADFUtil.evaluateEL("#{pageFlowScope.helpPortalUAPKey}"); //NOTRANS
        helpTopicId =  (String)ADFUtil.evaluateEL("#{pageFlowScope.helpTopicId}"); //NOTRANS
        if (helpTopicId != null) {
            // if helpTopicId is set explicitly, return it.
            return helpTopicId;
        } else {
            if (uapKey != null) {
              if(uapKey.startsWith( "#{")){
                  uapKey = (String)ADFUtil.evaluateEL(uapKey);                  
              }
                // Derive the helpTopicID from the uapKey
                if (uapKey.endsWith("_INSTRUCTIONS")) {
                    return uapKey.substring(0, uapKey.lastIndexOf("_INSTRUCTIONS"));
                }
            }
        }
        return helpTopicId;
    }
    
    /**
     *  Gets the ApplicationModule instance for the local HelpPortalUAPAM from the pool
     */
  public HelpPortalUAPAM getUAPApplicationModuleFromPool() {

        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(AtkHelpPortalUAPUiBean.class,
                             "Entering Method:getUAPApplicationModuleFromPool",
                             AppsLogger.FINEST); //NOTRANS
        }
        // Each call creates a new root AM from the HelpPortalUAPAMLocal configuration. Any
        // exception is logged and null is returned, which every caller in this class turns into
        // ATK_UAP_WRONG_SETUP. A non-null result must be handed back through
        // releaseUAPApplicationModule.
        HelpPortalUAPAM hpUAPAm = null;
        if (hpUAPAm == null) {
            try {
                String amDef = "oracle.apps.atk.helpPortal.uap.protectedModel.applicationModule.HelpPortalUAPAM"; //NOTRANS
                String config = "HelpPortalUAPAMLocal";
                hpUAPAm = (HelpPortalUAPAM) Configuration.createRootApplicationModule(amDef, config); //NOTRANS
                return hpUAPAm;
            } catch (Exception e) {
                if (AppsLogger.isEnabled(AppsLogger.SEVERE)) {
                    AppsLogger.write(AtkHelpPortalUAPUiBean.class, e);
                }
                return hpUAPAm;
            }
        }
        return hpUAPAm;
    }
    
    /** release the AppModule instance back to the pool.
   */
  public void releaseUAPApplicationModule(HelpPortalUAPAM hpUAPAm) {
     if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
         AppsLogger.write(AtkHelpPortalUAPUiBean.class, "Entering Method:releaseUAPApplicationModule:Parameters hpUAPAm=: "+hpUAPAm, AppsLogger.FINEST);//NOTRANS
     }
     try {
             if (hpUAPAm != null) {
                 // Passing false hands the instance back to its pool instead of removing it.
                 // Release failures are only logged, so callers never see them.
                 Configuration.releaseRootApplicationModule(hpUAPAm, false);
             }
     }
     catch (Exception e) {
         if (AppsLogger.isEnabled(AppsLogger.SEVERE)) {
             AppsLogger.write(AtkHelpPortalUAPUiBean.class, e);
         }
         }
     }
 
  /**
   * Copies the launching component's attributes into pageFlowScope for the UAP popup.
   * @param popupFetchEvent
   */
   public void setPopupParameters( PopupFetchEvent popupFetchEvent ){
        // launchComp names the component that launched the popup. Its four attributes become
        // pageFlowScope values that the popup content reads, and an absent attribute is copied as
        // whatever the EL evaluates to.
        ADFUtil.setEL("#{pageFlowScope.AbstractSummary}",ADFUtil.evaluateEL("#{launchComp.attributes.AbstractSummary}"));
        ADFUtil.setEL("#{pageFlowScope.Source}",ADFUtil.evaluateEL("#{launchComp.attributes.Source}"));
        ADFUtil.setEL("#{pageFlowScope.TopicType}", ADFUtil.evaluateEL("#{launchComp.attributes.TopicType}"));
        ADFUtil.setEL("#{pageFlowScope.Rating}", ADFUtil.evaluateEL("#{launchComp.attributes.Rating}"));
    
    }
    
    /** The flag for enabling remote help, set in the session */
    private String remoteHelpPortalFlag;


    public void setRemoteHelpPortalFlag( String remoteHelpPortalFlag ){
        this.remoteHelpPortalFlag = remoteHelpPortalFlag;
    }

    public String getRemoteHelpPortalFlag(){
      // A miss in the session triggers the feature API lookup and writes the result back. That is
      // the same session key getHelpPortalTopicItems uses, so a value fetched here also serves
      // that method.
      remoteHelpPortalFlag = ApplSessionUtil.getSession().getSessionAttribute(remote_flag_sessionKey); //NOTRANS
      if(remoteHelpPortalFlag == null || "".equals(remoteHelpPortalFlag)) {
             HelpPortalUAPAM hpAm = getUAPApplicationModuleFromPool();
             if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
                 AppsLogger.write(AtkHelpPortalUAPUiBean.class,
                                  "HelpPortalUAPAM hpAm = :" + hpAm +
                                  "-->Means, ATK UAP Model jar is not present in the classpath.",AppsLogger.INFO); //NOTRANS
             } 
             // Same setup failure as in the other flag lookups when the AM cannot be created.
             if(hpAm==null){
               throw new ApplcoreException("ATK:::ATK_UAP_WRONG_SETUP", new String[0]);
              }
             remoteHelpPortalFlag =  hpAm.getRemoteHelpPortalFlagFromFSFeatureAPI("FeatureAM", "oracle.apps.setup.commonSetup.features.publicModel.applicationModule.FeatureAM"); //NOTRANS
             ApplSessionUtil.getSession().setSessionAttribute(remote_flag_sessionKey, remoteHelpPortalFlag);
      
             if (hpAm != null) {
                 releaseUAPApplicationModule(hpAm);
             }
      }
      return remoteHelpPortalFlag;
    }
  
  /** The flag for enabling Help Customization, set in the session */
  private String helpCustomizationFlag;


      public void setHelpCustomizationFlag( String helpCustomizationFlag ){
          this.helpCustomizationFlag = helpCustomizationFlag;
    }  

   
  public String getHelpCustomizationFlag(){
    
    // Re-read from the session on every call, so a value set through setHelpCustomizationFlag
    // lasts only until this getter next runs.
    helpCustomizationFlag = ApplSessionUtil.getSession().getSessionAttribute(FUSION_HELP_CUSTOMIZATION_FLAG); //NOTRANS
    if(helpCustomizationFlag == null || "".equals(helpCustomizationFlag)) {
          HelpPortalUAPAM hpAm = getUAPApplicationModuleFromPool();
          if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
              AppsLogger.write(AtkHelpPortalUAPUiBean.class,
                               "HelpPortalUAPAM hpAm = :" + hpAm +
                               "-->Means, ATK UAP Model jar is not present in the classpath.",AppsLogger.INFO); //NOTRANS
          } 
        if(hpAm==null){
          throw new ApplcoreException("ATK:::ATK_UAP_WRONG_SETUP", new String[0]);
        }
          // The customization flag comes from its own feature API call and is cached under its
          // own session key.
          helpCustomizationFlag =  hpAm.getHelpCustomizationFlagFromFSFeatureAPI("FeatureAM", "oracle.apps.setup.commonSetup.features.publicModel.applicationModule.FeatureAM"); //NOTRANS
          ApplSessionUtil.getSession().setSessionAttribute(FUSION_HELP_CUSTOMIZATION_FLAG, helpCustomizationFlag);

          // The AM is released only after the flag is written to the session, so the instance is
          // held for just that one feature API call.
          if (hpAm != null) {
              releaseUAPApplicationModule(hpAm);
          }
    }
    return helpCustomizationFlag;
  }
}
