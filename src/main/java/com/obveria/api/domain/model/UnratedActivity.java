package com.obveria.api.domain.model;

/**
 * An activity still to rate (GET api/v1.3/{locale}/activities-unrated); no caller reads its fields.
 */
public class UnratedActivity {
}
