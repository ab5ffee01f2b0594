/*
 * Copies one metadata partition from a source store to a target store by driving MDSTransferTool.
 * exportMDS records the two stores and must be called before run. run clears the target partition,
 * writes a parameters XML file built by getMdsTransferParameters, passes its path to the tool and
 * then deletes the file. run never lets a failure escape: it prints the failure and keeps it in
 * error for the caller to inspect afterwards.
 */
package oracle.mds;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import javax.xml.parsers.ParserConfigurationException;

import oracle.antcore.AntContext;
import oracle.mds.tools.transfer.MDSTransferTool;
import oracle.xml.jaxp.JXDocumentBuilder;
import oracle.xml.jaxp.JXDocumentBuilderFactory;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class Transfer extends Thread {
    /**
     * Context used for log output and handed to the target store when its partition is deleted.
     */
    AntContext ac;

    private MDSStore sourceMds;
    private MDSStore targetMds;
    /**
     * The failure of the last run, kept for the caller; null when it ended normally.
     */
    Throwable error;

    public Transfer(AntContext ac) {
        this.ac = ac;
    }
    
    /**
     * Only records the two stores; nothing is copied until run is called.
     */
    public void exportMDS(MDSStore source, MDSStore target) {
        this.sourceMds = source;
        this.targetMds = target;
    }
    
    /**
     * Builds a parameters document whose root holds a source-store and a target-store element in
     * the MDS config namespace, each filled in by its own store through addToElement.
     */
    private XMLDocument getMdsTransferParameters(MDSStore source, MDSStore target) throws ParserConfigurationException {
        // The factory property is swapped only while this factory is created, so other parsers in
        // the VM keep their own choice. It is restored afterwards, or cleared when no previous value existed.
        String oldDocBuilder = System.getProperty("javax.xml.parsers.DocumentBuilderFactory");
        System.setProperty("javax.xml.parsers.DocumentBuilderFactory", "oracle.xml.jaxp.JXDocumentBuilderFactory");
        JXDocumentBuilderFactory xmlfactory = (oracle.xml.jaxp.JXDocumentBuilderFactory) oracle.xml.jaxp.JXDocumentBuilderFactory.newInstance();
        if(oldDocBuilder != null) {
            System.setProperty("javax.xml.parsers.DocumentBuilderFactory", oldDocBuilder);
        } else {
            System.clearProperty("javax.xml.parsers.DocumentBuilderFactory");
        }

        JXDocumentBuilder configPlanXMLBuilder =
            (JXDocumentBuilder) xmlfactory.newDocumentBuilder();


        XMLDocument transferDocument =
            (XMLDocument) configPlanXMLBuilder.newDocument();

        XMLElement rootElement =
            (XMLElement) transferDocument.createElementNS("http://xmlns.oracle.com/mds/config",
                                                          "parameters");

        XMLElement sourceElement =
            (XMLElement) transferDocument.createElementNS("http://xmlns.oracle.com/mds/config",
                                                          "source-store");

        XMLElement targetElement =
            (XMLElement) transferDocument.createElementNS("http://xmlns.oracle.com/mds/config",
                                                          "target-store");
        
        source.addToElement(transferDocument, sourceElement);
        target.addToElement(transferDocument, targetElement);

        rootElement.appendChild(sourceElement);
        rootElement.appendChild(targetElement);

        // The root is attached to the document last, after both store elements are complete.
        transferDocument.appendChild(rootElement);     
        
        return transferDocument;
    }

    @Override
    public void run() {
        try {
        long startMillis = System.currentTimeMillis();
        
        // Runs before any parameters are written; if it throws, no transfer is attempted and the
        // failure ends up in error.
        targetMds.deletePartition(ac);   
        
        ArrayList<String> args  = new ArrayList<String>();
        args.add("/**");
        args.add("--paramfile");    
        
        // The name combines the current time in milliseconds with the thread id, so runs on
        // different threads in the same millisecond get different files; the path is relative, so
        // the file lands in the working directory.
        File mdsTransferFile = new File("mdsTransferParams_"+System.currentTimeMillis() + "_" + Thread.currentThread().getId());
        try {
        ac.info("params file: " + mdsTransferFile.getAbsolutePath());
        // The stream is closed before the tool runs, so the whole document is on disk when the
        // tool reads it.
        try (FileOutputStream paramsOut = new FileOutputStream(mdsTransferFile)) {
            getMdsTransferParameters(sourceMds, targetMds).print(paramsOut);
        }
        args.add(mdsTransferFile.getAbsolutePath());   
        
        ac.info("Transferring from:\n " + this.sourceMds + " \nto:\n" + this.targetMds);
        try {
            MDSTransferTool.main(args.toArray(new String[0]));
        } catch (SecurityException e) {
            // the tool's attempt to exit the VM is blocked by the calling task
        }
        } finally {
            // The file is deleted on every path, including after an exception.
            mdsTransferFile.delete();
        }
        long endMillis = System.currentTimeMillis();
        // Integer division drops the fraction, so a run of 2500 ms logs as 2 seconds.
        ac.info("Transfer completed for: " + targetMds + " in " + ((endMillis - startMillis)/1000) + " seconds");
    } catch (Throwable t) {
        t.printStackTrace();
        error = t;
    }    
 }

}
