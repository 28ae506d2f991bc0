package buffers;

import java.util.Objects;

import com.bumptech.glide.load.engine.Resource;

/**
 * Holds a byte array as a Glide Resource.
 */
public class ByteArrayResource implements Resource<byte[]> {

  public final byte[] bytes;

  public ByteArrayResource(byte[] bytes) {
    // Null is rejected at construction, so get() never returns null.
    this.bytes = Objects.requireNonNull(bytes, "Argument must not be null");
  }

  @Override
  public Class<byte[]> getResourceClass() {
    return byte[].class;
  }

  @Override
  public byte[] get() {
    return bytes;
  }

  @Override
  public int getSize() {
    // Reported size is the array length, e.g. 4096 for new byte[4096].
    return bytes.length;
  }

  @Override
  public void recycle() {
    // Do nothing
  }
}
