/*
 * Merges flexfield deployment metadata from the products into one file,
 * fusionapps/fnd/deploy/FlexXml_FndSetup.xml under the view root. execute makes the target
 * writable if needed, deletes it, and passes a JDomUser to JDomTemplate.filterOrCreate. That
 * callback SAX-parses each file that getFlexFile finds by walking the product directories through
 * addFlexFiles, and collects the distinct package values and namespace paths. The collected
 * elements go under a single adf-mds-config element that is added to the document root.
 */
package oracle.anttasks.loop;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import oracle.ade.AntContextTask;
import oracle.antcore.JDomTemplate;

import org.apache.tools.ant.BuildException;
import org.jdom.Document;
import org.jdom.Element;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * looks for any FlexXml_.xml files in under fusionapps and deploy and 
 * generate a new one at root. new one should contain a complete list of all
 * packages and namespaces found.
 * new file should be called: FlexXml_FndSetup.xml.
 */
public class FlexNamespaceMergeTask extends AntContextTask {
    public void execute() throws BuildException {
        try {
            File mergedFlex = new File(getAdeViewRoot(), "fusionapps/fnd/deploy/FlexXml_FndSetup.xml");
            // A file that can't be written, which includes one that doesn't exist yet, is passed
            // to makePrivate before anything else is done to it.
            if (!mergedFlex.canWrite()) {
                makePrivate(mergedFlex); // make it from scratch less a problem if it isn't in source.
            }

            // Deleting the old output means no earlier merge result is on disk when filterOrCreate
            // is called.
            if (mergedFlex.exists()) {
                mergedFlex.delete();
            }

            JDomTemplate template = new JDomTemplate(this);
            template.filterOrCreate(mergedFlex, "flexfield-deploy-addin", new JDomTemplate.JDomUser() {
                @Override
                    public void use(Document doc) {
                    Element mdsConfig = new Element("adf-mds-config");
                    final Element sessionDefConfig = new Element("sessiondef-config");
                    final Element metadataNamespaces = new Element("metadata-namespaces");
                    // The maps act only as seen-sets shared by every file's handler, so a package
                    // value or namespace path repeated across files is written once. For example,
                    // two files that both declare package a.b yield one package element, placed
                    // where it was first seen.
                    final HashMap<String, String> packageMap = new HashMap<String, String>();
                    final HashMap<String, String> namespaceMap = new HashMap<String, String>();
                    
                    try {
                        SAXParserFactory factory = SAXParserFactory.newInstance();
                        // no external entities are resolved while reading the flex files
                        factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                        factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                        SAXParser parser = factory.newSAXParser();
                        for (File flexFile : getFlexFile()) {
                            // Each file gets a new handler, but the maps and target elements are
                            // shared. The qName is compared, so a prefixed element such as
                            // x:package is not matched.
                            parser.parse(flexFile, new DefaultHandler() {
                                    @Override
                                    public void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException {
                                        if (name.equals("package")) {
                                            Element packageElement = new Element("package");
                                            // getIndex returns -1 for a missing attribute, and
                                            // getValue(-1) then returns null.
                                            String value = attributes.getValue(attributes.getIndex("value"));
                                            if (!packageMap.containsKey(value)) {
                                                packageMap.put(value, "");
                                                packageElement.setAttribute("value", value);
                                                sessionDefConfig.addContent(packageElement);
                                            }
                                        } else if (name.equals("namespace")) {
                                            Element namespace = new Element("namespace");
                                            String value = attributes.getValue(attributes.getIndex("path"));
                                            if (!namespaceMap.containsKey(value)) {
                                                namespaceMap.put(value, "");
                                                namespace.setAttribute("path", value);
                                                metadataNamespaces.addContent(namespace);
                                            }
                                        }
                                    }
                                });                            
                        }
                    } catch (Exception ex) {
                        // A failure in any file stops parsing of the remaining files, but the
                        // elements gathered so far are still added below, so the output can be
                        // partial. Only a warning is logged.
                        warn("Excetion while filtering document for flex merge: " + ex);
                    }

                    mdsConfig.addContent(sessionDefConfig);
                    mdsConfig.addContent(metadataNamespaces);
                    doc.getRootElement().addContent(mdsConfig);
                }
            });

            info(mergedFlex.getAbsolutePath() + " generated.");
        } catch (Throwable t) {
            // Any failure, including one from makePrivate or the template, is printed and rethrown
            // as a BuildException whose message includes the original's toString; the cause itself
            // is not attached.
            t.printStackTrace();
            throw new BuildException("Exception while merging flex namespaces: " + t);
        }
    }

    /**
     * Collects candidate files from the immediate subdirectories of fusionapps and skips fnd,
     * which holds the merged output itself. The order comes from File.listFiles, which is
     * unspecified, and that order decides the element order in the result.
     */
    private List<File> getFlexFile() throws Exception {
        ArrayList<File> flexFiles = new ArrayList<File>();
        for (File prodDir : new File(getAdeViewRoot(), "fusionapps").listFiles(new FilenameFilter() {
                public boolean accept(File dir, String name) {
                    if (new File(dir,name).isDirectory()) {
                        return true;
                    } else {
                        return false;
                    }
                }
            })) {
            if (!prodDir.getName().equals("fnd")) {
                addFlexFiles(prodDir, flexFiles);
            }
        }
        return flexFiles;
    }
    
    private void addFlexFiles(File prodDir, ArrayList<File> files) {
        // A product without a deploy directory contributes nothing. Inside it, any entry whose
        // name begins with FlexXml_ is taken, with no check on extension or on whether it is a
        // file.
        if (new File(prodDir, "deploy").exists()) {
            File deployDir = new File(prodDir, "deploy");
            for (File flexFile : deployDir.listFiles(new FilenameFilter() {
                    public boolean accept(File dir, String name) {
                        if (name.startsWith("FlexXml_")) {
                            return true;
                        } else {
                            return false;
                        }
                    }
                })) {
                info("Adding flex content from: " + flexFile.getPath());
                files.add(flexFile);
            }
        }
    }
}
