/*
 * Time objects hold one instant as a count of microseconds since the Unix epoch, plus a flag that
 * chooses between UTC and a local zone fixed when the class loads. Every calendar field, zone name
 * and offset is worked out on demand by passing that count through java.time. Values come from
 * allocation followed by initialize, from the at, local and utc factories, or from the eight-byte
 * form that _dump writes and _load reads back. strftime, to_s and asctime share one formatter. It
 * renders each directive with a DateTimeFormatter pattern or by hand, then reworks the text for
 * the flags and width.
 */
package org.jruby;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.Month;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.time.temporal.ChronoUnit;
import java.time.temporal.IsoFields;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.jruby.runtime.Block;
import org.jruby.runtime.builtin.IRubyObject;

public class RubyTime extends RubyObject {
    /**
     * Read once when the class loads, so later changes to TZ are not seen; every local-time
     * conversion in this class uses it.
     */
    private static final ZoneId LOCAL = localZone();
    /**
     * Optional leading whitespace, an optional sign, then digits; field reads only this prefix, so
     * " 12abc" gives 12.
     */
    private static final Pattern INTEGER = Pattern.compile("\\s*([-+]?\\d+)");
    /**
     * Matches even an empty string: group 1 holds the strftime flags and group 2 the width that
     * may follow a '%'.
     */
    private static final Pattern FLAGS = Pattern.compile("([-_0^]*)(\\d*)");
    /**
     * Maps a strftime directive letter to a DateTimeFormatter pattern; the static block fills it
     * and only format reads it.
     */
    private static final Map<Character, String> PATTERNS = new HashMap<Character, String>();

    static {
        // Each entry is the directive letter followed by its pattern: "aEEE" makes %a the short
        // day name, "ppd" makes %e a space-padded day, and "Fu-MM-dd" makes %F a year-month-day
        // date. Entries are split on '|', so no pattern can contain one.
        String table = "aEEE|AEEEE|bMMM|hMMM|BMMMM|cEEE MMM ppd HH:mm:ss u|ddd|eppd|HHH|kppH|Ihh|lpph|jDDD|mMM|Mmm|pa|Sss"
                + "|xMM/dd/yy|DMM/dd/yy|XHH:mm:ss|THH:mm:ss|RHH:mm|rhh:mm:ss a|yyy|Yu|zxx|Fu-MM-dd";
        for (String s : table.split("\\|")) PATTERNS.put(s.charAt(0), s.substring(1));
    }

    /**
     * Microseconds since the epoch, negative before it; the only record of the instant.
     */
    private long usec;
    /**
     * Selects only the zone that fields are shown in, UTC or LOCAL; comparison, eql? and hash
     * ignore it.
     */
    private boolean gmt;

    public RubyTime(Ruby runtime, RubyClass type) {
        super(runtime, type);
    }

