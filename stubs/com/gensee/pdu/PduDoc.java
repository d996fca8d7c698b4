// Stand-in for the Gensee live SDK shared document type.
package com.gensee.pdu;

public class PduDoc {
}
