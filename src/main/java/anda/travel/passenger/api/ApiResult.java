package anda.travel.passenger.api;

import anda.travel.network.RequestError;

import rx.Observable;

/**
 * The backend's answer envelope: {@code {"code":200,"msg":"...","data":...}}; any other code is a
 * refusal, turned into a {@link RequestError} by {@link #unwrap()}.
 */
public class ApiResult<T> {
    public static final int OK = 200;

    private int code;
    private String msg;
    private T data;

    /** Passes the data of an OK answer on, and fails with a RequestError otherwise. */
    public static <T> Observable.Transformer<ApiResult<T>, T> unwrap() {
        return answers -> answers.flatMap(answer -> answer.code == OK
                ? Observable.just(answer.data)
                : Observable.<T>error(new RequestError(answer.code, answer.msg)));
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
