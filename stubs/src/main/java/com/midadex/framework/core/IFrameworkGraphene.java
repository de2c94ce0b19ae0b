/* Stand-in for the com.midadex.framework host library, which cannot be had here (see README). */
package com.midadex.framework.core;

import com.midadex.framework.TaskStatus;
import com.midadex.framework.adapter.IEnvironment;

/** A task that the host starts on one input and one output. */
public interface IFrameworkGraphene {
    TaskStatus execute(IAdapterInput source, IAdapterOutput target, IEnvironment parm) throws Exception;
}
