/*
 * Concrete subclass of LvtuJsonResult that adds no members of its own.
 */
package com.solronex.lvtu.sdk.model;

public class EmptyResult extends LvtuJsonResult {

}
