package com.a.a.a;

/**
 * Each symbol keeps an atlas name and the coins paid for a pair and for three of a kind; the five
 * fruits share identical values.
 */
public enum SlotSymbol {
   BANANA("bananas", 5, 10),
   STRAWBERRY("fresa", 5, 10),
   PINEAPPLE("pina", 5, 10),
   WATERMELON("melon", 5, 10),
   CHERRY("cherry", 5, 10),
   STAR("estrella", 20, 50),
   RAINBOW("arcoirisjackpot", 50, 100);

   private final String label;
   public final int pairPayout;
   public final int triplePayout;

   private SlotSymbol(String label, int pairPayout, int triplePayout) {
      this.label = label;
      this.pairPayout = pairPayout;
      this.triplePayout = triplePayout;
   }

   public final String getName() {
      return this.label;
   }
}
