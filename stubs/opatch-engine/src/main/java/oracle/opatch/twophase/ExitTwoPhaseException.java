// Stand-in for the patch tool's engine, so that 066_opatch and 068_opatchsdk run here.
package oracle.opatch.twophase;

public class ExitTwoPhaseException extends Exception {
    public ExitTwoPhaseException(String message) {
        super(message);
    }
}
