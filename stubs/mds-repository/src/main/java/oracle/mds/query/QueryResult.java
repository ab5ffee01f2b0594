// Stand-in for the metadata repository (oracle.mds), so that 034_oracle runs here.
package oracle.mds.query;

/** What a query found: a document, or a package (folder) of documents. */
public interface QueryResult {
    enum ResultType { DOCUMENT_RESULT, PACKAGE_RESULT }

    ResultType getResultType();

    String getAbsoluteName();
}
