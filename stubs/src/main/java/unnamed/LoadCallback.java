// Stand-in: emoji2 EmojiCompat.MetadataRepoLoaderCallback (no members are called).
package unnamed;

public abstract class LoadCallback {
}
