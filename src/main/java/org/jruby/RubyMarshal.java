/*
 * Converts Ruby objects to and from the Marshal 4.8 binary format, holding each byte as one char
 * of a Java string. dump sorts its arguments and runs a Writer, which walks the object graph
 * recursively under a depth limit, writes a tag byte per value, and turns repeated objects and
 * symbols into back-references by index. load picks a string or an IO-like source, checks the two
 * version bytes, and runs a Reader that parses the tags recursively. Writer and Reader build their
 * object and symbol tables in the same order, which keeps those indexes valid, and the Reader
 * hands each loaded object to an optional proc.
 */
package org.jruby;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.jruby.runtime.Block;
import org.jruby.runtime.builtin.IRubyObject;

/** Marshal format 4.8. */
public class RubyMarshal {
    /**
     * Version bytes written at the start of every dump; load accepts only major 4 with any minor
     * up to 8, and warns on a lower minor.
     */
    private static final int MAJOR = 4;
    private static final int MINOR = 8;

    /**
     * Registers Marshal with dump and load, with restore as a second name for load, plus the two
     * version constants.
     */
    public static void createMarshalModule(Ruby runtime) {
        RubyModule m = runtime.defineModule("Marshal");
        m.defModuleFunction(new RubyMarshalInvokerSdumpxx1(), "dump");
        m.defModuleFunction(new RubyMarshalInvokerSloadxx1(), "load", "restore");
        m.setConstant("MAJOR_VERSION", runtime.newFixnum(MAJOR));
        m.setConstant("MINOR_VERSION", runtime.newFixnum(MINOR));
    }

    /**
     * Sorts the one to three arguments into object, optional port and depth limit: a Fixnum second
     * argument is the limit, anything else there is the port. For example dump(obj, 5) gives no
     * port and limit 5, and dump(obj, io) gives port io and limit -1, which never counts down to
     * zero. A port must answer write; with a port the bytes go to it and the port is returned,
     * otherwise the string is.
     */
    public static IRubyObject dump(IRubyObject recv, IRubyObject[] args, Block block) {
        Ruby runtime = recv.getRuntime();
        RubyModule.checkArgumentCount(runtime, args, 1, 3);
        IRubyObject port = args.length == 3 || args.length == 2 && !(args[1] instanceof RubyFixnum) ? args[1] : null;
        int limit = args.length == 1 || args.length == 2 && port != null ? -1 : (int) RubyNumeric.num2long(args[args.length - 1]);
        if (port != null && !port.respondsTo("write")) throw runtime.newTypeError("instance of IO needed");
        Writer w = new Writer(runtime);
        w.write(args[0], limit);
        // The whole dump is built in memory before anything is written to the port, so an error
        // raised mid-dump leaves the port untouched.
        RubyString result = runtime.newString(w.out);
        if (port == null) return result;
        // binmode is called only when the port offers it, so any object with write is accepted.
        if (port.respondsTo("binmode")) port.callMethod("binmode");
        port.callMethod("write", result);
        return port;
    }

    /**
     * Accepts a string, or anything with to_str, read from memory, or an object with getc and
     * read, read on demand; the optional second argument is a proc called on each object as it is
     * loaded.
     */
    public static IRubyObject load(IRubyObject recv, IRubyObject[] args, Block block) {
        Ruby runtime = recv.getRuntime();
        RubyModule.checkArgumentCount(runtime, args, 1, 2);
        IRubyObject src = args[0];
        Reader r;
        if (src instanceof RubyString || src.respondsTo("to_str")) {
            r = new Reader(runtime, src.convertToString().toString(), null);
        } else if (src.respondsTo("getc") && src.respondsTo("read")) {
            r = new Reader(runtime, null, src);
        } else {
            throw runtime.newTypeError("instance of IO needed");
        }
        r.proc = args.length > 1 ? args[1] : null;
        // The two version bytes come first. For example 4.6 loads with a warning, while 4.9 or 5.0
        // raise TypeError; the message is built before the checks so both cases share it.
        int major = r.readByte();
        int minor = r.readByte();
        String versions = "\n\tformat version " + MAJOR + "." + MINOR + " required; " + major + "." + minor + " given";
        if (major != MAJOR || minor > MINOR) throw runtime.newTypeError("incompatible marshal file format (can't be read)" + versions);
        if (minor < MINOR) runtime.warn("incompatible marshal file format (can be read)" + versions);
        return r.readObject();
    }

