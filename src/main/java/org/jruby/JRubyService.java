/*
 * Parses a service's option string into settings. Configuration reads whitespace-separated words
 * in a single pass. Options may come in any order, a repeated option keeps its last value, and an
 * empty string leaves every default in place.
 */
package org.jruby;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class JRubyService {
    public static final int DEFAULT_PORT = 19222;
    public static final String DEFAULT_KEY = "default";

    public static class Configuration {
        private int port = DEFAULT_PORT;
        private String key = DEFAULT_KEY;
        private String command = "";
        private boolean debug;
        private boolean terminate;
        private boolean noMore;

        public Configuration(String args) {
            Matcher m = Pattern.compile("\\S+").matcher(args);
            while (m.find()) {
                switch (m.group()) {
                    case "--port": port = port(value(m, "--port")); break;
                    case "--key": key = value(m, "--key"); break;
                    case "--debug": debug = true; break;
                    case "--terminate": terminate = true; break;
                    case "--no-more": noMore = true; break;
                    // Everything after "--command" is the command, option-like words included, and
                    // parsing stops here. "--port 80 --command ruby -e 1" yields "ruby -e 1".
                    case "--command": command = args.substring(m.end()).trim(); return;
                    default: throw new IllegalArgumentException("unknown option: " + m.group());
                }
            }
        }

        private static String value(Matcher m, String option) {
            // Takes the next word from the same matcher, so the main loop resumes after the value.
            if (!m.find()) throw new IllegalArgumentException("missing value for " + option);
            return m.group();
        }

        private static int port(String s) {
            // At most five digits keeps parseInt from overflowing. "0" and "65535" pass; "70000"
            // and "-1" fail.
            if (s.matches("\\d{1,5}") && Integer.parseInt(s) <= 65535) return Integer.parseInt(s);
            throw new IllegalArgumentException("invalid port: " + s);
        }

        public int getPort() {
            return port;
        }

        public String getKey() {
            return key;
        }

        public String getCommand() {
            return command;
        }

        public boolean isDebug() {
            return debug;
        }

        public boolean terminate() {
            return terminate;
        }

        public boolean noMore() {
            return noMore;
        }
    }
}
