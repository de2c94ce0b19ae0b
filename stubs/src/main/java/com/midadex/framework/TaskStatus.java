/* Stand-in for the com.midadex.framework host library, which cannot be had here (see README). */
package com.midadex.framework;

/** The result a task hands back to the host. */
public class TaskStatus {
}
