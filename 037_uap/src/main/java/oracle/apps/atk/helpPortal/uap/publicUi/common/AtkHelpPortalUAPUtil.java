/*
 * Builds links into the help portal and fetches help topic lists for it. Page URLs start from
 * getURLFromTopologyManager, which asks the topology endpoint provider for a deployed module's
 * external endpoint and appends the portal main page path ending in ?. formParametersString then
 * appends a URL-encoded query of language, release and optional context values, and the UAP
 * webpage and UI shell link builders finish with _xEncodeUrl=false. A flag of Y selects the hosted
 * module hostedHelpPortal over the local helpPortal, while other helpers call the help portal SOAP
 * service, map a search result's file type to an icon path, probe a URL with an HTTP GET, and
 * resolve the service WSDL address.
 */
package oracle.apps.atk.helpPortal.uap.publicUi.common;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import oracle.apps.atk.helpPortal.uap.protectedModel.util.AtkHelpTopicItem;
import oracle.apps.atk.helpPortal.uap.ui.client.AtkHelpPortalServiceSoapHttpPortClient;
import oracle.apps.fnd.applcore.common.ApplSessionUtil;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.topologyManager.client.deployedInfo.EndPointProvider;

/**
 * This is the public, helper utility class. Contains only generic, utility methods that does not depend upon the implementations of help portal page, help search page etc.  
 */
public class AtkHelpPortalUAPUtil {

  /**
   * This utility method connects to AtkHelpPortalService and returns the AtkHelpTopicItem list.
   * 
   * @param uapKey
   * @param language
   * @param territory
   * @param release
   * @param industry
   * @param taskId
   * @param currentWorkArea
   * 
   * @see AtkHelpPortalServiceSoapHttpPortClient
   */
  public static List<AtkHelpTopicItem> getValuesForHelpTopicsOnUAWebService(String uapKey, String language, String territory, String release, String industry, String taskId, String currentWorkArea) {
    if (AppsLogger.isEnabled(AppsLogger.FINER))
    {
        AppsLogger.write(AtkHelpPortalUAPUtil.class, "entering getValuesForHelpTopicsOnUAWebService", AppsLogger.FINER);
    }
    
    // A new service client is created on each call; the arguments go to listOfHelpTopics
    // unchanged, and the list is returned exactly as the client produced it.
    AtkHelpPortalServiceSoapHttpPortClient client = new AtkHelpPortalServiceSoapHttpPortClient();
    
    if (AppsLogger.isEnabled(AppsLogger.FINE))
    {
        AppsLogger.write(AtkHelpPortalUAPUtil.class, "getValuesForHelpTopicsOnUAWebService::calling service: listOfHelpTopics with parameters"
                + " uapKey=" + uapKey +
                ",language=" + language +
                ",territory=" + territory +
                ",release=" + release +
                ",industry=" + industry +
                ",taskId=" + taskId +
                ",currentWorkArea=" + currentWorkArea
                , AppsLogger.FINE);   
    } 
    List<AtkHelpTopicItem> helpTopicUrlObjects = client.listOfHelpTopics(uapKey, language, territory, release, industry, taskId, currentWorkArea);
    
    if (AppsLogger.isEnabled(AppsLogger.FINE))
    {
        AppsLogger.write(AtkHelpPortalUAPUtil.class, "getValuesForHelpTopicsOnUAWebService::" + "helpTopicObjects returned: " + helpTopicUrlObjects, AppsLogger.FINE);
    } 

    if (AppsLogger.isEnabled(AppsLogger.FINER))
    {
        AppsLogger.write(AtkHelpPortalUAPUtil.class, "exiting getValuesForHelpTopicsOnUAWebService", AppsLogger.FINER);
    }
    
    return helpTopicUrlObjects;

  }

