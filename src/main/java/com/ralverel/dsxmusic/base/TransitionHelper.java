/*
 * Empty interface with no members; implementing it adds no behavior.
 */
package com.ralverel.dsxmusic.base;

public interface TransitionHelper {}
