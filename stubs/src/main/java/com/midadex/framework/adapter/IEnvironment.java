/* Stand-in for the com.midadex.framework host library, which cannot be had here (see README). */
package com.midadex.framework.adapter;

/** The host environment handed to a task; no task of this project reads it. */
public interface IEnvironment {
}
