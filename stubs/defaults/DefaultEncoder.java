// Stand-in for a renamed Firebase encoders internal (the fallback for types with no encoder).
package defaults;

import encoding.EncodingException;
import encoding.ObjectEncoder;

public class DefaultEncoder implements ObjectEncoder {
    @Override
    public void encode(Object value, Object context) throws EncodingException {
        throw new EncodingException("Couldn't find encoder for type " + value.getClass().getCanonicalName());
    }
}
