/*
 * Names where a request came from: a native app intent, two kinds of link, or NONE.
 */
package com.vellabex.app.zxing;

public enum IntentSource {

  NATIVE_APP_INTENT, PRODUCT_SEARCH_LINK, ZXING_LINK, NONE

}
