/*
 * Fetches help topics from the hosted help portal SOAP service and turns each into a display item
 * with a link to the portal page. listOfHelpTopics creates the JAX-WS service and port on first
 * use and keeps them in the public fields for later calls. It points the port at the endpoint
 * found by module short name, sends a HelpTopicCriteria, builds a query string shared by all
 * topics, and passes it with the result list to getListOfHelpTopicsURLs, which appends each topic
 * id. getWebPageURL and getWebServiceConnection derive a portal page base URL from an ADF web
 * service connection instead.
 */
package oracle.apps.atk.helpPortal.uap.ui.client;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import javax.naming.NamingException;
import javax.xml.bind.JAXBElement;
import javax.xml.ws.BindingProvider;
import javax.xml.ws.WebServiceRef;

import oracle.adf.model.connection.webservice.api.WebServiceConnection;
import oracle.adf.share.ADFContext;
import oracle.apps.atk.helpPortal.uap.protectedModel.util.AtkHelpTopicItem;
import oracle.apps.atk.helpPortal.uap.publicUi.common.AtkHelpPortalUAPUtil;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.topologyManager.client.deployedInfo.EndPointProvider;

public class AtkHelpPortalServiceSoapHttpPortClient {

    /**
     * Created lazily and reused by later calls on the same client instance, so they are not
     * rebuilt per request.
     */
    public AtkHelpPortalService_Service atkHelpPortalServiceService=null;
    public AtkHelpPortalService atkHelpPortalService=null;

    public AtkHelpPortalServiceSoapHttpPortClient() {
        super();
    }

