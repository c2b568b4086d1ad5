package com.ralleno.skeleton;

/**
 * WARNING!! This class is generated. Do not modify.
 */
public final class App_ComponentTreeDeps {
}
