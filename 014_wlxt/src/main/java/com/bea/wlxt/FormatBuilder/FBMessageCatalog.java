/*
 * Loads the fbcat.txt resource, found beside this class, into a Hashtable of FBMessage objects
 * keyed by message number, and shows them as JOptionPane dialogs. initialize must be called before
 * showMessageDialog can find any entry; until then every lookup shows the not-found dialog. Each
 * non-comment line is split on ';' into number, text, title and type.
 */
package com.bea.wlxt.FormatBuilder;

import java.awt.Component;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.swing.JOptionPane;

public class FBMessageCatalog
{

	FBMessageCatalog()
	{
		msgCatlg = new Hashtable();
	}

	public void initialize()
		throws Exception
	{
		String msgNumber = "";
		String msgText = "";

        try
        {
        	InputStream in = FBMessageCatalog.class.getResourceAsStream("fbcat.txt");
			BufferedReader input = new BufferedReader(new InputStreamReader(in));
			String line = input.readLine();
			while ( line != null)
			{
				// Lines starting with '#' are skipped. A blank line yields no token and is
				// reported as invalid.
				if ( !( line.startsWith("#") ))
				{
					StringTokenizer tok;
					tok = new StringTokenizer(line, ";");
					FBMessage	error = new FBMessage();
					if ( tok.hasMoreTokens())
					{
						msgNumber = tok.nextToken().trim();	// get message number
						if ( tok.hasMoreTokens())
						{
							error.setMessageText( tok.nextToken().trim() ); // get message text
							if ( tok.hasMoreTokens())
							{
								error.setWindowTitle( tok.nextToken().trim() );	// get window title
								if ( tok.hasMoreTokens())
								{
									error.setMsgType( tok.nextToken().trim() );	// get icon type
								}
							}
							// An entry needs at least a number and a text; title and type keep
							// their defaults when absent. A repeated number replaces the earlier
							// entry, e.g. "E01;Bad file%Try again;Load;error".
							msgCatlg.put(msgNumber, error);
						}
						else
						{
							System.out.println("invalid message format on msg catalog");
							System.out.println(line);
						}
					}
					else
					{
						System.out.println("invalid message format on msg catalog");
						System.out.println(line);
					}
				}
				line = input.readLine(); // get next line
			}
		}
		catch( IOException e)
		{
			throw e;
		}
	}

	public void showMessageDialog(Component parent, String msgNumber, String errorInfo)
	{
		if ( msgCatlg != null  && msgCatlg.containsKey(msgNumber))
		{
			FBMessage err = (FBMessage) msgCatlg.get(msgNumber);
			if ( null == errorInfo)
			{
				errorInfo = "";
			}
			// When the system property print.messageDebug is set, the message is dumped to stdout
			// and its number is prefixed to the dialog title.
			if ( System.getProperty("print.messageDebug") != null)
			{
				err.print();
				JOptionPane.showMessageDialog(parent, err.getMessageText() +
													  (errorInfo.length()>0 ? "\n" + errorInfo : ""),
											  msgNumber + " " + err.getWindowTitle(),
											  err.getMsgType());
			}
			else
			{
				JOptionPane.showMessageDialog(parent, err.getMessageText() +
													  (errorInfo.length()>0 ? "\n" + errorInfo : ""),
											  err.getWindowTitle(),
											  err.getMsgType());
			}
		}
		else
		{
			JOptionPane.showMessageDialog(parent, "Message Number " + msgNumber + " not found on Message Catalog",
											"Error", JOptionPane.ERROR_MESSAGE);
		}

	}

	public Enumeration keys()
	{
		return msgCatlg.keys();
	}
	public int size()
	{
		return msgCatlg.size();
	}

	public Hashtable msgCatlg;
}
