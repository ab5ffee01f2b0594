/*
 * Records a rename of the message format node so that it can be undone and redone. Unlike the
 * other edits, it keeps only the before and after names that the caller supplies, and redo or undo
 * just set one of them on the node. Each step then reloads the detail panel if this node is
 * selected, notifies the tree and validates the node against the root's version. Errors are shown
 * and reversed through rollBack.
 */
package com.bea.wlxt.FormatBuilder;

import com.bea.wlxt.mfl.MFLChildNode;
import com.bea.wlxt.mfl.MFLMessage;
import com.bea.wlxt.mfl.MFLRoot;

import javax.swing.JFrame;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

public class UndoableMFLRootEdit extends ValidatedUndoableEdit {
   private String beforename;
   private String aftername;
   private MFLMessage mflroot;
   private FormatBuilder formatBuilder;
   private JFrame        jframe;

   public UndoableMFLRootEdit(MFLMessage mflr, String bname, String aname, FormatBuilder fb)
   {
      super();
      mflroot = mflr;
      beforename = bname;
      aftername  = aname;
      formatBuilder = fb;
      jframe = formatBuilder.getJFrame();
   }
   public String getPresentationName()
   {
      return "Apply Message Format" + mflroot.getName();
   }

   public void redo() throws CannotRedoException
   {
      super.redo();
      mflroot.setName(aftername);
      // The root node is fetched only for the version that validate needs.
      MFLRoot rn = mflroot.getRootNode();
      if ((MFLChildNode) formatBuilder.getJTree().getLastSelectedPathComponent() == mflroot) {
         MFLRootDetail mflrd = (MFLRootDetail) formatBuilder.getDetailPanel();
         mflrd.initializeFields();
      }
      formatBuilder.nodeHasChanged(mflroot);
      try {
         // Validation runs on this node directly, not on the format reached through
         // getMessageFormat as in the other edits.
         mflroot.validate(rn.getVersion());
      } catch (Exception e) {
         formatBuilder.showMessageDialog(jframe,"364",e.toString());
         if (System.getProperty("print.StackTrace") != null) {
            e.printStackTrace();
         }
         rollBack(this::undo);
      }
   }

   public void undo() throws CannotUndoException
   {
      super.undo();
      mflroot.setName(beforename);
      MFLRoot rn = mflroot.getRootNode();
      if ((MFLChildNode) formatBuilder.getJTree().getLastSelectedPathComponent() == mflroot) {
         MFLRootDetail mflrd = (MFLRootDetail) formatBuilder.getDetailPanel();
         mflrd.initializeFields();
      }
      formatBuilder.nodeHasChanged(mflroot);
      try {
         mflroot.validate(rn.getVersion());
      } catch (Exception e) {
         formatBuilder.showMessageDialog(jframe,"364",e.toString());
         if (System.getProperty("print.StackTrace") != null) {
            e.printStackTrace();
         }
         rollBack(this::redo);
      }
   }

}