  /**
   * This utility method constructs the Help Portal Webpage URL.
   * @param remoteHelpPortalFlag
   * @param uapKey
   * @param language
   * @param territory
   * @param release
   * @param industry
   * @param taskId
   * @param currentWorkArea
   */
  public static String getUAPWebpageURL(String remoteHelpPortalFlag, String uapKey, String language, String territory, 
                                String release, String industry, String taskId, 
                                String currentWorkArea) {
    if (AppsLogger.isEnabled(AppsLogger.FINER))
    {
        AppsLogger.write(AtkHelpPortalUAPUtil.class, "entering getUAPWebpageURL", AppsLogger.FINER);
    }    
      
    String moreHelpURL = null;
    String webPageUrl = null;
      
    // Get the URL from the Topology Manager
    if ("Y".equals(remoteHelpPortalFlag)) {        
        // Reached only when the flag is exactly Y, compared case-sensitively; lowercase y or null
        // take the local helpPortal branch, whereas getFusionHelpGlobalHelpLinkForUIShell ignores
        // case.
        webPageUrl = getURLFromTopologyManager("hostedHelpPortal");
    } else {
        webPageUrl = getURLFromTopologyManager("helpPortal");
    }

    // formParametersString appends Language= before any encoding, so a returned query is never
    // empty and moreHelpURL becomes the endpoint base, already ending in ?, followed directly by
    // the query.
    String parametersString = formParametersString (uapKey, language, territory, 
                                       release, industry, taskId, 
                                       currentWorkArea);
    if ( parametersString != null && !"".equals(parametersString) ) {
     moreHelpURL = webPageUrl + parametersString;   
    }
    
    if (AppsLogger.isEnabled(AppsLogger.FINE))
    {
        AppsLogger.write(AtkHelpPortalUAPUtil.class, "getUAPWebpageURL::" + "url returned: " + moreHelpURL, AppsLogger.FINE);
    } 
    
    // _xEncodeUrl=false is joined with &, relying on the query already holding Language and
    // Release; e.g. base E/faces/AtkHelpPortalMain? plus Language=en&Release=1.0 gives
    // E/faces/AtkHelpPortalMain?Language=en&Release=1.0&_xEncodeUrl=false.
    return ( moreHelpURL + "&_xEncodeUrl=false" );
  }

  /**
   * Builds the URL-encoded query string for the help portal page.
   * @param uapKey
   * @param language
   * @param territory
   * @param release
   * @param industry
   * @param taskId
   * @param currentWorkArea
   * @return
   */
  public static String formParametersString(String uapKey, String language, String territory,
                           String release, String industry, String taskId,
                           String currentWorkArea) {
      
      if (AppsLogger.isEnabled(AppsLogger.FINER))
      {
            AppsLogger.write(AtkHelpPortalUAPUtil.class, "entering formParametersString", AppsLogger.FINER);
      }         
      // The query is built in a fixed order: Language and Release always come first, then
      // Territory, UAPKey, IndustryId, WorkArea and Task, each only when non-empty.
      StringBuffer parametersBuffer = new StringBuffer();
      try {
          
          // If Language , Release values are not specifies, assign defaults
          if ( language == null || "".equals(language) ) {
              // A null or empty language falls back to the session language, and to en when the
              // session has none; getLanguage is called a second time to fetch the value after the
              // null test.
              language = (ApplSessionUtil.getLanguage() == null ? "en" : ApplSessionUtil.getLanguage());
          }
          if ( release == null || "".equals(release) ) {
              // Release defaults to 1.0 when null or empty, so the Release parameter is always
              // present.
              release = "1.0";
          }
          
          parametersBuffer.append("Language=");
          // URLEncoder applies form encoding, so a space becomes + and any & or = inside a value
          // is escaped and cannot split the query.
          parametersBuffer.append(URLEncoder.encode(language, "UTF-8"));
          parametersBuffer.append("&Release=");
          parametersBuffer.append(URLEncoder.encode(release, "UTF-8"));
          
          // Null and empty values are treated alike and leave their parameter out entirely. For
          // example, language en, release null, territory US and the rest null give
          // Language=en&Release=1.0&Territory=US.
          if ( territory != null && !"".equals(territory) ) {
              parametersBuffer.append("&Territory=");
              parametersBuffer.append(URLEncoder.encode(territory, "UTF-8"));
          }
          if ( uapKey != null && !"".equals(uapKey) ) {
              parametersBuffer.append("&UAPKey=");
              parametersBuffer.append(URLEncoder.encode(uapKey, "UTF-8"));
          }
          if ( industry != null && !"".equals(industry) ) {
              parametersBuffer.append("&IndustryId=");
              parametersBuffer.append(URLEncoder.encode(industry, "UTF-8"));
          }
          if ( currentWorkArea != null && !"".equals(currentWorkArea) ) {
              parametersBuffer.append("&WorkArea=");
              parametersBuffer.append(URLEncoder.encode(currentWorkArea, "UTF-8"));
          }
          if ( taskId != null && !"".equals(taskId) ) {
              parametersBuffer.append("&Task=");
              parametersBuffer.append(URLEncoder.encode(taskId, "UTF-8"));
          }
      } catch (UnsupportedEncodingException ue) {
        // On an encoding failure the parameters appended so far are still returned; UTF-8 is a
        // charset every Java platform must support, so this branch is not expected to run.
        if (AppsLogger.isEnabled(AppsLogger.WARNING))
        {
            AppsLogger.write(AtkHelpPortalUAPUtil.class, ue);
        }
      }
      if (AppsLogger.isEnabled(AppsLogger.FINE))
      {
        AppsLogger.write(AtkHelpPortalUAPUtil.class, "formParametersString::" + "parameters string: " + parametersBuffer.toString(), AppsLogger.FINE);
      }      
      
      return parametersBuffer.toString();
  }
  
