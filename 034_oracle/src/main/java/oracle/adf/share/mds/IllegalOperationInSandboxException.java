/*
 * Exception with the same constructor forms as ADFShareException, each passing its arguments
 * straight to the matching superclass constructor; it adds no state or behavior.
 */
package oracle.adf.share.mds;

import oracle.adf.share.ADFShareException;
import oracle.adf.share.ResourceKey;

public class IllegalOperationInSandboxException extends ADFShareException {
    public IllegalOperationInSandboxException(ResourceKey resourceKey, Throwable throwable, 
                                              Object... params) {
        super(resourceKey, throwable, params);
    }

    public IllegalOperationInSandboxException(ResourceKey resourceKey, Throwable throwable) {
        super(resourceKey, throwable);
    }

    public IllegalOperationInSandboxException(ResourceKey resourceKey) {
        super(resourceKey);
    }

    public IllegalOperationInSandboxException() {
        super();
    }

    public IllegalOperationInSandboxException(Throwable throwable) {
        super(throwable);
    }
}
