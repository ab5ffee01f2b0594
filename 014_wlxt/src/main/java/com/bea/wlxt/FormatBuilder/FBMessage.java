/*
 * Holds one catalog message: its text, its dialog title and its JOptionPane message type. The
 * defaults are empty text, the title "Error" and a plain message.
 */
package com.bea.wlxt.FormatBuilder;

import java.util.StringTokenizer;

import javax.swing.JOptionPane;

public class FBMessage
{
	private String messageText;
	private String windowTitle;
	private int msgType;
	
	FBMessage()
	{
		messageText="";
		windowTitle="Error";
		msgType = JOptionPane.PLAIN_MESSAGE;
	}
	
	public String getMessageText()
	{
		// the message is read from a file, so line breaks are
		// written as '%' and converted to \n here
		StringTokenizer	tok;
		String dialogMessage="";
		// StringTokenizer skips empty pieces, so "a% b %%c" becomes "a\nb\nc" after trimming, with
		// no blank line.
		tok = new StringTokenizer(messageText, "%");
		if ( tok.hasMoreTokens() )
		{
			dialogMessage = dialogMessage + tok.nextToken().trim();
		}
		while ( tok.hasMoreTokens() )
		{
			dialogMessage = dialogMessage + "\n" + tok.nextToken().trim();
		}		
		return dialogMessage;
	}
	
	public void setMessageText(String text)
	{
		messageText= text;
	}

	public String getWindowTitle()
	{
		return windowTitle;
	}
		
	public void setWindowTitle(String title)
	{
		windowTitle= title;
	}		

	public int getMsgType()
	{
		return msgType;
	}
		
	public void setMsgType(String type)
	{
		// The comparison is case-insensitive through toUpperCase. An unrecognised name such as
		// "fatal" leaves the type unchanged, and the four names are distinct, so at most one
		// branch assigns.
		if ( type.toUpperCase().compareTo("ERROR")==0 )
		{
			msgType = JOptionPane.ERROR_MESSAGE;
		}
		else
		{
			if ( type.toUpperCase().compareTo("WARNING")==0 )
			{
				msgType = JOptionPane.WARNING_MESSAGE;
			}
		}
		if ( type.toUpperCase().compareTo("INFORMATION")==0 )
		{
			msgType = JOptionPane.INFORMATION_MESSAGE;
		}
		else 
		{
			if ( type.toUpperCase().compareTo("QUESTION")==0 )
			{
				msgType = JOptionPane.QUESTION_MESSAGE;
			}
		}
	}			
	public void print()
	{
		System.out.println("FBMessage  messageText: "+messageText+" windowTitle: "+windowTitle+" message Type: "+msgType);
	
	}
}
