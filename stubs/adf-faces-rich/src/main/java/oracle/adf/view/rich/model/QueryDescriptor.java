// Stand-in for the rich-client UI framework, so that 036_publicUi runs here.
package oracle.adf.view.rich.model;

/** What a query component searches with. */
public abstract class QueryDescriptor {
}