    /**
     * Serializes one object graph into out, one char per byte. objects maps each object already
     * written, by identity, to its index in write order, and symbols maps each symbol name to its
     * index; Reader rebuilds both tables in the same order, so these are the indexes that '@' and
     * ';' refer to.
     */
    private static final class Writer {
        final Ruby runtime;
        final StringBuilder out = new StringBuilder().append((char) MAJOR).append((char) MINOR);
        final Map<IRubyObject, Integer> objects = new IdentityHashMap<IRubyObject, Integer>();
        final Map<String, Integer> symbols = new HashMap<String, Integer>();

        Writer(Ruby runtime) {
            this.runtime = runtime;
        }

        /**
         * Each level uses one unit of limit: the check runs before the decrement and children get
         * the reduced value, so limit 1 allows only a top object without children, while a
         * negative limit never reaches zero. Nil, booleans, small Fixnums and Symbols are never
         * entered into objects, matching Reader, which stores none of them.
         */
        void write(IRubyObject obj, int limit) {
            if (limit == 0) throw runtime.newArgumentError("exceed depth limit");
            limit--;
            long v = obj instanceof RubyFixnum ? ((RubyFixnum) obj).getLongValue() : 0;
            if (obj.isNil()) {
                out.append('0');
            } else if (obj == runtime.getTrue() || obj == runtime.getFalse()) {
                out.append(obj.isTrue() ? 'T' : 'F');
            } else if (obj instanceof RubyFixnum && v >= -(1 << 30) && v < 1 << 30) {
                out.append('i');
                writeLong(v);
            } else if (obj instanceof RubyFixnum) {
                write(new RubyBignum(runtime, BigInteger.valueOf(v)), limit);
            } else if (obj instanceof RubySymbol) {
                writeSymbol(obj.asJavaString());
            } else if (objects.containsKey(obj)) {
                out.append('@');
                writeLong(objects.get(obj));
            } else if (obj.respondsTo("marshal_dump")) {
                objects.put(obj, objects.size());
                IRubyObject data = obj.callMethod("marshal_dump");
                writeClass('U', obj, false);
                write(data, limit);
            } else if (obj.respondsTo("_dump")) {
                IRubyObject data = obj.callMethod("_dump", runtime.newFixnum(limit));
                if (!(data instanceof RubyString)) throw runtime.newTypeError("_dump() must return string");
                writeClass('u', obj, false);
                writeBytes(data.toString());
                objects.put(obj, objects.size());
            } else {
                objects.put(obj, objects.size());
                writeData(obj, limit);
            }
        }

