/*
 * Holds the names and values used in an XML declaration: the version, encoding and standalone
 * attribute names, versions 1.0 and 1.1, yes and no, and some int limits.
 */
package markup.serializer.output.constants;

public interface XmlDeclConstants
{
  String EMPTY_VALUE_1 = "";
  String VERSION = "version";
  /**
   * Each later EMPTY_VALUE constant refers to EMPTY_VALUE_1 rather than repeating the literal.
   */
  String EMPTY_VALUE_2 = EMPTY_VALUE_1;
  String VERSION_1_1 = "1.1";
  String STANDALONE = "standalone";
  String EMPTY_VALUE_3 = EMPTY_VALUE_1;
  String YES = "yes";
  int ZERO = 0;
  String NO = "no";
  String ENCODING = "encoding";
  String VERSION_1_0 = "1.0";
  int LIMIT_256 = 256;
  int LIMIT_1114111 = 1114111;
  String EMPTY_VALUE_4 = EMPTY_VALUE_1;
  int LIMIT_272 = 272;
  String EMPTY_VALUE_5 = EMPTY_VALUE_1;
}
