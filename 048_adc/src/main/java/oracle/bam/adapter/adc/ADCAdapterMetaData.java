package oracle.bam.adapter.adc;

import javax.resource.cci.ResourceAdapterMetaData;

/**
 * This is a class used to store information about adapter metadata.
 */
public class ADCAdapterMetaData
    implements
        ResourceAdapterMetaData {

    /**
     * Resource adapter name.
     */
    final static String ADAPTER_NAME = "BAM ADC Adapter";
    
    /**
     * resource adapter description.
     */
    final static String ADAPTER_DESC = "BAM ADC adapter to communicate with active data cache.";
    
    /**
     * adapter vendor.
     */
    final static String ADAPTER_VENDOR = "BAM team";
    
    /**
     * adapter version.
     */
    final static String ADAPTER_VERSION = "1.0";
    
    /**
     * specification interaction type.
     */
    final static String INTERACTION_SPEC_TYPE = ADCInteractionSpec.class.getName();
    
    /**
     * specification version.
     */
    final static String SPEC_VERSION = "1.5";

    /**
     * Holds no state; every value comes from the static constants above, so all instances report
     * the same metadata.
     */
    public ADCAdapterMetaData() {
    }

    /**
     * This method return the adapter name.
     */
    public String getAdapterName() {
        return ADAPTER_NAME;
    }

    /**
     * This method returns adapter description.
     */
    public String getAdapterShortDescription() {
        return ADAPTER_DESC;
    }

    /**
     * This method returns the adapter vendor.
     */
    public String getAdapterVendorName() {
        return ADAPTER_VENDOR;
    }

    /**
     * This method returns adapter version.
     */
    public String getAdapterVersion() {
        return ADAPTER_VERSION;
    }

    /**
     * This method returns interaction spec type array.
     */
    public String[] getInteractionSpecsSupported() {
        // A new one-element array is built on each call, so a caller that changes it cannot alter
        // what later callers see.
        return new String[]{INTERACTION_SPEC_TYPE};
    }

    /**
     * This method return specification verion.
     */
    public String getSpecVersion() {
        // Declares the connector architecture version this adapter reports, which differs from the
        // adapter's own version.
        return SPEC_VERSION;
    }

    /**
     * This method returns true.
     */
    public boolean supportsExecuteWithInputAndOutputRecord() {
        // Callers may use the execute form that takes both an input and an output record.
        return true;
    }

    /**
     * This method returns false meaning this operation is not supported.
     */
    public boolean supportsExecuteWithInputRecordOnly() {
        // The execute form taking only an input record is reported as unsupported, so callers must
        // pass an output record.
        return false;
    }

    /**
     * This method returns false meaning transaction is not supported.
     */
    public boolean supportsLocalTransactionDemarcation() {
        return false;
    }
}
