/*
 * Wires the app's services, network APIs and screens together through Dagger, backed by one object
 * per built container. The Builder takes the three modules, and initialize then creates one
 * provider per service or API; DoubleCheck makes each one cache its first result. The public
 * inject methods copy those shared objects into fields of the app, services, interceptor and
 * fragments through the matching MembersInjector helpers. Activities are handled through a
 * class-to-builder map that the app object receives. Each activity gets a fresh subcomponent that
 * reads the same cached providers, so screens and services see the same instances.
 */
package ru.seltatro.citybus2.di;

import android.app.Activity;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

import ru.seltatro.citybus2.BankAddCardActivity;
import ru.seltatro.citybus2.BankAddCardActivity_MembersInjector;
import ru.seltatro.citybus2.BuyTicketActivity;
import ru.seltatro.citybus2.BuyTicketActivity_MembersInjector;
import ru.seltatro.citybus2.LoginActivity;
import ru.seltatro.citybus2.LoginActivity_MembersInjector;
import ru.seltatro.citybus2.MainActivity;
import ru.seltatro.citybus2.MainActivity_MembersInjector;
import ru.seltatro.citybus2.PasswordRecoveryActivity;
import ru.seltatro.citybus2.PasswordRecoveryActivity_MembersInjector;
import ru.seltatro.citybus2.ScanTransportActivity;
import ru.seltatro.citybus2.ScanTransportActivity_MembersInjector;
import ru.seltatro.citybus2.SignupActivity;
import ru.seltatro.citybus2.SignupActivity_MembersInjector;
import ru.seltatro.citybus2.TestActivity;
import ru.seltatro.citybus2.TestActivity_MembersInjector;
import ru.seltatro.citybus2.WebConfirmActivity;
import ru.seltatro.citybus2.fragments.MainFragment;
import ru.seltatro.citybus2.fragments.MainFragment_MembersInjector;
import ru.seltatro.citybus2.fragments.MoneyHistoryFragment;
import ru.seltatro.citybus2.fragments.PropertiesFragment;
import ru.seltatro.citybus2.fragments.PropertiesFragment_MembersInjector;
import ru.seltatro.citybus2.fragments.TicketsHistoryFragment;
import ru.seltatro.citybus2.fragments.TicketsHistoryFragment_MembersInjector;
import ru.seltatro.citybus2.services.AuthService;
import ru.seltatro.citybus2.services.AuthService_MembersInjector;
import ru.seltatro.citybus2.services.BankService;
import ru.seltatro.citybus2.services.BankService_MembersInjector;
import ru.seltatro.citybus2.services.FCMMessagingService;
import ru.seltatro.citybus2.services.FCMMessagingService_MembersInjector;
import ru.seltatro.citybus2.services.GoogleAuthService;
import ru.seltatro.citybus2.services.PrefService;
import ru.seltatro.citybus2.services.ServicesModule;
import ru.seltatro.citybus2.services.ServicesModule_ProvideAuthServiceFactory;
import ru.seltatro.citybus2.services.ServicesModule_ProvideBankServiceFactory;
import ru.seltatro.citybus2.services.ServicesModule_ProvideGoogleAuthServiceFactory;
import ru.seltatro.citybus2.services.ServicesModule_ProvidePrefServiceFactory;
import ru.seltatro.citybus2.services.ServicesModule_ProvideUserServiceFactory;
import ru.seltatro.citybus2.services.UserService;
import ru.seltatro.citybus2.services.remote.ApiClient;
import ru.seltatro.citybus2.services.remote.ApiInterceptor;
import ru.seltatro.citybus2.services.remote.ApiInterceptor_MembersInjector;
import ru.seltatro.citybus2.services.remote.ApiModule;
import ru.seltatro.citybus2.services.remote.ApiModule_ProvideApiClientFactory;
import ru.seltatro.citybus2.services.remote.ApiModule_ProvideBalanceApiFactory;
import ru.seltatro.citybus2.services.remote.ApiModule_ProvideInfoApiFactory;
import ru.seltatro.citybus2.services.remote.ApiModule_ProvidePassengerApiFactory;
import ru.seltatro.citybus2.services.remote.ApiModule_ProvideTicketApiFactory;
import ru.seltatro.citybus2.services.remote.BalanceApi;
import ru.seltatro.citybus2.services.remote.InfoApi;
import ru.seltatro.citybus2.services.remote.PassengerApi;
import ru.seltatro.citybus2.services.remote.TicketsApi;

