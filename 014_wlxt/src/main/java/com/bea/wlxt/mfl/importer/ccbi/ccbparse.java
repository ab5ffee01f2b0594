/*
 * Shows a modal Swing dialog that collects a COBOL copybook path, byte order and character set,
 * then hands them to CobolToMfl.runmfl and splits its output into a log part and an MFL XML
 * document. The result is left in two static fields, exitCode and mflOutput, which importMFL reads
 * after the modal dialog closes and MFLParser.parse turns into an MFLRoot. init must run before
 * importMFL because it supplies the properties, the help provider and the owner frame. When the
 * log reports errors, the user can view it in a list dialog or save it to a file instead of
 * getting MFL. main runs the same dialog from the command line and prints the MFL to standard
 * output.
 */
package com.bea.wlxt.mfl.importer.ccbi;

import com.bea.wlxt.FormatBuilder.FormatBuilderHelp;
import com.bea.wlxt.FormatBuilder.VersionNumber;
import com.bea.wlxt.mfl.MFLParser;
import com.bea.wlxt.mfl.MFLRoot;
import com.bea.wlxt.mfl.MFLVersion;
import com.bea.wlxt.mfl.importer.AbstractMFLImporter;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Calendar;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.TitledBorder;

/**
 * Importer plugin behind AbstractMFLImporter; each call to runparse rebuilds every GUI component,
 * so the component fields below only hold the widgets of the latest dialog.
 */
public class ccbparse implements AbstractMFLImporter
{
    /**
     * Static, so every instance shares it; it holds only the XML part of the last run that ended
     * without errors and keeps an older value if a later run fails or is cancelled.
     */
    private static String mflOutput;
    /**
     * Static result code: 0 after a parse without errors, 2 after Cancel, closing the window, or a
     * parse whose log contains "error"; it keeps its previous value when the dialog is closed some
     * other way.
     */
    private static int    exitCode;
    private static String ccbiTitle = "COBOL Copybook Importer";
    private static final String CopyRight =
        "Copyright 2008, Example Software and/or its affiliates. All rights reserved.";
    String                cpyFileName;
    String                errFileName;
    /**
     * Bit mask passed to runmfl, built from ASCII, LITTLEENDIAN and OTHER below; for example
     * little endian with US-ASCII gives 0x0002 + 0x0001 = 3.
     */
    int                   Options;
    /**
     * Time-based seed passed to runmfl when the MFL version is 1.0 or lower, and 0 otherwise.
     */
    int                   Seeder;
    boolean               Cancelled = false;
    /**
     * MFLVERSION property as text, plus its numeric form, which decides whether the "Other"
     * codepage choice is offered.
     */
    String                sVersion;
    double                dVersion;
    /**
     * Codepage name sent to runmfl; it is only assigned when "Other" is chosen, so otherwise it
     * keeps whatever value it already had.
     */
    String                sCodePage;

    /**
     * Flag bits for Options; each is added at most once per run, so adding them gives the same
     * result as OR-ing them.
     */
    int                   ASCII     = 0x0001;
    int                   OTHER     = 0x0004;
    int                   LITTLEENDIAN = 0x0002;

    //
    // Properties
    //

    Properties            properties = new Properties();

    //
    // Online help provider - this is NOT a copybook property
    //
    FormatBuilderHelp     onlineHelp;

    //
    // Main dialog GUI components
    //

    JPanel       pnlBrowse;
    JTextField   edtFileName;
    JLabel       lblFileName;
    JButton      btnBrowse;
    JPanel       pnlByteOrder;
    JRadioButton btnBigEndian;
    JRadioButton btnLittleEndian;
    JPanel       pnlCharSet;
    JRadioButton btnEBCDIC;
    JRadioButton btnASCII;
    JRadioButton btnOther;
    JComboBox    cbxOther;
    JPanel       pnlAction;
    JButton      btnOK;
    JButton      btnCancel;
    JButton      btnAbout;

