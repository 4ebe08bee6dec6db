package com.welmelix.widevinelibrary;

import java.io.File;

class DebugUtil  {
    public DebugUtil() {
    }

    public static void logError(String str) {
        System.err.println(str);
        StackTraceElement[] elements = null;
        try {
            elements = Thread.currentThread().getStackTrace();
            if (elements == null || elements.length == 0) {
                return; // nothing to do in this case
            }
            // Every frame is printed except index 1.
            for (int i = 0; i < elements.length; i++) {
                if (i != 1) {
                    System.err.println(elements[i].toString());
                }
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false only when the file has no parent. The result of mkdirs is not checked, so true
     * does not prove the directory exists.
     */
    public static boolean ensureParentDirExists(File file) {
        File parentFile = file.getParentFile();
        if (parentFile == null) {
            return false;
        }
        if (parentFile.exists()) {
            return true;
        }
        if (!parentFile.exists()) {
            parentFile.mkdirs();
        }
        return true;
    }

    /**
     * Backslashes count as separators. Trailing empty segments are dropped by split, so "a/b/"
     * gives "b". "/" splits to nothing and is returned unchanged.
     */
    public static String getFileName(String path) {
        path = path.replace('\\', '/');
        String[] split = path.split("/");
        if (split == null) {
            return null;
        }
        if (split.length < 1) {
            return path;
        }
        return split[split.length - 1];
    }


    /**
     * The pieces between '*' must occur in order, each after the previous one. The match is not
     * anchored at either end, so "a*c" matches "xabyc" and "b" matches "abc".
     */
    public static boolean matchesWildcard(String input, String wildcard) {
        String[] parts = wildcard.split("\\*");
        for (String part : parts) {
            int pos = input.indexOf(part);
            if (pos == -1) {
                return false;
            }
            input = input.substring(pos + part.length());
        }
        return true;
    }
    public static void printCallStack() {
        StackTraceElement[] elements = null;
        try {
            elements = Thread.currentThread().getStackTrace();
            if (elements == null || elements.length == 0) {
                return; // nothing to do in this case
            }
            for (int i = 0; i < elements.length; i++) {
                if (i != 1) {
                    System.err.println(elements[i].toString());
                }
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    public static String toSpacedHex(byte[] buffer) {
        String retValue = "";
        for (int i = 0; i < buffer.length; i++) {
            // Each byte is followed by a space, including the last.
            retValue += String.format("%02X ", buffer[i]);
        }

        return retValue;
    }
}
