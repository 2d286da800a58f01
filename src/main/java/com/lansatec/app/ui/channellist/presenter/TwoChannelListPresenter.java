/*
 * Drives a two-level channel list. fetchData picks a fixed list of type keywords based on
 * channelSource, shows them as type choices and loads the channels for the first one. loadChannels
 * runs a repository name search and remembers its keyword, so refresh can repeat that search.
 * setChannelSource must be called before fetchData for the LOCAL keyword list to be used.
 */
package com.lansatec.app.ui.channellist.presenter;

import com.annimon.stream.Stream;
import com.annimon.stream.function.Function;
import com.lansatec.app.data.cache.ChannelRepository;
import com.lansatec.app.frame.BasePresenter;
import com.lansatec.app.model.entity.TypeSelectModel;
import com.lansatec.app.ui.channellist.TwoChannelListActivity;

public class TwoChannelListPresenter extends BasePresenter<TwoChannelListContract.TwoChannelListView> {

    ChannelRepository dataRepository;

    /**
     * Compared only with LOCAL; null or any other value selects the second keyword list.
     */
    TwoChannelListActivity.ChannelGroup channelSource;

    /**
     * The last keyword passed to loadChannels; it is null until the first call, so calling refresh
     * before then searches with null.
     */
    private String currentType;

    public void loadChannels(String keyword) {
        currentType = keyword;

        dataRepository.searchChannelsByName(keyword)
                .subscribe(list -> getView().showChannels(list));
    }

    public void fetchData() {
        if (channelSource == TwoChannelListActivity.ChannelGroup.LOCAL) {
            String[] types = {
                    "数字节目",
                    "北京节目",
                    "天津节目",
                    "上海节目",
                    "重庆节目",
                    "湖南节目",
                    "浙江节目",
                    "江苏节目",
                    "山东节目",
                    "广东节目",
                    "安徽节目",
                    "四川节目",
                    "陕西节目",
                    "山西节目",
                    "湖北节目",
                    "河北节目",
                    "福建节目",
                    "河南节目",
                    "江西节目",
                    "广西节目",
                    "内蒙古节目",
                    "海南节目",
                    "云南节目",
                    "贵州节目",
                    "青海节目",
                    "宁夏节目",
                    "甘肃节目",
                    "黑龙江节目",
                    "吉林节目",
                    "辽宁节目"
            };
            // Each keyword becomes a TypeSelectModel through its String constructor, in array
            // order.
            getView().showTypes(Stream.of(types)
                    .map((Function<String, TypeSelectModel>) TypeSelectModel::new)
                    .toList());
            // Loads the first keyword, so the channel list matches the first type shown.
            loadChannels(types[0]);
        } else {
            String[] types = {
                    "轮播·剧集",
                    "轮播·影视",
                    "轮播·明星",
                    "轮播·专题",
                    "轮播·少儿",
                    "热门合集"
            };
            getView().showTypes(Stream.of(types)
                    .map((Function<String, TypeSelectModel>) TypeSelectModel::new)
                    .toList());
            loadChannels(types[0]);
        }
    }

    public void refresh() {
        loadChannels(currentType);
    }

    public void setChannelSource(TwoChannelListActivity.ChannelGroup channelSource) {
        this.channelSource = channelSource;
    }
}
