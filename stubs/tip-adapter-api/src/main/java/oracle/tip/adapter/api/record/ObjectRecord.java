// Stand-in for the integration server's adapter framework, so that 048_adc runs here.
package oracle.tip.adapter.api.record;

import javax.resource.cci.Record;

/** A record whose payload is an object. */
public interface ObjectRecord extends Record
{
    ObjectRecordElement getObjectPayloadRecordElement();
}
