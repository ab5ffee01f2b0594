/*
 * Supplies the generation decisions (whether to fill an optional node, how many repeats, which
 * alternative child) either by asking the user through modal JOptionPane dialogs owned by the
 * given frame, or by delegating to a RandomGenerator. The promptUser flag is the only state the
 * three decisions share. While it is true, each call shows a dialog. Choosing "Continue
 * uninterrupted" clears it, so every later call on this instance goes straight to the random
 * generator. Only setPromptMode turns prompting back on.
 */
package com.bea.wlxt.FormatTester;

import com.bea.wlxt.mfl.AbstractMFLField;
import com.bea.wlxt.mfl.AbstractMFLMessage;
import com.bea.wlxt.mfl.AbstractMFLNode;
import com.bea.wlxt.mfl.GenerateHelper;
import com.bea.wlxt.mfl.MFLChildNode;
import com.bea.wlxt.mfl.RandomGenerator;
import com.bea.wlxt.mfl.RepeatingNode;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * Class to generate the output binary according to MFL definitions.
 */
public class PromptedGenerator
   	implements GenerateHelper
{
	/**
	 * Constructor.
	 * Part of implementation of GenerateHelper.
	 * This variant of GenerateHelper prompts the user to answer the appropriate questions.
	 */
	public PromptedGenerator (JFrame frame)
	{
		super();
		parentFrame = frame;
		// Prompting is on from the start, so the first decision shows a dialog unless
		// setPromptMode(false) is called first.
		promptUser = true;
	}


	public void setPromptMode (boolean active)
	{
		promptUser = active;
	}

	/**
	 * Decide if the optional structure will be populated.
	 */
	public boolean populateOptional (MFLChildNode node)
	{
		if (promptUser == false)
		{
			// With prompting off, the answer comes entirely from the random generator.
			return random.populateOptional (node);
		}

		// prompt the user
		String message;
		if (node instanceof AbstractMFLField)
		{
			message = "Populate optional field " + node.getName() + "?";
		}
		else
		{
			message = "Populate optional group " + node.getName() + "?";
		}
	 	Object[] options = {"Yes", "No", "Continue uninterrupted"};
	    JOptionPane pane = new JOptionPane(message,
	    									JOptionPane.QUESTION_MESSAGE, 
	    									JOptionPane.YES_NO_OPTION, 
	    									null, 
	    									options);
	    JDialog dialog = pane.createDialog (parentFrame, "Populate Optional?");
	    dialog.show();

	    // getValue holds the option object the user clicked, so it is compared with the array
	    // entries rather than by index.
	    Object selectedOption = pane.getValue();

	    // When user presses the 'x' of the dialog, selectedOption becomes null
	    if (options[0].equals (selectedOption))
	    {
	    	return true;
	    }
	    else if (options[1].equals(selectedOption))
	    {
	    	return false;
	    }
	    else
	    {
	    	// Any other outcome, the third button or closing the window, stops all further
	    	// prompting and lets the random generator answer this and later questions.
	    	setPromptMode (false);
	    	return random.populateOptional (node);
	    }
	}

	/**
	 * Decide how many times the repeating structure will occur.
	 */
	public int howMany (RepeatingNode node)
	{
		// The random count is computed up front so it serves both as the answer when prompting is
		// off and as the fallback when the user's input is unusable.
		int repeatCount = random.howMany (node);
		if (promptUser == false)
		{
			return repeatCount;
		}

		// prompt the user
		String message;
		if (node instanceof AbstractMFLField)
		{
			message = "How many instances of field " + node.getName() + "?";
		}
		else
		{
			message = "How many instances of group " + node.getName() + "?";
		}

	 	Object[] options = {"OK", "Cancel", "Continue uninterrupted"};
	    JOptionPane pane = new JOptionPane(message,
	    									JOptionPane.QUESTION_MESSAGE, 
	    									JOptionPane.OK_CANCEL_OPTION, 
	    									null, 
	    									options);
	    pane.setWantsInput (true);
	    
	    JDialog dialog = pane.createDialog (parentFrame, "How many?");
	    dialog.show();

	    Object inputValue = pane.getInputValue();

	    // Without a valid positive count, keep the randomly chosen count
	    if (null != inputValue && inputValue instanceof String)
	    {
	    	try
	    	{
	    		// Only a string that parses to a positive int replaces the random count: "4" gives
	    		// 4, while "0", "-1" or "four" leave the random count in place.
	    		int count = Integer.parseInt ((String) inputValue);
	    		if (count > 0)
	    		{
	    			repeatCount = count;
	    		}
	    	}
	    	catch (NumberFormatException e)
	    	{
	    	}
	    }
	    
	    Object selectedOption = pane.getValue();
	    // The count is returned whichever button was pressed; only the third button also switches
	    // prompting off for later calls.
	    if (options[2].equals (selectedOption))
	    {
	    	setPromptMode (false);
	    }
	    
	    return repeatCount;
	}

	/**
	 * Select which of the children in an <code>AlternativeNode</code> will
	 * be populated.
	 */
	public AbstractMFLNode whichAlternative (AbstractMFLMessage msg)
	{
		if (promptUser == false)
		{
			return random.whichAlternative (msg);
		}

		Iterator childIterator = msg.getChildIterator();
		ArrayList children = new ArrayList();
		while (childIterator.hasNext())
		{
			Object o = childIterator.next();
			if (o instanceof AbstractMFLNode)
			{
				// Only children that are AbstractMFLNode become choices, so the list shown holds
				// nothing else.
				children.add (o);
			}
		}
		if (children.isEmpty())
		{
			// With no such child, nothing is asked and null is returned.
			return null;
		}
		
		MFLChildNode firstChild = (MFLChildNode) children.get(0);
		// The group name in the prompt comes from the first child's parent, which the cast
		// requires to be an MFLChildNode.
		MFLChildNode group = (MFLChildNode) firstChild.getParent();

	 	Object[] options = {"OK", "Cancel", "Continue uninterrupted"};
	 	Object[] selectionValues = children.toArray();
	    String message = "Populate which child of group " + group.getName();

	    JOptionPane pane = new JOptionPane(message,
											JOptionPane.QUESTION_MESSAGE, 
											JOptionPane.OK_CANCEL_OPTION, 
											null, 
											options,
											null);
	    pane.setWantsInput (true);
	    pane.setSelectionValues (selectionValues);
	    pane.setInitialSelectionValue (firstChild);

	    JDialog dialog = pane.createDialog (parentFrame, "Choice of children");
	    pane.selectInitialValue();
	    dialog.show();

	    Object selectedValue = null;
	    Object selectedOption = pane.getValue();
	    if (options[0].equals (selectedOption))
	    {
	    	selectedValue = pane.getInputValue();
	    }
	    else if (options[1].equals (selectedOption))
	    {
		    // Cancel picks randomly for this alternative but keeps prompting on, unlike the branch
		    // below, which also runs when the window is closed.
		    selectedValue = random.whichAlternative (msg);
	    }
	    else
	    {
	    	setPromptMode (false);
	    	selectedValue = random.whichAlternative (msg);
	    }
		return (AbstractMFLNode) selectedValue;
	}

    /**
     * Used to generate random data
     */
    private RandomGenerator random = new RandomGenerator();
    
    private JFrame parentFrame;
    
    /**
     * Read by all three decisions; cleared by the third dialog button.
     */
    private boolean promptUser;

}
