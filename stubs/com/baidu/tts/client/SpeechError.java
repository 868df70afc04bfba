// Stand-in for Baidu TTS SDK's com.baidu.tts.client.SpeechError (not served here): named by the
// listener only; the stand-in engine raises no errors.
package com.baidu.tts.client;

public class SpeechError {
}
