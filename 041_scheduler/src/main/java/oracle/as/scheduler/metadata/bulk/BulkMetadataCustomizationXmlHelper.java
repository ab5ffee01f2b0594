package oracle.as.scheduler.metadata.bulk;

import java.util.List;

import oracle.as.scheduler.JobDefinition;

/**
 * These constants are shared by the reader and the writer, so a renamed constant changes both the
 * file format and what the parser accepts.
 */
public interface BulkMetadataCustomizationXmlHelper {

    //Main element of out put xml.
    public static final String CUST_PROPERTIES = "customization-properties";
    //Job definition name used as attribute. 
    public static final String JOB_DEFINITION = "job-definition-name";
    //job type used as attribute.
    public static final String JOB_TYPE = "job-type";
    //job pkg name attribute
    public static final String JOB_PACKAGE = "jobPackageName";
    //property being customized.
    public static final String PROPERTY = "property";
    //name of the attribute being customized.
    public static final String NAME = "name";
    //data type of the customization.
    public static final String DATA_TYPE = "data-type";
    //read only attribute.
    public static final String READ_ONLY = "readOnly";
    //line feed.
    public static final String XML_LINE_END = "\n";
    //tab character
    public static final String XML_TAB = "\t";

    public List<BulkCustomizationXmlItem> readBulkInputXml(String xmlInputFile) throws Exception;

    public void writeBulkOutputXml(List<JobDefinition> jobDefArrList, String xmlOutputFile) throws Exception;
}
