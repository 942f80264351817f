/*
 * Static helpers that take a file path, read the whole file into memory, and return its text,
 * lines, counts or search results, or rewrite the file in full. The class holds no state between
 * calls, so each method opens the file again. Reading goes through Files, which decodes UTF-8.
 * Writing goes through FileWriter, which replaces the contents, or through Files.writeString with
 * APPEND, which requires the file to exist already. Every method that returns a boolean either
 * returns true or throws IOException.
 */
package org.valvovik.text;

import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * TextFile is a text file manager. No need to import any other class or package for using it.
 * You can read, create, write and do some change in your text file easily
 */
public class TextFile {

    public static String read(String path, boolean emptyLines) throws IOException  {
        List<String> fileContent = Files.readAllLines(Paths.get(path));
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < fileContent.size(); i++) {
            // remove(i--) steps the index back so the line that shifts into slot i is checked
            // next; for ["a","","","b"], both blanks go and ["a","b"] remains.
            if (emptyLines == false && fileContent.get(i).equals("")) fileContent.remove(i--);
        }

        for (int i = 0; i < fileContent.size(); i++) {
            sb.append(fileContent.get(i));
            // A newline goes only between lines, so there is no trailing newline; ["a","b"]
            // becomes "a\nb".
            if (i+1 < fileContent.size()) sb.append("\n");
        }

