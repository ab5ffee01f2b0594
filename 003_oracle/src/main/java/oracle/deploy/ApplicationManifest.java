/*
 * Builds a list of the file paths inside an EAR and the WARs it holds, from one of three sources:
 * a packed EAR archive, an unpacked EAR directory, or an XML manifest written earlier by
 * writeToManifest. Each instance stands for one archive and has a type tag, a name and a list of
 * entry paths. An EAR instance also holds one child instance per WAR found. The static builders
 * create instances and fill them through private helpers. writeToManifest turns the tree into an
 * Ear element with nested War and File elements, and buildManifestFromManifest reads that same
 * layout back.
 */
package oracle.deploy;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarInputStream;
import java.util.regex.Pattern;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.xml.jaxp.JXDocumentBuilder;
import oracle.xml.jaxp.JXDocumentBuilderFactory;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

import org.w3c.dom.NodeList;

public class ApplicationManifest {

    /**
     * Type tags kept in type. buildXMLDocument names the element War only for the war tag, so any
     * other value is written as Ear.
     */
    public static final String ear = "EAR";
    public static final String war = "WAR";
    /**
     * Archive-relative names of non-directory entries, in the order they were found. When a packed
     * EAR is read, WAR contents go into the child's list, not this one.
     */
    private ArrayList<String> pathList = new ArrayList<String>();
    /**
     * One child manifest per WAR. No builder adds WARs below a WAR, so a child's own list stays
     * empty.
     */
    private ArrayList<ApplicationManifest> wars = new ArrayList<ApplicationManifest>();
    /**
     * Defaults to the EAR tag. Builders switch it to the WAR tag only on the children they create.
     */
    private String type = ApplicationManifest.ear;
    private String name;

    /**
     * Protected, so code outside this package and its subclasses gets instances only from the
     * static builders.
     */
    protected ApplicationManifest() {

    }

    public ArrayList<String> getPathList() {
        return pathList;
    }

    public void setPathList(ArrayList<String> pathList) {
        this.pathList = pathList;
    }

    public ArrayList<ApplicationManifest> getWars() {
        return wars;
    }

