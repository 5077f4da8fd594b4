/*
 * Runs one cloud dictation session with the iFlytek SpeechRecognizer and hands the whole
 * transcript to an OnSpeechListener. callSpeech reads language, silence timeouts and punctuation
 * from saved preferences and sets them with the engine type and a plain result type. It then
 * clears the buffer and starts listening with the inner RecognizerListener. Partial results are
 * appended to a shared StringBuilder, and the joined text is delivered once the engine marks a
 * result as last. Errors are logged and forwarded.
 */
package com.mibedor.operate.utils.speech;

import android.content.Context;
import android.os.Bundle;

import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.mibedor.base.util.Logger;
import com.mibedor.base.util.PreferenceUtils;

/**
 * 讯飞语音听写：callSpeech 开始一次听写，结束后把全部文字交给 OnSpeechListener。
 */
public class Speech {

    private final Context context;
    private final OnSpeechListener listener;
    private final SpeechRecognizer recognizer;
    /**
     * Holds the partial results of the current session; callSpeech clears it and the listener
     * callbacks append to it.
     */
    private final StringBuilder text = new StringBuilder();

    public Speech(Context context, OnSpeechListener listener) {
        this.context = context;
        this.listener = listener;
        this.recognizer = SpeechRecognizer.createRecognizer(context, null);
    }

    public void callSpeech() {
        recognizer.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD);
        recognizer.setParameter(SpeechConstant.RESULT_TYPE, "plain");
        recognizer.setParameter(SpeechConstant.LANGUAGE,
                PreferenceUtils.getPrefString(context, IatSettings.KEY_LANGUAGE, IatSettings.DEFAULT_LANGUAGE));
        recognizer.setParameter(SpeechConstant.VAD_BOS,
                PreferenceUtils.getPrefString(context, IatSettings.KEY_VAD_BOS, IatSettings.DEFAULT_VAD_BOS));
        recognizer.setParameter(SpeechConstant.VAD_EOS,
                PreferenceUtils.getPrefString(context, IatSettings.KEY_VAD_EOS, IatSettings.DEFAULT_VAD_EOS));
        // Punctuation defaults to on when the preference is absent; the engine receives "1" or
        // "0".
        recognizer.setParameter(SpeechConstant.ASR_PTT,
                PreferenceUtils.getPrefBoolean(context, IatSettings.KEY_PUNC, true) ? "1" : "0");
        // Cleared before listening starts so a new session never carries text from the previous
        // one.
        text.setLength(0);
        recognizer.startListening(recognizerListener);
    }

    private final RecognizerListener recognizerListener = new RecognizerListener() {
        @Override
        public void onVolumeChanged(int volume, byte[] data) {
        }

        @Override
        public void onBeginOfSpeech() {
        }

        @Override
        public void onEndOfSpeech() {
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            // Null results or null strings are skipped, but an isLast flag on such a result still
            // triggers delivery below.
            if (results != null && results.getResultString() != null) {
                text.append(results.getResultString());
            }
            // Only the final chunk delivers; e.g. chunks "今天" and "天气" arrive, the second with
            // isLast, and the listener receives "今天天气" once.
            if (isLast && listener != null) {
                listener.onResult(text.toString());
            }
        }

        @Override
        public void onError(SpeechError error) {
            // Logged before forwarding, so the error is recorded even when no listener is set.
            Logger.e("Speech", error.getPlainDescription(true));
            if (listener != null) {
                listener.onError(error);
            }
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };
}
