package nc.renaelcrepus.appcache;

/**
 * Builds the readable text of a record for the log: a title line, then one "name: value" line a field.
 */
public final class ReportBuilder {
    public final StringBuilder text = new StringBuilder();

    public final ReportBuilder appendLine(String line) {
        text.append(line).append('\n');
        return this;
    }

    public final ReportBuilder appendTitle(String title) {
        return appendLine("[" + title + "]");
    }

    public final ReportBuilder appendField(String name, Object value) {
        return appendLine(name + ": " + value);
    }

    @Override
    public String toString() {
        return text.toString();
    }
}
