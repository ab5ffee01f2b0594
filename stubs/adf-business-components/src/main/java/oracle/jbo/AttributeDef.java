// Stand-in for the business-components framework, so that 036_publicUi runs here.
package oracle.jbo;

public interface AttributeDef {
    String getName();
}
