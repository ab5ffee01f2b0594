// Stand-in for the cloud adapter SDK, so that 050_cloud runs here.
package oracle.tip.tools.ide.adapters.cloud.api.plugin;

import java.text.MessageFormat;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

/** What went wrong: a message, an error code and the cause's message. */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class ErrorDetail {
    private String message;
    private String errorCode;
    private String cause;
    @XmlTransient
    private Throwable throwable;

    public ErrorDetail() {
    }

    public ErrorDetail(String message, String errorCode) {
        this(message, errorCode, null);
    }

    public ErrorDetail(String message, Throwable throwable) {
        this(message, null, throwable);
    }

    public ErrorDetail(String message, String errorCode, Throwable throwable) {
        this.message = message;
        this.errorCode = errorCode;
        this.throwable = throwable;
        this.cause = throwable != null ? throwable.toString() : null;
    }

    /** The error's message with the arguments filled in. */
    public static ErrorDetail create(ErrorCode code, Throwable cause, Object[] args) {
        String text = CloudAdapterErrorCode.getLocalizedMessage(code.getResourceBundle(), code.getMessageId(), args);
        return new ErrorDetail(text, code.getErrorCode(), cause);
    }

    public static ErrorDetail create(Throwable cause, ErrorCode code, Object[] args) {
        return create(code, cause, args);
    }

    public String getMessage() {
        return message;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getCause() {
        return cause;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    @Override
    public String toString() {
        return MessageFormat.format("{0}{1}", errorCode != null ? errorCode + ": " : "", message);
    }
}
