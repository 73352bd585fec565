/*
 * Performs blocking HTTP calls with Commons HttpClient and checks device connectivity. GET and
 * POST each build a fresh client and method per attempt, treat any status other than 200 as a
 * failure, retry up to RETRY_TIME attempts with a TIMEOUT pause, and hand back the whole body as
 * an in-memory stream. loadImage decodes a GET body as a Bitmap, and makeParams builds a
 * query-style string without any network call.
 */
package com.common.net.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;

import com.common.net.XNetService;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.httpclient.DefaultHttpMethodRetryHandler;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.cookie.CookiePolicy;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.commons.httpclient.methods.multipart.StringPart;
import org.apache.commons.httpclient.params.HttpMethodParams;

/**
 * @Description: 向服务器请求数据
 */
public class XNetServiceImpl implements XNetService {
	protected static final String UTF_8 = "UTF-8";
	public static final int TIMEOUT_SOCKET = 20000; // 请求数据字符串超时
	public static final int TIMEOUT_CONNECTION = 20000; // 链接超时
	/**
	 * 1000 * 60 * 60 = 3,600,000 ms, one hour.
	 */
	public static final int CACHE_TIME = 1000 * 60 * 60; // 请求时产生的缓存时间
	/**
	 * Total attempts, not extra retries: with 3, a request is tried at most three times.
	 */
	public static final int RETRY_TIME = 3;// 容错次数
	/**
	 * Pause in ms before the next attempt, so at most two pauses of one second.
	 */
	public static final int TIMEOUT = 1000;// 容错状态下每次请求间隔时间

	protected HttpClient getHttpClient() {
		HttpClient httpClient = new HttpClient();
		// 浏览器兼容的Cookie策略
		httpClient.getParams().setCookiePolicy(CookiePolicy.BROWSER_COMPATIBILITY);
		// The library's own retry handler works inside each executeMethod call, beneath the
		// attempt loops in GET and POST.
		httpClient.getParams().setParameter(HttpMethodParams.RETRY_HANDLER, new DefaultHttpMethodRetryHandler());
		httpClient.getHttpConnectionManager().getParams().setConnectionTimeout(TIMEOUT_CONNECTION);
		httpClient.getHttpConnectionManager().getParams().setSoTimeout(TIMEOUT_SOCKET);
		httpClient.getParams().setContentCharset(UTF_8);
		return httpClient;
	}

	protected GetMethod getHttpGet(String url) {
		GetMethod httpGet = new GetMethod(url);
		httpGet.getParams().setSoTimeout(TIMEOUT_SOCKET);
		httpGet.setRequestHeader("Connection", "Keep-Alive");
		return httpGet;
	}

	protected PostMethod getHttpPost(String url) {
		PostMethod httpPost = new PostMethod(url);
		httpPost.getParams().setSoTimeout(TIMEOUT_SOCKET);
		httpPost.setRequestHeader("Connection", "Keep-Alive");
		return httpPost;
	}

	/**
	 * @Description: 以Get方式请求数据
	 * @see com.common.net.XNetService#GET(java.lang.String)
	 */
	@Override
	public InputStream GET(String url) throws HttpException, IOException {
		GetMethod httpGet = null;
		byte[] responseBody = new byte[0];
		int time = 0;
		do {
			try {
				HttpClient httpClient = getHttpClient();
				httpGet = getHttpGet(url);
				int statusCode = httpClient.executeMethod(httpGet);
				// The HttpException thrown here is caught by the handler just below, so a non-200
				// status is retried like a network error.
				if (statusCode != HttpStatus.SC_OK) {
					throw new HttpException("请求[" + url + "]失败,网络错误，响应码 statusCode = "
							+ statusCode);
				}
				responseBody = httpGet.getResponseBody();
				break;
			} catch (HttpException e) {
				// Trace with RETRY_TIME 3: failures raise time to 1 and 2, each followed by a
				// one-second sleep and another attempt; the third failure makes time 3 and
				// rethrows with the URL added.
				time++;
				if (time < RETRY_TIME) {
					try {
						// An interrupt during the pause is swallowed and the next attempt starts
						// at once.
						Thread.sleep(TIMEOUT);
					} catch (InterruptedException ex) {
					}
					continue;
				}
				throw new HttpException("请求[" + url + "]失败,错误信息："+ e.getMessage());
			} catch (IOException e) {
				time++;
				if (time < RETRY_TIME) {
					try {
						Thread.sleep(TIMEOUT);
					} catch (InterruptedException ex) {
					}
					continue;
				}
				throw new IOException("请求[" + url + "]失败,错误信息："+ e.getMessage());
			} finally {
				// Runs after every attempt, including the successful one, because the body has
				// already been read into a byte array.
				if (httpGet != null)
					httpGet.releaseConnection();
			}
		} while (time < RETRY_TIME);
		// The body's bytes as they came, so an image stays whole; XNetDataServiceImpl decodes
		// text bodies as UTF-8.
		return new ByteArrayInputStream(responseBody);
	}

