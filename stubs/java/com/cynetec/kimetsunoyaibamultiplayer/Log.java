// Replacement for the base mod: its logger (slf4j); debug lines show at info level while Config.logDebug is on.
package com.cynetec.kimetsunoyaibamultiplayer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class Log {
    private static final Logger LOGGER = LoggerFactory.getLogger("kimetsunoyaiba");

    private Log() {}

    public static void info(String format, Object... args) { LOGGER.info(format, args); }

    public static void error(String format, Object... args) { LOGGER.error(format, args); }

    public static void debug(String format, Object... args) {
        if (Config.logDebug) LOGGER.info("[debug] " + format, args); else LOGGER.debug(format, args);
    }
}
