// Stand-in for the patch tool's engine, so that 066_opatch and 068_opatchsdk run here.
package oracle.opatch;

import oracle.opatch.ipm.IIPMReadServices;

/** Multi-node handling of a home; RacImpl answers for it. */
public abstract class Rac {
    /** The kind of the home, with the details found while deciding it. */
    public enum RacType {
        NO_RAC, MULTIPLE_NODE, SHARED_MULTIPLE_NODE;

        private RacDiagCode diagCode;
        private String localNode = "";
        private String[] remoteNodes = new String[0];
        private String crsDownPrompt;

        public void setRacDiagCode(RacDiagCode c) { diagCode = c; }
        public void setLocalNode(String n) { localNode = n; }
        public String getLocalNode() { return localNode; }
        public void setRemoteNodes(String[] n) { remoteNodes = n; }
        public String[] getRemoteNodes() { return remoteNodes; }
        public void setCrsDownPrompt(String cmd) { crsDownPrompt = cmd; }

        public String getRacDiagMessage() {
            String m = diagCode == null ? "" : diagCode.getMessage();
            return crsDownPrompt == null ? m : m + " The clusterware is down; start it with \"" + crsDownPrompt + "\".";
        }

        public String getDetail() {
            return name() + (diagCode == null ? "" : " (" + diagCode + ")");
        }
    }

    public abstract String toString(IIPMReadServices readServices);

    public abstract void srvmRunRemoteCommand(String node, String remoteCmd);

    public abstract RacType getInstance(IIPMReadServices readServices);
}
