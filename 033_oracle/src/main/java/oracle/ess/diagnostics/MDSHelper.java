/*
 * Reads metadata object names and documents from the MDS instance held by the current ADF context.
 * The instance is fetched on the first call to either public method and cached in a field; if no
 * ADF context is current, the field stays null. readNamesFromMDS lists the absolute names of
 * objects found from the root under tenancy conditions, and getMODocument loads one object by
 * reference in a read-committed session and returns its XML as a string.
 */
package oracle.ess.diagnostics;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.transform.TransformerException;

import oracle.adf.share.ADFContext;
import oracle.as.scheduler.metadata.mds.MetadataServiceUtils;
import oracle.as.scheduler.xml.XMLUtil;
import oracle.mds.core.IsolationLevel;
import oracle.mds.core.MDSInstance;
import oracle.mds.core.MDSSession;
import oracle.mds.core.MOReference;
import oracle.mds.core.MetadataObject;
import oracle.mds.core.SessionOptions;
import oracle.mds.exception.MDSException;
import oracle.mds.query.Condition;
import oracle.mds.query.ConditionFactory;
import oracle.mds.query.MOQuery;
import oracle.mds.query.MOResult;
import oracle.mds.query.NameCondition;
import oracle.mds.query.QueryFactory;

import org.w3c.dom.Document;

/**
 * Reads metadata from the fully qualified MDS path.
 */
public class MDSHelper {
    public static String ADFCONFIG_XML_FILENAME = "/META-INF/adf-config.xml";
    public static String CONNECTIONS_XML_FILENAME = "connections.xml";
	
    private MDSInstance mdsInstance = null;

    /**
     * Leaves mdsInstance unchanged, and so null on first use, when no ADF context is current.
     */
    private void getMDSInstanceFromADFContext() throws MalformedURLException,
                                                       MDSException {
        ADFContext adfContext = ADFContext.getCurrent();
        if (adfContext != null) {
            mdsInstance = (MDSInstance)adfContext.getMDSInstanceAsObject();
        }
    }
	
    public List<String> readNamesFromMDS() throws MDSException, MalformedURLException
    {
        if (mdsInstance == null) {
            getMDSInstanceFromADFContext();
        }
	
        MOQuery query = null;
        List<String> contents = new ArrayList<String>();
        try {
            NameCondition nc = ConditionFactory.createNameCondition("/", "%", true);
            // The root name condition is wrapped by MetadataServiceUtils' tenancy conditions
            // before the query is built.
            Condition mtAwareCondition = MetadataServiceUtils.applyTenancyControlConditions(nc);
            query = QueryFactory.createMOQuery(mdsInstance, mtAwareCondition);
			
            // The query is closed in the finally block even when iteration throws.
            Iterator<MOResult> results = query.execute();
            while(results.hasNext()) {
                MOResult mo = results.next();
                MOReference moRef = mo.getMOReference();
                // Only each object's absolute name is kept, not its content.
                contents.add(moRef.getMOName().getAbsoluteName());
            }
        } finally {
            if (query != null) {
                query.close();
            }
        }
        return contents;
    }
	
    public String getMODocument(String moRef) 
            throws MDSException, TransformerException, MalformedURLException
    {
        if (mdsInstance == null) {
            getMDSInstanceFromADFContext();
        }
	
        // A new read-committed session is created on each call.
        MDSSession sess = mdsInstance.createSession(new SessionOptions(IsolationLevel.READ_COMMITTED, null, null), null);
        MetadataObject mo = sess.getMetadataObject(moRef);
		
        Document doc = mo.getDocument();
		
        return XMLUtil.convertDocumentToString(doc);	
		
    }

}
