/*
 * Binds text-only channel rows that show the name, the img_collect marker and the channel's
 * current EPG text. EPG text is fetched in the background through an HdpApi taken from the
 * injected ServiceLocator and stored per channel number. The row is then rebound, so the next bind
 * shows the stored text. The services field must be injected before the first bind.
 */
package com.lansatec.app.ui.channellist.adapter;

import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lansatec.api.HdpApi;
import com.lansatec.app.model.entity.ChannelModel;
import com.lansatec.app.rx.ErrorReportingSubscriber;
import com.lansatec.app.utils.RxSchedulers;
import com.lansatec.app.utils.service.ServiceLocator;
import com.lansatec.tordavio.R;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ChannelListTextAdapter extends BaseQuickAdapter<ChannelModel, BaseViewHolder> {

    /**
     * Set by ChannelListTextAdapterInjector; convert reads it on each bind until an HdpApi is
     * found.
     */
    ServiceLocator services;

    private HdpApi hdpApi;
    /**
     * Keyed by channel number, so two channels with the same number share one entry; a concurrent
     * map because the fetch callback writes to it.
     */
    private Map<Integer, String> epgCache;

    public ChannelListTextAdapter() {
        super(R.layout.item_app_channel_list_text);

        epgCache = new ConcurrentHashMap<>();
    }

    @Override
    protected void convert(BaseViewHolder helper, ChannelModel item) {
        helper.setText(R.id.name, item.getName());
        helper.getView(R.id.img_collect).setVisibility(item.isCollect() ? View.VISIBLE : View.GONE);

        // A null lookup is repeated on every bind; once an HdpApi is found, it is kept.
        if (hdpApi == null) {
            hdpApi = services.getService(HdpApi.class);
        }

        if (hdpApi != null && !TextUtils.isEmpty(item.getEpgId())) {
            String epg = epgCache.get(item.getNum());
            // Only a channel not fetched yet is fetched. A blank result is kept too: each result
            // rebinds the row, so fetching a blank one again would never end.
            if (epg == null) {
                helper.setText(R.id.epg, "");
                // Fetch the current EPG in the background, cache it per channel number and rebind the row
                Single.create((SingleOnSubscribe<Object>) emitter -> emitter.onSuccess(hdpApi.getCurrentEpg(item.getEpgId())))
                        .compose(RxSchedulers.io())
                        .subscribe(new ErrorReportingSubscriber() {
                            @Override
                            public void onSuccess(Object s) {
                                cacheEpg((String) s);
                            }

                            public void cacheEpg(String s) {
                                super.onSuccess(s);

                                epgCache.put(item.getNum(), s);

                                notifyItemChanged(helper.getAdapterPosition());
                            }
                        });
            } else {
                helper.setText(R.id.epg, epg);
            }
        } else {
            // With no API or no EPG id the field is cleared, so a recycled row drops the text of
            // its previous channel.
            helper.setText(R.id.epg, "");
        }
    }
}
