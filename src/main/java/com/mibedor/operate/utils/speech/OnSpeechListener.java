package com.mibedor.operate.utils.speech;

import com.iflytek.cloud.SpeechError;

/**
 * Speech 听写结果回调
 */
public interface OnSpeechListener {

    /**
     * @param results 一次听写的全部文字
     */
    void onResult(String results);

    void onError(SpeechError error);
}
