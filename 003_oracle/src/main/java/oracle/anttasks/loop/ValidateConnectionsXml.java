/*
 * For each configured ear, cleans the workspace's connections.xml. The file is made writable if
 * needed, backed up and packed alone into a temporary ear. It is then validated through a
 * ConnectionsPlan against the ear file name read from the jws, and stripped of unused references
 * in place. The whole run uses the project's custom tasks class loader as the thread context
 * loader.
 */
package oracle.anttasks.loop;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import oracle.ade.AntContextTask;
import oracle.antcore.JDomTemplate;
import oracle.anttypes.Ear;
import oracle.configplan.ConnectionsPlan;
import oracle.configplan.ConnectionsPlanFactory;
import oracle.deploy.DeployNSResolver;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

import org.apache.tools.ant.AntClassLoader;
import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.taskdefs.Copy;
import org.jdom.Document;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

public class ValidateConnectionsXml extends AntContextTask
{
    public ValidateConnectionsXml()
    {
        super();
    }

    public void execute() throws BuildException {
    //set the custom tasks loader as context loader
    //always reset and clean it up afterwards
        AntClassLoader loader = (AntClassLoader)this.getProject().getReference("oracle.custom.tasks.loader");
        try {
            loader.setThreadContextLoader();
            if (hasEars()) {
                for (final Ear ear : ears.getEars()) {
                    try {
                        // connections.xml is looked up under .adf/META-INF in the directory that
                        // holds the jws file.
                        final File connectionsXml =
                            new File(new File(ear.getJws()).getParent(), ".adf/META-INF/connections.xml");
                        info("processing: " + connectionsXml.getAbsolutePath());

                        // Made private only when not writable, because removeUnusedReferences
                        // rewrites the file in place.
                        if (! connectionsXml.canWrite() )
                            makePrivate(connectionsXml);
                        
                        // The .bak copy beside the original is overwritten on each run, so it
                        // holds the state from just before the latest run.
                        backUpConnections(connectionsXml);
                        
                        final ConnectionsPlan plan =
                            ConnectionsPlanFactory.instance().create(ear.getJws(), ear.getEarProfile(), this);
                        File testEar = createDummyArchive(new File(ear.getJws()), ear.getEarProfile(), connectionsXml);
                        String earFileName = getEarFromJws(new File(ear.getJws()), ear.getEarProfile()).getName();
                        // Validation runs against the temporary archive but under the name of the
                        // ear that the jws profile points to.
                        plan.validateConnections(testEar, earFileName , ear.getEarProfile(), true, false, false);
                        plan.removeUnusedReferences(connectionsXml, false, true);
                        testEar.delete();
                    }
                   catch(Throwable t) {
                        // A failure for one ear stops the loop, and no later ear is processed.
                        throw new BuildException(t);
                    }
                }
            }
        }
    
        catch (Exception ex) {
            throw new BuildException(ex);
        } finally {
            // Reset and cleanup run in finally, so the loader is released on success and on
            // failure alike.
            loader.resetThreadContextLoader();
            loader.cleanup();
        }
    }
    
    private void backUpConnections(File from) {
        // For example, /ws/.adf/META-INF/connections.xml is copied to
        // /ws/.adf/META-INF/connections.xml.bak.
        final File to = new File(from.getAbsolutePath()+".bak");
        Copy copy = new Copy();
        copy.bindToOwner(this);
        copy.setFile(from);
        copy.setTofile(to);
        copy.setOverwrite(true);
        copy.execute();
    }
    
    private File createDummyArchive(File jws, String earProfile, final File connectionsXml) throws Exception {
        // The archive is created as dummyArchive.ear relative to the working directory, after
        // deleting any earlier file of that name. It holds one entry,
        // adf/META-INF/connections.xml, whose content is the parsed connections file written by
        // JDomTemplate.
        File testEar = new File("dummyArchive.ear");
        if( testEar.exists() )
            testEar.delete();
        JarOutputStream os = new JarOutputStream(new FileOutputStream(testEar));
        os.putNextEntry(new JarEntry("adf/META-INF/connections.xml"));
        JDomTemplate template = new JDomTemplate(this);
        template.write(os, new JDomTemplate.JDomCreator() {
                public Document create() {
                    SAXBuilder builder = new SAXBuilder();
                    Document doc;
                    try {
                        doc = builder.build(connectionsXml);
                        return doc;
                    } catch (JDOMException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // On a parse error the stack trace is printed and null is returned to
                    // JDomTemplate.
                    return null;
                }
            }
        );
        os.closeEntry();
        os.close();    
        return testEar;
    }
    
    private File getEarFromJws(File jws, String earProfile) throws Exception {
        // Selects the earURL entry of the named profile in the jws deployment profile definitions;
        // for a profile whose url path is deploy/x.ear, the result is the jws directory plus
        // deploy/x.ear.
        String profileDefinitionsXpath =
            "/jws:workspace/hash[@n='oracle.jdeveloper.deploy.dt.DeploymentProfiles']/hash[@n='profileDefinitions']/hash[@n='"+
            earProfile + "']/url[@n='earURL']";
        DOMParser parser = new DOMParser();
        FileInputStream is = new FileInputStream(jws);
        parser.parse(is);
        XMLDocument ptoDom = parser.getDocument();
        DeployNSResolver resolver = new DeployNSResolver();
        XMLElement urlNode = (XMLElement)ptoDom.selectSingleNode(profileDefinitionsXpath, resolver);
        // No matching url element means the profile or its earURL is absent, and this is reported
        // as an exception.
        if(urlNode != null) {
           return new File(jws.getParentFile().getAbsolutePath()+ File.separatorChar + urlNode.getAttribute("path"));
        } else
            throw new Exception("Ear file not found from jws");
    }
}