    /**
     * Names listed after each invoker become aliases, such as mktime beside local; class-level
     * methods such as at and _load go on the singleton class.
     */
    public static void createTimeClass(Ruby runtime) {
        RubyClass c = runtime.defineClass("Time", runtime.getObject());
        // A fresh instance sits at the epoch in local time (usec 0, gmt false) until initialize or
        // a factory sets its fields.
        c.setAllocator((r, k) -> new RubyTime(r, k));
        c.includeModule(runtime.getModule("Comparable"));
        RubyClass s = c.getSingletonClass();
        s.def(new RubyTimeInvokerSnew_atxx1(), "at");
        s.def(new RubyTimeInvokerSnew_localxx1(), "local", "mktime");
        s.def(new RubyTimeInvokerSnew_utcxx1(), "utc", "gm");
        s.def(new RubyTimeInvokerSs_load1(), "_load");
        c.def(new RubyTimeInvokerasctime0(), "asctime", "ctime");
        c.def(new RubyTimeInvokerdumpxx1(), "_dump");
        c.def(new RubyTimeInvokereql_p1(), "eql?");
        c.def(new RubyTimeInvokergetgm0(), "getgm", "getutc");
        c.def(new RubyTimeInvokergetlocal0(), "getlocal");
        c.def(new RubyTimeInvokergmt0(), "gmt?", "utc?");
        c.def(new RubyTimeInvokergmt_offset0(), "gmt_offset", "utc_offset", "gmtoff");
        c.def(new RubyTimeInvokergmtime0(), "gmtime", "utc");
        c.def(new RubyTimeInvokerhash0(), "hash");
        c.def(new RubyTimeInvokerhour0(), "hour");
        c.defPrivate(new RubyTimeInvokerinitialize_copy1(), "initialize_copy");
        c.defPrivate(new RubyTimeInvokerinitializexx1(), "initialize");
        c.def(new RubyTimeInvokerinspect0(), "inspect");
        c.def(new RubyTimeInvokerisdst0(), "isdst", "dst?");
        c.def(new RubyTimeInvokerlocaltime0(), "localtime");
        c.def(new RubyTimeInvokermday0(), "mday", "day");
        c.def(new RubyTimeInvokermin0(), "min");
        c.def(new RubyTimeInvokermonth0(), "month", "mon");
        c.def(new RubyTimeInvokerop_cmp1(), "<=>");
        c.def(new RubyTimeInvokerop_ge1(), ">=");
        c.def(new RubyTimeInvokerop_gt1(), ">");
        c.def(new RubyTimeInvokerop_le1(), "<=");
        c.def(new RubyTimeInvokerop_lt1(), "<");
        c.def(new RubyTimeInvokerop_minus1(), "-");
        c.def(new RubyTimeInvokerop_plus1(), "+");
        c.def(new RubyTimeInvokersame21(), "===");
        c.def(new RubyTimeInvokersec0(), "sec");
        c.def(new RubyTimeInvokerstrftime1(), "strftime");
        c.def(new RubyTimeInvokersucc0(), "succ");
        c.def(new RubyTimeInvokerto_a0(), "to_a");
        c.def(new RubyTimeInvokerto_f0(), "to_f");
        c.def(new RubyTimeInvokerto_i0(), "to_i", "tv_sec");
        c.def(new RubyTimeInvokerto_s0(), "to_s");
        c.def(new RubyTimeInvokerusec0(), "usec", "tv_usec");
        c.def(new RubyTimeInvokerwday0(), "wday");
        c.def(new RubyTimeInvokeryday0(), "yday");
        c.def(new RubyTimeInvokeryear0(), "year");
        c.def(new RubyTimeInvokerzone0(), "zone");
    }

    /**
     * TZ is used only if java.time knows that exact zone name; an unset or unknown value falls
     * back to the JVM's default zone.
     */
    private static ZoneId localZone() {
        String tz = System.getenv("TZ");
        return tz != null && ZoneId.getAvailableZoneIds().contains(tz) ? ZoneId.of(tz) : ZoneId.systemDefault();
    }

    /**
     * Allocating through the class object passed in gives subclasses of Time instances of their
     * own class; klass must be a RubyClass.
     */
    private static RubyTime newTime(IRubyObject klass, long usec, boolean gmt) {
        RubyTime t = (RubyTime) ((RubyClass) klass).allocate();
        t.usec = usec;
        t.gmt = gmt;
        return t;
    }

    /**
     * Keeps the receiver's class for the results of +, -, succ, getlocal and getgm.
     */
    private RubyTime copy(long usec, boolean gmt) {
        return newTime(getType(), usec, gmt);
    }

    /** Seconds given as an Integer or a Float, in microseconds. */
    private static long toUsec(IRubyObject n) {
        // Floats are rounded to the nearest microsecond: 1.5 gives 1500000 and 0.0000004 gives 0.
        if (n instanceof RubyFloat) return Math.round(((RubyFloat) n).getValue() * 1e6);
        if (n instanceof RubyInteger) return RubyNumeric.num2long(n) * 1000000;
        // Any other type, nil included, raises a TypeError that names it.
        throw n.getRuntime().newTypeError("can't convert " + (n.isNil() ? "nil" : n.getType().getName()) + " into time");
    }

    /**
     * A String field takes only its leading integer, and a string without one yields 0 instead of
     * an error; any other value goes through num2long.
     */
    private static long field(IRubyObject v) {
        if (!(v instanceof RubyString)) return RubyNumeric.num2long(v);
        Matcher m = INTEGER.matcher(v.toString());
        return m.lookingAt() ? Long.parseLong(m.group(1)) : 0;
    }

