package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import zaltedex.Pattern;
import zaltedex.PatternSyntaxException;

public class RubyRegexp extends RubyObject {
    public static final int IGNORECASE = 1;
    public static final int EXTENDED = 2;
    public static final int MULTILINE = 4;
    private String source;
    private int options;
    private java.util.regex.Pattern pattern;

    public RubyRegexp(Ruby runtime, RubyClass type) {
        super(runtime, type);
    }

    public static void createRegexpClass(Ruby runtime) {
        RubyClass c = runtime.defineClass("Regexp", runtime.getObject());
        c.setAllocator((r, k) -> new RubyRegexp(r, k));
        c.setConstant("IGNORECASE", runtime.newFixnum(IGNORECASE));
        c.setConstant("EXTENDED", runtime.newFixnum(EXTENDED));
        c.setConstant("MULTILINE", runtime.newFixnum(MULTILINE));
    }

    public static RubyRegexp newRegexp(Ruby runtime, String source, int options) {
        RubyRegexp r = new RubyRegexp(runtime, runtime.getClass("Regexp"));
        r.initialize(source, options);
        return r;
    }

    /** Compiles a Ruby pattern; RegexpError when it is malformed. */
    protected void initialize(String source, int options) {
        int flags = ((options & IGNORECASE) != 0 ? Pattern.IGNORE_CASE : 0)
                | ((options & EXTENDED) != 0 ? Pattern.EXTENDED : 0)
                | ((options & MULTILINE) != 0 ? Pattern.MULTILINE : 0);
        try {
            pattern = Pattern.compile(source, flags);
        } catch (PatternSyntaxException e) {
            throw runtime.newRegexpError(e.getMessage() + ": /" + source + "/");
        }
        this.source = source;
        this.options = options;
    }

    public java.util.regex.Pattern getPattern() {
        return pattern;
    }

    public String getSource() {
        return source;
    }

    public int getOptions() {
        return options;
    }

    public IRubyObject inspect() {
        String flags = ((options & MULTILINE) != 0 ? "m" : "") + ((options & IGNORECASE) != 0 ? "i" : "") + ((options & EXTENDED) != 0 ? "x" : "");
        return runtime.newString("/" + source + "/" + flags);
    }
}
