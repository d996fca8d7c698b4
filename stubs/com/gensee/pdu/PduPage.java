// Stand-in for the Gensee live SDK document page type.
package com.gensee.pdu;

public class PduPage {
}
