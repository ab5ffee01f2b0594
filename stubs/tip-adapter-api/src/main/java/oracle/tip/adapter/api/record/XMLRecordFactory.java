// Stand-in for the integration server's adapter framework, so that 048_adc runs here.
package oracle.tip.adapter.api.record;

import javax.resource.cci.RecordFactory;

/** Makes XML records and their payload elements. */
public interface XMLRecordFactory extends RecordFactory
{
    RecordElement createPayloadRecordElement();

    XMLRecord createXMLRecord(String strName);
}
