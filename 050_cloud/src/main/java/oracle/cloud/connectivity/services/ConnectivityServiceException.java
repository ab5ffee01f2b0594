/*
 * Exception type for the connectivity services, whose four constructors pass straight to
 * CloudApplicationAdapterException. When an ErrorDetail is present, getMessage puts its error code
 * in front of the message: for example, code "E1" with message "bad url" gives "E1: bad url".
 */
package oracle.cloud.connectivity.services;

import oracle.tip.tools.ide.adapters.cloud.api.plugin.CloudApplicationAdapterException;
import oracle.tip.tools.ide.adapters.cloud.api.plugin.ErrorDetail;

public class ConnectivityServiceException extends CloudApplicationAdapterException {
    private static final long serialVersionUID = 1L;
    public ConnectivityServiceException(String message, Throwable t) {
        super(message, t);
    }
    public ConnectivityServiceException(String message) {
        super(message);
    }

    public ConnectivityServiceException(Throwable t) {
        super(t);
    }
    
    public ConnectivityServiceException(ErrorDetail err) {
        super(err);
    }

    public String getMessage() {
        String msg = super.getMessage();
        if (getErrorDetail()!= null) {
            msg = String.format("%s: %s", getErrorDetail().getErrorCode(), msg);
        }
        return msg;
    }
}