    /**
     * Matches an English three-letter month abbreviation in any case, so "jan" or "JAN" gives 1.
     * Anything else goes to field, so "January" becomes 0 and is then rejected as out of range.
     */
    private static long month(IRubyObject v) {
        for (Month m : Month.values()) {
            if (v instanceof RubyString && m.getDisplayName(TextStyle.SHORT, Locale.US).equalsIgnoreCase(v.toString())) return m.getValue();
        }
        return field(v);
    }

    /** Time.local and Time.utc: year, month, day, hour, min, sec, usec, or the ten fields of to_a. */
    private static IRubyObject newTime(IRubyObject recv, IRubyObject[] args, boolean gmt) {
        Ruby runtime = recv.getRuntime();
        // Ten arguments come in to_a order (sec, min, hour, day, month, year, ...). The first six
        // are reversed into year through sec and the rest are dropped, so usec stays 0.
        if (args.length == 10) args = new IRubyObject[] {args[5], args[4], args[3], args[2], args[1], args[0]};
        RubyModule.checkArgumentCount(runtime, args, 1, 7);
        // Defaults for year, month, day, hour, min, sec and usec. A nil argument after the year
        // keeps its default, but the year is always converted.
        long[] f = {0, 1, 1, 0, 0, 0, 0};
        for (int i = 0; i < args.length; i++) {
            if (i == 0 || !args[i].isNil()) f[i] = i == 1 ? month(args[i]) : field(args[i]);
        }
        // Two-digit years: 0..38 become 2000..2038 and 69..138 become 1969..2038, so 99 gives 1999
        // and 100 gives 2000; any other year stays as given.
        f[0] += f[0] >= 0 && f[0] < 39 ? 2000 : f[0] >= 69 && f[0] < 139 ? 1900 : 0;
        if (Math.abs(f[0]) > 999999 || f[1] < 1 || f[1] > 12 || f[2] < 1 || f[2] > 31 || f[3] < 0 || f[3] > 23
                || f[4] < 0 || f[4] > 59 || f[5] < 0 || f[5] > 60) {
            throw runtime.newArgumentError("argument out of range");
        }
        // Starting from day 1 and adding days and seconds lets an out-of-month day or second 60
        // roll forward instead of failing. Feb 31 2001 becomes Mar 3, and 23:59:60 becomes 00:00
        // of the next day.
        LocalDateTime t = LocalDateTime.of((int) f[0], (int) f[1], 1, (int) f[3], (int) f[4]).plusDays(f[2] - 1).plusSeconds(f[5]);
        // The wall time is placed in UTC or the local zone, and a local time in a gap or overlap
        // is resolved by atZone's rules.
        return newTime(recv, t.atZone(gmt ? ZoneOffset.UTC : LOCAL).toEpochSecond() * 1000000 + f[6], gmt);
    }

    public static IRubyObject new_at(IRubyObject recv, IRubyObject[] args) {
        RubyModule.checkArgumentCount(recv.getRuntime(), args, 1, 2);
        // Time.at(time) copies both the instant and the UTC flag.
        if (args.length == 1 && args[0] instanceof RubyTime) return newTime(recv, ((RubyTime) args[0]).usec, ((RubyTime) args[0]).gmt);
        // Otherwise the second argument is whole microseconds added to the seconds, and the result
        // is always local: Time.at(1, 500) is 1000500 microseconds after the epoch.
        return newTime(recv, toUsec(args[0]) + (args.length > 1 ? RubyNumeric.num2long(args[1]) : 0), false);
    }

    public static IRubyObject new_local(IRubyObject recv, IRubyObject[] args) {
        return newTime(recv, args, false);
    }

    public static IRubyObject new_utc(IRubyObject recv, IRubyObject[] args) {
        return newTime(recv, args, true);
    }

    /** The 8-byte form: a flag, utc?, year-1900, month, day and hour in one word; min, sec and usec in the other. */
    public IRubyObject dump(IRubyObject[] args, Block block) {
        ZonedDateTime d = Instant.EPOCH.plus(usec, ChronoUnit.MICROS).atZone(ZoneOffset.UTC);
        // Only years that fit the 16-bit year field can be written.
        if (d.getYear() < 1900 || d.getYear() > 1900 + 0xffff) throw runtime.newArgumentError("year too big to marshal: " + d.getYear());
        long p = 1L << 31 | (gmt ? 1 << 30 : 0) | (d.getYear() - 1900L) << 14 | (d.getMonthValue() - 1) << 10 | d.getDayOfMonth() << 5 | d.getHour();
        long s = (long) d.getMinute() << 26 | d.getSecond() << 20 | Math.floorMod(usec, 1000000);
        StringBuilder sb = new StringBuilder();
        // Chars 0-3 carry the first word and chars 4-7 the second, each low byte first, one byte
        // per char.
        for (int i = 0; i < 8; i++) sb.append((char) ((i < 4 ? p : s) >> 8 * (i % 4) & 0xff));
        return runtime.newString(sb);
    }

