package com.obveria.api.domain.model;

/**
 * The reply of the virtual-trainer workout calls; no caller reads its fields.
 */
public class VirtualPtResponse {
}
