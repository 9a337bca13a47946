package com.lorroto.photovideoeditor.imageartmaker.model;

/**
 * A push notification's title, body and data (the URL to open).
 */
public class PushMessage {
    private final String title;
    private final String body;
    private final String data;

    public PushMessage(String title, String body, String data) {
        this.title = title;
        this.body = body;
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
