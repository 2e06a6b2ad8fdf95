/*
 * Exercises Ruby file, directory, stream and process I/O against a JUnit temporary folder that is
 * fresh for each test. The private run wrapper prepends a constant D holding that folder's path,
 * so every script builds its file names from D and never touches the working tree. Each test
 * writes its own fixture files first and then compares printed results with the expected text. The
 * last test also calls the helper's two-argument form to supply standard input.
 */
package org.jruby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class IoTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private String run(String script) {
        // The path is embedded inside single quotes, so a temporary folder path containing a quote
        // would break the script.
        return RubyTestHelper.run("D = '" + tmp.getRoot().getPath() + "'\n" + script);
    }

    @Test
    public void writesAndReadsFiles() {
        // puts flattens nested arrays into separate lines; the open block returns f, which is
        // closed by then. The file "a\nb\nc\nd" is 7 bytes, and reading 3 bytes from offset 2
        // gives "b\nc". After appending "bc", two gets calls skip "a\n" and "b\n", leaving
        // "c\ndbc", which splits on 'd' into ["c\n", "bc"].
        assertEquals("\"a\\nb\\nc\\nd\"\n[\"a\\n\", \"b\\n\", \"c\\n\", \"d\"]\n7\ntrue\n\"a\\n\"\n\"b\\nc\"\n[\"c\\n\", \"bc\"]\n",
                run("x = File.open(D + '/t', 'w') { |f| f.puts 'a', ['b', ['c']]; f.print 'd'; f }\n"
                + "p IO.read(D + '/t'), IO.readlines(D + '/t'), File.size(D + '/t'), x.closed?\n"
                + "IO.foreach(D + '/t') { |l| p l; break }\n"
                + "p IO.read(D + '/t', 3, 2)\n"
                + "File.open(D + '/t', 'a+') { |f| f << 'b' << 'c'; f.rewind; f.gets; f.gets; p f.read.split('d') }"));
    }

    @Test
    public void namesPaths() {
        // A '.*' suffix strips any extension but leaves a leading-dot name whole; extname of 'a.'
        // and '.bashrc' is empty; join collapses doubled slashes, and a leading empty part gives a
        // rooted path.
        assertEquals("[\"b\", \"b.rb\", \"b\", \".bashrc\", \"/\"]\n[\"/a\", \".\", \"/\", \"a\"]\n[\".gz\", \"\", \"\"]\n"
                + "[\"a/b\", \"a/b/c\", \"/a\"]\n[\"/a\", \"/x/y\", \"/c/d\"]\n",
                run("p [File.basename('/a/b.rb', '.rb'), File.basename('b.rb/'), File.basename('b.c', '.*'), File.basename('.bashrc', '.*'), File.basename('/')]\n"
                + "p [File.dirname('/a/b/'), File.dirname('a'), File.dirname('/a'), File.split('a/b')[0]]\n"
                + "p [File.extname('x.tar.gz'), File.extname('.bashrc'), File.extname('a.')]\n"
                + "p [File.join('a', 'b'), File.join('a/', ['/b', 'c']), File.join('', 'a')]\n"
                + "p [File.expand_path('..', '/a/b'), File.expand_path('/x/./y/'), File.expand_path('d', '/c')]"));
    }

    @Test
    public void matchesNames() {
        assertEquals("[true, false, true, false, true, false, true, true]\n[true, false, true]\n",
                run("p [File.fnmatch('*.rb', 'a.rb'), File.fnmatch('*', '.a'), File.fnmatch('*', 'a/b'), File.fnmatch('*', 'a/b', File::FNM_PATHNAME),"
                + " File.fnmatch('[a-c]?', 'bx'), File.fnmatch('[!a-c]?', 'bx'), File.fnmatch('A*', 'abc', File::FNM_CASEFOLD), File.fnmatch?('\\\\*', '*')]\n"
                + "p [File.fnmatch('**/f', 'a/b/f', File::FNM_PATHNAME), File.fnmatch('**/f', '.a/f', File::FNM_PATHNAME), File.fnmatch('**/f', '.a/f', 7)]"));
    }

    @Test
    public void readsWithPositions() {
        // For "a\nbc\nd" (6 bytes): gets leaves pos at 2; getc returns the byte 98; ungetc(66)
        // pushes back 'B', so read gives "Bc\nd". At EOF, read(1) is nil while read is "".
        // seek(-2, END) lands on offset 4, the newline, and rewind resets lineno to 0.
        assertEquals("\"a\\n\"\n2\n1\n\"a\\n\"\n1\n98\nnil\n\"Bc\\nd\"\nnil\n\"\"\n0\n\"\\n\"\n[\"a\\n\", \"bc\\n\"]\n0\n",
                run("File.open(D + '/t', 'w') { |f| f.write \"a\\nbc\\nd\" }\n"
                + "f = File.new(D + '/t')\n"
                + "p f.gets, f.pos, f.lineno, $_, $., f.getc, f.ungetc(66), f.read, f.read(1), f.read, f.seek(-2, IO::SEEK_END), f.readchar.chr\n"
                + "f.pos = 0; p f.readlines[0, 2]\n"
                + "f.rewind; p f.lineno"));
    }

    @Test
    public void readsWithSeparators() {
        // gets('') is paragraph mode: it skips leading newlines and folds runs of blank lines into
        // one, so "a\nb\n\n" comes first, then "c\n", then nil. each_line('b') splits after each
        // 'b', and readlines(nil) returns the whole file as one element.
        assertEquals("\"a\\nb\\n\\n\"\n\"c\\n\"\nnil\n\"\\n\\na\\nb\"\n\"\\n\\n\\nc\\n\"\n[\"\\n\\na\\nb\\n\\n\\nc\\n\"]\n",
                run("File.open(D + '/t', 'w') { |f| f.write \"\\n\\na\\nb\\n\\n\\nc\\n\" }\n"
                + "File.open(D + '/t') { |f| p f.gets(''), f.gets(''), f.gets('') }\n"
                + "File.open(D + '/t') { |f| f.each_line('b') { |l| p l } }\n"
                + "File.open(D + '/t') { |f| p f.readlines(nil) }"));
    }

    @Test
    public void writes() {
        // print inserts $, between items and the flattened array elements and appends $\; puts
        // shows a self-containing array as [...], an empty array as a blank line and nil as "nil";
        // putc 65 writes 'A'.
        assertEquals("a-b-c.\n1\n2\n3\n[...]\n\nnil\nAB5\n2.50\n",
                run("$, = '-'; $\\ = \".\\n\"; print 'a', ['b', 'c']; $, = nil; $\\ = nil\n"
                + "a = [1, [2, 3]]; b = []; b << b; puts a, b, []\nputs nil\n"
                + "$stdout.putc 65; putc 'B'; $stdout << 5 << \"\\n\"; printf(\"%.2f\\n\", 2.5)"));
    }

    @Test
    public void failsOnMissingFilesAndClosedStreams() {
        // Error messages quote the path as given, so the relative 'none' after chdir appears
        // without the folder prefix.
        assertEquals("Errno::ENOENT: No such file or directory - /nonexistent/x\nIOError: closed stream\n"
                + "IOError: not opened for writing\nIOError: not opened for reading\nEOFError: end of file reached\n"
                + "ArgumentError: illegal access mode q\nErrno::ENOENT: No such file or directory - " + tmp.getRoot() + "/none\n"
                + "Errno::ENOENT: No such file or directory - none\n",
                run("def t; yield; rescue Exception => e; puts \"#{e.class}: #{e.message}\"; end\n"
                + "t { File.open('/nonexistent/x') }\n"
                + "f = File.new(D + '/t', 'w'); f.close; t { f.write 'x' }\n"
                + "f = File.new(D + '/t'); t { f.write 'x' }\n"
                + "t { File.new(D + '/t', 'w').read }\n"
                + "t { f.readline }\n"
                + "t { File.new(D + '/t', 'q') }\n"
                + "t { File.size(D + '/none') }; Dir.chdir(D); t { Dir.chdir('none') }"));
    }

    @Test
    public void pipesAndProcesses() {
        // $? for 'exit 3' prints as 768, which is 3 * 256, the status held in the high byte.
        // close_write lets cat see EOF, so read returns ""; select returns nil once its 0.1 second
        // timeout passes; pos on a pipe raises ESPIPE.
        assertEquals("\"hi\\n\"\nnil\n\"x\\n\"\n\"y\\n\"\n768\n\"zz\\n\"\n\"\"\ntrue\nnil\nErrno::ESPIPE\n",
                run("r, w = IO.pipe; w.write \"hi\\n\"; w.close; p r.gets, r.gets\n"
                + "p IO.popen('echo x') { |io| io.read }, IO.select([IO.popen('echo y')], nil, nil, 5)[0][0].read\n"
                + "IO.popen('exit 3').close; p $?\n"
                + "io = IO.popen('cat', 'r+'); io.puts 'zz'; p io.gets; io.close_write; p io.read, io.pid > 0\n"
                + "p IO.select([IO.popen('sleep 2')], nil, nil, 0.1)\n"
                + "begin; r.pos; rescue SystemCallError => e; p e.class; end"));
    }

    @Test
    public void sharesAndReopensStreams() {
        // The dup keeps its own descriptor open after f is closed, so it can still read "ab";
        // after reopen, $stderr writes into the captured stdout.
        assertEquals("to fd 1\n[true, false, \"ab\"]\nerr\n[1025, 0, 2048, false, false]\n"
                + "Errno::EBADF: Bad file descriptor\nIOError: closing non-duplex IO for writing\nErrno::EINVAL: Invalid argument\n",
                run("IO.new(1, 'w').puts 'to fd 1'\n"
                + "File.open(D + '/t', 'w') { |f| f.write 'ab' }\n"
                + "f = File.open(D + '/t'); g = f.dup; f.close; p [g.fileno > 2, g.closed?, g.read]\n"
                + "$stderr.reopen($stdout); $stderr.puts 'err'\n"
                + "h = File.open(D + '/t', 'a'); p [h.fcntl(3, 0), h.fcntl(4, File::NONBLOCK), h.fcntl(3, 0) & File::NONBLOCK, h.sync, h.tty?]\n"
                + "def t; yield; rescue Exception => e; puts \"#{e.class}: #{e.message}\"; end\n"
                + "t { IO.new(99) }; t { File.open(D + '/t').close_write }; t { h.fcntl(1, 0) }"));
    }

    @Test
    public void statsFiles() {
        // Mode 33152 is octal 100600: the regular-file type bits (32768) plus the 0600 permissions
        // (384) set just before.
        assertEquals("[true, false, 3, \"file\", false, true]\n[\"directory\", true, \"link\", true]\n"
                + "[nil, 3, false, true, true, false, 33152]\n",
                run("File.open(D + '/t', 'w') { |f| f.write 'abc' }\n"
                + "s = File::Stat.new(D + '/t'); p [s.file?, s.directory?, s.size, s.ftype, File.lstat(D + '/t').symlink?, s.readable?]\n"
                + "File.symlink(D + '/t', D + '/l')\n"
                + "p [File::Stat.new(D).ftype, File.symlink?(D + '/l'), File.lstat(D + '/l').ftype, File.new(D + '/l').stat.file?]\n"
                + "File.chmod(0600, D + '/t')\n"
                + "p [File.size?(D + '/none'), FileTest.size(D + '/t'), File.zero?(D + '/t'), File.exist?(D + '/l'), File.file?(D + '/t'), File.directory?(D + '/t'), File::Stat.new(D + '/t').mode]"));
    }

    @Test
    public void changesFiles() {
        // An exclusive flock on f makes the non-blocking shared lock on a second handle return
        // false; truncating to 4 bytes pads "ab" with two NUL bytes.
        assertEquals("0\nfalse\n[0, 0, 2]\n\"ab\\000\\000\"\n0\n[false, true]\n1\nfalse\n",
                run("File.open(D + '/t', 'w') { |f| f.write 'abc' }\n"
                + "f = File.open(D + '/t', 'r+'); p f.flock(File::LOCK_EX)\n"
                + "g = File.open(D + '/t'); p g.flock(File::LOCK_SH | File::LOCK_NB)\n"
                + "p [f.flock(File::LOCK_UN), f.truncate(2), File.size(D + '/t')]\n"
                + "File.truncate(D + '/t', 4); p IO.read(D + '/t')\n"
                + "p File.rename(D + '/t', D + '/u')\n"
                + "p [File.exist?(D + '/t'), File.exist?(D + '/u')]\n"
                + "p File.delete(D + '/u'); p File.exist?(D + '/u')"));
        // The helper prints the message only for errors matching /Inv/ and the class alone
        // otherwise; a negative Dir#seek leaves read returning nil.
        assertEquals("Errno::ENOTDIR\nErrno::EISDIR\n[true, true]\nErrno::EINVAL: Invalid argument - t\nErrno::EINVAL: Invalid argument - t\nnil\n",
                run("Dir.chdir(D); Dir.mkdir('d'); Dir.mkdir('e'); File.open('t', 'w') { }\n"
                + "def t; yield; rescue SystemCallError => e; puts e.message =~ /Inv/ ? \"#{e.class}: #{e.message}\" : e.class; end\n"
                + "t { File.rename('d', 't') }; t { File.rename('t', 'e') }; p [File.directory?('e'), File.file?('t')]\n"
                + "t { File.truncate('t', -1) }; t { File.open('t', 'r+') { |f| f.truncate(-1) } }\n"
                + "d = Dir.open('.'); d.seek(-5); p d.read"));
    }

    @Test
    public void walksDirectories() {
        // chdir with a block restores the previous directory afterwards. After reading ".", tell
        // is 1, and seek(1) makes the next read return ".." again. After chroot, paths resolve
        // inside D, and '..' at the new root stays at the root.
        assertEquals("\"" + tmp.getRoot() + "/dd\"\n[\"f\"]\ntrue\nfalse\n"
                + "[\"a.rb\", \"b.c\", \"dd\", \"dd/f\"]\n[\"a.rb\", \"b.c\"]\n[\"dd/f\"]\n[\".\", \"..\", \"a.rb\", \"b.c\", \"dd\"]\n"
                + "[\".\", 1, \"..\", \"a.rb\", \"..\"]\nnil\nErrno::EEXIST\nErrno::ENOTEMPTY\nErrno::ENOENT\n\"/\"\n[\"/dd\"]\ntrue\nfalse\ntrue\n",
                run("Dir.mkdir(D + '/dd'); File.open(D + '/a.rb', 'w') {}; File.open(D + '/b.c', 'w') {}\n"
                + "Dir.chdir(D + '/dd') { File.open('f', 'w') {}; p Dir.pwd, Dir['*'], File.exist?('f') }\n"
                + "p Dir.pwd == D + '/dd'\n"
                + "Dir.chdir(D)\n"
                + "p Dir['**/*'], Dir.glob('{a,b}.[a-z]*'), Dir.glob('d?/*'), Dir.entries('.')\n"
                + "d = Dir.open('.'); p [d.read, d.tell, d.read, d.read, (d.seek(1); d.read)]; d.close\n"
                + "p Dir.open('.') { |x| x.path; nil }\n"
                + "def t; yield; rescue SystemCallError => e; p e.class; end\n"
                + "t { Dir.mkdir('dd') }; t { Dir.rmdir('dd') }; t { Dir.chdir('none') }\n"
                + "Dir.chroot(D); p Dir.pwd, Dir['/d*'], File.exist?('/a.rb'), File.exist?('/dd/../../' + File.basename(D) + '/a.rb'), File.directory?('/../dd')"));
    }

    @Test
    public void passesPathNamesAsTheirBytes() {
        // The name written as octal escapes is stored as those raw bytes, which Java then sees as
        // café.
        assertEquals("[\"caf\\303\\251\"]\n\"caf\\303\\251\\n\"\n", run("File.open(D + \"/caf\\303\\251\", 'w') { }\np Dir.entries(D).delete_if { |e| e !~ /caf/ }, `ls #{D}`"));
        assertTrue(new File(tmp.getRoot(), "caf\u00e9").exists());
    }

    @Test
    public void readsArgumentFilesThenStandardInput() {
        // gets reads each ARGV file in turn; $. keeps counting across files, and $FILENAME names
        // the last one.
        assertEquals("1:l1\n2:l2\n3:m1\n\"" + tmp.getRoot() + "/b\"\n",
                run("File.open(D + '/a', 'w') { |f| f.write \"l1\\nl2\\n\" }; File.open(D + '/b', 'w') { |f| f.write \"m1\\n\" }\n"
                + "ARGV << D + '/a' << D + '/b'\n"
                + "while line = gets; print $., ':', line; end\np $FILENAME"));
        // getc returns the byte 108 ('l'), and readline returns the rest of that line, "1\n". skip
        // moves to the next file. At the end, read returns nil and readchar raises EOFError.
        assertEquals("\"" + tmp.getRoot() + "/a\"\n108\n\"1\\n\"\n1\n[\"m1\\n\"]\n\"" + tmp.getRoot() + "/b\"\nnil\n\"end of file reached\"\n",
                run("File.open(D + '/a', 'w') { |f| f.write \"l1\\nl2\\n\" }; File.open(D + '/b', 'w') { |f| f.write \"m1\\n\" }\n"
                + "ARGV << D + '/a' << D + '/b'\n"
                + "p ARGF.filename, ARGF.getc, ARGF.readline, ARGF.lineno; ARGF.skip; p ARGF.readlines, ARGF.filename, ARGF.read\n"
                + "begin; ARGF.readchar; rescue EOFError => e; p e.message; end"));
        // The second argument is fed as standard input, which ARGF reads when ARGV is empty.
        assertEquals("\"hi\\n\"\n\"ARGF\"\n", RubyTestHelper.run("p ARGF.read, ARGF.to_s", "hi\n"));
    }
}
