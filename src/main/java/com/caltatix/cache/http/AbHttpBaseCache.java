package com.caltatix.cache.http;

public class AbHttpBaseCache {

	private static AbHttpBaseCache mHttpCache;
    
    /**
	* 获取单例实例 AbHttpBaseCache. 
	*/
	public static AbHttpBaseCache getInstance() {
		if (mHttpCache == null) {
			mHttpCache = new AbHttpBaseCache();
		}
		return mHttpCache;
	}
	
    /**
     * Creates the cache key for the given request. By default, the URL is used.
     * 生成缓存的 Key.
     * @param url URL of request
     * @return cache key
     */
    public String getCacheKey(String url) {
    	// The key is the URL unchanged; a null url throws NullPointerException here at
    	// url.length().
    	StringBuilder sb = new StringBuilder(url.length());
        sb.append(url);
        return sb.toString();
    }  
}