  /**
   * Chooses between the hosted and local variants of the UI shell link; both variants produce the
   * same query layout and differ only in the module whose endpoint is looked up.
   */
  public static String getFusionHelpGlobalHelpLinkForUIShell(String remoteHelpPortalFlag, String language, String territory, 
                              String release, String industry, String taskFlowId, 
                              String workAreaId) {
      
      if (AppsLogger.isEnabled(AppsLogger.FINER))
      {
            AppsLogger.write(AtkHelpPortalUAPUtil.class, "entering getFusionHelpGlobalHelpLinkForUIShell", AppsLogger.FINER);
      }         
      // Unlike getUAPWebpageURL, this test ignores case, so both Y and y select the hosted portal.
      if ("Y".equalsIgnoreCase(remoteHelpPortalFlag)) {
        return externalFusionHelpGlobalHelpLinkForUIShell(language, territory, release, industry, taskFlowId, workAreaId);  
      }
      else {
        return internalFusionHelpGlobalHelpLinkForUIShell(language, territory, release, industry, taskFlowId, workAreaId);
      }
      
  }
  
  /**
   * Builds the UI shell help link against the hosted module hostedHelpPortal; its log lines reuse
   * the getUAPWebpageURL prefix.
   */
  public static String externalFusionHelpGlobalHelpLinkForUIShell(String language, String territory, 
                              String release, String industry, String taskFlowId, 
                              String workAreaId) {
        
      String fusionHelpGlobalHelpLinkForUIShell = null;
      
      if (AppsLogger.isEnabled(AppsLogger.FINER))
      {
            AppsLogger.write(AtkHelpPortalUAPUtil.class, "entering externalFusionHelpGlobalHelpLinkForUIShell", AppsLogger.FINER);
      }         
      // Get the URL from the Topology Manager
      fusionHelpGlobalHelpLinkForUIShell = getURLFromTopologyManager("hostedHelpPortal");
      
      if (AppsLogger.isEnabled(AppsLogger.FINE))
      {
        AppsLogger.write(AtkHelpPortalUAPUtil.class, "getUAPWebpageURL::" + "url returned From Topology Manager: " + fusionHelpGlobalHelpLinkForUIShell, AppsLogger.FINE);
      } 

      // uapKey is passed as null, so the UI shell link never carries a UAPKey parameter;
      // taskFlowId and workAreaId fill the Task and WorkArea parameters.
      String parametersString = formParametersString (null, language, territory, 
                                         release, industry, taskFlowId, 
                                         workAreaId);
      if ( parametersString != null && !"".equals(parametersString) ) {
         fusionHelpGlobalHelpLinkForUIShell = fusionHelpGlobalHelpLinkForUIShell + parametersString;   
      }
      
      if (AppsLogger.isEnabled(AppsLogger.FINE))
      {
        AppsLogger.write(AtkHelpPortalUAPUtil.class, "getUAPWebpageURL::" + "url returned: " + fusionHelpGlobalHelpLinkForUIShell, AppsLogger.FINE);
      } 

      return ( fusionHelpGlobalHelpLinkForUIShell + "&_xEncodeUrl=false" );
      
  }
  
