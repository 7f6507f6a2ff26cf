package cn.tormerio.base.utilities;

/**
 * 网络请求回调
 */
public interface HttpRequestListener {

	// tag is the url that was posted to
	void httpRequestDidFinish(HttpRequest request, String tag, String response);

	void httpRequestDidFail(HttpRequest request, String error);
}
