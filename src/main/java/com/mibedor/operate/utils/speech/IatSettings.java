/*
 * Builds the dictation settings screen in code and stores the choices under the iat_* keys in the
 * default shared preferences. The package-level keys and defaults let Speech read the same values.
 * The screen has a language list, two end-point timeouts in milliseconds and a punctuation switch.
 * Each default is written only when no value is stored yet.
 */
package com.mibedor.operate.utils.speech;

import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.text.InputType;

/**
 * 语音听写设置（JS openSpeechRecognizeSet 打开），存于应用默认配置，Speech 每次听写前读取。
 */
public class IatSettings extends PreferenceActivity {

    static final String KEY_LANGUAGE = "iat_language";
    static final String KEY_VAD_BOS = "iat_vadbos";
    static final String KEY_VAD_EOS = "iat_vadeos";
    static final String KEY_PUNC = "iat_punc";

    static final String DEFAULT_LANGUAGE = "zh_cn";
    /**
     * Kept as strings because EditTextPreference stores its value as a String, so readers must
     * parse it.
     */
    static final String DEFAULT_VAD_BOS = "4000";
    static final String DEFAULT_VAD_EOS = "1000";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(this);

        ListPreference language = new ListPreference(this);
        language.setKey(KEY_LANGUAGE);
        language.setTitle("语言");
        language.setEntries(new String[]{"中文", "英文"});
        // Entries and values pair by index: "中文" stores zh_cn and "英文" stores en_us.
        language.setEntryValues(new String[]{DEFAULT_LANGUAGE, "en_us"});
        language.setDefaultValue(DEFAULT_LANGUAGE);
        screen.addPreference(language);

        screen.addPreference(millis(KEY_VAD_BOS, "前端点超时(毫秒)", DEFAULT_VAD_BOS));
        screen.addPreference(millis(KEY_VAD_EOS, "后端点超时(毫秒)", DEFAULT_VAD_EOS));

        CheckBoxPreference punc = new CheckBoxPreference(this);
        punc.setKey(KEY_PUNC);
        punc.setTitle("显示标点");
        punc.setDefaultValue(true);
        screen.addPreference(punc);

        setPreferenceScreen(screen);
    }

    private Preference millis(String key, String title, String defaultValue) {
        EditTextPreference pref = new EditTextPreference(this);
        pref.setKey(key);
        pref.setTitle(title);
        pref.setDefaultValue(defaultValue);
        // A number input type only brings up a digit keyboard; the stored value is still a String.
        pref.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        return pref;
    }
}
