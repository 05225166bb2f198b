/*
 * Forwards every configuration hook to one CementQuizGlideModule instance, so Glide's options,
 * component registry and manifest-parsing choice all come from that module. No module classes are
 * excluded, and the request manager factory builds every RequestManager as a GlideRequestManager.
 */
package com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.manager.RequestManagerRetriever;

import in.jalterio.cementquiz.util.glide.CementQuizGlideModule;
import in.jalterio.cementquiz.util.glide.GlideRequestManager;

import java.util.Collections;
import java.util.Set;

/**
 * The class Glide looks up by this name: it applies CementQuizGlideModule and hands out
 * GlideRequestManager, which GlideHelper.with casts to.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
  /**
   * Created once with this object, so applyOptions, registerComponents and
   * isManifestParsingEnabled all act on the same module instance.
   */
  private final CementQuizGlideModule appGlideModule = new CementQuizGlideModule();

  @Override
  public void applyOptions(Context context, GlideBuilder builder) {
    appGlideModule.applyOptions(context, builder);
  }

  @Override
  public void registerComponents(Context context, Glide glide, Registry registry) {
    appGlideModule.registerComponents(context, glide, registry);
  }

  @Override
  public boolean isManifestParsingEnabled() {
    return appGlideModule.isManifestParsingEnabled();
  }

  @Override
  Set<Class<?>> getExcludedModuleClasses() {
    return Collections.emptySet();
  }

  @Override
  RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
    // The constructor reference fits the factory's parameter list, so every request manager Glide
    // creates is a GlideRequestManager.
    return GlideRequestManager::new;
  }
}
