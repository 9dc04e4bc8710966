/*
 * Hands Dagger the MyApp returned by MainModule.provideMyApp. Both get and provideInstance go
 * through proxyProvideMyApp, which refuses a null result.
 */
package ru.seltatro.citybus2.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainModule_ProvideMyAppFactory implements Factory<MyApp> {
  private final MainModule module;

  public MainModule_ProvideMyAppFactory(MainModule module) {
    this.module = module;
  }

  @Override
  public MyApp get() {
    return provideInstance(module);
  }

  public static MyApp provideInstance(MainModule module) {
    return proxyProvideMyApp(module);
  }

  public static MainModule_ProvideMyAppFactory create(MainModule module) {
    return new MainModule_ProvideMyAppFactory(module);
  }

  public static MyApp proxyProvideMyApp(MainModule instance) {
    // A null from provideMyApp throws a NullPointerException carrying this message, instead of
    // reaching MyApp's dependents.
    return Preconditions.checkNotNull(instance.provideMyApp(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
