/*
 * JUnit tests that feed Ruby scripts to RubyTestHelper.run and compare the returned text with
 * exact expected output. They cover threads, Thread.critical, thread groups, Kernel process and
 * file-test functions, ObjectSpace, signal traps and warn. Many scripts prepend TRY, so each
 * expected error appears as one "Class: message" line and the script goes on to its next call.
 * Scripts that inspect another thread first poll stop? in a short sleep loop, so the status checks
 * don't race the thread's start.
 */
package org.jruby;

import static org.jruby.RubyTestHelper.run;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SystemTest {
    /**
     * Ruby helper try runs its block and, on any StandardError, prints the error's class and
     * message instead of ending the script, so one script can check several failures in order.
     */
    private static final String TRY = "def try\n  yield\nrescue => e\n  puts \"#{e.class}: #{e.message}\"\nend\n";

    @Test
    public void threadRunsStopsAndEnds() {
        // Polling stop? is needed before reading status; otherwise the main thread could print
        // before the new thread reaches Thread.stop. After t.run, the block's last value :done
        // becomes t.value, and the finished thread reports status false.
        assertEquals("\"sleep\"\n:y\ntrue\n:done\nfalse\nfalse\n", run("t = Thread.new { Thread.current[:x] = :y; Thread.stop; :done }\n"
                + "sleep 0.01 until t.stop?\np t.status, t[:x], t.key?(:x)\nt.run\np t.value, t.status, t.alive?"));
        // Thread.start passes its arguments to the block. Thread.list is expected to hold exactly
        // main and the sleeping thread, so no thread started earlier in this script may still be
        // alive.
        assertEquals("[1, 2]\ntrue\ntrue\n", run("p Thread.start(1, 2) { |a, b| [a, b] }.value\n"
                + "t = Thread.new { sleep }\np Thread.current == Thread.main, Thread.list == [Thread.main, t]"));
    }

    @Test
    public void threadErrors() {
        // An exception raised inside a thread resurfaces in join, and the dead thread then reports
        // status nil.
        assertEquals("\"boom\"\nnil\n", run("t = Thread.new { raise \"boom\" }\nbegin\n  t.join\nrescue => e\n  p e.message\nend\np t.status"));
        // Calling wakeup on a joined thread gives the killed-thread error, and stopping the only
        // thread prints a second, tab-indented note line.
        assertEquals("ThreadError: must be called with a block\nThreadError: killed thread\nThreadError: stopping only thread\n"
                + "\tnote: use sleep to stop forever\n", run(TRY + "try { Thread.new }\ntry { Thread.new { }.join.wakeup }\ntry { Thread.stop }"));
        // Runs twice to show that raising into a sleeping thread works more than once, each time
        // surfacing in join and leaving status nil.
        assertEquals("#<RuntimeError: boom>\nnil\n#<RuntimeError: boom>\nnil\n", run("2.times { t = Thread.new { sleep 1 }; t.raise(\"boom\")\n"
                + "begin; t.join; rescue => e; p e; end; p t.status }"));
        // With abort_on_exception set, the thread's error reaches the main thread while it sleeps,
        // so rescue prints it long before the five-second sleep would end.
        assertEquals("\"late\"\n", run("Thread.abort_on_exception = true\nbegin\n  Thread.new { raise \"late\" }\n  sleep 5\n"
                + "rescue => e\n  p e.message\nend"));
    }

    @Test
    public void threadControl() {
        // join with a timeout returns nil while the thread still sleeps. The string "b" and the
        // symbol :b name the same key, and assigning nil is expected to drop it, leaving keys as
        // [:a].
        assertEquals("nil\n\"sleep\"\n\"injected\"\nfalse\n[:a]\nnil\n", run("t = Thread.new { sleep }\nsleep 0.01 until t.stop?\np t.join(0.05), t.status\n"
                + "t.raise \"injected\"\nbegin\n  t.join\nrescue => e\n  p e.message\nend\n"
                + "k = Thread.new { sleep }\nk.kill\np k.alive?\nt = Thread.current\nt[:a] = 1\nt[\"b\"] = 2\nt[:b] = nil\np t.keys, t[:zz]"));
        // While critical is true, the new thread is expected not to run during the shell command,
        // so it is still alive; after critical is cleared, join lets it finish.
        assertEquals("TypeError: 1 is not a symbol\ntrue\ntrue\nfalse\n", run(TRY + "try { Thread.current[1] }\n"
                + "Thread.critical = true\nt = Thread.new { }\n`sleep 0.1`\np t.alive?, Thread.critical\nThread.critical = false\nt.join\np t.alive?"));
    }

    @Test
    public void criticalKeepsOthersOut() {
        // Two counts check mutual exclusion. Four threads doing 5000 critical increments each must
        // give 20000. Four threads doing 500 increments each, guarded by the Ruby Lock class, must
        // give 2000; that lock parks waiters with Thread.stop and wakes the first with run. A lost
        // update shows as a smaller number.
        assertEquals("20000\n2000\n", run("c = 0; ts = {}; 4.times { |i| ts[i] = Thread.new { 5000.times { Thread.critical = true; c += 1; Thread.critical = false } } }\n"
                + "class Lock; def initialize; @waiting = []; @locked = false; end\n"
                + "def lock; while (Thread.critical = true; @locked); @waiting << Thread.current; Thread.stop; end; @locked = true; Thread.critical = false; end\n"
                + "def unlock; Thread.critical = true; @locked = false; t = @waiting.delete_at(0); Thread.critical = false; t.run if t; end; end\n"
                + "m = Lock.new; n = {:n => 0}; 4.times { |i| ts[i + 4] = Thread.new { 500.times { m.lock; v = n[:n]; n[:n] = v + 1; m.unlock } } }\n"
                + "ts.each_value { |t| t.join }; p c, n[:n]"));
    }

    @Test
    public void threadsShareCollections() {
        // Four workers doing 10000 writes each must give 40000 hash entries and 40000 characters.
        // a.at(39999) being set while a.at(40000) is nil pins the array length at 40000. The
        // second part calls inspect from four threads at once and expects no mismatched result.
        assertEquals("40000\nfalse\nnil\n40000\n[]\n", run("h = {}; a = []; s = \"\"; ts = []\n"
                + "4.times { |w| ts << Thread.new { 10000.times { |i| h[[w, i]] = 1; a << i; s << \"x\" } } }\n"
                + "ts.map { |t| t.join }; p h.size, a.at(39999).nil?, a.at(40000), s.length\n"
                + "o = Object.new; def o.inspect; \"o\"; end; x = [o]; y = {1 => o}; bad = []; ts = []\n"
                + "4.times { ts << Thread.new { 500.times { bad << x.inspect if x.inspect != \"[o]\"; bad << y.inspect if y.inspect != \"{1=>o}\" } } }\n"
                + "ts.map { |t| t.join }; p bad"));
    }

    @Test
    public void threadGroups() {
        // Once enclosed, a group refuses both moving its thread out and adding a thread in, giving
        // the two errors in that order.
        assertEquals("true\ntrue\ntrue\nThreadError: can't move from the enclosed thread group\n"
                + "ThreadError: can't move to the enclosed thread group\n", run(TRY + "tg = ThreadGroup.new\nt = Thread.new { sleep }\ntg.add(t)\n"
                + "p tg.list == [t], t.group == tg, Thread.main.group == ThreadGroup::Default\ntg.enclose\n"
                + "try { ThreadGroup::Default.add(t) }\ntry { tg.add(Thread.current) }"));
    }

    @Test
    public void kernelProcessFunctions() {
        // Reseeding with the same value must repeat the draw. $? >> 8 takes the exit code from the
        // process status, so system("exit 3") yields false and then 3.
        assertEquals("true\nFloat\nfalse\n3\n\"hi\\n\"\ntrue\nfalse\ntrue\nStruct::Tms\n", run("srand(42)\na = rand(100)\nsrand(42)\n"
                + "p a == rand(100), rand.class, system(\"exit 3\"), $? >> 8, `echo hi`, test(?e, \"/tmp\"), test(?f, \"/tmp\"),"
                + " Process.pid == $$, Process.times.class"));
        // These file tests depend on Linux paths: /proc/self as a symlink, /dev/null as a
        // character device, and /tmp as sticky but not setuid.
        assertEquals("[true, false, true, false, false, true, true, true, false]\n", run("p [test(?l, \"/proc/self\"), test(?l, \"/tmp\"), test(?c, \"/dev/null\"),"
                + " test(?p, \"/dev/null\"), test(?b, \"/dev/null\"), test(?O, \"/proc/self\"), test(?R, \"/\"), test(?k, \"/tmp\"), test(?u, \"/tmp\")]"));
        // srand returns the previous seed, here 7. rand with a Bignum bound must stay in range. A
        // missing command makes system return nil with exit code 127.
        assertEquals("out\n7\n0\ntrue\nnil\n127\n", run("system(\"echo out\")\nsrand(7)\nr = rand(2 ** 70)\np srand(1), rand(1.5), r >= 0 && r < 2 ** 70,"
                + " system(\"no_such_command_here\", \"x\"), $? >> 8"));
    }

    @Test
    public void kernelErrors() {
        // test(?=) takes three arguments, so calling it with two gives the arity error; each other
        // call fails in its own way, and TRY prints them in order.
        assertEquals("ArgumentError: time interval must be positive\nTypeError: can't convert String into time interval\n"
                + "ArgumentError: unknown command ?q\nArgumentError: wrong number of arguments (2 for 3)\n"
                + "Errno::ENOENT: No such file or directory - /no/such\nArgumentError: unsupported signal `SIGFOO'\n",
                run(TRY + "try { sleep(-1) }\ntry { sleep(\"1\") }\ntry { test(?q, \"/\") }\ntry { test(?=, \"/\") }\n"
                + "try { test(?M, \"/no/such\") }\ntry { trap(\"FOO\") { } }"));
    }

    @Test
    public void objectSpace() {
        // each_object returns the count of Foo instances, 2 here, and _id2ref must return the very
        // object whose id it was given.
        assertEquals("2\ntrue\nRangeError: 0x1e240 is not id value\nArgumentError: cannot define finalizer for Fixnum\n",
                run(TRY + "class Foo; end\na = Foo.new\nb = Foo.new\n"
                + "p ObjectSpace.each_object(Foo) { }, ObjectSpace._id2ref(a.object_id).equal?(a)\n"
                + "try { ObjectSpace._id2ref(123456) }\ntry { ObjectSpace.define_finalizer(1) { } }"));
        // The output order checks that the EXIT trap runs before at_exit blocks and finalizers run
        // last, receiving the object's id. A finalizer removed with undefine_finalizer never
        // prints.
        assertEquals("bye\nat_exit\nfin\n", run("o = Object.new\nObjectSpace.define_finalizer(o, proc { |id| puts \"fin\" if id == o.object_id })\n"
                + "x = Object.new\nObjectSpace.define_finalizer(x) { puts \"undefined\" }\nObjectSpace.undefine_finalizer(x)\n"
                + "at_exit { puts \"at_exit\" }\ntrap(\"EXIT\") { puts \"bye\" }\nGC.start"));
    }

    @Test
    public void signals() {
        // The first trap returns the previous handler, "DEFAULT". The handler receives the signal
        // number (10) and exits with status 2, so the final sleep never returns.
        assertEquals("\"DEFAULT\"\ntrue\ngot 10\n[exit 2]", run("p trap(\"USR2\") { }\nh = proc { |s| puts \"got #{s}\"; exit 2 }\n"
                + "p Signal.trap(:USR2, h).is_a?(Proc)\ntrap(\"SIGUSR1\", h)\n`kill -USR1 #{$$}`\nsleep"));
        // Signals can be named by string, number or SIG-prefixed name; trap(6) returns the Proc
        // set for SIGIOT, showing both refer to one signal. Trapping QUIT is refused.
        assertEquals("\"DEFAULT\"\n\"IGNORE\"\nProc\nArgumentError: Signal already used by VM or OS: SIGQUIT\nalrm\n[exit 3]",
                run(TRY + "p trap(\"PIPE\", \"IGNORE\"), trap(13, \"DEFAULT\")\ntrap(\"SIGIOT\") { }\np trap(6, \"DEFAULT\").class\ntry { trap(\"QUIT\") { } }\n"
                + "trap(\"ALRM\") { puts \"alrm\"; exit 3 }\n`kill -ALRM #{$$}`\nsleep"));
    }

    @Test
    public void warn() {
        // Setting $VERBOSE to nil silences warn, so only the first message appears.
        assertEquals("a\n", run("warn \"a\"\n$VERBOSE = nil\nwarn \"b\""));
    }
}
