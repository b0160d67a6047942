/*
 * Wraps the app's private SharedPreferences file named config so callers can read it or wipe it.
 */
package com.pritera.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**用于初始化和清理配置文件的
 * @ClassName: ShareConfigUtil
*/
public class ShareConfigUtil
{
	private SharedPreferences shared;
	private Context context;
	public ShareConfigUtil(Context context)
	{
		this.context = context;
		shared = context.getSharedPreferences("config",
				Context.MODE_PRIVATE);
	}
	
	public SharedPreferences getConfig()
	{
		return shared;
	}
	
	/**清空数据
	 * @Title: clearConfig 
	 * @return void
	 */
	public void clearConfig()
	{
		// Removes every key and writes the change synchronously through commit.
		shared.edit().clear().commit();
	}
}