        /**
         * Writes the type tag and body for objects without a custom dump. Plain objects,
         * exceptions and ranges put their instance variables inside the 'o' record; other
         * non-module types that have instance variables are wrapped in 'I' and get them appended
         * after the body, while a module's instance variables are not written at all.
         */
        void writeData(IRubyObject obj, int limit) {
            boolean plain = obj.getClass() == RubyObject.class || obj instanceof RubyException || obj instanceof RubyRange;
            Map<String, IRubyObject> ivars = obj.getInstanceVariables();
            boolean ivarsAfter = !plain && !(obj instanceof RubyModule) && !ivars.isEmpty();
            if (ivarsAfter) out.append('I');
            if (obj instanceof RubyModule) {
                RubyModule m = (RubyModule) obj;
                if (m.isSingleton()) throw runtime.newTypeError("singleton class can't be dumped");
                out.append(m.isClass() ? 'c' : 'm');
                writeBytes(name(m));
            } else if (obj instanceof RubyFloat) {
                out.append('f');
                writeBytes(floatString(((RubyFloat) obj).getValue()));
            } else if (obj instanceof RubyBignum) {
                BigInteger b = ((RubyBignum) obj).getValue();
                byte[] bytes = b.abs().toByteArray();
                // Digits go out as 16-bit units, least significant byte first, zero-padded to an
                // even count. For 2^40 the bit length is 41, giving 3 units: '+', length 3, then
                // bytes 00 00 00 00 00 01. Reading from the end of toByteArray also drops its
                // leading sign byte, as for 2^31, whose five bytes yield only the four needed for
                // 2 units.
                int shorts = (b.abs().bitLength() + 15) / 16;
                out.append('l').append(b.signum() < 0 ? '-' : '+');
                writeLong(shorts);
                for (int i = 0; i < shorts * 2; i++) out.append((char) (i < bytes.length ? bytes[bytes.length - 1 - i] & 0xff : 0));
            } else if (obj instanceof RubyString) {
                writeUserClass(obj, "String");
                out.append('"');
                writeBytes(obj.toString());
            } else if (obj instanceof RubyRegexp) {
                writeUserClass(obj, "Regexp");
                out.append('/');
                writeBytes(((RubyRegexp) obj).getSource());
                // Only the option bits kept by the mask are written, as a single byte after the
                // source.
                out.append((char) (((RubyRegexp) obj).getOptions() & 0x77));
            } else if (obj instanceof RubyArray) {
                writeUserClass(obj, "Array");
                out.append('[');
                writeLong(((RubyArray) obj).getLength());
                for (IRubyObject e : ((RubyArray) obj).getList()) write(e, limit);
            } else if (obj instanceof RubyHash) {
                // A hash with a default proc is rejected; a non-nil default value switches the tag
                // to '}' and is written after all pairs.
                if (!obj.callMethod("default_proc").isNil()) throw runtime.newTypeError("can't dump hash with default proc");
                IRubyObject def = obj.callMethod("default");
                writeUserClass(obj, "Hash");
                out.append(def.isNil() ? '{' : '}');
                writeLong(((RubyHash) obj).getMap().size());
                for (Map.Entry<IRubyObject, IRubyObject> e : ((RubyHash) obj).getMap().entrySet()) {
                    write(e.getKey(), limit);
                    write(e.getValue(), limit);
                }
                if (!def.isNil()) write(def, limit);
            } else if (obj.isKindOf((RubyModule) runtime.getObject().getConstantAt("Struct"))) {
                RubyArray members = (RubyArray) obj.callMethod("members");
                RubyArray values = (RubyArray) obj.callMethod("to_a");
                writeClass('S', obj, true);
                writeLong(members.getLength());
                for (int i = 0; i < members.getLength(); i++) {
                    writeSymbol(members.get(i).asJavaString());
                    write(values.get(i), limit);
                }
            } else if (plain) {
                writeClass('o', obj, true);
                // Insertion order puts the built-in fields first, mesg and bt for exceptions,
                // excl, begin and end for ranges, under names Reader takes out again; an instance
                // variable with one of those names replaces the value but keeps its place.
                Map<String, IRubyObject> all = new LinkedHashMap<String, IRubyObject>();
                if (obj instanceof RubyException) {
                    all.put("mesg", ((RubyException) obj).message == null ? runtime.getNil() : ((RubyException) obj).message);
                    all.put("bt", ((RubyException) obj).backtrace());
                } else if (obj instanceof RubyRange) {
                    all.put("excl", runtime.newBoolean(((RubyRange) obj).isExclusive()));
                    all.put("begin", ((RubyRange) obj).getBegin());
                    all.put("end", ((RubyRange) obj).getEnd());
                }
                all.putAll(ivars);
                writeIvars(all, limit);
            } else {
                // Any other object without a custom dump is rejected; IO and MatchData get a
                // different message.
                String what = obj instanceof RubyIO || obj instanceof RubyMatchData ? "can't dump " : "no marshal_dump is defined for class ";
                throw runtime.newTypeError(what + obj.getType().getName());
            }
            if (ivarsAfter) writeIvars(ivars, limit);
        }

