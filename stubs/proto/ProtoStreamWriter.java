// Stand-in for a renamed Firebase encoders internal (the protobuf writer an encoder writes to).
package proto;

import java.io.OutputStream;
import java.util.Map;

import encoding.ObjectEncoder;

public class ProtoStreamWriter {
    public final OutputStream output;
    public final Map objectEncoders;
    public final Map valueEncoders;
    public final ObjectEncoder fallbackEncoder;

    public ProtoStreamWriter(OutputStream output, Map objectEncoders, Map valueEncoders, ObjectEncoder fallbackEncoder) {
        this.output = output;
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
    }
}
