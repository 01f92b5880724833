package com.uber.autodispose.android.lifecycle;

import static androidx.lifecycle.Lifecycle.Event.ON_DESTROY;
import static androidx.lifecycle.Lifecycle.Event.ON_PAUSE;
import static androidx.lifecycle.Lifecycle.Event.ON_STOP;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Lifecycle.Event;
import androidx.lifecycle.LifecycleOwner;

import lifecyclescope.CorrespondingEventsFunction;
import lifecyclescope.ScopeProvider;
import lifecyclescope.ScopeProviderHelper;

import com.uber.autodispose.OutsideScopeException;
import com.uber.autodispose.lifecycle.LifecycleEndedException;

import io.reactivex.CompletableSource;
import io.reactivex.Observable;

/** A {@link ScopeProvider} implementation for Android Arch Lifecycles. */
public final class b implements ScopeProvider<Event> {

  public final LifecycleEventsObservable b_4;
  public final CorrespondingEventsFunction<Event> a_4;

  /**
   * A constant lifecycle function that maps each {@link Event} to its corresponding ending event,
   * e.g. {@link Event#ON_START} to {@link Event#ON_STOP}.
   */
  public static final CorrespondingEventsFunction<Event> c =
      (CorrespondingEventsFunction<Event>)
          b::l;

  /**
   * Ignores the last event and always returns the fixed event, so every scope ends on that event
   * whenever it began.
   */
  public static class b_2 implements CorrespondingEventsFunction<Event> {

    public final Event a;

    public b_2(Event event) {
      this.a = event;
    }

    @Override
    public Event apply(Event lastEvent) throws OutsideScopeException {
      return a;
    }
  }

  /**
   * Each instance wraps the lifecycle in its own events observable; the events function is used as
   * given.
   */
  public b(
      Lifecycle lifecycle, CorrespondingEventsFunction<Event> correspondingEvents) {
    this.b_4 = new LifecycleEventsObservable(lifecycle);
    this.a_4 = correspondingEvents;
  }

  /**
   * Creates an instance from an android arch lifecycle-provided {@link Lifecycle} using the default
   * {@link CorrespondingEventsFunction} that maps each {@link Event} to its corresponding ending
   * event.
   *
   * @param lifecycle the Android Arch Lifecycle to wrap
   */
  public static b f(Lifecycle lifecycle) {
    return new b(lifecycle, c);
  }

  /**
   * Creates an instance from an android arch lifecycle-provided {@link Lifecycle} using a
   * {@link CorrespondingEventsFunction} that maps every {@link Event} to the given event.
   *
   * @param lifecycle the Android Arch Lifecycle to wrap
   */
  public static b g(Lifecycle lifecycle, Event event) {
    return new b(lifecycle, new b_2(event));
  }

  /**
   * Creates an instance from an android arch lifecycle-provided {@link Lifecycle} using a custom
   * {@link CorrespondingEventsFunction}.
   *
   * @param lifecycle the Android Arch Lifecycle to wrap
   * @param eventsFunction custom lifecycle function that specifies the inverse {@link Event} for
   *     each {@link Event}.
   */
  public static b h(
      Lifecycle lifecycle, CorrespondingEventsFunction<Event> eventsFunction) {
    return new b(lifecycle, eventsFunction);
  }

  /**
   * Creates an instance from an android arch lifecycle-provided {@link LifecycleOwner} using the
   * default {@link CorrespondingEventsFunction} that maps each {@link Event} to its corresponding
   * ending event.
   *
   * @param owner the Android Arch Lifecycle to wrap
   */
  public static b i(LifecycleOwner owner) {
    // The lifecycle is read from the owner once, at creation; later lifecycle changes on the owner
    // are not picked up.
    return f(owner.getLifecycle());
  }

  /**
   * Creates an instance from an android arch lifecycle-provided {@link LifecycleOwner} using a
   * {@link CorrespondingEventsFunction} that maps every {@link Event} to the given event.
   *
   * @param owner the Android Arch Lifecycle to wrap
   */
  public static b j(LifecycleOwner owner, Event event) {
    return g(owner.getLifecycle(), event);
  }

  /**
   * Creates an instance from an android arch lifecycle-provided {@link LifecycleOwner} using a
   * custom {@link CorrespondingEventsFunction}.
   *
   * @param owner the Android Arch Lifecycle to wrap
   * @param eventsFunction custom lifecycle function that specifies the inverse {@link Event} for
   *     each {@link Event}.
   */
  public static b k(
      LifecycleOwner owner, CorrespondingEventsFunction<Event> eventsFunction) {
    return h(owner.getLifecycle(), eventsFunction);
  }

  /**
   * Maps each event to the event that ends a scope started there. For example, subscribing after
   * ON_RESUME ends at ON_PAUSE, and subscribing after ON_PAUSE ends at ON_STOP, not ON_DESTROY.
   * ON_STOP, ON_DESTROY and any other event throw LifecycleEndedException, so binding after stop
   * is rejected rather than left open.
   */
  public static Event l(Event e) throws OutsideScopeException {
    switch (e) {
      case ON_CREATE:
        return ON_DESTROY;
      case ON_START:
        return ON_STOP;
      case ON_RESUME:
        return ON_PAUSE;
      case ON_PAUSE:
        return ON_STOP;
      default:
        throw new LifecycleEndedException("Lifecycle has ended! Last event was " + e);
    }
  }

  @Override
  public Observable<Event> lifecycle() {
    return b_4;
  }

  @Override
  public CorrespondingEventsFunction<Event> correspondingEvents() {
    return a_4;
  }

  @Override
  public CompletableSource requestScope() {
    return ScopeProviderHelper.scope(this);
  }

  @Override
  public Event peekLifecycle() {
    // a() is called before b() is read on every peek; keep this order.
    b_4.a();
    return b_4.b();
  }
}
