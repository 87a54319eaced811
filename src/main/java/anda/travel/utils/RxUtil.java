package anda.travel.utils;

import rx.Observable;

/**
 * Same transformer as {@link RxSchedulers#applySchedulers()}, under the name some screens use.
 */
public class RxUtil {

    public static <T> Observable.Transformer<T, T> applySchedulers() {
        return RxSchedulers.applySchedulers();
    }
}
