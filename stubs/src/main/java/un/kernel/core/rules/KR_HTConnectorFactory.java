// Stand-in for the framework's reference-table connector: a rule filling fields from the reference row a code names.
package un.kernel.core.rules;

import java.util.Map;

import so.i18n.IntlObj;
import so.kernel.core.Data;
import so.kernel.core.DataField;
import so.kernel.core.Document;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;
import so.kernel.server.Server;

public class KR_HTConnectorFactory {

    /**
     * On verify, looks the field's code up in the table's key column and copies the named columns
     * into the targets (pairs by index); an unknown code is an error on the field.
     */
    public static Rule getHTConnectorRule(Document doc, String table, int index, String key, Data[] targets,
            String[] columns) {
        return new Connector(table, key, targets, columns);
    }

    private static class Connector extends Rule {
        private final String table, key;
        private final Data[] targets;
        private final String[] columns;

        Connector(String table, String key, Data[] targets, String[] columns) {
            this.table = table;
            this.key = key;
            this.targets = targets;
            this.columns = columns;
        }

        /** Each connector owns its errors: checking one code leaves another's error alone. */
        @Override
        protected Object errorOwner() {
            return this;
        }

        @Override
        protected void apply(KernelEvent e) {
            String code = ((DataField) e.getData()).getString("").trim();
            Map<String, String> row = Server.get().find(table, key, code);
            for (int i = 0; i < targets.length; i++)
                ((DataField) targets[i]).tryToSetContent(row == null ? null : row.get(columns[i]));
            if (row == null && !code.isEmpty())
                setError(e.getData(), IntlObj.createMessage("un.asyman", "Unknown code"));
        }
    }
}
