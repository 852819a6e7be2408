/*
 * An empty ModelHolder implementing PlaceholderContractAlt.Api, marked with the NBSInstrumented
 * annotation.
 */
package com.quariza.commerce

import com.quariza.baselib.base.ModelHolder
import com.quariza.contract.PlaceholderContractAlt
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

@NBSInstrumented
class MonitoredRepository : ModelHolder(), PlaceholderContractAlt.Api {
}
