package oracle.as.t2p.plugin.mft.resources.param;

import java.util.ListResourceBundle;

/**
 * The _es suffix ties this class to the Spanish language code. For es_MX, getBundle tries a class
 * ending in _es_MX and then this one, so every Spanish country variant without its own class lands
 * here. A locale with no matching class in this family, such as French, is resolved through the
 * default locale's candidates first and then through the root English class.
 */
public class MFTParameterResourceBundle_es extends ListResourceBundle
{

  /**
   * ListResourceBundle calls this on its first key lookup and keeps the returned pairs as this
   * bundle's own table. Later lookups do not call it again.
   */
  @Override
  protected Object[][] getContents()
  {
    // Returns this class's static table unchanged; the root English texts stay in the parent and
    // are reached only for keys missing here.
    return MFTParameterResourceBundle_es.contents;
  }

  static final Object[][] contents =
  {
          { "MFT_CLONE_94007_INFO", "Agregando archivo de [{0}] a [{1}]." },

          {"MFT_CLONE_94500_TRC", "Rastreo de MFT."},
          {"MFT_CLONE_94501_TRC", "Fallo en la exportaci\u00f3n de metadatos de MFT."},
          {"MFT_CLONE_94502_TRC", "Fallo al agregar los metadatos exportados de MFT al JAR del repositorio."},
          {"MFT_CLONE_94503_TRC", "Error al leer el archivo zip de metadatos."},
          {"MFT_CLONE_94504_TRC", "Error al leer el plan de movimiento. Aseg\u00farese de que el archivo del plan de movimiento es adecuado."},
          {"MFT_CLONE_94505_TRC", "MFT est\u00e1 instalado en AdminServer."},
          {"MFT_CLONE_94506_TRC", "Fallo en la operaci\u00f3n PasteConfig de MFT. Se ha producido un error al importar los metadatos."},
          {"MFT_CLONE_94507_TRC", "Fallo en la operaci\u00f3n PasteConfig de MFT. Se ha producido un error al extraer los metadatos del archivo a la ubicaci\u00f3n temporal."},
          {"MFT_CLONE_94508_TRC", "Excepci\u00f3n al definir la nueva credencial con contrase\u00f1a."},
          {"MFT_CLONE_94509_TRC", "Fallo en la operaci\u00f3n PasteConfig de MFT. Se ha producido un error al actualizar los metadatos de MFT con valores del plan de movimiento."},

          {"MFT_CLONE_94510_TRC", "Plugin de MFT. En el m\u00e9todo doCopyConfigValidation."},
          {"MFT_CLONE_94511_TRC", "Plugin de MFT. En el m\u00e9todo doCopyConfig."},
          {"MFT_CLONE_94512_TRC", "Plugin de MFT. En el m\u00e9todo doPostCopyConfig."},
          {"MFT_CLONE_94513_TRC", "Plugin de MFT. En el m\u00e9todo doPasteConfigValidation."},
          {"MFT_CLONE_94514_TRC", "Plugin de MFT. En el m\u00e9todo doPrePasteConfig."},
          {"MFT_CLONE_94515_TRC", "Plugin de MFT. En el m\u00e9todo doPasteConfig."},
          {"MFT_CLONE_94516_TRC", "Plugin de MFT. En el m\u00e9todo doPostPasteConfig."},
          {"MFT_CLONE_94517_TRC", "Informaci\u00f3n del servidor de MFT: nombre del servidor = {0}; direcci\u00f3n = {1}; puerto = {2}; puerto ssl = {3}; productHomeDirectory = {4}."},
          {"MFT_CLONE_94518_TRC", "Importando metadatos de MFT de [{0}]."},
          {"MFT_CLONE_94519_TRC", "El script de importaci\u00f3n es: {0}."},

          {"MFT_CLONE_94700_ACTION","No se ha encontrado ninguna instancia del servidor de MFT. Aseg\u00farese de que el dominio est\u00e1 activo y de que todos los servidores gestionados est\u00e1n iniciados en el dominio."},
          {"MFT_CLONE_94700_CAUSE", "No se ha encontrado ninguna instancia de servidor de MFT en ejecuci\u00f3n."},
          {"MFT_CLONE_94700_ERR", "No se ha encontrado informaci\u00f3n sobre el servidor de MFT."},
          {"MFT_CLONE_94701_ACTION","Error al conectar al servidor de MFT en el dominio. Aseg\u00farese de que el dominio est\u00e1 activo y de que todos los servidores gestionados est\u00e1n iniciados en el dominio."},
          {"MFT_CLONE_94701_CAUSE", "Se ha producido una excepci\u00f3n al conectar al servidor de MFT en el dominio. Causa: [{0}]."},
          {"MFT_CLONE_94701_ERR", "Error al conectar al servidor de MFT."},
          {"MFT_CLONE_94702_ACTION","El dominio conectado no es un dominio de MFT. Aseg\u00farese de que especifica la ubicaci\u00f3n de un dominio que tenga MFT instalado y vuelva a intentarlo."},
          {"MFT_CLONE_94702_CAUSE", "El dominio conectado no es un dominio de MFT."},
          {"MFT_CLONE_94702_ERR", "El dominio no es un dominio de MFT."},
          {"MFT_CLONE_94703_ACTION","Aseg\u00farese de que todos los valores especificados en el plan de movimiento son correctos."},
          {"MFT_CLONE_94703_CAUSE", "El pan de movimiento especificado no es v\u00e1lido."},
          {"MFT_CLONE_94703_ERR", "Error al analizar el plan de movimiento."},
          {"MFT_CLONE_94704_ACTION","Aseg\u00farese de que el dominio est\u00e1 activo. "},
          {"MFT_CLONE_94704_CAUSE", "La aplicaci\u00f3n \"mft-app\" no estaba activa. Las operaciones de \"Configuraci\u00f3n de Pegado\" espec\u00edficas de MFT no se pueden ejecutar. "},
          {"MFT_CLONE_94704_ERR", "\"mft-app\" est\u00e1 inactivo. "},
          {"MFT_CLONE_94705_ACTION","Aseg\u00farese de que se ha generado un archivo de contrase\u00f1as adecuado para la propiedad. "},
          {"MFT_CLONE_94705_CAUSE", "El archivo de contrase\u00f1as especificado no es correcto para la propiedad especificada. "},
          {"MFT_CLONE_94705_ERR", "El archivo de contrase\u00f1as especificado, {0}, no es correcto para {1}. "},
          {"MFT_CLONE_94706_ACTION","Aseg\u00farese de que el servidor de MFT est\u00e1 activo y en ejecuci\u00f3n. Compruebe tambi\u00e9n que el estado de los metadatos de MFT sea consistente y vuelva a intentarlo. "},
          {"MFT_CLONE_94706_CAUSE", "Se ha producido una excepci\u00f3n al exportar los metadatos de MFT al archivo copyConfig. "},
          {"MFT_CLONE_94706_ERR", "Se ha producido un error al exportar los metadatos de MFT al archivo copyConfig. "},
          {"MFT_CLONE_94707_ACTION","Aseg\u00farese de que el dominio est\u00e1 activo y de que todos los servidores gestionados est\u00e1n iniciados en el dominio. "},
          {"MFT_CLONE_94707_CAUSE", "Se ha producido una excepci\u00f3n al generar el plan de movimiento de MFT de los metadatos exportados. "},
          {"MFT_CLONE_94707_ERR", "Error al generar el plan de movimiento de MFT. "},
          {"MFT_CLONE_94708_ACTION", "Aseg\u00farese de que el dominio est\u00e1 activo y de que la aplicaci\u00f3n de MFT est\u00e1 instalada correctamente. "},
          {"MFT_CLONE_94708_CAUSE", "Se ha producido una excepci\u00f3n al iniciar el servidor de MFT en el dominio. "},
          {"MFT_CLONE_94708_ERR", "Se ha producido una excepci\u00f3n al iniciar el servidor de MFT.  "},
          {"MFT_CLONE_94709_ACTION", "Aseg\u00farese de que el dominio est\u00e1 activo y de que la aplicaci\u00f3n de MFT est\u00e1 instalada correctamente. "},
          {"MFT_CLONE_94709_CAUSE", "No se ha encontrado el directorio ra\u00edz del producto MFT en el directorio ra\u00edz de Middleware. "},
          {"MFT_CLONE_94709_ERR", "No se ha encontrado el directorio ra\u00edz de producto MFT  "},
  };

}
