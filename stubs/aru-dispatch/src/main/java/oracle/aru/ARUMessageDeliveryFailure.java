// Stand-in for the patch system's message delivery failure, so that 003_oracle runs here.
package oracle.aru;

public class ARUMessageDeliveryFailure extends Exception {
    public ARUMessageDeliveryFailure(String message) {
        super(message);
    }

    public ARUMessageDeliveryFailure(String message, Throwable cause) {
        super(message, cause);
    }
}
