/*
 * Builds HomeVM objects from 14 providers, one per HomeVM constructor dependency. create() wraps
 * the providers in a new factory. get() resolves every provider in the constructor's parameter
 * order and hands the results to newInstance, which calls the HomeVM constructor. The providers
 * are stored once and never reassigned, and each get() call produces a new HomeVM.
 */
package com.ralleno.skeleton.presentation.dashboard.home;

import android.content.Context;

import com.ralleno.coredata.data.storage.FeedStore;
import com.ralleno.coredata.data.storage.ProfileStore;
import com.ralleno.coredata.data.storage.PropertiesStore;
import com.ralleno.coredata.data.storage.SharedStore;
import com.ralleno.shared.data.CurrentSession;
import com.ralleno.skeleton.data.repository.SplashStore;
import com.ralleno.skeleton.domain.AppModuleRepository;
import com.ralleno.skeleton.domain.AppUpdateRepository;
import com.ralleno.skeleton.domain.BookingHomeRepository;
import com.ralleno.skeleton.domain.FeedsRepository;
import com.ralleno.skeleton.domain.NpsRepository;
import com.ralleno.skeleton.domain.ProfileRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Implements Factory<HomeVM>, so callers can obtain a wired HomeVM through get() without handling
 * its dependencies.
 */
public final class HomeVM_Factory implements Factory<HomeVM> {
  private final Provider<AppModuleRepository> appModuleRepositoryProvider;

  private final Provider<FeedStore> feedStoreProvider;

  private final Provider<ProfileStore> profileStoreProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  private final Provider<PropertiesStore> propertiesStoreProvider;

  /**
   * This field and the next one both provide BookingHomeRepository. get() passes this one to the
   * bookingHome parameter and the next one to bookingHomeRepository. Because the two share a type,
   * swapping them would still compile, so their relative order has to be kept by hand.
   */
  private final Provider<BookingHomeRepository> bookingHomeProvider;

  private final Provider<BookingHomeRepository> bookingHomeRepositoryProvider;

  private final Provider<SharedStore> sharedStoreProvider;

  private final Provider<SplashStore> splashStoreProvider;

  private final Provider<FeedsRepository> feedsRepositoryProvider;

  /**
   * Supplies the AppUpdateRepository that newInstance receives as appUpdateRepository.
   */
  private final Provider<AppUpdateRepository> appModuleUpdateRepositoryProvider;

  private final Provider<NpsRepository> npsRepositoryProvider;

  /**
   * Supplies the CurrentSession that newInstance receives as session.
   */
  private final Provider<CurrentSession> currentSessionProvider;

  private final Provider<Context> contextProvider;

  /**
   * Stores the providers without calling them, so nothing is resolved until get(). The parameter
   * order matches create() and the field declarations.
   */
  public HomeVM_Factory(Provider<AppModuleRepository> appModuleRepositoryProvider,
      Provider<FeedStore> feedStoreProvider, Provider<ProfileStore> profileStoreProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<PropertiesStore> propertiesStoreProvider,
      Provider<BookingHomeRepository> bookingHomeProvider,
      Provider<BookingHomeRepository> bookingHomeRepositoryProvider,
      Provider<SharedStore> sharedStoreProvider, Provider<SplashStore> splashStoreProvider,
      Provider<FeedsRepository> feedsRepositoryProvider,
      Provider<AppUpdateRepository> appModuleUpdateRepositoryProvider,
      Provider<NpsRepository> npsRepositoryProvider,
      Provider<CurrentSession> currentSessionProvider, Provider<Context> contextProvider) {
    this.appModuleRepositoryProvider = appModuleRepositoryProvider;
    this.feedStoreProvider = feedStoreProvider;
    this.profileStoreProvider = profileStoreProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.propertiesStoreProvider = propertiesStoreProvider;
    this.bookingHomeProvider = bookingHomeProvider;
    this.bookingHomeRepositoryProvider = bookingHomeRepositoryProvider;
    this.sharedStoreProvider = sharedStoreProvider;
    this.splashStoreProvider = splashStoreProvider;
    this.feedsRepositoryProvider = feedsRepositoryProvider;
    this.appModuleUpdateRepositoryProvider = appModuleUpdateRepositoryProvider;
    this.npsRepositoryProvider = npsRepositoryProvider;
    this.currentSessionProvider = currentSessionProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public HomeVM get() {
    // Arguments are evaluated left to right, so the providers run in this order on each call. An
    // exception from any provider stops construction after the earlier providers have already been
    // called.
    return newInstance(appModuleRepositoryProvider.get(), feedStoreProvider.get(), profileStoreProvider.get(), profileRepositoryProvider.get(), propertiesStoreProvider.get(), bookingHomeProvider.get(), bookingHomeRepositoryProvider.get(), sharedStoreProvider.get(), splashStoreProvider.get(), feedsRepositoryProvider.get(), appModuleUpdateRepositoryProvider.get(), npsRepositoryProvider.get(), currentSessionProvider.get(), contextProvider.get());
  }

  /**
   * Forwards to the constructor with no caching, so each call yields a separate factory.
   */
  public static HomeVM_Factory create(
      Provider<AppModuleRepository> appModuleRepositoryProvider,
      Provider<FeedStore> feedStoreProvider, Provider<ProfileStore> profileStoreProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<PropertiesStore> propertiesStoreProvider,
      Provider<BookingHomeRepository> bookingHomeProvider,
      Provider<BookingHomeRepository> bookingHomeRepositoryProvider,
      Provider<SharedStore> sharedStoreProvider, Provider<SplashStore> splashStoreProvider,
      Provider<FeedsRepository> feedsRepositoryProvider,
      Provider<AppUpdateRepository> appModuleUpdateRepositoryProvider,
      Provider<NpsRepository> npsRepositoryProvider,
      Provider<CurrentSession> currentSessionProvider, Provider<Context> contextProvider) {
    return new HomeVM_Factory(appModuleRepositoryProvider, feedStoreProvider, profileStoreProvider, profileRepositoryProvider, propertiesStoreProvider, bookingHomeProvider, bookingHomeRepositoryProvider, sharedStoreProvider, splashStoreProvider, feedsRepositoryProvider, appModuleUpdateRepositoryProvider, npsRepositoryProvider, currentSessionProvider, contextProvider);
  }

  /**
   * Builds a HomeVM directly from resolved objects without using any provider. The two
   * BookingHomeRepository parameters are separate arguments and may receive different or identical
   * objects.
   */
  public static HomeVM newInstance(AppModuleRepository appModuleRepository, FeedStore feedStore,
      ProfileStore profileStore, ProfileRepository profileRepository,
      PropertiesStore propertiesStore, BookingHomeRepository bookingHome,
      BookingHomeRepository bookingHomeRepository, SharedStore sharedStore,
      SplashStore splashStore, FeedsRepository feedsRepository,
      AppUpdateRepository appUpdateRepository, NpsRepository npsRepository, CurrentSession session,
      Context context) {
    // Arguments go to the HomeVM constructor positionally, in the same order that get() resolves
    // them.
    return new HomeVM(appModuleRepository, feedStore, profileStore, profileRepository, propertiesStore, bookingHome, bookingHomeRepository, sharedStore, splashStore, feedsRepository, appUpdateRepository, npsRepository, session, context);
  }
}
