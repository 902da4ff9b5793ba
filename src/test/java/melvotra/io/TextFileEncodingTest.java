/*
 * Checks byte-order-mark detection on byte arrays and on open files, and checks that the output of
 * writeBOM is detected again.
 */
package melvotra.io;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.Optional;

import org.junit.Test;

public class TextFileEncodingTest {
  @Test
  public void find() {
    // A four-byte mark must win over the two-byte mark it starts with, and a mark cut short
    // matches nothing.
    assertEquals(Optional.of(TextFileEncoding.UTF32LE), TextFileEncoding.find(bytes(0xFF, 0xFE, 0, 0)));
    assertEquals(Optional.of(TextFileEncoding.UTF16LE), TextFileEncoding.find(bytes(0xFF, 0xFE)));
    assertEquals(Optional.empty(), TextFileEncoding.find(bytes(0xEF, 0xBB)));
  }

  @Test
  public void read() throws Exception {
    // read must leave the stream just past a recognised mark, 3 bytes here, and at 0 when there is
    // none, an empty file included.
    check(bytes(0xEF, 0xBB, 0xBF, 'a'), Optional.of(TextFileEncoding.UTF8), 3);
    check(bytes('a', 'b'), Optional.empty(), 0);
    check(bytes(), Optional.empty(), 0);
  }

  @Test
  public void writeBOM() throws Exception {
    ByteArrayOutputStream os = new ByteArrayOutputStream();
    TextFileEncoding.UTF32BE.writeBOM(os);
    assertEquals(Optional.of(TextFileEncoding.UTF32BE), TextFileEncoding.find(os.toByteArray()));
  }

  private static void check(byte[] content, Optional<TextFileEncoding> e, long pos) throws Exception {
    // A real file is used so that the channel position shows how many bytes read consumed.
    File f = File.createTempFile("bom", ".txt");
    f.deleteOnExit();
    Files.write(f.toPath(), content);
    try (FileInputStream in = new FileInputStream(f)) {
      assertEquals(e, TextFileEncoding.read(in));
      assertEquals(pos, in.getChannel().position());
    }
  }

  private static byte[] bytes(int... b) {
    byte[] r = new byte[b.length];
    // The cast keeps the low 8 bits, so 0xFF becomes byte −1.
    for (int i = 0; i < b.length; ++i) r[i] = (byte) b[i];
    return r;
  }
}
