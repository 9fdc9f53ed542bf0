// Stand-in for the iFlytek MSC parameter names com.iflytek.cloud.SpeechConstant.
package com.iflytek.cloud;

/**
 * Holds only the parameter keys this app uses, whereas the iFlytek class defines many more.
 */
public class SpeechConstant {
    public static final String APPID = "appid";
    public static final String CLOUD_GRAMMAR = "cloud_grammar";
    public static final String SUBJECT = "subject";
    public static final String RESULT_TYPE = "result_type";
    public static final String ENGINE_TYPE = "engine_type";
    public static final String TYPE_CLOUD = "cloud";
    public static final String LANGUAGE = "language";
    public static final String ACCENT = "accent";
    public static final String VAD_BOS = "vad_bos";
    public static final String VAD_EOS = "vad_eos";
    public static final String KEY_SPEECH_TIMEOUT = "speech_timeout";
    public static final String ASR_PTT = "asr_ptt";
}
