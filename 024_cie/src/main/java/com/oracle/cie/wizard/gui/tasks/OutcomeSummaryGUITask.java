/*
 * Extends the summary panel with a bottom section of text lines and checkboxes read from an
 * outcome summary configuration. parseSchema loads that configuration from the classpath and keeps
 * it in _summaryType. configure then instantiates the helper extension class it names, if any, and
 * prepares the checkbox list. createUI lays out each entry the extension allows to show and binds
 * each checkbox's state back onto its CheckboxType. okNext hands the id-to-selection map of the
 * shown checkboxes to the extension, then defers to the parent's navigation check.
 */
package com.oracle.cie.wizard.gui.tasks;

import com.oracle.cie.common.ui.gui.GUIUtilities;
import com.oracle.cie.common.util.StringUtil;
import com.oracle.cie.wizard.ext.OutcomeSummaryController;
import com.oracle.cie.wizard.ext.OutcomeSummaryExtension;
import com.oracle.cie.wizard.ext.summary.SummaryPanelParser;
import com.oracle.cie.wizard.ext.summary.xml.CheckboxType;
import com.oracle.cie.wizard.ext.summary.xml.NodeType;
import com.oracle.cie.wizard.ext.summary.xml.OutcomeSummaryType;
import com.oracle.cie.wizard.ext.summary.xml.TextType;
import com.oracle.cie.wizard.gui.GUITaskContext;
import com.oracle.cie.wizard.tasks.TaskDescription;
import com.oracle.cie.wizard.tasks.TaskExecutionException;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.InputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.xml.bind.JAXBException;

import org.xml.sax.SAXException;

/**
 * Class for building a summary of the configurations and outcomes with options to modify execution in the wizard
 */
@TaskDescription(name = "outcome_summary_gui")
public class OutcomeSummaryGUITask extends SummaryGUITask{

	/*
	 * list of checkboxes added in summary panel
	 */
    private List<CheckboxType> _checkboxTypes;
    
    /**
     * outcome summary type object
     */
    private OutcomeSummaryType _summaryType;

    /*
     * single entity is responsible for creating and controlling all the additional components through customized way
     */
     private OutcomeSummaryExtension _summaryExtension;
   
    /**
     * @see com.oracle.cie.wizard.gui.tasks.SummaryGUITask#configure(GUITaskContext)
     */
    @Override
    public void configure(final GUITaskContext context) throws TaskExecutionException {
        // _summaryType is assigned only in parseSchema, so that method must have run before the
        // lines below read it; if it has not, the resulting exception is wrapped as a
        // TaskExecutionException by the last catch.
        super.configure(context);

        try {
            final ClassLoader classLoader = OutcomeSummaryGUITask.class.getClassLoader();
            
            if(!StringUtil.isNullOrEmpty(_summaryType.getHelperClass(),true)) {
            	
            	// The helper class is loaded through this class's own loader and must have a
            	// public no-argument constructor. A blank or whitespace-only name skips the
            	// extension entirely, and then every configured entry is shown.
            	Class<?> loaderClass = classLoader.loadClass(_summaryType.getHelperClass());
            	 _summaryExtension = (OutcomeSummaryExtension) loaderClass.getConstructor().newInstance();
         	    
        		if(_summaryExtension == null){
        			throw new TaskExecutionException(this, "Unable to initialze outcome summary extension class :: "+_summaryType.getHelperClass());
        		}
        		_summaryExtension.initialize();
        	}else{
        		_logger.log(Level.INFO, "No helper class provided to customize or control the additional component on outcome summary panel");
        	}
            
            // Sized to the number of configured entries, which is the upper bound for the
            // checkboxes createUI can add.
            this._checkboxTypes = new ArrayList<CheckboxType>(_summaryType.getTextOrCheckbox().size());
            
        } catch (TaskExecutionException te) {
            _logger.log(Level.SEVERE, te.getMessage(), te);
            // Rethrown as it is, so its message is not wrapped a second time.
            throw te;
        } catch (Exception e) {
            _logger.log(Level.SEVERE, e.getMessage(), e);
            // Any other failure, such as a class that is not found or a failed cast, is reported
            // with message 64255, built from the configuration file name and the cause's message.
            throw new TaskExecutionException(this, _context.getPublishedMessage(_namespace, "64255", new Object[]{_configFile, e.getMessage()}).getFullMessage(), e);
        }
    }

    /**
     * @see com.oracle.cie.wizard.gui.tasks.SummaryGUITask#createUI()
     */
    @
    Override
    public JComponent createUI() {
    	
    	final JComponent component = super.createUI();
    	
    	// With no configured entries, the parent's component is returned unchanged, without the
    	// wrapping panel.
    	if (_summaryType.getTextOrCheckbox().isEmpty()) {
            return component;
        }

    	//construct a hyper listener here to pass on to individual JTextPane object
    	final HyperlinkListener listener = new HyperlinkListener() {
   			
   			@Override
   			public void hyperlinkUpdate(final HyperlinkEvent e) {
   				if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
   					try {
   						// One listener instance is shared by every text pane. A link is opened
   						// through displayURI, and a bad URL or a failure to open it is only logged
   						// at FINER.
   						final URI url = e.getURL().toURI();
						displayURI(url);
   					} catch (Exception ex) {
   						_logger.log(Level.FINER,
   								"Error occurred in opening the external link",
   								ex);
   					}
   				}
   			}
   		};
    
