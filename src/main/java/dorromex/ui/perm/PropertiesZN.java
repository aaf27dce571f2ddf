package dorromex.ui.perm;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;

/**
 * 支持中文的Properties。
 */
@SuppressWarnings("unchecked")
public class PropertiesZN extends LinkedHashMap {
    private static final long serialVersionUID = 6639131451379443910L;

    /**
     * load and store both use this setting. A file written by store reads back correctly only
     * under the same encoding.
     */
    private String ENCODE = System.getProperties().getProperty("file.encoding");

    /**
     * A property list that contains default values for any keys not found in
     * this property list.
     * 
     * @serial
     */
    protected PropertiesZN defaults;

    /**
     * Any of these ends the key, so whitespace alone also works as a separator, as in "key value".
     */
    private static final String keyValueSeparators = "=: \t\r\n\f";

    /**
     * Only one of these is skipped after the key. With "a = = b" the value is "= b".
     */
    private static final String strictKeyValueSeparators = "=:";

    private static final String whiteSpaceChars = " \t\r\n\f";

    /**
     * Creates an empty property list with no default values.
     */
    public PropertiesZN() {
        this((PropertiesZN) null);
    }

    public PropertiesZN(String ENCODE) {
        this((PropertiesZN) null);

        setENCODE(ENCODE);
    }

    /**
     * Creates an empty property list with the specified defaults.
     * 
     * @param defaults
     *            the defaults.
     */
    public PropertiesZN(PropertiesZN defaults) {
        this.defaults = defaults;
    }

    /**
     * Calls <code>put</code> with the given key and value and returns its
     * result.
     * 
     * @param key
     *            the key to be placed into this property list.
     * @param value
     *            the value corresponding to <tt>key</tt>.
     */
    public synchronized Object setProperty(String key, String value) {
        return put(key, value);
    }

