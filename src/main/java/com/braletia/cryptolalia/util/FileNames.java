package com.braletia.cryptolalia.util;

/**
 * Turns a name into one that is safe as a file name: every character other than a letter, a
 * digit, '.', '-' or '_' becomes '_'.
 */
public final class FileNames
{
    public static String toFileName(String name)
    {
        return name == null ? null : name.replaceAll("[^A-Za-z0-9._-]", "_");
    }
}
