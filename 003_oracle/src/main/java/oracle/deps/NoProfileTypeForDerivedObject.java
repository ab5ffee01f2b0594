/*
 * Checked exception for a derived object whose ProfileType cannot be determined; it keeps the file
 * and builds its message from it in getMessage.
 */
package oracle.deps;

import java.io.File;

public class NoProfileTypeForDerivedObject extends Exception {
    @SuppressWarnings("compatibility:322031587143742254")
    private static final long serialVersionUID = 1L;
    private final File derivedObject;
    
    public NoProfileTypeForDerivedObject(File derivedObject) {
        this.derivedObject = derivedObject;
    }
    
    @Override
    public String getMessage() {
        return "unable to figure out ProfileType of " + derivedObject;
    }
}
