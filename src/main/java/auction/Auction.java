package auction;

/**
 * Auction -  models an auction.
 *
 */
public class Auction
{
   private static final String PROPERTY_NAME = "AUCTIONTYPE";
   
   private final int min_increment;  // minimum increment for bidding
   private String auction_name;
   private boolean active; // is the auction still ongoing
   private double bestBid;  // the best bid made so far
   private String bestBidder;  // name of person who made the best bid
   private String lastBidder;  // name of person who last bid
   private int auctionType;
   
   
   /**
    * Make a new auction for a specified product with a minimum required
    * increment for successive bids.
    */

   
   public Auction(String auction_name, int min_increment)
   {
      if (min_increment <= 0)
         throw new IllegalArgumentException("bidding increment must be positive");
      
      this.auction_name = auction_name;
      this.min_increment = min_increment;
      // With no bids yet, the first bid must be at least min_increment under the general checks.
      bestBid = 0.0;
      bestBidder = "no bids";
      lastBidder = bestBidder;
      // Bids are refused until start(), except under type 4.
      active = false;
      // Read once at construction, so later property changes affect only new auctions unless
      // setAuctionType is called.
      auctionType = getAuctionTypeFromEnv();
      
   }
   
   
   
   
   /**
    * Create an auction with a default bidding increment of 1.
    */
   public Auction (String auction_name) {
   	this(auction_name,1);
   }

   

   public int getAuctionType(){
   	return auctionType;
   }
   
   

   // Reads the auction type from a system property, falling back to the environment.
   private int getAuctionTypeFromEnv(){
      int value = 1;
      String property = System.getProperty(PROPERTY_NAME);
      // An empty system property counts as unset, so the environment variable is used instead.
      if(property == null || property.isEmpty()){
         property = System.getenv(PROPERTY_NAME);
      }
   
      if (property != null) {
         try {
            value = Integer.parseInt(property);
         } catch (NumberFormatException ex) {
            // An unparsable value, including an empty environment variable, keeps the default type
            // 1.
            System.out.printf("Invalid value: %s=%s\n", PROPERTY_NAME, property);
         }
      }
     
      return value;
   }

   public void setAuctionType(int type){
   	auctionType=type;
   }


