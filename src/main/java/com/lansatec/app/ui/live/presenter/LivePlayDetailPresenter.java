/*
 * Fills a channel's programme-guide screen. On creation it reads the channel from the intent,
 * shows yesterday, today and tomorrow with today selected, and loads today's guide. A yyyyMMdd
 * date goes to HdpApi off the main thread. The returned pairs of start time in seconds and
 * description become EpgModels with HH:mm times. The entry now on air is marked live and selected,
 * unless setSelectedEpg chose another entry, which is then selected instead.
 */
package com.lansatec.app.ui.live.presenter;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Pair;

import com.lansatec.api.HdpApi;
import com.lansatec.app.data.local.AppPreferences;
import com.lansatec.app.frame.BasePresenter;
import com.lansatec.app.model.entity.ChannelModel;
import com.lansatec.app.model.entity.EpgModel;
import com.lansatec.app.model.entity.TypeSelectModel;
import com.lansatec.app.rx.ErrorReportingSubscriber;
import com.lansatec.app.utils.RxSchedulers;
import com.lansatec.app.utils.TimeUtils;
import com.lansatec.app.utils.service.ServiceLocator;

import io.reactivex.Single;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LivePlayDetailPresenter extends BasePresenter<LivePlayDetailContract.LivePlayDetailView> {

    private ChannelModel channel;
    private EpgModel selectedEpg;

    HdpApi hdpApi;
    AppPreferences historyRepository;
    ServiceLocator serviceLocator;

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
        // hdpApi needs serviceLocator to be injected before ON_CREATE.
        hdpApi = serviceLocator.getService(HdpApi.class);
        Intent intent = getIntent();
        // The intent is read with no null or view check, so this presenter needs a launching
        // intent that carries the channel.
        channel = intent.getParcelableExtra("intent_key_data");
        initDates();
    }

    /**
     * Dates use the device's calendar, clock and locale. Only today's string is loaded here, and
     * other days load when loadEpgForDate is called with their string.
     */
    public void initDates() {
        Date todayDate = new Date();
        Calendar calendarYesterday = Calendar.getInstance();
        calendarYesterday.add(Calendar.DATE, -1);
        Calendar calendarTomorrow = Calendar.getInstance();
        calendarTomorrow.add(Calendar.DATE, +1);

        String todayString = (new SimpleDateFormat("yyyyMMdd", Locale.getDefault())).format(todayDate);
        String yesterdayString = (new SimpleDateFormat("yyyyMMdd", Locale.getDefault())).format(calendarYesterday.getTime());
        String tomorrowString = (new SimpleDateFormat("yyyyMMdd", Locale.getDefault())).format(calendarTomorrow.getTime());

        List<TypeSelectModel> typeSelectModelList = new ArrayList<>();
        typeSelectModelList.add(new TypeSelectModel(yesterdayString, "昨天", false));
        typeSelectModelList.add(new TypeSelectModel(todayString, "今天", true));
        typeSelectModelList.add(new TypeSelectModel(tomorrowString, "明天", false));

        getView().showDates(typeSelectModelList);


        loadEpgForDate(todayString);
    }

    /**
     * Takes effect on the next showEpgList, and the list on screen is not rebuilt.
     */
    public void setSelectedEpg(EpgModel epgModel) {
        this.selectedEpg = epgModel;
    }

    public void loadEpgForDate(String today) {
        // The plug-in can be absent (then the list is empty); it is asked off the main thread.
        Single.fromCallable(() -> {
            // channel.getEpgId() is read on the background thread when the callable runs.
            List<Pair<Long, String>> list = hdpApi == null ? null : hdpApi.getChannelEpgWithTimeList(channel.getEpgId(), today);
            return list == null ? new ArrayList<Pair<Long, String>>() : list;
        })
                .compose(RxSchedulers.ioToMain())
                .as(getView().bindUntilEvent(Lifecycle.Event.ON_DESTROY))
                .subscribe(new ErrorReportingSubscriber<List<Pair<Long, String>>>() {
                    @Override
                    public void onSuccess(List<Pair<Long, String>> epgList) {
                        showEpgList(epgList);
                    }
                });
    }

    private void showEpgList(List<Pair<Long, String>> epgList) {
        // liveEpg trails the loop as the most recent kept entry. When the first future entry
        // appears, that earlier entry is the one on air.
        EpgModel liveEpg = null;
        boolean setLive = false;
        List<EpgModel> epgModels = new ArrayList<>();
        if (epgList != null && !epgList.isEmpty()) {
            // The list's end is its last entry with a description: the ones after it are skipped.
            int last = epgList.size() - 1;
            while (last > 0 && TextUtils.isEmpty(epgList.get(last).second)) last--;
            for (int i = 0; i < epgList.size(); i++) {
                Pair<Long, String> entry = epgList.get(i);
                // Start times arrive in seconds, and multiplying by 1000 gives the milliseconds
                // that Date and the clock use.
                EpgModel epgModel = new EpgModel((new SimpleDateFormat("HH:mm", Locale.getDefault())).format(new Date((entry.first * 1000))), entry.first, entry.second);
                boolean hasDes = !TextUtils.isEmpty(entry.second);
                if (!hasDes) {
                    continue;
                }
                // Example for today, with entries at 10:00, 11:00 and 12:00 and the clock at
                // 11:30. The first two are past and kept, then 12:00 is in the future, so the
                // 11:00 entry, still liveEpg, becomes live. The today test uses the future entry's
                // time.
                if (System.currentTimeMillis() < (entry.first * 1000)) {
                    if (liveEpg != null
                            && !setLive
                            && TimeUtils.isToday(entry.first * 1000)) {
                        if (selectedEpg == null) {
                            liveEpg.setSelect(true);
                        }
                        liveEpg.setLive(true);
                        setLive = true;
                    }
                } else {
                    // When no future entry has marked a live one, the last described entry becomes
                    // live if it started today and has already begun.
                    if (i == last
                            && !setLive
                            && TimeUtils.isToday(entry.first * 1000)) {
                        // As above, the live entry is selected unless the user has picked another.
                        if (selectedEpg == null || selectedEpg.getStartTime() == entry.first.longValue()) {
                            epgModel.setSelect(true);
                        }
                        epgModel.setLive(true);
                        setLive = true;
                    } else if (selectedEpg != null && selectedEpg.getStartTime() == entry.first.longValue()) {
                        epgModel.setSelect(true);
                    }
                }
                epgModels.add(epgModel);
                liveEpg = epgModel;
            }
        }
        // A null or empty input shows an empty list.
        getView().showEpgList(epgModels);
    }

}
