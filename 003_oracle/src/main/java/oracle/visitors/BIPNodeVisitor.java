/*
 * Counts BI Publisher report folders by kind and collects the .xlf files in each one. report then
 * logs the counts and writes BipXlfManifest.xml under the product top, with one bipNode per
 * visited folder that lists its xlf files. Paths are made relative with the product top as their
 * root. Map keys are a "bip.node" file inside each folder, so visiting the same folder twice
 * replaces its list.
 */
package oracle.visitors;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.antcore.AntContext;
import oracle.antcore.JDomTemplate;
import oracle.deps.BipReportNode;

import org.jdom.Document;
import org.jdom.Element;

public class BIPNodeVisitor extends AntContextVisitor {

    private Integer count = 0;
    private Integer xlfCount = 0;
    private Integer reportCount = 0;
    private Integer dmCount = 0;
    private Integer xslCount = 0;
    
    private Map<File,List<File>> map = new HashMap<File,List<File>>();

    public BIPNodeVisitor(AntContext ac) {
        super(ac);
    }

    @Override
    public void visit(BipReportNode node) {
        List<File> xlfFiles = new ArrayList<File>();
        map.put(new File(node.getFolder(),"bip.node"),xlfFiles);
        
        // Each folder is counted once, under the first .xdm, .xdo or .xsl file met in listing
        // order. With a.xdo listed before b.xdm, the folder adds only to reportCount.
        Boolean bFound = false;
        count++;
        for(File file:node.getFolder().listFiles()) {
            if(file.getName().endsWith(".xdm") && !bFound) {
                bFound = true;
                dmCount++;
            }
            if(file.getName().endsWith(".xdo") && !bFound) {
                bFound = true;
                reportCount++;
            }
            if(file.getName().endsWith(".xsl") && !bFound) {
                bFound = true;
                xslCount++;
            }
            // Every .xlf file is collected and counted, whether or not the folder was classified.
            if(file.getName().endsWith(".xlf")) {
                xlfFiles.add(file);
                xlfCount++;
            }
        }
        // A folder with none of the three file kinds is logged so it can be inspected.
        if(!bFound) {
            ac.info("WHAT IS THIS:  " + node.getFolder());
        }
    }
    
    

    @Override
    public void report() {
        ac.info("count:  " + count);
        ac.info("xlfCount:  " + xlfCount);
        ac.info("dmCount:  " + dmCount);
        ac.info("xslCount:  " + xslCount);
        ac.info("reportCount:  " + reportCount);
        try {
            File shadowFile = new File(ac.getProductTop(), "com/bi/deploy/BipXlfManifest.xml");
            // The manifest is made private before it is rewritten; any failure here is thrown,
            // and the caller reports it as a build error.
            ac.makePrivate(shadowFile);
            JDomTemplate template = new JDomTemplate(ac);
            template.write(createDocument(), shadowFile);
        }
        catch (Exception e) {
            throw new RuntimeException("Unable to write BipXlfManifest.xml", e);
        }
    }

    private Document createDocument() throws Exception {
        Document document = new Document(new Element("BipXlfManifest"));
        // The entries come from a HashMap, so the order of bipNode elements is not fixed.
        for (Map.Entry<File, List<File>> entry : map.entrySet()) {
            Element entryElement = new Element("bipNode");
            entryElement.setAttribute("node", ac.getFromRoot(entry.getKey(), ac.getProductTop()));
            for (File xlfFile : entry.getValue()) {
                Element xlfElement = new Element("xlf");
                xlfElement.setAttribute("xlf", ac.getFromRoot(xlfFile, ac.getProductTop()));
                entryElement.addContent(xlfElement);
            }
            document.getRootElement().addContent(entryElement);
        }
        return document;
    }
}