        void writeIvars(Map<String, IRubyObject> ivars, int limit) {
            writeLong(ivars.size());
            for (Map.Entry<String, IRubyObject> e : ivars.entrySet()) {
                writeSymbol(e.getKey());
                write(e.getValue(), limit);
            }
        }

        /**
         * A module without a baseName has no name Reader could resolve, so it raises TypeError
         * showing the inspected module.
         */
        String name(RubyModule m) {
            if (m.baseName == null) throw runtime.newTypeError("can't dump anonymous " + (m.isClass() ? "class " : "module ") + m.inspect());
            return m.getName();
        }

        /** The modules that extend the object, as "e" entries; TypeError for a singleton class with methods. */
        void writeExtended(RubyModule klass, boolean check) {
            // With check set, a singleton class is stepped over to its superclass, but only if it
            // defines no methods. The walk then writes one 'e' entry per included module met while
            // following superclasses, stopping at the first one that is not an include.
            if (check && klass.isSingleton()) {
                if (!klass.getMethods().isEmpty()) throw runtime.newTypeError("singleton can't be dumped");
                klass = klass.getSuperClass();
            }
            for (; klass.isIncluded(); klass = klass.getSuperClass()) {
                out.append('e');
                writeSymbol(name(klass.getNonIncluded()));
            }
        }

        /**
         * The custom-dump records 'U' and 'u' pass check false, so the singleton test is skipped
         * for them.
         */
        void writeClass(char type, IRubyObject obj, boolean check) {
            writeExtended(obj.getMetaClass(), check);
            out.append(type);
            writeSymbol(name(obj.getType()));
        }

        /**
         * Strings, regexps, arrays and hashes whose class is not the base class get a 'C' prefix
         * naming their actual class; an instance of the base class itself gets none.
         */
        void writeUserClass(IRubyObject obj, String base) {
            writeExtended(obj.getMetaClass(), true);
            if (obj.getType() != runtime.getClass(base)) {
                out.append('C');
                writeSymbol(name(obj.getType()));
            }
        }

        /**
         * The first use of a name writes ':' and its bytes and takes the next index; later uses
         * write ';' and that index. For example the first :foo becomes ':' length 3 'foo' with
         * index 0, and each later :foo becomes ';' followed by a single zero byte.
         */
        void writeSymbol(String name) {
            Integer index = symbols.get(name);
            if (index != null) {
                out.append(';');
                writeLong(index);
                return;
            }
            symbols.put(name, symbols.size());
            out.append(':');
            writeBytes(name);
        }

        /**
         * Length first, then the characters, each char standing for one byte; the length counts
         * chars.
         */
        void writeBytes(String s) {
            writeLong(s.length());
            out.append(s);
        }

        /**
         * Compact signed integer: 0 is one zero byte, 1 to 122 one byte plus 5 (3 gives 8), -123
         * to -1 one byte minus 5 (-1 gives 0xfa). Otherwise a count byte is reserved,
         * little-endian bytes follow until the rest is 0 or -1, and the count is patched in,
         * negated for negative values. For example 300 gives 02 2c 01 and -300 gives fe d4 fe.
         */
        void writeLong(long x) {
            if (x == 0) {
                out.append('\0');
            } else if (x > 0 && x < 123) {
                out.append((char) (x + 5));
            } else if (x < 0 && x > -124) {
                out.append((char) ((x - 5) & 0xff));
            } else {
                int start = out.length();
                int n = 0;
                out.append('\0');
                do {
                    out.append((char) (x & 0xff));
                    x >>= 8;
                    n++;
                } while (x != 0 && x != -1);
                out.setCharAt(start, (char) ((x == 0 ? n : -n) & 0xff));
            }
        }

