package unnamed;

/** Holds the per-track state: its info, buffers and source. */
public final class TrackBinding {
  public int pendingCount;
  public final TrackInfo format;
  public final TrueHdState trueHdState;
  public Source source;

  public final BufferPool bufferPool;
  public final BufferAllocator allocator;

  /**
   * trueHdState is null for every MIME type other than "audio/true-hd", so check it before use.
   * The format and its mediaFormat must be non-null.
   */
  public TrackBinding(
      TrackInfo format,
      BufferPool bufferPool,
      BufferAllocator allocator) {
    this.format = format;
    this.bufferPool = bufferPool;
    this.allocator = allocator;
    // Only TrueHD audio gets the extra state.
    trueHdState = "audio/true-hd".equals(format.mediaFormat.mimeType) ? new TrueHdState() : null;
  }

}
