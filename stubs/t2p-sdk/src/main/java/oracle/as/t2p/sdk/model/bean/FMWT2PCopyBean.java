// Stand-in for the domain cloning tool's SDK, so that 047_mft and 039_impl run here.
package oracle.as.t2p.sdk.model.bean;

/** What the cloning tool hands a copy plug-in. */
public class FMWT2PCopyBean extends FMWT2PBean {

    private CopyArgumentBean copyArgumentBean;
    private String productDirectory;

    public CopyArgumentBean getCopyArgumentBean() { return copyArgumentBean; }
    public void setCopyArgumentBean(CopyArgumentBean copyArgumentBean) { this.copyArgumentBean = copyArgumentBean; }
    public String getProductDirectory() { return productDirectory; }
    public void setProductDirectory(String productDirectory) { this.productDirectory = productDirectory; }
}
