/*
 * Holds single-bit int masks from 1 up to 33554432, so any mix of them can be joined with OR and
 * tested with AND. The largest, 2 to the 25th, leaves the sign bit clear, so an OR of every flag
 * stays a positive int.
 */
package markup.serializer.output.constants;

public interface ParserFlagsExtended
{
  /**
   * The values from here through 131072 take bits 16 to 25, above the lower bits that ParserFlags
   * also uses.
   */
  public static final int FLAG_65536 = 65_536;
  public static final int FLAG_262144 = 262_144;
  public static final int FLAG_33554432 = 33_554_432;
  public static final int FLAG_16777216 = 16_777_216;
  public static final int FLAG_4194304 = 4_194_304;
  public static final int FLAG_8388608 = 8_388_608;
  public static final int FLAG_524288 = 524_288;
  public static final int FLAG_2097152 = 2_097_152;
  public static final int FLAG_131072 = 131_072;
  /**
   * These lower values have the same names and values as in ParserFlags, so masks built from
   * either interface agree.
   */
  public static final int FLAG_8192 = 8_192;
  public static final int FLAG_2048 = 2_048;
  public static final int FLAG_512 = 512;
  public static final int FLAG_2 = 2;
  public static final int FLAG_8 = 8;
  public static final int FLAG_1024 = 1_024;
  public static final int FLAG_4096 = 4_096;
  public static final int FLAG_32 = 32;
  public static final int FLAG_16384 = 16_384;
  public static final int FLAG_1 = 1;
  public static final int FLAG_256 = 256;
  public static final int FLAG_16 = 16;
  public static final int FLAG_4 = 4;
}
