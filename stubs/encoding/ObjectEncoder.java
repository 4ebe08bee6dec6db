// Stand-in for a renamed Firebase encoders internal (an encoder of objects, field by field).
package encoding;

public interface ObjectEncoder extends Encoder {
}
