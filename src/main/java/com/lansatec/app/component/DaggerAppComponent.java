/*
 * Wires the app's dependency-injection graph: it builds app-wide singletons on demand and hands
 * them, together with per-screen presenters and adapters, to the App and to 24 activity, fragment
 * and receiver classes. Builder collects three modules and its build calls the constructor, which
 * runs initialize to wire every singleton as a memoized provider in dependency order, so nothing
 * is built until the first get(). inject(App) gives the application five dispatching injectors,
 * all built over one class-keyed map of subcomponent builder providers. Each builder, once seeded
 * with its object, builds a fresh subcomponent. Every subcomponent reads the enclosing component's
 * singleton providers, so repository, serviceLocator, appSettings and memberDataManager are shared
 * across screens, while presenters belong to one subcomponent.
 */
package com.lansatec.app.component;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import android.content.Context;

import com.alibaba.sdk.android.oss.OSSClient;
import com.google.gson.Gson;
import com.lansatec.app.App;
import com.lansatec.app.data.cache.ChannelRepository;
import com.lansatec.app.data.cache.ChannelRepositoryFactory;
import com.lansatec.app.data.cache.OssUrlSigner;
import com.lansatec.app.data.cache.OssUrlSignerFactory;
import com.lansatec.app.data.dao.AppDatabase;
import com.lansatec.app.data.dao.ChannelDao;
import com.lansatec.app.data.dao.ChannelTypeDao;
import com.lansatec.app.data.local.AppPreferences;
import com.lansatec.app.data.local.AppPreferencesFactory;
import com.lansatec.app.data.local.PluginManager;
import com.lansatec.app.data.local.PluginManagerFactory;
import com.lansatec.app.data.local.PluginPreferences;
import com.lansatec.app.data.local.PluginPreferencesFactory;
import com.lansatec.app.di.module.ContextFactory;
import com.lansatec.app.di.module.ContextModule;
import com.lansatec.app.di.module.BootBroadcastReceiverModule.BootBroadcastReceiverSubcomponent;
import com.lansatec.app.di.module.ChangeSourceTimeoutActivityModule.ChangeSourceTimeoutActivitySubcomponent;
import com.lansatec.app.di.module.CollectListActivityModule.CollectListActivitySubcomponent;
import com.lansatec.app.di.module.DecodeModelActivityModule.DecodeModelActivitySubcomponent;
import com.lansatec.app.di.module.DropScreenActivityModule.DropScreenActivitySubcomponent;
import com.lansatec.app.di.module.HomeActivityModule.HomeActivitySubcomponent;
import com.lansatec.app.di.module.HomeFragmentModule.HomeFragmentSubcomponent;
import com.lansatec.app.di.module.LiveFragmentModule.LiveFragmentSubcomponent;
import com.lansatec.app.di.module.LivePlayDetailActivityModule.LivePlayDetailActivitySubcomponent;
import com.lansatec.app.di.module.LoopFragmentModule.LoopFragmentSubcomponent;
import com.lansatec.app.di.module.MainActivityModule.MainActivitySubcomponent;
import com.lansatec.app.di.module.OneChannelListActivityModule.OneChannelListActivitySubcomponent;
import com.lansatec.app.di.module.PagerChannelListActivityModule.PagerChannelListActivitySubcomponent;
import com.lansatec.app.di.module.PersonalFragmentModule.PersonalFragmentSubcomponent;
import com.lansatec.app.di.provider.AppDatabaseFactory;
import com.lansatec.app.di.provider.AppModule;
import com.lansatec.app.di.provider.ApplicationFactory;
import com.lansatec.app.di.provider.CacheFactory;
import com.lansatec.app.di.provider.ChannelDaoFactory;
import com.lansatec.app.di.provider.DaoModule;
import com.lansatec.app.di.provider.GsonFactory;
import com.lansatec.app.di.provider.HttpLoggingInterceptorFactory;
import com.lansatec.app.di.provider.OkHttpClientFactory;
import com.lansatec.app.di.provider.OssClientFactory;
import com.lansatec.app.di.provider.RecordDaoFactory;
import com.lansatec.app.di.module.RecordListActivityModule.RecordListActivitySubcomponent;
import com.lansatec.app.di.module.SearchActivityModule.SearchActivitySubcomponent;
import com.lansatec.app.di.module.HelpActivityModule.HelpActivitySubcomponent;
import com.lansatec.app.di.module.SettingActivityModule.SettingActivitySubcomponent;
import com.lansatec.app.di.module.TwoChannelListActivityModule.TwoChannelListActivitySubcomponent;
import com.lansatec.app.frame.FrameActivityInjector;
import com.lansatec.app.frame.FrameFragmentInjector;
import com.lansatec.app.receiver.BootBroadcastReceiver;
import com.lansatec.app.receiver.BootBroadcastReceiverInjector;
import com.lansatec.app.ui.ActivityFragmentInjector;
import com.lansatec.app.ui.PresenterFactory;
import com.lansatec.app.ui.channellist.OneChannelListActivity;
import com.lansatec.app.ui.channellist.OneChannelListActivityInjector;
import com.lansatec.app.ui.channellist.PagerChannelListActivity;
import com.lansatec.app.ui.channellist.PagerChannelListActivityInjector;
import com.lansatec.app.ui.channellist.TwoChannelListActivity;
import com.lansatec.app.ui.channellist.TwoChannelListActivityInjector;
import com.lansatec.app.ui.channellist.adapter.ChannelListImgAdapter;
import com.lansatec.app.ui.channellist.adapter.ChannelListImgAdapterFactory;
import com.lansatec.app.ui.channellist.adapter.ChannelListImgAdapterInjector;
import com.lansatec.app.ui.channellist.adapter.ChannelListTextAdapter;
import com.lansatec.app.ui.channellist.adapter.ChannelListTextAdapterFactory;
import com.lansatec.app.ui.channellist.adapter.ChannelListTextAdapterInjector;
import com.lansatec.app.ui.channellist.adapter.ChannelTypeListAdapter;
import com.lansatec.app.ui.channellist.presenter.OneChannelListPresenter;
import com.lansatec.app.ui.channellist.presenter.OneChannelListPresenterFactory;
import com.lansatec.app.ui.channellist.presenter.PagerChannelListPresenter;
import com.lansatec.app.ui.channellist.presenter.PagerChannelListPresenterFactory;
import com.lansatec.app.ui.channellist.presenter.TwoChannelListPresenter;
import com.lansatec.app.ui.channellist.presenter.TwoChannelListPresenterFactory;
import com.lansatec.app.ui.home.HomeActivity;
import com.lansatec.app.ui.home.fragment.HomeFragment;
import com.lansatec.app.ui.home.fragment.HomeFragmentInjector;
import com.lansatec.app.ui.home.fragment.LiveFragment;
import com.lansatec.app.ui.home.fragment.LiveFragmentInjector;
import com.lansatec.app.ui.home.fragment.LoopFragment;
import com.lansatec.app.ui.home.fragment.LoopFragmentInjector;
import com.lansatec.app.ui.home.fragment.PersonalFragment;
import com.lansatec.app.ui.home.presenter.HomePresenter;
import com.lansatec.app.ui.home.presenter.HomePresenterFactory;
import com.lansatec.app.ui.home.presenter.LivePresenter;
import com.lansatec.app.ui.home.presenter.LivePresenterFactory;
import com.lansatec.app.ui.live.DropScreenActivity;
import com.lansatec.app.ui.live.DropScreenActivityInjector;
import com.lansatec.app.ui.live.LivePlayDetailActivity;
import com.lansatec.app.ui.live.LivePlayDetailActivityInjector;
import com.lansatec.app.ui.live.adapter.ChannelEpgTextAdapter;
import com.lansatec.app.ui.live.presenter.DropScreenPresenter;
import com.lansatec.app.ui.live.presenter.DropScreenPresenter_Factory;
import com.lansatec.app.ui.live.presenter.LiveCommonPresenter;
import com.lansatec.app.ui.live.presenter.LiveCommonPresenter_Factory;
import com.lansatec.app.ui.live.presenter.LivePlayDetailPresenter;
import com.lansatec.app.ui.live.presenter.LivePlayDetailPresenter_Factory;
import com.lansatec.app.ui.main.MainActivity;
import com.lansatec.app.ui.main.MainActivityInjector;
import com.lansatec.app.ui.main.presenter.MainPresenter;
import com.lansatec.app.ui.main.presenter.MainPresenter_Factory;
import com.lansatec.app.ui.personal.ChangeSourceTimeoutActivity;
import com.lansatec.app.ui.personal.CollectListActivity;
import com.lansatec.app.ui.personal.CollectListInjector;
import com.lansatec.app.ui.personal.DecodeModelActivity;
import com.lansatec.app.ui.personal.RecordListActivity;
import com.lansatec.app.ui.personal.RecordListInjector;
import com.lansatec.app.ui.personal.SettingActivity;
import com.lansatec.app.ui.personal.SettingInjector;
import com.lansatec.app.ui.personal.presenter.CollectListPresenter;
import com.lansatec.app.ui.personal.presenter.CollectListPresenterFactory;
import com.lansatec.app.ui.personal.presenter.RecordListPresenter;
import com.lansatec.app.ui.personal.presenter.RecordListPresenterFactory;
import com.lansatec.app.ui.personal.presenter.SettingPresenter;
import com.lansatec.app.ui.personal.presenter.SettingPresenterFactory;
import com.lansatec.app.ui.search.SearchActivity;
import com.lansatec.app.ui.search.SearchActivityInjector;
import com.lansatec.app.ui.search.presenter.SearchPresenter;
import com.lansatec.app.ui.search.presenter.SearchPresenterFactory;
import com.lansatec.app.ui.live.HelpActivity;
import com.lansatec.app.ui.live.HelpActivityInjector;
import com.lansatec.app.ui.live.adapter.HelpQuestionAdapter;
import com.lansatec.app.ui.live.presenter.HelpPresenter;
import com.lansatec.app.ui.live.presenter.HelpPresenterFactory;
import com.lansatec.app.utils.InjectionTarget;
import com.lansatec.app.utils.InjectionTargetFactory;
import com.lansatec.app.utils.service.ServiceLocator;
import com.lansatec.app.utils.service.ServiceLocatorFactory;
import com.lansatec.app.di.module.MemberLoginActivityModule.MemberLoginActivitySubcomponent;
import com.lansatec.app.di.module.MemberPointActivityModule.MemberPointActivitySubcomponent;
import com.lansatec.app.di.module.PointRulesActivityModule.PointRulesActivitySubcomponent;
import com.lansatec.app.di.module.PointTaskAndShopFragmentModule.PointTaskAndShopFragmentSubcomponent;
import com.lansatec.app.di.module.SyncSettingFragmentModule.SyncSettingFragmentSubcomponent;
import com.lansatec.app.data.member.MemberDataManager;
import com.lansatec.app.data.member.MemberDataManagerFactory;
import com.lansatec.app.ui.member.MemberLoginActivity;
import com.lansatec.app.ui.member.MemberLoginActivityInjector;
import com.lansatec.app.ui.member.presenter.MemberLoginPresenter;
import com.lansatec.app.ui.member.presenter.MemberLoginPresenterFactory;
import com.lansatec.app.ui.member.MemberPointActivity;
import com.lansatec.app.ui.member.MemberPointActivityInjector;
import com.lansatec.app.ui.member.presenter.MemberPointPresenter;
import com.lansatec.app.ui.member.presenter.MemberPointPresenterFactory;
import com.lansatec.app.ui.member.PointRulesActivity;
import com.lansatec.app.ui.member.PointRulesActivityInjector;
import com.lansatec.app.ui.member.presenter.PointRulesPresenter;
import com.lansatec.app.ui.member.presenter.PointRulesPresenterFactory;
import com.lansatec.app.ui.member.fragment.PointTaskAndShopFragment;
import com.lansatec.app.ui.member.fragment.PointTaskAndShopFragmentInjector;
import com.lansatec.app.ui.member.presenter.PointTaskAndShopPresenter;
import com.lansatec.app.ui.member.presenter.PointTaskAndShopPresenterFactory;
import com.lansatec.app.ui.member.fragment.SyncSettingFragment;
import com.lansatec.app.ui.member.fragment.SyncSettingFragmentInjector;
import com.lansatec.app.ui.member.presenter.SyncSettingPresenter;
import com.lansatec.app.ui.member.presenter.SyncSettingPresenterFactory;
import com.lansatec.app.ui.member.adapter.PointRuleAdapter;
import com.lansatec.app.ui.member.adapter.PointShopAdapter;
import com.lansatec.app.ui.member.adapter.PointTaskAdapter;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Every field below is a Provider that initialize assigns once during construction and never
 * reassigns. The 24 builder providers come first, then the singleton providers in the order
 * initialize wires them, so a field that is read before construction finishes would still be null.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Like the other 23 builder providers, this one is not memoized: each get() returns a new
   * builder, and injectorFactories stores it under SearchActivity.class.
   */
  private Provider<SearchActivitySubcomponent.SearchActivitySubcomponentBuilder>
      searchActivitySubcomponentBuilderProvider;

  private Provider<HelpActivitySubcomponent.HelpActivitySubcomponentBuilder>
      helpActivitySubcomponentBuilderProvider;

  private Provider<LivePlayDetailActivitySubcomponent.LivePlayDetailActivitySubcomponentBuilder>
      livePlayDetailActivitySubcomponentBuilderProvider;

  private Provider<DropScreenActivitySubcomponent.DropScreenActivitySubcomponentBuilder>
      dropScreenActivitySubcomponentBuilderProvider;

  private Provider<OneChannelListActivitySubcomponent.OneChannelListActivitySubcomponentBuilder>
      oneChannelListActivitySubcomponentBuilderProvider;

  private Provider<TwoChannelListActivitySubcomponent.TwoChannelListActivitySubcomponentBuilder>
      twoChannelListActivitySubcomponentBuilderProvider;

  private Provider<PagerChannelListActivitySubcomponent.PagerChannelListActivitySubcomponentBuilder>
      pagerChannelListActivitySubcomponentBuilderProvider;

  private Provider<HomeActivitySubcomponent.HomeActivitySubcomponentBuilder>
      homeActivitySubcomponentBuilderProvider;

  private Provider<HomeFragmentSubcomponent.HomeFragmentSubcomponentBuilder>
      homeFragmentSubcomponentBuilderProvider;

  private Provider<LiveFragmentSubcomponent.LiveFragmentSubcomponentBuilder>
      liveFragmentSubcomponentBuilderProvider;

  private Provider<LoopFragmentSubcomponent.LoopFragmentSubcomponentBuilder>
      loopFragmentSubcomponentBuilderProvider;

  private Provider<PersonalFragmentSubcomponent.PersonalFragmentSubcomponentBuilder>
      personalFragmentSubcomponentBuilderProvider;

  private Provider<MainActivitySubcomponent.MainActivitySubcomponentBuilder>
      mainActivitySubcomponentBuilderProvider;

  /**
   * The only receiver entry in the map; its subcomponent injects nothing but appSettings.
   */
  private Provider<BootBroadcastReceiverSubcomponent.BootBroadcastReceiverSubcomponentBuilder>
      bootBroadcastReceiverSubcomponentBuilderProvider;

  private Provider<CollectListActivitySubcomponent.CollectListActivitySubcomponentBuilder>
      collectListActivitySubcomponentBuilderProvider;

  private Provider<RecordListActivitySubcomponent.RecordListActivitySubcomponentBuilder>
      recordListActivitySubcomponentBuilderProvider;

  private Provider<SettingActivitySubcomponent.SettingActivitySubcomponentBuilder>
      settingActivitySubcomponentBuilderProvider;

  private Provider<DecodeModelActivitySubcomponent.DecodeModelActivitySubcomponentBuilder>
      decodeModelActivitySubcomponentBuilderProvider;

  private Provider<ChangeSourceTimeoutActivitySubcomponent.ChangeSourceTimeoutActivitySubcomponentBuilder>
      changeSourceTimeoutActivitySubcomponentBuilderProvider;

  /**
   * This one and the four member-area builder providers after it lead to subcomponents whose
   * presenters take memberDataManager rather than repository.
   */
  private Provider<MemberLoginActivitySubcomponent.MemberLoginActivitySubcomponentBuilder>
      memberLoginActivitySubcomponentBuilderProvider;

  private Provider<MemberPointActivitySubcomponent.MemberPointActivitySubcomponentBuilder>
      memberPointActivitySubcomponentBuilderProvider;

  private Provider<PointRulesActivitySubcomponent.PointRulesActivitySubcomponentBuilder>
      pointRulesActivitySubcomponentBuilderProvider;

  private Provider<PointTaskAndShopFragmentSubcomponent.PointTaskAndShopFragmentSubcomponentBuilder>
      pointTaskAndShopFragmentSubcomponentBuilderProvider;

  private Provider<SyncSettingFragmentSubcomponent.SyncSettingFragmentSubcomponentBuilder>
      syncSettingFragmentSubcomponentBuilderProvider;

  /**
   * The root of the context chain. It is read only by ContextFactory and comes from appModule
   * alone.
   */
  private Provider<Application> application;

  /**
   * Built by ContextFactory from contextModule and the application provider. pluginManager,
   * serviceLocator, appSettings, pluginPreferences, repository and memberDataManager all take this
   * provider as an input.
   */
  private Provider<Context> context;

  /**
   * Shared by serviceLocator, repository and SettingActivity, so all three see one PluginManager.
   */
  private Provider<PluginManager> pluginManager;

  /**
   * The same instance goes to App, the repository, injectionTarget, three kinds of presenter and
   * every channel-list adapter.
   */
  private Provider<ServiceLocator> serviceLocator;

  /**
   * AppPreferences singleton. Every PresenterFactory call in the activity subcomponents, the boot
   * receiver, SettingActivity, SyncSettingFragment, several presenters and App itself receive this
   * one instance.
   */
  private Provider<AppPreferences> appSettings;

  /**
   * Made from appModule alone and read only through ossUrlSigner.
   */
  private Provider<OSSClient> ossClient;

  /**
   * Depends on ossClient, so a get() here is what first triggers a get() on ossClient.
   */
  private Provider<OssUrlSigner> ossUrlSigner;

  /**
   * One memoized database; channelTypeDao and channelDao both come from it.
   */
  private Provider<AppDatabase> appDatabase;

  /**
   * Built by ChannelDaoFactory and read only by the repository.
   */
  private Provider<ChannelTypeDao> channelTypeDao;

  /**
   * Built by RecordDaoFactory. Both repository and SettingActivity receive it.
   */
  private Provider<ChannelDao> channelDao;

  /**
   * Built from context and passed only to the repository.
   */
  private Provider<PluginPreferences> pluginPreferences;

  /**
   * One Gson instance shared by repository and memberDataManager.
   */
  private Provider<Gson> gson;

  /**
   * Read only by OkHttpClientFactory.
   */
  private Provider<Cache> httpCache;

  /**
   * Read only by OkHttpClientFactory, alongside httpCache.
   */
  private Provider<HttpLoggingInterceptor> httpLogging;

  /**
   * Shared by repository and memberDataManager, so both use the same cache and logging
   * interceptor.
   */
  private Provider<OkHttpClient> okHttpClient;

  /**
   * Takes ten providers. Every non-member presenter and injectionTarget read this one instance.
   */
  private Provider<ChannelRepository> repository;

  /**
   * Built from repository and serviceLocator, and read only by HomeFragment.
   */
  private Provider<InjectionTarget> injectionTarget;

  /**
   * Read by the presenters of the five member screens, and by no other type.
   */
  private Provider<MemberDataManager> memberDataManager;

  /**
   * Private, so the only way in is Builder.build. When it returns, initialize has assigned every
   * provider field, though no dependency object has been built yet.
   */
  private DaggerAppComponent(
      ContextModule contextModule, AppModule appModule, DaoModule daoModule) {
    // Must run before any get() or inject call, because every other method reads the fields it
    // assigns.
    initialize(contextModule, appModule, daoModule);
  }

  /**
   * Static and unshared: each call gives a new Builder with no modules set.
   */
  public static AppComponent.AppComponentBuilder builder() {
    // Returns the private nested Builder, typed as the public builder interface.
    return new Builder();
  }

  // Subcomponent builder providers keyed by the class each of them injects.
  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> injectorFactories() {
    // 24 is the size handed to MapBuilder and matches the number of put calls below, so keep the
    // two in step when adding an entry. The raw Provider casts are needed because Java generics
    // are invariant: a Provider of a specific builder type is not a
    // Provider<AndroidInjector.Factory<?>>. A new map is built on every call.
    return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(24)
        .put(SearchActivity.class, (Provider) searchActivitySubcomponentBuilderProvider)
        .put(HelpActivity.class, (Provider) helpActivitySubcomponentBuilderProvider)
        .put(LivePlayDetailActivity.class, (Provider) livePlayDetailActivitySubcomponentBuilderProvider)
        .put(DropScreenActivity.class, (Provider) dropScreenActivitySubcomponentBuilderProvider)
        .put(OneChannelListActivity.class, (Provider) oneChannelListActivitySubcomponentBuilderProvider)
        .put(TwoChannelListActivity.class, (Provider) twoChannelListActivitySubcomponentBuilderProvider)
        .put(PagerChannelListActivity.class, (Provider) pagerChannelListActivitySubcomponentBuilderProvider)
        .put(HomeActivity.class, (Provider) homeActivitySubcomponentBuilderProvider)
        .put(HomeFragment.class, (Provider) homeFragmentSubcomponentBuilderProvider)
        .put(LiveFragment.class, (Provider) liveFragmentSubcomponentBuilderProvider)
        .put(LoopFragment.class, (Provider) loopFragmentSubcomponentBuilderProvider)
        .put(PersonalFragment.class, (Provider) personalFragmentSubcomponentBuilderProvider)
        .put(MainActivity.class, (Provider) mainActivitySubcomponentBuilderProvider)
        .put(BootBroadcastReceiver.class, (Provider) bootBroadcastReceiverSubcomponentBuilderProvider)
        .put(CollectListActivity.class, (Provider) collectListActivitySubcomponentBuilderProvider)
        .put(RecordListActivity.class, (Provider) recordListActivitySubcomponentBuilderProvider)
        .put(SettingActivity.class, (Provider) settingActivitySubcomponentBuilderProvider)
        .put(DecodeModelActivity.class, (Provider) decodeModelActivitySubcomponentBuilderProvider)
        .put(ChangeSourceTimeoutActivity.class, (Provider) changeSourceTimeoutActivitySubcomponentBuilderProvider)
        .put(MemberLoginActivity.class, (Provider) memberLoginActivitySubcomponentBuilderProvider)
        .put(MemberPointActivity.class, (Provider) memberPointActivitySubcomponentBuilderProvider)
        .put(PointRulesActivity.class, (Provider) pointRulesActivitySubcomponentBuilderProvider)
        .put(PointTaskAndShopFragment.class, (Provider) pointTaskAndShopFragmentSubcomponentBuilderProvider)
        .put(SyncSettingFragment.class, (Provider) syncSettingFragmentSubcomponentBuilderProvider)
        .build();
  }

  /**
   * Each call builds a new dispatcher over a freshly built map. The empty second map means nothing
   * is looked up by class-name string. It is called once, from injectAppMembers.
   */
  private DispatchingAndroidInjector<Activity> activityInjector() {
    // The dispatcher receives all 24 entries, fragments and the receiver included. Lookup goes by
    // the injected object's class, so entries of other kinds are simply never matched here.
    return DispatchingAndroidInjector_Factory.newInstance(injectorFactories(), Collections.emptyMap());
  }

  /**
   * Same 24-entry map as the activity dispatcher. BootBroadcastReceiver.class is the entry a
   * receiver lookup would match.
   */
  private DispatchingAndroidInjector<BroadcastReceiver> broadcastReceiverInjector() {
    return DispatchingAndroidInjector_Factory.newInstance(injectorFactories(), Collections.emptyMap());
  }

  /**
   * The android.app.Fragment dispatcher. Every activity subcomponent passes it to injectFragments
   * through DaggerAppComponent.this, and the fragment subcomponents reach it through their
   * unqualified fragmentInjector() calls.
   */
  private DispatchingAndroidInjector<Fragment> fragmentInjector() {
    return DispatchingAndroidInjector_Factory.newInstance(injectorFactories(), Collections.emptyMap());
  }

  /**
   * Also built over the full map, and handed to App once.
   */
  private DispatchingAndroidInjector<Service> serviceInjector() {
    return DispatchingAndroidInjector_Factory.newInstance(injectorFactories(), Collections.emptyMap());
  }

  /**
   * Same construction as the others; App receives it through injectContentProviderInjector.
   */
  private DispatchingAndroidInjector<ContentProvider> contentProviderInjector() {
    return DispatchingAndroidInjector_Factory.newInstance(injectorFactories(), Collections.emptyMap());
  }

  /**
   * Order matters here. Each factory gets the current value of the provider fields passed to it,
   * so a field must be assigned before any factory that takes it, or that factory would get null.
   * Only providers are wired here: DoubleCheck builds each object on its first get().
   */
  private void initialize(
      final ContextModule contextModule, final AppModule appModule, final DaoModule daoModule) {
    // The builder providers depend on no other field, so they can come first. Each anonymous
    // Provider creates an inner builder class, which keeps a reference to this component and so
    // reaches its singleton fields later.
    this.searchActivitySubcomponentBuilderProvider =
        new Provider<SearchActivitySubcomponent.SearchActivitySubcomponentBuilder>() {
          @Override
          public SearchActivitySubcomponent.SearchActivitySubcomponentBuilder get() {
            // A new builder per get(), so two injections of SearchActivity never share a builder
            // or a subcomponent.
            return new SearchActivitySubcomponentBuilder();
          }
        };
    this.helpActivitySubcomponentBuilderProvider =
        new Provider<HelpActivitySubcomponent.HelpActivitySubcomponentBuilder>() {
          @Override
          public HelpActivitySubcomponent.HelpActivitySubcomponentBuilder get() {
            // Same rule for HelpActivity: a fresh builder on each get().
            return new HelpActivitySubcomponentBuilder();
          }
        };
    this.livePlayDetailActivitySubcomponentBuilderProvider =
        new Provider<LivePlayDetailActivitySubcomponent.LivePlayDetailActivitySubcomponentBuilder>() {
          @Override
          public LivePlayDetailActivitySubcomponent.LivePlayDetailActivitySubcomponentBuilder get() {
            // Leads, through build, to a subcomponent with two presenter providers of its own.
            return new LivePlayDetailActivitySubcomponentBuilder();
          }
        };
    this.dropScreenActivitySubcomponentBuilderProvider =
        new Provider<DropScreenActivitySubcomponent.DropScreenActivitySubcomponentBuilder>() {
          @Override
          public DropScreenActivitySubcomponent.DropScreenActivitySubcomponentBuilder get() {
            // Fresh builder for each DropScreenActivity injection.
            return new DropScreenActivitySubcomponentBuilder();
          }
        };
    this.oneChannelListActivitySubcomponentBuilderProvider =
        new Provider<OneChannelListActivitySubcomponent.OneChannelListActivitySubcomponentBuilder>() {
          @Override
          public OneChannelListActivitySubcomponent.OneChannelListActivitySubcomponentBuilder
              get() {
            // Unmemoized like the rest, so each OneChannelListActivity gets a new presenter and a
            // new adapter.
            return new OneChannelListActivitySubcomponentBuilder();
          }
        };
    this.twoChannelListActivitySubcomponentBuilderProvider =
        new Provider<TwoChannelListActivitySubcomponent.TwoChannelListActivitySubcomponentBuilder>() {
          @Override
          public TwoChannelListActivitySubcomponent.TwoChannelListActivitySubcomponentBuilder
              get() {
            // Each get() builds a builder whose subcomponent makes its own
            // TwoChannelListPresenter, separate from LoopFragment's.
            return new TwoChannelListActivitySubcomponentBuilder();
          }
        };
    this.pagerChannelListActivitySubcomponentBuilderProvider =
        new Provider<PagerChannelListActivitySubcomponent.PagerChannelListActivitySubcomponentBuilder>() {
          @Override
          public PagerChannelListActivitySubcomponent
                  .PagerChannelListActivitySubcomponentBuilder
              get() {
            // Each get() gives a builder whose subcomponent builds five fresh image adapters on
            // injection.
            return new PagerChannelListActivitySubcomponentBuilder();
          }
        };
    this.homeActivitySubcomponentBuilderProvider =
        new Provider<HomeActivitySubcomponent.HomeActivitySubcomponentBuilder>() {
          @Override
          public HomeActivitySubcomponent.HomeActivitySubcomponentBuilder get() {
            // Its subcomponent has no presenter, only the frame injections.
            return new HomeActivitySubcomponentBuilder();
          }
        };
    this.homeFragmentSubcomponentBuilderProvider =
        new Provider<HomeFragmentSubcomponent.HomeFragmentSubcomponentBuilder>() {
          @Override
          public HomeFragmentSubcomponent.HomeFragmentSubcomponentBuilder get() {
            // Each HomeFragment injection gets a new builder, so presenters are per fragment while
            // injectionTarget stays shared.
            return new HomeFragmentSubcomponentBuilder();
          }
        };
    this.liveFragmentSubcomponentBuilderProvider =
        new Provider<LiveFragmentSubcomponent.LiveFragmentSubcomponentBuilder>() {
          @Override
          public LiveFragmentSubcomponent.LiveFragmentSubcomponentBuilder get() {
            // New builder per LiveFragment injection.
            return new LiveFragmentSubcomponentBuilder();
          }
        };
    this.loopFragmentSubcomponentBuilderProvider =
        new Provider<LoopFragmentSubcomponent.LoopFragmentSubcomponentBuilder>() {
          @Override
          public LoopFragmentSubcomponent.LoopFragmentSubcomponentBuilder get() {
            // New builder per LoopFragment injection.
            return new LoopFragmentSubcomponentBuilder();
          }
        };
    this.personalFragmentSubcomponentBuilderProvider =
        new Provider<PersonalFragmentSubcomponent.PersonalFragmentSubcomponentBuilder>() {
          @Override
          public PersonalFragmentSubcomponent.PersonalFragmentSubcomponentBuilder get() {
            // The subcomponent this builder leads to holds no providers at all.
            return new PersonalFragmentSubcomponentBuilder();
          }
        };
    this.mainActivitySubcomponentBuilderProvider =
        new Provider<MainActivitySubcomponent.MainActivitySubcomponentBuilder>() {
          @Override
          public MainActivitySubcomponent.MainActivitySubcomponentBuilder get() {
            // New builder per MainActivity injection.
            return new MainActivitySubcomponentBuilder();
          }
        };
    this.bootBroadcastReceiverSubcomponentBuilderProvider =
        new Provider<BootBroadcastReceiverSubcomponent.BootBroadcastReceiverSubcomponentBuilder>() {
          @Override
          public BootBroadcastReceiverSubcomponent.BootBroadcastReceiverSubcomponentBuilder
              get() {
            // Reached through the receiver dispatcher's lookup of BootBroadcastReceiver.class.
            return new BootBroadcastReceiverSubcomponentBuilder();
          }
        };
    this.collectListActivitySubcomponentBuilderProvider =
        new Provider<CollectListActivitySubcomponent.CollectListActivitySubcomponentBuilder>() {
          @Override
          public CollectListActivitySubcomponent.CollectListActivitySubcomponentBuilder get() {
            // Fresh builder for each CollectListActivity injection.
            return new CollectListActivitySubcomponentBuilder();
          }
        };
    this.recordListActivitySubcomponentBuilderProvider =
        new Provider<RecordListActivitySubcomponent.RecordListActivitySubcomponentBuilder>() {
          @Override
          public RecordListActivitySubcomponent.RecordListActivitySubcomponentBuilder get() {
            // Fresh builder for each RecordListActivity injection.
            return new RecordListActivitySubcomponentBuilder();
          }
        };
    this.settingActivitySubcomponentBuilderProvider =
        new Provider<SettingActivitySubcomponent.SettingActivitySubcomponentBuilder>() {
          @Override
          public SettingActivitySubcomponent.SettingActivitySubcomponentBuilder get() {
            // Fresh builder, though the subcomponent it leads to hands SettingActivity mostly
            // app-wide singletons.
            return new SettingActivitySubcomponentBuilder();
          }
        };
    this.decodeModelActivitySubcomponentBuilderProvider =
        new Provider<DecodeModelActivitySubcomponent.DecodeModelActivitySubcomponentBuilder>() {
          @Override
          public DecodeModelActivitySubcomponent
                  .DecodeModelActivitySubcomponentBuilder
              get() {
            // Its subcomponent performs only the three frame injections.
            return new DecodeModelActivitySubcomponentBuilder();
          }
        };
    this.changeSourceTimeoutActivitySubcomponentBuilderProvider =
        new Provider<ChangeSourceTimeoutActivitySubcomponent.ChangeSourceTimeoutActivitySubcomponentBuilder>() {
          @Override
          public ChangeSourceTimeoutActivitySubcomponent
                  .ChangeSourceTimeoutActivitySubcomponentBuilder
              get() {
            // Its subcomponent performs only the three frame injections.
            return new ChangeSourceTimeoutActivitySubcomponentBuilder();
          }
        };
    this.memberLoginActivitySubcomponentBuilderProvider =
        new Provider<MemberLoginActivitySubcomponent.MemberLoginActivitySubcomponentBuilder>() {
          @Override
          public MemberLoginActivitySubcomponent.MemberLoginActivitySubcomponentBuilder get() {
            // Its subcomponent's presenter reads memberDataManager.
            return new MemberLoginActivitySubcomponentBuilder();
          }
        };
    this.memberPointActivitySubcomponentBuilderProvider =
        new Provider<MemberPointActivitySubcomponent.MemberPointActivitySubcomponentBuilder>() {
          @Override
          public MemberPointActivitySubcomponent.MemberPointActivitySubcomponentBuilder get() {
            // Fresh builder per MemberPointActivity injection.
            return new MemberPointActivitySubcomponentBuilder();
          }
        };
    this.pointRulesActivitySubcomponentBuilderProvider =
        new Provider<PointRulesActivitySubcomponent.PointRulesActivitySubcomponentBuilder>() {
          @Override
          public PointRulesActivitySubcomponent.PointRulesActivitySubcomponentBuilder get() {
            // Fresh builder per PointRulesActivity injection.
            return new PointRulesActivitySubcomponentBuilder();
          }
        };
    this.pointTaskAndShopFragmentSubcomponentBuilderProvider =
        new Provider<PointTaskAndShopFragmentSubcomponent.PointTaskAndShopFragmentSubcomponentBuilder>() {
          @Override
          public PointTaskAndShopFragmentSubcomponent.PointTaskAndShopFragmentSubcomponentBuilder get() {
            // Fresh builder per PointTaskAndShopFragment injection.
            return new PointTaskAndShopFragmentSubcomponentBuilder();
          }
        };
    this.syncSettingFragmentSubcomponentBuilderProvider =
        new Provider<SyncSettingFragmentSubcomponent.SyncSettingFragmentSubcomponentBuilder>() {
          @Override
          public SyncSettingFragmentSubcomponent.SyncSettingFragmentSubcomponentBuilder get() {
            // Last of the 24 builder providers; its key is SyncSettingFragment.class.
            return new SyncSettingFragmentSubcomponentBuilder();
          }
        };
    // DoubleCheck.provider memoizes: the first get() calls the factory and stores the result, and
    // later calls return that object. Its locking lets concurrent first calls still build only one
    // instance.
    this.application = DoubleCheck.provider(ApplicationFactory.create(appModule));
    // Comes after application because ContextFactory takes the application provider.
    this.context = DoubleCheck.provider(ContextFactory.create(contextModule, application));
    // Comes after context, its one input, and before serviceLocator, which needs it.
    this.pluginManager = DoubleCheck.provider(PluginManagerFactory.create(context));
    // serviceLocator needs context and pluginManager, which are both assigned on the lines above.
    this.serviceLocator = DoubleCheck.provider(ServiceLocatorFactory.create(context, pluginManager));
    // Needs only context. It is the first singleton that App forces to be built, in
    // injectAppMembers.
    this.appSettings = DoubleCheck.provider(AppPreferencesFactory.create(context));
    // Independent of context; ossUrlSigner on the next line needs it.
    this.ossClient = DoubleCheck.provider(OssClientFactory.create(appModule));
    // Must follow ossClient, or OssUrlSignerFactory would get a null provider.
    this.ossUrlSigner = DoubleCheck.provider(OssUrlSignerFactory.create(ossClient));
    // Must precede both DAO providers, which take it as input.
    this.appDatabase = DoubleCheck.provider(AppDatabaseFactory.create(appModule));
    // channelTypeDao and channelDao both take the same memoized appDatabase provider, so both DAOs
    // come from one AppDatabase instance. SettingActivity receives that same instance.
    this.channelTypeDao = DoubleCheck.provider(ChannelDaoFactory.create(daoModule, appDatabase));
    // Shares the appDatabase provider with channelTypeDao, so a single database backs both.
    this.channelDao = DoubleCheck.provider(RecordDaoFactory.create(daoModule, appDatabase));
    // Needs context only; the repository below is its sole consumer.
    this.pluginPreferences = DoubleCheck.provider(PluginPreferencesFactory.create(context));
    // Assigned before repository and memberDataManager, which both take it.
    this.gson = DoubleCheck.provider(GsonFactory.create(appModule));
    // Must come before okHttpClient.
    this.httpCache = DoubleCheck.provider(CacheFactory.create(appModule));
    // Must come before okHttpClient.
    this.httpLogging = DoubleCheck.provider(HttpLoggingInterceptorFactory.create(appModule));
    // Both of its provider inputs are assigned on the two lines above.
    this.okHttpClient =
        DoubleCheck.provider(OkHttpClientFactory.create(appModule, httpCache, httpLogging));
    // Every one of the ten inputs is assigned above. The first repository get() therefore triggers
    // get() calls down the chain, which build signer, DAOs, database, HTTP client and the rest as
    // needed.
    this.repository =
        DoubleCheck.provider(
            ChannelRepositoryFactory.create(
                ossUrlSigner,
                channelTypeDao,
                channelDao,
                pluginManager,
                appSettings,
                pluginPreferences,
                serviceLocator,
                gson,
                okHttpClient,
                context));
    // injectionTarget comes last because it needs repository, and repository is only assigned on the
    // line above.
    this.injectionTarget =
        DoubleCheck.provider(InjectionTargetFactory.create(repository, serviceLocator));
    // The member service's client: the app-wide HTTP client, Gson, repository and preferences, all
    // assigned above.
    this.memberDataManager =
        DoubleCheck.provider(
            MemberDataManagerFactory.create(okHttpClient, gson, repository, appSettings, context));
  }

  /**
   * The application's entry point into the graph. Until it runs, App has none of the five
   * dispatchers, so no activity, fragment or receiver can be injected through them.
   */
  @Override
  public void inject(App app) {
    // Delegates and discards the returned instance.
    injectAppMembers(app);
  }

  /**
   * The five dispatchers are set before injectSetInjected marks the application as injected. The
   * two get() calls at the end build serviceLocator and appSettings now, together with their inputs
   * application, context and pluginManager, rather than on later first use. They are the same
   * instances the repository and every subcomponent receive.
   */
  private App injectAppMembers(App instance) {
    // Each of the five calls builds its own map and dispatcher, so App ends up holding five
    // separate dispatcher objects.
    DaggerApplication_MembersInjector.injectActivityInjector(instance, activityInjector());
    DaggerApplication_MembersInjector.injectBroadcastReceiverInjector(instance, broadcastReceiverInjector());
    DaggerApplication_MembersInjector.injectFragmentInjector(instance, fragmentInjector());
    DaggerApplication_MembersInjector.injectServiceInjector(instance, serviceInjector());
    DaggerApplication_MembersInjector.injectContentProviderInjector(instance, contentProviderInjector());
    // Runs after all five dispatchers are in place.
    DaggerApplication_MembersInjector.injectSetInjected(instance);
    // serviceLocator.get() here is the first use, so it builds context, application and
    // pluginManager too.
    App.setServiceLocator(instance, serviceLocator.get());
    // Builds appSettings now, reusing the context already built for serviceLocator.
    App.setAppSettings(instance, appSettings.get());
    // Returned for the helper's signature; inject ignores it.
    return instance;
  }

  /**
   * All 23 builders after this one follow its pattern: seedInstance stores the one object, build
   * checks it is present and creates a new subcomponent. A builder is single-purpose, since each
   * provider get() makes a new one.
   */
  private final class ChangeSourceTimeoutActivitySubcomponentBuilder
      extends ChangeSourceTimeoutActivitySubcomponent.ChangeSourceTimeoutActivitySubcomponentBuilder {
    /**
     * Null until seedInstance runs; build reads it.
     */
    private ChangeSourceTimeoutActivity activity;

    @Override
    public void seedInstance(ChangeSourceTimeoutActivity activity) {
      // checkNotNull throws NullPointerException on a null activity. A second call replaces the
      // stored one.
      this.activity = Preconditions.checkNotNull(activity);
    }

    @Override
    public ChangeSourceTimeoutActivitySubcomponent build() {
      // Throws IllegalStateException when seedInstance was never called, naming
      // ChangeSourceTimeoutActivity as the missing requirement.
      Preconditions.checkBuilderRequirement(activity, ChangeSourceTimeoutActivity.class);
      // Each call builds a new subcomponent, even from the same builder.
      return new ChangeSourceTimeoutActivitySubcomponentImpl(activity);
    }
  }

  /**
   * Stores the SearchActivity and builds a SearchActivitySubcomponentImpl around it.
   */
  private final class SearchActivitySubcomponentBuilder
      extends SearchActivitySubcomponent.SearchActivitySubcomponentBuilder {
    private SearchActivity activity;

    @Override
    public void seedInstance(SearchActivity activity) {
      // A null activity is rejected here with NullPointerException, before build.
      this.activity = Preconditions.checkNotNull(activity);
    }

    @Override
    public SearchActivitySubcomponent build() {
      Preconditions.checkBuilderRequirement(activity, SearchActivity.class);
      // The activity is passed only so the subcomponent's initializeInjector can receive it.
      return new SearchActivitySubcomponentImpl(activity);
    }
  }

  /**
   * Pattern as above, for HelpActivity.
   */
  private final class HelpActivitySubcomponentBuilder
      extends HelpActivitySubcomponent.HelpActivitySubcomponentBuilder {
    private HelpActivity activity;

    @Override
    public void seedInstance(HelpActivity activity) {
      this.activity = Preconditions.checkNotNull(activity);
    }

    @Override
    public HelpActivitySubcomponent build() {
      Preconditions.checkBuilderRequirement(activity, HelpActivity.class);
      // The resulting subcomponent performs the injection inline in inject rather than in a
      // helper.
      return new HelpActivitySubcomponentImpl(activity);
    }
  }

  /**
   * Pattern as above, for LivePlayDetailActivity.
   */
  private final class LivePlayDetailActivitySubcomponentBuilder
      extends LivePlayDetailActivitySubcomponent.LivePlayDetailActivitySubcomponentBuilder {
    private LivePlayDetailActivity activity;

    @Override
    public void seedInstance(LivePlayDetailActivity activity) {
      this.activity = Preconditions.checkNotNull(activity);
    }

    @Override
    public LivePlayDetailActivitySubcomponent build() {
      Preconditions.checkBuilderRequirement(activity, LivePlayDetailActivity.class);
      // The subcomponent built here wires two presenter providers over the same three singletons.
      return new LivePlayDetailActivitySubcomponentImpl(activity);
    }
  }

  /**
   * Pattern as above, for DropScreenActivity.
   */
  private final class DropScreenActivitySubcomponentBuilder
      extends DropScreenActivitySubcomponent.DropScreenActivitySubcomponentBuilder {
    private DropScreenActivity activity;

    @Override
    public void seedInstance(DropScreenActivity activity) {
      this.activity = Preconditions.checkNotNull(activity);
    }

    @Override
    public DropScreenActivitySubcomponent build() {
      Preconditions.checkBuilderRequirement(activity, DropScreenActivity.class);
      return new DropScreenActivitySubcomponentImpl(activity);
    }
  }

  /**
   * Pattern as above, for OneChannelListActivity.
   */
  private final class OneChannelListActivitySubcomponentBuilder
      extends OneChannelListActivitySubcomponent.OneChannelListActivitySubcomponentBuilder {
    private OneChannelListActivity activity;

    @Override
    public void seedInstance(OneChannelListActivity activity) {
      this.activity = Preconditions.checkNotNull(activity);
    }

    @Override
    public OneChannelListActivitySubcomponent build() {
      Preconditions.checkBuilderRequirement(activity, OneChannelListActivity.class);
      return new OneChannelListActivitySubcomponentImpl(activity);
    }
  }

  /**
   * Pattern as above, for TwoChannelListActivity.
   */
  private final class TwoChannelListActivitySubcomponentBuilder
      extends TwoChannelListActivitySubcomponent.TwoChannelListActivitySubcomponentBuilder {
    private TwoChannelListActivity activity;

    @Override
    public void seedInstance(TwoChannelListActivity activity) {
      this.activity = Preconditions.checkNotNull(activity);
    }

    @Override
    public TwoChannelListActivitySubcomponent build() {
      Preconditions.checkBuilderRequirement(activity, TwoChannelListActivity.class);
      return new TwoChannelListActivitySubcomponentImpl(activity);
    }
  }

  /**
   * Pattern as above, for PagerChannelListActivity.
   */
  private final class PagerChannelListActivitySubcomponentBuilder
      extends PagerChannelListActivitySubcomponent.PagerChannelListActivitySubcomponentBuilder {
    private PagerChannelListActivity activity;

    @Override
    public void seedInstance(PagerChannelListActivity activity) {
      this.activity = Preconditions.checkNotNull(activity);
    }

    @Override
    public PagerChannelListActivitySubcomponent build() {
      Preconditions.checkBuilderRequirement(activity, PagerChannelListActivity.class);
      return new PagerChannelListActivitySubcomponentImpl(activity);
    }
  }

  /**
   * Pattern as above, for HomeActivity.
   */
  private final class HomeActivitySubcomponentBuilder
      extends HomeActivitySubcomponent.HomeActivitySubcomponentBuilder {
    private HomeActivity activity;

    @Override
    public void seedInstance(HomeActivity activity) {
      this.activity = Preconditions.checkNotNull(activity);
    }

    @Override
    public HomeActivitySubcomponent build() {
      Preconditions.checkBuilderRequirement(activity, HomeActivity.class);
      return new HomeActivitySubcomponentImpl(activity);
    }
  }

  /**
   * Fragment builders store the object in a field named fragment, but otherwise behave as the
   * activity builders do.
   */
  private final class HomeFragmentSubcomponentBuilder
      extends HomeFragmentSubcomponent.HomeFragmentSubcomponentBuilder {
    private HomeFragment fragment;

    @Override
    public void seedInstance(HomeFragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
    }

    @Override
    public HomeFragmentSubcomponent build() {
      Preconditions.checkBuilderRequirement(fragment, HomeFragment.class);
      // Builds a subcomponent whose presenters are separate from any other HomeFragment's.
      return new HomeFragmentSubcomponentImpl(fragment);
    }
  }

  /**
   * Pattern as above, for LiveFragment.
   */
  private final class LiveFragmentSubcomponentBuilder
      extends LiveFragmentSubcomponent.LiveFragmentSubcomponentBuilder {
    private LiveFragment fragment;

    @Override
    public void seedInstance(LiveFragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
    }

    @Override
    public LiveFragmentSubcomponent build() {
      Preconditions.checkBuilderRequirement(fragment, LiveFragment.class);
      return new LiveFragmentSubcomponentImpl(fragment);
    }
  }

  /**
   * Pattern as above, for LoopFragment.
   */
  private final class LoopFragmentSubcomponentBuilder
      extends LoopFragmentSubcomponent.LoopFragmentSubcomponentBuilder {
    private LoopFragment fragment;

    @Override
    public void seedInstance(LoopFragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
    }

    @Override
    public LoopFragmentSubcomponent build() {
      Preconditions.checkBuilderRequirement(fragment, LoopFragment.class);
      return new LoopFragmentSubcomponentImpl(fragment);
    }
  }

  /**
   * Pattern as above, for PersonalFragment. The fragment is checked and passed on, though the
   * subcomponent's constructor ignores it.
   */
  private final class PersonalFragmentSubcomponentBuilder
      extends PersonalFragmentSubcomponent.PersonalFragmentSubcomponentBuilder {
    private PersonalFragment fragment;

    @Override
    public void seedInstance(PersonalFragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
    }

    @Override
    public PersonalFragmentSubcomponent build() {
      Preconditions.checkBuilderRequirement(fragment, PersonalFragment.class);
      return new PersonalFragmentSubcomponentImpl(fragment);
    }
  }

  /**
   * Pattern as above, for MainActivity.
   */
  private final class MainActivitySubcomponentBuilder
      extends MainActivitySubcomponent.MainActivitySubcomponentBuilder {
    private MainActivity activity;

    @Override
    public void seedInstance(MainActivity activity) {
      this.activity = Preconditions.checkNotNull(activity);
    }

    @Override
    public MainActivitySubcomponent build() {
      Preconditions.checkBuilderRequirement(activity, MainActivity.class);
      return new MainActivitySubcomponentImpl(activity);
    }
  }

  /**
   * The receiver builder. It stores a BootBroadcastReceiver in a field named receiver.
   */
  private final class BootBroadcastReceiverSubcomponentBuilder
      extends BootBroadcastReceiverSubcomponent.BootBroadcastReceiverSubcomponentBuilder {
    private BootBroadcastReceiver receiver;

    @Override
    public void seedInstance(BootBroadcastReceiver receiver) {
      this.receiver = Preconditions.checkNotNull(receiver);
    }

    @Override
    public BootBroadcastReceiverSubcomponent build() {
      Preconditions.checkBuilderRequirement(receiver, BootBroadcastReceiver.class);
      // The subcomponent built here ignores the receiver passed to it.
      return new BootBroadcastReceiverSubcomponentImpl(receiver);
    }
  }

  /**
   * Pattern as above, for CollectListActivity.
   */
  private final class CollectListActivitySubcomponentBuilder
      extends CollectListActivitySubcomponent.CollectListActivitySubcomponentBuilder {
    private CollectListActivity activity;

    @Override
    public void seedInstance(CollectListActivity activity) {
      this.activity = Preconditions.checkNotNull(activity);
    }

    @Override
    public CollectListActivitySubcomponent build() {
      Preconditions.checkBuilderRequirement(activity, CollectListActivity.class);
      return new CollectListActivitySubcomponentImpl(activity);
    }
  }

  /**
   * Pattern as above, for RecordListActivity.
   */
  private final class RecordListActivitySubcomponentBuilder
      extends RecordListActivitySubcomponent.RecordListActivitySubcomponentBuilder {
    private RecordListActivity activity;

    @Override
    public void seedInstance(RecordListActivity activity) {
      this.activity = Preconditions.checkNotNull(activity);
    }

    @Override
    public RecordListActivitySubcomponent build() {
      Preconditions.checkBuilderRequirement(activity, RecordListActivity.class);
      return new RecordListActivitySubcomponentImpl(activity);
    }
  }

  /**
   * Pattern as above, for SettingActivity.
   */
  private final class SettingActivitySubcomponentBuilder
      extends SettingActivitySubcomponent.SettingActivitySubcomponentBuilder {
    private SettingActivity activity;

    @Override
    public void seedInstance(SettingActivity activity) {
      this.activity = Preconditions.checkNotNull(activity);
    }

    @Override
    public SettingActivitySubcomponent build() {
      Preconditions.checkBuilderRequirement(activity, SettingActivity.class);
      return new SettingActivitySubcomponentImpl(activity);
    }
  }

  /**
   * Pattern as above, for DecodeModelActivity.
   */
  private final class DecodeModelActivitySubcomponentBuilder
      extends DecodeModelActivitySubcomponent.DecodeModelActivitySubcomponentBuilder {
    private DecodeModelActivity activity;

    @Override
    public void seedInstance(DecodeModelActivity activity) {
      this.activity = Preconditions.checkNotNull(activity);
    }

    @Override
    public DecodeModelActivitySubcomponent build() {
      Preconditions.checkBuilderRequirement(activity, DecodeModelActivity.class);
      return new DecodeModelActivitySubcomponentImpl(activity);
    }
  }

  /**
   * Pattern as above, for MemberLoginActivity.
   */
  private final class MemberLoginActivitySubcomponentBuilder
      extends MemberLoginActivitySubcomponent.MemberLoginActivitySubcomponentBuilder {
    private MemberLoginActivity activity;

    @Override
    public void seedInstance(MemberLoginActivity activity) {
      this.activity = Preconditions.checkNotNull(activity);
    }

    @Override
    public MemberLoginActivitySubcomponent build() {
      Preconditions.checkBuilderRequirement(activity, MemberLoginActivity.class);
      return new MemberLoginActivitySubcomponentImpl(activity);
    }
  }

  /**
   * Pattern as above, for MemberPointActivity.
   */
  private final class MemberPointActivitySubcomponentBuilder
      extends MemberPointActivitySubcomponent.MemberPointActivitySubcomponentBuilder {
    private MemberPointActivity activity;

    @Override
    public void seedInstance(MemberPointActivity activity) {
      this.activity = Preconditions.checkNotNull(activity);
    }

    @Override
    public MemberPointActivitySubcomponent build() {
      Preconditions.checkBuilderRequirement(activity, MemberPointActivity.class);
      return new MemberPointActivitySubcomponentImpl(activity);
    }
  }

  /**
   * Pattern as above, for PointRulesActivity.
   */
  private final class PointRulesActivitySubcomponentBuilder
      extends PointRulesActivitySubcomponent.PointRulesActivitySubcomponentBuilder {
    private PointRulesActivity activity;

    @Override
    public void seedInstance(PointRulesActivity activity) {
      this.activity = Preconditions.checkNotNull(activity);
    }

    @Override
    public PointRulesActivitySubcomponent build() {
      Preconditions.checkBuilderRequirement(activity, PointRulesActivity.class);
      return new PointRulesActivitySubcomponentImpl(activity);
    }
  }

  /**
   * Pattern as above, for PointTaskAndShopFragment.
   */
  private final class PointTaskAndShopFragmentSubcomponentBuilder
      extends PointTaskAndShopFragmentSubcomponent.PointTaskAndShopFragmentSubcomponentBuilder {
    private PointTaskAndShopFragment fragment;

    @Override
    public void seedInstance(PointTaskAndShopFragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
    }

    @Override
    public PointTaskAndShopFragmentSubcomponent build() {
      Preconditions.checkBuilderRequirement(fragment, PointTaskAndShopFragment.class);
      return new PointTaskAndShopFragmentSubcomponentImpl(fragment);
    }
  }

  /**
   * Pattern as above, for SyncSettingFragment.
   */
  private final class SyncSettingFragmentSubcomponentBuilder
      extends SyncSettingFragmentSubcomponent.SyncSettingFragmentSubcomponentBuilder {
    private SyncSettingFragment fragment;

    @Override
    public void seedInstance(SyncSettingFragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
    }

    @Override
    public SyncSettingFragmentSubcomponent build() {
      Preconditions.checkBuilderRequirement(fragment, SyncSettingFragment.class);
      return new SyncSettingFragmentSubcomponentImpl(fragment);
    }
  }

  /**
   * An inner, non-static class: the unqualified appSettings and repository in initializeInjector
   * are the enclosing component's singleton providers. The activity handed to the constructor
   * reaches initializeInjector, which does not read it.
   */
  private final class SearchActivitySubcomponentImpl
      implements SearchActivitySubcomponent {
    /**
     * Memoized within this subcomponent only. Another SearchActivity injection builds another
     * subcomponent and so gets another presenter.
     */
    private Provider<SearchPresenter> searchPresenterProvider;

    private Provider<ActivityFragmentInjector> activityFragmentInjectorProvider;

    private SearchActivitySubcomponentImpl(SearchActivity activity) {
      initializeInjector(activity);
    }

    // Injector for the support-library fragments hosted by the activity.
    private DispatchingAndroidInjector<android.support.v4.app.Fragment> fragmentInjector() {
      // This method shadows the enclosing component's fragmentInjector, which is why the
      // platform-fragment dispatcher below has to be named through DaggerAppComponent.this. Each
      // call builds a new dispatcher over a new map.
      return DispatchingAndroidInjector_Factory.newInstance(injectorFactories(), Collections.emptyMap());
    }

    private void initializeInjector(SearchActivity activity) {
      // ActivityFragmentInjector comes from PresenterFactory with the shared appSettings. It is
      // memoized per subcomponent, as in every activity subcomponent here.
      this.activityFragmentInjectorProvider =
          DoubleCheck.provider(PresenterFactory.create(appSettings));
      // The presenter takes only the shared repository.
      this.searchPresenterProvider =
          DoubleCheck.provider(SearchPresenterFactory.create(repository));
    }

    @Override
    public void inject(SearchActivity activity) {
      injectSearchActivity(activity);
    }

    private SearchActivity injectSearchActivity(SearchActivity instance) {
      // The support-fragment dispatcher comes from this subcomponent's own fragmentInjector.
      FrameActivityInjector.injectSupportFragments(instance, fragmentInjector());
      // The explicit DaggerAppComponent.this selects the android.app.Fragment dispatcher rather
      // than the inner support one.
      FrameActivityInjector.injectFragments(instance, DaggerAppComponent.this.fragmentInjector());
      // The first get() on this memoized provider builds the accessor.
      FrameActivityInjector.injectFragmentAccessor(instance, activityFragmentInjectorProvider.get());
      // Presenter injection comes after the three frame injections, in the same order as in the
      // other activity subcomponents.
      SearchActivityInjector.injectPresenter(instance, searchPresenterProvider.get());
      return instance;
    }
  }

  /**
   * Same provider layout as the search subcomponent, with a HelpPresenter over repository.
   */
  private final class HelpActivitySubcomponentImpl
      implements HelpActivitySubcomponent {
    private Provider<HelpPresenter> helpPresenterProvider;

    private Provider<ActivityFragmentInjector> activityFragmentInjectorProvider;

    private HelpActivitySubcomponentImpl(HelpActivity activity) {
      initializeInjector(activity);
    }

    /**
     * Shadows the outer method, as in the other activity subcomponents.
     */
    private DispatchingAndroidInjector<android.support.v4.app.Fragment> fragmentInjector() {
      return DispatchingAndroidInjector_Factory.newInstance(injectorFactories(), Collections.emptyMap());
    }

    private void initializeInjector(HelpActivity activity) {
      this.activityFragmentInjectorProvider =
          DoubleCheck.provider(PresenterFactory.create(appSettings));
      // HelpPresenter gets repository only.
      this.helpPresenterProvider =
          DoubleCheck.provider(HelpPresenterFactory.create(repository));
    }

    @Override
    public void inject(HelpActivity activity) {
      // Unlike the other subcomponents, the injection steps are written inline here and nothing is
      // returned.
      FrameActivityInjector.injectSupportFragments(activity, fragmentInjector());
      FrameActivityInjector.injectFragments(activity, DaggerAppComponent.this.fragmentInjector());
      FrameActivityInjector.injectFragmentAccessor(activity, activityFragmentInjectorProvider.get());
      HelpActivityInjector.injectPresenter(activity, helpPresenterProvider.get());
      // HelpQuestionAdapter is created with new and gets no injection; each inject call makes a
      // new one.
      HelpActivityInjector.injectQuestionAdapter(activity, new HelpQuestionAdapter());
    }
  }

  /**
   * Holds two presenter providers, so one LivePlayDetailActivity receives two distinct presenter
   * objects.
   */
  private final class LivePlayDetailActivitySubcomponentImpl
      implements LivePlayDetailActivitySubcomponent {
    private Provider<LivePlayDetailPresenter> livePlayDetailPresenterProvider;

    private Provider<LiveCommonPresenter> liveCommonPresenterProvider;

    private Provider<ActivityFragmentInjector> activityFragmentInjectorProvider;

    private LivePlayDetailActivitySubcomponentImpl(LivePlayDetailActivity activity) {
      initializeInjector(activity);
    }

    private DispatchingAndroidInjector<android.support.v4.app.Fragment> fragmentInjector() {
      return DispatchingAndroidInjector_Factory.newInstance(injectorFactories(), Collections.emptyMap());
    }

    private void initializeInjector(LivePlayDetailActivity activity) {
      this.activityFragmentInjectorProvider =
          DoubleCheck.provider(PresenterFactory.create(appSettings));
      // Built from repository, serviceLocator and appSettings.
      this.livePlayDetailPresenterProvider =
          DoubleCheck.provider(LivePlayDetailPresenter_Factory.create(repository, serviceLocator, appSettings));
      // Takes the same three singletons as the line above, but its own DoubleCheck makes it a
      // separate object from livePlayDetailPresenter.
      this.liveCommonPresenterProvider =
          DoubleCheck.provider(LiveCommonPresenter_Factory.create(repository, serviceLocator, appSettings));
    }

    @Override
    public void inject(LivePlayDetailActivity activity) {
      injectLivePlayDetailActivity(activity);
    }

    private LivePlayDetailActivity injectLivePlayDetailActivity(LivePlayDetailActivity instance) {
      FrameActivityInjector.injectSupportFragments(instance, fragmentInjector());
      FrameActivityInjector.injectFragments(instance, DaggerAppComponent.this.fragmentInjector());
      FrameActivityInjector.injectFragmentAccessor(instance, activityFragmentInjectorProvider.get());
      // The detail presenter goes in first, then the common one.
      LivePlayDetailActivityInjector.injectPresenter(instance, livePlayDetailPresenterProvider.get());
      LivePlayDetailActivityInjector.injectLivePresenter(instance, liveCommonPresenterProvider.get());
      // Both adapters are plain new objects with no dependencies injected, one pair per inject
      // call.
      LivePlayDetailActivityInjector.injectChannelTypeAdapter(instance, new ChannelTypeListAdapter());
      LivePlayDetailActivityInjector.injectEpgTextAdapter(instance, new ChannelEpgTextAdapter());
      return instance;
    }
  }

  /**
   * The smallest presenter layout among the activity subcomponents: DropScreenPresenter over
   * repository.
   */
  private final class DropScreenActivitySubcomponentImpl
      implements DropScreenActivitySubcomponent {
    private Provider<DropScreenPresenter> dropScreenPresenterProvider;

    private Provider<ActivityFragmentInjector> activityFragmentInjectorProvider;

    private DropScreenActivitySubcomponentImpl(DropScreenActivity activity) {
      initializeInjector(activity);
    }

    private DispatchingAndroidInjector<android.support.v4.app.Fragment> fragmentInjector() {
      return DispatchingAndroidInjector_Factory.newInstance(injectorFactories(), Collections.emptyMap());
    }

    private void initializeInjector(DropScreenActivity activity) {
      this.activityFragmentInjectorProvider =
          DoubleCheck.provider(PresenterFactory.create(appSettings));
      // repository is the only input.
      this.dropScreenPresenterProvider =
          DoubleCheck.provider(DropScreenPresenter_Factory.create(repository));
    }

    @Override
    public void inject(DropScreenActivity activity) {
      injectDropScreenActivity(activity);
    }

    private DropScreenActivity injectDropScreenActivity(DropScreenActivity instance) {
      FrameActivityInjector.injectSupportFragments(instance, fragmentInjector());
      FrameActivityInjector.injectFragments(instance, DaggerAppComponent.this.fragmentInjector());
      FrameActivityInjector.injectFragmentAccessor(instance, activityFragmentInjectorProvider.get());
      DropScreenActivityInjector.injectPresenter(instance, dropScreenPresenterProvider.get());
      return instance;
    }
  }

  /**
   * Besides the presenter, injects one image adapter built by channelListImgAdapter.
   */
  private final class OneChannelListActivitySubcomponentImpl
      implements OneChannelListActivitySubcomponent {
    private Provider<OneChannelListPresenter> oneChannelListPresenterProvider;

    private Provider<ActivityFragmentInjector> activityFragmentInjectorProvider;

    private OneChannelListActivitySubcomponentImpl(OneChannelListActivity activity) {
      initializeInjector(activity);
    }

    private DispatchingAndroidInjector<android.support.v4.app.Fragment> fragmentInjector() {
      return DispatchingAndroidInjector_Factory.newInstance(injectorFactories(), Collections.emptyMap());
    }

    /**
     * Not memoized: each call creates an adapter through
     * ChannelListImgAdapterFactory.createInstance, then passes it through
     * injectChannelListImgAdapter.
     */
    private ChannelListImgAdapter channelListImgAdapter() {
      return injectChannelListImgAdapter(ChannelListImgAdapterFactory.createInstance());
    }

    private void initializeInjector(OneChannelListActivity activity) {
      this.activityFragmentInjectorProvider =
          DoubleCheck.provider(PresenterFactory.create(appSettings));
      // Takes repository only.
      this.oneChannelListPresenterProvider =
          DoubleCheck.provider(OneChannelListPresenterFactory.create(repository));
    }

    @Override
    public void inject(OneChannelListActivity activity) {
      injectOneChannelListActivity(activity);
    }

    /**
     * Each adapter receives the app-wide serviceLocator singleton, so all adapters share one
     * ServiceLocator.
     */
    private ChannelListImgAdapter injectChannelListImgAdapter(ChannelListImgAdapter instance) {
      // Reads the outer field directly, through DaggerAppComponent.this, instead of through a
      // provider field of this subcomponent.
      ChannelListImgAdapterInjector.injectServices(instance, DaggerAppComponent.this.serviceLocator.get());
      return instance;
    }

    private OneChannelListActivity injectOneChannelListActivity(OneChannelListActivity instance) {
      FrameActivityInjector.injectSupportFragments(instance, fragmentInjector());
      FrameActivityInjector.injectFragments(instance, DaggerAppComponent.this.fragmentInjector());
      FrameActivityInjector.injectFragmentAccessor(instance, activityFragmentInjectorProvider.get());
      OneChannelListActivityInjector.injectPresenter(instance, oneChannelListPresenterProvider.get());
      // One adapter per inject call.
      OneChannelListActivityInjector.injectAdapter(instance, channelListImgAdapter());
      return instance;
    }
  }

  /**
   * Injects a presenter, a type adapter and a text adapter.
   */
  private final class TwoChannelListActivitySubcomponentImpl
      implements TwoChannelListActivitySubcomponent {
    private Provider<TwoChannelListPresenter> twoChannelListPresenterProvider;

    private Provider<ActivityFragmentInjector> activityFragmentInjectorProvider;

    private TwoChannelListActivitySubcomponentImpl(TwoChannelListActivity activity) {
      initializeInjector(activity);
    }

    private DispatchingAndroidInjector<android.support.v4.app.Fragment> fragmentInjector() {
      return DispatchingAndroidInjector_Factory.newInstance(injectorFactories(), Collections.emptyMap());
    }

    /**
     * Each call gives a new ChannelListTextAdapter that already holds serviceLocator.
     */
    private ChannelListTextAdapter channelListTextAdapter() {
      return injectChannelListTextAdapter(ChannelListTextAdapterFactory.createInstance());
    }

    private void initializeInjector(TwoChannelListActivity activity) {
      this.activityFragmentInjectorProvider =
          DoubleCheck.provider(PresenterFactory.create(appSettings));
      // The same factory LoopFragment's subcomponent uses, but this provider is private to this
      // subcomponent, so the two never share a presenter.
      this.twoChannelListPresenterProvider =
          DoubleCheck.provider(TwoChannelListPresenterFactory.create(repository));
    }

    @Override
    public void inject(TwoChannelListActivity activity) {
      injectTwoChannelListActivity(activity);
    }

    private ChannelListTextAdapter injectChannelListTextAdapter(ChannelListTextAdapter instance) {
      // Same injection as the image adapter's: only the shared serviceLocator.
      ChannelListTextAdapterInjector.injectServices(instance, DaggerAppComponent.this.serviceLocator.get());
      return instance;
    }

    private TwoChannelListActivity injectTwoChannelListActivity(TwoChannelListActivity instance) {
      FrameActivityInjector.injectSupportFragments(instance, fragmentInjector());
      FrameActivityInjector.injectFragments(instance, DaggerAppComponent.this.fragmentInjector());
      FrameActivityInjector.injectFragmentAccessor(instance, activityFragmentInjectorProvider.get());
      TwoChannelListActivityInjector.injectPresenter(instance, twoChannelListPresenterProvider.get());
      // ChannelTypeListAdapter is created with new and gets no injection.
      TwoChannelListActivityInjector.injectTypeAdapter(instance, new ChannelTypeListAdapter());
      // The text adapter is built on this call, so it is new per inject.
      TwoChannelListActivityInjector.injectTextAdapter(instance, channelListTextAdapter());
      return instance;
    }
  }

  /**
   * Builds one presenter and five image adapters for each injected PagerChannelListActivity.
   */
  private final class PagerChannelListActivitySubcomponentImpl
      implements PagerChannelListActivitySubcomponent {
    private Provider<PagerChannelListPresenter> pagerChannelListPresenterProvider;

    private Provider<ActivityFragmentInjector> activityFragmentInjectorProvider;

    private PagerChannelListActivitySubcomponentImpl(PagerChannelListActivity activity) {
      initializeInjector(activity);
    }

    private DispatchingAndroidInjector<android.support.v4.app.Fragment> fragmentInjector() {
      return DispatchingAndroidInjector_Factory.newInstance(injectorFactories(), Collections.emptyMap());
    }

    /**
     * Called five times from injectPagerChannelListActivity.
     */
    private ChannelListImgAdapter channelListImgAdapter() {
      return injectChannelListImgAdapter(ChannelListImgAdapterFactory.createInstance());
    }

    private void initializeInjector(PagerChannelListActivity activity) {
      this.activityFragmentInjectorProvider =
          DoubleCheck.provider(PresenterFactory.create(appSettings));
      // Takes repository only.
      this.pagerChannelListPresenterProvider =
          DoubleCheck.provider(PagerChannelListPresenterFactory.create(repository));
    }

    @Override
    public void inject(PagerChannelListActivity activity) {
      injectPagerChannelListActivity(activity);
    }

    private ChannelListImgAdapter injectChannelListImgAdapter(ChannelListImgAdapter instance) {
      // Each of the five adapters passes through here.
      ChannelListImgAdapterInjector.injectServices(instance, DaggerAppComponent.this.serviceLocator.get());
      return instance;
    }

    private PagerChannelListActivity injectPagerChannelListActivity(PagerChannelListActivity instance) {
      FrameActivityInjector.injectSupportFragments(instance, fragmentInjector());
      FrameActivityInjector.injectFragments(instance, DaggerAppComponent.this.fragmentInjector());
      FrameActivityInjector.injectFragmentAccessor(instance, activityFragmentInjectorProvider.get());
      // The presenter goes in before the five adapters.
      PagerChannelListActivityInjector.injectPresenter(instance, pagerChannelListPresenterProvider.get());
      // Five calls give five distinct adapters. They differ only as objects: all five share the
      // same serviceLocator.
      PagerChannelListActivityInjector.injectCctvAdapter(instance, channelListImgAdapter());
      PagerChannelListActivityInjector.injectSatelliteAdapter(instance, channelListImgAdapter());
      PagerChannelListActivityInjector.injectHdAdapter(instance, channelListImgAdapter());
      PagerChannelListActivityInjector.injectSportsAdapter(instance, channelListImgAdapter());
      PagerChannelListActivityInjector.injectChildrenAdapter(instance, channelListImgAdapter());
      return instance;
    }
  }

  /**
   * The only dependency here is the accessor from PresenterFactory. HomeActivity receives no
   * presenter.
   */
  private final class HomeActivitySubcomponentImpl
      implements HomeActivitySubcomponent {
    private Provider<ActivityFragmentInjector> activityFragmentInjectorProvider;

    private HomeActivitySubcomponentImpl(HomeActivity activity) {
      initializeInjector(activity);
    }

    private DispatchingAndroidInjector<android.support.v4.app.Fragment> fragmentInjector() {
      return DispatchingAndroidInjector_Factory.newInstance(injectorFactories(), Collections.emptyMap());
    }

    private void initializeInjector(HomeActivity activity) {
      // Memoized per subcomponent like the other accessors.
      this.activityFragmentInjectorProvider =
          DoubleCheck.provider(PresenterFactory.create(appSettings));
    }

    @Override
    public void inject(HomeActivity activity) {
      injectHomeActivity(activity);
    }

    /**
     * Just the three frame injections.
     */
    private HomeActivity injectHomeActivity(HomeActivity instance) {
      FrameActivityInjector.injectSupportFragments(instance, fragmentInjector());
      FrameActivityInjector.injectFragments(instance, DaggerAppComponent.this.fragmentInjector());
      FrameActivityInjector.injectFragmentAccessor(instance, activityFragmentInjectorProvider.get());
      return instance;
    }
  }

  /**
   * Has no fragmentInjector method of its own, so the unqualified call in injectHomeFragment
   * resolves to the enclosing component's android.app.Fragment dispatcher.
   */
  private final class HomeFragmentSubcomponentImpl implements HomeFragmentSubcomponent {
    private Provider<HomePresenter> homePresenterProvider;

    private Provider<LiveCommonPresenter> liveCommonPresenterProvider;

    private HomeFragmentSubcomponentImpl(HomeFragment fragment) {
      initializeInjector(fragment);
    }

    private void initializeInjector(HomeFragment fragment) {
      // HomePresenter takes repository and appSettings.
      this.homePresenterProvider =
          DoubleCheck.provider(HomePresenterFactory.create(repository, appSettings));
      // Same factory and inputs as the LivePlayDetail subcomponent's provider of the same name,
      // yet each subcomponent keeps its own instance.
      this.liveCommonPresenterProvider =
          DoubleCheck.provider(LiveCommonPresenter_Factory.create(repository, serviceLocator, appSettings));
    }

    @Override
    public void inject(HomeFragment fragment) {
      injectHomeFragment(fragment);
    }

    private HomeFragment injectHomeFragment(HomeFragment instance) {
      // Resolves to DaggerAppComponent's fragmentInjector, which builds a new dispatcher over a
      // new map on every call.
      FrameFragmentInjector.injectChildFragments(instance, fragmentInjector());
      // injectionTarget is the app-wide instance shared by every HomeFragment. The two presenters below
      // are per subcomponent.
      HomeFragmentInjector.injectPlaybackSource(instance, injectionTarget.get());
      // Per-subcomponent presenter, unlike the shared injectionTarget injected just before.
      HomeFragmentInjector.injectPresenter(instance, homePresenterProvider.get());
      // This fragment receives both the home presenter and a LiveCommonPresenter.
      HomeFragmentInjector.injectLivePresenter(instance, liveCommonPresenterProvider.get());
      return instance;
    }
  }

  /**
   * Injects one presenter and five image adapters, all five from channelListImgAdapter.
   */
  private final class LiveFragmentSubcomponentImpl implements LiveFragmentSubcomponent {
    private Provider<LivePresenter> livePresenterProvider;

    private LiveFragmentSubcomponentImpl(LiveFragment fragment) {
      initializeInjector(fragment);
    }

    /**
     * Same construction as in the activity subcomponents: factory instance, then serviceLocator
     * injected.
     */
    private ChannelListImgAdapter channelListImgAdapter() {
      return injectChannelListImgAdapter(ChannelListImgAdapterFactory.createInstance());
    }

    private void initializeInjector(LiveFragment fragment) {
      // Takes repository only.
      this.livePresenterProvider =
          DoubleCheck.provider(LivePresenterFactory.create(repository));
    }

    @Override
    public void inject(LiveFragment fragment) {
      injectLiveFragment(fragment);
    }

    private ChannelListImgAdapter injectChannelListImgAdapter(ChannelListImgAdapter instance) {
      // Each of the five adapters passes through here and gets the same serviceLocator.
      ChannelListImgAdapterInjector.injectServices(instance, DaggerAppComponent.this.serviceLocator.get());
      return instance;
    }

    private LiveFragment injectLiveFragment(LiveFragment instance) {
      // fragmentInjector is not declared in this class, so this is the enclosing component's
      // platform-fragment dispatcher.
      FrameFragmentInjector.injectChildFragments(instance, fragmentInjector());
      LiveFragmentInjector.injectPresenter(instance, livePresenterProvider.get());
      // Five separate calls give the cntv, satellite, hd, sport and child slots five distinct
      // objects.
      LiveFragmentInjector.injectCntvAdapter(instance, channelListImgAdapter());
      LiveFragmentInjector.injectSatelliteAdapter(instance, channelListImgAdapter());
      LiveFragmentInjector.injectHdAdapter(instance, channelListImgAdapter());
      LiveFragmentInjector.injectSportAdapter(instance, channelListImgAdapter());
      LiveFragmentInjector.injectChildAdapter(instance, channelListImgAdapter());
      return instance;
    }
  }

  /**
   * Reuses TwoChannelListPresenterFactory, so LoopFragment gets the same presenter type as
   * TwoChannelListActivity, as its own object.
   */
  private final class LoopFragmentSubcomponentImpl implements LoopFragmentSubcomponent {
    private Provider<TwoChannelListPresenter> twoChannelListPresenterProvider;

    private LoopFragmentSubcomponentImpl(LoopFragment fragment) {
      initializeInjector(fragment);
    }

    /**
     * New text adapter per call, injected with serviceLocator.
     */
    private ChannelListTextAdapter channelListTextAdapter() {
      return injectChannelListTextAdapter(ChannelListTextAdapterFactory.createInstance());
    }

    private void initializeInjector(LoopFragment fragment) {
      // Takes repository only.
      this.twoChannelListPresenterProvider =
          DoubleCheck.provider(TwoChannelListPresenterFactory.create(repository));
    }

    @Override
    public void inject(LoopFragment fragment) {
      injectLoopFragment(fragment);
    }

    private ChannelListTextAdapter injectChannelListTextAdapter(ChannelListTextAdapter instance) {
      ChannelListTextAdapterInjector.injectServices(instance, DaggerAppComponent.this.serviceLocator.get());
      return instance;
    }

    private LoopFragment injectLoopFragment(LoopFragment instance) {
      // The enclosing component's platform-fragment dispatcher.
      FrameFragmentInjector.injectChildFragments(instance, fragmentInjector());
      LoopFragmentInjector.injectPresenter(instance, twoChannelListPresenterProvider.get());
      // A plain new ChannelTypeListAdapter per inject, with nothing injected into it.
      LoopFragmentInjector.injectTypeAdapter(instance, new ChannelTypeListAdapter());
      // The text adapter comes from channelListTextAdapter, so it already holds serviceLocator.
      LoopFragmentInjector.injectChannelAdapter(instance, channelListTextAdapter());
      return instance;
    }
  }

  /**
   * Holds no providers, so building it costs nothing beyond the object itself.
   */
  private final class PersonalFragmentSubcomponentImpl
      implements PersonalFragmentSubcomponent {
    /**
     * The fragment parameter is ignored.
     */
    private PersonalFragmentSubcomponentImpl(PersonalFragment fragment) {}

    @Override
    public void inject(PersonalFragment fragment) {
      injectPersonalFragment(fragment);
    }

    private PersonalFragment injectPersonalFragment(PersonalFragment instance) {
      // Child-fragment injection is the only step. The dispatcher comes from the enclosing
      // component.
      FrameFragmentInjector.injectChildFragments(instance, fragmentInjector());
      return instance;
    }
  }

  /**
   * Same layout as the other activity subcomponents, with MainPresenter as the presenter.
   */
  private final class MainActivitySubcomponentImpl implements MainActivitySubcomponent {
    private Provider<MainPresenter> mainPresenterProvider;

    private Provider<ActivityFragmentInjector> activityFragmentInjectorProvider;

    private MainActivitySubcomponentImpl(MainActivity activity) {
      initializeInjector(activity);
    }

    /**
     * Shadows the outer method, as in every activity subcomponent.
     */
    private DispatchingAndroidInjector<android.support.v4.app.Fragment> fragmentInjector() {
      return DispatchingAndroidInjector_Factory.newInstance(injectorFactories(), Collections.emptyMap());
    }

    private void initializeInjector(MainActivity activity) {
      this.activityFragmentInjectorProvider =
          DoubleCheck.provider(PresenterFactory.create(appSettings));
      // MainPresenter takes repository, appSettings and serviceLocator, all app-wide singletons.
      this.mainPresenterProvider =
          DoubleCheck.provider(
              MainPresenter_Factory.create(
                  repository,
                  appSettings,
                  serviceLocator));
    }

    @Override
    public void inject(MainActivity activity) {
      injectMainActivity(activity);
    }

    private MainActivity injectMainActivity(MainActivity instance) {
      FrameActivityInjector.injectSupportFragments(instance, fragmentInjector());
      FrameActivityInjector.injectFragments(instance, DaggerAppComponent.this.fragmentInjector());
      FrameActivityInjector.injectFragmentAccessor(instance, activityFragmentInjectorProvider.get());
      // Injected last, after the three frame injections.
      MainActivityInjector.injectMainPresenter(instance, mainPresenterProvider.get());
      return instance;
    }
  }

  /**
   * Holds no providers and injects only the app-wide appSettings.
   */
  private final class BootBroadcastReceiverSubcomponentImpl
      implements BootBroadcastReceiverSubcomponent {
    /**
     * The receiver parameter is ignored.
     */
    private BootBroadcastReceiverSubcomponentImpl(BootBroadcastReceiver receiver) {}

    @Override
    public void inject(BootBroadcastReceiver receiver) {
      injectBootBroadcastReceiver(receiver);
    }

    private BootBroadcastReceiver injectBootBroadcastReceiver(BootBroadcastReceiver instance) {
      // The first get() on appSettings would build it. If App was injected first, it was already
      // built there.
      BootBroadcastReceiverInjector.injectAppPreferences(instance, DaggerAppComponent.this.appSettings.get());
      return instance;
    }
  }

  /**
   * Injects a CollectListPresenter built from repository.
   */
  private final class CollectListActivitySubcomponentImpl
      implements CollectListActivitySubcomponent {
    private Provider<CollectListPresenter> collectListPresenterProvider;

    private Provider<ActivityFragmentInjector> activityFragmentInjectorProvider;

    private CollectListActivitySubcomponentImpl(CollectListActivity activity) {
      initializeInjector(activity);
    }

    private DispatchingAndroidInjector<android.support.v4.app.Fragment> fragmentInjector() {
      return DispatchingAndroidInjector_Factory.newInstance(injectorFactories(), Collections.emptyMap());
    }

    private void initializeInjector(CollectListActivity activity) {
      this.activityFragmentInjectorProvider =
          DoubleCheck.provider(PresenterFactory.create(appSettings));
      // Takes repository only.
      this.collectListPresenterProvider =
          DoubleCheck.provider(CollectListPresenterFactory.create(repository));
    }

    @Override
    public void inject(CollectListActivity activity) {
      injectCollectListActivity(activity);
    }

    private CollectListActivity injectCollectListActivity(CollectListActivity instance) {
      FrameActivityInjector.injectSupportFragments(instance, fragmentInjector());
      FrameActivityInjector.injectFragments(instance, DaggerAppComponent.this.fragmentInjector());
      FrameActivityInjector.injectFragmentAccessor(instance, activityFragmentInjectorProvider.get());
      // The helper here is CollectListInjector, without Activity in its name.
      CollectListInjector.injectPresenter(instance, collectListPresenterProvider.get());
      return instance;
    }
  }

  /**
   * Injects a RecordListPresenter built from repository.
   */
  private final class RecordListActivitySubcomponentImpl
      implements RecordListActivitySubcomponent {
    private Provider<RecordListPresenter> recordListPresenterProvider;

    private Provider<ActivityFragmentInjector> activityFragmentInjectorProvider;

    private RecordListActivitySubcomponentImpl(RecordListActivity activity) {
      initializeInjector(activity);
    }

    private DispatchingAndroidInjector<android.support.v4.app.Fragment> fragmentInjector() {
      return DispatchingAndroidInjector_Factory.newInstance(injectorFactories(), Collections.emptyMap());
    }

    private void initializeInjector(RecordListActivity activity) {
      this.activityFragmentInjectorProvider =
          DoubleCheck.provider(PresenterFactory.create(appSettings));
      // Takes repository only.
      this.recordListPresenterProvider =
          DoubleCheck.provider(RecordListPresenterFactory.create(repository));
    }

    @Override
    public void inject(RecordListActivity activity) {
      injectRecordListActivity(activity);
    }

    private RecordListActivity injectRecordListActivity(RecordListActivity instance) {
      FrameActivityInjector.injectSupportFragments(instance, fragmentInjector());
      FrameActivityInjector.injectFragments(instance, DaggerAppComponent.this.fragmentInjector());
      FrameActivityInjector.injectFragmentAccessor(instance, activityFragmentInjectorProvider.get());
      // Uses RecordListInjector, without Activity in its name.
      RecordListInjector.injectPresenter(instance, recordListPresenterProvider.get());
      return instance;
    }
  }

  /**
   * Besides the presenter, SettingActivity receives four app-wide singletons directly from the
   * enclosing component.
   */
  private final class SettingActivitySubcomponentImpl
      implements SettingActivitySubcomponent {
    private Provider<SettingPresenter> settingPresenterProvider;

    private Provider<ActivityFragmentInjector> activityFragmentInjectorProvider;

    private SettingActivitySubcomponentImpl(SettingActivity activity) {
      initializeInjector(activity);
    }

    private DispatchingAndroidInjector<android.support.v4.app.Fragment> fragmentInjector() {
      return DispatchingAndroidInjector_Factory.newInstance(injectorFactories(), Collections.emptyMap());
    }

    private void initializeInjector(SettingActivity activity) {
      this.activityFragmentInjectorProvider =
          DoubleCheck.provider(PresenterFactory.create(appSettings));
      // Takes repository only.
      this.settingPresenterProvider =
          DoubleCheck.provider(SettingPresenterFactory.create(repository));
    }

    @Override
    public void inject(SettingActivity activity) {
      injectSettingActivity(activity);
    }

    private SettingActivity injectSettingActivity(SettingActivity instance) {
      FrameActivityInjector.injectSupportFragments(instance, fragmentInjector());
      FrameActivityInjector.injectFragments(instance, DaggerAppComponent.this.fragmentInjector());
      FrameActivityInjector.injectFragmentAccessor(instance, activityFragmentInjectorProvider.get());
      // Only this injection goes through a provider of this subcomponent. The four lines after it
      // read the outer singletons directly.
      SettingInjector.injectPresenter(instance, settingPresenterProvider.get());
      // The same AppPreferences object that App and the boot receiver hold.
      SettingInjector.injectAppPreferences(instance, DaggerAppComponent.this.appSettings.get());
      // The channelDao singleton, the same DAO object the repository received.
      SettingInjector.injectLocalDataDao(instance, DaggerAppComponent.this.channelDao.get());
      SettingInjector.injectDatabase(instance, DaggerAppComponent.this.appDatabase.get());
      // The same PluginManager that serviceLocator and repository were built with.
      SettingInjector.injectPluginManager(instance, DaggerAppComponent.this.pluginManager.get());
      return instance;
    }
  }

  /**
   * Frame injections only; no presenter.
   */
  private final class DecodeModelActivitySubcomponentImpl
      implements DecodeModelActivitySubcomponent {
    private Provider<ActivityFragmentInjector> activityFragmentInjectorProvider;

    private DecodeModelActivitySubcomponentImpl(DecodeModelActivity activity) {
      initializeInjector(activity);
    }

    private DispatchingAndroidInjector<android.support.v4.app.Fragment> fragmentInjector() {
      return DispatchingAndroidInjector_Factory.newInstance(injectorFactories(), Collections.emptyMap());
    }

    private void initializeInjector(DecodeModelActivity activity) {
      // The only provider here.
      this.activityFragmentInjectorProvider = DoubleCheck.provider(PresenterFactory.create(appSettings));
    }

    @Override
    public void inject(DecodeModelActivity activity) {
      injectDecodeModelActivity(activity);
    }

    private DecodeModelActivity injectDecodeModelActivity(DecodeModelActivity instance) {
      FrameActivityInjector.injectSupportFragments(instance, fragmentInjector());
      FrameActivityInjector.injectFragments(instance, DaggerAppComponent.this.fragmentInjector());
      FrameActivityInjector.injectFragmentAccessor(instance, activityFragmentInjectorProvider.get());
      return instance;
    }
  }

  /**
   * Frame injections only, like the DecodeModel subcomponent.
   */
  private final class ChangeSourceTimeoutActivitySubcomponentImpl
      implements ChangeSourceTimeoutActivitySubcomponent {
    private Provider<ActivityFragmentInjector> activityFragmentInjectorProvider;

    private ChangeSourceTimeoutActivitySubcomponentImpl(ChangeSourceTimeoutActivity activity) {
      initializeInjector(activity);
    }

    private DispatchingAndroidInjector<android.support.v4.app.Fragment> fragmentInjector() {
      return DispatchingAndroidInjector_Factory.newInstance(injectorFactories(), Collections.emptyMap());
    }

    private void initializeInjector(ChangeSourceTimeoutActivity activity) {
      // The only provider here.
      this.activityFragmentInjectorProvider = DoubleCheck.provider(PresenterFactory.create(appSettings));
    }

    @Override
    public void inject(ChangeSourceTimeoutActivity activity) {
      injectChangeSourceTimeoutActivity(activity);
    }

    private ChangeSourceTimeoutActivity injectChangeSourceTimeoutActivity(ChangeSourceTimeoutActivity instance) {
      FrameActivityInjector.injectSupportFragments(instance, fragmentInjector());
      FrameActivityInjector.injectFragments(instance, DaggerAppComponent.this.fragmentInjector());
      FrameActivityInjector.injectFragmentAccessor(instance, activityFragmentInjectorProvider.get());
      return instance;
    }
  }

  /**
   * Member screen: its presenter reads memberDataManager and not repository.
   */
  private final class MemberLoginActivitySubcomponentImpl
      implements MemberLoginActivitySubcomponent {
    private Provider<MemberLoginPresenter> memberLoginPresenterProvider;

    private Provider<ActivityFragmentInjector> activityFragmentInjectorProvider;

    private MemberLoginActivitySubcomponentImpl(MemberLoginActivity activity) {
      initializeInjector(activity);
    }

    private DispatchingAndroidInjector<android.support.v4.app.Fragment> fragmentInjector() {
      return DispatchingAndroidInjector_Factory.newInstance(injectorFactories(), Collections.emptyMap());
    }

    private void initializeInjector(MemberLoginActivity activity) {
      this.activityFragmentInjectorProvider =
          DoubleCheck.provider(PresenterFactory.create(appSettings));
      // memberDataManager is the enclosing component's singleton, so logins and the other member
      // screens share one manager.
      this.memberLoginPresenterProvider =
          DoubleCheck.provider(MemberLoginPresenterFactory.create(memberDataManager));
    }

    @Override
    public void inject(MemberLoginActivity activity) {
      injectMemberLoginActivity(activity);
    }

    private MemberLoginActivity injectMemberLoginActivity(MemberLoginActivity instance) {
      FrameActivityInjector.injectSupportFragments(instance, fragmentInjector());
      FrameActivityInjector.injectFragments(instance, DaggerAppComponent.this.fragmentInjector());
      FrameActivityInjector.injectFragmentAccessor(instance, activityFragmentInjectorProvider.get());
      MemberLoginActivityInjector.injectPresenter(instance, memberLoginPresenterProvider.get());
      return instance;
    }
  }

  /**
   * Member screen whose presenter also takes memberDataManager.
   */
  private final class MemberPointActivitySubcomponentImpl
      implements MemberPointActivitySubcomponent {
    private Provider<MemberPointPresenter> memberPointPresenterProvider;

    private Provider<ActivityFragmentInjector> activityFragmentInjectorProvider;

    private MemberPointActivitySubcomponentImpl(MemberPointActivity activity) {
      initializeInjector(activity);
    }

    private DispatchingAndroidInjector<android.support.v4.app.Fragment> fragmentInjector() {
      return DispatchingAndroidInjector_Factory.newInstance(injectorFactories(), Collections.emptyMap());
    }

    private void initializeInjector(MemberPointActivity activity) {
      this.activityFragmentInjectorProvider =
          DoubleCheck.provider(PresenterFactory.create(appSettings));
      // Takes memberDataManager only.
      this.memberPointPresenterProvider =
          DoubleCheck.provider(MemberPointPresenterFactory.create(memberDataManager));
    }

    @Override
    public void inject(MemberPointActivity activity) {
      injectMemberPointActivity(activity);
    }

    private MemberPointActivity injectMemberPointActivity(MemberPointActivity instance) {
      FrameActivityInjector.injectSupportFragments(instance, fragmentInjector());
      FrameActivityInjector.injectFragments(instance, DaggerAppComponent.this.fragmentInjector());
      FrameActivityInjector.injectFragmentAccessor(instance, activityFragmentInjectorProvider.get());
      MemberPointActivityInjector.injectPresenter(instance, memberPointPresenterProvider.get());
      return instance;
    }
  }

  /**
   * Member screen with a presenter and a plain rule adapter.
   */
  private final class PointRulesActivitySubcomponentImpl
      implements PointRulesActivitySubcomponent {
    private Provider<PointRulesPresenter> pointRulesPresenterProvider;

    private Provider<ActivityFragmentInjector> activityFragmentInjectorProvider;

    private PointRulesActivitySubcomponentImpl(PointRulesActivity activity) {
      initializeInjector(activity);
    }

    private DispatchingAndroidInjector<android.support.v4.app.Fragment> fragmentInjector() {
      return DispatchingAndroidInjector_Factory.newInstance(injectorFactories(), Collections.emptyMap());
    }

    private void initializeInjector(PointRulesActivity activity) {
      this.activityFragmentInjectorProvider =
          DoubleCheck.provider(PresenterFactory.create(appSettings));
      // Takes memberDataManager only.
      this.pointRulesPresenterProvider =
          DoubleCheck.provider(PointRulesPresenterFactory.create(memberDataManager));
    }

    @Override
    public void inject(PointRulesActivity activity) {
      injectPointRulesActivity(activity);
    }

    private PointRulesActivity injectPointRulesActivity(PointRulesActivity instance) {
      FrameActivityInjector.injectSupportFragments(instance, fragmentInjector());
      FrameActivityInjector.injectFragments(instance, DaggerAppComponent.this.fragmentInjector());
      FrameActivityInjector.injectFragmentAccessor(instance, activityFragmentInjectorProvider.get());
      PointRulesActivityInjector.injectPresenter(instance, pointRulesPresenterProvider.get());
      // PointRuleAdapter is created with new and gets no injection.
      PointRulesActivityInjector.injectAdapter(instance, new PointRuleAdapter());
      return instance;
    }
  }

  /**
   * A fragment subcomponent with no fragmentInjector of its own; child fragments go through the
   * enclosing component's dispatcher.
   */
  private final class PointTaskAndShopFragmentSubcomponentImpl implements PointTaskAndShopFragmentSubcomponent {
    private Provider<PointTaskAndShopPresenter> pointTaskAndShopPresenterProvider;

    private PointTaskAndShopFragmentSubcomponentImpl(PointTaskAndShopFragment fragment) {
      initializeInjector(fragment);
    }

    private void initializeInjector(PointTaskAndShopFragment fragment) {
      // Takes memberDataManager only.
      this.pointTaskAndShopPresenterProvider =
          DoubleCheck.provider(PointTaskAndShopPresenterFactory.create(memberDataManager));
    }

    @Override
    public void inject(PointTaskAndShopFragment fragment) {
      injectPointTaskAndShopFragment(fragment);
    }

    private PointTaskAndShopFragment injectPointTaskAndShopFragment(PointTaskAndShopFragment instance) {
      // Resolves to DaggerAppComponent's platform-fragment dispatcher.
      FrameFragmentInjector.injectChildFragments(instance, fragmentInjector());
      PointTaskAndShopFragmentInjector.injectPresenter(instance, pointTaskAndShopPresenterProvider.get());
      // Both adapters are plain new objects, one pair per inject.
      PointTaskAndShopFragmentInjector.injectTaskAdapter(instance, new PointTaskAdapter());
      PointTaskAndShopFragmentInjector.injectShopAdapter(instance, new PointShopAdapter());
      return instance;
    }
  }

  /**
   * A fragment subcomponent that injects a presenter and the shared appSettings.
   */
  private final class SyncSettingFragmentSubcomponentImpl implements SyncSettingFragmentSubcomponent {
    private Provider<SyncSettingPresenter> syncSettingPresenterProvider;

    private SyncSettingFragmentSubcomponentImpl(SyncSettingFragment fragment) {
      initializeInjector(fragment);
    }

    private void initializeInjector(SyncSettingFragment fragment) {
      // Takes memberDataManager only.
      this.syncSettingPresenterProvider =
          DoubleCheck.provider(SyncSettingPresenterFactory.create(memberDataManager));
    }

    @Override
    public void inject(SyncSettingFragment fragment) {
      injectSyncSettingFragment(fragment);
    }

    private SyncSettingFragment injectSyncSettingFragment(SyncSettingFragment instance) {
      // Resolves to the enclosing component's fragmentInjector.
      FrameFragmentInjector.injectChildFragments(instance, fragmentInjector());
      SyncSettingFragmentInjector.injectPresenter(instance, syncSettingPresenterProvider.get());
      // appSettings is unqualified but resolves to the enclosing component's field, as this class
      // declares none.
      SyncSettingFragmentInjector.injectSettings(instance, appSettings.get());
      return instance;
    }
  }

  /**
   * Static nested class, so it holds no component reference. It only collects modules until build.
   */
  private static final class Builder extends AppComponent.AppComponentBuilder {
    /**
     * build passes the three modules in the order of the constructor's parameters.
     */
    private ContextModule contextModule;

    /**
     * Set only through providersModule. It stays null until then, which makes build throw.
     */
    private AppModule appModule;

    /**
     * Stays null until build fills in a default.
     */
    private DaoModule daoModule;

    /**
     * The interface's setter; it forwards to providersModule so both names share the null check.
     */
    @Override
    AppComponent.AppComponentBuilder appModule(AppModule providersModule) {
      return providersModule(providersModule);
    }

    /**
     * Returns the concrete Builder, so calls can be chained.
     */
    Builder providersModule(AppModule providersModule) {
      // A null module throws NullPointerException here. Calling again replaces the earlier module.
      this.appModule = Preconditions.checkNotNull(providersModule);
      // Returns the same builder for chaining.
      return this;
    }

    // The context and DAO modules fall back to defaults; the app module must be set.
    @Override
    public AppComponent build() {
      // No method in this builder assigns contextModule or daoModule, so build always creates a
      // fresh ContextModule and DaoModule here.
      if (contextModule == null) {
        // On a second build call from the same builder this field is already set, so the first
        // build's ContextModule is reused.
        this.contextModule = new ContextModule();
      }
      // Throws IllegalStateException when appModule was never called. A null module never
      // gets this far, because providersModule rejects it first.
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      // Like contextModule, a DaoModule created by a first build is kept and reused by later build
      // calls.
      if (daoModule == null) {
        this.daoModule = new DaoModule();
      }
      // Each build returns a new component with its own singletons. Two components from one
      // builder share the module objects but no provided instance.
      return new DaggerAppComponent(contextModule, appModule, daoModule);
    }
  }
}
