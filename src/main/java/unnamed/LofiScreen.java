package unnamed;

/** SKELETON: to be written (issue 6). */
public final class LofiScreen extends Core.Page {
	public int priceText;
}
