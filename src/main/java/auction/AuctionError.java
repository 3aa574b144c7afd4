package auction;

/**
 * AuctionError - signals that a significant error occurred during an auction.
 */
public class AuctionError extends RuntimeException {

	/**
	 * Unchecked, so bid() callers need not declare or catch it.
	 */
	public AuctionError() {
		
	}

	public AuctionError(String message) {
		super(message);
	}

	public AuctionError(String message, Throwable ex) {
		super(message, ex);
	}

	public AuctionError(Throwable ex) {
		super(ex);
	}

}
