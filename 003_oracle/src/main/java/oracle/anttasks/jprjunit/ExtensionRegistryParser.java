/*
 * Scans registry directories for jar files, reads META-INF/extension.xml from each one, and
 * collects the library definitions declared in it. XPath queries with prefixes bound by a fixed
 * resolver find each library's name and classpath entries. Each entry is resolved against the
 * registry directory: existing files go into the library map, and entries with no file are
 * recorded separately, as are jars without the manifest. The constructor checks the directories,
 * and each process() call returns a fresh results object. A single static DOMParser is reused for
 * every manifest.
 */
package oracle.anttasks.jprjunit;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.NSResolver;
import oracle.xml.parser.v2.XMLNode;

import org.w3c.dom.NodeList;

public class ExtensionRegistryParser
{
    /**
     * Filled by the constructor in argument order; process() scans the directories in that order.
     */
    private List<File> listRegistryDir = new ArrayList<File>();

    /**
     * Accumulates what one process() call finds, keyed by library name, along with the problem
     * jars and missing entries.
     */
    public class ExtensionJarParseResults {
        /**
         * A later library with the same name replaces the earlier list, because HashMap.put
         * overwrites.
         */
        private Map<String,List<File>> results = new HashMap<String,List<File>>();
        private List<File> notExtensionJars = new ArrayList<File>();
        private List<String> nonExistentLib = new ArrayList<String>();

        public Map<String,List<File>> getLibraryMap() { return results; }
        public Collection<File> notExtensionJars() { return notExtensionJars; }
        public Collection<String> nonExistentLibs() { return nonExistentLib; }


        public void log() {
            System.out.println("not extension jars:");
            for(File badJar : notExtensionJars) {
                try {
                    System.out.println(badJar.getCanonicalPath().toString());
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
            }
            System.out.println("non-existent libs referenced:");
            for(String badLib : nonExistentLib) {
                System.out.println(badLib);
            }            
        }


        public void dumpLibrary() {
            log();
            
            for(String name : results.keySet()) {
                System.out.println("->" +name);
                for(File file : results.get(name)) {
                    System.out.println("\t" + file);
                }
            }

        }

        /**
         * Entries whose file does not exist are recorded by their raw text and left out, so a
         * library whose entries are all missing still appears with an empty list.
         */
        public void setLibraryMap(File registryDir, String mapName, Collection<String> mapEntries) {
            List<File> libs = new ArrayList<File>();
            results.put(mapName, libs);
            for(String entry : mapEntries) {
                File lib = new File(registryDir, entry);
                if(! lib.exists()) { nonExistentLib.add(entry); continue; }
                libs.add(lib);
            }
        }

        public void setNotAnExtensionJar(File file) {
            notExtensionJars.add(file);
        }
    }

    private static String extensionFile = "META-INF/extension.xml";
    /**
     * Libraries can sit directly under hooks or under a jdeveloper-hook element; both paths are
     * queried for every manifest.
     */
    private static String[] libraryNode = {"/a:extension/a:hooks/b:libraries/b:library",
                                           "/a:extension/a:hooks/c:jdeveloper-hook/b:libraries/b:library"};
    private static String classpathTextNode = "b:classpath/text()";
    /**
     * Binds the prefixes a, b and c used in the XPath expressions to their namespace URIs; any
     * other prefix maps to "".
     */
    private static NSResolver resolver = new NSResolver() {
        public String resolveNamespacePrefix(String prefix) {
            if("a".equals(prefix)) {
                return "http://jcp.org/jsr/198/extension-manifest";
            } else if("b".equals(prefix)) {
                return "http://xmlns.oracle.com/jdeveloper/1013/jdev-libraries";
            } else if("c".equals(prefix)) {
                return "http://xmlns.oracle.com/jdeveloper/1013/extension";
            }
            return "";
        }
    };
    private static DOMParser parser = new DOMParser();
    
    /**
     * Fails on the first argument that is not a directory. With no arguments, process() returns
     * empty results.
     */
    public ExtensionRegistryParser(String ... registryDirs) throws NoExtensionDirectoryException {
        for(String dirName : registryDirs) {
            File registryDir = new File(dirName);
            if(! registryDir.isDirectory()) {
                System.out.println(dirName + " is not a directory");
                throw new NoExtensionDirectoryException(dirName);
            }
            listRegistryDir.add(registryDir);
        }
    }

    public ExtensionJarParseResults process() {
        ExtensionJarParseResults results = new ExtensionJarParseResults();

        for(File registryDir : listRegistryDir) {
            // The regex is matched with find, so any name containing ".jar" is accepted, e.g.
            // "lib.jar.bak" as well as "lib.jar".
            File[] extensions = registryDir.listFiles(new FilenameFilter() { 
                private Pattern pattern = Pattern.compile(".*\\.jar");
                public boolean accept(File dir, String name) {
                    Matcher m = pattern.matcher(name);
                    if(m.find()) { return true; } return false;
                }});
            
            for(int i = 0; i < extensions.length; i++) {
                parseExtensionJar(registryDir, results, extensions[i]);
            }
        }        
        
        return results;
    }

    /**
     * A jar without META-INF/extension.xml is recorded as not an extension; any exception, such as
     * an unreadable jar, is printed and the jar is skipped without being recorded.
     */
    private void parseExtensionJar(File registryDir, ExtensionJarParseResults results, File file) {
        try {
            JarFile in = new JarFile(file);

            JarEntry jarEntry = in.getJarEntry(extensionFile);
            if(jarEntry == null) {
                results.setNotAnExtensionJar(file);
                return;
            }

            parseExtensionXml(registryDir, results, in.getInputStream(jarEntry));
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    private void parseExtensionXml(File registryDir, ExtensionJarParseResults results, InputStream in) {
        try {
            parser.parse(in);  // Does the parsing.
            for(String lNode : libraryNode) {
                NodeList list = parser.getDocument().selectNodes(lNode , resolver);

                String name = null;
                Collection<String> mapEntries = null;

                for(int i = 0; i < list.getLength(); i++) {
                    XMLNode libraryNode = (XMLNode)list.item(i);
                    // A library element without a name attribute throws here, and the catch below
                    // then skips the rest of this manifest.
                    name = libraryNode.getAttributes().getNamedItem("name").getNodeValue();
                    mapEntries = new ArrayList<String>();

                    NodeList children = libraryNode.selectNodes(classpathTextNode, resolver);
                    for(int j = 0; j < children.getLength(); j++) {
                        mapEntries.add(children.item(j).getNodeValue());
                    }

                    results.setLibraryMap(registryDir, name, mapEntries);
                }
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
}