   		//final panel which will hold top and bottom layer
        final JPanel mainPanel = new JPanel(new BorderLayout());
        mainPanel.add(component, BorderLayout.CENTER);
        
        //bottom layer which acts as a container for TextType and CheckboxType
        final JPanel bottomPanel = new JPanel(new GridBagLayout());
        // Column 0, row 0, width 0 (REMAINDER, so each entry takes a full row), horizontal fill
        // and weightx 1.0 with no vertical weight; the anchor is overridden to WEST just below.
        // The top inset of 8 applies only to the first row, because the loop clears it.
        final GridBagConstraints gbc = new GridBagConstraints(0, 0, 0, 1, 1.0, 0,
        		GridBagConstraints.FIRST_LINE_START, GridBagConstraints.HORIZONTAL,
                new Insets(8, 10, 0, 10), 0, 0);
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.WEST;
        int count = _summaryType.getTextOrCheckbox().size();
        // The bottom inset of 8 goes only on the last row. With 3 entries, count drops to 2 after
        // row 0 and to 1 after row 1, so row 2 gets 8; with a single entry it is set here
        // directly.
        gbc.insets.bottom = (count == 1) ? 8 : 0;
        
        // Entries that are not CheckboxType are cast to TextType. gridy and the insets advance
        // even for hidden entries, and GridBagLayout gives the resulting empty rows no height.
        for(final Object object : _summaryType.getTextOrCheckbox()){
        	if(object instanceof CheckboxType){
        		final CheckboxType cbType = (CheckboxType)object;
        		
        		if (_summaryExtension == null
                        || _summaryExtension.showComponent(cbType.getId())) {
        			// Only shown checkboxes are recorded, so okNext reports state for these alone.
        			_checkboxTypes.add(cbType);
        			final JCheckBox checkbox = new JCheckBox();
                    GUIUtilities.configureButton(checkbox, getI18nValue(cbType.getNameKey(),
                            (_controller instanceof OutcomeSummaryController) ? ((OutcomeSummaryController)_controller).getComponentTextParams(cbType.getId()) : null));
                    checkbox.setSelected(cbType.isSelected());
                    checkbox.addActionListener(new ActionListener() {
						@Override
						public void actionPerformed(final ActionEvent e) {
							final JCheckBox button = (JCheckBox) e.getSource();
							// Writes the user's choice back into the configuration object, which
							// okNext later reads.
							cbType.setSelected(button.isSelected());
						}
					});
        			bottomPanel.add(checkbox, gbc);
            	}
        	}
        	else{
        		final TextType tType = (TextType)object;
        		
        		if (_summaryExtension == null
                        || _summaryExtension.showComponent(tType.getId())) {
        			final JTextPane textPane = new JTextPane();
                    // The entry's bold flag selects the HTML kit used to render it.
                    textPane.setEditorKit(GUIUtilities.getHTMLEditorKit((tType.isBold())));
                    textPane.setEditable(false);
                    textPane.setOpaque(false);
                    textPane.setText(getI18nValue(tType.getNameKey(),(_controller instanceof OutcomeSummaryController) ? ((OutcomeSummaryController)_controller).getComponentTextParams(tType.getId()) : null));
                    textPane.addHyperlinkListener(listener);
                    bottomPanel.add(textPane, gbc);
            	}
        	}
        	
        	gbc.insets.top = 0;
            gbc.gridy++;
            count--;
            if (count == 1) {
                gbc.insets.bottom = 8;
            }
        }
        
        mainPanel.add(bottomPanel, BorderLayout.SOUTH);
        return mainPanel;
    }

    /**
     * @see com.oracle.cie.wizard.gui.tasks.GUITask#okNext()
     */
    @Override
    public boolean okNext() {
    	
    	// A capacity equal to the number of checkboxes with a load factor of 1.0 keeps the map
    	// from resizing while it is filled.
    	final Map<String, Boolean> componentIdStateMap = new HashMap<String, Boolean>(_checkboxTypes.size(), 1.0f); 
    	
    	for(final CheckboxType cbType: _checkboxTypes){
    		componentIdStateMap.put(cbType.getId(), cbType.isSelected());
    	}
    	
    	try {
        	// Without an extension, the selections are collected but not acted on.
        	if(_summaryExtension != null){
				_summaryExtension.doOperation(componentIdStateMap);	
        	}
		}catch(Exception e) {
			// A failing extension is logged as a warning and does not block navigation; the result
			// is whatever the parent's okNext returns.
			_logger.log(Level.WARNING, "Error occured in performing checkbox operation through external API:"+_summaryExtension.getClass().getName(), e);
		}
        
        return super.okNext();
    }
    
    /**
     * constructs summary tree and move further
     * 
     * @see com.oracle.cie.wizard.gui.tasks.SummaryGUITask#parseSchema()
     */
    @Override
    protected NodeType parseSchema() throws SAXException, JAXBException {
    	// Also stores the whole parsed configuration, which configure, createUI and okNext depend
    	// on; only the summary tree is returned to the parent.
    	_summaryType = new SummaryPanelParser().parseOutcomeConfig(getConfigurationStream());
        return _summaryType.getSummaryTree();
    }
    
    /**
     * Gets an input stream from a classpath location pointed to by the value of variable _configFile
     * @return an input stream for the Summary Task Configuration
     */
    @Override
    protected InputStream getConfigurationStream() {
        // getResourceAsStream returns null when no resource exists at _configFile.
        return OutcomeSummaryGUITask.class.getClassLoader().getResourceAsStream(_configFile);
    }
}
