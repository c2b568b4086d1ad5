package com.obveria.wearables;

/**
 * Data binding mapper for this module, which has no data-binding layouts: it binds none, as
 * share's does.
 */
public class DataBinderMapperImpl extends com.obveria.share.DataBinderMapperImpl {
}
