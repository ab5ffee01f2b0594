/*
 * The checked exception of the SDK, carrying a message only.
 */
package oracle.opatch.opatchsdk;

/**
 * The SDK's error.
 */
public class OPatchException extends Exception {
    public OPatchException(String message) {
        super(message);
    }
}
