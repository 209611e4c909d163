/*
 * Stand-in for a speech recognition service: one recognized text.
 */
package com.iflytek.speech;

public class RecognizerResult {
    public String text;
}
