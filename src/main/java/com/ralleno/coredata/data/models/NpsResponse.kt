/*
 * Wraps a list of NpsItem held under the property nps.
 */
package com.ralleno.coredata.data.models

data class NpsResponse(val nps: List<NpsItem>)
