/*
 * Base for steps run through execute; getTeldeLinRoot returns the first subdirectory in the order
 * File.list gives, or throws if none.
 */
package oracle.bip;

import java.io.File;

abstract class Operation {

    abstract void execute();
    
    File getTeldeLinRoot(File n) {
        
        String[] list = n.list();

        for (String name : list) {
            
            if (new File(n, name).isDirectory()) {
                return new File(n, name);            
            }
        }
        
        throw new RuntimeException("unable to find TeldeLin folder in " + n);
        
    }
    
}
