/*
 * Holds one shared static SLF4J logger for gateway platform output.
 */
package com.talsaria.log;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MasLogObject {

    //网关平台日志输出
    public static Logger log = LoggerFactory.getLogger(MasLogObject.class);
}
