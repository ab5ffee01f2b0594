/*
 * Checks the contents of every SDO archive a project produces and raises SdoJarContentViolation
 * events through the context. An archive may contain only .xsd files, .class files and the
 * manifest. Each class must sit in a directory that also holds an xsd whose base name is a prefix
 * of the class name. A failure to read a jar is logged as a single error for that file.
 */
package oracle.visitors;

import java.io.File;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.antcore.AntContext;
import oracle.antcore.violationevents.SdoJarContentViolation;
import oracle.deps.BuilderNode;
import oracle.deps.DeployTuple;

public class SdoJarVisitor extends AntContextVisitor {
    /**
     * The greedy first group takes everything before the last '/' as the directory. The second
     * group is the file name without the extension.
     */
    private final Pattern implPattern = Pattern.compile("(.*)/(.*).class");
    private final Pattern xsdPattern = Pattern.compile("(.*)/(.*).xsd");
    
    public SdoJarVisitor(AntContext ac) {
        super(ac);
    }
    
    public void visit(BuilderNode node) {
        for (BuilderNode.ProfileInfo profile : node.getProfiles()) {
            if (profile.getProfileType().equals(DeployTuple.ProfileType.SDO_ARCHIVE)) {
                validate(node, profile.getFile());
            }
        }
    }

    private void validate(BuilderNode node, File file) {
        List<String> sdoClasses = new ArrayList<String>();
        List<String> xsdClasses = new ArrayList<String>();
        
        try {
            JarFile jarFile = new JarFile(file);            
            Enumeration<JarEntry> jarEntries = jarFile.entries();   
            
            while(jarEntries.hasMoreElements()) {
              
              JarEntry jarEntry = jarEntries.nextElement();
              
              // Any entry that is not an xsd, a class or the manifest (compared
              // case-insensitively) raises a violation, but scanning continues.
              if (!jarEntry.getName().endsWith(".xsd") && 
                  !jarEntry.getName().endsWith(".class") &&
                  !jarEntry.getName().equalsIgnoreCase("META-INF/MANIFEST.MF")) {
                  ac.raise(
                      new SdoJarContentViolation(node.getJpr(), file, node.getFamily(ac),
                          file.getName() + " contains contents other than .xsd and .class files:  " + jarEntry.getName()));         
              }
              
              if (jarEntry.getName().endsWith(".class")) {
                  sdoClasses.add(jarEntry.getName());
              }
              
              if (jarEntry.getName().endsWith(".xsd")) {
                  xsdClasses.add(jarEntry.getName());
              }
            }  
            
            // Example: for com/x/Emp.xsd and com/x/EmpImpl.class, both first groups are "com/x"
            // and "EmpImpl" starts with "Emp", so the class is valid. com/y/EmpImpl.class would
            // fail because its directory differs.
            for (String className : sdoClasses) {
                Matcher matcher = implPattern.matcher(className);
                
                if (matcher.matches()) {
                    Boolean bFoundMatch = false;
                    
                    for (String xsdName : xsdClasses) {
                        Matcher xsdMatcher = xsdPattern.matcher(xsdName);
                        
                        if (xsdMatcher.matches() && xsdMatcher.group(1).equals(matcher.group(1)) &&  matcher.group(2).startsWith(xsdMatcher.group(2))) {
                           bFoundMatch = true;
                        }
                    }
                    
                    if (!bFoundMatch) {
                        ac.raise(new SdoJarContentViolation(node.getJpr(), file, node.getFamily(ac),
                          file.getName() + " has entry " + className + " which is not a valid SDO"));
                    }   
                } else {
                    // A class with no '/' in its name, such as Foo.class at the jar root, fails
                    // implPattern and is reported as not permitted.
                    ac.raise(new SdoJarContentViolation(node.getJpr(), file, node.getFamily(ac),
                            file.getName() + " has entry " + className + " which is not permitted"));
                }
                
            }
        } catch (Throwable t) {
            // Any Throwable, including one thrown while raising a violation, is reduced to this
            // one error line. Violations raised before it remain raised.
            ac.error("error checking SDO_Archive:  " + file);
        }
    }
    
    public void report() {
    }
}