  /**
   * Follows the same steps as the external variant, except that the lookup uses the local
   * helpPortal module name.
   */
  public static String internalFusionHelpGlobalHelpLinkForUIShell(String language, String territory, 
                              String release, String industry, String taskFlowId, 
                              String workAreaId) {
      
      String fusionHelpGlobalHelpLinkForUIShell = null;
      
      if (AppsLogger.isEnabled(AppsLogger.FINER))
      {
            AppsLogger.write(AtkHelpPortalUAPUtil.class, "entering internalFusionHelpGlobalHelpLinkForUIShell", AppsLogger.FINER);
      }         
      // Get the URL from the Topology Manager
      fusionHelpGlobalHelpLinkForUIShell = getURLFromTopologyManager("helpPortal");
      
      String parametersString = formParametersString (null, language, territory, 
                                         release, industry, taskFlowId, 
                                         workAreaId);
      if ( parametersString != null && !"".equals(parametersString) ) {
         fusionHelpGlobalHelpLinkForUIShell = fusionHelpGlobalHelpLinkForUIShell + parametersString;   
      }
      
      if (AppsLogger.isEnabled(AppsLogger.FINE))
      {
        AppsLogger.write(AtkHelpPortalUAPUtil.class, "internalFusionHelpGlobalHelpLinkForUIShell::" + "url returned: " + fusionHelpGlobalHelpLinkForUIShell, AppsLogger.FINE);
      } 

      return ( fusionHelpGlobalHelpLinkForUIShell + "&_xEncodeUrl=false" );
      
  }
  
  /**
   * This method returns URL from Topology Manager for deployed module
   * @param   String deployedModuleShortName 
   * @return  String URL from Topology Manager
   * @see  EndPointProvider
   */
  public static String getURLFromTopologyManager (String deployedModuleShortName) {
          
        if (AppsLogger.isEnabled(AppsLogger.FINER))
        {
            AppsLogger.write(AtkHelpPortalUAPUtil.class, "entering getURLFromTopologyManager", AppsLogger.FINER);
        }          
        try {
            new EndPointProvider();
            // Returns the module's external endpoint; a null endpoint is passed back as null, and
            // any exception from the lookup is logged at SEVERE and also yields null, so callers
            // cannot tell the two cases apart.
            String urlString = EndPointProvider.getExternalEndpointByModuleShortName (deployedModuleShortName);
            
            if (AppsLogger.isEnabled(AppsLogger.FINE))
            {
                AppsLogger.write(AtkHelpPortalUAPUtil.class, "getURLFromTopologyManager::" + "url returned From Topology Manager: " + urlString, AppsLogger.FINE);
            }
            if (urlString != null) {
                // The page path ends with ?, so formParametersString output can be appended with
                // no separator, e.g. an endpoint E becomes E/faces/AtkHelpPortalMain?.
                return (urlString + "/faces/AtkHelpPortalMain?");
            }
            else {
                return urlString;
            }
        } catch (Exception e) {
        
            if (AppsLogger.isEnabled(AppsLogger.SEVERE))
            {
                AppsLogger.write(AtkHelpPortalUAPUtil.class, e.getMessage(), AppsLogger.SEVERE);
            }
            return null;
        }
  }
  /**
   * This Method returns the source file relative Image path.
   * This helps to show the different source images in search results.
   * @param fileType
   * @return
   */
  public static String getSourceFileImagePath(String fileType) {
      if (AppsLogger.isEnabled(AppsLogger.FINEST))
      {
            AppsLogger.write(AtkHelpPortalUAPUtil.class, "Entering Method:getSourceFileImagePath", AppsLogger.FINEST);
      }         
      // Matching is exact and case-sensitive: lowercase pdf, null or any other type falls through
      // to the default icon, while CONCEPTUAL, FAQ and EXAMPLE share the HTML icon.
      if ("CONCEPTUAL".equals(fileType) || "FAQ".equals(fileType) || "EXAMPLE".equals(fileType)) {
          return "/images/applcore/patterns/htmlfile_qualifier.png";
      } else if("DEMO".equals(fileType)) {
          return "/images/applcore/patterns/upk_qualifier.png";
      } else if ("PDF".equals(fileType)) {
          return "/images/applcore/patterns/pdffile_qualifier.png";
      } else  {
          return "/images/applcore/patterns/defaultfile_qualifier.png";
      }
  }

