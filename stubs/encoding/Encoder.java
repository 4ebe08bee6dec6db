// Stand-in for a renamed Firebase encoders internal (writes a value into an encoder context).
package encoding;

import java.io.IOException;

public interface Encoder {
    void encode(Object value, Object context) throws IOException;
}
