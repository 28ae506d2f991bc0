package buffers;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import com.bumptech.glide.load.data.DataRewinder;

/**
 * Wraps a ByteBuffer as a DataRewinder so it can be handed out again and again, each time from its start.
 */
public class BufferResource implements DataRewinder<ByteBuffer> {

  public final ByteBuffer buffer;

  public BufferResource(ByteBuffer buffer) {
    this.buffer = buffer;
  }

  @Override
  public ByteBuffer rewindAndGet() {
    // Rewind to the start before handing the buffer out again
    ((Buffer) buffer).position(0);
    return buffer;
  }

  /**
   * Holds nothing of its own to free, so releasing leaves the buffer untouched.
   */
  @Override
  public void cleanup() {
    // Do nothing
  }

  public static class BufferResourceFactory implements DataRewinder.Factory<ByteBuffer> {

    @Override
    public DataRewinder<ByteBuffer> build(ByteBuffer o) {
      // A non-ByteBuffer argument fails here with ClassCastException.
      return new BufferResource((ByteBuffer) o);
    }

    @Override
    public Class<ByteBuffer> getDataClass() {
      return ByteBuffer.class;
    }
  }
}