    public static IRubyObject s_load(IRubyObject recv, IRubyObject from, Block block) {
        String b = from.convertToString().toString();
        if (b.length() != 8) throw recv.getRuntime().newTypeError("marshaled time format differ");
        long p = 0;
        long s = 0;
        // Rebuilds both little-endian words, starting from their high bytes at indexes 3 and 7;
        // only the low 8 bits of each char count.
        for (int i = 3; i >= 0; i--) {
            p = p << 8 | b.charAt(i) & 0xff;
            s = s << 8 | b.charAt(i + 4) & 0xff;
        }
        // With bit 31 clear, the first word is whole seconds and the second is microseconds,
        // giving a local time; dump never writes this form.
        if ((p & 1L << 31) == 0) return newTime(recv, p * 1000000 + s, false);
        // Fields are added to January 1 of the stored year, so a stored month of 0 is January and
        // a value too large for its field rolls into the next one.
        LocalDateTime t = LocalDateTime.of((int) (p >> 14 & 0xffff) + 1900, 1, 1, 0, 0).plusMonths(p >> 10 & 0xf).plusDays((p >> 5 & 0x1f) - 1)
                .plusHours(p & 0x1f).plusMinutes(s >> 26 & 0x3f).plusSeconds(s >> 20 & 0x3f);
        // The low 20 bits of the second word are the microseconds, and bit 30 restores the UTC
        // flag.
        return newTime(recv, t.toEpochSecond(ZoneOffset.UTC) * 1000000 + (s & 0xfffff), (p >> 30 & 1) == 1);
    }

    public IRubyObject initialize(IRubyObject[] args, Block block) {
        // Accepts no arguments and reads the clock to microsecond precision; gmt keeps the value
        // it was allocated with.
        RubyModule.checkArgumentCount(runtime, args, 0, 0);
        usec = ChronoUnit.MICROS.between(Instant.EPOCH, Instant.now());
        return this;
    }

    /**
     * The argument is cast without a check, so it must be a RubyTime; both instant and zone flag
     * are taken after the superclass copy.
     */
    public IRubyObject initialize_copy(IRubyObject original) {
        super.initialize_copy(original);
        usec = ((RubyTime) original).usec;
        gmt = ((RubyTime) original).gmt;
        return this;
    }

    /**
     * All calendar accessors and format go through this, so the same usec gives different fields
     * depending on gmt and LOCAL.
     */
    private ZonedDateTime dt() {
        return Instant.EPOCH.plus(usec, ChronoUnit.MICROS).atZone(gmt ? ZoneOffset.UTC : LOCAL);
    }

    private RubyFixnum fix(long v) {
        return runtime.newFixnum(v);
    }

    public IRubyObject sec() {
        return fix(dt().getSecond());
    }

    public IRubyObject min() {
        return fix(dt().getMinute());
    }

    public IRubyObject hour() {
        return fix(dt().getHour());
    }

    public IRubyObject mday() {
        return fix(dt().getDayOfMonth());
    }

    public IRubyObject month() {
        return fix(dt().getMonthValue());
    }

    public IRubyObject year() {
        return fix(dt().getYear());
    }

    /**
     * java.time numbers Monday 1 to Sunday 7; modulo 7 turns Sunday into 0 and leaves Monday
     * through Saturday as 1 to 6.
     */
    public IRubyObject wday() {
        return fix(dt().getDayOfWeek().getValue() % 7);
    }

    public IRubyObject yday() {
        return fix(dt().getDayOfYear());
    }

    /**
     * floorMod here and floorDiv in to_i keep the fraction non-negative before the epoch: usec -1
     * gives to_i -1 and usec 999999.
     */
    public IRubyObject usec() {
        return fix(Math.floorMod(usec, 1000000));
    }

    public IRubyObject to_i() {
        return fix(Math.floorDiv(usec, 1000000));
    }

    public IRubyObject to_f() {
        return runtime.newFloat(usec / 1e6);
    }

