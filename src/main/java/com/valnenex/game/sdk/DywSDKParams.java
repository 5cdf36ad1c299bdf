/*
 * Text map of SDK parameters with typed readers. Each reader parses the stored string at call
 * time, so a malformed value only fails when it is read.
 */
package com.valnenex.game.sdk;

import java.util.HashMap;
import java.util.Map;

public class DywSDKParams {
	
	/**
	 * Backed by a HashMap, so toString order is unspecified and putting an existing key overwrites
	 * its value.
	 */
	private Map<String, String> configs = new HashMap<String, String>();
	
	public DywSDKParams() {
		
	}
	
	/**
	 * Copies each entry, so the instance is independent of the given map; a null map leaves it
	 * empty.
	 */
	public DywSDKParams(Map<String, String> config) {
		this();
		if (config != null) {

			for (String key : config.keySet()) {
				put(key, config.get(key));
			}
		}
	}
	
	public boolean contains(String key) {
		return configs.containsKey(key);
	}
	
	public void put(String key, String value) {
		configs.put(key, value);
	}

	/**
	 * Null means either the key is absent or it was stored with a null value.
	 */
	public String getString(String key) {
		if (configs.containsKey(key)) {
			return configs.get(key);
		}
		return null;
	}
	
	/**
	 * An absent key gives 0 rather than null, the same as a stored "0"; a value such as "x1"
	 * throws NumberFormatException.
	 */
	public int getInt(String key) {
		String value = getString(key);
		return (value == null) ? 0 : Integer.parseInt(value);
	}
	
	public Float getFloat(String key) {
		String value = getString(key);
		return (value == null) ? null : Float.parseFloat(value);
	}
	
	public Double getDouble(String key) {
		String value = getString(key);
		return (value == null) ? null : Double.parseDouble(value);
	}

	public Long getLong(String key) {
		String value = getString(key);
		return (value == null) ? null : Long.parseLong(value);
	}
	
	/**
	 * Only "true", in any case, reads as true; every other string reads as false.
	 */
	public Boolean getBoolean(String key) {
		String value = getString(key);
		return (value == null) ? null : Boolean.parseBoolean(value);
	}
	
	public Short getShort(String key) {
		String value = getString(key);
		return (value == null) ? null : Short.parseShort(value);
	}
	
	public Byte getByte(String key) {
		String value = getString(key);
		return (value == null) ? null : Byte.parseByte(value);
	}
	
	@Override
	public String toString() {
		// Writes one key=value pair per line, each ending in a newline.
		StringBuilder builder = new StringBuilder();
		for (String key : configs.keySet()) {
			builder.append(key);
			builder.append("=");
			builder.append(configs.get(key));
			builder.append("\n");
		}
		return builder.toString();
	}
}
