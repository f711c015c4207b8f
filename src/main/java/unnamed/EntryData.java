/*
 * Holds one entry's index, title and description; the index starts at -1.
 */
package unnamed;

final class EntryData {

    int index;
    String title;
    String description;

    EntryData(GameMidlet game) {
        this.index = -1;
    }
}