        return sb.toString();
    }

    public static List<String> readAllLines(String path, boolean emptyLines) throws IOException  {
        List<String> fileContent = Files.readAllLines(Paths.get(path));

        // The blank lines are removed from the list that Files.readAllLines returned, and that
        // same list is handed back.
        for (int i = 0; i < fileContent.size(); i++) {
            if (emptyLines == false && fileContent.get(i).equals("")) fileContent.remove(i--);
        }

        return fileContent;
    }

    public static String readFirstLine(String path, boolean emptyLine) throws IOException {
        List<String> content = Files.readAllLines(Paths.get(path));

        if (content.isEmpty()) return "";

        if (emptyLine == false) {
            for (String s : content) {
                // readAllLines strips line terminators, so the isEmpty test is what skips blank
                // lines; a line of spaces counts as content. If every line is empty, the method
                // falls through to "".
                if (!s.isEmpty() && !s.equals("\n"))
                    return s;
            }
        } else {
            return content.get(0);
        }

        return "";
    }

    public static String readLastLine(String path, boolean emptyLine) throws IOException {
        List<String> content = Files.readAllLines(Paths.get(path));

        if (content.isEmpty()) return "";

        if (emptyLine == false) {
            // A reversed copy lets the same forward loop find the last non-empty line.
            List<String> list = new ArrayList<>(content);
            Collections.reverse(list);

            for (String s : list) {
                if (!s.isEmpty() && !s.equals("\n")) {
                    return s;
                }
            }
        } else {
            return content.get(content.size()-1);
        }

        return "";
    }

    public static boolean write(String path, Object text) throws IOException  {
        // FileWriter truncates the file first, so the previous contents are lost even if the write
        // fails partway.
        try (FileWriter fileWriter = new FileWriter(path, StandardCharsets.UTF_8)) {
            fileWriter.write(text.toString());
        }
        return true;
    }

    public static boolean write(String path, List<?> lines) throws IOException  {
        try (FileWriter fileWriter = new FileWriter(path, StandardCharsets.UTF_8)) {
            for (int i = 0; i < lines.size(); i++) {
                fileWriter.write(lines.get(i).toString());
                if (i+1 < lines.size()) fileWriter.write("\n");
            }
        }
        return true;
    }

    public static boolean append(String path, Object text) throws IOException {
        // With only APPEND given, Files.writeString does not create a missing file and throws
        // instead.
        Files.writeString(Paths.get(path), text.toString(), StandardOpenOption.APPEND);
        return true;
    }

    public static boolean append(String path, Object text, boolean createNewLine) throws IOException  {
        if (createNewLine) {
            // The newline goes before the text, so the text starts a new line after the existing
            // last line.
            Files.writeString(Paths.get(path), "\n" + text, StandardOpenOption.APPEND);
        } else {
            Files.writeString(Paths.get(path), text.toString(), StandardOpenOption.APPEND);
        }
        return true;
    }

    public static boolean append(String path, List<?> lines) throws IOException {
        // Each item and each separator is a separate append that reopens the file. No newline
        // precedes the first item, so it joins the file's current last line.
        for (int i = 0; i < lines.size(); i++) {
            Files.writeString(Paths.get(path), lines.get(i).toString(), StandardOpenOption.APPEND);
            if (i+1 < lines.size()) Files.writeString(Paths.get(path), "\n", StandardOpenOption.APPEND);
        }
        return true;
    }

    public static boolean clear(String path) throws IOException {
        try (FileWriter fileWriter = new FileWriter(path)) {
            fileWriter.write("");
        }
        return true;
    }

    public static boolean isEmpty(String path, boolean emptyLines) throws IOException {
        // When emptyLines is true, only a zero-length file counts as empty. When it is false,
        // "\n\n" reads as ["",""] and counts as empty.
        if (emptyLines) return Files.readString(Paths.get(path)).isEmpty();

        List<String> fileContent = Files.readAllLines(Paths.get(path));

        for (String line : fileContent) {
            if (!line.isEmpty()) return false;
        }

        return true;
    }

    public static long countWords(String path) throws IOException {
        // Counts maximal runs of non-whitespace; "a  b\nc" gives 3.
        return Pattern.compile("\\S+").matcher(Files.readString(Paths.get(path))).results().count();
    }

    public static long countLines(String path) throws IOException {
        // A trailing line terminator adds no extra line; "a\nb\n" gives 2.
        return Files.readAllLines(Paths.get(path)).size();
    }

    public static long countCharacters(String path) throws IOException {
        // Counts UTF-16 chars, line breaks included.
        return Files.readString(Paths.get(path)).toCharArray().length;
    }

    public static long countItem(String path, String itemSeparator) throws IOException {
        String fileContent = Files.readString(Paths.get(path));
        // Pattern.quote makes the separator literal. split drops trailing empty pieces, so "a,b,,"
        // with "," gives 2. An empty file is handled separately because "".split(...) has length
        // 1.
        return fileContent.isEmpty() ? 0 : fileContent.split(Pattern.quote(itemSeparator)).length;
    }

    public static boolean search(String path, String key, boolean caseSensitive) throws IOException {
        String fileContent = Files.readString(Paths.get(path));

        if (caseSensitive) return fileContent.contains(key);

        // toLowerCase uses the default locale.
        fileContent = fileContent.toLowerCase();
        key = key.toLowerCase();
        return fileContent.contains(key);
    }

    public static boolean replace(String path, String oldKey, String newKey, boolean caseSensitive) throws IOException {
        String fileContent = Files.readString(Paths.get(path));

        if (caseSensitive == false) {
            // (?iu) gives Unicode-aware case-insensitive matching. quoteReplacement keeps $ and \
            // in newKey literal.
            fileContent = fileContent.replaceAll("(?iu)" + Pattern.quote(oldKey), Matcher.quoteReplacement(newKey));
        } else {
            fileContent = fileContent.replace(oldKey, newKey);
        }

        // The whole content is written back, even when nothing matched.
        try (FileWriter fileWriter = new FileWriter(path, StandardCharsets.UTF_8)) {
            fileWriter.write(fileContent);
        }

        return true;
    }

    public static boolean delete(String path, String key, boolean caseSensitive) throws IOException {
        String fileContent = Files.readString(Paths.get(path));
        if (caseSensitive == false) {
            // Same literal, case-insensitive matching as in replace, but with an empty
            // replacement.
            fileContent = fileContent.replaceAll("(?iu)" + Pattern.quote(key), "");
        } else {
            fileContent = fileContent.replace(key, "");
        }

        try (FileWriter fileWriter = new FileWriter(path, StandardCharsets.UTF_8)) {
            fileWriter.write(fileContent);
        }
        return true;
    }

    public static long indexOf(String path, String key, boolean caseSensitive) throws IOException {
        List<String> fileContent = Files.readAllLines(Paths.get(path));

        // Matches whole lines only, not substrings, and returns a 1-based line number; ["x","key"]
        // with "key" gives 2, and no match gives -1.
        for (int i = 0; i < fileContent.size(); i++) {
            String line = fileContent.get(i);

            if (caseSensitive) {
                if (line.equals(key)) return i + 1;
            } else {
                if (line.equalsIgnoreCase(key)) return i+1;
            }
        }

        return -1;
    }

    public static long lastIndexOf(String path, String key, boolean caseSensitive) throws IOException {
        List<String> fileContent = Files.readAllLines(Paths.get(path));

        // Scans from the last line, so the highest matching line number is returned.
        for (int i = fileContent.size()-1; i >= 0; i--) {
            String line = fileContent.get(i);

            if (caseSensitive) {
                if (line.equals(key)) return i + 1;
            } else {
                if (line.equalsIgnoreCase(key)) return i+1;
            }
        }

        return -1;
    }
}
