/*
 * Records a change to a group reference's optional and repeat settings so that it can be undone
 * and redone. The constructor snapshots the live reference into a new MFLMessageRef with the same
 * referenced group, and setAfter snapshots the edited values. redo or undo copy one snapshot back
 * onto the live reference, reload its detail panel if it is selected, notify the tree and validate
 * the whole message format. A validation failure shows an error and passes the opposite step to
 * rollBack.
 */
package com.bea.wlxt.FormatBuilder;

import com.bea.wlxt.mfl.MFLChildNode;
import com.bea.wlxt.mfl.MFLMessageRef;
import com.bea.wlxt.mfl.MFLRoot;

import javax.swing.JFrame;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

public class UndoableMessageReferenceEdit extends ValidatedUndoableEdit {
   private MFLMessageRef messageRef;
   private MFLMessageRef before;
   private MFLMessageRef after;
   private FormatBuilder formatBuilder;
   private JFrame        jframe;

   public UndoableMessageReferenceEdit(MFLMessageRef mr, FormatBuilder fb)
   {
      super();
      messageRef   = mr;
      // The snapshot shares the live reference's target, and it is taken at construction, so the
      // edit must exist before the reference is changed.
      before  = new MFLMessageRef(messageRef.getReferenced());
      transferFields(mr,before);
      formatBuilder = fb;
      jframe = formatBuilder.getJFrame();
   }

   public void setAfter(MFLMessageRef mr)
   {
      // This must be called before redo, because redo copies from after; the target comes from the
      // live reference, not from mr.
      after = new MFLMessageRef(messageRef.getReferenced());
      transferFields(mr,after);
   }
   
   public String getPresentationName()
   {

      return "Apply Group Reference " + messageRef.getName();
   }

   public void redo() throws CannotRedoException
   {
      super.redo();
      transferFields(after,messageRef);
      // The form is reloaded only when this reference is the selected node, and the panel is then
      // cast to MessageReferenceDetail.
      if ((MFLChildNode) formatBuilder.getJTree().getLastSelectedPathComponent() == messageRef) {
         MessageReferenceDetail mrd = (MessageReferenceDetail) formatBuilder.getDetailPanel();
         mrd.initializeFields();
      }
      formatBuilder.nodeHasChanged(messageRef);
      try {
         MFLRoot tmpRoot = messageRef.getRootNode();
         tmpRoot.getMessageFormat().validate(tmpRoot.getVersion());
      } catch (Exception e) {
         formatBuilder.showMessageDialog(jframe,"363",e.toString());
         if (System.getProperty("print.StackTrace") != null) {
            e.printStackTrace();
         }
         rollBack(this::undo);
      }
   }
    
   public void undo() throws CannotUndoException
   {
      super.undo();
      transferFields(before,messageRef);
      if ((MFLChildNode) formatBuilder.getJTree().getLastSelectedPathComponent() == messageRef) {
         MessageReferenceDetail mrd = (MessageReferenceDetail) formatBuilder.getDetailPanel();
         mrd.initializeFields();
      }
      formatBuilder.nodeHasChanged(messageRef);
      try {
         MFLRoot tmpRoot = messageRef.getRootNode();
         tmpRoot.getMessageFormat().validate(tmpRoot.getVersion());
      } catch (Exception e) {
         formatBuilder.showMessageDialog(jframe,"363",e.toString());
         if (System.getProperty("print.StackTrace") != null) {
            e.printStackTrace();
         }
         rollBack(this::redo);
      }
   }
    
   /**
    * Only the optional and repetition settings are copied, so the referenced group is left
    * untouched by undo and redo.
    */
   private void transferFields(MFLMessageRef s, MFLMessageRef d)
   {
      d.setOptional(s.isOptional());
      d.setRepeatUnbounded(s.isRepeatUnbounded());
      d.setRepeatDelim(s.getRepeatDelim());
      d.setRepeatField(s.getRepeatField());
      d.setRepeatCount(s.getRepeatCount());
   }

}
