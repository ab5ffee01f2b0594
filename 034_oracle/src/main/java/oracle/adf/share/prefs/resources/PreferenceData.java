package oracle.adf.share.prefs.resources;

/** The PreferenceData element of the resources namespace. */
public interface PreferenceData extends PreferenceDataType
{
}
