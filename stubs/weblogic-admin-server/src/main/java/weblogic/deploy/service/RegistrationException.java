// Stand-in for the application server's deployment service, so that 012_wli runs here.
package weblogic.deploy.service;

/** A handler could not be registered with the deployment service. */
public class RegistrationException extends Exception {

    private static final long serialVersionUID = 1L;

    public RegistrationException(String message) {
        super(message);
    }
}
