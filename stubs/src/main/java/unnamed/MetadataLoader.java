// Stand-in: emoji2 EmojiCompat.MetadataRepoLoader.
package unnamed;

public interface MetadataLoader {
    void load(LoadCallback callback);
}