	/**
	 * Returns null when the service call throws or returns no list. A returned list holds one item
	 * per topic and is empty if the service found none.
	 */
	@WebServiceRef
	public List<AtkHelpTopicItem> listOfHelpTopics(String uapKey, String language,
			String territory, String release, String industry, String taskId,
			String workAreaId) {

		List<HelpTopicAbstract> helpTopicsList = null;
        List<AtkHelpTopicItem> helpPortalTopics = null;        
        
        if (atkHelpPortalServiceService == null)
                atkHelpPortalServiceService = new AtkHelpPortalService_Service();

        String webPageUrl = null;
        
        try {

                // The port is made once; the endpoint address below is still reset on every call.
                if (atkHelpPortalService == null) {
                    atkHelpPortalService = atkHelpPortalServiceService.getAtkHelpPortalServiceSoapHttpPort();
                }
                
                new EndPointProvider();
                String wsdlUrl = 
                    EndPointProvider.getExternalEndpointByModuleShortName("atkHostedHelpPortal");
                if (wsdlUrl == null && AppsLogger.isEnabled(AppsLogger.SEVERE))
                    AppsLogger.write(this, "From Toplogy Manager wsdlUrl is NULL..This is SEVERE", AppsLogger.SEVERE);
                
                wsdlUrl = wsdlUrl + "/AtkHelpPortalService?wsdl";
                BindingProvider bp = (BindingProvider) atkHelpPortalService;
                // Overrides the address taken from the WSDL so requests go to the endpoint just
                // looked up.
                bp.getRequestContext().put(BindingProvider.ENDPOINT_ADDRESS_PROPERTY, wsdlUrl);
                
                webPageUrl = AtkHelpPortalUAPUtil.getURLFromTopologyManager("hostedHelpPortal");

                ObjectFactory of = new ObjectFactory();
                HelpTopicCriteria htc = of.createHelpTopicCriteria();

                // These four criteria are set even when the argument is null. Industry, task and
                // work area below are added only when given.
                htc.setUAPKey(of.createHelpTopicCriteriaUAPKey(uapKey));
                htc.setLanguageCode(of.createHelpTopicCriteriaLanguageCode(language));
                htc.setTerritoryCode(of.createHelpTopicCriteriaTerritoryCode(territory));
                htc.setRelease(of.createHelpTopicCriteriaRelease(release));
                
                if (industry != null)
                    htc.setIndustryCode(of.createHelpTopicCriteriaIndustryCode(industry));
                
                if (taskId != null)
                    htc.setTask(of.createHelpTopicCriteriaTask(taskId));

                if (workAreaId != null)                
                    htc.setWorkarea(of.createHelpTopicCriteriaWorkarea(workAreaId));
                
                //Call Help Portal web service
                if (atkHelpPortalService != null)
                    helpTopicsList = atkHelpPortalService.findHelpTopicAbstract(htc);
                
        } catch (Exception e) {
                // Any failure in the lookup, criteria building or call is only logged;
                // helpTopicsList then stays null and the method returns null.
                if (AppsLogger.isEnabled(AppsLogger.SEVERE)) {
                        AppsLogger.write(this, e.getMessage(), AppsLogger.SEVERE);
                }
        }
        
		if (helpTopicsList != null && helpTopicsList.size() != -1) {
			StringBuffer parametersBuffer = new StringBuffer();
			try {
				
				// Language and Release are always written and the others only when non-null, each
				// value URL-encoded as UTF-8. The string has no leading separator because it is
				// appended straight after the base URL, which must already end with ? or &.
				parametersBuffer.append("Language=");
				parametersBuffer.append(URLEncoder.encode(language, "UTF-8"));
				parametersBuffer.append("&Release=");
				parametersBuffer.append(URLEncoder.encode(release, "UTF-8"));
				
				if (territory != null) {
					parametersBuffer.append("&Territory=");
					parametersBuffer.append(URLEncoder.encode(territory, "UTF-8"));
				}

				if (uapKey != null) {
					parametersBuffer.append("&UAPKey=");
					parametersBuffer.append(URLEncoder.encode(uapKey, "UTF-8"));
				}
				
				if (industry != null) {
					parametersBuffer.append("&IndustryId=");
					parametersBuffer.append(URLEncoder.encode(industry, "UTF-8"));
				}

				if (workAreaId != null) {
					parametersBuffer.append("&WorkArea=");
					parametersBuffer.append(URLEncoder.encode(workAreaId, "UTF-8"));
				}

				if (taskId != null) {
					parametersBuffer.append("&Task=");
					parametersBuffer.append(URLEncoder.encode(taskId, "UTF-8"));
				}
				
			} catch (UnsupportedEncodingException ue) {
				// Common parameters were not encoded
			}              

			// webPageUrl comes from the topology lookup above and is the base to which every topic
			// link is appended.
			helpPortalTopics = 
				getListOfHelpTopicsURLs(webPageUrl, parametersBuffer.toString(), helpTopicsList);
			
		}
        return helpPortalTopics;
	}

	/**
	 * Gets list of help topics URLs based on dynamic content for each topic.
	 * For each help topic the common parameters and the encoded topic id are
	 * appended to the base URL, and an item is built holding the URL, title,
	 * topic type, topic id, source, file type, abstract summary, rating and
	 * source file image path.
	 * 
	 * @param url -
	 *            help portal web page URL
	 * @param parameters -
	 *            all the common parameters from HelpTopicCriteria that are same
	 *            for all help topics
	 * @param helpTopicsList -
	 *            list of found help topics
	 * @return list of help topic items for JSF
	 */

