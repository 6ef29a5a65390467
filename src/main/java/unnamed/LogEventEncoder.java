/*
 * Serializes a LogSourceCount through a Firebase ObjectEncoderContext as two fields, logSource
 * under tag 1 and logEventDropped under tag 2. The shared INSTANCE is stateless, so one object
 * serves every call.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

public final class LogEventEncoder implements ObjectEncoder {
    public static final LogEventEncoder INSTANCE = new LogEventEncoder();
    public static final FieldDescriptor LOG_EVENT_DROPPED_DESCRIPTOR = EncoderHelper.withTag(2, FieldDescriptor.builder("logEventDropped"));
    public static final FieldDescriptor LOG_SOURCE_DESCRIPTOR = EncoderHelper.withTag(1, FieldDescriptor.builder("logSource"));

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        LogSourceCount logSourceCount = (LogSourceCount) obj;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
        objectEncoderContext.add(LOG_SOURCE_DESCRIPTOR, logSourceCount.logSource);
        objectEncoderContext.add(LOG_EVENT_DROPPED_DESCRIPTOR, logSourceCount.logEventDropped);
    }
}
