/*
 * Main-screen operations: fetching carousel ads and two recommendation lists, paging friends,
 * opening a study record, and automatic or manual update checks.
 */
package com.pritera.interfaces;

public interface MainBao{
	
	/**获取轮播广告**/
	void ObtainCarouse();

	void ObtainRecommend1(String mIsFirst);

	void ObtainRecommend2(String mIsFirst);

	void showFriend(String startNum, int currentPage);

	void openMyStudySime(String userId, String courseId);

	void checkUpdateVersion(String userId);
	/**手动更新*/
	void checkUpdateVersionManual(String userId);
}