    /**
     * The zone offset in seconds at this instant, so it changes across daylight saving; it is
     * always 0 when gmt is set.
     */
    public IRubyObject gmt_offset() {
        return fix(dt().getOffset().getTotalSeconds());
    }

    public IRubyObject gmt() {
        return runtime.newBoolean(gmt);
    }

    public IRubyObject isdst() {
        // Asks the local zone's rules about this instant; a UTC time always answers false.
        return runtime.newBoolean(!gmt && LOCAL.getRules().isDaylightSavings(dt().toInstant()));
    }

    private String zoneName() {
        // Local times use the short US-English zone name; UTC times always say "UTC".
        return gmt ? "UTC" : DateTimeFormatter.ofPattern("zzz", Locale.US).format(dt());
    }

    public IRubyObject zone() {
        return runtime.newString(zoneName());
    }

    /**
     * Unlike getlocal, this switches the receiver itself, so a frozen Time is refused; the instant
     * does not change.
     */
    public IRubyObject localtime() {
        if (isFrozen()) throw runtime.newFrozenError("Time");
        gmt = false;
        return this;
    }

    public IRubyObject gmtime() {
        if (isFrozen()) throw runtime.newFrozenError("Time");
        gmt = true;
        return this;
    }

    /**
     * Returns a new Time of the same class and instant and leaves the receiver as it was.
     */
    public IRubyObject getlocal() {
        return copy(usec, false);
    }

    public IRubyObject getgm() {
        return copy(usec, true);
    }

    public IRubyObject op_plus(IRubyObject other) {
        // Adding two times is refused; numbers go through toUsec, so Integer and Float seconds are
        // both accepted.
        if (other instanceof RubyTime) throw runtime.newTypeError("time + time?");
        return copy(usec + toUsec(other), gmt);
    }

    public IRubyObject op_minus(IRubyObject other) {
        // The difference of two times is Float seconds, whatever their zone flags. Otherwise a
        // number of seconds is subtracted and the zone flag is kept.
        if (other instanceof RubyTime) return runtime.newFloat((usec - ((RubyTime) other).usec) / 1e6);
        return copy(usec - toUsec(other), gmt);
    }

    public IRubyObject succ() {
        return copy(usec + 1000000, gmt);
    }

    public IRubyObject op_cmp(IRubyObject other) {
        // A non-Time argument gives nil instead of raising; the order is by instant only.
        return other instanceof RubyTime ? fix(Long.compare(usec, ((RubyTime) other).usec)) : runtime.getNil();
    }

    public IRubyObject op_lt(IRubyObject other) {
        return RubyComparable.op_lt(this, other);
    }

    public IRubyObject op_le(IRubyObject other) {
        return RubyComparable.op_le(this, other);
    }

    public IRubyObject op_gt(IRubyObject other) {
        return RubyComparable.op_gt(this, other);
    }

    public IRubyObject op_ge(IRubyObject other) {
        return RubyComparable.op_ge(this, other);
    }

    public IRubyObject eql_p(IRubyObject other) {
        // Equal instants are eql? even when one is UTC and the other local; === answers the same
        // way.
        return runtime.newBoolean(other instanceof RubyTime && usec == ((RubyTime) other).usec);
    }

    public IRubyObject same2(IRubyObject other) {
        return eql_p(other);
    }

    public IRubyObject hash() {
        // Built only from the instant, so times that are eql? also hash alike.
        return fix(Math.floorDiv(usec, 1000000) ^ Math.floorMod(usec, 1000000));
    }

    public IRubyObject to_a() {
        // This is the order that the ten-argument form of local and utc reverses.
        return runtime.newArray(sec(), min(), hour(), mday(), month(), year(), wday(), yday(), isdst(), zone());
    }

    public IRubyObject to_s() {
        // Local times print their numeric offset through %z; UTC times print the literal UTC.
        return runtime.newString(format(gmt ? "%a %b %d %H:%M:%S UTC %Y" : "%a %b %d %H:%M:%S %z %Y"));
    }

    public IRubyObject inspect() {
        return to_s();
    }

    public IRubyObject asctime() {
        return runtime.newString(format("%c"));
    }

    public IRubyObject strftime(IRubyObject format) {
        return runtime.newString(format(format.convertToString().toString()));
    }

