/*
 * Binds channel rows that show the name, the img_collect marker, an image and the channel's
 * current EPG text. setUseLocalImages chooses the image source: a fixed cycle of three local
 * backgrounds, or the channel's image URL loaded through Glide. EPG text is fetched lazily through
 * an HdpApi looked up from the injected ServiceLocator and cached per channel number. When a
 * result arrives the row is rebound, so the next bind reads the text from the cache. The services
 * field must be injected before the first bind.
 */
package com.lansatec.app.ui.channellist.adapter;

import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lansatec.api.HdpApi;
import com.lansatec.app.model.entity.ChannelModel;
import com.lansatec.app.rx.ErrorReportingSubscriber;
import com.lansatec.app.utils.GlideHelper;
import com.lansatec.app.utils.RxSchedulers;
import com.lansatec.app.utils.service.ServiceLocator;
import com.lansatec.tordavio.R;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ChannelListImgAdapter extends BaseQuickAdapter<ChannelModel, BaseViewHolder> {

    /**
     * Set by ChannelListImgAdapterInjector; convert reads it on each bind until an HdpApi has been
     * found.
     */
    ServiceLocator services;

    private boolean useLocalImages;
    private int[] bgDrawables;

    private HdpApi hdpApi;
    /**
     * Keyed by channel number, so channels that share a number share one entry; a concurrent map,
     * so puts from the fetch callback need no extra locking.
     */
    private Map<Integer, String> epgCache;

    public ChannelListImgAdapter() {
        super(R.layout.item_app_channel_list);

        bgDrawables = new int[]{R.drawable.bg_item_1, R.drawable.bg_item_2, R.drawable.bg_item_3};

        epgCache = new ConcurrentHashMap<>();
    }

    public void setUseLocalImages(boolean useLocalImages) {
        this.useLocalImages = useLocalImages;
    }

    @Override
    protected void convert(BaseViewHolder helper, ChannelModel item) {
        helper.setText(R.id.name, item.getName());
        helper.getView(R.id.img_collect).setVisibility(item.isCollect() ? View.VISIBLE : View.GONE);

        if (useLocalImages) {
            // The background cycles by adapter position: position 4 gives 4 % 3 = 1, which selects
            // the second drawable.
            helper.setImageResource(R.id.img, bgDrawables[helper.getAdapterPosition() % bgDrawables.length]);
        } else {
            GlideHelper.withContext(mContext)
                    .load(item.getImgUrl())
                    .placeholder(R.drawable.default_img)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.drawable.default_img)
                    .into((ImageView) helper.getView(R.id.img));
        }

        // Looked up on the first bind and then kept; while the lookup returns null, it is repeated
        // on every later bind.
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

                                // Rebinding the row runs convert again, which now finds the cached
                                // text and shows it.
                                notifyItemChanged(helper.getAdapterPosition());
                            }
                        });
            } else {
                helper.setText(R.id.epg, epg);
            }
        } else {
            helper.setText(R.id.epg, "");
        }
    }
}
