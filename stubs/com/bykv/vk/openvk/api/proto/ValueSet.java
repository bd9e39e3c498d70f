// Stand-in for the Pangle/GroMore mediation SDK internals (not served here): a set of values keyed by int.
package com.bykv.vk.openvk.api.proto;

public interface ValueSet {
}
