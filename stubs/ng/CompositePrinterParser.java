// Stand-in for a renamed Joda-Time formatter-builder internal that AdvertisingInfoProvider's
// builder form assembles; it keeps what it was built with.
package ng;

import java.util.ArrayList;
import java.util.List;

/**
 * The builder's printer/parser pairs in order. printer is null when any entry cannot print,
 * parser when any cannot parse.
 */
public final class CompositePrinterParser implements InternalPrinter, InternalParser {
    public final InternalPrinter[] printer;
    public final InternalParser[] parser;

    public CompositePrinterParser(ArrayList pairs) {
        List<InternalPrinter> printers = new ArrayList<>();
        List<InternalParser> parsers = new ArrayList<>();
        boolean canPrint = true;
        boolean canParse = true;
        for (int i = 0; i + 1 < pairs.size(); i += 2) {
            Object p = pairs.get(i);
            Object q = pairs.get(i + 1);
            if (p instanceof InternalPrinter) {
                printers.add((InternalPrinter) p);
            } else {
                canPrint = false;
            }
            if (q instanceof InternalParser) {
                parsers.add((InternalParser) q);
            } else {
                canParse = false;
            }
        }
        this.printer = canPrint ? printers.toArray(new InternalPrinter[0]) : null;
        this.parser = canParse ? parsers.toArray(new InternalParser[0]) : null;
    }
}
