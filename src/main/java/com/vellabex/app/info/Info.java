package com.vellabex.app.info;

import java.io.Serializable;

/**
 * 实体类的标记接口
 */
public interface Info extends Serializable {

}
