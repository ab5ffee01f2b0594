/*
 * Checked exception that carries an SCA test outcome message and serves as the cause of reported
 * JUnit failures.
 */
package oracle.test.soa;

public class ScaTestFailedException extends Exception {
    private static final long serialVersionUID = 1L;

    public ScaTestFailedException(String string) {
        super(string);
    }
}
