/*
 * Pretty-prints JSON with a single character scan that tracks nesting depth and whether it is
 * inside a string literal. It does not parse or validate the input; null gives "".
 */
package com.weltedor.tools.util;

/**
 * Json 字符串格式化（缩进换行，便于日志查看）
 */
public final class FormatJsonUtils {

    private FormatJsonUtils() {
    }

    public static String formatJson(String json) {
        if (json == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int indent = 0;
        boolean inString = false;
        for (int i = 0; i < json.length(); i++) {
            char c = json.charAt(i);
            // A quote toggles string mode unless the character before it is a backslash, so an
            // escaped quote inside a value does not end the string.
            if (c == '"' && (i == 0 || json.charAt(i - 1) != '\\')) {
                inString = !inString;
            }
            // Inside strings every character, whitespace included, is copied unchanged.
            if (inString) {
                builder.append(c);
                continue;
            }
            switch (c) {
                // An opening bracket ends its line and the next line starts one level deeper, at
                // four spaces per level.
                case '{':
                case '[':
                    builder.append(c).append('\n');
                    indent++;
                    appendIndent(builder, indent);
                    break;
                // Example: {"a":1} becomes "{", a newline, four spaces and "a":1, then a newline
                // and "}" at depth 0.
                case '}':
                case ']':
                    builder.append('\n');
                    indent--;
                    appendIndent(builder, indent);
                    builder.append(c);
                    break;
                case ',':
                    builder.append(c).append('\n');
                    appendIndent(builder, indent);
                    break;
                default:
                    // Whitespace outside strings is dropped, so the generated indentation replaces
                    // the input's own layout.
                    if (!Character.isWhitespace(c)) {
                        builder.append(c);
                    }
                    break;
            }
        }
        return builder.toString();
    }

    private static void appendIndent(StringBuilder builder, int indent) {
        for (int i = 0; i < indent; i++) {
            builder.append("    ");
        }
    }
}
