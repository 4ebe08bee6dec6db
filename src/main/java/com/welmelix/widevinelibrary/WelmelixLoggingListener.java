package com.welmelix.widevinelibrary;

/**
 * Receives the library's log lines with the stack trace they were written from.
 */
public interface WelmelixLoggingListener {
    void log(String body, String stackTrace);
}
