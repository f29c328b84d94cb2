/*
 * Exposes a shared static SLF4J logger named after this class.
 */
package com.talsaria.log;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ObjectLog {
	 //网关平台日志输出
    public static Logger log = LoggerFactory.getLogger(ObjectLog.class);

	
}
