/*
 * Supplies the Brazilian Portuguese texts for the messages that the ESS T2P clone plug-in and its
 * essEnvPropsCtl.sh command-line tool report, looked up by key through the standard
 * java.util.ResourceBundle mechanism. The single static table pairs each key with its text, and
 * the class hands that table to ListResourceBundle, which builds the key lookup from it. Keys
 * follow the form CLONE-number-kind: INFO texts run from 29000 to 29067 and from 29090 to 29103,
 * while numbers 29800 to 29807 each carry an ERR, CAUSE and ACTION entry that share one number.
 * Texts use numbered placeholders such as {0} and {1} that the caller fills in.
 */
package oracle.as.ess.t2p.impl.resources;

import java.util.ListResourceBundle;

/**
 * By the ResourceBundle naming rule, the _pt_BR suffix makes ResourceBundle.getBundle return this
 * class for base name oracle.as.ess.t2p.impl.resources.ESST2PResourceBundle when the requested
 * locale is pt_BR. A key that is missing here is looked up next in the parent bundles on that
 * chain, and if none has it getString throws MissingResourceException. Every key added here should
 * therefore match exactly a key the calling code asks for. If a text is formatted with
 * java.text.MessageFormat, a single quote in it must be doubled, and each placeholder number must
 * match an argument the caller passes.
 */
public class ESST2PResourceBundle_pt_BR extends ListResourceBundle {

  /**
   * ListResourceBundle calls this method when it builds its lookup map, which is the first time a
   * key is requested, and it reads each row as a key and value pair. Under the ListResourceBundle
   * contract every row must hold exactly two elements, a non-null String key and a non-null value,
   * or loading fails. If two rows repeat a key, the map keeps only one of their texts.
   */
  @Override
  protected Object[][] getContents() {
    // Returns the shared static table itself rather than a copy, so this bundle and every other
    // reader of contents see the same rows. Keeping the key column identical to the other locale
    // tables matters because lookup is by exact string: for example, a caller requesting
    // CLONE-29094-INFO with two operation names gets them placed into {0} and {1} of the text at
    // that key, and a misspelled key here would fall back to a parent bundle or fail. The usage
    // text under CLONE-29090-INFO is joined from string constants into one value, with newline and
    // tab characters that line up its option columns when printed.
    return contents;
  }
  
