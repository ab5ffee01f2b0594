package oracle.mds.config;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Java class representing configuration of the cache used to optimize 
 * the reads of metadata documents from the metadata store.
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "cache-config-type", propOrder = {

})
public class CacheConfigType {

    // The defaults apply only when the element is present but empty. When the element is absent,
    // the field stays null.
    @XmlElement(name = "max-size-kb", defaultValue = "-1")
    protected BigInteger maxSizeKb;
    // The default of 0 applies on the same terms as the other fields. BigInteger keeps the
    // schema's unbounded integer range.
    @XmlElement(name = "minutes-to-live", defaultValue = "0")
    protected BigInteger minutesToLive;
    // Like maxSizeKb, this defaults to -1 when the element is given without a value.
    @XmlElement(name = "max-cached-stream-size-kb", defaultValue = "-1")
    protected BigInteger maxCachedStreamSizeKb;

    /**
     * Gets the value of the maxSizeKb property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *
     */
    public BigInteger getMaxSizeKb() {
        // This returns null when the element was absent from the document.
        return maxSizeKb;
    }

    /**
     * Sets the value of the maxSizeKb property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *
     */
    public void setMaxSizeKb(BigInteger value) {
        this.maxSizeKb = value;
    }

    /**
     * Gets the value of the minutesToLive property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *
     */
    public BigInteger getMinutesToLive() {
        return minutesToLive;
    }

    /**
     * Sets the value of the minutesToLive property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *
     */
    public void setMinutesToLive(BigInteger value) {
        this.minutesToLive = value;
    }

    /**
     * Gets the value of the maxCachedStreamSizeKb property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *
     */
    public BigInteger getMaxCachedStreamSizeKb() {
        return maxCachedStreamSizeKb;
    }

    /**
     * Sets the value of the maxCachedStreamSizeKb property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *
     */
    public void setMaxCachedStreamSizeKb(BigInteger value) {
        this.maxCachedStreamSizeKb = value;
    }

}
