/*
 * Base class that starts the app as a user would before each test and gives subclasses steps for
 * navigating it. AsyncTask work is held in a paused executor, so finishTasks decides when
 * background results arrive. Every helper that changes screens ends with finishTasks, so
 * assertions see the finished screen.
 */
package ru.drarorix.krcodex;

import android.net.ConnectivityManager;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Приложение, запущенное как у пользователя: SetApplication из манифеста, затем MainActivity.
 * Сеть выключена, чтобы проверка соединения никуда не обращалась; задачи AsyncTask идут через
 * executor и доводятся до конца в finishTasks.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class RunningApp {
    /**
     * Holds submitted background work until runAll, so nothing completes between test steps unless
     * finishTasks is called.
     */
    protected final PausedExecutorService executor = new PausedExecutorService();
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    @Before
    public void startApp() {
        // The override must come before the activity is built, or tasks started during setup would
        // bypass this executor.
        ShadowPausedAsyncTask.overrideExecutor(executor);
        // A null active network makes the app see no connection.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        finishTasks();
    }

    /**
     * Background work runs first so its posted results are queued; the one-second idle then
     * delivers them and any short delayed posts on the main thread.
     */
    protected void finishTasks() {
        executor.runAll();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    protected String title() {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString();
    }

    protected Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    protected void drawer(int itemId) {
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(itemId, 0);
        finishTasks();
    }

    // экран языка, кнопка кыргызского
    protected void chooseKyrgyz() {
        drawer(R.id.nav_lang);
        activity.findViewById(R.id.btnKyr).performClick();
    }

    protected void clickRow(int listId, int position) {
        // Scrolling and idling first ensure a holder exists for the position; otherwise the click
        // would fail on a null holder.
        RecyclerView list = activity.findViewById(listId);
        list.scrollToPosition(position);
        shadowOf(getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        finishTasks();
    }
}
