package com.project.gugu.music.service.entity.base;

/** The API envelope: a status code, a message and the payload. */
public class BaseModel<T> {

    private int code;
    private String msg;
    private T data;

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
