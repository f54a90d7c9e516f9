package com.google.protobuf.jpush;

/**
 * Stand-in for jpush's repackaged protobuf ExtensionRegistryLite. The only message here has no
 * extensions, so it holds nothing.
 */
public final class g {
}
