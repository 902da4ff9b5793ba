/*
 * Detects a text file's Unicode encoding from its leading byte order mark, and can write that mark
 * back out. read takes up to four bytes and find matches them against each constant's mark in
 * declaration order. read then repositions the file just past the matched mark, or back to the
 * start if none matched.
 */
package melvotra.io;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Optional;

public enum TextFileEncoding {
  UTF32BE("UTF-32BE", 0x00, 0x00, 0xFE, 0xFF),
  /**
   * Listed before UTF16LE because its mark starts with UTF16LE's two bytes, and find keeps the
   * first match in this order.
   */
  UTF32LE("UTF-32LE", 0xFF, 0xFE, 0x00, 0x00),
  UTF8("UTF-8", 0xEF, 0xBB, 0xBF),
  UTF16BE("UTF-16BE", 0xFE, 0xFF),
  UTF16LE("UTF-16LE", 0xFF, 0xFE);

  /** Byte order mark (BOM) */
  public final byte[] bom;
  /** Name of the charset */
  public final String name;

  private TextFileEncoding(String name, int... bom) {
    this.bom = new byte[bom.length];
    for (int i = 0; i < bom.length; ++i) { this.bom[i] = (byte) bom[i]; }
    this.name = name;
  }

  public static Optional<TextFileEncoding> find(byte[] byteOrderMark) {
      return Arrays.stream(TextFileEncoding.values())
                   .filter(x -> x.equalsBOM(byteOrderMark))
                   .findFirst();
  }

  private boolean equalsBOM(byte[] x) {
    if (x.length < bom.length) return false;
    for (int i = 0; i < bom.length; ++i) {
      if (x[i] != bom[i]) return false;
    }
    return true;
  }

  public static Optional<TextFileEncoding>read(FileInputStream f)
  throws IOException {
    byte[] b = new byte[4];
    int n = f.read(b);
    if (n == -1) return Optional.empty();
    Optional<TextFileEncoding> encoding = find(Arrays.copyOf(b, n));
    int bomLength = encoding.map(x -> x.bom.length).orElse(0);
    f.getChannel().position(bomLength); // skip past the BOM
    return encoding;
  }

  public void writeBOM(OutputStream os) throws IOException { os.write(bom); }
}
