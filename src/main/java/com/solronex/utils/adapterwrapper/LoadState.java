/*
 * Four load states: finished, in progress, disabled and failed.
 */
package com.solronex.utils.adapterwrapper;

public enum LoadState{DONE,LOADING,DISABLE,FAILED}
