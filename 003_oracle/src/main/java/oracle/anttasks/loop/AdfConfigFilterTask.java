package oracle.anttasks.loop;

import java.io.File;
import java.io.IOException;
import java.io.StringWriter;

import oracle.antcore.JDomTemplate;
import oracle.jarfilter.AdfConfigFilter;
import oracle.jarfilter.EarFilterCommand;

import org.jdom.Document;
import org.jdom.output.XMLOutputter;

/**
 * LOOP task that filters the ADF configuration of an ear or of the task's files, or prints it
 * when the printadfmeta property is true.
 *
 */
public class AdfConfigFilterTask extends EarFilterTask
{

    private boolean enableGlobalMenu = false;
    private boolean enableFlex = false;
    
    public void setEnableFlex(boolean enableFlex)
    {
        this.enableFlex = enableFlex;
    }

    private boolean failOnError = false;

  /**
   * Determines if we should fail the build if there is an error, default is false
   *
   * @return whether to fail the build on an error
   */
  public boolean isFailOnError()
  {
    return failOnError;
  }


  /**
   * Determines if we should fail the build if there is an error, default is false
   *
   * @param failOnError
   */
  public void setFailOnError(boolean failOnError)
  {
    this.failOnError = failOnError;
  }

  public boolean isEnableGlobalMenu()
  {
    return enableGlobalMenu;
  }

  public void setEnableGlobalMenu(boolean enableGlobalMenu)
  {
    this.enableGlobalMenu = enableGlobalMenu;
  }

  @Override
  protected EarFilterCommand getCommandObject()
  {
    // The print mode takes priority over filtering, including when an ear is set.
    if(getProject().getProperty("printadfmeta") != null && getProject().getProperty("printadfmeta").equals("true"))
    {
      return getPrintCommand();
    }
    else
    {
      // An ear takes priority, and excludes apply only on the ear path.
      if(ear != null)
      {
        return new AdfConfigFilter(this, ear, excludes, enableGlobalMenu, enableFlex, failOnError);
      }
      return new AdfConfigFilter(this, getFiles(), enableGlobalMenu, enableFlex, failOnError);
    }
  }


  /**
   * Special implementation of an EarFilterCommand that will print adf-config.xml and connections.xml to the console
   *
   * @return the printing command
   */
  private EarFilterCommand getPrintCommand()
  {
    // Prints only and never changes the ear contents.
    return new EarFilterCommand(this, getFiles())
        {
          private void printFile(File file)
          {
            JDomTemplate template = new JDomTemplate(antContext);
            template.filter(file, new JDomTemplate.JDomUser()
              {
                public void use(Document doc)
                {
                  StringWriter writer = new StringWriter();
                  // A write failure is printed and the output for that file is skipped.
                  try
                  {
                    new XMLOutputter().output(doc, writer);
                    antContext.info(writer.toString());
                  }
                  catch(IOException e)
                  {
                    e.printStackTrace();
                  }
                }
              });
          }


          @Override
          protected void processEarDescriptors(final File tmpEarDir)
          {
            antContext.info("processing: " + earFile.getAbsolutePath());
            antContext.info("*** printing adf-config.xml ***");
            // Both files are read from fixed paths under adf/META-INF of the unpacked ear.
            printFile(new File(tmpEarDir, "adf/META-INF/adf-config.xml"));

            antContext.info("*** printing connections.xml ***");
            printFile(new File(tmpEarDir, "adf/META-INF/connections.xml"));
          }
        };
  }


}
