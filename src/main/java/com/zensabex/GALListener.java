package com.zensabex;

/**
 * Type of {@code RemoteConfigManager.galListener}. Nothing sets or calls that listener,
 * so it declares no callback.
 */
interface GALListener {
}
