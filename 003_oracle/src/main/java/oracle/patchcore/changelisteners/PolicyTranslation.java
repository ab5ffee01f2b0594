package oracle.patchcore.changelisteners;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

import oracle.antcore.AntContext;
import oracle.antcore.JDomTemplate;
import oracle.namingpolicies.LangCode;
import oracle.security.jps.tools.xliff.Xlf2Jazn;

import org.apache.tools.ant.taskdefs.Copy;
import org.apache.tools.ant.types.FileSet;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.Text;
import org.jdom.xpath.XPath;

/**
 * Builds a translated copy of a jazn-data.xml policy store next to the original by merging one or
 * more xliff files into a copy, leaving the source file untouched.
 */
class PolicyTranslation { 
	private AntContext ac;
	/** fscm families that need merging for policy */
	private String[] fscmFamilies = {"atf","fin","grc","ic","prc","prj","scm"};
	
	PolicyTranslation(AntContext ac) {
		this.ac = ac;
	}
	
	/**
	 * Find the jazn-data.xml and jazn-data_<locale>.xlf and merge the xliff file into the target location.
	 * 
	 * @param jaznData jazn-data translation origin (used as a template only)
	 * @param langCode language code to translate to
	 * @return merge location of jazn-data and translated strings
	 * @throws Exception if the xliff file does not exist or the merge fails
	 */
	File getTranslatedJaznFile(File jaznData, LangCode langCode) throws Exception {
		return translateJaznFile(jaznData, langCode, new XlfToJazn() {
			public void runTranslations(File src, File translatedFile) throws Exception {
				// Only the first ".xml" occurrence matters in practice, but String.replace swaps
				// every occurrence in the name, so a name with ".xml" elsewhere would be rewritten
				// there too.
				File xlfFile = new File(src.getParentFile(),src.getName().replace(".xml", ".xlf"));
				if (! xlfFile.exists()) {
					throw new Exception(xlfFile + " does not exist");
				}
				// Merge the Xliff File
				Xlf2Jazn.main(new String[]{xlfFile.getPath(),translatedFile.getPath()});
			}
		});
	}
	
	/**
	 * Find the pillar jazn-data.xml and the family jazn-data_<locale>.xlf files and merge the xliff files into the target location.
	 * 
	 * @param jaznData pillar jazn-data translation origin (used as a template only)
	 * @param family family (in pillar) 
	 * @param header jar version header of the policy store
	 * @param langCode language code to translate to
	 * @return merge location of jazn-data and translated strings
	 * @throws Exception if the merge fails
	 */
	File getTranslatedPillarJaznFile(File jaznData, final String family, final String header, final LangCode langCode) throws Exception {
		return translateJaznFile(jaznData, langCode, new XlfToJazn() {
			public void runTranslations(File src, File translatedFile) throws Exception {
				// Merge the Xliff File
				for (File[] xlfPair: getJaznXlfPair(src, langCode)) {
					ac.info("get the app name from " + xlfPair[0]);
					String appName = getAppNameFor(xlfPair[0]);
					ac.info("update the target policy store to app name:  "+appName);
					updateAppName(appName, translatedFile);
					ac.info("merge " + xlfPair[1]+" -> "+translatedFile);
					Xlf2Jazn.main(new String[]{xlfPair[1].getPath(),translatedFile.getPath()});
				}
			}
		});
	}
	
