package com.pritera.info;

import com.lidroid.xutils.http.client.multipart.MultipartEntity;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Holds a request target and its inputs in public fields: a URI, form name-value pairs, an
 * optional multipart entity and a list of files.
 */
@SuppressWarnings("deprecation")
public class NetworkInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	public MultipartEntity newparams;
	public String uri;
	public List<NameValuePair> params;
	public ArrayList<File> files;

	public NetworkInfo(String uri, List<NameValuePair> params) {
		super();
		this.uri = uri;
		this.params = params;
		// Starts the file list empty rather than null so callers can add files directly; newparams
		// stays null until assigned.
		this.files = new ArrayList<File>();
	}
}
