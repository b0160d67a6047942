// Stand-in for xUtils 2's RequestParams: the body parameters of a request (text pairs and files).
package com.lidroid.xutils.http;

import org.apache.http.NameValuePair;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RequestParams {

	private final String charset;
	private final List<NameValuePair> bodyParams = new ArrayList<NameValuePair>();
	private final Map<String, File> fileParams = new LinkedHashMap<String, File>();

	public RequestParams(String charset) {
		this.charset = charset;
	}

	/** The pairs are copied: the caller may clear or reuse its list afterwards. */
	public void addBodyParameter(List<NameValuePair> nameValuePairs) {
		if (nameValuePairs != null) {
			bodyParams.addAll(nameValuePairs);
		}
	}

	/** A file parameter makes the request multipart. */
	public void addBodyParameter(String key, File file) {
		fileParams.put(key, file);
	}

	public String getCharset() {
		return charset;
	}

	public List<NameValuePair> getBodyParams() {
		return bodyParams;
	}

	public Map<String, File> getFileParams() {
		return fileParams;
	}
}
