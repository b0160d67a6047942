/*
 * Callback that reports a selected item id along with a Bundle of arguments.
 */
package com.pritera.interfaces;

import android.os.Bundle;

public interface FragCallBackBao {
	void onItemSelected(int id, Bundle args);
}