    //
    // Alternative dialogs
    //
    JFileChooser fcBrowse,
                 fcSaveAs;

    //
    // Main dialog itself 
    //
    JDialog      dlgParser;

    private JFrame frame;

    /**
     * Must be called before importMFL: the properties give MFLVERSION to runparse, the help
     * provider answers F1 and the data types button, and the frame owns the dialog.
     */
    public void init(Properties config, JFrame frame)
    {
        this.properties = config;
        this.onlineHelp = new FormatBuilderHelp(this.properties);
        this.frame = frame;
    }

    public String getDisplayName()
    {
        return getDescription();
    }

    /**
     * Returns null when the user cancels, when the parse log reports errors, or when the generated
     * XML cannot be parsed; a parse exception is printed rather than thrown.
     */
    public MFLRoot importMFL()
    {
        MFLRoot mfl = null;

        // runparse only returns once the modal dialog has closed, so exitCode and mflOutput are
        // already set when they are read below.
        runparse();

        String ianaEncoding = null;
        if(getexitCode() == 0)
        {
            String mflText = getmflOutput();

            // The XML declaration's encoding is passed so MFLParser decodes the text with the
            // charset it declares.
            ianaEncoding = extractEncodingFromXMLSource(mflText);

            try
            {
                mfl = MFLParser.parse(mflText, ianaEncoding);
            }
            catch(Exception e)
            {
                System.out.println("Unable to parse mfl generated from Cobal Copybook");
                e.printStackTrace(System.out);
            }
        }
        return mfl;
    }

    /**
     * Reads the value after the first occurrence of "encoding" and falls back to UTF-8 when the
     * word is missing.
     */
    private String extractEncodingFromXMLSource(String text)
    {
        String encoding = null;
        int index = text.indexOf("encoding");
        if(index == -1)
        {
            encoding = "UTF-8";
        }
        else
        {
            // Skips the eight letters of "encoding" and splits on both quote styles; for
            // encoding="UTF-8"?> the tokens are "=", "UTF-8", "?>", so the second token is the
            // name.
            StringTokenizer tok = new StringTokenizer(text.substring(index + 8), "\"'");
            tok.nextToken();
            encoding = tok.nextToken();
        }
        return encoding;
    }


    //!!!!!!!************************
    //!!!!!!!
    //!!!!!!!  getDescription
    //!!!!!!!
    //!!!!!!!************************
    //!!!!!!!

    public String getDescription()
    {   
    return ccbiTitle;
    }


    //!!!!!!!************************
    //!!!!!!!
    //!!!!!!!  getmflOutput
    //!!!!!!!
    //!!!!!!!************************
    //!!!!!!!

    public String getmflOutput()
    {   
    return mflOutput;
    }


    //!!!!!!!************************
    //!!!!!!!
    //!!!!!!!  getexitCode
    //!!!!!!!
    //!!!!!!!************************
    //!!!!!!!

    public int getexitCode()
    {   
    return exitCode;
    }


