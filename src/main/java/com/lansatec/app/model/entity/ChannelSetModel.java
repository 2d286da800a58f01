/*
 * Read-only result of parsing a channel zip's JSON; both lists come back as held, with no copy or
 * null check.
 */
package com.lansatec.app.model.entity;

import java.util.List;

/** The JSON file inside a channel zip: channel types and channels (full set or increment). */
public class ChannelSetModel {
    private List<ChannelTypeModel> types;
    private List<ChannelModel> channels;

    public List<ChannelTypeModel> getTypes() { return types; }
    public List<ChannelModel> getChannels() { return channels; }
}
