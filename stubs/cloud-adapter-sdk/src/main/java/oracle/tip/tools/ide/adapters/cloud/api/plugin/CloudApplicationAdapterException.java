// Stand-in for the cloud adapter SDK, so that 050_cloud runs here.
package oracle.tip.tools.ide.adapters.cloud.api.plugin;

/** An adapter call failed; carries the error's detail. */
public class CloudApplicationAdapterException extends Exception {
    private static final long serialVersionUID = 1L;
    private final ErrorDetail errorDetail;

    public CloudApplicationAdapterException(String message) {
        super(message);
        this.errorDetail = new ErrorDetail(message, (String) null);
    }

    public CloudApplicationAdapterException(String message, Throwable cause) {
        super(message, cause);
        this.errorDetail = new ErrorDetail(message, cause);
    }

    public CloudApplicationAdapterException(Throwable cause) {
        super(cause);
        this.errorDetail = new ErrorDetail(String.valueOf(cause.getMessage()), cause);
    }

    public CloudApplicationAdapterException(ErrorDetail errorDetail) {
        super(errorDetail.getMessage(), errorDetail.getThrowable());
        this.errorDetail = errorDetail;
    }

    public ErrorDetail getErrorDetail() {
        return errorDetail;
    }
}
