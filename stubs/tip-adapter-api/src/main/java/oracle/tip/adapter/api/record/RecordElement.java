// Stand-in for the integration server's adapter framework, so that 048_adc runs here.
package oracle.tip.adapter.api.record;

/** The payload of an XML record: a DOMSource or a String. */
public interface RecordElement
{
    Object getData();

    void setData(Object oData);
}
