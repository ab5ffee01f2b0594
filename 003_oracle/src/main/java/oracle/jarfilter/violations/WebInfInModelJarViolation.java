/*
 * Records an ADF library jar that holds a WEB-INF directory although its file name marks it as a
 * non-UI library. It defines no enforce of its own. Both its text and its XML element give the
 * jar's path within the EAR.
 */
package oracle.jarfilter.violations;

import java.io.File;

import org.jdom.Element;

public class WebInfInModelJarViolation extends AbstractViolation
{
    private File adflib;
    private String locationInEar;

    public WebInfInModelJarViolation(File adflib, String locationInEAr)
    {
        this.adflib = adflib;
        this.locationInEar = locationInEAr;
    }

    @Override
    public String toString()
    {
        return this.locationInEar + "/" + this.adflib.getName() +
               " contains a WEB-INF directory even though the file name indicates it is not a UI ADF lib";
    }

    @Override
    protected void updateContent(Element element)
    {
        element.setText(this.locationInEar + "/" + this.adflib.getName());
    }

    @Override
    protected String getName()
    {
        return "WEB-INF found in Model Jar";
    }

}
