package com.solronex;

/** The application's login status and network state. */
public interface ClientStatusProvider extends NetworkStateProvider {
}
