package buffers;

import java.util.Objects;

import s0.u_2;

/**
 * Holds a byte array as a u_2 resource.
 */
public class ByteArrayResource implements u_2<byte[]> {

  public final byte[] bytes;

  public ByteArrayResource(byte[] bytes) {
    // Null is rejected at construction, so a() never returns null.
    this.bytes = Objects.requireNonNull(bytes, "Argument must not be null");
  }

  @Override
  public Class<byte[]> f() {
    return byte[].class;
  }

  @Override
  public byte[] a() {
    return bytes;
  }

  @Override
  public int d() {
    // Reported size is the array length, e.g. 4096 for new byte[4096].
    return bytes.length;
  }

  @Override
  public void b() {
    // Do nothing
  }
}
