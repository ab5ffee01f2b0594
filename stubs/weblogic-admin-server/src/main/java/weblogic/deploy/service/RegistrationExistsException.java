// Stand-in for the application server's deployment service, so that 012_wli runs here.
package weblogic.deploy.service;

/** A handler with the same identity is registered already. */
public class RegistrationExistsException extends RegistrationException {

    private static final long serialVersionUID = 1L;

    public RegistrationExistsException(String message) {
        super(message);
    }
}
