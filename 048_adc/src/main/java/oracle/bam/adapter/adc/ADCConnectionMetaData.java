package oracle.bam.adapter.adc;

import javax.resource.cci.ConnectionMetaData;

/**
 * A class implements connection metadata.
 */
public class ADCConnectionMetaData
  implements
    ConnectionMetaData {

    /**
     * Constructor.
     */
    public ADCConnectionMetaData() {
    }

    /**
     * Retrieves product name of the underlying EIS instance 
     * connected through the Connection that produced this meta data instance.
     *
     * @return product name of the underlying EIS instance 
     * connected through the Connection that produced this meta data instance
     */
    public String getEISProductName() {
        // Fixed values; they do not come from the connected cache instance.
        return "BAM ADC";
    }

    /**
     * This method retrieves the product version of the underlying EIS instance 
     * connected through the Connection that produced this meta data instance.
     *
     * @return product version of the underlying EIS instance connected 
     * through the Connection that produced this meta data instance
     */
    public String getEISProductVersion() {
        return "1.0";
    }

    /**
     * Retrieves user name for this Connection instance, 
     * as known to the EIS instance.
     *
     * @return user name for this Connection instance, 
     * as known to the EIS instance
     */
    public String getUserName() {
        // Always returns this fixed name, regardless of which user the connection authenticated
        // as.
        return "JohnDoe";
    }
}
