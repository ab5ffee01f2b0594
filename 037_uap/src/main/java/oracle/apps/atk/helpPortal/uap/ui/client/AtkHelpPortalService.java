package oracle.apps.atk.helpPortal.uap.ui.client;

import java.util.List;
import java.util.concurrent.Future;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.Action;
import javax.xml.ws.AsyncHandler;
import javax.xml.ws.FaultAction;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.Response;
import javax.xml.ws.ResponseWrapper;

/**
 * Help portal service endpoint interface. Access to this interface
 * can be obtained via the #getAtkHelpPortalServiceSoapHttpPort() method defined on
 * the AtkHelpPortalService_Service service.
 * 
 * @see oracle.apps.atk.helpPortal.uap.ui.client.
 *      AtkHelpPortalService_Service#getAtkHelpPortalServiceSoapHttpPort()
 */
@WebService(wsdlLocation = "http://helpportal-host.example:6039/atkHelpPortal/AtkHelpPortalService?wsdl", targetNamespace = "http://xmlns.oracle.com/apps/atk/helpPortal/helpPortalService/", name = "AtkHelpPortalService")
@XmlSeeAlso( { ObjectFactory.class })
public interface AtkHelpPortalService {

    /**
     * 
     * @param criteria
     * @return returns java.util.List<oracle.apps.atk.helpPortal.uap.ui.client.
     *         HelpTopicAbstract>
     * @throws ServiceException
     */
    @WebMethod(action = "http://xmlns.oracle.com/apps/atk/helpPortal/helpPortalService/findHelpTopicAbstract")
    @Action(input = "http://xmlns.oracle.com/apps/atk/helpPortal/helpPortalService/findHelpTopicAbstract", fault = { @FaultAction(className = ServiceException.class, value = "http://xmlns.oracle.com/apps/atk/helpPortal/helpPortalService/AtkHelpPortalService/findHelpTopicAbstract/Fault/ServiceException") }, output = "http://xmlns.oracle.com/apps/atk/helpPortal/helpPortalService/AtkHelpPortalService/findHelpTopicAbstractResponse")
    @ResponseWrapper(className = "oracle.apps.atk.helpPortal.uap.ui.client.FindHelpTopicAbstractResponse", localName = "findHelpTopicAbstractResponse", targetNamespace = "http://xmlns.oracle.com/apps/atk/helpPortal/helpPortalService/types/")
    @RequestWrapper(className = "oracle.apps.atk.helpPortal.uap.ui.client.FindHelpTopicAbstract", localName = "findHelpTopicAbstract", targetNamespace = "http://xmlns.oracle.com/apps/atk/helpPortal/helpPortalService/types/")
    @WebResult(name = "result", targetNamespace = "http://xmlns.oracle.com/apps/atk/helpPortal/helpPortalService/types/")
    public List<HelpTopicAbstract> findHelpTopicAbstract(
        @WebParam(name = "criteria", targetNamespace = "http://xmlns.oracle.com/apps/atk/helpPortal/helpPortalService/types/")
        HelpTopicCriteria criteria) throws ServiceException;


    /**
     * 
     * @param criteria
     */
    @WebMethod(operationName = "findHelpTopicAbstract", action = "http://xmlns.oracle.com/apps/atk/helpPortal/helpPortalService/findHelpTopicAbstract")
    @Action(input = "http://xmlns.oracle.com/apps/atk/helpPortal/helpPortalService/findHelpTopicAbstract", fault = { @FaultAction(className = ServiceException.class, value = "http://xmlns.oracle.com/apps/atk/helpPortal/helpPortalService/AtkHelpPortalService/findHelpTopicAbstract/Fault/ServiceException") }, output = "http://xmlns.oracle.com/apps/atk/helpPortal/helpPortalService/AtkHelpPortalService/findHelpTopicAbstractResponse")
    @RequestWrapper(className = "oracle.apps.atk.helpPortal.uap.ui.client.FindHelpTopicAbstract", localName = "findHelpTopicAbstract", targetNamespace = "http://xmlns.oracle.com/apps/atk/helpPortal/helpPortalService/types/")
    @ResponseWrapper(className = "oracle.apps.atk.helpPortal.uap.ui.client.FindHelpTopicAbstractResponse", localName = "findHelpTopicAbstractResponse", targetNamespace = "http://xmlns.oracle.com/apps/atk/helpPortal/helpPortalService/types/")
    @WebResult(name = "result", targetNamespace = "http://xmlns.oracle.com/apps/atk/helpPortal/helpPortalService/types/")
    public Response<FindHelpTopicAbstractResponse> findHelpTopicAbstractAsync(
        @WebParam(name = "criteria", targetNamespace = "http://xmlns.oracle.com/apps/atk/helpPortal/helpPortalService/types/")
        HelpTopicCriteria criteria);

    /**
     * 
     * @param criteria
     * @param asyncHandler
     */
    @WebMethod(operationName = "findHelpTopicAbstract", action = "http://xmlns.oracle.com/apps/atk/helpPortal/helpPortalService/findHelpTopicAbstract")
    @Action(input = "http://xmlns.oracle.com/apps/atk/helpPortal/helpPortalService/findHelpTopicAbstract", fault = { @FaultAction(className = ServiceException.class, value = "http://xmlns.oracle.com/apps/atk/helpPortal/helpPortalService/AtkHelpPortalService/findHelpTopicAbstract/Fault/ServiceException") }, output = "http://xmlns.oracle.com/apps/atk/helpPortal/helpPortalService/AtkHelpPortalService/findHelpTopicAbstractResponse")
    @RequestWrapper(className = "oracle.apps.atk.helpPortal.uap.ui.client.FindHelpTopicAbstract", localName = "findHelpTopicAbstract", targetNamespace = "http://xmlns.oracle.com/apps/atk/helpPortal/helpPortalService/types/")
    @ResponseWrapper(className = "oracle.apps.atk.helpPortal.uap.ui.client.FindHelpTopicAbstractResponse", localName = "findHelpTopicAbstractResponse", targetNamespace = "http://xmlns.oracle.com/apps/atk/helpPortal/helpPortalService/types/")
    @WebResult(name = "result", targetNamespace = "http://xmlns.oracle.com/apps/atk/helpPortal/helpPortalService/types/")
    public Future<?> findHelpTopicAbstractAsync(
        @WebParam(name = "criteria", targetNamespace = "http://xmlns.oracle.com/apps/atk/helpPortal/helpPortalService/types/")
        HelpTopicCriteria criteria,
        AsyncHandler<FindHelpTopicAbstractResponse> asyncHandler);

}
