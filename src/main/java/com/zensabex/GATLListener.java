package com.zensabex;

/**
 * Type of {@code RemoteConfigManager.gatListener}. Nothing sets or calls that listener,
 * so it declares no callback.
 */
interface GATLListener {
}