	/**
	 * @Description: 以Post方式请求数据
	 * @see com.common.net.XNetService#POST(java.lang.String, java.util.Map)
	 */
	@Override
	public InputStream POST(String url, Map<String, Object> params)
			throws HttpException, IOException {
		PostMethod httpPost = null;
		// Parts are built once and reused on every attempt; a null map gives an empty multipart
		// body, and String.valueOf turns a null value into the text null.
		Part[] parts = new Part[params == null ? 0 : params.size()];
		int i = 0;
		if (params != null) {
			for (String name : params.keySet()) {
				parts[i++] = new StringPart(name, String.valueOf(params.get(name)), UTF_8);
			}
		}
		String responseBody = "";
		int time = 0;
		do{
			try {
				HttpClient httpClient = getHttpClient();
				httpPost = getHttpPost(url);
				// Each part is a UTF-8 text field of a multipart/form-data body.
				httpPost.setRequestEntity(new MultipartRequestEntity(parts,httpPost.getParams()));
				int statusCode = httpClient.executeMethod(httpPost);
				if (statusCode != HttpStatus.SC_OK) {
					throw new HttpException("请求URL:" + url + " 参数：" + params + "失败,网络错误，响应码 statusCode = "+ statusCode);
				}
				// Unlike GET, the body is read as text, decoded with the charset HttpClient picks
				// for the response.
				responseBody = httpPost.getResponseBodyAsString();
				break;
			}catch (HttpException e) {
				time++;
				if (time < RETRY_TIME) {
					try {
					    Thread.sleep(TIMEOUT);
					} catch (InterruptedException e1) {
					}
					continue;
				}
				throw new HttpException("请求URL:" + url + " 参数：" + params + "失败,错误信息："+ e.getMessage());
			} catch (IOException e) {
				time++;
				if (time < RETRY_TIME) {
					try {
						Thread.sleep(TIMEOUT);
					} catch (InterruptedException ex) {
					}
					continue;
				}
				throw new IOException("请求URL:" + url + " 参数：" + params + "失败,错误信息："+ e.getMessage());
			}finally {
				httpPost.releaseConnection();
			}
		} while (time < RETRY_TIME);
		return new ByteArrayInputStream(responseBody.getBytes());
	}

	/**
	 * @Description: 解析参数,并加码
	 * @param params
	 * @return String
	 * @throws Exception
	 */
	public String makeParams(Map<String, String> params, boolean encrypt)
			throws Exception {
		// Each pair is appended as &name=value in the map's key order, so the result is empty for
		// a null or empty map and otherwise starts with &; a null value throws
		// NullPointerException.
		String p = "";
		if (params != null) {
			String name, value;
			if (encrypt) {// 加密
				for (Iterator<String> it = params.keySet().iterator(); it
						.hasNext();) {
					name = it.next();
					// The encrypt branch only Base64-encodes: DEFAULT adds a trailing newline, so
					// value hi becomes aGk=\n and then aGk%3D%0A after URL encoding.
					value = Base64.encodeToString(params.get(name).getBytes(),
							Base64.DEFAULT);
					p += "&" + name + "="
							+ URLEncoder.encode(value, "utf-8");
				}
			} else {// 非加密
				for (Iterator<String> it = params.keySet().iterator(); it
						.hasNext();) {
					name = it.next();
					value = params.get(name);
					// URLEncoder uses form encoding, so a space becomes + and & becomes %26.
					p += "&" + name + "="
							+ URLEncoder.encode(value, "utf-8");
				}
			}
		}
		return p;
	}

	/**
	 * @Description: 将图片由url读取为Bitmap
	 * @param urlpath
	 * @return Bitmap
	 * @throws Exception
	 */
	public Bitmap loadImage(String urlpath) throws Exception {
		InputStream inStream = GET(urlpath);
		// decodeStream gives null when the bytes are not an image it can decode.
		return BitmapFactory.decodeStream(inStream);
	}

	/**
	 * @Description: 检测网络是否连接
	 * @param context
	 * @return boolean
	 * @see com.common.net.XNetService#isNetWork(android.content.Context)
	 */
	public boolean isNetWork(Context context) {
		boolean isNetWork = false;
		ConnectivityManager conManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (conManager == null) {
			return isNetWork;
		}
		// true as soon as any listed network is CONNECTED; a missing ConnectivityManager or
		// network list counts as offline.
		NetworkInfo[] networkInfo = conManager.getAllNetworkInfo();
		if (networkInfo == null) {
			return isNetWork;
		}
		for (NetworkInfo info : networkInfo) {
			if (info.getState() == NetworkInfo.State.CONNECTED) {
				isNetWork = true;
				break;
			}
		}
		return isNetWork;
	}
}
