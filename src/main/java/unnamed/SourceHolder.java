package unnamed;

/** Holds a {@link Source}. */
public final class SourceHolder {
  /**
   * Assigned once at construction and never replaced.
   */
  public final Source source;
  
  public SourceHolder(Source source){
  	this.source = source;
  }
}
