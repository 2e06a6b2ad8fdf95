/*
 * Formats Ruby sprintf strings: format builds one instance per call, and run scans the string. For
 * each directive, run parses flags, width, precision and argument position, then dispatches to
 * helpers that all write through pad into the shared output buffer. Arguments are taken in order
 * through a cursor unless a directive names one with n$. flags and width are reset for each
 * directive, and sign and pad read them only while that directive is written.
 */
package org.jruby;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.MathContext;
import java.math.RoundingMode;
import org.jruby.runtime.builtin.IRubyObject;

/** Ruby's sprintf: %d %i %u %f %e %E %g %G %s %p %x %X %o %b %B %c %%, flags "-+ 0#", width, precision, * and n$. */
final class Sprintf {
    private final Ruby runtime;
    private final IRubyObject[] args;
    private final StringBuilder out = new StringBuilder();
    /**
     * Index of the next sequential argument; each unnumbered conversion and every '*' advance it.
     */
    private int next;
    private String flags;
    /**
     * -1 means no width was given.
     */
    private int width;

    private Sprintf(Ruby runtime, IRubyObject[] args) {
        this.runtime = runtime;
        this.args = args;
    }

    static String format(Ruby runtime, String fmt, IRubyObject[] args) {
        return new Sprintf(runtime, args).run(fmt);
    }

    private IRubyObject arg(int position) {
        // An n$ position is 1-based and leaves the sequential cursor where it is.
        int i = position > 0 ? position - 1 : next++;
        if (i >= args.length) throw runtime.newArgumentError("too few arguments");
        return args[i];
    }

    private String run(String fmt) {
        int n = fmt.length();
        for (int i = 0; i < n; i++) {
            char c = fmt.charAt(i);
            if (c != '%') {
                out.append(c);
                continue;
            }
            flags = "";
            width = -1;
            int prec = -1;
            int position = 0;
            for (i++; i < n; i++) {
                c = fmt.charAt(i);
                if ("-+ 0#".indexOf(c) >= 0) {
                    flags += c;
                } else if (c == '*' || c == '.' && i + 1 < n && fmt.charAt(i + 1) == '*') {
                    boolean isPrec = c == '.';
                    i += isPrec ? 1 : 0;
                    long v = RubyNumeric.num2long(arg(0));
                    if (isPrec) {
                        // A negative precision counts as none. A negative width sets the '-' flag
                        // and uses its magnitude, so %*d with -5 left-justifies in 5 columns.
                        prec = v < 0 ? -1 : (int) v;
                    } else {
                        flags += v < 0 ? "-" : "";
                        width = (int) Math.abs(v);
                    }
                } else if (c == '.' || Character.isDigit(c)) {
                    // A '.' with no digits gives precision 0. Digits followed by '$' are an
                    // argument position, other digits a width; a leading '0' has already been
                    // taken as a flag.
                    int start = c == '.' ? i + 1 : i;
                    int end = start;
                    while (end < n && Character.isDigit(fmt.charAt(end))) end++;
                    int num = end > start ? Integer.parseInt(fmt.substring(start, end)) : 0;
                    i = end - 1;
                    if (c == '.') {
                        prec = num;
                    } else if (end < n && fmt.charAt(end) == '$') {
                        position = num;
                        i = end;
                    } else {
                        width = num;
                    }
                } else {
                    break;
                }
            }
            // A directive cut off by the end of the string emits a literal '%' and ends the
            // output.
            if (i >= n) {
                out.append('%');
                break;
            }
            switch (c) {
                case '%':
                    out.append('%');
                    break;
                // A '%' before a newline or NUL prints the '%' and steps back, so that character
                // is copied as plain text.
                case '\n': case '\0':
                    out.append('%');
                    i--;
                    break;
                case 'c':
                    // Only the low 8 bits of the integer are used, so 321 prints the same as 65.
                    pad("", "", String.valueOf((char) (RubyNumeric.num2long(arg(position)) & 0xff)), false);
                    break;
                case 's': case 'p':
                    IRubyObject a = arg(position);
                    String s = (c == 's' ? a.asString() : a.callMethod("inspect")).toString();
                    // Precision truncates the string; width pads with spaces only.
                    pad("", "", prec >= 0 && prec < s.length() ? s.substring(0, prec) : s, false);
                    break;
                case 'd': case 'i': case 'u': case 'x': case 'X': case 'o': case 'b': case 'B':
                    integer(c, arg(position), prec);
                    break;
                case 'f': case 'e': case 'E': case 'g': case 'G':
                    floating(c, RubyNumeric.num2dbl(RubyKernel.new_float(runtime.getNil(), arg(position))), prec);
                    break;
                default:
                    throw runtime.newArgumentError("malformed format string - %" + c);
            }
        }
        return out.toString();
    }

    private boolean flag(char f) {
        return flags.indexOf(f) >= 0;
    }

    private String sign(boolean negative) {
        // A negative value always gets '-'. Otherwise '+' wins over ' ', and neither flag means no
        // sign.
        return negative ? "-" : flag('+') ? "+" : flag(' ') ? " " : "";
    }

    /**
     * Zero padding goes between the sign or prefix and the body, and only when the caller allows
     * it and '0' is set; '-' wins over '0'. Width 6 with '0', sign "-" and body "42" gives
     * "-00042".
     */
    private void pad(String sign, String prefix, String body, boolean zeroes) {
        int fill = width - sign.length() - prefix.length() - body.length();
        if (fill <= 0) {
            out.append(sign).append(prefix).append(body);
        } else if (flag('-')) {
            out.append(sign).append(prefix).append(body).append(" ".repeat(fill));
        } else if (zeroes && flag('0')) {
            out.append(sign).append(prefix).append("0".repeat(fill)).append(body);
        } else {
            out.append(" ".repeat(fill)).append(sign).append(prefix).append(body);
        }
    }

