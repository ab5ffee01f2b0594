/*
 * Edits the text of one MFLComment node in a Swing panel. setUpPanel must run first: it stores the
 * FormatBuilder, its frame and its undo manager, then builds a text area with Apply, Reset and
 * Help buttons. Typing fires the inherited document listeners, which enable Apply and Reset. Apply
 * records an undoable edit, writes the text to the node and notifies the builder. Reset reloads
 * the node's text. Both end with changedState(false).
 */
package com.bea.wlxt.FormatBuilder;

import com.bea.wlxt.mfl.MFLChildNode;
import com.bea.wlxt.mfl.MFLComment;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.border.TitledBorder;
import javax.swing.undo.UndoManager;

public class CommentDetail extends DetailPanel
{

	FormatBuilder formatBuilder;
	JFrame jframe;
	UndoManager undoManager;
	MFLComment node;

	JTextArea textArea;
	
	public void setUpPanel(FormatBuilder fb, MFLChildNode n)
	{
		this.formatBuilder 	= 	fb;
		jframe = formatBuilder.getJFrame();
		undoManager 		= 	formatBuilder.getUndoManager();
		node				= (MFLComment) n;

		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		
		JPanel textPanel = new JPanel();
		TitledBorder Title = new TitledBorder("Comment Details");
		textPanel.setBorder(Title);
		textArea = new JTextArea(5, 40);
		// This listener sees every text change, including the programmatic setText in
		// initializeFields.
		textArea.getDocument().addDocumentListener(this);
		
		JScrollPane scrollPane =  new JScrollPane(textArea);
		textPanel.add(scrollPane);
		add(textPanel);
		
				
		ActionListener applyListener = new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				saveFields();
			}
		};
		
		
		JPanel buttonPanel = new JPanel();
		applyButton = new JButton("Apply");
		applyButton.addActionListener(applyListener);
	    buttonPanel.add(applyButton);			
		
    
		resetButton = new JButton("Reset");
		resetButton.setNextFocusableComponent(textArea);
		resetButton.addActionListener(
				new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						initializeFields();
					}
				});
		buttonPanel.add(resetButton);
		ActionListener helpListener = new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				formatBuilder.displayHelp("comment_detail");
			}
		};
		JButton helpButton = new JButton("Help");
		helpButton.addActionListener(helpListener);
		buttonPanel.add(helpButton);
		add(buttonPanel);						
		// Help and Apply also answer F1 and Enter while focus is anywhere inside this panel.
		registerKeyboardAction(helpListener,  KeyStroke.getKeyStroke( KeyEvent.VK_F1, 0, false ),
								JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		registerKeyboardAction(applyListener,  KeyStroke.getKeyStroke( KeyEvent.VK_ENTER, 0, false ),
								JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
	}


	public void initializeFields()
	{
		textArea.setText(node.getCommentText());
		// The setText above fires the document listener and enables the buttons, so they are
		// disabled again after the reload.
		changedState(false);
	}
	public boolean saveFields()
	{
		String newText = textArea.getText();
		// The edit captures the old text before setCommentText overwrites it, so these two lines
		// must stay in this order.
		undoManager.addEdit ( new UndoableCommentEdit(node, node.getCommentText(), newText, formatBuilder));
		node.setCommentText(newText);
		// The undo buttons are refreshed only after the new edit is added, so they reflect it.
		formatBuilder.getToolBar().setStateOfUndoButtons();
		formatBuilder.treeHasChanged();
		changedState(false);
		return true;
	}
	public void setFocusOnFirstComponent()
	{
		// Selecting all lets the first keystroke replace the whole existing comment.
		textArea.requestFocus();
		textArea.selectAll();
	}



	public static void main(String[] args)
	{
	}
}
