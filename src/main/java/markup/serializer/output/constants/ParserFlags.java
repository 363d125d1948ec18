/*
 * Holds single-bit int masks, the powers of two from 1 to 16384, so they combine with OR and test
 * with AND.
 */
package markup.serializer.output.constants;

public interface ParserFlags
{
  int FLAG_16384 = 16384;
  int FLAG_512 = 512;
  int FLAG_128 = 128;
  int FLAG_32 = 32;
  int FLAG_16 = 16;
  int FLAG_8192 = 8192;
  int FLAG_1 = 1;
  int FLAG_2 = 2;
  int FLAG_4096 = 4096;
  int FLAG_1024 = 1024;
  int FLAG_256 = 256;
  int FLAG_8 = 8;
  int FLAG_2048 = 2048;
  int FLAG_64 = 64;
  int FLAG_4 = 4;
}
