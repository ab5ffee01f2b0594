/*
 * Inventories the jars in each ear at ear, ejb and war level, counting every occurrence by file
 * name with the location where it was seen. The counts are cleared at the start of each ear. At
 * repair time it logs every name seen more than once and may serialize the list of distinct names
 * to a file. When constructed with a jar name, every jar with exactly that name is passed to
 * deleteEvent. It also scans weblogic-application.xml and a superweb's WEB-INF/weblogic.xml for
 * library-name values containing "bpm" and logs them.
 */
package oracle.jarfilter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.antcore.AntContext;
import oracle.antcore.JDomTemplate;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class EarContents extends RuleBasedEarFilterCommand {

    /**
     * Holds at most one name, given to a constructor; matching compares plain file names, not
     * paths.
     */
    private List<String> removeJars = new ArrayList<String>();

    /**
     * Keyed by file name alone, so jars with the same name in different places merge into one
     * entry.
     */
    private Map<String, Count> counts = new HashMap<String, Count>();

    /**
     * Set by processEjbJar and read only in log messages for jars nested in that ejb jar, so the
     * ejb jar must be processed before its nested jars.
     */
    private File currentEjbJar;


    public EarContents(AntContext antContext, Iterable<File> files) {
        super(antContext, files);
    }

    public EarContents(AntContext antContext, Iterable<File> files, String jarName) {

        super(antContext, files);
        removeJars.add(jarName);
        antContext.info("will remove jars with names:  " + removeJars);
    }

    public EarContents(AntContext earContentsTask, File ear, Collection<String> excludes) {
        super(earContentsTask, ear, excludes);
    }

    public EarContents(AntContext earContentsTask, File ear, Collection<String> excludes, String jarName) {
        super(earContentsTask, ear, excludes);

        removeJars.add(jarName);
        antContext.info("will remove jars with names:  " + removeJars);
    }

    /**
     * Example: foo.jar seen under "lib" and then "WEB-INF/lib" yields one Count with count 2 and
     * locations [lib, WEB-INF/lib].
     */
    private void addCount(File earLevelJar, String locationInJar) {
        if (counts.containsKey(earLevelJar.getName())) {
            counts.get(earLevelJar.getName()).addLocation(locationInJar);
        } else {
            counts.put(earLevelJar.getName(), new Count(earLevelJar.getName(), locationInJar));
        }
    }

    /**
     * Logs unless the property earContents.verbose is exactly "false", so an unset property still
     * logs.
     */
    private void info(String message) {
        if (!"false".equals(antContext.getProject().getProperty("earContents.verbose"))) {
            antContext.info(message);
        }
    }

    @Override
    protected void processEarDescriptors(File tmpEarDir) {

        final File weblogic = new File(tmpEarDir, "META-INF/weblogic-application.xml");
        if (weblogic.exists()) {
            antContext.info("WEBLOGIC:  " + weblogic.getPath());
            parseLibraryRefs(weblogic);
        }
    }

    @Override
    protected void processEarLevelJar(File earLevelJar, String locationInJar) {
        info("EAR -> " + locationInJar + "/" + earLevelJar.getName());
        addCount(earLevelJar, locationInJar);

        if (removeJars.contains(earLevelJar.getName())) {
            deleteEvent(earLevelJar);
        }
    }

    @Override
    protected void processEjbLevelJar(File ejbLevelJar, String locationInEjbJar) {
        info("EJB module:  " + locationInEjbJar + "/" + ejbLevelJar.getName() + " in " + currentEjbJar.getName());
        addCount(ejbLevelJar, locationInEjbJar);

        if (removeJars.contains(ejbLevelJar.getName())) {
            deleteEvent(ejbLevelJar);
        }
    }

    @Override
    protected void processWar(File tmpWarDir, final String warName, Boolean isSuperWeb) {
        info("WAR -> " + warName);
        // Library references are read from weblogic.xml only for the superweb war; other wars are
        // only logged.
        if (isSuperWeb) {
            final File weblogic = new File(tmpWarDir, "WEB-INF/weblogic.xml");
            if (weblogic.exists()) {
                antContext.info("SUPERWEB(WEB-INF/weblogic.xml):  " + weblogic.getPath());
                parseLibraryRefs(weblogic);
            }
        }
    }

    /**
     * bReady is true only between the start and end tags of library-name, so only text inside
     * those elements is examined. Element names are matched on qName.
     */
    private void parseLibraryRefs(File file) {
        
        new JDomTemplate(antContext).read(file, new DefaultHandler() {
            
            Boolean bReady = false;
            
            @Override
            public void startElement(String uri, String localName,
                    String qName, Attributes attributes) throws SAXException {
                if (qName.equals("library-name")) {
                    bReady = true;
                }
            }
            
            @Override
            public void endElement(String uri, String localName, String qName)
                    throws SAXException {
                if (qName.equals("library-name")) {
                    bReady = false;
                }
            }
            
            @Override
            public void characters(char[] ch, int start, int length)
                    throws SAXException {
                if (bReady) {
                    String name = new String(ch, start, length);
                    if (name.contains("bpm")) antContext.info("library-name:  " + name);
                }
            }
            
        });
        
    }

    @Override
    protected void processWarLevelJar(File warLevelJar, String locationInWar) {

        info("\t\t-> " + locationInWar + "/" + warLevelJar.getName());
        addCount(warLevelJar, locationInWar);

        if (removeJars.contains(warLevelJar.getName())) {
            deleteEvent(warLevelJar);
        }
    }

    @Override
    protected void processEjbJar(File tmpDir, File ejbjar) {
        info("JAR -> " + ejbjar.getName());
        // The ejb jar itself is counted at location "/".
        addCount(ejbjar, "/");
        currentEjbJar = ejbjar;

        if (removeJars.contains(ejbjar.getName())) {
            deleteEvent(ejbjar);
        }
    }

    @Override
    protected void processBc4jXcfg(File bc4j, String locationInEar) {
        info("bc4j.xcfg -> " + locationInEar);
    }

    /**
     * Logs how many distinct names were seen, writes them out, and then reports only the names
     * with more than one location.
     */
    @Override
    protected void repairEar() {

        antContext.info("count:  " + counts.size());
        writeUniqueJars(new ArrayList<String>(counts.keySet()));

        for (Count count : counts.values()) {
            if (count.count > 1) {
                antContext.info(count.name + " -> " + count.locations);
            }
        }
    }

    /**
     * Runs only when earContents.verbose is exactly "false", the opposite of the logging
     * condition. It writes the ArrayList of names with Java serialization to "<ear
     * name>.list.object", resolved against the working directory. I/O errors are printed and
     * ignored.
     */
    private void writeUniqueJars(ArrayList<String> keySet) {

        if (!"false".equals(antContext.getProject().getProperty("earContents.verbose"))) {
            return;
        }
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(earFile.getName() + ".list.object")))) {
            out.writeObject(keySet);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected Boolean shouldEnforce() {
        return true;
    }

    @Override
    protected void processEndEar() {
        //do nothing
    }

    /**
     * Clearing the counts here keeps each ear's report separate when several ears are processed.
     */
    @Override
    protected void processStartEar() {
        antContext.info("earFile:  " + earFile.getName());
        counts.clear();
    }

    @Override
    protected void processStartEar(File tmpEarDir) {
        //do nothing
    }
    
    /**
     * count always equals the size of locations, because the constructor records the first
     * location through addLocation, so a new Count starts at 1.
     */
    class Count {
        String name;
        Integer count = 0;
        List<String> locations = new ArrayList<String>();
        public Count(String countName, String locationInJar) {
            name = countName;
            addLocation(locationInJar);
        }
        public void addLocation(String locationInJar) {
            count++;
            locations.add(locationInJar);
        }
    }
    
}
