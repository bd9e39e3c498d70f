/*
 * Subclass of pgla with four empty-bodied methods: three static methods and one instance method.
 */
package com.volcengine.mobsecBiz.metasec.dk;

import com.volcengine.mobsecBiz.matrix.pgla;

public class a extends pgla {
    private static final void Bill() {}

    public static final void Louis() {}

    public static final void Zeoy() {}

    public strictfp void Francies() {}
}
