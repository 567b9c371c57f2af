package com.a.a.a;

/**
 * Each symbol keeps an atlas name, a minimum count and a payout; the five fruits share identical
 * values.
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
   public final int minCount;
   public final int payout;

   private SlotSymbol(String label, int minCount, int payout) {
      this.label = label;
      this.minCount = minCount;
      this.payout = payout;
   }

   public final String getName() {
      return this.label;
   }
}