        static String floatString(double d) {
            if (Double.isNaN(d)) return "nan";
            if (Double.isInfinite(d)) return d > 0 ? "inf" : "-inf";
            // Zero is split by sign through 1/d, which is negative infinity only for -0.0.
            if (d == 0) return 1 / d < 0 ? "-0" : "0";
            // Double.toString gives the shortest decimal that round-trips, and exponent is the
            // power of ten of its first digit. 100.0 strips to 1E+2 with precision 1 and scale -2,
            // so exponent 2 and the plain form 100; exponents below -4 or from 17 up switch to
            // scientific form with precision minus one fraction digits.
            BigDecimal b = new BigDecimal(Double.toString(d)).stripTrailingZeros();
            int exponent = b.precision() - b.scale() - 1;
            return exponent < -4 || exponent >= 17 ? String.format("%." + (b.precision() - 1) + "e", b) : b.toPlainString();
        }
    }

    /**
     * Parses the stream from whichever of data and io is non-null, with pos as the offset into
     * data. objects and symbols grow in the order records are read, mirroring Writer, so '@' and
     * ';' indexes are positions in these lists.
     */
    private static final class Reader {
        final Ruby runtime;
        final String data;
        final IRubyObject io;
        IRubyObject proc;
        int pos;
        final List<IRubyObject> objects = new ArrayList<IRubyObject>();
        final List<String> symbols = new ArrayList<String>();

        Reader(Ruby runtime, String data, IRubyObject io) {
            this.runtime = runtime;
            this.data = data;
            this.io = io;
        }

        /**
         * From io each byte comes from one getc call and nil means end of file; from data, running
         * past the end is an ArgumentError instead.
         */
        int readByte() {
            if (data == null) {
                IRubyObject c = io.callMethod("getc");
                if (c.isNil()) throw runtime.newEOFError();
                return (int) RubyNumeric.num2long(c) & 0xff;
            }
            if (pos >= data.length()) throw runtime.newArgumentError("marshal data too short");
            return data.charAt(pos++) & 0xff;
        }

        /**
         * From data the slice is clipped to what remains and then checked, so a short string fails
         * with an ArgumentError; from io, n bytes are asked of read. pos advances either way.
         */
        String readBytes(long n) {
            if (n < 0) throw runtime.newArgumentError("negative string size (or size too big)");
            String s = data != null ? data.substring(pos, (int) Math.min(data.length(), pos + n))
                    : n == 0 ? "" : io.callMethod("read", runtime.newFixnum(n)).toString();
            if (s.length() < n) throw runtime.newArgumentError("marshal data too short");
            pos += s.length();
            return s;
        }

        String readString() {
            return readBytes(readLong());
        }

        /**
         * Inverse of Writer.writeLong. The first byte is taken as signed: 5 to 127 and -128 to -5
         * are small values offset by 5, while 1 to 4 and -1 to -4 give a byte count. x starts all
         * zeros or all ones so a short negative form stays negative, and each step clears byte i
         * and ors in the next byte; for fe d4 fe, c is -2, x starts at -1 and ends as -300.
         */
        long readLong() {
            int c = (byte) readByte();
            if (c == 0) return 0;
            if (c > 4) return c - 5;
            if (c < -4) return c + 5;
            long x = c > 0 ? 0 : -1;
            for (int i = 0; i < Math.abs(c); i++) x = x & ~(0xffL << 8 * i) | (long) readByte() << 8 * i;
            return x;
        }

        /**
         * type is the tag byte already read: ':' adds a new name to symbols, ';' looks one up by
         * index.
         */
        String symbol(int type) {
            if (type == ';') return link(symbols, readLong(), "bad symbol");
            if (type != ':') throw runtime.newArgumentError("dump format error for symbol(0x" + Integer.toHexString(type) + ")");
            symbols.add(readString());
            return symbols.get(symbols.size() - 1);
        }

