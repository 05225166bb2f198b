/*
 * Holds the Application for the application provider; provideGson is static and returns a new
 * default Gson on each call.
 */
package in.jalterio.cementquiz.di.module;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class AppModule {
  final Application application;

  public AppModule(Application application) {
    this.application = application;
  }

  static Gson provideGson() {
    return new GsonBuilder()
        .create();
  }

}