    //!!!!!!!************************
    //!!!!!!!
    //!!!!!!!  runparse
    //!!!!!!!
    //!!!!!!!************************
    //!!!!!!!
    public int runparse()
{
        // Builds a new modal dialog on every call and returns 0 in all cases; the actual outcome
        // is left in exitCode and mflOutput, which the OK, Cancel and window-close handlers set.
        dlgParser = new JDialog( this.frame );
    Container ctrParser = dlgParser.getContentPane();

        // Because the dialog is modal, the setVisible(true) call at the end blocks until one of
        // the handlers disposes it.
        dlgParser.setModal(true);
        dlgParser.setTitle( ccbiTitle );
        dlgParser.setSize(530, 250);
        dlgParser.setLocationRelativeTo( dlgParser.getOwner() );
    ctrParser.setLayout( new BoxLayout( ctrParser, BoxLayout.Y_AXIS) );

        // create a panel to hold the File Name label, text box and browse button

        pnlBrowse = new JPanel();
        pnlBrowse.setLayout(new FlowLayout(FlowLayout.LEFT ) );

        lblFileName = new JLabel("File Name:   ");
        edtFileName = new JTextField( 30 );
        btnBrowse   = new JButton( "Browse ..." );

        pnlBrowse.add(lblFileName);
        pnlBrowse.add(edtFileName);
        pnlBrowse.add(btnBrowse);

        ctrParser.add( pnlBrowse );

        //  byte order - charset
        JPanel optionsPanel = new JPanel();
        GridLayout optionsLayout  = new GridLayout(1,2);
        optionsLayout.setHgap(10);
        optionsPanel.setLayout( optionsLayout );

        TitledBorder ttlOptions = new TitledBorder( "Data Properties" );
        ttlOptions.setTitleColor( Color.black );
        optionsPanel.setBorder( ttlOptions );

        //  byte order
        pnlByteOrder = new JPanel();
        pnlByteOrder.setLayout( new BoxLayout( pnlByteOrder, BoxLayout.Y_AXIS ) );
        TitledBorder ttlByteOrder = new TitledBorder( "Byte Order" );
        ttlByteOrder.setTitleColor( Color.black );
        pnlByteOrder.setBorder( ttlByteOrder );

        btnBigEndian     = new JRadioButton( "Big Endian" );
        btnBigEndian.setSelected( true );
        btnLittleEndian = new JRadioButton( "Little Endian" );
        btnLittleEndian.setSelected( false );
        pnlByteOrder.add( btnBigEndian );
        pnlByteOrder.add( btnLittleEndian );
        
        ButtonGroup bgByteOrder = new ButtonGroup();
        bgByteOrder.add( btnBigEndian );
        bgByteOrder.add( btnLittleEndian );
        optionsPanel.add( pnlByteOrder );
        
        // Character Set
        sVersion = properties.getProperty("MFLVERSION", "2.00");
        // MFLVERSION defaults to "2.00"; a value that is not numeric throws NumberFormatException
        // here, before the dialog is shown.
        dVersion = Double.parseDouble( sVersion );
         
        // instantiate an MFLVersion object to determine char encodings supported
        // for this mfl version
        MFLVersion version = new MFLVersion(sVersion);
        
        // The combo box offers only the codepages that MFLVersion reports as valid for the chosen
        // version.
        String[]   Codepages = version.getValidCodepages();

        pnlCharSet = new JPanel();
        pnlCharSet.setLayout ( new BoxLayout( pnlCharSet, BoxLayout.Y_AXIS ) );
        TitledBorder ttlCharSet = new TitledBorder( "Character Set" );
        ttlCharSet.setTitleColor( Color.black );
        pnlCharSet.setBorder( ttlCharSet );

        btnEBCDIC  = new JRadioButton( "EBCDIC" );
        btnEBCDIC.setSelected( true );
        btnASCII   = new JRadioButton( "US-ASCII" );
        btnASCII.setSelected( false );
        pnlCharSet.add( btnEBCDIC );
        pnlCharSet.add( btnASCII );

        btnOther = new JRadioButton( "Other" );
        cbxOther = new JComboBox( Codepages );
      
        // Other codepage is not supported below version 2.0
        if( dVersion >= 2.0 )
        {   
           btnOther.setSelected(false);
           cbxOther.setEnabled(false);

           pnlCharSet.add( btnOther );
           pnlCharSet.add( cbxOther );
        }   

        optionsPanel.add( pnlCharSet );

    ctrParser.add( optionsPanel );

        ctrParser.add( Box.createHorizontalStrut( 5 ) );


        ButtonGroup bgCharSet = new ButtonGroup();
        bgCharSet.add( btnEBCDIC );
        bgCharSet.add( btnASCII );

        // Other codepage is not supported below version 2.0
        if( dVersion >= 2.0 )
        bgCharSet.add( btnOther );

        //
        // Create a panel to hold the OK and Cancel buttons
        //

        pnlAction = new JPanel();
        pnlAction.setLayout( new FlowLayout() );

        btnOK  = new JButton( "OK" );
        // OK stays disabled until the Browse dialog returns a file or a listener sees text in the
        // file name field.
        btnOK.setEnabled(false);
        btnCancel = new JButton( "Cancel" );
        btnAbout = new JButton( "About" );
        pnlAction.add(btnOK);
        pnlAction.add(btnCancel);
        pnlAction.add(btnAbout);

        ctrParser.add(pnlAction);

        //
        // Begin hooking in listeners...add listeners to all of the controls
        //

       //
       // Help for online help
       //
       ActionListener helpListener = new ActionListener()
       {
          public void actionPerformed(ActionEvent e)
          {
             onlineHelp.displayHelp("ccbi");
          }
       };

       // F1 opens the "ccbi" help topic from any focused control inside the dialog.
       dlgParser.getRootPane().registerKeyboardAction(helpListener,
                                             KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0, false),
                                             JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

       // Closing the window counts as a cancel, the same as the Cancel button.
       WindowListener windowListener = new WindowAdapter()
       {
          public void windowClosing(WindowEvent e)
          {
             exitCode = 2;   // Cancelled
             dlgParser.setVisible(false);
             dlgParser.dispose();
          }};

       dlgParser.addWindowListener(windowListener);

       btnBrowse.addActionListener( 
       new ActionListener()
           {
              public void actionPerformed( ActionEvent ae ) 
              {
          // show the browser
          fcBrowse = new JFileChooser();
          fcBrowse.addChoosableFileFilter( new cpyFileFilter() );
          fcBrowse.setCurrentDirectory(new File(System.getProperty("user.dir")));
          int option = fcBrowse.showOpenDialog(dlgParser);

          if(option == JFileChooser.APPROVE_OPTION)
          {
          // The full path chosen in the file dialog replaces the text field's contents and enables
          // OK.
          cpyFileName = fcBrowse.getSelectedFile().getAbsolutePath();
          edtFileName.setText( cpyFileName );
          btnOK.setEnabled(true);
              }
              }}
          );

       btnCancel.addActionListener(
       new ActionListener()
           {
              public void actionPerformed( ActionEvent ae ) 
              {
          exitCode = 2;   // Cancelled
          dlgParser.setVisible(false);
          dlgParser.dispose();
              }}
          );

       btnAbout.addActionListener(
           new ActionListener()
           {
              public void actionPerformed( ActionEvent ae ) 
              {
                 showAboutBox();
              }}
       );


           // Shared by all three character set buttons: the combo box is enabled only while
           // "Other" is the button that fired.
           ActionListener setOtherBox = 
           new ActionListener()
           {
              public void actionPerformed( ActionEvent ae ) 
              {
          if( btnOther == (JRadioButton)ae.getSource() )
              cbxOther.setEnabled(true);
          else
              cbxOther.setEnabled(false);
              }}; 





       btnOther.addActionListener( setOtherBox );

       btnEBCDIC.addActionListener( setOtherBox );

       btnASCII.addActionListener( setOtherBox );

           // Enables OK only when the file name field has text; it runs on Enter, on release of
           // Backspace or Delete, and through focusListener when the field loses focus.
           ActionListener chkFileName = 
           new ActionListener()
           {
              public void actionPerformed( ActionEvent ae ) 
              {
          if( 0 < edtFileName.getText().length() )
            btnOK.setEnabled(true);
          else
            btnOK.setEnabled(false);
              }}; 


       edtFileName.addActionListener( chkFileName );
       edtFileName.registerKeyboardAction(chkFileName,
          KeyStroke.getKeyStroke(KeyEvent.VK_BACK_SPACE, 0, true),
          JComponent.WHEN_FOCUSED);
       edtFileName.registerKeyboardAction(chkFileName,
          KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0, true),
          JComponent.WHEN_FOCUSED);

