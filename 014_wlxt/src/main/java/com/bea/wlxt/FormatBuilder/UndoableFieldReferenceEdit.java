/*
 * Records a change to a field reference's optional and repeat settings so that it can be undone
 * and redone. The constructor snapshots the reference into a new MFLFieldRef that points at the
 * same referenced field, and setAfter snapshots the edited values in the same way. redo or undo
 * copy one snapshot back onto the live reference, reload its detail panel if it is selected,
 * notify the tree and validate the whole format. A validation failure shows an error and hands the
 * opposite step to rollBack.
 */
package com.bea.wlxt.FormatBuilder;

import com.bea.wlxt.mfl.MFLChildNode;
import com.bea.wlxt.mfl.MFLFieldRef;
import com.bea.wlxt.mfl.MFLRoot;

import javax.swing.JFrame;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

public class UndoableFieldReferenceEdit extends ValidatedUndoableEdit {
   private MFLFieldRef fieldRef;
   private MFLFieldRef before;
   private MFLFieldRef after;
   private FormatBuilder formatBuilder;
   private JFrame        jframe;

   public UndoableFieldReferenceEdit(MFLFieldRef fr, FormatBuilder fb)
   {
      super();
      fieldRef   = fr;
      // The constructor captures the current values, so it has to run before the reference is
      // edited.
      before  = new MFLFieldRef(fieldRef.getReferenced());
      transferFields(fr,before);
      formatBuilder = fb;
      jframe = formatBuilder.getJFrame();
   }

   public void setAfter(MFLFieldRef fr)
   {
      // The snapshot is tied to the live reference's target rather than to fr's, so only the
      // settings copied below are taken from fr.
      after = new MFLFieldRef(fieldRef.getReferenced());
      transferFields(fr,after);
   }
   
   public String getPresentationName()
   {
      return "Apply Field Reference " + fieldRef.getName();
   }

   public void redo() throws CannotRedoException
   {
      super.redo();
      transferFields(after,fieldRef);
      // The cast to FieldReferenceDetail relies on the detail panel matching the kind of the
      // selected node.
      if ((MFLChildNode) formatBuilder.getJTree().getLastSelectedPathComponent() == fieldRef) {
         FieldReferenceDetail frd = (FieldReferenceDetail) formatBuilder.getDetailPanel();
         frd.initializeFields();
      }
      formatBuilder.nodeHasChanged(fieldRef);
      try {
         MFLRoot tmpRoot = fieldRef.getRootNode();
         tmpRoot.getMessageFormat().validate(tmpRoot.getVersion());
      } catch (Exception e) {
         formatBuilder.showMessageDialog(jframe,"361",e.toString());
         if (System.getProperty("print.StackTrace") != null) {
            e.printStackTrace();
         }
         rollBack(this::undo);
      }
   }
    
   public void undo() throws CannotUndoException
   {
      super.undo();
      transferFields(before,fieldRef);
      if ((MFLChildNode) formatBuilder.getJTree().getLastSelectedPathComponent() == fieldRef) {
         FieldReferenceDetail frd = (FieldReferenceDetail) formatBuilder.getDetailPanel();
         frd.initializeFields();
      }
      formatBuilder.nodeHasChanged(fieldRef);
      try {
         MFLRoot tmpRoot = fieldRef.getRootNode();
         tmpRoot.getMessageFormat().validate(tmpRoot.getVersion());
      } catch (Exception e) {
         formatBuilder.showMessageDialog(jframe,"361",e.toString());
         if (System.getProperty("print.StackTrace") != null) {
            e.printStackTrace();
         }
         rollBack(this::redo);
      }
   }
    
   /**
    * Only the optional and repetition settings take part in the edit; the reference's target is
    * not touched by undo or redo.
    */
   private void transferFields(MFLFieldRef s, MFLFieldRef d)
   {
      d.setOptional(s.isOptional());
      d.setRepeatUnbounded(s.isRepeatUnbounded());
      d.setRepeatDelim(s.getRepeatDelim());
      d.setRepeatField(s.getRepeatField());
      d.setRepeatCount(s.getRepeatCount());
   }

}
