// Stand-in for the rich-client UI framework, so that 037_uap runs here.
package oracle.adf.controller;

/** A task flow by its document and its id in the document, written "document#id". */
public class TaskFlowId {
    private final String documentName;
    private final String localTaskFlowId;

    public TaskFlowId(String documentName, String localTaskFlowId) {
        this.documentName = documentName;
        this.localTaskFlowId = localTaskFlowId;
    }

    public static TaskFlowId parse(String id) {
        int hash = id.indexOf('#');
        if (hash < 0) {
            throw new IllegalArgumentException("Not a task flow id: " + id);
        }
        return new TaskFlowId(id.substring(0, hash), id.substring(hash + 1));
    }

    public String getDocumentName() {
        return documentName;
    }

    public String getLocalTaskFlowId() {
        return localTaskFlowId;
    }

    public String getFullyQualifiedName() {
        return documentName + "#" + localTaskFlowId;
    }

    public boolean equals(Object o) {
        return o instanceof TaskFlowId && getFullyQualifiedName().equals(((TaskFlowId) o).getFullyQualifiedName());
    }

    public int hashCode() {
        return getFullyQualifiedName().hashCode();
    }

    public String toString() {
        return getFullyQualifiedName();
    }
}