    /**
     * Reads a property list (key and element pairs) from the input stream,
     * decoding it with the configured encoding. Blank lines, comment lines and
     * lines without '=' are kept as keys with an empty value so that they can
     * be written back by <code>store</code>. <p> The specified stream remains
     * open after this method returns.
     * 
     * @param inStream
     *            the input stream.
     * 
     * @throws IOException
     *             if an error occurred when reading from the input stream.
     */
    public synchronized void load(InputStream inStream) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(inStream,
                ENCODE));

        int i = 0;
        while (true) {
            // Get next line
            String s = in.readLine();
            if (s == null)
                return;
            // Lines that are blank, start with '#', or contain no '=' are kept whole as keys with
            // value "". Only lines containing '=' reach the parser below. A line that starts with
            // '!' and contains '=' is dropped and never written back.
            if (s.trim().equals("") || s.trim().startsWith("#")
                    || s.trim().indexOf('=') < 0) {
                ++i;
                if (s.trim().equals("")) {
                    // Each blank line gets its own key so repeated blank lines do not merge. i
                    // counts every raw line kept, so if the third raw line is blank its key is
                    // "%&%&%&3". Two identical comment lines share one key and keep the first
                    // one's position.
                    s = "%&%&%&" + String.valueOf(i);
                }
                // The untrimmed line is the key, so leading indentation on comment lines is
                // written back.
                put(s, "");
                continue;
            }
            if (s.length() > 0) {
                // Continue lines that end in slashes if they are not
                // comments
                int start = 0;
                int limit = s.length();

                while (start < limit) {
                    if (whiteSpaceChars.indexOf(s.charAt(start)) == -1) {
                        break;
                    }
                    start++;
                }
                if (start == limit) {
                    continue;
                }

                char firstChar = s.charAt(start);
                if ((firstChar == '#') || (firstChar == '!'))
                    continue;

                // A line ending in an odd number of backslashes is joined to the next line without
                // that line's leading whitespace. At end of stream an empty string is joined. For
                // example "a=1\" followed by "   2" becomes "a=12".
                while (continueLine(s)) {
                    String nextLine = in.readLine();
                    if (nextLine == null)
                        nextLine = "";
                    // limit - 1 drops exactly one trailing backslash. limit is reset after each
                    // join because the next line may continue as well.
                    String loppedLine = s.substring(0, limit - 1);
                    // Advance beyond whitespace on new line
                    int startIndex = 0;
                    while (startIndex < nextLine.length()) {
                        if (whiteSpaceChars.indexOf(nextLine
                                .charAt(startIndex)) == -1)
                            break;
                        startIndex++;
                    }
                    nextLine = nextLine.substring(startIndex,
                            nextLine.length());
                    s = new String(loppedLine + nextLine);
                    limit = s.length();
                }
                int len = s.length();

                // Find separation between key and value
                int separatorIndex = start;
                while (separatorIndex < len) {
                    char currentChar = s.charAt(separatorIndex);
                    // A backslash skips the character after it, so "\=" or "\ " stays inside the
                    // key. "a\=b=c" gives the key "a=b" once loadConvert has run.
                    if (currentChar == '\\') {
                        separatorIndex++;
                    } else if (keyValueSeparators.indexOf(currentChar) != -1) {
                        break;
                    }
                    separatorIndex++;
                }

                // Skip over whitespace after key if any
                int valueIndex = separatorIndex;
                while (valueIndex < len) {
                    if (whiteSpaceChars.indexOf(s.charAt(valueIndex)) == -1) {
                        break;
                    }
                    valueIndex++;
                }

                // Skip over one non whitespace key value separators if any
                if (valueIndex < len) {
                    if (strictKeyValueSeparators
                            .indexOf(s.charAt(valueIndex)) != -1) {
                        valueIndex++;
                    }
                }

                // Skip over white space after other separators if any
                while (valueIndex < len) {
                    if (whiteSpaceChars.indexOf(s.charAt(valueIndex)) == -1) {
                        break;
                    }
                    valueIndex++;
                }

                String key = s.substring(start, separatorIndex);
                String value = (separatorIndex < len) ? s.substring(
                        valueIndex, len) : "";

                // Convert then store key and value
                key = loadConvert(key);
                value = loadConvert(value);
                put(key, value);
            }
        }
    }

    /*
     * Returns true if the given line is a line that must be appended to the
     * next line
     */
    private boolean continueLine(String s) {

        int slashCount = 0;
        int index = s.length() - 1;
        while ((index >= 0) && (s.charAt(index--) == '\\'))
            slashCount++;
        // Two trailing backslashes are one escaped backslash and do not continue the line. Three
        // do.
        return (slashCount % 2 == 1);

    }

    /*
     * Converts encoded &#092;uxxxx to unicode chars and changes special saved
     * chars to their original forms
     */

    private String loadConvert(String theString) {

        char aChar;
        int len = theString.length();
        StringBuffer outBuffer = new StringBuffer(len);

        for (int x = 0; x < len;) {
            aChar = theString.charAt(x++);
            if (aChar == '\\') {
                aChar = theString.charAt(x++);
                if (aChar == 'u') {
                    // Read the xxxx
                    int value = 0;
                    for (int i = 0; i < 4; i++) {
                        aChar = theString.charAt(x++);
                        switch (aChar) {
                        case '0':
                        case '1':
                        case '2':
                        case '3':
                        case '4':
                        case '5':
                        case '6':
                        case '7':
                        case '8':
                        case '9':
                            value = (value << 4) + aChar - '0';
                            break;
                        case 'a':
                        case 'b':
                        case 'c':
                        case 'd':
                        case 'e':
                        case 'f':
                            value = (value << 4) + 10 + aChar - 'a';
                            break;
                        case 'A':
                        case 'B':
                        case 'C':
                        case 'D':
                        case 'E':
                        case 'F':
                            value = (value << 4) + 10 + aChar - 'A';
                            break;
                        default:
                            throw new IllegalArgumentException(
                                    "Malformed \\uxxxx encoding.");
                        }
                    }
                    outBuffer.append((char) value);
                } else {
                    // Any other escaped character stands for itself, so "\\" gives "\" and "\:"
                    // gives ":".
                    if (aChar == 't')
                        aChar = '\t';
                    else if (aChar == 'r')
                        aChar = '\r';
                    else if (aChar == 'n')
                        aChar = '\n';
                    else if (aChar == 'f')
                        aChar = '\f';
                    outBuffer.append(aChar);
                }
            } else
                outBuffer.append(aChar);
        }
        return outBuffer.toString();
    }

    /*
     * Escapes what loadConvert unescapes: backslashes and \t \r \n \f, a leading space, and in a
     * key the separators
     */
    private String saveConvert(String theString, boolean isKey) {
        StringBuffer outBuffer = new StringBuffer();
        for (int x = 0; x < theString.length(); x++) {
            char aChar = theString.charAt(x);
            int special = "\\\t\r\n\f".indexOf(aChar);
            if (special != -1)
                outBuffer.append('\\').append("\\trnf".charAt(special));
            else if ((isKey && keyValueSeparators.indexOf(aChar) != -1) || (x == 0 && aChar == ' '))
                outBuffer.append('\\').append(aChar);
            else
                outBuffer.append(aChar);
        }
        return outBuffer.toString();
    }

    /**
     * Calls the <code>store</code> method, ignoring any IOException.
     */
    public synchronized void save(OutputStream out, String header) {
        // The IOException is swallowed, and the caller gets no sign that writing failed.
        try {
            store(out, header);
        } catch (IOException e) {
        }
    }

    /**
     * Writes this property list (key and element pairs) to the output stream
     * using the configured encoding. <p> Each key-element pair is written in
     * the format key=element on its own line, in insertion order. Keys kept
     * for blank lines are written as empty lines and comment keys are written
     * as they are. If the header argument is not a null reference, a comment
     * with that value is output in the format '#' followed by that value and a
     * newline.
     * 
     * @param out
     *            an output stream.
     * @param header
     *            a description of the property list.
     * @exception IOException
     *                if writing this property list to the specified output
     *                stream throws an <tt>IOException</tt>.
     * @exception ClassCastException
     *                if this object contains any keys or values that are not
     *                <code>Strings</code>.
     */
    public synchronized void store(OutputStream out, String header)
            throws IOException {
        BufferedWriter awriter;
        // The writer is only flushed, never closed, so the caller still owns and must close out.
        awriter = new BufferedWriter(new OutputStreamWriter(out, ENCODE));
        if (header != null)
            writeln(awriter, "#" + header);
        String s;
        // keySet iterates in insertion order, so lines come out in the order load read them.
        Set set = this.keySet();
        Iterator it = set.iterator();
        while (it.hasNext()) {
            s = (String) it.next();
            // Marker keys become empty lines and '#' keys are written as they are. Other keys and
            // values are escaped as load unescapes them, so a line "foo" read in comes back out as
            // "foo=", and a key "a=b" as "a\=b=".
            if (s.trim().startsWith("%&%&%&")) {
                writeln(awriter, "");
                continue;
            } else if (s.trim().startsWith("#")) {
                writeln(awriter, s);
                continue;
            }
            String value = (String) get(s);
            writeln(awriter, saveConvert(s, true) + "=" + saveConvert(String.valueOf(value), false));
        }

        awriter.flush();
    }

    private static void writeln(BufferedWriter bufferedwriter, String s)
            throws IOException {
        bufferedwriter.write(s);
        bufferedwriter.newLine();
    }

    /**
     * Searches for the property with the specified key in this property list.
     * If the key is not found in this property list, the default property list,
     * and its defaults, recursively, are then checked. The method returns
     * <code>null</code> if the property is not found.
     * 
     * @param key
     *            the property key.
     * @return the value in this property list with the specified key value.
     */
    public String getProperty(String key) {
        Object oval = super.get(key);
        // A value that is not a String counts as absent, so the lookup falls through to defaults.
        String sval = (oval instanceof String) ? (String) oval : null;
        return ((sval == null) && (defaults != null)) ? defaults
                .getProperty(key) : sval;
    }

    /**
     * Searches for the property with the specified key in this property list.
     * If the key is not found in this property list, the default property list,
     * and its defaults, recursively, are then checked. The method returns the
     * default value argument if the property is not found.
     * 
     * @param key
     *            the hashtable key.
     * @param defaultValue
     *            a default value.
     * 
     * @return the value in this property list with the specified key value.
     */
    public String getProperty(String key, String defaultValue) {
        String val = getProperty(key);
        return (val == null) ? defaultValue : val;
    }

    /**
     * Returns an enumeration of all the keys in this property list, including
     * the keys of the default property list.
     * 
     * @return an enumeration of all the keys in this property list, including
     *         the keys of the default property list.
     */
    public Enumeration propertyNames() {
        Hashtable h = new Hashtable();
        enumerate(h);
        return h.keys();
    }

    /**
     * Prints this property list out to the specified output stream. This method
     * is useful for debugging.
     * 
     * @param out
     *            an output stream.
     */
    public void list(PrintStream out) {
        out.println("-- listing properties --");
        Hashtable h = new Hashtable();
        enumerate(h);
        Enumeration keys = h.keys();
        while (keys.hasMoreElements()) {
            String key = (String) keys.nextElement();
            String val = (String) h.get(key);
            // Longer values are cut to 37 characters plus "...", which is 40 characters in total.
            if (val.length() > 40) {
                val = val.substring(0, 37) + "...";
            }
            out.println(key + "=" + val);

        }
    }

    /**
     * Prints this property list out to the specified writer. This method
     * is useful for debugging.
     * 
     * @param out
     *            a print writer.
     */

    public void list(PrintWriter out) {
        out.println("-- listing properties --");
        Hashtable h = new Hashtable();
        enumerate(h);
        Enumeration keys = h.keys();
        while (keys.hasMoreElements()) {
            String key = (String) keys.nextElement();
            String val = (String) h.get(key);
            if (val.length() > 40) {
                val = val.substring(0, 37) + "...";
            }
            out.println(key + "=" + val);
        }
    }

    /**
     * Puts all key/value pairs, defaults first, into the specified hashtable.
     * 
     * @param h
     *            the hashtable
     */
    private synchronized void enumerate(Hashtable h) {
        // Defaults go in first, so this list's own entries replace theirs for the same key. The
        // Hashtable does not keep insertion order.
        if (defaults != null) {
            defaults.enumerate(h);
        }

        String key;
        Object value;
        Set set = this.keySet();
        Iterator it = set.iterator();
        while (it.hasNext()) {
            key = (String) it.next();
            value = get(key);

            h.put(key, value);
        }
    }

    public String getENCODE() {
        return ENCODE;
    }

    public void setENCODE(String encode) {
        ENCODE = encode;
    }

    // For testing
    public static void main(String[] args) {
        PropertiesZN properties = new PropertiesZN();

        InputStream in = ClassLoader
                .getSystemResourceAsStream("aTest/privilege.properties");
        try {
            properties.load(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
        String key = "服务器";
        String value = properties.getProperty(key);
        value = "示例机构XXX";
        properties.setProperty(key, value);

        BufferedWriter bufferedwriter = null;
        try {
            OutputStream os = new FileOutputStream("c:/privilege.properties");
            properties.store(os, null);
            os.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
