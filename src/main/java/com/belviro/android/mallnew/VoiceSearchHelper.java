/*
 * Runs one spoken search. Once microphone permission is granted, a countdown shows a full-screen
 * listening popup and starts the iFlytek recognizer, whose JSON results are parsed, shown live in
 * the popup and gathered into one string. When the last result arrives the popup closes, and the
 * gathered text, if not empty, goes to CallBack.onResult. Any close of the popup reports
 * onPopDismiss, and a refused permission reports it too. release cancels the recognizer, stops the
 * countdown and closes the popup.
 */
package com.belviro.android.mallnew;

import android.Manifest;
import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.google.gson.Gson;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.belviro.android.common.util.RxPermissionUtils;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.mallnew.vo.VoiceVo;
import com.belviro.android.oa.utils.RxViewUtils;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.List;

public class VoiceSearchHelper {
    /**
     * Held weakly; methods that need the activity at their start return early once it is cleared.
     */
    private WeakReference<Activity> mActivity;
    private PopupWindow mPopupWindow;
    private SpeechRecognizer mIat;// 语音听写对象
    /**
     * Collects the recognized words for one utterance; replaced when speech begins and after a
     * result is delivered.
     */
    private StringBuilder builder;
    private TextView mMTvContent;
    private RelativeLayout mRlContainter;

    public void setCallBack(CallBack callBack) {
        this.mCallBack = callBack;
    }

    public interface CallBack {

        void onPopDismiss();

        void onResult(String result);
    }

    private CallBack mCallBack;

    /**
     * The latest countdown subscription, disposed in release.
     */
    private Disposable mDisposable;

    public VoiceSearchHelper(Activity mActivity) {
        this.mActivity = new WeakReference<>(mActivity);
        initVoiceParams();
        initPop();
    }

