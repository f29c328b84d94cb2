package com.talsaria.db;

/**
 * One named SQL statement of the gateway; Global keeps them by name in its sqlmap.
 */
public class SqlBean {
}