        String readSymbol() {
            return symbol(readByte());
        }

        <T> T link(List<T> list, long index, String message) {
            if (index < 0 || index >= list.size()) throw runtime.newArgumentError(message);
            return list.get((int) index);
        }

        <T extends IRubyObject> T store(T obj) {
            objects.add(obj);
            return obj;
        }

        /**
         * The proc, if any, gets every object returned here once it is fully built, including
         * instance variable values and container elements; the names read as instance variable
         * keys are not passed to it.
         */
        IRubyObject readObject() {
            IRubyObject obj = read();
            if (proc != null) proc.callMethod("call", obj);
            return obj;
        }

        /**
         * Resolves a name like A::B by walking constants from Object; a missing constant, or a
         * non-module midway, is reported as undefined.
         */
        RubyModule path(String path) {
            IRubyObject m = runtime.getObject();
            for (String part : path.split("::")) {
                m = m instanceof RubyModule ? ((RubyModule) m).getConstantAt(part) : null;
                if (m == null) throw runtime.newArgumentError("undefined class/module " + path);
            }
            if (!(m instanceof RubyModule)) throw runtime.newArgumentError(path + " does not refer class/module");
            return (RubyModule) m;
        }

        RubyClass pathClass(String path) {
            RubyModule m = path(path);
            if (!(m instanceof RubyClass)) throw runtime.newArgumentError(path + " does not refer class");
            return (RubyClass) m;
        }

        void readIvars(IRubyObject obj) {
            for (long n = readLong(); n > 0; n--) obj.setInstanceVariable(readSymbol(), readObject());
        }

