// Stand-in for the integration server's adapter framework, so that 048_adc runs here.
package oracle.tip.adapter.api.record;

/** The payload of an object record. */
public interface ObjectRecordElement
{
    Object getObjectPayload();
}
