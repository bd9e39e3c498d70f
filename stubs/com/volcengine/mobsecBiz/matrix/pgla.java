// Stand-in for the Volcengine security SDK (not served here): base class of the app's metasec.dk.a (empty).
package com.volcengine.mobsecBiz.matrix;

public class pgla {
}
