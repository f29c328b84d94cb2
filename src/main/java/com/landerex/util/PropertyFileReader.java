/*
 * Loads a Java properties file once per path and returns the same reader to every caller asking
 * for that path. Getters return trimmed values or a fixed default when a key is absent; setters
 * change the in-memory Properties until saveProperty writes them back to the same file.
 */
package com.landerex.util;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PropertyFileReader {
	protected static Logger log = LoggerFactory.getLogger(PropertyFileReader.class);
	Properties property = null;
	String file_path = ""; 
	/**
	 * One reader is cached per path string; a different spelling of the same file loads a second
	 * copy. getInstance is synchronized, so one path always gives one reader.
	 */
	private static HashMap<String,PropertyFileReader>  propFileReaderList = new HashMap<>();
	private PropertyFileReader(){	
	}
	public static synchronized PropertyFileReader getInstance(String path){
		if(propFileReaderList.containsKey(path)){
			return propFileReaderList.get(path);
		} 
		else{
			PropertyFileReader propFileReader = new PropertyFileReader();
	        propFileReader.LoadFile(path);
			propFileReaderList.put(path, propFileReader);
			return propFileReader;
		}
	}
	
	
	// 加载属性文件
	private boolean LoadFile(String file) {
		// The Properties object exists before the file is opened, so a missing or unreadable file
		// still leaves an empty, cached reader whose getters return their defaults.
		this.property = new Properties();
		file_path = file;
		try (FileInputStream in = new FileInputStream(file_path)) {
			property.load(in);
			return true;
		} catch (FileNotFoundException e) {
			if (log.isErrorEnabled())
				log.error("PropertyFileReader:", e);
			return false;
		} catch (IOException e1) {
			if (log.isErrorEnabled())
				log.error("PropertyFileReader:", e1);
			return false;
		}
	}
	public String getPropertyValues(String propertyName) {
		String propertyValues = property.getProperty(propertyName);
		if (propertyValues != null) 
			return propertyValues.trim();
		else 
			return null;
	}
	public int getPropertyIntValues(String propertyName) {
		String propertyValues = this.getPropertyValues(propertyName);	
		// A missing key gives -1, the same as a stored -1; a non-numeric value throws
		// NumberFormatException.
		if (propertyValues != null) 
			return Integer.parseInt(propertyValues.trim());
		else 
			return -1;
	}
	public long getPropertyLongValues(String propertyName) {
		String propertyValues = this.getPropertyValues(propertyName);		
		if (propertyValues != null) 
			return Long.parseLong(propertyValues.trim());
		else 
			return -1;
	}
	public boolean getPropertyBooleanValues(String propertyName) {
		String propertyValues = this.getPropertyValues(propertyName);		
		// Only "true" in any letter case parses as true; any other value or a missing key gives
		// false.
		if (propertyValues != null) 
			return Boolean.parseBoolean(propertyValues.trim());
		else 
			return false;
	}
	public Object setPropertyValues(String name, String value) {
		return property.setProperty(name, value);
	}
	public boolean saveProperty() {
		try (FileOutputStream out = new FileOutputStream(file_path)) {
			// Rewrites the whole file from the in-memory map with the file path as the header
			// comment; on failure prints the stack trace and returns false.
			property.store(out, file_path);
			return true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}
	
	
	public void clearProperty(String propertyName) {
		property.remove(propertyName);
	}
	/**
	 * Returns the live shared Properties, so changes made through it are seen by every holder of
	 * this reader.
	 */
	public Properties getProperties(){
		return this.property;
	}
	public static void main(String[] args) {
	}
}
