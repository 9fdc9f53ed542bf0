/*
 * Small working replacement for AndroidVideoCache's FileNameGenerator: maps a URL (or path) to
 * the name of its cache file.
 */
package com.danikula.videocache.file;

public interface FileNameGenerator {
    String generate(String url);
}