    public List<AtkHelpTopicItem>
    getListOfHelpTopicsURLs(String url, 
                            String parameters, 
                            List<HelpTopicAbstract> helpTopicsList) {
		// An empty input list gives an empty result list, not null.
		List<AtkHelpTopicItem> helpTopics = 
            new ArrayList<AtkHelpTopicItem>();
		if (helpTopicsList.size() > 0) {

			for (int helpNums = 0; helpNums < helpTopicsList.size(); helpNums++) {

				HelpTopicAbstract hta = helpTopicsList.get(helpNums);

				// Topic id, title, summary, source, file type and topic type are read through
				// their JAXBElement wrappers, and the topic id is turned into a String.
				String topicId = hta.getTopicId().getValue().toString();
				String title = hta.getTitle().getValue();
				String abstractSummary = hta.getAbstractSummary().getValue();
				String source = hta.getSource().getValue();
				String fileType = hta.getFileType().getValue();
				String topicType = hta.getTopicType().getValue();
				JAXBElement<Integer> jaxbRating = hta.getRating(); 
				int rating = 0;
				// A nil rating element gives a rating of 0.
				if (!jaxbRating.isNil()) {
					rating = hta.getRating().getValue();					
				}
				if (abstractSummary != null && !"".equals(abstractSummary)) {
					// Summaries of 200 characters or more are cut to 196 characters plus "...". A
					// 250-character summary becomes 199 characters, while one of exactly 199 is
					// kept whole.
					if (abstractSummary.length() > 199) {
	                    //Truncate abstractSummary text of 200 characters or more
	                    abstractSummary = abstractSummary.substring(0,196);
	                    abstractSummary = abstractSummary + "...";
					}

				}
                StringBuffer toolTip = new StringBuffer();
                if (source != null && !"".equals(source)) {
                    toolTip.append(source);
                }
                if (fileType != null && !"".equals(fileType)) {
                    toolTip.append(" - ");
                    toolTip.append(fileType);
                }

                if (topicType != null && !"".equals(topicType)) {
                    toolTip.append(" - ");
                    toolTip.append(topicType);
                } 
                
                if (abstractSummary != null && !"".equals(abstractSummary)) {
                    toolTip.append(" : ");
                    toolTip.append(abstractSummary);
                }
                
                //Use Title for Help Topic in case of Null 
                if (toolTip.toString() == null || "".equals(toolTip.toString())) {
                    toolTip.append(title);
                }

                StringBuffer completeUrl = new StringBuffer();
                completeUrl.append(url);
                completeUrl.append(parameters);
                completeUrl.append("&TopicId=");
				try {
					completeUrl.append(URLEncoder.encode(topicId, "UTF-8"));
					completeUrl.append("&_xEncodeUrl=false");
				} catch (UnsupportedEncodingException ue) {
					// TopicId was not encoded
				}
				
				// The item's image path is chosen from the file type by
				// AtkHelpPortalUAPUtil.getSourceFileImagePath.
				helpTopics.add(new AtkHelpTopicItem( completeUrl.toString(), title,
											topicType, topicId,	 
											source, fileType, abstractSummary,
											rating, AtkHelpPortalUAPUtil.getSourceFileImagePath(fileType)));

			}
		}
		return helpTopics;
	}
    
    public String getWebPageURL(WebServiceConnection wsc) {
        URL wsdlUrl = wsc.getWsdlUrl();
        String host = wsdlUrl.getHost();
        int port = wsdlUrl.getPort();
        String atkWsdlFile = "helpPortal/faces/AtkHelpPortalMain";
        String webPageUrl = null;
        try {
        URL webPageURL = new 
                URL("http", host, port, "/" + atkWsdlFile);
        webPageUrl = webPageURL.toString();
        } catch (MalformedURLException me) {
            if (AppsLogger.isEnabled(AppsLogger.SEVERE)) {
                AppsLogger.write(this,
                                  me.getMessage(), 
                                AppsLogger.SEVERE);
            }
        }
        // Adds & if the URL already has a query and ? otherwise, so that parameters can be
        // appended directly. A malformed URL leaves null, which is returned as is.
        if (webPageUrl != null && webPageUrl.contains("?"))
            webPageUrl = webPageUrl + "&";
        else if (webPageUrl != null)
            webPageUrl = webPageUrl + "?";

        return webPageUrl;
    }

    /**
     * Looks up the ADF connection named AtkHelpPortalService and returns its portal page base URL.
     */
    public String getWebServiceConnection() {
        try {
        WebServiceConnection wsc = (WebServiceConnection)ADFContext.getCurrent().getConnectionsContext().lookup("AtkHelpPortalService");
        
            return getWebPageURL(wsc);
        } catch (NamingException ne) {
            // A failed lookup gives an empty string, not null.
            return "";
        }
    }
    
}
