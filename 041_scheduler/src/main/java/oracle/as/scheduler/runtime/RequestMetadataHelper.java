package oracle.as.scheduler.runtime;

import javax.xml.parsers.ParserConfigurationException;

import oracle.as.scheduler.BaseMetadata;
import oracle.as.scheduler.BaseMetadataType;
import oracle.as.scheduler.JobDefinition;
import oracle.as.scheduler.JobSet;
import oracle.as.scheduler.JobType;
import oracle.as.scheduler.MetadataObjectId;
import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.ValidationException;

import org.w3c.dom.Document;

/**
 * The RequestMetadataHelper class provides some useful methods related to 
 * request metadata.
 */

class RequestMetadataHelper {
    
    /**
     * Retrieves the metadata document from the given metadata object.  Performs
     * some exception mapping. 
     * 
     * @param metaObj The metadata object whose XML the caller wishes to retrieve
     * @return XML document containing metadata. 
     * @throws RuntimeServiceException Something has gone wrong.
     */
    static <T extends BaseMetadata<T>> Document getMetaDocFromObj(T metaObj)
    throws RuntimeServiceException {
        // Maps the checked xmlize failures to RuntimeServiceException. Runtime exceptions other
        // than the scheduler's own types pass through without being wrapped.
        try {
            
            BaseMetadataType<T> type = metaObj.getBaseMetadataType();
            return type.getXmlizer().xmlizeClient(metaObj);
            
        } catch (ParserConfigurationException ex) {
            throw handleXmlizeException(ex, metaObj);
        } catch (oracle.as.scheduler.IllegalArgumentException ex) {
            throw handleXmlizeException(ex, metaObj);
        } catch (oracle.as.scheduler.UnsupportedOperationException ex) {
            throw handleXmlizeException(ex, metaObj);
        } catch (ValidationException ex) {
            throw handleXmlizeException(ex, metaObj);
        }  
    }
    
    /**
     * Handles exceptions caused by Xmlizer objects.
     * Creates a new RuntimeServiceException and attaches
     * some additional information before outputting.
     * 
     * @param ex The exception that occurred
     * @param metaObj The metadata object being processed
     * @return A fully initialized RuntimeServiceException, ready to go
     */
    private static RuntimeServiceException handleXmlizeException(
        Exception ex, BaseMetadata metaObj) {
        
        // A null metaObj or id here would throw NullPointerException while reporting the original
        // failure.
        MetadataObjectId.MetadataObjectType metaType = metaObj.getMetadataObjectId().getType();
        String exm = "Failed to persist metadata object of type "+metaType+
        ": "+ex.getMessage();
        
        return new RuntimeServiceException(exm, ex);
    }
    
    
    /**
     * Converts a metadata document into a metadata object according the provided
     * metadata type. 
     * 
     * @param type The type code for the metadata object
     * @param metaDoc The XML document to convert
     * @return T A subclass of BaseMetadata, such as JobDefinition
     * @throws RuntimeServiceException Thrown if the conversion fails
     * 
     */
    static <T extends BaseMetadata<T>> T getMetaObjFromDoc(
        BaseMetadataType<T> type, Document metaDoc) throws 
        RuntimeServiceException {
        // Every Throwable, including Errors, is wrapped as RuntimeServiceException with the cause
        // attached.
        try {
        
            return type.getXmlizer().deXmlizeClient(metaDoc);
            
        } catch (Throwable th) {       
            throw new RuntimeServiceException(th.getMessage(), th);
        }
    }
    
    /**
     * Compares two metadata objects, including their parameters.
     * If both objects are equal, it will return a 0.
     * 
     * The types handled include:
     * JobType
     * JobDefinition 
     * JobSet
     * 
     * @param mo1 First object to compare
     * @param mo2 Second object to compare
     * @return 0 if both objects and their parameters are equal; non-zero
     * otherwise. Returns 1 if <tt>mo1</tt> is not one of the handled types.
     */
    static int compareWithParams(BaseMetadata mo1, BaseMetadata mo2) {
        int result = 1;
        if (mo1 instanceof JobType) {
            JobType jt = (JobType) mo1;
            result = jt.compareWithParams(mo2);
        }
        else if (mo1 instanceof JobDefinition) {
            JobDefinition jd = (JobDefinition) mo1;
            result = jd.compareWithParams(mo2);
        } 
        else if (mo1 instanceof JobSet) {
            JobSet js = (JobSet) mo1;
            result = js.compareWithParams(mo2);
        }
        return result;
    }
}
