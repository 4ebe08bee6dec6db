// Stand-in for a renamed Firebase encoders internal (a value could not be encoded).
package encoding;

import java.io.IOException;

public class EncodingException extends IOException {
    public EncodingException(String message) {
        super(message);
    }
}
