/*
 * Shared client for the remote points account. giveMoney, spendAmount and fetchTotalMoney store
 * their listener in a field and start a new thread with a task that receives this manager. Tasks
 * such as AccountFetchTask later post one of the notifier runnables to handler, so listeners are
 * not called from the worker thread. Results pass back through the shared amount, currency and
 * status fields, which the notifiers read, so a later request of the same kind replaces the stored
 * listener. The JSON helpers parse only the text from the first '{' to the last '}', and
 * fetchParamValue falls back to a local cache when the server gives no usable value.
 */
package com.zensabex;

import android.content.Context;
import android.os.Handler;
import android.webkit.WebView;

import org.json.JSONObject;

final class RemoteConfigManager {
  
  /**
   * Created on the first getInstance call and kept for the life of the process.
   */
  private static RemoteConfigManager instance = null;
  
  //访问接口的异步回调
  SpendMoneyListener spendMoneyListener;
  /**
   * Each listener field is replaced by its request method and read by the notifier that the
   * finished request posts.
   */
  TotalMoneyListener totalMoneyListener;
  GiveMoneyListener giveMoneyListener;
  GALListener galListener;
  GATLListener gatListener;
  
  /**
   * Worker tasks post the notifiers to this handler instead of calling listeners directly.
   */
  final Handler handler = new CallbackHandler(this);
  
  //请求返回的金额与状态
  long amount = -1;
  private long baseAmount = 0;
  String currency = "";
  /**
   * Holds either the parsed "status" value or, on failure, the raw reply; failure notifiers pass
   * it to listeners.
   */
  String status = "";
  
  //通过handler在主线程中回调监听器
  final Runnable giveSuccessNotifier = new GiveSuccessNotifier(this);
  final Runnable giveFailureNotifier = new GiveFailureNotifier(this);
  final Runnable spendFailureNotifier = new SpendFailureNotifier(this);
  final Runnable spendSuccessNotifier = new SpendSuccessNotifier(this);
  final Runnable failureNotifier = new AmountFailureNotifier(this);
  final Runnable amountNotifier = new AmountSuccessNotifier(this);
  
  
  private RemoteConfigManager() {
  }
  
  static RemoteConfigManager getInstance() {
    if (instance == null) {
      instance = new RemoteConfigManager();
    }
    return instance;
  }
  
  /**
   * Reads the saved user id, with an empty default; several requests start their query text with
   * it.
   */
  String getStoredId(Context context) {
    return Prefs.getUserId(context, "");
  }

  /**
   * The timestamp is read once and used both in the hashed text and in the returned parameter, so
   * the two always match. The hash covers the query, the timestamp and a second hash of a fixed
   * key built from three constants.
   */
  private String buildAuthQuery(String query) {
    long currentTime = System.currentTimeMillis();

    StringBuilder secretBuilder = new StringBuilder();
    secretBuilder.append(query);
    secretBuilder.append("");
    secretBuilder.append(String.valueOf(currentTime));

    String secretRaw = Prefs.hash(ByteEncoder.encode((AppConstants.cnLanguageKey + AppConstants.encodedKeyP + AppConstants.encodedKeyQ).getBytes()));

    StringBuilder resultBuilder = new StringBuilder();
    resultBuilder.append("");
    resultBuilder.append(String.valueOf(currentTime));
    resultBuilder.append("&auth=");
    resultBuilder.append(Prefs.hash(secretBuilder.toString() + secretRaw));

    return resultBuilder.toString();
  }
  
  /**
   * Writes the balance to the shared Heitfx fields and to this manager's fields that the notifiers
   * read.
   */
  void storeAmountAndCurrency(long balance, String curr) {
    Heitfx.balance = balance;
    Heitfx.currencyName = curr;
    amount = balance;
    currency = curr;
  }
  
  private void storeAmount(long balance) {
    Heitfx.balance = balance;
    amount = balance;
  }

  /**
   * Starts OfferRequestTask on a new thread; its listener goes to the task rather than to a field
   * here.
   */
  void requestOffer(Context context, String currency,
      OfferListListener listener, String urlParams) {
    Thread thread = new Thread(new OfferRequestTask(this, context, currency,
        urlParams, listener));
    thread.start();
  }

  /**
   * The hash is computed over the give URL plus the same parameter string that is sent, so the
   * signed text matches the query. Example: uid u and point 5 give
   * u&<givePointKey>=5&<snuidKey>=<snuid>, followed by the timestamp and auth parts.
   */
  synchronized void giveMoney(Context context, int point,
      GiveMoneyListener listener) {
    giveMoneyListener = listener;

    String uid = getStoredId(context);

    final String queryParams = uid + "&" + AppConstants.givePointKey + "="
        + point;
    final String queryParamsWithSnuid = queryParams + "&"
        + AppConstants.snuidKey + "="
        + Heitfx.getSnuid(context);

    String url = queryParamsWithSnuid
        + buildAuthQuery(ApiUrls.giveUrl + queryParamsWithSnuid);

    Thread thread = new Thread(new GiveMoneyTask(this, url));
    thread.start();
  }

