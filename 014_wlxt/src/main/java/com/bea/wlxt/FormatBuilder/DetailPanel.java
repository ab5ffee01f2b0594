package com.bea.wlxt.FormatBuilder;

import com.bea.wlxt.mfl.MFLChildNode;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Base for node detail editors; tracks unsaved changes and keeps Apply and Reset enabled only
 * while changes exist.
 */
public abstract class DetailPanel
	extends JPanel
	implements ActionListener, DocumentListener
{
	protected JButton	applyButton;
	protected JButton	resetButton;
	
	protected boolean changedState;

	public abstract void 	setUpPanel(FormatBuilder fb, MFLChildNode n);
	public abstract void 	initializeFields();
	public abstract boolean saveFields();
	public abstract void	setFocusOnFirstComponent();

	/**
	 * Subclasses must create applyButton and resetButton before this is called, or it throws
	 * NullPointerException.
	 */
	public void changedState(boolean b)
	{
		applyButton.setEnabled(b);
		resetButton.setEnabled(b);
		changedState = b;
	}

	public boolean getChangedState()
	{
		return changedState;
	}
	
	/**
	* <CODE>actionPerformed</CODE> invoked when an action occurs.
	* @param e an <CODE>ActionEvent</CODE> with the name of the action that occured.
	* 
	* Sets changedState to true when a button is pushed
	*/
	public void actionPerformed(ActionEvent e)
	{
		changedState(true);
	}

	// Methods implemented from DocumentListener

	/** Gives notification that an attribute or set of attributes changed */
	public void changedUpdate(final DocumentEvent e)
	{
		changedState(true);
	}

	/** Gives notification that there was an insert into the document */
	public void insertUpdate(DocumentEvent e)
	{
		changedState(true);
	}

	/** Gives notification that a portion of the document has been removed */
	public void removeUpdate(DocumentEvent e)
	{
		changedState(true);
	}


	/**
	 * Hook with no effect by default; subclasses override it as needed.
	 */
	public void refreshTypes()
	{
	}
	
	public void adjustForReposState()
	{
	}
	
}
