package annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import presenter.BasePresenter;

/**
 * Names the presenter class of an MVP screen; the screen's proxy (proxy.MvpProxy) creates it.
 */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface BindPresenter {
    Class<? extends BasePresenter> value();
}
