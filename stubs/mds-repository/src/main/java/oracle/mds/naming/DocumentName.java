// Stand-in for the metadata repository, so that 041_scheduler runs here.
package oracle.mds.naming;

/** The name of a stored document, as the persistence layer sees it. */
public class DocumentName extends MOName {
    private static final long serialVersionUID = 1L;

    private DocumentName(String absoluteName) throws InvalidReferenceException {
        super(absoluteName);
    }

    /** @throws InvalidReferenceTypeException when the name has no extension: it names a package, not a document */
    public static DocumentName create(String absoluteName) throws InvalidReferenceException, InvalidReferenceTypeException {
        DocumentName name = new DocumentName(absoluteName);
        if (name.getExtension() == null || name.getExtension().isEmpty()) {
            throw new InvalidReferenceTypeException("Not the name of a document (no extension): " + absoluteName);
        }
        return name;
    }
}
