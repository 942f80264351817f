/*
 * Tests for the static TextFile helpers. Each test uses file() to write known content to a fresh
 * temporary file, passes its path as a string to a TextFile method, and checks either the returned
 * value or the file's content read back through content(). In these calls a true flag means blank
 * lines are kept or matching is case-sensitive. The last test captures standard output to check
 * what the demo program prints.
 */
package org.valvovik.text;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TextFileTest {

    /**
     * JUnit injects a new directory for each test and removes it afterwards, so files made by
     * file() need no cleanup.
     */
    @TempDir
    Path dir;

    /** Writes the content into a new temporary file and returns its path. */
    private String file(String content) throws IOException {
        // createTempFile picks a unique name inside dir, so one test can create several files;
        // writeString returns that path.
        return Files.writeString(Files.createTempFile(dir, "text", ".txt"), content).toString();
    }

    private String content(String path) throws IOException {
        return Files.readString(Path.of(path));
    }

    @Test
    void readKeepsOrDropsEmptyLines() throws IOException {
        String path = file("a\n\nb\n");
        // Lines are expected to be joined with "\n" and to have no trailing newline, even though
        // the file ends with one.
        assertEquals("a\n\nb", TextFile.read(path, true));
        assertEquals("a\nb", TextFile.read(path, false));
        assertEquals(List.of("a", "", "b"), TextFile.readAllLines(path, true));
        assertEquals(List.of("a", "b"), TextFile.readAllLines(path, false));
    }

    @Test
    void readFirstAndLastLine() throws IOException {
        // The file's lines are "", "a", "b", "": the first and last are blank and only the false
        // flag skips past them.
        String path = file("\na\nb\n\n");
        assertEquals("", TextFile.readFirstLine(path, true));
        assertEquals("a", TextFile.readFirstLine(path, false));
        assertEquals("", TextFile.readLastLine(path, true));
        assertEquals("b", TextFile.readLastLine(path, false));

        String empty = file("");
        assertEquals("", TextFile.readFirstLine(empty, true));
        assertEquals("", TextFile.readLastLine(empty, true));

        // A file holding only blank lines, with blanks skipped, is expected to give "" rather than
        // fail.
        String blank = file("\n\n");
        assertEquals("", TextFile.readFirstLine(blank, false));
        assertEquals("", TextFile.readLastLine(blank, false));
    }

    @Test
    void writeTextAndLines() throws IOException {
        String path = file("old");
        TextFile.write(path, 42);
        assertEquals("42", content(path));
        TextFile.write(path, List.of("x", 1));
        // Written lists are expected to be joined with "\n" and have no trailing newline.
        assertEquals("x\n1", content(path));

        String copy = file("");
        TextFile.write(copy, TextFile.readAllLines(file("first\n\nsecond"), true));
        assertEquals("first\n\nsecond", content(copy));
    }

    @Test
    void appendTextNewLineAndLines() throws IOException {
        String path = file("a");
        TextFile.append(path, "b");
        TextFile.append(path, "c", true);
        TextFile.append(path, "d", false);
        TextFile.append(path, TextFile.readAllLines(file("e\nf"), true));
        // Trace: "a" plus "b" gives "ab", the true flag puts a newline before "c", "d" follows
        // directly, and the two lines come out as "e\nf".
        assertEquals("ab\ncde\nf", content(path));
    }

    @Test
    void clearAndIsEmpty() throws IOException {
        String path = file("\n\n");
        assertFalse(TextFile.isEmpty(path, true));
        // "\n\n" counts as empty only when blank lines are ignored.
        assertTrue(TextFile.isEmpty(path, false));
        assertFalse(TextFile.isEmpty(file("\nx"), false));
        TextFile.clear(path);
        assertTrue(TextFile.isEmpty(path, true));
    }

    @Test
    void countWordsLinesCharactersAndItems() throws IOException {
        // 21 counts every character, newlines included: 8 for " one two", 1, 10 for "three.four",
        // then 2. The dot does not split words, so there are 3.
        String path = file(" one two\nthree.four\n\n");
        assertEquals(3, TextFile.countWords(path));
        assertEquals(3, TextFile.countLines(path));
        assertEquals(21, TextFile.countCharacters(path));
        assertEquals(2, TextFile.countItem(path, "."));

        String empty = file("");
        assertEquals(0, TextFile.countWords(empty));
        assertEquals(0, TextFile.countLines(empty));
        assertEquals(0, TextFile.countItem(empty, ","));
    }

    @Test
    void searchWithAndWithoutCase() throws IOException {
        String path = file("Hello World");
        // With the case-sensitive flag, "hello" does not match "Hello".
        assertFalse(TextFile.search(path, "hello", true));
        assertTrue(TextFile.search(path, "hello", false));
    }

    @Test
    void replaceAndDeleteWithAndWithoutCase() throws IOException {
        String path = file("Hello hello");
        TextFile.replace(path, "hello", "Bye", true);
        assertEquals("Hello Bye", content(path));
        TextFile.replace(path, "HELLO", "Hi", false);
        assertEquals("Hi Bye", content(path));

        path = file("Ab ab X");
        TextFile.delete(path, "ab", true);
        // Only the lowercase "ab" is removed, and both spaces around it stay.
        assertEquals("Ab  X", content(path));
        TextFile.delete(path, "AB", false);
        assertEquals("  X", content(path));
    }

    @Test
    void indexOfAndLastIndexOf() throws IOException {
        String path = file("a\nB\nb\na");
        assertEquals(3, TextFile.indexOf(path, "b", true));
        assertEquals(2, TextFile.indexOf(path, "b", false));
        assertEquals(4, TextFile.lastIndexOf(path, "a", true));
        assertEquals(3, TextFile.lastIndexOf(path, "B", false));
        assertEquals(-1, TextFile.indexOf(path, "z", false));
        assertEquals(-1, TextFile.lastIndexOf(path, "z", true));
    }

    @Test
    void demoAppPrintsRepository() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            TextFileDemoApp.main(new String[0]);
        } finally {
            // Restoring the original stream in finally keeps later output going to the console
            // even if main throws.
            System.setOut(out);
        }
        // strip() drops the line separator that println adds.
        assertEquals("Github repository: https://repo.example/project", printed.toString().strip());
    }
}