public final class DaggerMagicBox implements MagicBox {
  /**
   * Each of the nine fields below hands out a new per-activity subcomponent builder on every
   * get(), never a cached one, because each builder is seeded with one activity instance.
   */
  private Provider<ActivitiesInjectModule_MainActivity$app_krskRelease.MainActivitySubcomponent.Builder>
      mainActivitySubcomponentBuilderProvider;

  private Provider<ActivitiesInjectModule_LoginActivity$app_krskRelease.LoginActivitySubcomponent.Builder>
      loginActivitySubcomponentBuilderProvider;

  private Provider<ActivitiesInjectModule_PasswordRecoveryActivity$app_krskRelease.PasswordRecoveryActivitySubcomponent.Builder>
      passwordRecoveryActivitySubcomponentBuilderProvider;

  private Provider<ActivitiesInjectModule_SignupActivity$app_krskRelease.SignupActivitySubcomponent.Builder>
      signupActivitySubcomponentBuilderProvider;

  private Provider<ActivitiesInjectModule_ScanTransportActivity$app_krskRelease.ScanTransportActivitySubcomponent.Builder>
      scanTransportActivitySubcomponentBuilderProvider;

  private Provider<ActivitiesInjectModule_BuyTicketActivity$app_krskRelease.BuyTicketActivitySubcomponent.Builder>
      buyTicketActivitySubcomponentBuilderProvider;

  private Provider<ActivitiesInjectModule_TestActivity$app_krskRelease.TestActivitySubcomponent.Builder>
      testActivitySubcomponentBuilderProvider;

  private Provider<ActivitiesInjectModule_BankAddCardActivity$app_krskRelease.BankAddCardActivitySubcomponent.Builder>
      bankAddCardActivitySubcomponentBuilderProvider;

  private Provider<ActivitiesInjectModule_WebConfirmActivity$app_krskRelease.WebConfirmActivitySubcomponent.Builder>
      webConfirmActivitySubcomponentBuilderProvider;

  /**
   * The providers from here down are wrapped by DoubleCheck in initialize, so each yields one
   * instance per DaggerMagicBox and builds it only on the first get(), not when the container is
   * built.
   */
  private Provider<GoogleAuthService> provideGoogleAuthServiceProvider;

  private Provider<PrefService> providePrefServiceProvider;

  private Provider<UserService> provideUserServiceProvider;

  /**
   * The four API providers below it take this ApiClient provider as input, so they all share one
   * client.
   */
  private Provider<ApiClient> provideApiClientProvider;

  private Provider<PassengerApi> providePassengerApiProvider;

  private Provider<BalanceApi> provideBalanceApiProvider;

  private Provider<InfoApi> provideInfoApiProvider;

  private Provider<AuthService> provideAuthServiceProvider;

  private Provider<TicketsApi> provideTicketApiProvider;

  private Provider<BankService> provideBankServiceProvider;

  /**
   * Read only by the MainActivity subcomponent, which passes the MyApp object from MainModule into
   * that activity.
   */
  private Provider<MyApp> provideMyAppProvider;

