// Stand-in for the iFlytek MSC speech SDK (not served): keeps its parameters and hands dictation on to Android's android.speech.SpeechRecognizer (final text, errors, speech start/end and volume).
package com.iflytek.cloud;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SpeechRecognizer {
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, String> params = new HashMap<>();
    private android.speech.SpeechRecognizer platform;

    private SpeechRecognizer(Context context) {
        this.context = context;
    }

    public static SpeechRecognizer createRecognizer(Context context, final InitListener initListener) {
        SpeechRecognizer recognizer = new SpeechRecognizer(context);
        if (initListener != null) {
            recognizer.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Init always reports 0 here, while the SDK reports a nonzero code when its
                    // engine fails to initialize.
                    initListener.onInit(0);
                }
            });
        }
        return recognizer;
    }

    public boolean setParameter(String key, String value) {
        if (value == null) {
            params.remove(key);
        } else {
            params.put(key, value);
        }
        return true;
    }

    public int startListening(final RecognizerListener listener) {
        if (platform == null) {
            platform = android.speech.SpeechRecognizer.createSpeechRecognizer(context);
        }
        platform.setRecognitionListener(new RecognitionListener() {
            @Override
            public void onReadyForSpeech(Bundle params) {
            }

            @Override
            public void onBeginningOfSpeech() {
                listener.onBeginOfSpeech();
            }

            @Override
            public void onRmsChanged(float rmsdB) {
                // Android's dB level goes out as the volume, with null data, where the SDK gives
                // its own volume and the audio bytes.
                listener.onVolumeChanged((int) rmsdB, null);
            }

            @Override
            public void onBufferReceived(byte[] buffer) {
            }

            @Override
            public void onEndOfSpeech() {
                listener.onEndOfSpeech();
            }

            @Override
            public void onError(int error) {
                // Codes here are Android recognizer errors, not the SDK's own error codes.
                listener.onError(new SpeechError(error, describe(error)));
            }

            @Override
            public void onResults(Bundle results) {
                List<String> texts = results.getStringArrayList(android.speech.SpeechRecognizer.RESULTS_RECOGNITION);
                // One plain-text result only, with isLast true; the SDK may deliver several
                // pieces, in JSON by default.
                listener.onResult(new RecognizerResult(texts == null || texts.isEmpty() ? "" : texts.get(0)), true);
            }

            @Override
            public void onPartialResults(Bundle partialResults) {
            }

            @Override
            public void onEvent(int eventType, Bundle params) {
            }
        });
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        String language = params.get(SpeechConstant.LANGUAGE);
        if (language != null) {
            // "zh_cn" -> "zh-CN"
            int cut = language.indexOf('_');
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, cut < 0 ? language
                    : language.substring(0, cut) + "-" + language.substring(cut + 1).toUpperCase(Locale.ROOT));
        }
        platform.startListening(intent);
        return 0;
    }

    private static String describe(int error) {
        switch (error) {
            case android.speech.SpeechRecognizer.ERROR_NO_MATCH:
                return "没有识别结果";
            case android.speech.SpeechRecognizer.ERROR_SPEECH_TIMEOUT:
                return "没有说话";
            case android.speech.SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS:
                return "没有录音权限";
            case android.speech.SpeechRecognizer.ERROR_NETWORK:
            case android.speech.SpeechRecognizer.ERROR_NETWORK_TIMEOUT:
                return "网络错误";
            default:
                return "语音服务不可用";
        }
    }

    public void stopListening() {
        if (platform != null) {
            platform.stopListening();
        }
    }

    public void cancel() {
        if (platform != null) {
            platform.cancel();
        }
    }

    public boolean destroy() {
        if (platform != null) {
            platform.destroy();
            platform = null;
        }
        return true;
    }
}