       edtFileName.addFocusListener
       (
          new focusListener()
       );

       btnOK.addActionListener(         
       new ActionListener()
           {
              public void actionPerformed( ActionEvent ae ) 
              {
    
          // check that the selected file is readable            
          cpyFileName = edtFileName.getText();
          File cpyFile = new File(cpyFileName);
          // A missing file, a directory or an unreadable file shows an error, returns focus to the
          // field and leaves the dialog open for another try.
          if( false == (cpyFile.isFile() && cpyFile.canRead()) )
          {
        String boxmessage;
                     boxmessage = "Unable to open file " + cpyFileName + " for read\n";
                     boxmessage = boxmessage + " (the file may not exist or may be a directory)";
                     JOptionPane.showMessageDialog( dlgParser,
              boxmessage,
              "ERROR",
              JOptionPane.ERROR_MESSAGE );
      edtFileName.requestFocus();
      return;
          }

          // Options is rebuilt from zero on every OK press, so earlier choices do not carry over.
          Options = 0x0000;
          cpyFileName = edtFileName.getText();

          if( true == btnLittleEndian.isSelected() )
          { Options += LITTLEENDIAN; }
      
          if( true == btnASCII.isSelected() )
          { Options += ASCII;
          }
          else
          {    if ( true == btnOther.isSelected() )
           { Options += OTHER;
           sCodePage = (String)cbxOther.getSelectedItem();   
               
               // a combobox entry may carry a description after a '-';
               // only the part before it is used as the codepage name

               int indx = sCodePage.indexOf('-');
               // Only a dash at index 2 or later counts as a separator; for "ABC - text" the index
               // is 4 and the result is "ABC" after trimming.
               if( indx > 1 )
               {
                   sCodePage = sCodePage.substring(0,indx);
                   sCodePage = sCodePage.trim();
               }   

           } 
          }

          Seeder = 0;
          // The seed packs the current minute, second and millisecond; at 12 min 34 s 567 ms it is
          // 1,200,000 + 34,000 + 567 = 1,234,567.
          if( dVersion <= 1.0 )
          {
             java.util.Calendar now = java.util.Calendar.getInstance();
             Seeder =   ( 100000 * now.get(java.util.Calendar.MINUTE) )
                      + ( 1000 * now.get(java.util.Calendar.SECOND) )
                      + now.get(java.util.Calendar.MILLISECOND);
          }

          String mflout = new String( CobolToMfl.runmfl
                                     ( cpyFileName, 
                      Options, 
                                         Seeder, 
                                         sVersion, 
                                         sCodePage ) );
          
          // An empty result keeps the dialog open with an error message, so the user can pick
          // another file.
          if( (null == mflout) || (0 == mflout.length()) )
          {
             String boxmessage;
                     boxmessage = "runtime error processing file " + cpyFileName;
                     boxmessage = boxmessage + "\n(is it possibly NOT a Copybook?)";
                     JOptionPane.showMessageDialog( dlgParser,
              boxmessage,
              "ERROR",
              JOptionPane.ERROR_MESSAGE );
      edtFileName.requestFocus();  
      return;
          }

          // The runmfl result is log text followed by the XML; everything before "<?xml" is
          // treated as the log (detritus).
          int mflindex = mflout.indexOf( "<?xml" ),
              stats,
              stend,
              errors,
              erropt;
          String detritus = mflout.substring( 0, mflindex ),
                 boxmessage = "Parse complete";
    
          // If the log contains "Lines:", the text from there up to the last carriage return is
          // appended to the completion message as statistics.
          stats = detritus.indexOf("Lines:");
          
          if( stats >= 0 )
          {
            stend = detritus.lastIndexOf( '\r' );
            if( stend >= 0 )
        boxmessage = boxmessage + " - " + detritus.substring( stats, stend );
            else
        boxmessage = boxmessage + " - " + detritus.substring( stats );
          }

          // Any occurrence of "error" in the log sends the run down the error path, and no MFL is
          // stored.
          errors = detritus.indexOf( "error" );
          erropt = detritus.indexOf( "warning" );
          
          if( errors >= 0 )
          {
            // Setting exitCode to 2 here means importMFL returns null whatever the user picks in
            // the dialog below.
            exitCode = 2;   // Cancelled
            boxmessage = boxmessage + "\nErrors and or warnings occurred in the";
            boxmessage = boxmessage + " parse of file " + cpyFileName;
            boxmessage = boxmessage + "\nAction?\n";
            
                Object[] erropts = {"Display Error Log", "Save Error Log", "Cancel"};
            
                // Returns the index of the chosen option (0 display, 1 save, 2 cancel) or -1 when
                // the dialog is closed, and -1 just falls through to closing the main dialog.
                erropt = JOptionPane.showOptionDialog
                (
                  dlgParser,
                  boxmessage,
                  "Parse Errors",
                  JOptionPane.YES_NO_CANCEL_OPTION,
                  JOptionPane.QUESTION_MESSAGE,
                  null,     //icon
                  erropts,  //option titles
                  erropts[0]
                );
            
            if( erropt != 2 )  // NOT Cancelled
            {
              if( erropt == 1 ) // Save
                    {
                       // show the FileChooser
                       boolean saved = false;
                       fcSaveAs = new JFileChooser();
                       fcSaveAs.setCurrentDirectory(new File(System.getProperty("user.dir")));
                
                // Asks again until the log has been written; cancelling the file dialog closes the
                // main dialog without saving.
                while( false == saved )
                {
                    int option = fcSaveAs.showSaveDialog(dlgParser);
                    if( option == JFileChooser.CANCEL_OPTION )
                    {
                       dlgParser.setVisible(false);
                       dlgParser.dispose();
                       return;
                    }
                    if( option == JFileChooser.APPROVE_OPTION )
                          {   
                        errFileName = fcSaveAs.getSelectedFile().getAbsolutePath();
                        //
                        // Save the entire accumulation of stdout
                        //
                        FileWriter errFileWriter;
              
                        try
                        {
                           errFileWriter = new FileWriter( errFileName );
                        }
                        catch( IOException e )
                        {
                           boxmessage = "Unable to open file " + errFileName;
                           boxmessage = boxmessage + " for write - " + e.getMessage();
                           JOptionPane.showMessageDialog( dlgParser,
                              boxmessage,
                              "ERROR",
                              JOptionPane.ERROR_MESSAGE );
                           saved = false;
                           // A file that cannot be opened for writing shows the reason and goes
                           // back to the file dialog.
                           continue;
                        }

                        PrintWriter errPrintWriter = new PrintWriter(errFileWriter);

                        errPrintWriter.write(detritus);

                        errPrintWriter.flush();
                        errPrintWriter.close();
                        saved = true;
                          }
                }
                  
                dlgParser.setVisible(false);
                dlgParser.dispose();
                  
            return;
            
              } // Save
              // The viewer is modal, so the main dialog closes only after the user dismisses the
              // error list.
              if( erropt == 0 ) // View 
              {  
                    String[] errList = lineParse( detritus );
                    showParseErrors( errList );
              }
            } // NOT Cancelled
          }
          else
          {
            exitCode = 0;
            // Only the XML part, from "<?xml" onward, is kept as the importer's output.
            mflOutput = mflout.substring( mflindex );
          }

          dlgParser.setVisible(false);
        dlgParser.dispose();
        return;

    }} );