	protected String getAppNameFor(final File jaznData) {
		JDomTemplate template = new JDomTemplate(ac);
		return (String) template.processWithReturnValue(jaznData, new JDomTemplate.JDomProcessor() {
			public Object process(Document doc) {
				try {
					XPath xpath = 
						XPath.newInstance("/jazn-data/policy-store/applications/application/name/text()");
					// Throws NullPointerException when the document has no application name, since
					// selectSingleNode then returns null.
					Text thing = (Text) xpath.selectSingleNode(doc);
					return thing.getText();
				} catch (JDOMException e) {
					throw new RuntimeException("uable to get app name from "+jaznData);
				}
			}
		});
	}
	protected void updateAppName(final String appName, File translatedFile) {
		JDomTemplate template = new JDomTemplate(ac);
		template.filter(translatedFile, new JDomTemplate.JDomUser(){
			public void use(Document doc) {
				try {
					XPath xpath = 
						XPath.newInstance("/jazn-data/policy-store/applications/application/name");
					Element thing = (Element) xpath.selectSingleNode(doc);
					thing.setText(appName);
				} catch (JDOMException e) {
					throw new RuntimeException("unable to update app name");
				}
			}
		});
	}

	private Iterable<File[]> getJaznXlfPair(final File src, final LangCode langCode) {
		Collection<File[]> files = new ArrayList<File[]>();
		// Pillar is chosen by path substring; a path matching none of the three yields an empty
		// list, so nothing is merged.
		if (src.getPath().contains("fscm/deploy")) {
			ac.info("merge fscm xlf files");
			for (String family: fscmFamilies) {
				getJaznXlfPair(langCode, files, family);					
			}

		} else if (src.getPath().contains("crm/deploy")) {
			ac.info("merge the crm xlf files");
			getJaznXlfPair(langCode, files, "crm");
		} else if(src.getPath().contains("hcm/deploy")) {
			ac.info("merge the hcm xlf files");
			getJaznXlfPair(langCode, files, "hcm");
		}
		return files;
	}

	private void getJaznXlfPair(final LangCode langCode, Collection<File[]> files, String family) {
		FileSet fs = new FileSet();
		// Translations live under translation/<lang>/<family>, while the matching untranslated
		// policy files live directly under <family> at the product top.
		File transDir = new File(ac.getProductTop(),"translation/"+langCode.name()+"/"+family);
		File policyDir = new File(ac.getProductTop(),"/"+family);
		fs.setDir(transDir);
		fs.createInclude().setName("components/*/src/META-INF/jazn-data_"+langCode.name()+".xlf");
		// the grcSetup component is nested deeper than the glob above matches, so include it explicitly
		fs.createInclude().setName("components/grcSetup/gra/setup/src/META-INF/jazn-data_"+langCode.name()+".xlf");
		for(String filename: fs.getDirectoryScanner(ac.getProject()).getIncludedFiles()) {
			String policyFile = filename;
			// Turns "jazn-data_fr.xlf" into "jazn-data.xml". The pattern is greedy from the first
			// underscore, so an underscore earlier in the relative path would cut it too.
			policyFile = policyFile.replaceAll("_.*\\.xlf", ".xml");
			files.add(new File[] {
					new File(policyDir,policyFile),
					new File(transDir,filename)
			});
		}
	}

	private File translateJaznFile(File src, LangCode langCode, XlfToJazn xlfToJazn) throws Exception {
		// For example with language fr, system-jazn-data.xml becomes system-jazn-data_fr.xml in
		// the same directory.
		File translatedFile = new File(src.getParentFile(),src.getName().replace(".xml", "_"+langCode.name()+".xml"));
		// Copy the File
		Copy copy = new Copy();
		copy.bindToOwner(ac.getTask());
		copy.setFile(src);
		copy.setTofile(translatedFile);
		copy.execute();	
		
		// Read from the fresh copy so it can be restored after the merges, which may rename the
		// application once per xliff pair.
		String originalAppName = getAppNameFor(translatedFile);
		ac.info("appName is originally " + originalAppName );
		xlfToJazn.runTranslations(src, translatedFile);

		ac.info("reset appName to:  " +originalAppName);
		// Restoring runs only if every merge succeeded; an exception leaves the copy with
		// whichever name was set last.
		updateAppName(originalAppName, translatedFile);
		return translatedFile;
	}
	interface XlfToJazn { 
		void runTranslations(File src, File translatedFile) throws Exception;
	}

}
