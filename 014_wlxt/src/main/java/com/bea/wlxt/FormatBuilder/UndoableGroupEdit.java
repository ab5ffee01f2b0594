/*
 * Records a change to a group's own settings so that an Apply can be undone and redone. The
 * constructor copies the live group into a fresh MFLMessage, setAfter does the same with the
 * edited values, and redo or undo copy one of those snapshots back onto the live group. Afterwards
 * the group's detail panel is reloaded if it is selected, the tree is notified and the whole
 * message format is validated. If validation fails, the error is shown and the opposite step goes
 * to rollBack.
 */
package com.bea.wlxt.FormatBuilder;

import com.bea.wlxt.mfl.MFLChildNode;
import com.bea.wlxt.mfl.MFLMessage;
import com.bea.wlxt.mfl.MFLRoot;

import javax.swing.JFrame;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

public class UndoableGroupEdit extends ValidatedUndoableEdit {
   private MFLMessage message;
   private MFLMessage before;
   private MFLMessage after;
   private FormatBuilder formatBuilder;
   private JFrame jframe;

   public UndoableGroupEdit(MFLMessage m, FormatBuilder fb)
   {
      super();
      message = m;
      // A fresh, empty MFLMessage holds the snapshot, so the group's children are not copied, only
      // the settings listed in transferFields.
      before  = new MFLMessage();
      transferFields(m,before);
      formatBuilder = fb;
      jframe = formatBuilder.getJFrame();
   }

   public void setAfter(MFLMessage m)
   {
      // This has to be called before redo, which copies from after.
      after = new MFLMessage();
      transferFields(m,after);
   }

   public String getPresentationName()
   {
      return "Apply Group " + message.getName();
   }

   public void redo() throws CannotRedoException
   {
      super.redo();
      transferFields(after,message);
      // The form is reloaded only when this group is the selected node, and the panel is then
      // assumed to be a GroupDetail.
      if ((MFLChildNode) formatBuilder.getJTree().getLastSelectedPathComponent() == message) {
         GroupDetail gd = (GroupDetail) formatBuilder.getDetailPanel();
         gd.initializeFields();
      }
      formatBuilder.nodeHasChanged(message);
      try {
         MFLRoot tmpRoot = message.getRootNode();
         tmpRoot.getMessageFormat().validate(tmpRoot.getVersion());
      } catch (Exception e) {
         formatBuilder.showMessageDialog(jframe,"362",e.toString());
         if (System.getProperty("print.StackTrace") != null) {
            e.printStackTrace();
         }
         rollBack(this::undo);
      }
   }

   public void undo() throws CannotUndoException
   {
      super.undo();
      transferFields(before,message);
      if ((MFLChildNode) formatBuilder.getJTree().getLastSelectedPathComponent() == message) {
         GroupDetail gd = (GroupDetail) formatBuilder.getDetailPanel();
         gd.initializeFields();
      }
      formatBuilder.nodeHasChanged(message);
      try {
         MFLRoot tmpRoot = message.getRootNode();
         tmpRoot.getMessageFormat().validate(tmpRoot.getVersion());
      } catch (Exception e) {
         formatBuilder.showMessageDialog(jframe,"362",e.toString());
         if (System.getProperty("print.StackTrace") != null) {
            e.printStackTrace();
         }
         rollBack(this::redo);
      }
   }

   /**
    * The name is copied along with the flags, delimiters, repetition and tag field, so undo also
    * reverses a rename made in the same Apply.
    */
   private void transferFields(MFLMessage s, MFLMessage d)
   {
      d.setName(s.getName());
      d.setOptional(s.isOptional());
      d.setAlternative(s.isAlternative());
      d.setDelim(s.getDelim());
      d.setDelimRef(s.getDelimRef());
      d.setSharedDelim(s.isSharedDelim());
      d.setRepeatUnbounded(s.isRepeatUnbounded());
      d.setRepeatDelim(s.getRepeatDelim());
      d.setRepeatField(s.getRepeatField());
      d.setRepeatCount(s.getRepeatCount());
      d.setTagField(s.getTagField());
   }

}
