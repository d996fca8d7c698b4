// Stand-in for the Gensee live SDK document annotation type.
package com.gensee.pdu;

public class AbsAnno {
}
