/*
 * Checks that CacheMap, capped at three keys, drops keys in insertion order: neither reading a key
 * nor putting it again renews it.
 */
package com.zoho.zfs.util;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

class CacheMapTest
{
	@Test
	void dropsTheEldestEntryPastItsSize()
	{
		CacheMap<String, Integer> map = new CacheMap<>(3);
		map.put("a", 1);
		map.put("b", 2);
		map.put("c", 3);
		map.get("a");
		map.put("d", 4);
		assertEquals(List.of("b", "c", "d"), List.copyOf(map.keySet()));
		map.put("b", 5);
		assertEquals(List.of("b", "c", "d"), List.copyOf(map.keySet()));
	}
}