    // Blocks here until one of the handlers above disposes the dialog.
    dlgParser.setVisible(true);

    return 0;
}

/**
 * Inner class, so it can reach edtFileName and btnOK; it repeats the OK-enabling check when the
 * file name field loses focus.
 */
class focusListener extends FocusAdapter
{
	public void focusLost( FocusEvent ev )
	{
		JTextField tf = (JTextField) ev.getComponent();
    if( tf == edtFileName )
    {
      if( 0 < edtFileName.getText().length() )
        btnOK.setEnabled(true);
      else
        btnOK.setEnabled(false);
    }
	}
}
  //!!!!!!!************************
  //!!!!!!!
  //!!!!!!!  lineParse
  //!!!!!!!
  //!!!!!!!************************
  //!!!!!!!
  static String[] lineParse( String Strings )
  {
    // Two passes over the text: the first counts newline characters to size the array, the second
    // copies each line into it.
    int lc = 0;
    int lineStart = 0;
    int lineEnd;
 
    do
    {
       lineEnd = Strings.indexOf('\n',lineStart);
       if( lineEnd >= 0 )
       {
          lc++;
          lineStart = lineEnd + 1;
       }
    }
    while( lineEnd >= 0);
     
    String[] result = new String[lc];

    lc = 0;
    lineStart = 0;

    do
    {
       lineEnd = Strings.indexOf('\n',lineStart);
       if( lineEnd >= 0 )
       {
          // Drops the character just before each newline, which with CRLF line endings is the
          // carriage return; text after the last newline is not returned.
          result[lc++] = Strings.substring( lineStart,lineEnd - 1 );
          lineStart = lineEnd + 1;
       }
    }
    while( lineEnd >= 0 );

    return result;
    
  } // lineParse

  //!!!!!!!************************
  //!!!!!!!
  //!!!!!!!  showParseErrors
  //!!!!!!!
  //!!!!!!!************************
  //!!!!!!!
  public void showParseErrors( final String[] errors )
  {
   // A modal list of the log lines; it returns once OK is pressed.
   final JDialog dlgParseErrors = new JDialog();
   Container ctrParseErrors = dlgParseErrors.getContentPane();
     
   dlgParseErrors.setModal(true);
   dlgParseErrors.setTitle("Parse Errors");
   dlgParseErrors.setSize(575,300);

   ctrParseErrors.setLayout( new BorderLayout() ); 
  
   JList      lstParseErrors = new JList(errors);
   JScrollPane spnParseErrors = new JScrollPane(lstParseErrors,
      ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
      ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);

   ctrParseErrors.add(spnParseErrors, BorderLayout.CENTER);
    
   JPanel pnlButton= new JPanel();
   JButton btnOK = new JButton( "OK" );
   btnOK.addActionListener(
   new ActionListener()
       {
          public void actionPerformed( ActionEvent ev ) 
          {
          dlgParseErrors.setVisible(false);
        dlgParseErrors.dispose();
          }}
   );
    
   pnlButton.add(btnOK);
   ctrParseErrors.add(pnlButton, BorderLayout.SOUTH);
    
   dlgParseErrors.setLocationRelativeTo( dlgParser );
   dlgParseErrors.setVisible(true);
      
  }  // showParseErrors

  //!!!!!!!************************
  //!!!!!!!
  //!!!!!!!  showAboutBox
  //!!!!!!!
  //!!!!!!!************************
  //!!!!!!!
  public void showAboutBox()
  {
    // Owned by the main dialog and modal, so the main dialog waits until the About box is closed.
    final JDialog dlgAboutBox = new JDialog( dlgParser );
    Container aboutContent = dlgAboutBox.getContentPane();
    
    dlgAboutBox.setModal( true );
    dlgAboutBox.setTitle( "About COBOL Copybook Importer" );
    dlgAboutBox.setSize( 375, 200 );
    
    aboutContent.setLayout( new BorderLayout() );
    
    // About Box contents
    JPanel pnlAbout = new JPanel();
    pnlAbout.setLayout( new FlowLayout( FlowLayout.LEFT ) );
    // add an icon
    JLabel lblIcon = null;
    String iconName = "com/bea/wlxt/FormatBuilder/format_builder_large_icon.gif";
    // The icon is loaded as a classpath resource through this class's loader.
    lblIcon = new JLabel(new ImageIcon(getClass().getClassLoader().getResource( iconName ) ) );    
    pnlAbout.add( lblIcon );

    JPanel pnlCopyright = new JPanel();
    pnlCopyright.setLayout( new GridBagLayout() );
    // the copyright panel contains multiple labels
    GridBagConstraints cbag = new GridBagConstraints();
    // All labels share column 0, and gridy goes up after each add so the labels stack from top to
    // bottom.
    cbag.gridy = 0;
    cbag.gridx = 0;
    cbag.anchor = GridBagConstraints.CENTER;

    JLabel lblCopyright1 = new JLabel( "Example Software" );
    JLabel lblCopyright2 = new JLabel( "Example Software XML/non-XML Translator" );
    JLabel lblCopyright3 = new JLabel( "COBOL Copybook Importer" );
    JLabel lblCopyright4 = new JLabel( VersionNumber.getVersionNumber() );
    JLabel lblCopyright5 = new JLabel( VersionNumber.getReleaseDate() );

    pnlCopyright.add( lblCopyright1, cbag );
    cbag.gridy++;
    pnlCopyright.add( lblCopyright2, cbag );
    cbag.gridy++;
    pnlCopyright.add( lblCopyright3, cbag );
    cbag.gridy++;
    pnlCopyright.add( lblCopyright4, cbag );
    cbag.gridy++;
    pnlCopyright.add( lblCopyright5, cbag );

    pnlAbout.add( pnlCopyright );    
    aboutContent.add( pnlAbout, BorderLayout.CENTER );
    
    JPanel pnlButton= new JPanel();

    JButton btnOK = new JButton( "OK" );
    btnOK.addActionListener(
       new ActionListener()
       {
          public void actionPerformed( ActionEvent ev )
          {
             dlgAboutBox.setVisible( false );
            dlgAboutBox.dispose();
          }
       }
    );
    pnlButton.add(btnOK);

    JButton btnDataTypes = new JButton( "Supported Data Types" );
    btnDataTypes.addActionListener(
        new ActionListener()
        {
           public void actionPerformed( ActionEvent ev )
           {
              showDataTypes();
           }
        }
    );
    pnlButton.add(btnDataTypes);

    aboutContent.add(pnlButton, BorderLayout.SOUTH);

    Container parentContent = dlgParser.getContentPane();

    dlgAboutBox.setLocationRelativeTo( parentContent );
    dlgAboutBox.setVisible( true );

  } // showAboutBox


  //!!!!!!!************************
  //!!!!!!!
  //!!!!!!!  showDataTypes
  //!!!!!!!
  //!!!!!!!************************
  //!!!!!!!
  public void showDataTypes()
  {   
    // Opens the "ccbi_datatypes" help topic through the provider created in init.
    onlineHelp.displayHelp("ccbi_datatypes");
  }

  //!!!!!!!************************
  //!!!!!!!
  //!!!!!!!  main for CLI Execution
  //!!!!!!!
  //!!!!!!!************************
  //!!!!!!!
  public static void main( String[] args )
  {
    // The first command-line argument, if given, becomes MFLVERSION; otherwise "2.00" is used.
    Properties properties = new Properties();
     
    if( args.length == 0 ) {
       properties.setProperty( "MFLVERSION", "2.00" );
    }
    else {
       properties.setProperty( "MFLVERSION", args[0] );
    }

      ccbparse parser = new ccbparse();
      // The properties are set directly instead of through init, so no owner frame or help
      // provider is set up.
      parser.properties = properties;

      parser.runparse();

      if( parser.getexitCode() == 0 ) {
          // The MFL goes to standard output only when the run ended without errors, and the
          // process exits with status 0 either way.
          System.out.println( parser.getmflOutput() );
      }
      
      System.exit(0);
      
  }  // main

}
