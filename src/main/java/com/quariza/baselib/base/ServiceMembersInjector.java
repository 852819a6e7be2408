/*
 * Injects a RepositoryManager and a Gson into a ModelHolder by assigning its fields directly, so
 * those fields must be visible within this package.
 */
package com.quariza.baselib.base;

import com.google.gson.Gson;
import com.quariza.baselib.http.net.RepositoryManager;

public final class ServiceMembersInjector {

  public static void injectRepositoryManager(
          ModelHolder instance, RepositoryManager repositoryManager) {
    instance.repositoryManager = repositoryManager;
  }

  public static void injectGson(ModelHolder instance, Gson gson) {
    instance.gson = gson;
  }
}
