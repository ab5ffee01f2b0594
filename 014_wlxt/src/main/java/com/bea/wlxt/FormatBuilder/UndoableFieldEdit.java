/*
 * Records a change to a field node's properties as before and after snapshots so that an Apply can
 * be undone and redone. The constructor copies the field's current values into a detached
 * MFLField, setAfter copies the edited values into a second one, and redo or undo copy the
 * matching snapshot back onto the live field. After copying, the detail panel is reloaded if this
 * field is selected, the tree is told the node changed and the whole format is validated. A
 * failure is shown and reversed through rollBack.
 */
package com.bea.wlxt.FormatBuilder;

import com.bea.wlxt.mfl.MFLChildNode;
import com.bea.wlxt.mfl.MFLField;
import com.bea.wlxt.mfl.MFLRoot;

import javax.swing.JFrame;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

public class UndoableFieldEdit extends ValidatedUndoableEdit {
   private MFLField field;
   private MFLField before;
   private MFLField after;
   private FormatBuilder formatBuilder;
   private JFrame        jframe;

   public UndoableFieldEdit(MFLField f, FormatBuilder fb)
   {
      super();
      field   = f;
      // The snapshot is taken here, so the edit must be built before the field is modified or the
      // before values would already hold the new state.
      before  = new MFLField(field.getType());
      transferFields(f,before);
      formatBuilder = fb;
      jframe = formatBuilder.getJFrame();
   }

   /**
    * This must be called before redo runs, because redo copies from after, which stays null until
    * then.
    */
   public void setAfter(MFLField f)
   {
      after = new MFLField(f.getType());
      transferFields(f,after);
   }
   
   public String getPresentationName()
   {

      return "Apply Field " + field.getName();
   }

   public void redo() throws CannotRedoException
   {
      super.redo();
      transferFields(after,field);
      // The form is reloaded only when it is showing this very field, and the cast assumes the
      // panel for a selected field is a FieldDetail.
      if ((MFLChildNode) formatBuilder.getJTree().getLastSelectedPathComponent() == field) {
         FieldDetail fd = (FieldDetail) formatBuilder.getDetailPanel();
         fd.initializeFields();
      }
      // The tree is notified even when the field is not selected, so a changed name still shows in
      // the tree.
      formatBuilder.nodeHasChanged(field);
      try {
         MFLRoot tmpRoot = field.getRootNode();
         tmpRoot.getMessageFormat().validate(tmpRoot.getVersion());
      } catch (Exception e) {
         formatBuilder.showMessageDialog(jframe,"360",e.toString());
         if (System.getProperty("print.StackTrace") != null) {
            e.printStackTrace();
         }
         rollBack(this::undo);
      }
   }
    
   public void undo() throws CannotUndoException
   {
      super.undo();
      transferFields(before,field);
      if ((MFLChildNode) formatBuilder.getJTree().getLastSelectedPathComponent() == field) {
         FieldDetail fd = (FieldDetail) formatBuilder.getDetailPanel();
         fd.initializeFields();
      }
      formatBuilder.nodeHasChanged(field);
      try {
         MFLRoot tmpRoot = field.getRootNode();
         tmpRoot.getMessageFormat().validate(tmpRoot.getVersion());
      } catch (Exception e) {
         formatBuilder.showMessageDialog(jframe,"360",e.toString());
         if (System.getProperty("print.StackTrace") != null) {
            e.printStackTrace();
         }
         rollBack(this::redo);
      }
   }
    
   /**
    * Copies a fixed list of properties from s to d, with changeType applied before the remaining
    * setters; any property not listed here is neither snapshotted nor restored by undo or redo.
    */
   private void transferFields(MFLField s, MFLField d)
   {
      d.setName(s.getName());
      d.setTagField(s.getTagField());
      d.changeType(s.getType());
      d.setOptional(s.isOptional());
      d.setDelim(s.getDelim());
      d.setDelimRef(s.getDelimRef());
      d.setRepeatUnbounded(s.isRepeatUnbounded());
      d.setRepeatDelim(s.getRepeatDelim());
      d.setRepeatField(s.getRepeatField());
      d.setRepeatCount(s.getRepeatCount());
      d.setValue(s.getValue());
      d.setLength(s.getLength());
      d.setLenField(s.getLenField());
      d.setCodepage(s.getCodepage());
      d.setBaseType(s.getBaseType());
      d.setCutoff(s.getCutoff());
      d.setTagBeforeLength(s.isTagBeforeLength());
      d.setDecimalPlaces(s.getDecimalPlaces());
      d.setDefaultValue(s.getDefaultValue());
      d.setPad(s.getPad());
      d.setTrimLeading(s.getTrimLeading());
      d.setTrimTrailing(s.getTrimTrailing());
   }

}
