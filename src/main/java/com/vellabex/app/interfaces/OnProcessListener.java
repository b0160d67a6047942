/*
 * Declares one no-argument callback that callers invoke to run supplied logic.
 */
package com.vellabex.app.interfaces;

public interface OnProcessListener {
		
	 /**
	  * 实现该方法的意义是：调用该方法时可动态的添加逻辑上的实现。
	  * 例如：在onCreateDialog(int id)方法中调用该方法时，其实就是动态的为该方法实现真确的逻辑。
	  * */
	public void execut();
}
