/*
 * Callbacks that report a request's start, progress, success, failure or unparseable content, each
 * tagged with the api string.
 */
package com.obbedex.driving.api;

import com.obbedex.driving.base.Result;

public interface ApiCallback {

	void onApiStart(String api);

	void onApiSuccess(Result result, String api);

	void onApiFailure(String statusCode, String exception, String api);

	void onParseError(String content, String api);

	void onApiLoading(long count, long current, String api);
}