        /**
         * Dispatches on the tag byte. The wrapper tags 'I', 'e' and 'C' read the record after them
         * with read itself, so the proc sees only the finished object. Only records that Writer
         * indexes go through store, and containers and allocated objects are stored before their
         * contents are read, so nested '@' links can point back to them.
         */
        IRubyObject read() {
            int type = readByte();
            IRubyObject obj;
            switch (type) {
                case '0': return runtime.getNil();
                case 'T': return runtime.getTrue();
                case 'F': return runtime.getFalse();
                case 'i': return runtime.newFixnum(readLong());
                case ':': case ';': return runtime.newSymbol(symbol(type));
                case '@': return link(objects, readLong(), "dump format error (unlinked)");
                case 'I':
                    obj = read();
                    readIvars(obj);
                    return obj;
                case 'e':
                    RubyModule module = path(readSymbol());
                    obj = read();
                    module.extend_object(obj);
                    return obj;
                case 'C':
                    RubyClass klass = pathClass(readSymbol());
                    obj = read();
                    // The already-built object has its class switched to the named one.
                    obj.setMetaClass(klass);
                    return obj;
                case '"': return store(runtime.newString(readString()));
                case 'f': return store(runtime.newFloat(parseFloat(readString())));
                case 'l':
                    boolean negative = readByte() == '-';
                    // The length counts 16-bit units, so twice as many bytes follow, least
                    // significant first, and the loop folds them in from the last byte down.
                    String bytes = readBytes(readLong() * 2);
                    BigInteger b = BigInteger.ZERO;
                    for (int i = bytes.length() - 1; i >= 0; i--) b = b.shiftLeft(8).or(BigInteger.valueOf(bytes.charAt(i)));
                    return store(RubyBignum.bignorm(runtime, negative ? b.negate() : b));
                case '/':
                    // Java evaluates arguments left to right, so the source is read before the
                    // option byte, matching the write order.
                    return store(RubyRegexp.newRegexp(runtime, readString(), readByte() & 0x77));
                case '[':
                    RubyArray array = store(runtime.newArray());
                    for (long n = readLong(); n > 0; n--) array.append(readObject());
                    return array;
                case '{': case '}':
                    RubyHash hash = store(RubyHash.newHash(runtime));
                    // Key is read before value for the same reason; a '}' hash then has its
                    // default as one more object after the pairs.
                    for (long n = readLong(); n > 0; n--) hash.fastASet(readObject(), readObject());
                    if (type == '}') hash.callMethod("default=", readObject());
                    return hash;
                case 'c':
                    // 'c' and 'm' carry the name as a plain string rather than a symbol, so they
                    // add nothing to the symbol table.
                    return store(pathClass(readString()));
                case 'm':
                    module = path(readString());
                    if (module instanceof RubyClass) throw runtime.newArgumentError(module.getName() + " does not refer module");
                    return store(module);
                case 'M':
                    // 'M' accepts either a class or a module.
                    return store(path(readString()));
                case 'o':
                    // Stored right after allocation so instance variables that refer back to the
                    // object resolve.
                    obj = store(pathClass(readSymbol()).allocate());
                    readIvars(obj);
                    Map<String, IRubyObject> ivars = obj.getInstanceVariables();
                    // For exceptions and ranges, the built-in fields Writer put first are taken
                    // back out of the instance variable map and applied through the type's own
                    // setters.
                    if (obj instanceof RubyException) {
                        ((RubyException) obj).message = ivars.remove("mesg");
                        ((RubyException) obj).set_backtrace(ivars.remove("bt"));
                    } else if (obj instanceof RubyRange) {
                        ((RubyRange) obj).init(ivars.remove("begin"), ivars.remove("end"), ivars.remove("excl").isTrue());
                    }
                    return obj;
                case 'S':
                    return readStruct();
                case 'u':
                    // The class name comes before the dumped string; the class itself must answer
                    // _load, and whatever it returns is stored as the object.
                    String name = readSymbol();
                    klass = pathClass(name);
                    String dumped = readString();
                    if (!klass.respondsTo("_load")) throw runtime.newTypeError("class " + name + " needs to have method `_load'");
                    return store(klass.callMethod("_load", runtime.newString(dumped)));
                case 'U':
                    name = readSymbol();
                    obj = store(pathClass(name).allocate());
                    IRubyObject state = readObject();
                    if (!obj.respondsTo("marshal_load")) throw runtime.newTypeError("instance of " + name + " needs to have method `marshal_load'");
                    obj.callMethod("marshal_load", state);
                    return obj;
                default:
                    throw runtime.newArgumentError("dump format error(0x" + Integer.toHexString(type) + ")");
            }
        }

        /**
         * Creates the struct with one nil per dumped member and stores it before reading any
         * value, then checks that each dumped name matches the class's member at the same position
         * and fills that slot by index; a renamed or reordered member raises TypeError.
         */
        IRubyObject readStruct() {
            String name = readSymbol();
            RubyClass klass = pathClass(name);
            RubyArray members = (RubyArray) klass.callMethod("members");
            IRubyObject[] values = new IRubyObject[(int) readLong()];
            Arrays.fill(values, runtime.getNil());
            IRubyObject struct = store(klass.callMethod("new", values));
            for (int i = 0; i < values.length; i++) {
                String slot = readSymbol();
                String member = members.get(i).asJavaString();
                if (!slot.equals(member)) throw runtime.newTypeError("struct " + name + " not compatible (:" + slot + " for :" + member + ")");
                struct.callMethod("[]=", runtime.newFixnum(i), readObject());
            }
            return struct;
        }

        /**
         * Anything from the first NUL char on is ignored; the special names match
         * Writer.floatString, and other text goes to Double.parseDouble.
         */
        static double parseFloat(String s) {
            s = s.indexOf('\0') < 0 ? s : s.substring(0, s.indexOf('\0'));
            switch (s) {
                case "nan": return Double.NaN;
                case "inf": return Double.POSITIVE_INFINITY;
                case "-inf": return Double.NEGATIVE_INFINITY;
                default: return Double.parseDouble(s);
            }
        }
    }
}
