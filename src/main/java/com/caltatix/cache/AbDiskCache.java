package com.caltatix.cache;

import java.util.Collections;
import java.util.Map;

public interface AbDiskCache {

	/**
	* Retrieves an entry from the cache.
	* @param key Cache key
	* @return An {@link Entry} or null in the event of a cache miss
	*/
	public Entry get(String key);
	
	/**
	* Adds or replaces an entry to the cache.
	* @param key Cache key
	* @param entry Data to store and metadata for cache coherency, TTL, etc.
	*/
	public void put(String key, Entry entry);
	
	/**
	* Performs any potentially long-running actions needed to initialize the cache.
	*/
	public void initialize();
	
	/**
	* Removes an entry from the cache.
	* @param key Cache key
	*/
	public void remove(String key);

	/**
	* Empties the cache.
	*/
	public void clear();
	
	/**
	* @ClassName: Entry
	* @Description: 缓存类 .
	*/
	public static class Entry {
		/** The data returned from cache. */
		public byte[] data;
		/** ETag for cache coherence. */
		public String etag;
		/** Date of this response as reported by the server. */
		public long serverTimeMillis;
		/** Expiry time for this record. */
		public long expiredTimeMillis;
		/** Response headers as received from server; must be non-null. */
		public Map<String, String> responseHeaders = Collections.emptyMap();
		
		/** 是否过期. */
		public boolean isExpired() {
			// Strict less-than: an entry whose expiry equals the current millisecond still counts
			// as fresh. Left at its default 0, expiredTimeMillis makes the entry expired at once,
			// so a stored entry needs it set explicitly.
			return this.expiredTimeMillis<System.currentTimeMillis();
		}
		
	}
	
	
}
