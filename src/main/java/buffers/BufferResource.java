package buffers;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import q0.e_2;

/**
 * Wraps a ByteBuffer as an e_2 so it can be handed out again and again, each time from its start.
 */
public class BufferResource implements e_2 {

  public final ByteBuffer buffer;

  public BufferResource(ByteBuffer buffer) {
    this.buffer = buffer;
  }

  @Override
  public Object a() {
    // Rewind to the start before handing the buffer out again
    ((Buffer) buffer).position(0);
    return buffer;
  }

  /**
   * Holds nothing of its own to free, so releasing leaves the buffer untouched.
   */
  @Override
  public void b() {
    // Do nothing
  }

  public static class BufferResourceFactory implements e_2.a_2 {

    @Override
    public e_2 b(Object o) {
      // A non-ByteBuffer argument fails here with ClassCastException.
      return new BufferResource((ByteBuffer) o);
    }

    @Override
    public Class<ByteBuffer> a() {
      return ByteBuffer.class;
    }
  }
}
