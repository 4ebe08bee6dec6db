// Stand-in for a renamed Joda-Time formatter-builder internal that AdvertisingInfoProvider's
// builder form assembles; it keeps what it was built with.
package ng;

/** An internal parser wrapping a public one. */
public final class ParserAdapter implements InternalParser {
    public final Parser parser;

    private ParserAdapter(Parser parser) {
        this.parser = parser;
    }

    /** Null stays null; a Parser that wraps an internal parser gives that parser back. */
    public static InternalParser of(Parser parser) {
        if (parser == null) {
            return null;
        }
        if (parser.underlying != null) {
            return parser.underlying;
        }
        return new ParserAdapter(parser);
    }
}
