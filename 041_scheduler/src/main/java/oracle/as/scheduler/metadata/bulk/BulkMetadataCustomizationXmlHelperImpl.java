/*
 * Base for the parser and writer. It keeps a tracer obtained for the concrete subclass and gives
 * both interface methods a default that throws UnsupportedOperationException. Each subclass
 * overrides only the direction it handles.
 */
package oracle.as.scheduler.metadata.bulk;

import java.util.List;

import oracle.as.scheduler.JobDefinition;
import oracle.as.scheduler.logging.EssTracer;

/**
 *
 * It is the base class for the BulkMetadataCustomizationWriter and BulkMetadataCustomizationParser.
 */
public class BulkMetadataCustomizationXmlHelperImpl implements BulkMetadataCustomizationXmlHelper {

    final EssTracer m_tracer;

    /**
     * Package-private, so only classes in this package can extend it. The given class selects
     * which tracer is obtained.
     */
    BulkMetadataCustomizationXmlHelperImpl(Class helperClass) {
        m_tracer = EssTracer.getTracer(helperClass);
    }

    @Override
    public List<BulkCustomizationXmlItem> readBulkInputXml(String xmlInputFile) throws Exception {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void writeBulkOutputXml(List<JobDefinition> jobDefArrList, String xmlOutputFile) throws Exception {
        throw new UnsupportedOperationException("Not supported yet.");
    }   
}
