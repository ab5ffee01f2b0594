/*
 * Holds the metadata type string that ManagerHandler.getAttributeEntityType reads, plus a
 * reference to a ManagerHandler.
 */
package oracle.ess.view.manager.impl;

public class ManagerView {
    private ManagerHandler attributeHandler = null;
	private String metadataType = null;
    

    public ManagerHandler getManagerHandler() {
       
        return attributeHandler;
    }
	
    public void setManagerHandler(ManagerHandler a_attributeHandler) {
        this.attributeHandler = a_attributeHandler;
    }
	
	public String getMetadataType() {
		// Null or blank becomes none and is stored back, so callers never get null.
		metadataType = (metadataType==null || metadataType.trim().length()==0)?"none":metadataType;
        	return metadataType;
    	}

    	public void setMetadataType(String type) {
        	metadataType = type ;
    	}
}
