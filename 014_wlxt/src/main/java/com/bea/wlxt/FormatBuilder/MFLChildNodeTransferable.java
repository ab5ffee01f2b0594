/*
 * Wraps one MFLChildNode so it can pass through AWT data transfer, such as a clipboard or a drag,
 * under a single flavor. getTransferData hands back the same node object given to the constructor.
 * For any other flavor it returns null instead of throwing.
 */
package com.bea.wlxt.FormatBuilder;

import com.bea.wlxt.mfl.MFLChildNode;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;

public class MFLChildNodeTransferable implements Transferable {
		
		public MFLChildNodeTransferable (MFLChildNode n) {
			node = n;
		}
	    // ===============================================
		// getTransferDataFlavors
		// ===============================================
	   public DataFlavor[] getTransferDataFlavors() {
		   return flavors;
	   }
		   
	   // ===============================================
	   // isDataFlavorSupported
	   // ===============================================
	   public boolean isDataFlavorSupported(DataFlavor fl) {
		   // Flavors are matched with DataFlavor.equals, so only MFLChildNodeFlavor or a flavor
		   // equal to it is accepted.
		   if (fl.equals (MFLChildNodeFlavor)) {
			 return true;
		   }
		   return false;
	   }
	   
	   // ===============================================
	   // getTransferData
	   // ===============================================
	   public Object getTransferData( DataFlavor fl) {
		   if (!isDataFlavorSupported(fl)) {
			 return null;
		   }
		   return node;
	   }

	   // ===============================================
	   // The data flavor for MFLChildNode...
	   // ===============================================
       public final static DataFlavor MFLChildNodeFlavor = new DataFlavor
         ( "application/x-java-local-objectref", "MFLChildNode");		

	   private MFLChildNode node;
	   
	   // a flavor we support
	   private static final DataFlavor[] flavors = {
		   MFLChildNodeFlavor
	   };
}
