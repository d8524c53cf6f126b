package com.zalvivex.Http;

/**
 * 网络请求完成回调（在主线程执行）
 */
public interface HttpRequestComplete {

	/** 请求结束，成功与否由 request.isSuccess() 判断 */
	void onComplete(HttpAsycRequest request);
}