    private void initPop() {
        if (mActivity.get() == null) return;
        View contentView = View.inflate(mActivity.get(), R.layout.voice_search_dialog_layout, null);
        mMTvContent = contentView.findViewById(R.id.tv_lisentening);
        mRlContainter = contentView.findViewById(R.id.rl_containter);
        contentView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancels recognition before closing, and the close still fires onPopDismiss.
                mIat.cancel();
                dismiss();
            }
        });
        if (mPopupWindow == null) {
            mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        }
        // Every close, whatever its cause, is reported through onPopDismiss when a callback is
        // set.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (null == mCallBack) return;
                mCallBack.onPopDismiss();
            }
        });
    }

    /**
     * Chooses the stroked or plain rounded background for the container; the one-argument
     * showListening uses the plain one.
     */
    private void updateBg(boolean hasStroke) {
        mRlContainter.setBackgroundResource(hasStroke ? R.drawable.shape_round_trans_black_stroke : R.drawable.shape_round_trans_black);
    }

    public void showListening(View anchor) {
       updateBg(false);
        showPop(anchor);
    }

    public void showListening(View anchor, boolean hasStroke) {
        updateBg(hasStroke);
        showPop(anchor);
    }

    private void showPop(View anchor) {
        if (mActivity.get() == null) return;
        //进行权限请求
        RxPermissionUtils.request(mActivity.get(), (RxPermissionUtils.OnRequestPermissionListener2) isGranted -> {
            if (!isGranted) {
                // Nothing is shown, so the caller restores its screen as after a dismiss.
                if (null != mCallBack) mCallBack.onPopDismiss();
                return;
            }
            //加一个时间
            mDisposable = RxViewUtils.countDown(10, aLong -> {
                long time = aLong;
                if (time == 10) {
                    if (null != mMTvContent) {
                        mMTvContent.setText("正在聆听中...");
                    }
                    mPopupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
                    voiceListen();
                }
            }, () -> {
                dismiss();
                Log.e("result", "listening countDown");
            });
        }, Manifest.permission.RECORD_AUDIO);
    }


    /**
     * Parameters are set once in the constructor and apply to every listening session: cloud
     * engine, Mandarin, JSON results without punctuation.
     */
    private void initVoiceParams() {
        if (mActivity.get() == null) return;
        mIat = SpeechRecognizer.createRecognizer(mActivity.get(), new InitListener() {
            @Override
            public void onInit(int code) {
                Log.d("SpeechRecognizer", "SpeechRecognizer init() code = " + code);
                // A failed init is only logged; the recognizer is still configured and used.
                if (code != 0) {
                    Log.d("SpeechRecognizer", "初始化失败，错误码：" + code + ",请点击网址https://www.xfyun.cn/document/error-code查询解决方案");
                }
            }
        });
        // 清空参数
        mIat.setParameter("cloud_grammar", null);
        mIat.setParameter("subject", null);
        // 设置返回结果格式
        mIat.setParameter("result_type", "json");
        // 设置听写引擎
        mIat.setParameter("engine_type", "cloud");
        mIat.setParameter("language", "zh_cn");
        mIat.setParameter("accent", "mandarin");
        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        mIat.setParameter("vad_bos", "10000");
        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
        mIat.setParameter("vad_eos", "1000");
        mIat.setParameter("speech_timeout", "10000");
        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        mIat.setParameter("asr_ptt", "0");
    }

    private void voiceListen() {
        mIat.startListening(new RecognizerListener() {
            @Override
            public void onVolumeChanged(int i, byte[] bytes) {
            }

            @Override
            public void onBeginOfSpeech() {
                Log.e("result", "onBeginOfSpeech");
                // A new builder per utterance, so text from an earlier search is not carried over.
                builder = new StringBuilder();
            }

            @Override
            public void onEndOfSpeech() {
                Log.e("result", "onEndOfSpeech");
                // End of speech only closes the popup; results that arrive later still reach
                // finishToSearch through onResult.
                dismiss();
            }

            @Override
            public void onResult(RecognizerResult recognizerResult, boolean isLast) {
                Log.e("result", recognizerResult.getResultString());
                Gson gson = new Gson();
                VoiceVo voiceVo = gson.fromJson(recognizerResult.getResultString(), VoiceVo.class);
                List<VoiceVo.WsBean> words = voiceVo.getWords();
                // Every candidate in each word group is appended in order. An empty trimmed word
                // stops the inner loop, so the rest of that group is skipped.
                for (VoiceVo.WsBean word : words) {
                    List<VoiceVo.WsBean.CwBean> chineseWord = word.getChineseWord();
                    for (VoiceVo.WsBean.CwBean cwBean : chineseWord) {
                        String result = cwBean.getWord().trim();
                        if (TextUtils.isEmpty(result)) break;
                        builder.append(result);
                        // Strips the listening placeholder set in showPop, so the popup shows only
                        // recognized text: after the words "ni" and "hao" it reads "nihao".
                        String oldContent = mMTvContent.getText().toString().replace("正在聆听中...", "");
                        mMTvContent.setText(oldContent + result);
                    }
                }

                // Only the final chunk of a session triggers the search.
                if (isLast) {
                    finishToSearch();
                }
            }

            @Override
            public void onError(SpeechError speechError) {
                int errorCode = speechError.getErrorCode();
                // Error 20001 shows the SDK's description and leaves the popup open; any other
                // code is logged and closes the popup.
                if (errorCode == 20001) {
                    ToastTools.show(speechError.getErrorDescription());
                } else {
                    Log.e("onError", "onError:" + errorCode);
                    dismiss();
                }
            }

            @Override
            public void onEvent(int i, int i1, int i2, Bundle bundle) {
            }
        });

    }

    private void finishToSearch() {
        // Closing first means onPopDismiss runs before onResult. Empty text closes the popup
        // without calling onResult.
        dismiss();
        if (TextUtils.isEmpty(builder.toString())) return;
        if (null != mCallBack) {
            mCallBack.onResult(builder.toString());
        }
        builder = new StringBuilder();
    }

    private void dismiss() {
        // Does nothing when the popup is not showing, so repeated closes have no effect.
        if (null != mPopupWindow && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    public void release() {
        // Frees the recognizer, stops the countdown, then closes the popup, which still reports
        // onPopDismiss if it was open.
        if (null != mIat) {
            // 退出时释放连接
            mIat.cancel();
            mIat.destroy();
        }
        if (null != mDisposable && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        dismiss();
    }
}
