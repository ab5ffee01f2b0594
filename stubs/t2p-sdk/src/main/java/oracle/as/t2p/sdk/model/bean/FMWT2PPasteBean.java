// Stand-in for the domain cloning tool's SDK, so that 047_mft and 039_impl run here.
package oracle.as.t2p.sdk.model.bean;

import oracle.as.t2p.sdk.model.jaxb.moveplan.MovePlan;

/** What the cloning tool hands a paste plug-in, with the (edited) move plan. */
public class FMWT2PPasteBean extends FMWT2PBean {

    private PasteArgumentBean pasteArgumentBean;
    private String productDirectory;
    private MovePlan movePlan;

    public PasteArgumentBean getPasteArgumentBean() { return pasteArgumentBean; }
    public void setPasteArgumentBean(PasteArgumentBean pasteArgumentBean) { this.pasteArgumentBean = pasteArgumentBean; }
    public String getProductDirectory() { return productDirectory; }
    public void setProductDirectory(String productDirectory) { this.productDirectory = productDirectory; }
    public MovePlan getMovePlan() { return movePlan; }
    public void setMovePlan(MovePlan movePlan) { this.movePlan = movePlan; }
}