    private void integer(char type, IRubyObject arg, int prec) {
        IRubyObject i = RubyKernel.new_integer(arg, arg);
        BigInteger v = i instanceof RubyFixnum ? BigInteger.valueOf(((RubyFixnum) i).getLongValue()) : ((RubyBignum) i).getValue();
        int base = "xX".indexOf(type) >= 0 ? 16 : type == 'o' ? 8 : "bB".indexOf(type) >= 0 ? 2 : 10;
        // Negative numbers in hex, octal or binary are shown as two's complement after "..",
        // unless '+' or ' ' asks for an explicit sign.
        boolean dots = v.signum() < 0 && base != 10 && !flag('+') && !flag(' ');
        String digits = dots ? ".." + twosComplement(v, base) : v.abs().toString(base);
        // Precision zero-fills the digits, even after "..", and also turns off the '0' flag in
        // pad.
        if (prec > digits.length()) digits = "0".repeat(prec - digits.length()) + digits;
        if (type == 'X') digits = digits.toUpperCase();
        // '#' adds "0" for octal, and "0x", "0X", "0b" or "0B", taken from the directive letter,
        // for the others; zero and decimal get none.
        String prefix = !flag('#') || v.signum() == 0 || base == 10 ? "" : base == 8 ? "0" : "0" + type;
        pad(dots ? "" : sign(v.signum() < 0), prefix, digits, prec < 0);
    }

    /** A negative number as the digits of its two's complement, led by one sign digit (f, 7 or 1). */
    private static String twosComplement(BigInteger v, int base) {
        BigInteger b = BigInteger.valueOf(base);
        BigInteger pow = b;
        int n = 1;
        // Finds the smallest power of the base with n digits that exceeds |v|, then adds v. For -5
        // in base 2 that power is 8, and 8-5 = 3 is "011". Its first digit is not 1, so "1" is
        // prefixed, giving "1011" and output "..1011".
        while (pow.compareTo(v.negate()) <= 0) {
            pow = pow.multiply(b);
            n++;
        }
        String s = pow.add(v).toString(base);
        s = "0".repeat(n - s.length()) + s;
        char max = Character.forDigit(base - 1, base);
        return s.charAt(0) == max ? s : max + s;
    }

    private void floating(char type, double d, int prec) {
        // 1/d < 0 catches -0.0, which prints with a minus.
        boolean negative = d < 0 || d == 0 && 1 / d < 0;
        if (Double.isNaN(d) || Double.isInfinite(d)) {
            // NaN and Inf ignore precision and are never zero-padded; NaN takes no minus sign.
            pad(sign(negative && !Double.isNaN(d)), "", Double.isNaN(d) ? "NaN" : "Inf", false);
            return;
        }
        // Rounds the double's exact binary value half-even, so results follow its true digits.
        BigDecimal a = new BigDecimal(Math.abs(d));
        int p = prec < 0 ? 6 : prec;
        String body;
        if (type == 'f') {
            // '#' keeps the point when precision is 0, as in "3.".
            body = a.setScale(p, RoundingMode.HALF_EVEN).toPlainString() + (p == 0 && flag('#') ? "." : "");
        } else if (type == 'e' || type == 'E') {
            body = exponential(a, p);
        } else {
            // %g treats precision as significant digits, at least 1.
            p = Math.max(p, 1);
            // The exponent is taken after rounding: 999999.5 rounded to 6 digits becomes
            // 1.00000E+6, whose exponent 6 switches to exponential form.
            int x = a.signum() == 0 ? 0 : exponent(a.round(new MathContext(p, RoundingMode.HALF_EVEN)));
            // Fixed notation applies when -4 <= x < p. 0.0001 gives x = -4 and scale 9,
            // "0.000100000"; 1234567 gives x = 6 and "1.23457e+06".
            body = x < p && x >= -4 ? a.setScale(p - 1 - x, RoundingMode.HALF_EVEN).toPlainString() : exponential(a, p - 1);
            int e = body.indexOf('e') < 0 ? body.length() : body.indexOf('e');
            // Without '#', trailing zeros after the point, then a bare point, are removed from the
            // mantissa only. "0.000100000" becomes "0.0001" and "1.00000e+06" becomes "1e+06".
            if (!flag('#') && body.lastIndexOf('.', e) >= 0) body = body.substring(0, e).replaceAll("\\.?0+$", "") + body.substring(e);
        }
        // Uppercase directives uppercase the whole body, turning e into E.
        pad(sign(negative), "", Character.isUpperCase(type) ? body.toUpperCase() : body, true);
    }

    private static int exponent(BigDecimal b) {
        // The power of ten of the leading digit: 123.45 has precision 5 and scale 2, giving 2.
        return b.precision() - b.scale() - 1;
    }

    private String exponential(BigDecimal a, int p) {
        // Rounds to p+1 significant digits. 1234.5 with p = 2 becomes 1.23E+3, with digits "123"
        // and exponent 3, giving "1.23e+03".
        BigDecimal r = a.round(new MathContext(p + 1, RoundingMode.HALF_EVEN));
        int x = a.signum() == 0 ? 0 : exponent(r);
        String digits = r.unscaledValue().toString();
        // Short unscaled values, such as the one for 0.0, are filled on the right with zeros up to
        // p+1 digits.
        digits += "0".repeat(Math.max(0, p + 1 - digits.length()));
        // The point is dropped for p = 0 unless '#' is set; the exponent always has at least two
        // digits.
        return digits.charAt(0) + (p > 0 || flag('#') ? "." : "") + digits.substring(1, p + 1)
                + (x < 0 ? "e-" : "e+") + (Math.abs(x) < 10 ? "0" : "") + Math.abs(x);
    }
}
