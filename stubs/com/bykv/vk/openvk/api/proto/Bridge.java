// Stand-in for the Pangle/GroMore mediation SDK internals (not served here): a call channel that takes a code and a ValueSet.
package com.bykv.vk.openvk.api.proto;

public interface Bridge {
    ValueSet values();

    <T> T call(int code, ValueSet args, Class<T> resultType);
}
