/*
 * A lazily created singleton holds one OkHttpClient with 30-second timeouts and an in-memory
 * cookie jar, so cookies set by a response are sent on later requests to the same host. get and
 * post build a request and pass it to enqueue, which runs the request asynchronously and posts the
 * outcome to the main thread. A successful body is delivered as a String or parsed with Gson into
 * callback.responseType. A non-2xx status reports its status code to onFailure, and an I/O error
 * or parse error reports -1.
 */
package com.belviro.paylibrary.uitl;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpManager2 {
	/**
	 * volatile so that the double-checked locking in getInstance publishes a fully constructed
	 * instance.
	 */
	private static volatile HttpManager2 instance;
	private MemoryCookieJar cookieJar = new MemoryCookieJar();
	private Handler handler;
	private OkHttpClient client;

	private static final byte[] LOCK = new byte[0];

	private HttpManager2() {
		OkHttpClient.Builder builder = new OkHttpClient.Builder().cookieJar(
				cookieJar);
		builder.readTimeout(30000, TimeUnit.MILLISECONDS);// 读取超时
		builder.connectTimeout(30000, TimeUnit.MILLISECONDS);// 连接超时
		builder.writeTimeout(30000, TimeUnit.MILLISECONDS);// 写入超时
		// 证书与主机名校验使用系统默认实现

		client = builder.build();
		// OkHttp callbacks arrive on background threads. Re-posting them through this main-looper
		// Handler makes every RequestCallback method run on the UI thread.
		handler = new Handler(Looper.getMainLooper());

	}

	public static HttpManager2 getInstance() {
		if (instance == null) {
			synchronized (LOCK) {
				if (instance == null) {
					instance = new HttpManager2();
				}
			}
		}
		return instance;
	}

	public void get(String url, RequestCallback callback) {
		Request request = new Request.Builder().get().url(url).build();
		enqueue(request, callback);
	}

	public void post(String url, Map<String, String> values,
					  RequestCallback callback) {
		RequestBody body;
		FormBody.Builder builder = new FormBody.Builder();
		// Each map entry becomes one form field, in the map's iteration order.
		Set<Map.Entry<String, String>> set = values.entrySet();
		for (Map.Entry<String, String> entry : set) {
			builder.add(entry.getKey(), entry.getValue());
		}
		body = builder.build();

		Request request = new Request.Builder().url(url).post(body).build();
		enqueue(request, callback);
	}

	private void enqueue(final Request request, final RequestCallback callback) {
		client.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, final IOException e) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						callback.onFailure(-1, e);
					}
				});
			}

			@Override
			public void onResponse(Call call, final Response response)
					throws IOException {
				// The body is read on the OkHttp thread before posting, because string() blocks
				// while it consumes the stream.
				final String result = response.body().string();
				// Logs the URL only.
				Log.e("HMPaySDK===http_result", "==url==" + request.url());
				handler.post(new Runnable() {
					@Override
					public void run() {
						// isSuccessful covers status codes 200–299. For other codes the body read
						// above is not passed on.
						if (response.isSuccessful()) {
							// This is a reference comparison on Class, so only exactly
							// String.class skips Gson.
							if (callback.responseType == String.class) {
								callback.onSuccess(result);
							} else {
								try {
									Object object = new Gson().fromJson(result,
											callback.responseType);
									callback.onSuccess(object);
								} catch (Exception e) {
									// A parse error is reported with code -1, like a network
									// failure, and the raw body is included in the message.
									callback.onFailure(-1,new RuntimeException("JSON解析出错：" + result));
									e.printStackTrace();
								}
							}
						} else {
							callback.onFailure(response.code(),
									new RuntimeException("获取到服务器的错误状态"));
						}
					}
				});
			}
		});
	}

	// protocol: TLS/SSL
	public SSLSocketFactory createSslSocketFactory() {
		// Passing null key and trust managers to init selects the platform defaults. If SSLContext
		// lookup or init throws, the exception is swallowed and null is returned.
		SSLSocketFactory ssfFactory = null;
		try {
			SSLContext sc = SSLContext.getInstance("TLS");
			// 使用系统默认的信任管理器
			sc.init(null, null, new SecureRandom());
			ssfFactory = sc.getSocketFactory();
		} catch (Exception e) {
		}

		return ssfFactory;
	}

	/**
	 * 判断网络是否可用
	 */
	public static boolean isNetworkAvailable(final Context context) {
		ConnectivityManager cm = null;
		Context c = context.getApplicationContext();
		cm = (ConnectivityManager) c
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (null == cm) {
			return false;
		}

		// Returns true at the first network in the CONNECTED state. Each network inspected has its
		// state and type printed.
		NetworkInfo[] infos = cm.getAllNetworkInfo();

		if ((null != infos) && (infos.length > 0)) {
			for (int i = 0; i < infos.length; ++i) {
				System.out.println(i + "===状态===" + infos[i].getState());
				System.out.println(i + "===类型===" + infos[i].getTypeName());
				if (infos[i].getState() == NetworkInfo.State.CONNECTED) {
					return true;
				}
			}
		}

		return false;
	}
}
