package oracle.apps.atk.helpPortal.uap.ui.client;

import javax.xml.ws.WebFault;

/**
 * faultBean and name must match the ServiceErrorMessage fault detail in the errors namespace, or
 * JAX-WS cannot map the SOAP fault to this exception.
 */
@WebFault(faultBean = "oracle.apps.atk.helpPortal.uap.ui.client.ServiceErrorMessage", name = "ServiceErrorMessage", targetNamespace = "http://xmlns.oracle.com/adf/svc/errors/")
public class ServiceException
    extends Exception
{

    /**
     * Java type that goes as soapenv:Fault detail element.
     * 
     */
    private ServiceErrorMessage faultInfo;

    /**
     * 
     * @param faultInfo
     * @param message
     */
    public ServiceException(String message, ServiceErrorMessage faultInfo) {
        super(message);
        // The fault detail may be null when it is built by hand; callers of getFaultInfo must
        // allow for that.
        this.faultInfo = faultInfo;
    }

    /**
     * 
     * @param faultInfo
     * @param cause
     * @param message
     */
    public ServiceException(String message, ServiceErrorMessage faultInfo, Throwable cause) {
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    /**
     * 
     * @return
     * returns fault bean: oracle.apps.atk.helpPortal.uap.ui.client.ServiceErrorMessage
     */
    public ServiceErrorMessage getFaultInfo() {
        return faultInfo;
    }

    /**
     * @param faultInfo the faultInfo to set
     */
    public void setFaultInfo(ServiceErrorMessage faultInfo) {
        // Replacing the detail here changes what getFaultInfo reports afterwards.
        this.faultInfo = faultInfo;
    }
}
