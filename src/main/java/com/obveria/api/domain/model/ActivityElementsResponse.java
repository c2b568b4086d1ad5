package com.obveria.api.domain.model;

/**
 * The reply of GET api/v1.3/{locale}/class/elements; no caller reads its fields.
 */
public class ActivityElementsResponse {
}