   /**
    * Make the auction enabled.
    */
   public void start()
   {
      active = true;
   }
   
   
   /**
    * Stop the auction immediately.
    */
   public void stop()
   {
      active = false;
   }
   
   
   /**
    * Is this auction enabled
    *
    * @return true if this auction is enabled for bidding
    */
   public boolean isEnabled()
   {
      if (active)
         return true;
      
      return false;
   }
   
   
   /**
    * Bid the specified amount by the specified bidder.
    * If the bid is below the highest bid, we do not accept it.
    * If the bid follows auction rules, the best bid is updated.
    *
    * @param bidder_name the name of the bidder
    * @param amount the amount of his bid
    * @throws IllegalArgumentException if the bidder name is blank
    * @throws AuctionError if the bid is not acceptable
    */
   public void bid(String bidder_name, double amount)
   {
      if (bidder_name == null || bidder_name.isEmpty())
         throw new IllegalArgumentException("Missing bidder name");
      
      
      // Make sure the bidder name is simplified.
      // This makes it easy to recognize the same bidder, even if
      // they vary in spacing or case.
      
      bidder_name = titleCase(bidder_name);
      
      
      // Most auction types do not allow anonymous bids.
      // Only the anonymous auction type (6) accepts a blank name.

      if (auctionType != 6 && bidder_name.isEmpty())
      	throw new IllegalArgumentException("Bidder name may not be blank");

      
      if (accept_bid(bidder_name, amount) == false)
         return;
      
      bestBid = amount;
      bestBidder = bidder_name;
   }
   
   
   /**
    * Return the best bid made so far, or 0 if no bids made
    *
    * @return the best bid
    */
   public double bestBid()
   {
      return bestBid;
   }

   
   /**
    * Return the name of the bidder who made the best bid so far.
    * In an anonymous auction this is the name of the last bidder.
    *
    * @return the bidder name or the string "no bids"
    */
   public String winner()
   {
   	if (auctionType == 6) {
   		return lastBidder;
   	} else {
      	return bestBidder;
   	}
   }
   
   
   @Override
   public String toString()
   {
      return String.format("Auction for %s", auction_name);
   }
   
   
   /**
    * Check if the auction has accepted this bid.  
    * @param bidder_name
    * @param amount
    * @return true if the bid is valid
    */
   private boolean accept_bid(String bidder_name, double amount)
   {

      // Recorded before any check, so a bid that later throws or is rejected still becomes the
      // last bidder that winner() reports for type 6.
      lastBidder = bidder_name;
   
      //make sure we have a reasonable bid
      if (amount <= 0)
        throw new IllegalArgumentException("Amount is invalid");
           

      // process the auction type
      switch(auctionType) {
      	// Only a bid of exactly bestBid + min_increment is refused here; with best 10 and
      	// increment 1, 11 throws, while 11.5 passes the general checks below.
      	case 1:
            // we don't allow exactly-equal bid
            if (active && amount == bestBid + min_increment) {
               throw new AuctionError("Bid is too low");
            }
            break;
            
      	// A bid not above the best bid, or made while inactive, falls through to the general
      	// checks, which then throw.
      	case 3:
            // any bid above the best bid is accepted while active
            if (active && amount > bestBid) {
               return true;
            }
            break;
            
      	// Returns before the active check, so this type accepts bids before start() and after
      	// stop().
      	case 4:
            // a large enough bid is accepted even when not active
            if (amount >= bestBid + min_increment) {
               return true;
            }
            break;
         
      	// Returning false makes bid() leave the best bid and bidder unchanged without throwing.
      	case 5:
            // bids that are too low are silently rejected
            if (active && amount < bestBid + min_increment)
               return false;
            break;

      	// Types 2, 6 and any unlisted value rely only on the general checks below.
      	default:
         	break;
      }
      
      // If the auction is not active now, then its finished
      if (! active)
         throw new AuctionError("Bidding not allowed now");
      
      //test for advancing the bid
      if (amount < bestBid + min_increment)
         throw new AuctionError("Bid is too low");
      
      // accepted
      return true;
   }
   
   
   private static String titleCase(String input)
   {
      // Starting true drops leading whitespace and capitalises the first character.
      boolean isSpace = true;
      final StringBuilder sb = new StringBuilder();
      for (char c : input.toCharArray()) {
         // A whitespace run becomes one space, so " big BOY  " yields "Big Boy".
         if (Character.isWhitespace(c)) {
            if (!isSpace)
               sb.append(' ');
            isSpace = true;
         }
         else {
            // Only characters after whitespace are capitalised; "7-eleven" keeps its lowercase e.
            if (isSpace)
               sb.append(Character.toUpperCase(c));
            else
               sb.append(Character.toLowerCase(c));
            isSpace = false;
         }
      }
      // At most one trailing space can remain, since runs are already collapsed.
      int lastchar = sb.length() - 1;
      if (lastchar >= 0 && sb.lastIndexOf(" ") == lastchar)
         sb.deleteCharAt(lastchar);
      
      return sb.toString();
   }
   
   
   
   
   private static void testTitleCase(String[] args)
   {
      String[] words = new String[] {" big BOY  ", "", "baddog ",
         "I lovE java.", "7-eleven"};
      // Arguments replace the sample words.
      if (args.length > 0) {
         words = args;
      }
      
      for (String s : words)
         System.out.printf("\"%s\" -> \"%s\"\n", s, titleCase(s));
   }
   
   
   // For testing and debugging
   @SuppressWarnings("unused")
   public static void main(String[] args)
   {
      Auction a = new Auction("Core PHP");
      testTitleCase(args);
   }
   
   
}
