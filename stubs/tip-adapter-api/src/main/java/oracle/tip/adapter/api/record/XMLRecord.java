// Stand-in for the integration server's adapter framework, so that 048_adc runs here.
package oracle.tip.adapter.api.record;

import javax.resource.cci.Record;

/** A record whose payload is XML. */
public interface XMLRecord extends Record
{
    RecordElement getPayloadRecordElement();

    void setPayloadRecordElement(RecordElement oElement);
}
