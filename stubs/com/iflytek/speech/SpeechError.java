/*
 * Stand-in for a speech recognition service: why recognition ended without a result.
 */
package com.iflytek.speech;

public class SpeechError {
}
