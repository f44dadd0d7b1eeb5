package com.solronex;

/**
 * States of the flash-sale button. onClick acts on all of them except LOADING.
 */
public enum LocalifeMainFragment$LastMinStatus {
	LOADING, NET_ERROR, FAILD, NOT_START, LM_START
}
