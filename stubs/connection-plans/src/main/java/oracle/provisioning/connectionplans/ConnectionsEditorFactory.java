// Stand-in for the connection-plan editor factory, so that 003_oracle runs here.
package oracle.provisioning.connectionplans;

public class ConnectionsEditorFactory {
    public ConnectionsEditorFactory() {
    }

    public ConnectionsEditor getConnectionsEditor() {
        return new ConnectionsEditor();
    }
}