    /**
     * Copies plain characters as they come. Each directive is first rendered in its natural form,
     * then cut out and rewritten in place for its flags and width.
     */
    private String format(String fmt) {
        ZonedDateTime d = dt();
        // Zero-based day of year and Sunday-based weekday, used by the week-number directives.
        int yday = d.getDayOfYear() - 1;
        int wday = d.getDayOfWeek().getValue() % 7;
        StringBuilder sb = new StringBuilder();
        Matcher m = FLAGS.matcher(fmt);
        for (int i = 0; i < fmt.length(); i++) {
            char c = fmt.charAt(i);
            m.region(i + 1, fmt.length());
            // FLAGS always matches, so this only passes on plain characters, or on a '%' whose
            // flags and width run to the end with no directive letter. That '%' is copied, and the
            // trailing flags and digits are then copied as plain text.
            if (c != '%' || !m.lookingAt() || m.end() == fmt.length()) {
                sb.append(c);
                continue;
            }
            int start = sb.length(), from = i;
            // i moves to the directive letter, past any flags and width.
            c = fmt.charAt(i = m.end());
            String pattern = PATTERNS.get(c);
            if (pattern != null) {
                sb.append(DateTimeFormatter.ofPattern(pattern, Locale.US).format(d));
            } else switch (c) {
                // Week of the year with weeks starting on Sunday; days before the first Sunday are
                // week 00. If January 1 is a Monday, yday 0 and wday 1 give (0+7-1)/7 = 0, and the
                // next Sunday (yday 6, wday 0) gives 13/7 = 1.
                case 'U': sb.append(String.format("%02d", (yday + 7 - wday) / 7)); break;
                // The same count with weeks starting on Monday: (wday+6)%7 numbers Monday 0
                // through Sunday 6.
                case 'W': sb.append(String.format("%02d", (yday + 7 - (wday + 6) % 7) / 7)); break;
                case 'w': sb.append(wday); break;
                case 'u': sb.append(d.getDayOfWeek().getValue()); break;
                case 'V': sb.append(String.format("%02d", d.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR))); break;
                case 'G': sb.append(d.get(IsoFields.WEEK_BASED_YEAR)); break;
                case 'g': sb.append(String.format("%02d", Math.floorMod(d.get(IsoFields.WEEK_BASED_YEAR), 100))); break;
                // Renders %p through a separate call, which has its own matcher, and lowercases
                // the AM or PM.
                case 'P': sb.append(format("%p").toLowerCase()); break;
                case 'C': sb.append(String.format("%02d", Math.floorDiv(d.getYear(), 100))); break;
                case 's': sb.append(Math.floorDiv(usec, 1000000)); break;
                case 'Z': sb.append(zoneName()); break;
                case 'n': sb.append('\n'); break;
                case 't': sb.append('\t'); break;
                case '%': sb.append('%'); break;
                // An unknown directive is copied as written, from the '%' through the letter,
                // flags and width included.
                default: sb.append(fmt, from, i + 1);
            }
            String s = sb.substring(start), f = m.group(1);
            // Only text made of digits and spaces counts as numeric, so a negative %s or a name is
            // never zero-padded or stripped.
            boolean num = s.matches("[ 0-9]+");
            // Width is the explicit one, or for a number without the '-' flag at least its natural
            // length; '-' with no width leaves the bare number.
            int w = Math.max(m.group(2).isEmpty() ? 0 : Integer.parseInt(m.group(2)), num && !f.contains("-") ? s.length() : 0);
            // The '0' flag forces zero padding. Numbers are zero-padded by default unless '-' or
            // '_' is given, but %e, %k and %l default to spaces.
            char pad = f.contains("0") || num && !f.matches(".*[-_].*") && "ekl".indexOf(c) < 0 ? '0' : ' ';
            // Leading zeros and spaces are removed while the last character is kept, so "00"
            // becomes "0" before padding is redone.
            s = num ? s.replaceFirst("^[ 0]+(?=.)", "") : s;
            sb.setLength(start);
            // %e on day 5 gives " 5" again, %-d gives "5", %_m in March gives " 3", and %5Y gives
            // "02024".
            for (int k = s.length(); k < w; k++) sb.append(pad);
            // '^' uppercases after padding is decided, so %^a gives MON.
            sb.append(f.contains("^") ? s.toUpperCase() : s);
        }
        return sb.toString();
    }
}
