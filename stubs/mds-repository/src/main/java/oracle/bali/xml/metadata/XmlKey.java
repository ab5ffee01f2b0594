// Stand-in for the metadata repository (oracle.mds), so that 034_oracle runs here.
package oracle.bali.xml.metadata;

/** A key to an element's metadata; the beans here need nothing from it. */
public interface XmlKey {
}
