package com.lansatec.app.data.dao;

import io.reactivex.Single;

import com.lansatec.app.model.entity.ChannelModel;

import java.util.List;

public interface ChannelDao {

    void insert(ChannelModel... channels);

    void deleteByIds(List<Integer> cid, int weigh);

    void updateCollect(String area, int hidden);

    void updateLastPlayTime(String name, long lastPlayTime);

    Single<ChannelModel> getByNum(long id);

    ChannelModel findByNum(long id);

    Single<ChannelModel> findMainChannel();

    Single<ChannelModel> getLastPlayed();

    Single<List<ChannelModel>> getHidden();

    List<ChannelModel> getAll();

    Single<List<ChannelModel>> getCollected();

    Single<List<ChannelModel>> getByNums(List<Integer> ids);

    Single<List<ChannelModel>> searchByName(String area);

    Single<List<ChannelModel>> searchByKeyword(String pinyin);

    void deleteAll();
}