  /**
   * Private so that instances come only from Builder.build, which has already checked that all
   * three modules are present.
   */
  private DaggerMagicBox(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Keys are activity classes and values are providers of their subcomponent builders. The
   * dispatching injector looks up an activity's exact runtime class here, so an activity not in
   * these nine entries cannot be injected this way. The raw Provider casts are needed because Java
   * generics are invariant: a Provider of a specific Builder type cannot be assigned to a Provider
   * of AndroidInjector.Factory directly.
   */
  private Map<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>>
      getMapOfClassOfAndProviderOfFactoryOf() {
    // The 9 is the expected entry count, matching the nine put calls; it sizes the map up front.
    return MapBuilder.<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>>newMapBuilder(9)
        .put(MainActivity.class, ((Provider) mainActivitySubcomponentBuilderProvider))
        .put(LoginActivity.class, ((Provider) loginActivitySubcomponentBuilderProvider))
        .put(
            PasswordRecoveryActivity.class,
            ((Provider) passwordRecoveryActivitySubcomponentBuilderProvider))
        .put(SignupActivity.class, ((Provider) signupActivitySubcomponentBuilderProvider))
        .put(
            ScanTransportActivity.class,
            ((Provider) scanTransportActivitySubcomponentBuilderProvider))
        .put(BuyTicketActivity.class, ((Provider) buyTicketActivitySubcomponentBuilderProvider))
        .put(TestActivity.class, ((Provider) testActivitySubcomponentBuilderProvider))
        .put(BankAddCardActivity.class, ((Provider) bankAddCardActivitySubcomponentBuilderProvider))
        .put(
            WebConfirmActivity.class,
            ((Provider) webConfirmActivitySubcomponentBuilderProvider))
        .build();
  }

  /**
   * Builds a new map and a new injector on each call. It is called only from injectMyApp, so one
   * inject(MyApp) call yields one injector.
   */
  private DispatchingAndroidInjector<Activity> getDispatchingAndroidInjectorOfActivity() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
        getMapOfClassOfAndProviderOfFactoryOf());
  }

  /**
   * Called once from the constructor. Fields must be assigned in dependency order, because the
   * factories capture the provider objects as they stand when created, not the fields themselves.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Anonymous providers keep a reference to the enclosing DaggerMagicBox, so each subcomponent
    // builder they create can reach the shared service providers declared above.
    this.mainActivitySubcomponentBuilderProvider =
        new Provider<ActivitiesInjectModule_MainActivity$app_krskRelease.MainActivitySubcomponent.Builder>() {
          @Override
          public ActivitiesInjectModule_MainActivity$app_krskRelease.MainActivitySubcomponent.Builder get() {
            return new MainActivitySubcomponentBuilder();
          }
        };
    this.loginActivitySubcomponentBuilderProvider =
        new Provider<ActivitiesInjectModule_LoginActivity$app_krskRelease.LoginActivitySubcomponent.Builder>() {
          @Override
          public ActivitiesInjectModule_LoginActivity$app_krskRelease.LoginActivitySubcomponent.Builder get() {
            return new LoginActivitySubcomponentBuilder();
          }
        };
    this.passwordRecoveryActivitySubcomponentBuilderProvider =
        new Provider<ActivitiesInjectModule_PasswordRecoveryActivity$app_krskRelease.PasswordRecoveryActivitySubcomponent.Builder>() {
          @Override
          public ActivitiesInjectModule_PasswordRecoveryActivity$app_krskRelease.PasswordRecoveryActivitySubcomponent.Builder get() {
            return new PasswordRecoveryActivitySubcomponentBuilder();
          }
        };
    this.signupActivitySubcomponentBuilderProvider =
        new Provider<ActivitiesInjectModule_SignupActivity$app_krskRelease.SignupActivitySubcomponent.Builder>() {
          @Override
          public ActivitiesInjectModule_SignupActivity$app_krskRelease.SignupActivitySubcomponent.Builder get() {
            return new SignupActivitySubcomponentBuilder();
          }
        };
    this.scanTransportActivitySubcomponentBuilderProvider =
        new Provider<ActivitiesInjectModule_ScanTransportActivity$app_krskRelease.ScanTransportActivitySubcomponent.Builder>() {
          @Override
          public ActivitiesInjectModule_ScanTransportActivity$app_krskRelease.ScanTransportActivitySubcomponent.Builder get() {
            return new ScanTransportActivitySubcomponentBuilder();
          }
        };
    this.buyTicketActivitySubcomponentBuilderProvider =
        new Provider<ActivitiesInjectModule_BuyTicketActivity$app_krskRelease.BuyTicketActivitySubcomponent.Builder>() {
          @Override
          public ActivitiesInjectModule_BuyTicketActivity$app_krskRelease.BuyTicketActivitySubcomponent.Builder get() {
            return new BuyTicketActivitySubcomponentBuilder();
          }
        };
    this.testActivitySubcomponentBuilderProvider =
        new Provider<ActivitiesInjectModule_TestActivity$app_krskRelease.TestActivitySubcomponent.Builder>() {
          @Override
          public ActivitiesInjectModule_TestActivity$app_krskRelease.TestActivitySubcomponent.Builder get() {
            return new TestActivitySubcomponentBuilder();
          }
        };
    this.bankAddCardActivitySubcomponentBuilderProvider =
        new Provider<ActivitiesInjectModule_BankAddCardActivity$app_krskRelease.BankAddCardActivitySubcomponent.Builder>() {
          @Override
          public ActivitiesInjectModule_BankAddCardActivity$app_krskRelease.BankAddCardActivitySubcomponent.Builder get() {
            return new BankAddCardActivitySubcomponentBuilder();
          }
        };
    this.webConfirmActivitySubcomponentBuilderProvider =
        new Provider<ActivitiesInjectModule_WebConfirmActivity$app_krskRelease.WebConfirmActivitySubcomponent.Builder>() {
          @Override
          public ActivitiesInjectModule_WebConfirmActivity$app_krskRelease.WebConfirmActivitySubcomponent.Builder get() {
            return new WebConfirmActivitySubcomponentBuilder();
          }
        };
    // The three ServicesModule providers here take only the module, so they can be created in any
    // order among themselves.
    this.provideGoogleAuthServiceProvider =
        DoubleCheck.provider(ServicesModule_ProvideGoogleAuthServiceFactory.create(builder.servicesModule));
    this.providePrefServiceProvider =
        DoubleCheck.provider(ServicesModule_ProvidePrefServiceFactory.create(builder.servicesModule));
    this.provideUserServiceProvider =
        DoubleCheck.provider(ServicesModule_ProvideUserServiceFactory.create(builder.servicesModule));
    // Must come before the PassengerApi, BalanceApi, InfoApi and TicketsApi providers below. Each
    // of those receives this field's current value, and a null captured here would fail only
    // later, when one of those APIs is first requested.
    this.provideApiClientProvider =
        DoubleCheck.provider(ApiModule_ProvideApiClientFactory.create(builder.apiModule));
    this.providePassengerApiProvider =
        DoubleCheck.provider(ApiModule_ProvidePassengerApiFactory.create(builder.apiModule, provideApiClientProvider));
    this.provideBalanceApiProvider =
        DoubleCheck.provider(ApiModule_ProvideBalanceApiFactory.create(builder.apiModule, provideApiClientProvider));
    this.provideInfoApiProvider =
        DoubleCheck.provider(ApiModule_ProvideInfoApiFactory.create(builder.apiModule, provideApiClientProvider));
    // AuthService is taken from the module, not constructed here. Its own fields are filled only
    // when something calls inject(AuthService) on this container.
    this.provideAuthServiceProvider =
        DoubleCheck.provider(ServicesModule_ProvideAuthServiceFactory.create(builder.servicesModule));
    this.provideTicketApiProvider =
        DoubleCheck.provider(ApiModule_ProvideTicketApiFactory.create(builder.apiModule, provideApiClientProvider));
    this.provideBankServiceProvider =
        DoubleCheck.provider(ServicesModule_ProvideBankServiceFactory.create(builder.servicesModule));
    // Its type is not declared here, so the factory is referenced from this same package.
    this.provideMyAppProvider =
        DoubleCheck.provider(MainModule_ProvideMyAppFactory.create(builder.mainModule));
  }

  /**
   * Gives the app object its activity injector. An activity can be injected through the map only
   * after this call has run.
   */
  @Override
  public void inject(MyApp app) {
    injectMyApp(app);
  }

  /**
   * Fills the four fields of an AuthService that already exists. Calling it twice on the same
   * object writes the same cached instances again.
   */
  @Override
  public void inject(AuthService service) {
    injectAuthService(service);
  }

  /**
   * Fills BankService's balance API, user service and info API from the shared cached providers.
   */
  @Override
  public void inject(BankService service) {
    injectBankService(service);
  }

  /**
   * Gives the interceptor the same PrefService instance used by AuthService and
   * FCMMessagingService.
   */
  @Override
  public void inject(ApiInterceptor interceptor) {
    injectApiInterceptor(interceptor);
  }

  /**
   * The AuthService passed in here is the cached module instance. Its own fields are filled only
   * if inject(AuthService) has also been called on it.
   */
  @Override
  public void inject(FCMMessagingService service) {
    injectFCMMessagingService(service);
  }

  /**
   * Each call reads the providers again. Because they are cached, a re-created fragment gets the
   * same objects as the one before it.
   */
  @Override
  public void inject(MainFragment fragment) {
    injectMainFragment(fragment);
  }

  @Override
  public void inject(TicketsHistoryFragment fragment) {
    injectTicketsHistoryFragment(fragment);
  }

  @Override
  public void inject(PropertiesFragment fragment) {
    injectPropertiesFragment(fragment);
  }

  @Override
  public void inject(MoneyHistoryFragment fragment) {
  }

  /**
   * Returns the same object it was given so calls can be chained; the public inject method ignores
   * the result.
   */
  private MyApp injectMyApp(MyApp instance) {
    MyApp_MembersInjector.injectActivityInjector(instance, getDispatchingAndroidInjectorOfActivity());
    return instance;
  }

  /**
   * Each get() runs in the order written. On a first call, the PassengerApi line also creates the
   * ApiClient it depends on, so creation work happens here rather than in initialize.
   */
  private AuthService injectAuthService(AuthService instance) {
    AuthService_MembersInjector.injectGoogleAuthService(instance, provideGoogleAuthServiceProvider.get());
    AuthService_MembersInjector.injectPrefService(instance, providePrefServiceProvider.get());
    AuthService_MembersInjector.injectUserService(instance, provideUserServiceProvider.get());
    AuthService_MembersInjector.injectPassengerApi(instance, providePassengerApiProvider.get());
    return instance;
  }

  /**
   * Example: if MainFragment was injected first, BankService, BalanceApi's ApiClient and InfoApi's
   * ApiClient already exist. The ApiClient is shared, so only BalanceApi and InfoApi may need to
   * be built here.
   */
  private BankService injectBankService(BankService instance) {
    BankService_MembersInjector.injectBalanceApi(instance, provideBalanceApiProvider.get());
    BankService_MembersInjector.injectUserService(instance, provideUserServiceProvider.get());
    BankService_MembersInjector.injectInfoApi(instance, provideInfoApiProvider.get());
    return instance;
  }

  /**
   * Reading PrefService here creates it if no other injection has done so yet.
   */
  private ApiInterceptor injectApiInterceptor(ApiInterceptor instance) {
    ApiInterceptor_MembersInjector.injectPrefService(instance, providePrefServiceProvider.get());
    return instance;
  }

  /**
   * Both values come from cached providers, so this service shares the PrefService and AuthService
   * that activities receive.
   */
  private FCMMessagingService injectFCMMessagingService(FCMMessagingService instance) {
    FCMMessagingService_MembersInjector.injectPrefService(instance, providePrefServiceProvider.get());
    FCMMessagingService_MembersInjector.injectAuthService(instance, provideAuthServiceProvider.get());
    return instance;
  }

  /**
   * The first MainFragment injection may trigger the most creation work in one step: UserService,
   * the ApiClient with PassengerApi, then TicketsApi reusing that client, and finally BankService.
   */
  private MainFragment injectMainFragment(MainFragment instance) {
    MainFragment_MembersInjector.injectUserService(instance, provideUserServiceProvider.get());
    MainFragment_MembersInjector.injectPassengerApi(instance, providePassengerApiProvider.get());
    MainFragment_MembersInjector.injectTicketsApi(instance, provideTicketApiProvider.get());
    MainFragment_MembersInjector.injectBankService(instance, provideBankServiceProvider.get());
    return instance;
  }

  /**
   * Reuses the TicketsApi cached by an earlier MainFragment or BuyTicketActivity injection, if one
   * happened.
   */
  private TicketsHistoryFragment injectTicketsHistoryFragment(TicketsHistoryFragment instance) {
    TicketsHistoryFragment_MembersInjector.injectTicketsApi(instance, provideTicketApiProvider.get());
    return instance;
  }

  /**
   * Sets the same UserService and PassengerApi objects that MainFragment and AuthService hold.
   */
  private PropertiesFragment injectPropertiesFragment(PropertiesFragment instance) {
    PropertiesFragment_MembersInjector.injectUserService(instance, provideUserServiceProvider.get());
    PropertiesFragment_MembersInjector.injectPassengerApi(instance, providePassengerApiProvider.get());
    return instance;
  }

  /**
   * Collects the three modules that initialize reads. The private constructor means the only way
   * in is DaggerMagicBox.builder().
   */
  public static final class Builder {
    private MainModule mainModule;

    private ServicesModule servicesModule;

    private ApiModule apiModule;

    private Builder() {
    }

    /**
     * The checks run in a fixed order and report the first missing module only. For example, with
     * only mainModule set, the error names ServicesModule even though ApiModule is also missing.
     */
    public MagicBox build() {
      if (servicesModule == null) {
        throw new IllegalStateException(ServicesModule.class.getCanonicalName() + " must be set");
      }
      if (apiModule == null) {
        throw new IllegalStateException(ApiModule.class.getCanonicalName() + " must be set");
      }
      if (mainModule == null) {
        throw new IllegalStateException(MainModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerMagicBox(this);
    }

    /**
     * Preconditions.checkNotNull throws at once on a null argument, so a null module fails here
     * instead of appearing as "must be set" in build. Calling a setter again replaces the earlier
     * module.
     */
    public Builder mainModule(MainModule mainModule) {
      this.mainModule = Preconditions.checkNotNull(mainModule);
      return this;
    }

    /**
     * Same null rule as mainModule. The last module passed in is the one whose provide methods
     * initialize uses.
     */
    public Builder servicesModule(ServicesModule servicesModule) {
      this.servicesModule = Preconditions.checkNotNull(servicesModule);
      return this;
    }

    /**
     * Same null rule. Every API provider and the ApiClient provider take this module as their
     * source.
     */
    public Builder apiModule(ApiModule apiModule) {
      this.apiModule = Preconditions.checkNotNull(apiModule);
      return this;
    }
  }

  /**
   * An inner, non-static class, so each builder it creates can reach the enclosing container's
   * cached providers. A new builder comes from the map's provider for each MainActivity that is
   * injected.
   */
  private final class MainActivitySubcomponentBuilder
      extends ActivitiesInjectModule_MainActivity$app_krskRelease.MainActivitySubcomponent.Builder {
    /**
     * Stays null until seedInstance is called. The activity object is kept only here and is not
     * passed to the provided services.
     */
    private MainActivity seedInstance;

    @Override
    public ActivitiesInjectModule_MainActivity$app_krskRelease.MainActivitySubcomponent build() {
      // seedInstance must run before build. Building without it throws, and the message names the
      // activity class.
      if (seedInstance == null) {
        throw new IllegalStateException(MainActivity.class.getCanonicalName() + " must be set");
      }
      return new MainActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(MainActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Holds no state of its own. Its injection reads the enclosing container's providers, so
   * MainActivity gets the same AuthService, MyApp and UserService as the rest of the app.
   */
  private final class MainActivitySubcomponentImpl
      implements ActivitiesInjectModule_MainActivity$app_krskRelease.MainActivitySubcomponent {
    private MainActivitySubcomponentImpl(MainActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(MainActivity activity) {
      injectMainActivity(activity);
    }

    /**
     * Sets three fields in order. The MyApp value comes from MainModule through the cached
     * provider, not from the activity's own application object.
     */
    private MainActivity injectMainActivity(MainActivity instance) {
      MainActivity_MembersInjector.injectAuthService(instance, provideAuthServiceProvider.get());
      MainActivity_MembersInjector.injectMyApp(instance, provideMyAppProvider.get());
      MainActivity_MembersInjector.injectUserService(instance, provideUserServiceProvider.get());
      return instance;
    }
  }

  /**
   * Follows the same seed-then-build contract as the MainActivity builder, for LoginActivity.
   */
  private final class LoginActivitySubcomponentBuilder
      extends ActivitiesInjectModule_LoginActivity$app_krskRelease.LoginActivitySubcomponent.Builder {
    private LoginActivity seedInstance;

    @Override
    public ActivitiesInjectModule_LoginActivity$app_krskRelease.LoginActivitySubcomponent build() {
      // Reached when build is called without a seeded LoginActivity.
      if (seedInstance == null) {
        throw new IllegalStateException(LoginActivity.class.getCanonicalName() + " must be set");
      }
      return new LoginActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(LoginActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Injects only AuthService, the same cached instance MainActivity receives.
   */
  private final class LoginActivitySubcomponentImpl
      implements ActivitiesInjectModule_LoginActivity$app_krskRelease.LoginActivitySubcomponent {
    private LoginActivitySubcomponentImpl(LoginActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(LoginActivity activity) {
      injectLoginActivity(activity);
    }

    /**
     * The only field set is AuthService, read from the shared cached provider.
     */
    private LoginActivity injectLoginActivity(LoginActivity instance) {
      LoginActivity_MembersInjector.injectAuthService(instance, provideAuthServiceProvider.get());
      return instance;
    }
  }

  /**
   * Same contract as the other builders: a non-null activity must be seeded before build.
   */
  private final class PasswordRecoveryActivitySubcomponentBuilder
      extends ActivitiesInjectModule_PasswordRecoveryActivity$app_krskRelease.PasswordRecoveryActivitySubcomponent.Builder {
    private PasswordRecoveryActivity seedInstance;

    @Override
    public ActivitiesInjectModule_PasswordRecoveryActivity$app_krskRelease.PasswordRecoveryActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(PasswordRecoveryActivity.class.getCanonicalName() + " must be set");
      }
      return new PasswordRecoveryActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(PasswordRecoveryActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Shares the login screen's dependency set: just the cached AuthService.
   */
  private final class PasswordRecoveryActivitySubcomponentImpl
      implements ActivitiesInjectModule_PasswordRecoveryActivity$app_krskRelease.PasswordRecoveryActivitySubcomponent {
    private PasswordRecoveryActivitySubcomponentImpl(PasswordRecoveryActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(PasswordRecoveryActivity activity) {
      injectPasswordRecoveryActivity(activity);
    }

    /**
     * If no earlier injection asked for AuthService, this get() creates it from ServicesModule.
     */
    private PasswordRecoveryActivity injectPasswordRecoveryActivity(PasswordRecoveryActivity instance) {
      PasswordRecoveryActivity_MembersInjector.injectAuthService(instance, provideAuthServiceProvider.get());
      return instance;
    }
  }

  /**
   * Builder for SignupActivity; a null seed is rejected in seedInstance and a missing seed is
   * rejected in build.
   */
  private final class SignupActivitySubcomponentBuilder
      extends ActivitiesInjectModule_SignupActivity$app_krskRelease.SignupActivitySubcomponent.Builder {
    private SignupActivity seedInstance;

    @Override
    public ActivitiesInjectModule_SignupActivity$app_krskRelease.SignupActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(SignupActivity.class.getCanonicalName() + " must be set");
      }
      return new SignupActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SignupActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Like login and password recovery, SignupActivity receives only the shared AuthService.
   */
  private final class SignupActivitySubcomponentImpl
      implements ActivitiesInjectModule_SignupActivity$app_krskRelease.SignupActivitySubcomponent {
    private SignupActivitySubcomponentImpl(SignupActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(SignupActivity activity) {
      injectSignupActivity(activity);
    }

    /**
     * Writes one field; other signup state is not touched here.
     */
    private SignupActivity injectSignupActivity(SignupActivity instance) {
      SignupActivity_MembersInjector.injectAuthService(instance, provideAuthServiceProvider.get());
      return instance;
    }
  }

  /**
   * Builder for ScanTransportActivity, following the same null checks.
   */
  private final class ScanTransportActivitySubcomponentBuilder
      extends ActivitiesInjectModule_ScanTransportActivity$app_krskRelease.ScanTransportActivitySubcomponent.Builder {
    private ScanTransportActivity seedInstance;

    @Override
    public ActivitiesInjectModule_ScanTransportActivity$app_krskRelease.ScanTransportActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ScanTransportActivity.class.getCanonicalName() + " must be set");
      }
      return new ScanTransportActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ScanTransportActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Gives the scan screen the same UserService and BankService used by MainFragment.
   */
  private final class ScanTransportActivitySubcomponentImpl
      implements ActivitiesInjectModule_ScanTransportActivity$app_krskRelease.ScanTransportActivitySubcomponent {
    private ScanTransportActivitySubcomponentImpl(ScanTransportActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(ScanTransportActivity activity) {
      injectScanTransportActivity(activity);
    }

    /**
     * UserService is read before BankService. Since both are cached, the order matters only for
     * which object is created first on a cold start.
     */
    private ScanTransportActivity injectScanTransportActivity(ScanTransportActivity instance) {
      ScanTransportActivity_MembersInjector.injectUserService(instance, provideUserServiceProvider.get());
      ScanTransportActivity_MembersInjector.injectBankService(instance, provideBankServiceProvider.get());
      return instance;
    }
  }

  /**
   * Builder for BuyTicketActivity, with the same seed-before-build rule.
   */
  private final class BuyTicketActivitySubcomponentBuilder
      extends ActivitiesInjectModule_BuyTicketActivity$app_krskRelease.BuyTicketActivitySubcomponent.Builder {
    private BuyTicketActivity seedInstance;

    @Override
    public ActivitiesInjectModule_BuyTicketActivity$app_krskRelease.BuyTicketActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(BuyTicketActivity.class.getCanonicalName() + " must be set");
      }
      return new BuyTicketActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(BuyTicketActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Gives the ticket purchase screen the shared TicketsApi and UserService.
   */
  private final class BuyTicketActivitySubcomponentImpl
      implements ActivitiesInjectModule_BuyTicketActivity$app_krskRelease.BuyTicketActivitySubcomponent {
    private BuyTicketActivitySubcomponentImpl(BuyTicketActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(BuyTicketActivity activity) {
      injectBuyTicketActivity(activity);
    }

    /**
     * TicketsApi is built on first use from ApiModule and the shared ApiClient.
     */
    private BuyTicketActivity injectBuyTicketActivity(BuyTicketActivity instance) {
      BuyTicketActivity_MembersInjector.injectTicketsApi(instance, provideTicketApiProvider.get());
      BuyTicketActivity_MembersInjector.injectUserService(instance, provideUserServiceProvider.get());
      return instance;
    }
  }

  /**
   * Builder for TestActivity. It is registered in the dispatch map like the others, so it is
   * reachable by class lookup.
   */
  private final class TestActivitySubcomponentBuilder
      extends ActivitiesInjectModule_TestActivity$app_krskRelease.TestActivitySubcomponent.Builder {
    private TestActivity seedInstance;

    @Override
    public ActivitiesInjectModule_TestActivity$app_krskRelease.TestActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(TestActivity.class.getCanonicalName() + " must be set");
      }
      return new TestActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(TestActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Injects only the cached BalanceApi, the same instance BankService holds.
   */
  private final class TestActivitySubcomponentImpl
      implements ActivitiesInjectModule_TestActivity$app_krskRelease.TestActivitySubcomponent {
    private TestActivitySubcomponentImpl(TestActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(TestActivity activity) {
      injectTestActivity(activity);
    }

    /**
     * The get() may create the ApiClient if no other API has been requested yet.
     */
    private TestActivity injectTestActivity(TestActivity instance) {
      TestActivity_MembersInjector.injectBalanceApi(instance, provideBalanceApiProvider.get());
      return instance;
    }
  }

  /**
   * Builder for BankAddCardActivity, with the same null checks.
   */
  private final class BankAddCardActivitySubcomponentBuilder
      extends ActivitiesInjectModule_BankAddCardActivity$app_krskRelease.BankAddCardActivitySubcomponent.Builder {
    private BankAddCardActivity seedInstance;

    @Override
    public ActivitiesInjectModule_BankAddCardActivity$app_krskRelease.BankAddCardActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(BankAddCardActivity.class.getCanonicalName() + " must be set");
      }
      return new BankAddCardActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(BankAddCardActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Gives the add-card screen the single shared BankService.
   */
  private final class BankAddCardActivitySubcomponentImpl
      implements ActivitiesInjectModule_BankAddCardActivity$app_krskRelease.BankAddCardActivitySubcomponent {
    private BankAddCardActivitySubcomponentImpl(BankAddCardActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(BankAddCardActivity activity) {
      injectBankAddCardActivity(activity);
    }

    /**
     * Reads BankService through its cached provider, so any state in that object is shared with
     * the scan screen and MainFragment.
     */
    private BankAddCardActivity injectBankAddCardActivity(BankAddCardActivity instance) {
      BankAddCardActivity_MembersInjector.injectBankService(instance, provideBankServiceProvider.get());
      return instance;
    }
  }

  /**
   * Builder for WebConfirmActivity. It is registered in the dispatch map, so this activity can be
   * looked up by class like the others.
   */
  private final class WebConfirmActivitySubcomponentBuilder
      extends ActivitiesInjectModule_WebConfirmActivity$app_krskRelease.WebConfirmActivitySubcomponent.Builder {
    private WebConfirmActivity seedInstance;

    @Override
    public ActivitiesInjectModule_WebConfirmActivity$app_krskRelease.WebConfirmActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(WebConfirmActivity.class.getCanonicalName() + " must be set");
      }
      return new WebConfirmActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(WebConfirmActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Built through the same map lookup as the other activities, but its inject method sets no
   * fields and reads no provider.
   */
  private final class WebConfirmActivitySubcomponentImpl
      implements ActivitiesInjectModule_WebConfirmActivity$app_krskRelease.WebConfirmActivitySubcomponent {
    private WebConfirmActivitySubcomponentImpl(WebConfirmActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(WebConfirmActivity activity) {
    }
  }
}
