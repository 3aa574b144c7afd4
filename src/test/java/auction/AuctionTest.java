/*
 * JUnit 4 tests that pin down how Auction behaves: construction, reading its type from the
 * AUCTIONTYPE system property, gating bids on start and stop, title-casing bidder names, exact
 * refusal messages, the acceptance rule for each auction type 1 to 6, and what main prints. The
 * open helper builds a started auction of a given type. The refusal helper returns the thrown
 * message so tests can compare its exact text. The captureOut helper redirects System.out while a
 * block runs.
 */
package auction;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class AuctionTest
{
   private static Auction open(int type)
   {
      Auction a = new Auction("Lamp");
      a.setAuctionType(type);
      a.start();
      return a;
   }

   /**
    * assertThrows fails the test when nothing is thrown or the exception is not of kind or a
    * subclass of it; the returned message is what callers compare.
    */
   private static String refusal(Class<? extends RuntimeException> kind, Runnable bid)
   {
      return assertThrows(kind, bid::run).getMessage();
   }

   private static String captureOut(Runnable run)
   {
      // The old stream is restored in finally, so a failing block cannot leave System.out
      // redirected for later tests.
      PrintStream old = System.out;
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      System.setOut(new PrintStream(out, true));
      try {
         run.run();
      } finally {
         System.setOut(old);
      }
      // The captured bytes are decoded with the platform default charset.
      return out.toString();
   }

   @Test
   public void createsAuctionWithNoBids()
   {
      Auction a = new Auction("Old Lamp", 5);
      assertEquals("Auction for Old Lamp", a.toString());
      assertEquals(0.0, a.bestBid(), 0);
      assertEquals("no bids", a.winner());
      assertThrows(IllegalArgumentException.class, () -> new Auction("Lamp", 0));
   }

   @Test
   public void readsAuctionTypeFromSystemProperty()
   {
      try {
         System.setProperty("AUCTIONTYPE", "3");
         assertEquals(3, new Auction("Lamp").getAuctionType());
         System.setProperty("AUCTIONTYPE", "x");
         // The lambda can only capture effectively final locals, so this one-element array carries
         // the constructed auction back out of it.
         Auction[] made = new Auction[1];
         // An unparsable value prints this line and the constructor still succeeds, falling back
         // to type 1.
         assertEquals("Invalid value: AUCTIONTYPE=x\n", captureOut(() -> made[0] = new Auction("Lamp")));
         assertEquals(1, made[0].getAuctionType());
      } finally {
         // Clearing the property in finally stops it from leaking into other tests that construct
         // an Auction without setting a type.
         System.clearProperty("AUCTIONTYPE");
      }
   }

   @Test
   public void biddingOnlyWhileStarted()
   {
      Auction a = new Auction("Lamp");
      assertFalse(a.isEnabled());
      assertEquals("Bidding not allowed now", refusal(AuctionError.class, () -> a.bid("Ann", 5)));
      a.start();
      assertTrue(a.isEnabled());
      a.bid("Ann", 5);
      a.stop();
      assertFalse(a.isEnabled());
      assertEquals("Bidding not allowed now", refusal(AuctionError.class, () -> a.bid("Bob", 9)));
      assertEquals(5.0, a.bestBid(), 0);
   }

   @Test
   public void bidTitleCasesNameAndRefusesBadBids()
   {
      Auction a = open(2);
      // Leading and trailing whitespace is dropped, and the inner tab and spaces collapse to one
      // space, giving "Big Boy".
      a.bid("  big \t BOY ", 10);
      assertEquals("Big Boy", a.winner());
      a.bid("7-eLEVEN", 11);
      // Only the first character is uppercased and the rest lowercased; here it is a digit, so
      // "7-eLEVEN" becomes "7-eleven" with no capital after the hyphen.
      assertEquals("7-eleven", a.winner());
      assertEquals("Missing bidder name", refusal(IllegalArgumentException.class, () -> a.bid(null, 20)));
      assertEquals("Missing bidder name", refusal(IllegalArgumentException.class, () -> a.bid("", 20)));
      assertEquals("Bidder name may not be blank", refusal(IllegalArgumentException.class, () -> a.bid("  ", 20)));
      assertEquals("Amount is invalid", refusal(IllegalArgumentException.class, () -> a.bid("Ann", 0)));
      // Under type 2, 11.5 over a best bid of 11 is refused.
      assertEquals("Bid is too low", refusal(AuctionError.class, () -> a.bid("Ann", 11.5)));
      assertEquals(11.0, a.bestBid(), 0);
   }

   @Test
   public void bestBidAndWinnerFollowAcceptedBids()
   {
      Auction a = new Auction("Lamp", 5);
      a.start();
      a.bid("ann", 10);
      a.bid("bob", 16);
      assertEquals(16.0, a.bestBid(), 0);
      assertEquals("Bob", a.winner());
   }

   @Test
   public void typeOneRefusesExactlyTheIncrement()
   {
      Auction a = open(1);
      a.bid("Ann", 10);
      // With a best bid of 10, type 1 refuses 11 but accepts 11.5.
      assertEquals("Bid is too low", refusal(AuctionError.class, () -> a.bid("Bob", 11)));
      a.bid("Bob", 11.5);
      assertEquals("Bob", a.winner());
   }

   @Test
   public void typeThreeAcceptsAnyHigherBidWhileActive()
   {
      Auction a = open(3);
      a.bid("Ann", 10);
      a.bid("Bob", 10.5);
      assertEquals(10.5, a.bestBid(), 0);
      assertEquals("Bid is too low", refusal(AuctionError.class, () -> a.bid("Cy", 10.5)));
      a.stop();
      assertEquals("Bidding not allowed now", refusal(AuctionError.class, () -> a.bid("Cy", 20)));
   }

   @Test
   public void typeFourAcceptsLargeEnoughBidsWhenNotActive()
   {
      Auction a = new Auction("Lamp");
      a.setAuctionType(4);
      // This auction was never started, yet type 4 accepts the first bid; the next bid gets the
      // not-allowed message.
      a.bid("Ann", 10);
      assertEquals("Ann", a.winner());
      assertEquals("Bidding not allowed now", refusal(AuctionError.class, () -> a.bid("Bob", 10.5)));
   }

   @Test
   public void typeFiveIgnoresTooLowBids()
   {
      Auction a = open(5);
      a.bid("Ann", 10);
      a.bid("Bob", 10.5);
      // No exception is thrown; the low bid is dropped and the best bid stays at 10.
      assertEquals(10.0, a.bestBid(), 0);
      assertEquals("Ann", a.winner());
   }

   @Test
   public void typeSixTakesBlankNamesAndNamesLastBidder()
   {
      Auction a = open(6);
      a.bid("  ", 10);
      assertEquals("", a.winner());
      // The bid is refused, yet the winner still changes to Bob while the best bid remains 10.
      refusal(AuctionError.class, () -> a.bid("Bob", 10.5));
      assertEquals("Bob", a.winner());
      assertEquals(10.0, a.bestBid(), 0);
   }

   @Test
   public void mainPrintsArgumentsTitleCased()
   {
      String out = captureOut(() -> Auction.main(new String[] {"I lovE java.", " big BOY  "}));
      // Each argument gives one line with the raw text and its title-cased form, both quoted and
      // ending in a newline.
      assertEquals("\"I lovE java.\" -> \"I Love Java.\"\n\" big BOY  \" -> \"Big Boy\"\n", out);
   }
}
