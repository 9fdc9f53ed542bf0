/*
 * Three-level result of a voice recognition. words is a list of WsBean, each WsBean holds a
 * chineseWord list of CwBean, and each CwBean carries one word string. The recognised text is
 * therefore spread across the word strings of all the inner entries, in list order.
 */
package com.belviro.android.mallnew.vo;

import com.belviro.android.mallnew.vo.VoiceVo.WsBean;
import com.belviro.android.mallnew.vo.VoiceVo.WsBean.CwBean;
import java.io.Serializable;
import java.util.List;

/**
 * Data of the mall server (Gson), with the fields the screens read, named as the JSON keys.
 */
public class VoiceVo implements Serializable {

    /**
     * Null when the JSON has no words key, so callers must check it before iterating.
     */
    private List<VoiceVo.WsBean> words;

    public List<VoiceVo.WsBean> getWords() {
        return words;
    }

    public void setWords(List<VoiceVo.WsBean> words) {
        this.words = words;
    }

    public static class WsBean implements Serializable {


        private List<VoiceVo.WsBean.CwBean> chineseWord;

        public List<VoiceVo.WsBean.CwBean> getChineseWord() {
            return chineseWord;
        }

        public void setChineseWord(List<VoiceVo.WsBean.CwBean> chineseWord) {
            this.chineseWord = chineseWord;
        }

        /**
         * Innermost entry. Its word is one piece of the recognised text.
         */
        public static class CwBean implements Serializable {


            private String word;

            public String getWord() {
                return word;
            }

            public void setWord(String word) {
                this.word = word;
            }
        }
    }
}
