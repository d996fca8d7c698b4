// Stand-in for the Gensee live SDK answer-card data type.
package com.gensee.card;

public class Card {
}
