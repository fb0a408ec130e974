package com.valdanix.dto;

/**
 * Stand-in for the maker's platform call result: code 0 and the returned value, or code 1 and
 * what failed.
 */
public class Result<T> {

    private int code;
    private String msg;
    private T ret;

    public static <T> Result<T> newSuccess() {
        return newSuccess(null);
    }

    public static <T> Result<T> newSuccess(T ret) {
        Result<T> result = new Result<>();
        result.ret = ret;
        return result;
    }

    public static <T> Result<T> newFaild(String msg) {
        Result<T> result = new Result<>();
        result.code = 1;
        result.msg = msg;
        return result;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getRet() {
        return ret;
    }
}