  /**
   *  Java resource bundle that provides msg, cause and action for each of the exception type
   *  thrown by the ESS T2P plugin.
   */
  public static final Object[][] contents = {
      //INFO Messages
      {"CLONE-29000-INFO", "Domínio É ESS = {0}."},
      {"CLONE-29001-INFO", "Executando a operação \"Validação da Configuração de Cópia\" do plug-in T2P do ESS."},
      {"CLONE-29002-INFO", "Executando a operação \"Configuração de Cópia\" do plug-in T2P do ESS."},
      {"CLONE-29003-INFO", "Executando a operação \"Configuração Pós-Cópia\" do plug-in T2P do ESS."},
      {"CLONE-29004-INFO", "Não é um Domínio do ESS válido. Ignorando as etapas de configuração de cópia específicas do ESS."},
      {"CLONE-29005-INFO", "Descoberto como um Domínio do ESS válido. Continuando as etapas de configuração de cópia específicas do ESS."},
      {"CLONE-29006-INFO", "A propriedade \"ess.config.dir\" foi especificada como \"{0}\" na variável T2P_JAVA_OPTIONS da configuração de cópia."},
      {"CLONE-29007-INFO", "A propriedade \"ess.config.dir\" não foi especificada na variável T2P_JAVA_OPTIONS para configuração de cópia. As propriedades de ambiente que podem ser solicitadas em env-template.xml não podem ser adicionadas ao moveplan."},
      {"CLONE-29008-INFO", "Executando a operação \"Configuração Pré-Colagem\" do plug-in do ESS."},
      {"CLONE-29009-INFO", "Executando a operação \"Validação da Configuração de Colagem\" do plug-in do ESS."},
      {"CLONE-29010-INFO", "Executando a operação \"Configuração de Colagem\" do plug-in do ESS."},
      {"CLONE-29011-INFO", "Executando a operação \"Configuração Pós-Colagem\" do plug-in do ESS."},
      {"CLONE-29012-INFO", "Não é um Domínio do ESS válido. Ignorando as etapas de configuração de colagem específicas do ESS."},
      {"CLONE-29013-INFO", "Descoberto como um Domínio do ESS válido. Continuando as etapas de configuração de colagem específicas do ESS."},
      {"CLONE-29014-INFO", "A propriedade \"ess.config.dir\" foi especificada como \"{0}\" na variável T2P_JAVA_OPTIONS da configuração de colagem."},
      {"CLONE-29015-INFO", "A propriedade \"ess.config.dir\" não foi especificada na variável T2P_JAVA_OPTIONS da configuração de colagem. Procurando o valor da propriedade definido a configuração da cópia."},
      {"CLONE-29016-INFO", "Usando o conjunto \"{0}\" de valores na configuração de cópia para a criação do arquivo environment.properties."},
      {"CLONE-29017-INFO", "A propriedade \"ess.config.dir\" não foi especificada na variável T2P_JAVA_OPTIONS ou na configuração de cópia. As propriedades que podem ser solicitadas não podem ser criadas para esse moveplan."},
      {"CLONE-29018-INFO", "Adicionando ao moveplan propriedades de ambiente que podem ser solicitadas disponíveis no caminho \"{0}\"."}, 
      {"CLONE-29019-INFO", "Extraindo propriedades de ambiente do moveplan."}, 
      {"CLONE-29020-INFO", "O caminho absoluto do arquivo de propriedades do ambiente foi identificado como sendo: {0}"}, 
      {"CLONE-29021-INFO", "O arquivo env-template.xml não existe no local: {0}"},
      {"CLONE-29022-INFO", "Criou o arquivo de propriedades do ambiente no local: {0}"},
      {"CLONE-29023-INFO", "O arquivo de propriedades do ambiente foi extraído do ambiente de teste do local: {0}"},
      {"CLONE-29024-INFO", "O moveplan não tem componentes ESS que podem ser movidos, do tipo ESS-EXT. Ignorando as configurações de colagem do ESS."},
      {"CLONE-29025-INFO", "O componente ESS-EXT que pode ser movido não tem qualquer grupo de configurações do tipo ENVIRONMENT_PROPERTIES. Ignorando a configuração de colagem das propriedades do ambiente."},
      {"CLONE-29026-INFO", "Não é possível continuar com a configuração de colagem do ESS. O documento do Moveplan não pode ficar vazio"},
      {"CLONE-29027-INFO", "Não é possível continuar com a configuração de colagem do ESS. Certifique-se de que o documento do Moveplan seja adequado"},
      {"CLONE-29028-INFO", "Tentando criar a estrutura RequestFileDirectory no sistema de arquivos."},
      {"CLONE-29029-INFO", "O local do RequestFileDirectory definido em connections.xml/EssConnectionMXBean/RuntimeConfigMXBean é: {0}"},
      {"CLONE-29030-INFO", "Não é possível criar a estrutura RequestFileDirectory. RequestFileDirectory obtido : {0}. Verifique se o valor da propriedade RequestFileDirectory está definido adequadamente"},
      {"CLONE-29031-INFO", "Criou a estrutura de diretórios {0}"},
      {"CLONE-29032-INFO", "A estrutura de diretórios {0} já existe." }, 
      {"CLONE-29033-INFO", "O local do RequestFileDirectory definido no moveplan é: {0}"},
      {"CLONE-29034-INFO", "Ignorando intencionalmente a execução do plug-in no domínio: {0}"},
      {"CLONE-29035-INFO", "Permitindo a execução do plug-in do ESS no domínio: {0}"},
      {"CLONE-29036-INFO", "Localizando o arquivo de propriedades do ambiente no local: {0} para o ambiente FusionApps."},
      {"CLONE-29037-INFO", "Não é possível localizar as propriedades do ambiente no local padrão específico do FusionApps."},
      {"CLONE-29038-INFO", "Não é possível localizar as propriedades do ambiente no local padrão específico do FusionApps. Procurando o conjunto de valores da propriedade durante a configuração de cópia."},
      {"CLONE-29039-INFO", "Resolvendo os valores de propriedade pré-preenchidos específicos do FusionApps."},
      {"CLONE-29040-INFO", "As referências de adf-domain-config foram adicionadas ao moveplan."},
      {"CLONE-29041-INFO", "As referências de adf-domain-config foram extraídas do moveplan."},
      {"CLONE-29042-INFO", "Não é possível extrair referências de adf-domain-config do moveplan."},
      {"CLONE-29043-INFO", "As referências de adf-domain-config foram adicionadas ao ambiente de destino."},
      {"CLONE-29044-INFO", "O local do RequestFileDirectory definido no moveplan de adf-domain-config é: {0}"},
      {"CLONE-29045-INFO", "As referências de adf-domain-config não foram movidas para o moveplan. Verifique se as referências estão disponíveis no servidor."},
      {"CLONE-29046-INFO", "Não é possível adicionar as referências de adf-domain-config ao ambiente de destino. Verifique se as referências estão disponíveis no moveplan."},
      {"CLONE-29047-INFO", "Exceção ao extrair as referências de adf-domain-config do ambiente de origem. A execução do plug-in ainda continuará."},
      {"CLONE-29048-INFO", "Exceção ao adicionar as referências de adf-domain-config ao ambiente de destino. A execução do plug-in ainda continuará."},
      {"CLONE-29049-INFO", "As referências de ess-config foram adicionadas ao moveplan."},
      {"CLONE-29050-INFO", "As referências de ess-config foram extraídas do moveplan."},
      {"CLONE-29051-INFO", "Não é possível extrair referências de ess-config do moveplan."},
      {"CLONE-29052-INFO", "As referências de ess-config foram adicionadas ao ambiente-de destino."},
      {"CLONE-29053-INFO", "As referências de ess-config não foram movidas para o moveplan. Verifique se as referências estão disponíveis no servidor."},
      {"CLONE-29054-INFO", "Não é possível adicionar as referências de ess-config ao ambiente de destino. Verifique se as referências estão disponíveis no moveplan."},
      {"CLONE-29055-INFO", "Exceção ao extrair as referências de ess-config do ambiente de origem. A execução do plug-in ainda continuará."},
      {"CLONE-29056-INFO", "Exceção ao adicionar as referências de ess-config ao ambiente de destino. A execução do plug-in ainda continuará."},  
      {"CLONE-29057-INFO", "O caminho absoluto do arquivo env-template.xml foi identificado como sendo: {0}"},
      {"CLONE-29058-INFO", "Localizando o arquivo env-template.xml no local: {0} para o ambiente do FusionApps."},
      {"CLONE-29059-INFO", "Não é possível localizar env-template.xml no local padrão específico do FusionApps."},
      {"CLONE-29060-INFO", "A validação do esquema foi concluída para o arquivo env-template.xml."},
      {"CLONE-29061-INFO", "Descoberto como sendo um domínio do FA."},
      {"CLONE-29062-INFO", "Descoberto como sendo um domínio Não do FA."},
      {"CLONE-29063-INFO", "Não é possível adicionar {0} ao arquivo compactado temporário."},
      {"CLONE-29064-INFO", "O parâmetro de mbean que precisa ser chamado não pode ser nulo."},
      {"CLONE-29065-INFO", "O ObjectName {0} não está registrado no servidor do MBean. Não é possível chamar a operação {1} no mbean"},
      {"CLONE-29066-INFO", "URN {0} nulo da fiação do SOA."},
      {"CLONE-29067-INFO", "Tentando nulificar os URNs da fiação do SOA."},

      // ERROR Messages
      {"CLONE-29800-ERR", "Não é possível localizar env-template.xml. As propriedades de ambiente que podem ser solicitadas não podem ser adicionadas ao moveplan."},
      {"CLONE-29800-CAUSE", "A propriedade \"ess.config.dir\" não foi especificada como na variável T2P_JAVA_OPTIONS da configuração de cópia."},
      {"CLONE-29800-ACTION", "Certifique-se de que a propriedade \"ess.config.dir\" seja especificada na variável T2P_JAVA_OPTIONS da configuração de cópia. A execução do plug-in ainda continuará."},
      {"CLONE-29801-ERR", "Falha na introspecção do Plug-in das propriedades do ambiente."},
      {"CLONE-29801-CAUSE", "Falha na execução da Configuração de Cópia das propriedades do ambiente."},
      {"CLONE-29801-ACTION", "Certifique-se de que todos os valores especificados estejam corretos e de que o domínio seja adequado. Verifique os logs de clonagem para obter mais detalhes. A execução do plug-in ainda continuará."},
      {"CLONE-29802-ERR", "Falha na introspecção do Plug-in das propriedades do ambiente."},
      {"CLONE-29802-CAUSE", "Falha na execução da Configuração de Colagem das propriedades do ambiente."},
      {"CLONE-29802-ACTION", "Certifique-se de que todos os valores especificados estejam corretos e de que o domínio seja adequado. Verifique os logs de clonagem para obter mais detalhes. A execução do plug-in ainda continuará."},
      {"CLONE-29803-ERR", "Problema ao executar a configuração de colagem das propriedades do ambiente."},
      {"CLONE-29803-CAUSE", "Não é possível gravar o arquivo environment.properties no sistema de arquivos."},
      {"CLONE-29803-ACTION", "Certifique-se de que uma permissão de gravação esteja definida para o local especificado de environment.properties. Verifique os logs de clonagem para obter mais detalhes. A execução do plug-in ainda continuará."},
      {"CLONE-29804-ERR", "Não é possível criar a estrutura RequestFileDirectory no sistema de arquivos."},
      {"CLONE-29804-CAUSE", "Não é possível criar a estrutura de diretórios no sistema de arquivos."},
      {"CLONE-29804-ACTION", "Certifique-se de que uma permissão de gravação esteja definida para o local especificado. Verifique os logs de clonagem para obter mais detalhes."},
      {"CLONE-29805-ERR", "Falha na validação do Plug-in do ESS."},
      {"CLONE-29805-CAUSE", "Falha na validação do arquivo env-template de ESS."},
      {"CLONE-29805-ACTION", "Certifique-se de que o arquivo env-template xml esteja em conformidade com seu arquivo xsd específico. Verifique o log de clonagem para obter detalhes."},
      {"CLONE-29806-ERR", "Problema ao processar e executar os argumentos de linhas de comandos."},
      {"CLONE-29806-CAUSE", "Há exceções geradas ao processar os argumentos."},
      {"CLONE-29806-ACTION", "Verifique os logs de clonagem para obter mais detalhes."},
      {"CLONE-29807-ERR", "Problema ao acessar o mbean de ess-wire-config.xml. Os URNs da fiação do SOA não podem ser anulados."},
      {"CLONE-29807-CAUSE", "Há exceções geradas ao processar os argumentos."},
      {"CLONE-29807-ACTION", "Certifique-se de que a configuração do ambiente e do domínio seja adequada. Verifique os logs de clonagem para obter mais detalhes. A execução do plug-in ainda continuará."}, 
      
      // Command Line Use messages
      {"CLONE-29090-INFO", "\n" + "essEnvPropsCtl.sh [-sxl sourceXmlLoc] [-v validate] [-c createprops] [-pl platform] [-tpl targetPropsLoc] [-ab appsBase] [-ac appsConfig] [-h help]\n" + 
          "\tValide e crie o arquivo environment.properties para o arquivo xml de modelo especificado.\n" + 
          "\t-sxl, -sourceXmlLoc     obrigatório    Caminho absoluto do arquivo env-template.xml\n" + 
          "\t-v,   -validate         opcional     Validar o env-template.xml com relação a um esquema pré-definido\n" + 
          "\t-c,   -createprops      opcional     Gerar o environment.properties de acordo com o env-template.xml\n" + 
          "\t-pl,  -platform         opcional     (unix/windows) Plataforma base para a geração do arquivo de propriedades\n" + 
          "\t-tpl, -targetPropsLoc   opcional     Caminho absoluto para criar environment.properties\n" + 
          "\t-ab,  -appsBase         opcional     Valor do token $APPLICATIONS_BASE a ser substituído\n" + 
          "\t-ac,  -appsConfig       opcional     Valor do token $APPLICATIONS_CONFIG a ser substituído\n" + 
          "\t-h,   -help             opcional     Exibir o uso do comando"}, 
      {"CLONE-29091-INFO","Os argumentos não suportados a seguir foram fornecidos para a operação {0} : {1}"}, 
      {"CLONE-29092-INFO", "Os argumentos não suportados a seguir foram fornecidos: {0}. A operação não foi especificada ou foi especificada de maneira inadequada"},    
      {"CLONE-29093-INFO", "A operação \"{0}\" especificada na linha de comandos é inválida. Os valores possíveis da operação são validate, createprops e help"},
      {"CLONE-29094-INFO", "Várias operações: {0}, {1} foram especificadas na linha de comandos"},
      {"CLONE-29095-INFO", "O argumento obrigatório: {0} não foi fornecido. Use -help para obter mais informações"},
      {"CLONE-29096-INFO", "Criou o arquivo: {0}"},
      {"CLONE-29097-INFO", "Validou o xml: {0} com sucesso com relação ao env-template.xsd pré-definido"},
      {"CLONE-29098-INFO", "O arquivo: {0} não existe. Forneça um arquivo env-template.xml válido."},
      {"CLONE-29099-INFO", "A operação do argumento obrigatória não foi especificada. Os valores possíveis são -validade(-v) e -createprops(-c)"},
      {"CLONE-29100-INFO", "A plataforma \"{0}\" especificada na linha de comandos é inválida. Os valores possíveis da operação são windows e unix "},
      {"CLONE-29101-INFO", "Environment.properties será gerado para a plataforma:\"{0}\" "},
      {"CLONE-29102-INFO", "O valor \"{0}\" especificado para o argumento \"{1}\" começa com \"-\" e é inválido"},
      {"CLONE-29103-INFO", "Valor não especificado para o argumento: \"{0}\""}
  };

}
