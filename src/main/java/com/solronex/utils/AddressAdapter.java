package com.solronex.utils;

// SHELL
public abstract class AddressAdapter extends android.widget.BaseAdapter {
}
