package com.cyroza.engine.data.base;

/**
 * Stand-in for the antivirus engine SDK's report base (see com.cyroza.engine.AVLEngine): a report the engine
 * sends is the text buildReport() makes.
 */
public abstract class BaseReport {
    public abstract String buildReport();

    @Override
    public String toString() {
        return buildReport();
    }
}
