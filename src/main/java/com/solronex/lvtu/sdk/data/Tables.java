package com.solronex.lvtu.sdk.data;

/**
 * Empty holder. Table constants live in the Tables$... classes.
 */
public class Tables {
}