  /**
   * This method checks whether the Hosted Help Portal URL is up or not
   * @param   String hostedHelpPortalURL
   * @return  boolean true if the Hosted Help Portal responded
   */
  public static boolean isHostedHelpPortalUp (String hostedHelpPortalURL) {

      if (AppsLogger.isEnabled(AppsLogger.FINEST))
      {
            AppsLogger.write(AtkHelpPortalUAPUtil.class, "Entering Method:isHostedHelpPortalUp : parameter : hostedHelpPortalURL=" +hostedHelpPortalURL, 
                            AppsLogger.FINEST);
      }     
      boolean isHostedHelpPortalUp = false;
      
      try {
        // A malformed or null URL, an unreachable host or any I/O error is caught below and leaves
        // the result false.
        URL hostedHelpPortalurl = new URL( hostedHelpPortalURL );
        HttpURLConnection huc = ( HttpURLConnection )  hostedHelpPortalurl.openConnection (); 
        huc.setRequestMethod ("GET"); 
        huc.connect () ; 
        int responseCode = huc.getResponseCode() ;
        // Any status at or below 200 counts as up: 200 gives true, while a redirect such as 302 or
        // an error such as 404 or 500 gives false.
        isHostedHelpPortalUp = (responseCode <= 200); // response code 200 : success
      } catch (Exception e) {
          if (AppsLogger.isEnabled(AppsLogger.SEVERE))
          {
            AppsLogger.write(AtkHelpPortalUAPUtil.class, e.getMessage(), AppsLogger.SEVERE);
          } 
      }
      return isHostedHelpPortalUp;
  }

    /**
     * This method returns AtkHelpPortalService Service URL from Topology Manager
     * @param   String deployedModuleShortName 
     * @return  String URL from Topology Manager
     * @see  EndPointProvider
     */
    public static String getServiceURLFromTopologyManager (String deployedModuleShortName) {
            
          if (AppsLogger.isEnabled(AppsLogger.FINER))
          {
              AppsLogger.write(AtkHelpPortalUAPUtil.class, "entering getServiceURLFromTopologyManager", AppsLogger.FINER);
          }          
          try {
              new EndPointProvider();
              // Uses the same lookup as getURLFromTopologyManager, but appends the service WSDL
              // path instead of the page path, e.g. E becomes E/AtkHelpPortalService?wsdl; a null
              // endpoint or any exception gives null.
              String urlString = EndPointProvider.getExternalEndpointByModuleShortName (deployedModuleShortName);
              
              if (AppsLogger.isEnabled(AppsLogger.FINE))
              {
                  AppsLogger.write(AtkHelpPortalUAPUtil.class, "getServiceURLFromTopologyManager::" + "url returned From Topology Manager: " + urlString, AppsLogger.FINE);
              }
              if (urlString != null) {
                  return (urlString + "/AtkHelpPortalService?wsdl");
              }
              else {
                  return urlString;
              }
          } catch (Exception e) {
          
              if (AppsLogger.isEnabled(AppsLogger.SEVERE))
              {
                  AppsLogger.write(AtkHelpPortalUAPUtil.class, e.getMessage(), AppsLogger.SEVERE);
              }
              return null;
          }
    }


}
