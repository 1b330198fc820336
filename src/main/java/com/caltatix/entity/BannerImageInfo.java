/*
 * Holds five text values for one banner image. They are set together through the constructor and
 * then read or replaced one at a time through plain getters and setters; no value is checked or
 * converted.
 */
package com.caltatix.entity;

public class BannerImageInfo {
	private String external_link_title;
	private String content_txtg;
	private String channel_ids;
	private String attach_path;
	private String cid;

	public String getExternal_link_title() {
		return external_link_title;
	}

	public void setExternal_link_title(String external_link_title) {
		this.external_link_title = external_link_title;
	}

	public String getContent_txtg() {
		return content_txtg;
	}

	public void setContent_txtg(String content_txtg) {
		this.content_txtg = content_txtg;
	}

	public String getChannel_ids() {
		return channel_ids;
	}

	public void setChannel_ids(String channel_ids) {
		this.channel_ids = channel_ids;
	}

	public String getAttach_path() {
		return attach_path;
	}

	public void setAttach_path(String attach_path) {
		this.attach_path = attach_path;
	}

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	/**
	 * The only constructor takes all five values in field order. Since every parameter is a
	 * String, passing them in another order still compiles and silently stores them under the
	 * wrong fields.
	 */
	public BannerImageInfo(String external_link_title, String content_txtg,
			String channel_ids, String attach_path, String cid) {
		super();
		this.external_link_title = external_link_title;
		this.content_txtg = content_txtg;
		this.channel_ids = channel_ids;
		this.attach_path = attach_path;
		this.cid = cid;
	}

}
