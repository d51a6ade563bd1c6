/*
 * A home grid channel whose channelId copies ChannelInfo's id once, at construction.
 */
package com.veldaza.android.activity;

import org.json.JSONObject;

import app.model.ChannelInfo;

/**
 * A channel of the home grid; channelId is the channel's ID.
 */
public class ChannelItem extends ChannelInfo {

	public int channelId;

	public ChannelItem(JSONObject json) {
		super(json);
		channelId = id;
	}
}
