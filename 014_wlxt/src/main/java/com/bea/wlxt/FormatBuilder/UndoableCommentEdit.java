/*
 * Undo record for a change to a comment node's text, holding the text from before and after the
 * change. undo and redo call the superclass first, which tracks the edit's undo or redo state, and
 * then set the text. They refresh the detail panel only when this comment is the tree's current
 * selection.
 */
package com.bea.wlxt.FormatBuilder;

import com.bea.wlxt.mfl.MFLChildNode;
import com.bea.wlxt.mfl.MFLComment;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

public class UndoableCommentEdit extends AbstractUndoableEdit
{
  private String before;
  private String after;
  private MFLComment comment;
  private FormatBuilder formatBuilder;

  public UndoableCommentEdit(MFLComment c, String b, String a, 
    FormatBuilder fb)
  {
    comment = c;
    before = b;
    after = a;
    formatBuilder = fb;
  }

  public String getPresentationName()
  {
    return "Apply Comment";
  }

  public void redo() throws CannotRedoException
  {
    super.redo();
    comment.setCommentText(after);
    if((MFLChildNode)formatBuilder.getJTree().getLastSelectedPathComponent() 
      == comment)
    {
      CommentDetail cd = (CommentDetail)formatBuilder.getDetailPanel();
      cd.initializeFields();
    }
  } 

  public void undo() throws CannotUndoException
  {
    super.undo();
    comment.setCommentText(before);
    // The detail panel is cast and refreshed only when the edited comment is the selected node.
    if((MFLChildNode)formatBuilder.getJTree().getLastSelectedPathComponent() 
      == comment)
    {
      CommentDetail cd = (CommentDetail)formatBuilder.getDetailPanel();
      cd.initializeFields();
    }
  } 
}
