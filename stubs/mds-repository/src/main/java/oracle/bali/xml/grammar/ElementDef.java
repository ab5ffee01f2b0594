// Stand-in for the metadata repository (oracle.mds), so that 034_oracle runs here.
package oracle.bali.xml.grammar;

/** The grammar's definition of an element; the beans here need nothing from it. */
public interface ElementDef {
}
