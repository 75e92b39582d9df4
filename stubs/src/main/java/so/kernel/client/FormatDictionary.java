// Stand-in for the client framework: the named formats of dates, texts and numbers.
package so.kernel.client;

import so.swing.i18n.format.DateFormatProxy;

public class FormatDictionary {

    private static final FormatDictionary INSTANCE = new FormatDictionary();

    public static FormatDictionary getInstance() {
        return INSTANCE;
    }

    public DateFormatProxy getDateFormat(String name) {
        return new DateFormatProxy();
    }

    /** The pattern of a text format: UX17 is upper case (as typing gives it), at most 17 long. */
    public String getTextFormat(String name) {
        return "[^a-z]{0," + name.replaceAll("\\D", "") + "}";
    }

    /** The pattern of a numeric format: INT a whole number, NETMASS up to three decimals. */
    public String getNumericFormat(String name) {
        return "INT".equals(name) ? "-?\\d*" : "\\d*(\\.\\d{0,3})?";
    }
}
