/*
 * Lists the reads and writes the app performs on stored channels, keyed variously by num, name,
 * ids and itemId. Methods returning Single deliver their result to RxJava subscribers; the rest
 * return or act directly on the calling thread.
 */
package com.lansatec.app.data.dao;

import io.reactivex.Single;

import com.lansatec.app.model.entity.ChannelModel;

import java.util.List;

public interface ChannelDao {

    void insert(ChannelModel... channels);

    void deleteByIds(List<Integer> ids, int itemId);

    void updateCollect(String name, int collect);

    void updateLastPlayTime(String name, long lastPlayTime);

    Single<ChannelModel> getByNum(long num);

    ChannelModel findByNum(long num);

    Single<ChannelModel> findMainChannel();

    Single<ChannelModel> getLastPlayed();

    Single<List<ChannelModel>> getPlayHistory();

    List<ChannelModel> getHiddenOrCollected();

    Single<List<ChannelModel>> getCollected();

    Single<List<ChannelModel>> getByNums(List<Integer> nums);

    Single<List<ChannelModel>> searchByTypeName(String typeName);

    Single<List<ChannelModel>> searchByKeyword(String keyword);

    void deleteAll();
}