  /**
   * The listener field is replaced before SpendTask starts, so SpendSuccessNotifier reads
   * whichever listener was stored last.
   */
  synchronized void spendAmount(Context androidContext, int point,
      SpendMoneyListener listener) {
    spendMoneyListener = listener;

    Thread thread = new Thread(new SpendTask(this, androidContext, point));
    thread.start();
  }

  synchronized void fetchTotalMoney(Context androidContext, TotalMoneyListener l) {
    totalMoneyListener = l;

    Thread thread = new Thread(new AccountFetchTask(this, androidContext));
    thread.start();
  }
  
  //加载网页
  void loadWebPage(WebView wv, Context androidContext) {
    // Spaces are replaced with %20 only in the URL built so far; the device parameters are
    // appended after that replacement.
    final String uid = getStoredId(androidContext);
    String param = "&snuid=" + Heitfx.getSnuid(androidContext);
    String url = ApiUrls.offerWallUrl + uid + param;
    url = url.replaceAll(" ", "%20");
    String complete = url + "&" + HttpSender.deviceParams(androidContext);

    wv.loadUrl(complete);
  }

  /**
   * 向服务器请求参数值，同时更新本地存储的值
   * 输入：Context context 上下文
   * 		String key 对应的键
   * 		String defaultvalue 键的默认值
   * 输出 ：键对应的值（包含请求服务器后的更新值）
   **/
  String fetchParamValue(Context androidContext, String key, String defaultValue) {
    // The server value is returned only when the status is "1" and p_value is not blank, and it is
    // written to ParamCache first. Every other path returns ParamCache.getOrSetValue with the
    // given default.
    String uid = getStoredId(androidContext);
    String param = uid + "&p_key=" + key;
    String response = HttpSender.postWithTimeout(ApiUrls.paramUrl, param, 2000, 2000);
    if (response == null || response.trim().equals("")) {
    	return ParamCache.getOrSetValue(androidContext, key, defaultValue);
    }
    String status = getJsonStringOrDefault(response, "status");
    if (status == null) {
    	return ParamCache.getOrSetValue(androidContext, key, defaultValue);
    }
    if (status.equals("1")) {
    	String res = getJsonString(response, "p_value");
    	if (res == null || res.trim().equals("")) {
        	return ParamCache.getOrSetValue(androidContext, key, defaultValue);
    	}
    	ParamCache.putValue(androidContext, key, res);
        return res;
    }
    return ParamCache.getOrSetValue(androidContext, key, defaultValue);
  }
  /**
   * 解析服务器返回的JSON格式字符串，取出键对应的值。
   * 输入：String jsonSource::用于解析的字符串
   * 输出 ：键对应的值，字符串不含JSON时返回"-1"
   **/
  String getJsonString(String jsonSource, String key) {
    // Uses getString, so a missing key throws inside the try and the method returns the empty
    // string; a source without both braces returns "-1". Example: the text ok {"status":"1"} end
    // is cut to the braces, and the key status gives "1".
    String errorCode = "-1";
    String result = "";
    try {
      if (jsonSource != null && jsonSource != "" && jsonSource.trim() != "") {
    	  if ( (jsonSource.indexOf("{") != -1) && 
    	    (jsonSource.indexOf("}") != -1) ) {
              int start = jsonSource.indexOf("{");
              int end = jsonSource.lastIndexOf("}");
              String jsonTemp = jsonSource.substring(start, end + 1);
              JSONObject json = new JSONObject(jsonTemp);
              if (json != null) {
                  result = json.getString(key);
                  if (result == null || "".equals(result)) {
                	  return result;
                  }
              }
            } else {
            	return errorCode;
            }
        } else {
        	return errorCode;
        }
    } catch (Exception ex) {
    }
    return result;
  }
  
  /**
   * Differs from getJsonString only in using optString, so a missing key yields the empty string
   * without an exception. Malformed JSON between the braces is still caught and also yields the
   * empty string.
   */
  String getJsonStringOrDefault(String jsonSource, String key) {
    String errorCode = "-1";
    String result = "";
    try {
      if (jsonSource != null && jsonSource != "" && jsonSource.trim() != "") {
        if ( (jsonSource.indexOf("{") != -1) && 
          (jsonSource.indexOf("}") != -1) ) {
          int start = jsonSource.indexOf("{");
          int end = jsonSource.lastIndexOf("}");
          String jsonTemp = jsonSource.substring(start, end + 1);
          JSONObject json = new JSONObject(jsonTemp);
          if (json != null) {
            result = json.optString(key);
            if (result == null || "".equals(result)) {
            	return result;
            }
          }
        } else {
        	return errorCode;
        }
      } else {
    	  return errorCode;
      }
 	  } catch (Exception ex) {
 	  }
 	  return result;
  }

  /**
   * Starts AccountInfoTask on its own thread; no listener is stored for it here.
   */
  void fetchAccountInfo(Context applicationContext) {
    Thread thread = new Thread(new AccountInfoTask(this, applicationContext));
    thread.start();
  }

}
