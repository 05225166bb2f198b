/*
 * Gives every screen a shared lifecycle. On create it obtains an activity injector from the
 * application's component, lets the subclass inject itself, and then sets and binds the layout; on
 * destroy it clears subscriptions and unbinds views.
 */
package in.jalterio.cementquiz.ui.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import in.jalterio.cementquiz.CementQuiz;
import in.jalterio.cementquiz.di.component.ActivityInjector;
import in.jalterio.cementquiz.di.component.AppComponent;
import in.jalterio.cementquiz.di.module.ActivityModule;

import io.reactivex.disposables.CompositeDisposable;

import kotlin.jvm.internal.Intrinsics;

/**
 * Base Activity for the view layers in the application.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected final CompositeDisposable disposables = new CompositeDisposable();

    protected Unbinder unbinder;
    private ActivityInjector component;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // A missing component throws UninitializedPropertyAccessException naming appComponent,
        // instead of a NullPointerException later.
        AppComponent appComponent = ((CementQuiz) getApplication()).appComponent;
        if (appComponent == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appComponent");
        }
        component = appComponent.activityComponent(new ActivityModule(this));
        // Injection happens before super.onCreate, so injected fields are already set when the
        // framework's creation work and the layout binding below run.
        inject(component);

        super.onCreate(savedInstanceState);

        // A subclass returning 0 gets no content view and no ButterKnife binding, which leaves
        // unbinder null; onDestroy checks for that.
        if (layoutResId() != 0) {
            setContentView(layoutResId());
            unbinder = ButterKnife.bind(this);
        }

    }

    @Override
    protected void onDestroy() {
        // clear disposes every added subscription but leaves the container usable.
        disposables.clear();
        if (unbinder != null) {
            unbinder.unbind();
        }
        component = null;
        super.onDestroy();
    }

    /**
     * Injects the activity scoped dependencies.
     *
     * @param injector the activity component
     */
    public abstract void inject(ActivityInjector injector);

    public abstract int layoutResId();

}
