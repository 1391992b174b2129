package com.tappx.images;

import java.util.Map;

/**
 * An adapter to adapt between the {@link BaseRequest} class and the rest of
 * the types used in this library.
 * 
 */
public final class RequestAdapter extends BaseRequest {

	public final RequestSpec request;

	public String url = null;

	@Override
	public byte[] getBody() {
		return request.getBody();
	}

	@Override
	public Map<String, String> getHeaders() {
		return request.getHeaders();
	}

	@Override
	public byte[] getPostBody() {
		return getBody();
	}

	@Override
	public Priority getPriority() {
		RequestSpec.Priority p = request.getPriority();
		return toPriority(p);
	}

	@Override
	public String getUrl() {
		// Without a URL set through setUrl, this falls back to the URL the constructor passed to
		// BaseRequest.
		return url != null ? url : super.getUrl();
	}

	@Override
	public ResponseData parseNetworkResponse(NetworkResponse response) {
		// The spec parses the raw response itself. On success the result is paired with cache
		// headers read from the same response. On failure the error is wrapped in ResultError so
		// the error listener can take its ErrorInfo directly.
		ParseResult pr = request.execute(new RawResponse(response.statusCode, response.headers, response.data, response.networkTimeMs));
		if (pr.isSuccess() == true) {
			return ResponseData.success(pr.result, CacheHelper.parseCacheHeaders(response));
		} else {
			return ResponseData.error(new ResultError(pr.error));
		}
	}

	@Override
	public void deliverResponse(Object result) {
		request.deliverResponse(result);
	}

	/**
	 * <p>
	 * Convert a {@link RequestSpec.Priority} into a {@link Priority}.
	 * </p>
	 * 
	 * @param priority The priority.
	 * @return The corresponding to priority.
	 */
	public final Priority toPriority(RequestSpec.Priority priority) {
		// LOW, HIGH and IMMEDIATE map one to one, and every other value maps to NORMAL. A null
		// priority throws NullPointerException, since Java cannot switch on a null enum.
		switch (priority) {
			case LOW:
				return Priority.LOW;
			case HIGH:
				return Priority.HIGH;
			case IMMEDIATE:
				return Priority.IMMEDIATE;
			default:
				return Priority.NORMAL;
		}
	}

	/**
	 * <p>
	 * Validate if a given {@link RequestError} should be handled as a server error.
	 * </p>
	 * 
	 * @param re The error to validate.
	 * @return True if it is a server error, false otherwise.
	 */
	public static boolean isServerError(RequestError re) {
		return isServerStatus(re);
	}

	/**
	 * <p>
	 * Validate if a given {@link RequestError} should be handled as a certificate error.
	 * </p>
	 * 
	 * @param re The error to validate.
	 * @return True if it is a certificate error, false otherwise.
	 */
	public static boolean isCertificateError(RequestError re) {
		return isSslHandshakeError(re);
	}

	/**
	 * <p>
	 * Validate if a {@link RequestError} corresponds to an internal server error or not.
	 * </p>
	 * 
	 * @param ve The error to check.
	 * @return True if the error code is in the [500, 599] range, false otherwise.
	 */
	public static boolean isServerStatus(RequestError ve) {
		// With no network response there is no status code, so this is never a server error.
		if (ve.networkResponse == null) {
			return false;
		}

		int status = ve.networkResponse.statusCode;
		// The range is inclusive at both ends, so 500 and 599 count but 499 and 600 do not.
		return (status >= 500) && (status <= 599);
	}

	/**
	 * <p>
	 * Validate if a given {@link RequestError} contains an SSL error.
	 * </p>
	 * 
	 * @param re The error to validate.
	 * @return True if it contains an SSL error, false otherwise.
	 */
	public static boolean isSslHandshakeError(RequestError re) {
		// Exit fast
		if (re.networkResponse != null) {
			// A certificate error is recognised only when no response arrived at all. It is
			// matched on the exception message text, not on the exception type.
			return false;
		}

		if (!(re instanceof NetworkException)) {
			return false;
		}

		String msg = re.getMessage();
		return (msg != null) && msg.contains("javax.net.ssl.SSLHandshakeException");
	}
	
	/**
	 * <p>
	 * Convert a {@link RequestSpec.HttpMethod} into the integer method id used by
	 * {@link BaseRequest}.
	 * </p>
	 * 
	 * @param m The request's method to convert.
	 * @return The corresponding method's id.
	 */
	public static int methodToInt(RequestSpec.HttpMethod m) {
		// Any method not listed here maps to 0.
		switch (m) {
			case POST:
				return 1;
			case PUT:
				return 2;
			case DELETE:
				return 3;
			case HEAD:
				return 4;
			case OPTIONS:
				return 5;
			case PATCH:
				return 7;
			default:
				return 0;
		}
	}

	/**
	 * <p>
	 * Create an adapter with the given spec.
	 * </p>
	 * 
	 * @param spec The request's spec.
	 */
	public RequestAdapter(final RequestSpec spec) {
		// The listener is built inside the super(...) call, before this.request is assigned, so it
		// must read from the captured spec.
		super(methodToInt(spec.getMethod()), spec.getUrl(), new ResponseData.ResponseListener() {
			@Override
			public void onErrorResponse(RequestError error) {
				ParseResult.Listener listener = spec.getListener();
				if (listener == null) {
					return;
				}
				ErrorInfo ei;
				// A ResultError comes from parseNetworkResponse and already carries its ErrorInfo,
				// so it skips the classification below.
				if (error instanceof ResultError) {
					ei = ((ResultError) error).getErrorInfo();
				} else {
					Map<String, String> headers = null;
					if (error.networkResponse != null) {
						headers = error.networkResponse.headers;
					}

					// The status code is -1 whenever no response was received.
					int statusCode = -1;
					if (error.networkResponse != null) {
						statusCode = error.networkResponse.statusCode;
					}

					// These two checks never overlap. A server error needs a response, and a
					// certificate error needs none.
					if (isServerError(error)) {
						ei = new ErrorInfo(ErrorInfo.ErrorType.SERVER_ERROR, headers, statusCode);
					} else if (isCertificateError(error)) {
						ei = new ErrorInfo(ErrorInfo.ErrorType.CERTIFICATE_ERROR, headers, statusCode);
					} else {
						ei = new ErrorInfo(ErrorInfo.ErrorType.NETWORK_ERROR, headers, statusCode);
					}
				}
				listener.onError(ei);
			}
		});
		this.request = spec;
		this.applyCacheEntry(spec);
		this.setShouldCache(spec.shouldCache());
	}

	/**
	 * <p>
	 * Set a custom URL.
	 * </p>
	 * 
	 * @param url The URL to set.
	 */
	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * Applies the optional settings of the given spec to this request.
	 */
	public void applyCacheEntry(RequestSpec spec) {
		CacheInfo cacheInfo = spec.getCacheInfo();
		// Without CacheInfo, the retry settings stay as BaseRequest set them.
		if (cacheInfo != null) {
			this.setShouldRetry(cacheInfo.shouldRetry());
			this.setRetryPolicy(new CacheEntryImpl(cacheInfo.getTimeoutMs(), cacheInfo.getMaxRetries(), cacheInfo.getBackoffMultiplier()));
		}
	}
}
