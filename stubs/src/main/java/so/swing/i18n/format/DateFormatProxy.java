// Stand-in for the Swing toolkit of the framework: the user's date format (dd/MM/yyyy).
package so.swing.i18n.format;

import java.text.SimpleDateFormat;
import java.util.Date;

import so.kernel.core.DataField;

public class DateFormatProxy {

    public String format(Date date) {
        return new SimpleDateFormat(DataField.DATE).format(date);
    }
}
