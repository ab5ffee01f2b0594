/*
 * Builds the modal Swing dialogs for the C struct importer: an about box, a prompt after MFL
 * generation errors, an overwrite check before a file is written, and a scrollable list of error
 * lines. showErrorDialog either saves the error text through a file chooser or splits it with
 * lineParse and hands the lines to showParseErrors. Each dialog is modal, so each show call blocks
 * until the user closes it. The caller's dialog serves only as owner or position anchor, and the
 * methods share no state.
 */
package com.bea.wlxt.mfl.importer.csi;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Class to display miscellaneous dialogs
 *
 */
public class miscdialogs {

	/**
	 * Display about window that contains product and version information
	 * @param dlgParser The current dialog window
	 */
	public void showAboutBox(final JDialog dlgParser) {
		// Owning the about box by the caller's dialog ties it to that window; being modal, the
		// final setVisible call blocks until OK disposes it.
		final JDialog dlgAboutBox = new JDialog(dlgParser);
		Container c = dlgAboutBox.getContentPane();

		dlgAboutBox.setModal(true);
		dlgAboutBox.setTitle("About C Struct Importer");
		dlgAboutBox.setSize(375, 200);
		c.setLayout(new BorderLayout());

		JPanel pnlAbout = new JPanel();
		pnlAbout.setLayout(new FlowLayout(FlowLayout.LEFT));

		// The icon path is looked up through this class's class loader, so it is relative to the
		// class path root, not the file system.
		String iconName = "com/bea/wlxt/FormatBuilder/"
				+ "format_builder_large_icon.gif";
		JLabel lblIcon =
			new JLabel(new ImageIcon(getClass().getClassLoader().getResource(
					iconName)));
		pnlAbout.add(lblIcon);

		JPanel pnlCopyright = new JPanel();
		pnlCopyright.setLayout(new GridBagLayout());
		GridBagConstraints cbag = new GridBagConstraints();
		cbag.gridy = 0;
		cbag.gridx = 0;
		cbag.anchor = GridBagConstraints.CENTER;

		JLabel lblCopyright1 = new JLabel("Example Corporation.");
		JLabel lblCopyright2 = new JLabel(
				"Example XML/Non-XML Translator");
		JLabel lblCopyright3 = new JLabel("C Struct Importer");
		// Version and release date text are read from VersionNumber each time the box is built.
		JLabel lblCopyright4 = new JLabel(com.bea.wlxt.FormatBuilder.VersionNumber
				.getVersionNumber());
		JLabel lblCopyright5 = new JLabel(com.bea.wlxt.FormatBuilder.VersionNumber
				.getReleaseDate());

		// Each label lands on its own row by raising gridy between adds; reusing one constraints
		// object works because GridBagLayout copies the constraints on add.
		pnlCopyright.add(lblCopyright1, cbag);
		cbag.gridy++;
		pnlCopyright.add(lblCopyright2, cbag);
		cbag.gridy++;
		pnlCopyright.add(lblCopyright3, cbag);
		cbag.gridy++;
		pnlCopyright.add(lblCopyright4, cbag);
		cbag.gridy++;
		pnlCopyright.add(lblCopyright5, cbag);
		pnlAbout.add(pnlCopyright);

		c.add(pnlAbout, BorderLayout.CENTER);

		JPanel pnlButton = new JPanel();
		JButton btnOK = new JButton("OK");
		// Hiding and then disposing frees the dialog's native resources and lets the blocked
		// setVisible call return.
		btnOK.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ev) {
				dlgAboutBox.setVisible(false);
				dlgAboutBox.dispose();
			}
		});
		pnlButton.add(btnOK);
		c.add(pnlButton, BorderLayout.SOUTH);

		// Positioning relative to the caller's content pane places the box over the parser dialog.
		Container f = dlgParser.getContentPane();
		dlgAboutBox.setLocationRelativeTo(f);
		dlgAboutBox.setVisible(true);

	}

	/**
	 * Returns 2 on every path, whatever the user chooses.
	 */
	public int showErrorDialog(JDialog dlgParser, String structName,
			String cfgFileName, String errors) {
		int exitCode = 2;

		String boxmessage = "MFL generation errors";
		boxmessage += "\nErrors occurred in the MFL generation for ";
		boxmessage += "struct " + structName + " \nusing configuration ";
		boxmessage += "file " + cfgFileName;
		String[] erropts = { "Display Error Log", "Save Error Log", "Cancel" };
		// Result indexes follow the erropts array: 0 displays the log, 1 saves it, 2 cancels.
		int erropt = JOptionPane.showOptionDialog(dlgParser, boxmessage,
				"MFL Generation Errors", JOptionPane.YES_NO_CANCEL_OPTION,
				JOptionPane.QUESTION_MESSAGE, null, erropts, erropts[0]);
		if (erropt != 2) {
			// Any result other than 0 or 2 reaches the save chooser.
			if (erropt != 0) {
				// save
				JFileChooser fcSaveAs = new JFileChooser();
				fcSaveAs.setCurrentDirectory(
						new File(System.getProperty("user.dir")));
				FileWriter ferr_out;
				boolean saved = false;
				// The chooser reopens until a file is written or the user cancels; a file that
				// cannot be opened shows the reason and loops back to the chooser.
				while (!saved) {
					int option = fcSaveAs.showSaveDialog(dlgParser);
					if (option == JFileChooser.CANCEL_OPTION) {
						// cancel; just quit
						return exitCode;
					} else if (option == JFileChooser.APPROVE_OPTION) {
						String errFileName =
								fcSaveAs.getSelectedFile().getAbsolutePath();
						try {
							ferr_out = new FileWriter(errFileName);
						} catch (IOException e) {
							boxmessage = "Unable to open file " + errFileName;
							boxmessage += " for write - " + e.getMessage();
							JOptionPane.showMessageDialog(dlgParser,
									boxmessage, "ERROR",
									JOptionPane.ERROR_MESSAGE);
							continue;
						}
						// The PrintWriter wraps the FileWriter, so closing it after the flush also
						// closes the file.
						PrintWriter merr_out = new PrintWriter(ferr_out);
						merr_out.write(errors);
						merr_out.flush();
						merr_out.close();
						saved = true;
					}
				}
			} else {
				// The log is split into lines so that each line becomes one row in the error list.
				String[] errList = lineParse(errors);
				showParseErrors(dlgParser, errList);
			}
		}

		return exitCode;
	}

	/**
	 * Returns true only when writing may go ahead: an existing, writable regular file the user
	 * agrees to overwrite (answer index 0), a new file whose parent directory exists, or a bare
	 * name with no parent part. Every other case shows an error or takes the No answer and returns
	 * false.
	 */
	boolean okToWrite(JDialog dlgParser, String fileName) {
		boolean result = false;
		String[] options = { "Yes", "No" };
		File f = new File(fileName);
		if (f.exists()) {
			if (f.isFile()) {
				if (f.canWrite()) {
					String boxmessage = "File " + fileName + " exists\n";
					boxmessage += "Okay to overwrite?";
					int rc = JOptionPane.showOptionDialog(dlgParser,
							boxmessage, "Warning",
							JOptionPane.YES_NO_OPTION,
							JOptionPane.WARNING_MESSAGE, null, options,
							options[0]);
					if (rc == 0) {
						// yes
						result = true;
					}
				} else {
					String boxmessage = "Cannot write to file " + fileName;
					JOptionPane.showMessageDialog(dlgParser, boxmessage,
							"Error",
							JOptionPane.ERROR_MESSAGE);
				}
			} else {
				String boxmessage = fileName + " is not a file";
				JOptionPane.showMessageDialog(dlgParser, boxmessage,
						"Error",
						JOptionPane.ERROR_MESSAGE);
			}
		} else {
			// Check if path exists
			String parent = f.getParent();
			// getParent is null for a bare name such as "out.mfl", which resolves against the
			// working directory, so no directory check is made.
			if (parent != null) {
				File g = new File(parent);
				if (g.isDirectory()) {
					// ok; new file and path exists
					result = true;
				} else {
					// error; path doesn't exist
					String boxmessage = "Invalid path in " + fileName;
					JOptionPane.showMessageDialog(dlgParser, boxmessage,
							"Error",
							JOptionPane.ERROR_MESSAGE);
				}
			} else {
				// relative path
				result = true;
			}
		}

		return result;
	}

	public void showParseErrors(JDialog dlgParser, String[] errors) {
		// Unlike the about box this dialog has no owner; setLocationRelativeTo only positions it
		// over the caller.
		final JDialog dlgParseErrors = new JDialog();
		Container ctrParseErrors = dlgParseErrors.getContentPane();

		dlgParseErrors.setModal(true);
		dlgParseErrors.setTitle("Parse Errors");
		dlgParseErrors.setSize(575, 300);
		ctrParseErrors.setLayout(new BorderLayout());

		JList lstParseErrors = new JList(errors);
		JScrollPane spnParseErrors =
				new JScrollPane(lstParseErrors,
						JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
						JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		ctrParseErrors.add(spnParseErrors, BorderLayout.CENTER);

		JPanel pnlButton = new JPanel();
		JButton btnOK = new JButton("OK");
		btnOK.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ev) {
				dlgParseErrors.setVisible(false);
				dlgParseErrors.dispose();
			}
		});
		pnlButton.add(btnOK);
		ctrParseErrors.add(pnlButton, BorderLayout.SOUTH);

		dlgParseErrors.setLocationRelativeTo(dlgParser);
		dlgParseErrors.setVisible(true);
	}
	/**
	 * Method used to iterate through a line and return a string array
	 * broken up at every line feed.
	 * @param strings
	 * @return The array of strings
	 */
	static String[] lineParse(String strings) {
		// count the lines
		int lc = 0;
		int lineStart = 0;
		int lineEnd = 0;
		// First pass counts newline characters, which sizes the array. Text after the last newline
		// is counted as one more line.
		do {
			lineEnd = strings.indexOf((int) '\n', lineStart);
			if (lineEnd >= 0) {
				lc++;
				lineStart = lineEnd + 1;
			}
		} while (lineEnd >= 0);
		if (lineStart < strings.length()) {
			lc++;
		}

		// The array size from the first pass must equal the number of lines the second pass
		// stores; this holds because both passes split at the same newlines and treat the trailing
		// remainder the same way. Example "a\r\nb\n": newlines at 2 and 4 give lc 2 and lineStart
		// 5, equal to the length, so no extra line is added and the result is "a", "b". An empty
		// string gives an empty array.
		String[] result = new String[lc];

		// The counters are reset so the second pass walks the text again from the start.
		lc = 0;
		lineStart = 0;
		lineEnd = 0;
		do {
			lineEnd = strings.indexOf((int) '\n', lineStart);
			if (lineEnd >= 0) {
				// Drops a carriage return just before each newline. Text after the last newline
				// is kept as a final line.
				int end = lineEnd;
				if (end > lineStart && strings.charAt(end - 1) == '\r') {
					end--;
				}
				result[lc++] = strings.substring(lineStart, end);
				lineStart = lineEnd + 1;
			}
		} while (lineEnd >= 0);
		if (lineStart < strings.length()) {
			result[lc++] = strings.substring(lineStart);
		}

		return result;
	}
}
