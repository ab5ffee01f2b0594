/*
 * Collects files from a comma- or semicolon-separated attribute and from a list in the object
 * store. It then adds each existing .jar file or directory to the task class loader's class path
 * through the context proxy. The setters only record configuration. execute builds the file list,
 * filters it, and calls addToClasspath for each accepted entry, logging a warning for every other
 * entry.
 */
package com.oracle.cie.wizard.internal.tasks;

import com.oracle.cie.wizard.tasks.TaskAttribute;
import com.oracle.cie.wizard.tasks.TaskAttributeType;
import com.oracle.cie.wizard.tasks.TaskDescription;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

@TaskDescription(name="appendClassPath")
public class AppendTaskLoaderClassPath extends AbstractInternalTask {
    protected String _jarFiles = null;
    protected String _key = null;
    /**
     * Chooses how elements of the stored list are turned into files; it stays String when
     * setKeyType is given an unknown name.
     */
    protected KEY_TYPE _keyType = KEY_TYPE.String;

    public enum KEY_TYPE {
        String,
        File,
        URI
    }

    public AppendTaskLoaderClassPath() {
        super();
    }

    @TaskAttribute(type = TaskAttributeType.LITERAL)
    public void setJarFiles(String files) {
        _jarFiles = files;
    }

    @TaskAttribute(type = TaskAttributeType.LITERAL)
    public void setKey(String key) {
        _key = key;
    }

    @TaskAttribute(type = TaskAttributeType.ENUM, 
                   typeConstraints={"String","File","URI"},
                   defaultValue = "String")
    public void setKeyType(String keyType) {
          try {
            // valueOf is case-sensitive, so "file" fails; the failure is only logged and the
            // previous key type stays in place.
            _keyType = KEY_TYPE.valueOf(keyType);
        } catch (IllegalArgumentException ex) {
            _logger.info("Unsupported key type : " + keyType);
        }
    }


    public void execute() {
        ArrayList<File> files = new ArrayList<File>();
        
        if(_jarFiles != null) {
            // Whitespace around a separator is absorbed: "a.jar, b.jar;lib" splits into "a.jar",
            // "b.jar" and "lib", and each part is substituted separately.
            String[] jars = _jarFiles.split("\\s*[,;]\\s*");
            for (String jar : jars) {
                String jarname = _context.substitute(_namespace,jar);
                files.add(new File(jarname));
            }
        }

        if(_key != null) {
            // The key is substituted before the lookup, and the list's elements must be String,
            // File or URI to match _keyType, or the casts fail.
            List list = 
                  (List)_context.retrieveObject(_namespace,
                                                _context.substitute(_namespace,_key));
            if(list!=null) {
                switch(_keyType) {
                case String:
                    for (Object aList :list) {
                        files.add(new File((String)aList));
                    }
                    break;
                case File:
                    files.addAll(list);
                    break;
                case URI:
                    for (Object aList:list) {
                        files.add(new File((URI)aList));
                    }
                    break;
                }
            }
        }
        
        // The warning below fires only when neither source produced a file, not when every
        // collected entry is rejected by the filter.
        if(files.size()>0) {
            for (File f:files) {
                // endsWith is case-sensitive, so a file named X.JAR is reported as not found.
                if ((f.isFile() && f.getName().endsWith(".jar")) || (f.isDirectory()))
                    {
                        addToClasspath(f);
                    }
                else
                    {
                        _logger.warning("Unable to locate: " + f);
                    }
            }
        } else {
            _logger.warning("No files added to classpath!");
        }
    }

    private void addToClasspath(File f) {
        _logger.fine("Adding " + f + " to classpath!");
        try {
            // Going through toURI makes the URL absolute and escaped, and gives an existing
            // directory a trailing slash.
            URL url = f.toURI().toURL();
            _context.getProxy().addJarToClassPath(url);
        } catch (MalformedURLException mux) {
            _logger.log(Level.SEVERE,
                        "Unable to create url for: " + f,
                        mux);
        }
     }
}