    public void setWars(ArrayList<ApplicationManifest> wars) {
        this.wars = wars;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Reads the EAR through two handles. A JarInputStream walks the entries in order, and the
     * JarFile gives random access to each WAR entry's bytes so that entry can be opened as a
     * nested archive.
     */
    public static ApplicationManifest buildManifestFromEar(File earFile) throws
        Throwable {
        JarFile ear = null;
        JarInputStream jarInputStream = null;
        try {
            ApplicationManifest earManifest = new ApplicationManifest();
            earManifest.setName(earFile.getName());
            ear = new JarFile(earFile);
            jarInputStream =
                new JarInputStream(new FileInputStream(earFile));
            JarEntry jarEntry = jarInputStream.getNextJarEntry();
            while (jarEntry != null) {
                
                // A non-directory entry whose name ends in "war" becomes a child manifest named by
                // its full entry path, e.g. "lib/app.war". Its contents are read from a nested
                // stream, which is closed before the next entry. Every other file entry goes to
                // the EAR's own path list.
                if (jarEntry.getName().endsWith("war") &&
                    !jarEntry.isDirectory()) {
                    ApplicationManifest warManifest =
                        new ApplicationManifest();
                    warManifest.setType(ApplicationManifest.war);
                    warManifest.setName(jarEntry.getName());
                    JarInputStream warInputStream =
                        new JarInputStream(ear.getInputStream(jarEntry));
                    warManifest.populateWarDetails(warInputStream);
                    warInputStream.close();
                    earManifest.getWars().add(warManifest);
                } else if (!jarEntry.isDirectory()) {
                    earManifest.getPathList().add(jarEntry.getName());
                }
                jarEntry = jarInputStream.getNextJarEntry();
            }
            return earManifest;
        } catch (Throwable t) {
            throw t;
        } finally {
            // Both handles are closed whether or not reading failed. Closing the JarFile also
            // closes any nested WAR stream still open from it.
            if (jarInputStream != null)
                jarInputStream.close();
            if (ear != null)
                ear.close();
        }
    }
        
    /**
     * Adds each non-directory entry of the nested WAR stream to this manifest's path list. When
     * the archive manifest comes first in the archive, JarInputStream consumes it itself, so it is
     * not listed.
     */
    private void populateWarDetails(JarInputStream warInputStream) throws IOException{
        JarEntry jarEntry = warInputStream.getNextJarEntry();
        while (jarEntry != null) {
            if(!jarEntry.isDirectory()){
                this.getPathList().add(jarEntry.getName());
            }
            jarEntry = warInputStream.getNextJarEntry();
        }
    }
    
    /**
     * Accepts only a directory that contains META-INF/application.xml. Otherwise, including for a
     * null argument, it prints a message and returns null. Every file, WAR contents included, goes
     * into the single EAR path list, so the wars list stays empty.
     */
    public static ApplicationManifest buildManifestFromUnzippedEar(File earDir) throws Throwable{
        try{
            ApplicationManifest earManifest = new ApplicationManifest();
            if (earDir != null && (earDir.isDirectory()) && new File(earDir.getAbsolutePath() + File.separatorChar + "META-INF" + File.separatorChar + "application.xml").exists()){
              earManifest.setName(earDir.getName());
               earManifest.addFilesFromDirectory(earDir, earDir.getAbsolutePath());
               return earManifest;
            }
            System.out.println("Ear dir: " + earDir + "either does not exist or is not a valid ear archive.");
            return null;
            
        }
        catch(Throwable t){
            throw t;
        }
    }
    
    /**
     * Adds each file below dir to the path list as a path relative to rootDir. Names starting with
     * a dot are filtered out, so hidden files and whole hidden subdirectories are skipped.
     */
    private void addFilesFromDirectory(File dir, final String rootDir) {
        for (String file : dir.list(new FilenameFilter() {
                
                public boolean accept(File dir, String name) {
                    if (name.startsWith(".")) 
                        return false;
                    else
                        return true;
                }
                
        }))
        {
         if(new File(dir.getAbsolutePath() + File.separatorChar + file).isFile())   { 
            // Pattern.quote makes rootDir match literally even though it may contain dots.
            // Example: with rootDir /tmp/app.ear, dir /tmp/app.ear/META-INF and file
            // application.xml, dirPath is /META-INF and the joined path is
            // /META-INF/application.xml. Dropping the first slash gives META-INF/application.xml.
            // A file at the root gives /x.jar, then x.jar.
            String dirPath = dir.getAbsolutePath().replaceFirst(Pattern.quote(rootDir), "");
            String fileName = (dirPath + File.separatorChar + file).replaceFirst("/", "");
            this.getPathList().add(fileName);
         }
         // The same rootDir is passed down so that paths at every depth stay relative to the top
         // directory.
         if(new File(dir.getAbsolutePath() + File.separatorChar + file).isDirectory())
             addFilesFromDirectory(new File(dir.getAbsolutePath() + File.separatorChar + file), rootDir);
        }

        
    }



    /**
     * Expects the layout writeToManifest produces. It reads the name attribute of the Ear root and
     * the path attributes of its File children, then builds one WAR child per War element with
     * that element's own name and File paths.
     */
    public static ApplicationManifest buildManifestFromManifest(File manifest) throws
        Throwable {
        try {
            ApplicationManifest earManifest = new ApplicationManifest();
            JXDocumentBuilderFactory factory =
                (JXDocumentBuilderFactory)JXDocumentBuilderFactory.newInstance();
            JXDocumentBuilder manifestXMLBuilder =
                (JXDocumentBuilder)factory.newDocumentBuilder();
            XMLDocument manifestDoc =
                (XMLDocument)manifestXMLBuilder.parse(manifest);
            XMLElement rootElement =
                (XMLElement)manifestDoc.selectSingleNode("Ear");
            earManifest.setName(rootElement.getAttribute("name"));
            earManifest.populatePathDetails(rootElement);
            NodeList nodeList = rootElement.selectNodes("War");
            for (int i = 0; i < nodeList.getLength(); i++) {
                XMLElement warElement = (XMLElement)nodeList.item(i);
                ApplicationManifest warManifest =
                    new ApplicationManifest();
                warManifest.setType(ApplicationManifest.war);
                warManifest.setName(warElement.getAttribute("name"));
                warManifest.populatePathDetails(warElement);
                earManifest.getWars().add(warManifest);
            }
            return earManifest;
        } catch (Throwable t) {
            throw t;
        }
    }

    private void populatePathDetails(XMLElement manifestElement) throws
        Throwable {
        try {
            // Appends the path attribute of each File child of the element, in document order.
            NodeList nodeList = manifestElement.selectNodes("File");
            for (int i = 0; i < nodeList.getLength(); i++) {
                XMLElement file = (XMLElement)nodeList.item(i);
                this.getPathList().add(file.getAttribute("path"));
            }
        } catch (Throwable t) {
            throw t;
        }
    }

    /**
     * Serialises this manifest and its WARs into the file, replacing what the file held.
     */
    public void writeToManifest(File manifest) throws Throwable {
        try{
            // Points the DocumentBuilderFactory system property at the JX factory while the
            // document is built. Afterward it is put back only if it had a value before. When none
            // was set, the property keeps the new value after the call.
            String oldDocBuilder = System.getProperty("javax.xml.parsers.DocumentBuilderFactory");
            System.setProperty("javax.xml.parsers.DocumentBuilderFactory", "oracle.xml.jaxp.JXDocumentBuilderFactory");
            JXDocumentBuilderFactory factory = (JXDocumentBuilderFactory)JXDocumentBuilderFactory.newInstance();
            JXDocumentBuilder manifestXMLBuilder =
                (JXDocumentBuilder)factory.newDocumentBuilder();
            XMLDocument manifestDoc =
                (XMLDocument)manifestXMLBuilder.newDocument();
            XMLElement rootElement = buildXMLDocument(manifestDoc);
            // The EAR's own File elements come first, then one War element per child, each with
            // its File elements.
            for (ApplicationManifest warManifest : this.getWars()) {
                rootElement.appendChild(warManifest.buildXMLDocument(manifestDoc));
            }
            manifestDoc.appendChild(rootElement);
            Transformer transformer =
                TransformerFactory.newInstance().newTransformer();
            // The transformer writes indented XML into a string. getBytes() then encodes it with
            // the platform default charset before it is written to the file.
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            StreamResult result =
                new StreamResult(new StringWriter());
            DOMSource source = new DOMSource(manifestDoc);
            transformer.transform(source, result);
            String xmlString = result.getWriter().toString();
            FileOutputStream fos = new FileOutputStream(manifest);
            fos.write(xmlString.getBytes());
            fos.flush();
            fos.close();
            if(oldDocBuilder != null){
                System.setProperty("javax.xml.parsers.DocumentBuilderFactory", oldDocBuilder);
            }
           
        }
        catch(Throwable t){
            throw t;
        }
        
    }

    /**
     * Creates a War or Ear element, chosen by the type tag, with a name attribute and one File
     * element per path. The element is not attached to the document, so the caller appends it.
     */
    private XMLElement buildXMLDocument(XMLDocument manifestDoc) {
        XMLElement rootElement;
        if(this.getType().equals(ApplicationManifest.war))
            rootElement = (XMLElement)manifestDoc.createElement("War");
        else
            rootElement = (XMLElement)manifestDoc.createElement("Ear");
        rootElement.setAttribute("name", this.getName());
            for (String path : this.getPathList()) {
                XMLElement fileElement =
                    (XMLElement)manifestDoc.createElement("File");
                fileElement.setAttribute("path", path);
                rootElement.appendChild(fileElement);
            }
            return rootElement;
        }
        /**
         * Prints this manifest's name and paths, then recurses into each WAR in the same flat
         * format.
         */
        public void printManifest(){
            System.out.println("Name: " + this.getName());
            for(String path: this.getPathList()){
                System.out.println(" path: " + path);
            }
            for(ApplicationManifest war: this.getWars()){
                war.printManifest();
            }
        }
    }
