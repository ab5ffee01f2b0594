/*
 * Builds an MFL document from FML field names the user picks in FMLDialog. importMFL opens the
 * modal dialog, which fills allFields through initNames and addNames as classes are chosen and, on
 * OK, sets selectedFields and fldTblClassName. createMFLDocument then turns these into one message
 * with a string field for each name. If the dialog is cancelled on a first run, selectedFields
 * stays null and importMFL returns null.
 */
package com.bea.wlxt.mfl.importer.fml;

import com.bea.wlxt.FormatBuilder.FormatBuilderHelp;
import com.bea.wlxt.mfl.MFLField;
import com.bea.wlxt.mfl.MFLMessage;
import com.bea.wlxt.mfl.MFLRoot;
import com.bea.wlxt.mfl.importer.AbstractMFLImporter;

import java.util.Collection;
import java.util.Properties;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.JFrame;

import weblogic.wtc.jatmi.FldTbl;

/**
 * FMLImporter does all the work when the user wants to import a set
 * of FML fields or an FldTbl class.
 */
public class FMLImporter implements AbstractMFLImporter 
{
	static final int REQUIRED_ARGS = 1;
	/**
	 * Set by the dialog's OK button and used as the name of the generated message.
	 */
	String			fldTblClassName;
	public JFrame 	f = null;
	public Vector		selectedFields = null;
	/**
	 * Sorted, duplicate-free union of the field names of all chosen FldTbl classes.
	 */
	private TreeSet		allFields = new TreeSet();
	private	FormatBuilderHelp onlineHelp = null;
	public void init(Properties config, JFrame parentFrame)
	{
		f = parentFrame;
		onlineHelp = new FormatBuilderHelp(config);
	}
	public void displayHelp()
	{
		onlineHelp.displayHelp("fmli");	
	}
	public FMLImporter() {}
	public String getDisplayName()
	{
		return "FML Field Table Class Importer";
	}
	public MFLRoot importMFL() 
	{
		MFLRoot		mfl = null;
		
		//**************************	
		FMLDialog dialog = new FMLDialog(this);
		//**************************
		if (selectedFields != null)
			mfl = createMFLDocument(selectedFields);
		return mfl;
	}//importMFL
	protected void initNames() 
	{
		allFields.clear();
	}//initNames
	protected void addNames(FldTbl fldtbl) 
	{
		String[]	fldtblFields = fldtbl.getFldNames();
		for (int i=0; i < fldtblFields.length; ++i)
			allFields.add(fldtblFields[i]);
	}//addNames
	protected Collection getFieldNames() 
	{
		return allFields;
	}//getFieldNames
	protected MFLRoot createMFLDocument(Vector fields) 
	{
		MFLRoot		mfl = new MFLRoot();
		MFLField	fld = null;
		MFLMessage	msg = null;

		mfl.setVersion("2.02");
		mfl.setEncoding("UTF-8");
		msg = new MFLMessage();
		msg.setName(fldTblClassName);
		msg.setParent(mfl);
		mfl.insert(msg,0);
		for (int i=0; i < fields.size(); i++ ) 
		{
			String fieldName =	(String)fields.get(i);	
			// Each field is typed as a String and given a delimiter; if setDelim rejects the
			// escape text, a semicolon is used instead.
			fld = new MFLField("String");
			fld.setName(fieldName);
			fld.setParent(msg);
	
			try { fld.setDelim("\\x00"); }
			catch(Exception error) { fld.setDelim(";"); }
	
			// Appending at the current child count keeps the fields in the order of the selected
			// list.
			msg.insert(fld, msg.getChildCount());
		}	
		return mfl;
	}//createMFLDocument
	public static void main(String[] args) {
		FMLImporter importer = null;
		try {
			importer =	new FMLImporter();
			JFrame frame = new JFrame();
			// Runs with a null config and a new frame and prints the resulting MFL to standard
			// out; any exception prints its message and exits with status 1.
			importer.init(null,frame);
			MFLRoot mfl = importer.importMFL();
			mfl.toXML(null,System.out,0,2);
		}//try
		catch (Exception e) {
			System.out.println(e.getMessage());
			System.exit(1);
		}
	}//end main
}//end FMLImporter
