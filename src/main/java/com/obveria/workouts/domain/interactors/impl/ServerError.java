package com.obveria.workouts.domain.interactors.impl;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import retrofit2.Response;

/**
 * The message of a refused call: the "message" of its JSON error body, else the HTTP reason.
 */
final class ServerError {

    private ServerError() {
    }

    static String message(Response<?> response) {
        try {
            JsonElement body = JsonParser.parseString(response.errorBody().string());
            if (body.isJsonObject()) {
                JsonObject error = body.getAsJsonObject();
                if (error.has("message")) return error.get("message").getAsString();
            }
        } catch (Exception ignored) {
            // Not JSON: the reason phrase below.
        }
        return response.message();
    }
}
