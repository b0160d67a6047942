/*
 * Wraps a single list of friend entries in a serializable object. The no-argument constructor
 * leaves the list null, so readers get null until the setter or the one-argument constructor
 * supplies a list.
 */
package com.pritera.info;

import java.io.Serializable;
import java.util.ArrayList;

public class FriendListInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private ArrayList<FriendInfo> friendInfos;

	public FriendListInfo() {

	}

	public FriendListInfo(ArrayList<FriendInfo> friendInfos) {
		super();
		this.friendInfos = friendInfos;
	}

	public ArrayList<FriendInfo> getFriendInfos() {
		return friendInfos;
	}

	public void setFriendInfos(ArrayList<FriendInfo> friendInfos) {
		this.friendInfos = friendInfos;
	}

}
