// Stand-in for the NetworkBench APM agent's TraceFieldInterface: a marker, no abstract method.
package com.networkbench.agent.impl.api.v2;

public interface TraceFieldInterface {
}
