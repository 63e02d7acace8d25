/*
 * Carries one final message string, set once by the constructor.
 */
package com.jalneren.footballbettingapp.models;

public class MessageEvent {
    public final String message;

    public MessageEvent(String message) {
        this.message = message;
    }
}
