/*
 * Immutable value holding whether a notice should be shown and the notice text, built once through
 * the constructor and only read afterwards.
 */
package com.obveria.qr.presentation.domain.model;

public class CovidProperties {

    private final boolean showMessage;
    private final String message;

    public CovidProperties(boolean showMessage, String message) {
        this.showMessage = showMessage;
        this.message = message;
    }

    /**
     * QrPresenterImpl shows the message based only on whether it is null and never reads this
     * flag.
     */
    public boolean showMessage() {
        return showMessage;
    }

    public String getMessage() {
        return message;
    }

}
