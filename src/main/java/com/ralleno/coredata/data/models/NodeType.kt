/*
 * Four node kinds; SerializedName makes Gson read and write each constant as its capitalised name.
 */
package com.ralleno.coredata.data.models

import com.google.gson.annotations.SerializedName

enum class NodeType {
  @SerializedName("Tree") TREE,
  @SerializedName("Area") AREA,
  @SerializedName("Center") CENTER,
  @SerializedName("Other") OTHER
}
