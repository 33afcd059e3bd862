package com.zoho.zfs.util;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Logger;

/**
 * Insertion-ordered map that drops its eldest entry once it holds more than the maximum number of entries.
 * */
public class CacheMap<K,V> extends LinkedHashMap<K, V>{
	
	private static final Logger 	 logger  = Logger.getLogger(CacheMap.class.getName());
	private int MAX_ENTRIES = 100;

	public CacheMap() {
		super(100, 0.75f, false);
	}

	public CacheMap(int maxSize) {
		super(100, 0.75f, false);
		MAX_ENTRIES = maxSize;
	}

	@SuppressWarnings("rawtypes")
	@Override
	protected boolean removeEldestEntry(Map.Entry eldest)
	{
		// Checked after each put. With maxSize 3, adding a fourth key drops the first one
		// inserted. With maxSize 0 or less, every new entry is removed at once.
		return size() > MAX_ENTRIES;
	}
}
