package com.lansatec.app.data.dao;

import a.a.w;

import com.lansatec.app.model.entity.ChannelModel;

import java.util.List;

public interface ChannelDao {

    void insert(ChannelModel... channels);

    void updateWeigh(List<Integer> cid, int weigh);

    void updateHidden(String area, int hidden);

    w<ChannelModel> findChannelById(long id);

    ChannelModel getChannelById(long id);

    w<ChannelModel> findMainChannel();

    w<List<ChannelModel>> observeAllChannels();

    List<ChannelModel> listAllChannels();

    w<List<ChannelModel>> observeFavoriteChannels();

    w<List<ChannelModel>> findChannelsByIds(List<Integer> ids);

    w<List<ChannelModel>> observeChannelsByArea(String area);

    w<List<ChannelModel>> observeChannelsByPinyin(String pinyin);

    void deleteAll();
}
