package oracle.adf.share.prefs.resources;

/** The PreferenceNode element of the resources namespace, the top element of a preferences document. */
public interface PreferenceNode extends PreferenceNodeType
{
}
